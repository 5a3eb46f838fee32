/*
 * Each pass of the loop builds the current activity through setup, takes a screenshot, and then
 * runs the main looper in short steps until the activity starts another one. The next pass then
 * builds that one with the intent it was given. Screens are numbered in the order they are taken,
 * so each activity gets two: one right after setup and one after its work has run.
 */
package com.lorvotra.pictures;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: does what a phone does when the user taps the icon. Starts the server
 * stand-in, launches the MAIN/LAUNCHER activity, lets its work run, follows each activity it starts,
 * and prints each screen's class and texts and writes it to target/screens/. Run with
 * mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		StubServer server = new StubServer(0, new File("target/stub-data"));
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Points the app's server domain preference at the StubServer before any activity reads
		// it.
		app.getSharedPreferences("SETTING_DOMAIN", 0).edit().putString("server_domain", server.domain()).commit();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The first activity the package resolves for MAIN/LAUNCHER is taken as the start screen.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
		Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		int n = 0;
		while (cls != null) {
			// setup runs create, start and resume.
			Activity activity = ((ActivityController<? extends Activity>) Robolectric.buildActivity(cls, intent)).setup().get();
			show(activity, n++);
			Intent next = null;
			// Up to 100 rounds of a 20 ms sleep plus 100 ms of looper time, so about 2 s of real
			// time and 10 s of looper time before deciding that nothing more starts.
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(activity).getNextStartedActivity();
			}
			show(activity, n++);
			intent = next;
			// A screen that starts no activity ends the walk.
			cls = next == null ? null : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		}
		server.stop();
	}

	private static void show(Activity activity, int n) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("SCREEN " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + ":" + texts);
		// The decor view is measured and laid out at a fixed 480x800, so the bitmap it draws into
		// has the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Names look like "0-<SimpleName>.png", and the number keeps a repeated activity from
		// overwriting its own earlier screen.
		try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view is skipped with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Each non-empty text is appended as " [text]", in tree order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
