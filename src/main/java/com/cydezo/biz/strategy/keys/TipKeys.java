/*
 * Holds tip key strings; EMPTY_TIP_KEY_FIRST and EMPTY_TIP_KEY_LAST share one value, so as keys
 * they address the same entry.
 */
package com.cydezo.biz.strategy.keys;

/**
 * 提示的key
 *
 */


public class TipKeys {
    public static final String EMPTY_TIP_KEY_FIRST = "";
    public static final String ANCHOR_COVER_TIP = "anchor_cover_tip";       //是否上传了封面
    public static final String BAOXIANG = "baoxiang";                //红包服务有效期
    public static final String TIMEOUT_REFRESH = "timeout_refresh";
    public static final String EMPTY_TIP_KEY_LAST = "";



}
