package com.dalnolia.live.tv.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cydezo.biz.strategy.config.NobleResources;

/**
 * A noble's colour and icon for the portrait colour barrage, by noble id.
 */
public class NobleHelper {

    public static String getNobleColor(int nobleLevel) {
        return NobleResources.getNobleColor(nobleLevel);
    }

    public static Drawable getNobleIcon(int nobleLevel, Context context) {
        return NobleResources.getSmallMedalDrawable(nobleLevel, context);
    }
}
