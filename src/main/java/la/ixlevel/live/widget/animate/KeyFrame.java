/*
 * Holds one keyframe read from JSON: position X/Y, an integer Value and its FrameIndex, each read
 * as 0 when the key is missing.
 */
package la.ixlevel.live.widget.animate;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

public class KeyFrame {

	public float x, y;
	public int value, frameIndex;

	@Keep
	public void load(JSONObject o) {
		x = o.getFloatValue("X");
		y = o.getFloatValue("Y");
		value = o.getIntValue("Value");
		frameIndex = o.getIntValue("FrameIndex");
	}

}
