/*
 * Loads a text label's font size and string from a JSON node description and draws that string
 * with the canvas flipped vertically, then passes drawing on to the base node's drawSelf.
 */
package la.ixlevel.live.widget.animate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class Text extends Node {

    public Paint paint = new Paint();

    public String labelText = "";

    public int color;

    public float fontSize = 1;

    public Text() {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    @Override
    @Keep
    public void load(JSONObject j) {
        super.load(j);

        // FontSize is optional; without it the size stays at its default of 1.
        if (j.containsKey("FontSize")) {
            fontSize = j.getFloatValue("FontSize");
        }

        labelText = j.getString("LabelText");
    }

    @Override
    public void drawSelf(Canvas c, int globalAlpha) {
        // TextUtils.isEmpty also covers a null labelText, which happens when the LabelText key is
        // missing, so nothing is drawn then.
        if (!TextUtils.isEmpty(labelText)) {
            c.save();
            c.translate(0, 2);
            c.scale(1, -1);
            paint.setColor(color);
            // setAlpha after setColor replaces the color's own alpha with globalAlpha, so this
            // order matters.
            paint.setAlpha(globalAlpha);
            paint.setTextSize(fontSize);

            c.drawText(labelText, 0, 0, paint);
            c.restore();
        }

        super.drawSelf(c, globalAlpha);
    }
}
