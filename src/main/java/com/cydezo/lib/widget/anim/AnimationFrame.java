package com.cydezo.lib.widget.anim;

import com.cydezo.lib.widget.frame.FrameInfo;

/** One frame of an animation (image file, duration in ms); see {@link FrameInfo}. */
public class AnimationFrame extends FrameInfo {

    public AnimationFrame(String path, long duration) {
        super(path, duration);
    }
}
