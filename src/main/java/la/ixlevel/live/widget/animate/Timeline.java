/*
 * Drives one animated property of one node from a list of keyframes read from JSON. load maps the
 * Property name to a type code and parses the frames. seek has no effect until the node field is
 * set. seek then finds the keyframes around a frame position and either applies one frame exactly
 * or blends two linearly. The result goes into the node's position, scale, skew, alpha or anchor
 * fields.
 */
package la.ixlevel.live.widget.animate;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class Timeline {

    /**
     * Property codes compared in interpolate and applyFrame; as final int fields with constant
     * initializers they are constant expressions, which lets them serve as case labels.
     */
    public final int positionType = 1;
    public final int scaleType = 2;
    public final int rotationType = 3;
    public final int alphaType = 4;
    public final int anchorPointType = 5;

    public int actionTag;
    public int property;

    public List<KeyFrame> frames;
    public Node node;

    @Keep
    public void load(JSONObject j) {
        actionTag = j.getIntValue("ActionTag");

        String p = j.getString("Property");

        if (p.equals("Position")) {
            property = positionType;
        } else if (p.equals("Alpha")) {
            property = alphaType;
        } else if (p.equals("Scale")) {
            property = scaleType;
        } else if (p.equals("RotationSkew")) {
            property = rotationType;
        } else if (p.equals("AnchorPoint")) {
            property = anchorPointType;
        } else {
            // Any other Property name fails the whole load instead of leaving property at 0, which
            // would match no case in the switches.
            throw new RuntimeException("Unknown property " + p);
        }

        try {
            frames = GameLoader.parseKeyFrames(j.getJSONArray("Frames"));
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
            throw new RuntimeException(throwable);
        }
    }

    public void reset() {

    }

    public void seek(int position) {
        if (node == null) {
            return;
        }

        // With no frames there is nothing to apply.
        if (frames.size() < 1) {
            return;
        }

        KeyFrame fromFrame = frames.get(0);

        // Position 0 always takes the first keyframe, even when that keyframe's frameIndex is
        // greater than 0.
        if (position != 0) {
            KeyFrame frame;

            // The walk relies on frames in ascending frameIndex order and keeps the last frame
            // passed as fromFrame; e.g. frames at 0, 10 and 20 with position 15: frame 10 is
            // passed, then 15 < 20, so the node is blended between frames 10 and 20.
            for (int i = 1; i < frames.size(); ++i) {
                frame = frames.get(i);

                if (position < frame.frameIndex) {
                    interpolate(fromFrame, frame, position);

                    return;
                }

                if (frame.frameIndex == position) {
                    applyFrame(frame);

                    return;
                }

                fromFrame = frame;
            }

            // Past the last keyframe, the last frame's values hold.
            applyFrame(fromFrame);
        } else {
            applyFrame(fromFrame);
        }
    }

    private void interpolate(KeyFrame from, KeyFrame to, int position) {
        // Positions outside the pair leave the node unchanged; this also covers a position before
        // the first keyframe, because fromFrame is then frame 0 and position < from.frameIndex.
        if (position < from.frameIndex || position > to.frameIndex) {
            return;
        }

        int d = to.frameIndex - from.frameIndex;
        int p = position - from.frameIndex;

        // t weights the target frame and t1 the start frame, and they add up to 1; e.g. from 10 to
        // 20 at position 15 gives d = 10, p = 5, t = t1 = 0.5. d is never 0 here, since seek only
        // calls this when position < to.frameIndex, and equal frame indexes fail the range check
        // above.
        float t = (float) p / (float) d;
        float t1 = (float) (d - p) / (float) d;

        switch (property) {
            case positionType:
                node.positionX = to.x * t + from.x * t1;
                node.positionY = to.y * t + from.y * t1;
                break;
            case scaleType:
                node.scaleX = to.x * t + from.x * t1;
                node.scaleY = to.y * t + from.y * t1;
                break;
            case rotationType:
                // RotationSkew drives the skew fields; no separate rotation field is written.
                node.skewX = to.x * t + from.x * t1;
                node.skewY = to.y * t + from.y * t1;
                break;
            case alphaType:
                // Alpha blends the frame's value field, and the cast truncates toward zero.
                node.alpha = (int) (to.value * t + from.value * t1);
                break;
            case anchorPointType:
                node.anchorX = to.x * t + from.x * t1;
                node.anchorY = to.y * t + from.y * t1;
                break;
        }
    }

    private void applyFrame(KeyFrame frame) {
        switch (property) {
            case positionType:
                node.positionX = frame.x;
                node.positionY = frame.y;
                break;
            case scaleType:
                node.scaleX = frame.x;
                node.scaleY = frame.y;
                break;
            case rotationType:
                node.skewX = frame.x;
                node.skewY = frame.y;
                break;
            case alphaType:
                node.alpha = frame.value;
                break;
            case anchorPointType:
                node.anchorX = frame.x;
                node.anchorY = frame.y;
                break;
        }
    }
}
