package com.dalnolia.live.tv.utils.span;

import android.content.Context;
import android.widget.TextView;

import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.dalnolia.live.tv.model.bean.FansMedalBean;

/**
 * A fans medal drawn in text (FansMedalSpan) from the medal as the older screens hold it.
 */
public class MedalSpan extends FansMedalSpan {

    public MedalSpan(Context context, String name, int level, boolean isGray, FansMedalBean medal, TextView tv) {
        super(context, name, level, isGray, toConfig(medal), tv);
    }

    /** height is the medal's drawn height in pixels (0 for the default). */
    public MedalSpan(Context context, String name, int level, boolean isGray, FansMedalBean medal, TextView tv, int height) {
        super(context, name, level, isGray, toConfig(medal), tv, height);
    }

    private static com.dalnolia.live.tv.model.FansMedalBean toConfig(FansMedalBean medal) {
        if (medal == null || medal.isLocal) {
            return new com.dalnolia.live.tv.model.FansMedalBean(true);
        }
        com.dalnolia.live.tv.model.FansMedalBean config = new com.dalnolia.live.tv.model.FansMedalBean(medal.pic, medal.color);
        config.width = medal.width;
        config.height = medal.height;
        return config;
    }
}
