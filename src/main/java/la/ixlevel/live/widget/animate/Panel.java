/*
 * Image that can clip itself and its children to its own box. load reads ClipAble. drawTree
 * repeats Node's transform steps and adds the clip after the anchor shift, so the rectangle lies
 * in the node's local coordinates.
 */
package la.ixlevel.live.widget.animate;

import android.graphics.Canvas;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

public class Panel extends Image {

	boolean clipEnabled;

	@Override
	@Keep
	public void load(JSONObject o) {
		super.load(o);
		clipEnabled = o.getBooleanValue("ClipAble");
	}

	@Override
	public void drawTree(Canvas canvas, int parentAlpha) {
		int a = alpha * parentAlpha / 0xff;
		if (a > 0) {
			canvas.save();
			canvas.translate(positionX, positionY);
			canvas.rotate(-skewX);
			canvas.scale(scaleX, scaleY);
			canvas.translate(-anchorX * width, -anchorY * height);
			if (clipEnabled) {
				// Clipping happens after save, so restore removes it and sibling nodes are not
				// clipped.
				canvas.clipRect(0, 0, width, height);
			}
			drawSelf(canvas, a);
			for (Node child : children)
				child.drawTree(canvas, a);
			canvas.restore();
		}
	}

}
