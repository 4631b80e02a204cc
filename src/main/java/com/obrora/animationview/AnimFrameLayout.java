/*
 * A FrameLayout that installs a stock LayoutTransition, so adding, removing or hiding children
 * animates. Only the XML-inflation constructor exists.
 */
package com.obrora.animationview;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自带动画的FrameLayout
 *
 */
public class AnimFrameLayout extends FrameLayout {
    @TargetApi(11)
    public AnimFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutTransition transition = new LayoutTransition();
        setLayoutTransition(transition);
    }
}
