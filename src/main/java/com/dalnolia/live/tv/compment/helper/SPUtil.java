package com.dalnolia.live.tv.compment.helper;

import android.content.Context;

/**
 * The oldest screens' name for com.dalnolia.live.tv.utils.helper.SPUtil; context is the screen
 * that set it last.
 */
public class SPUtil extends com.dalnolia.live.tv.utils.helper.SPUtil {

    public static Context context;
}
