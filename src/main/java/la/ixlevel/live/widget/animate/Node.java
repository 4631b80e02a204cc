/*
 * Base node of a scene tree parsed from fastjson objects. load reads size, name, tags, alpha,
 * anchor, position, scale and rotation, and builds children through GameLoader.parseNodes. After
 * loading, loadBitmaps walks the tree so that subclasses can pick bitmaps by path. drawTree
 * renders each node under its parent's transform, multiplying the alphas. indexActionTags and
 * findChild search the tree.
 */
package la.ixlevel.live.widget.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;
import java.util.Map;

public class Node {

	public static final boolean DEBUG = false;

	public List<Node> children;
	public float width, height;
	/**
	 * alpha runs from 0 to 255 and defaults to fully opaque.
	 */
	public int tag, actionTag, alpha = 255;
	public float anchorX = 0, anchorY = 0, scaleX = 1, scaleY = 1, positionX = 0, positionY = 0, skewX = 0, skewY = 0;
	public String name;

	@Keep
	public void load(JSONObject o) {
		JSONObject size = o.getJSONObject("Size");
		if (size != null) {
			width = size.getFloatValue("X");
			height = size.getFloatValue("Y");
		}
		name = o.getString("Name");
		tag = o.getIntValue("Tag");
		actionTag = o.getIntValue("ActionTag");
		try {
			// Any failure while building children is rethrown unchecked, which aborts loading the
			// whole tree.
			children = GameLoader.parseNodes(o.getJSONArray("Children"));
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
			throw new RuntimeException(e);
		}
		// alpha keeps 255 when the key is absent; the anchor and position defaults are 0.
		if (o.containsKey("Alpha"))
			alpha = o.getIntValue("Alpha");
		JSONObject anchor = o.getJSONObject("AnchorPoint");
		if (anchor != null && anchor.containsKey("ScaleX")) {
			anchorX = anchor.getFloatValue("ScaleX");
		}
		if (anchor != null && anchor.containsKey("ScaleY")) {
			anchorY = anchor.getFloatValue("ScaleY");
		}
		JSONObject position = o.getJSONObject("Position");
		if (position != null) {
			positionX = position.getFloatValue("X");
			positionY = position.getFloatValue("Y");
		}
		JSONObject scale = o.getJSONObject("Scale");
		if (scale != null) {
			// If Scale exists but lacks one of the keys, getFloatValue yields 0 for that axis.
			scaleX = scale.getFloatValue("ScaleX");
			scaleY = scale.getFloatValue("ScaleY");
		}
		// drawTree uses only skewX, as the rotation angle.
		skewX = o.getFloatValue("RotationSkewX");
		skewY = o.getFloatValue("RotationSkewY");
	}

	public void loadBitmaps(Map<String, Bitmap> bitmaps) {
		for (Node child : children)
			child.loadBitmaps(bitmaps);
	}

	static Paint debugPaint = new Paint();
	static {
		debugPaint.setTextSize(14);
		debugPaint.setColor(0xFFFF0000);
		debugPaint.setStyle(Paint.Style.STROKE);
	}

	public void drawTree(Canvas canvas, int parentAlpha) {
		// Combines opacity, truncating with integer division: 128 under a parent of 128 gives 64.
		// A result of 0 skips the node and its whole subtree.
		int a = alpha * parentAlpha / 0xff;
		if (a > 0) {
			canvas.save();
			// The order matters. The steps move to the position, rotate by -skewX degrees and
			// scale, then shift back by the anchor fraction of the size so that the anchor lands
			// on the position. For example, anchor 0.5 with width 100 shifts by -50.
			canvas.translate(positionX, positionY);
			canvas.rotate(-skewX);
			canvas.scale(scaleX, scaleY);
			canvas.translate(-anchorX * width, -anchorY * height);
			drawSelf(canvas, a);
			if (children != null && !children.isEmpty())
				for (Node child : children)
					child.drawTree(canvas, a);
			canvas.restore();
		}
	}

	protected void drawSelf(Canvas canvas, int alpha) {
	}

	public void indexActionTags(Map<Integer, Node> map) {
		// Nodes with actionTag 0 are not indexed; a later node with the same tag overwrites an
		// earlier one.
		if (actionTag != 0)
			map.put(actionTag, this);
		for (Node node : children)
			node.indexActionTags(map);
	}

	public Node findChild(String name) {
		// Search is depth-first pre-order, and the first match wins.
		if (this.name.equals(name))
			return this;
		for (Node child : children) {
			Node n = child.findChild(name);
			if (n != null)
				return n;
		}
		return null;
	}

}
