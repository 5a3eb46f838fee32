/*
 * Keeps one lazily created instance; init only forces that instance to exist.
 */
package com.lorvotra.pictures.debug;

public final class DebugHelper {
	private static DebugHelper instance;
	
	public static DebugHelper getInstance() {
		if (instance == null) {
			instance = new DebugHelper();
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}
}
