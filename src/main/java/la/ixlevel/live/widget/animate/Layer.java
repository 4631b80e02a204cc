/*
 * Node kind with no state or drawing of its own; load only defers to Node.
 */
package la.ixlevel.live.widget.animate;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

public class Layer extends Node {

	@Override
	@Keep
	public void load(JSONObject o) {
		super.load(o);
	}

}
