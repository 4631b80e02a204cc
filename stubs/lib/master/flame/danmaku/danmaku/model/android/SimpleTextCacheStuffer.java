// Stand-in for DanmakuFlameMaster's SimpleTextCacheStuffer: plain-text measuring and drawing.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        measure(danmaku, paint);
    }

    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        if (danmaku.paintWidth < 0) {
            danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        }
        if (danmaku.paintHeight < 0) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            danmaku.paintHeight = fm.descent - fm.ascent + 2 * danmaku.padding;
        }
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    protected void drawForeground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (lineText != null) {
            canvas.drawText(lineText, left, top, paint);
        }
    }

    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        String text = lineText != null ? lineText : (danmaku.text == null ? "" : danmaku.text.toString());
        canvas.drawText(text, left, top, paint);
    }
}
