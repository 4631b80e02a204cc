package com.dalnolia.live.tv.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cydezo.biz.strategy.config.NobleResources;

/**
 * A noble's colour and small medal for barrages and trumpets, by noble id.
 */
public class NobleDrawableHelper {

    public static String getNobleColor(int nobleLevel) {
        return NobleResources.getNobleColor(nobleLevel);
    }

    public static Drawable getNobleDrawable(int nobleLevel, Context context) {
        return NobleResources.getSmallMedalDrawable(nobleLevel, context);
    }
}
