/*
 * Runnable that ScrollHideHelper.attach posts to the target view, so initAnimation runs later on
 * the UI thread, when the view can report its height.
 */
package com.cydezo.module.homepage.index.scroll;

import android.view.View;

public final class AnimationInitTask implements Runnable
{

    private final ScrollHideHelper helper;
    private final View              targetView;

    AnimationInitTask(ScrollHideHelper helper, View targetView)
    {
        this.helper = helper;
        this.targetView = targetView;
    }

    public void run()
    {
        helper.initAnimation(targetView);
    }
}
