/*
 * A LinearLayout that installs a stock LayoutTransition, so adding, removing or hiding children
 * animates. Only the XML-inflation constructor exists.
 */
package com.obrora.animationview;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自带动画效果的LinearLayout
 *
 */
public class AnimLinearLayout extends LinearLayout {

    @TargetApi(11)
    public AnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutTransition transition = new LayoutTransition();
        setLayoutTransition(transition);
    }

}
