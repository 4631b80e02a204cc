/*
 * Holds two string key constants and a count limit of ten, all static.
 */
package com.cydezo.module.stream.ar;

public class NobleConstants {
    public static final String entireNobleKey = "hor_entire_noble";
    public static final String entireNoblePushKey = "hor_entire_noble_push";
    public static final int maxCount = 10;
}
