/*
 * Drives one property of one target node from a keyframe list. load maps the Property name to one
 * of five constants and reads the frames. seek does nothing while target is null or there are no
 * frames. For a given frame index, seek either copies a keyframe onto the node or blends its two
 * neighbours linearly, relying on the frames being sorted by frameIndex.
 */
package com.cydezo.biz.widget.animate;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtils;

import java.util.List;

/**
 * A timeline in animation.
 */
public class Timeline {
    public Node target;
    public List<KeyFrame> frames;
    public int actionTag;
    public int property;

    /**
     * Final fields with constant initializers are constant variables, which lets the switch
     * statements use them as case labels.
     */
    public final int propPosition = 1;
    public final int propScale = 2;
    public final int propRotationSkew = 3;
    public final int propAlpha = 4;
    public final int propAnchorPoint = 5;

    public Timeline() {
    }

    @Keep
    public void load(JsonObject cocoJson) {
        actionTag = JsonUtils.optInt(cocoJson, "ActionTag", 0);
        String prop = JsonUtils.getString(cocoJson, "Property");
        if ("Position".equals(prop)) {
            property = propPosition;
        } else if ("Alpha".equals(prop)) {
            property = propAlpha;
        } else if ("Scale".equals(prop)) {
            property = propScale;
        } else if ("RotationSkew".equals(prop)) {
            property = propRotationSkew;
        } else if ("AnchorPoint".equals(prop)) {
            property = propAnchorPoint;
        } else
            throw new RuntimeException("Unknown property " + prop);

        try {
            frames = GameLoader.loadList(JsonUtils.getJsonArray(cocoJson, "Frames"), KeyFrame.class);
        } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            throw new RuntimeException(e);
        }
    }

    public void release() {
    }

    public void seek(int frameIndex) {
        if (target == null || frames.size() < 1) return;
        KeyFrame temp = frames.get(0);
        // Index 0 always takes the first keyframe, whatever its own frameIndex.
        if (frameIndex == 0) {
            applyFrame(temp);
            return;
        }

        // With keyframes at 0, 10 and 20, index 15 blends the 10 and 20 frames, index 10 copies
        // the 10 frame, and index 25 ends the loop and holds the 20 frame.
        for (int i = 1; i < frames.size(); ++i) {
            KeyFrame cur = frames.get(i);
            if (frameIndex < cur.frameIndex) {
                interpolate(temp, cur, frameIndex);
                return;
            } else if (cur.frameIndex == frameIndex) {
                applyFrame(cur);
                return;
            }
            temp = cur;
        }

        applyFrame(temp);
    }

    private void interpolate(KeyFrame f1, KeyFrame f2, int frameIndex) {
        // An index outside the pair changes nothing, as when seeking before a first keyframe at
        // index 5.
        if (frameIndex < f1.frameIndex || frameIndex > f2.frameIndex)
            return;

        // right weights f2 by the frames passed since f1, left weights f1 by the frames still to go.
        int frameDiff = f2.frameIndex - f1.frameIndex;
        int passed = frameIndex - f1.frameIndex;
        // Keyframes at 10 and 20 with index 15 give passed 5, right 0.5 and left 0.5, so pointX
        // values of 0 and 100 blend to 50.
        float right = passed / (float) frameDiff;
        float left = (frameDiff - passed) / (float) frameDiff;

        switch (property) {
            case propScale:
                target.scaleX = f1.pointX * left + f2.pointX * right;
                target.scaleY = f1.pointY * left + f2.pointY * right;
                break;
            case propPosition:
                target.positionX = f1.pointX * left + f2.pointX * right;
                target.positionY = f1.pointY * left + f2.pointY * right;
                break;
            case propAnchorPoint:
                target.anchorX = f1.pointX * left + f2.pointX * right;
                target.anchorY = f1.pointY * left + f2.pointY * right;
                break;
            case propAlpha:
                // The cast truncates, so 0 and 255 halfway give 127.
                target.alpha = (int) (f1.value * left + f2.value * right);
                break;
            case propRotationSkew:
                target.skewX = f1.pointX * left + f2.pointX * right;
                target.skewY = f1.pointY * left + f2.pointY * right;
                break;
        }
    }

    /**
     * Copies with no blending; alpha tracks take value, and the others take the X/Y pair.
     */
    private void applyFrame(KeyFrame frame) {
        switch (property) {
            case propScale:
                target.scaleX = frame.pointX;
                target.scaleY = frame.pointY;
                break;
            case propPosition:
                target.positionX = frame.pointX;
                target.positionY = frame.pointY;
                break;
            case propAlpha:
                target.alpha = frame.value;
                break;
            case propRotationSkew:
                target.skewX = frame.pointX;
                target.skewY = frame.pointY;
                break;
            case propAnchorPoint:
                target.anchorX = frame.pointX;
                target.anchorY = frame.pointY;
                break;
        }
    }
}
