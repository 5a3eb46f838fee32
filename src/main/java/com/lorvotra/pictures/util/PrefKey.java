package com.lorvotra.pictures.util;

/**
 * Pairs a stored key name with its default; T fixes the getter a read must use.
 */
public final class PrefKey<T> {
	public final String	key;
	public final T		defaultValue;

	/**
	 * Package-private, so keys are only declared inside this package.
	 */
	PrefKey(String key, T value) {
		this.key = key;
		this.defaultValue = value;
	}
}
