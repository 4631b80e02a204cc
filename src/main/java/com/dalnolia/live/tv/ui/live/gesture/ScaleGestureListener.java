package com.dalnolia.live.tv.ui.live.gesture;

import android.view.ScaleGestureDetector;

import com.dalnolia.live.tv.boradcast.BroadcastSender;

/**
 * Two-finger pinch on the landscape player: pinching in (the fingers end closer than they began,
 * by a fifth or more) asks the room for a screenshot with BROAD_SCREEN_SHOT.
 */
public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private static final float PINCH_IN_FACTOR = 0.8f;

    private float totalScale = 1f;

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        totalScale = 1f;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        totalScale *= detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (totalScale <= PINCH_IN_FACTOR) {
            BroadcastSender.send("BROAD_SCREEN_SHOT");
        }
    }
}
