/*
 * Mutable statics: two ints, 1 and default 0, and a boolean starting false.
 */
package com.cydezo.biz.vod.util;

public class VodConstant {
    public static int VOD_SCREE_VER = 1;
    public static int VOD_SCREE_HOR;
    public static boolean NOT_WITF_CONTINUE_PLAY = false;
}
