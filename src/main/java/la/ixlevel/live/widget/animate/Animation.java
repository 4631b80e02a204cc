/*
 * Holds a timeline-based animation loaded from JSON and advances it on a fixed 16 ms frame clock.
 * After load, bindNodes must attach each timeline to its node; start and update then seek every
 * timeline to the current frame.
 */
package la.ixlevel.live.widget.animate;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;
import java.util.Map;

public class Animation {
    public int duration;
    public List<Timeline> timelines;

    public int currentFrame;

    public long lastFrameTime;

    @Keep
    public void load(JSONObject json) {

        duration = json.getIntValue("Duration");

        try {
            // Any loading failure is printed and rethrown unchecked, so a malformed Timelines
            // array aborts the whole load.
            timelines = GameLoader.loadList(json.getJSONArray("Timelines"));
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
            throw new RuntimeException(throwable);
        }
    }

    public void bindNodes(Map<Integer, Node> tagMapping) {
        for (Timeline i : timelines) {
            // A tag missing from the mapping leaves that timeline's node null.
            i.node = tagMapping.get(i.actionTag);
        }
    }

    public void start() {
        currentFrame = 0;
        lastFrameTime = System.currentTimeMillis();
        applyCurrentFrame();
    }

    public void update() {
        long now = System.currentTimeMillis();

        // Catches up on missed frames: with lastFrameTime 1000 and now 1050, three frames advance
        // and lastFrameTime becomes 1048, never going past duration.
        while (now - 16 >= lastFrameTime && currentFrame < duration) {
            lastFrameTime += 16;
            currentFrame++;
        }

        applyCurrentFrame();
    }

    public boolean isFinished() {
        return currentFrame >= duration;
    }

    public void applyCurrentFrame() {
        for (Timeline i : timelines) {
            i.seek(currentFrame);
        }
    }
}
