package com.cydezo.bridge.util;

/**
 * Transforms Java string.
 */
public interface StringTransformer {
	/**
	 * Transforms a string.
	 * @param string the string that will be transformed
	 * @return the transformed string
	 */
	String transform(String string);
}
