package com.lorvotra.pictures;

import android.graphics.Bitmap;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.nio.ByteBuffer;

/**
 * Robolectric plugin (META-INF/services) run on the main thread before each test's application
 * starts. Under GraphicsMode NATIVE it loads the native runtime and fills its JniConstants cache
 * right away. That cache fills itself on first use through a JNIEnv kept in one global that every
 * caller overwrites, so when two threads (e.g. the ImageLoader's decode pool) use it first together,
 * one runs FindClass with the other's JNIEnv and the JVM aborts: "Class not found: java/nio/...".
 */
public class NativeRuntimeWarmUp implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
			DefaultNativeRuntimeLoader.injectAndLoad();
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		}
	}
}
