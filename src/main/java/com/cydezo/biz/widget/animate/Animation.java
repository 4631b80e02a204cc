/*
 * Drives a frame-based animation from a list of timelines loaded from JSON. bindNodes points each
 * timeline at its node by action tag. start resets to frame 0, and advance steps the frame count
 * from wall-clock time at a fixed 16 ms per frame. Both start and advance then seek every timeline
 * to the current frame.
 */
package com.cydezo.biz.widget.animate;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtils;

import java.util.List;
import java.util.Map;

public class Animation {

    public int duration;    /* in frame */
    public List<Timeline> timelines;

    public int currentFrame;
    /**
     * Wall-clock time of the last counted frame boundary. advance moves it forward 16 ms per
     * frame.
     */
    public long startTime;

    @Keep
    public void load(JsonObject node) {
        duration = JsonUtils.getInt(node, "Duration", 0);
        try {
            timelines = GameLoader.loadList(JsonUtils.getArray(node, "Timelines"), Timeline.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any load failure is rethrown unchecked, so a bad layout stops loading.
            throw new RuntimeException(throwable);
        }
    }

    public void bindNodes(Map<Integer, Node> nodes) {
        if (this.timelines == null) {
            return;
        }
        for (Timeline tl : this.timelines) {
            // A tag with no matching node leaves target null.
            tl.target = nodes.get(tl.actionTag);
        }
    }

    public void start() {
        this.currentFrame = 0;
        this.startTime = System.currentTimeMillis();
        applyTimelines();
    }

    public void advance() {
        long curTime = System.currentTimeMillis();
        // 1000 / 60 is integer division, so each frame is 16 ms. Example: startTime 0 and now 40
        // gives two steps, so frame 2 and startTime 32. The count stops at duration.
        while (curTime - 1000 / 60 >= this.startTime && this.currentFrame < this.duration) {
            this.startTime += 1000 / 60;
            ++this.currentFrame;
        }
        applyTimelines();
    }

    public boolean isFinished() {
        return this.currentFrame >= this.duration;
    }

    public void applyTimelines() {
        for (Timeline tl : this.timelines) {
            tl.seek(this.currentFrame);
        }
    }
}
