/*
 * Node that resolves the bitmap named by its FileData path during loadBitmaps; drawSelf is
 * inherited from Node, so it paints nothing itself.
 */
package la.ixlevel.live.widget.animate;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class Sprite extends Node {

	public String path;
	public Bitmap bitmap = null;

	@Override
	@Keep
	public void load(JSONObject o) {
		super.load(o);
		// FileData is required here: when it is absent, getJSONObject returns null and this call
		// throws.
		path = o.getJSONObject("FileData").getString("Path");
	}

	@Override
	public void loadBitmaps(Map<String, Bitmap> bitmaps){
		// With no entry for the path, bitmap is set to null.
		bitmap = bitmaps.get(path);
		super.loadBitmaps(bitmaps);
	}

}
