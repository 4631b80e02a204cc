/*
 * Scene node that draws the bitmap named by its FileData path, stretched to the node's width and
 * height. When Scale9Enable is set, it draws as a nine-slice image instead. load reads the path
 * and slice rectangle, loadBitmaps looks the bitmap up by path, and drawSelf paints it at the
 * alpha that Node.drawTree passes in.
 */
package la.ixlevel.live.widget.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class Image extends Node {

	public String path = null;
	public Paint paint = new Paint();
	public Bitmap bitmap = null;
	public Rect scale9Rect;

	public Image() {
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	@Override
	@Keep
	public void load(JSONObject o) {
		super.load(o);
		if (o.containsKey("FileData"))
			path = o.getJSONObject("FileData").getString("Path");
		if (o.getBooleanValue("Scale9Enable")) {
			scale9Rect = new Rect();
			scale9Rect.left = o.getIntValue("Scale9OriginX");
			scale9Rect.top = o.getIntValue("Scale9OriginY");
			// The JSON gives the slice as origin plus size, so right and bottom are derived: for
			// example, origin 10 and width 10 give right 20.
			scale9Rect.right = scale9Rect.left + o.getIntValue("Scale9Width");
			scale9Rect.bottom = scale9Rect.top + o.getIntValue("Scale9Height");
		}
	}

	@Override
	public void loadBitmaps(Map<String, Bitmap> bitmaps){
		if (path != null)
			bitmap = bitmaps.get(path);
		super.loadBitmaps(bitmaps);
	}

	@Override
	public void drawSelf(Canvas canvas, int alpha) {
		if (bitmap != null) {
			canvas.save();
			// Flips the box vertically by moving to y = height and scaling y by -1, so bitmap row
			// 0 is drawn at the node's bottom edge.
			canvas.translate(0, height);
			canvas.scale(1, -1);
			paint.setAlpha(alpha);
			if (scale9Rect != null) {
				// Splits the source and destination into 3×3 cells. Corners keep their pixel size
				// and the middle stretches. Example: bitmap width 30, left 10, right 20, node
				// width 100 gives source x {0,10,20,30} and destination x {0,10,90,100}.
				int[] src_list_x = {0, scale9Rect.left, scale9Rect.right, bitmap.getWidth()};
				int[] src_list_y = {0, scale9Rect.top, scale9Rect.bottom, bitmap.getHeight()};
				float[] dst_list_x = {0, src_list_x[1], width + src_list_x[2] - src_list_x[3], width};
				float[] dst_list_y = {0, src_list_y[1], height + src_list_y[2] - src_list_y[3], height};
				for (int x = 0; x < 3; ++x) {
					// Skips cells of zero width or height, such as when the slice starts at 0.
					if (src_list_x[x] == src_list_x[x + 1]) continue;
					for (int y = 0; y < 3; ++y) {
						if (src_list_y[y] == src_list_y[y + 1]) continue;
						canvas.drawBitmap(bitmap,
								new Rect(src_list_x[x], src_list_y[y], src_list_x[x + 1], src_list_y[y + 1]),
								new RectF(dst_list_x[x], dst_list_y[y], dst_list_x[x + 1], dst_list_y[y + 1]),
								paint
						);
					}
				}
			}
			else{
				canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height), paint);
			}
			canvas.restore();
		}
		super.drawSelf(canvas, alpha);
	}

}
