package com.cydezo.bridge.util;

/**
 * A value provider provides a value of type <code>T</code>.
 *
 * @param <T> the type of value that will be provided.
 */
public interface ValueProvider<T> {
	/**
	 * Provides a value of type T.
	 * 
	 * @return a value of type T.
	 */
	T get();
}
