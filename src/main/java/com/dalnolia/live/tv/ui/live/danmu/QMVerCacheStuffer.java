/*
 * Renders danmaku bitmaps for the engine in one of two ways, chosen by whether the danmaku has a
 * tag. Untagged items go through the inherited spanned rendering. Tagged items, whose HashMap is
 * filled by QMDanmuView's noble path, skip the default text and stroke and are drawn in
 * drawBackground as a noble-colored rounded bar, a ringed circular avatar, a noble icon and the
 * text. measure sizes the cache to fit that layout.
 */
package com.dalnolia.live.tv.ui.live.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.lib.util.BitmapUtils;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class QMVerCacheStuffer extends SpannedCacheStuffer {
    private Context context;
    private Drawable placeholderIcon;
    private int avatarSize;
    private int borderWidth;
    private int gapSize;
    private int rightPadding;
    private int nameTextSize;
    private int barrageColor = 0xFFFF1874;
    private int textColor = 0xFFEEEEEE;
    private int strokeColor = 0xFFFF1874;
    private int cornerRadius;
    private int textOffset;

    /**
     * All dp sizes are converted to px once here, so the layout cannot follow a later density
     * change.
     */
    public QMVerCacheStuffer(Context context) {
        super();
        this.context = context;
        avatarSize = ScreenUtil.dip2px(34);
        borderWidth = ScreenUtil.dip2px(2);
        gapSize = ScreenUtil.dip2px(14);
        rightPadding = ScreenUtil.dip2px(14);
        nameTextSize = ScreenUtil.dip2px(12);
        cornerRadius = ScreenUtil.dip2px(10);
        textOffset = ScreenUtil.dip2px(20);
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, android.graphics.Canvas
            canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        // Tagged items draw their text in drawBackground, so drawing it here too would print it
        // twice.
        if (danmaku.tag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, android.graphics
            .Canvas canvas, float left, float top, Paint paint) {
        if (danmaku.tag == null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean
            fromWorkerThread) {
        // Width is the text width at the 12 dp name size plus avatar, both borders, gap and right
        // padding; height is the avatar plus both borders. At density 1 with text 100 px wide,
        // that gives 100+34+4+14+14 = 166 by 38.
        if ((HashMap<String, Object>)danmaku.tag == null) {
            super.measure(danmaku, paint, fromWorkerThread);
        } else {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(danmaku.text);
            paint.setTextSize(nameTextSize);
            float realNameWidth = paint.measureText(strBuilder.toString());
            danmaku.paintWidth = realNameWidth +avatarSize + borderWidth * 2 + gapSize + rightPadding ;
            danmaku.paintHeight = avatarSize + borderWidth * 2;
        }
    }

    @Override
    protected void drawBackground(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        HashMap<String, Object> dataMap = (HashMap<String, Object>)danmaku.tag;
        if (dataMap != null) {
            Bitmap headBitmap = (Bitmap) dataMap.get("headBitmap");
            Bitmap nobleBitmap = (Bitmap) dataMap.get("nobleBitmap");
            String colorStr = (String) dataMap.get("nobleColor");
            //贵族色背景
            Paint positionPaint = new Paint();
            positionPaint.setTextSize(nameTextSize);
            Rect bound = new Rect();
            // Only bound.width() is used, to place the bar's right edge after the text.
            positionPaint.getTextBounds(danmaku.text + "", 0, danmaku.text.length(), bound);
            positionPaint.setColor(Color.parseColor(colorStr));
            positionPaint.setAntiAlias(true);
            // The bar starts at the avatar's center and spans from 1/5 to 4/5 of avatar plus
            // border height, using integer division: at density 1, (34+2)/5 = 7, so it runs from
            // top+7 to top+28.
            canvas.drawRoundRect(new RectF(left + avatarSize/2 + borderWidth, top + (avatarSize + borderWidth)/5, left + avatarSize + borderWidth * 2 + gapSize + bound.width()+rightPadding, top + (avatarSize + borderWidth)/5 * 4), cornerRadius, cornerRadius, positionPaint);



            //圆形外边
            positionPaint.setColor(Color.parseColor(colorStr));
            // The ring shares the avatar's center and is borderWidth larger in radius, so it shows
            // as a colored edge around the avatar drawn next.
            canvas.drawCircle(left + avatarSize/2 + borderWidth, top + avatarSize/2 + borderWidth, borderWidth + avatarSize / 2, positionPaint);

            //头像
            canvas.drawBitmap(BitmapUtils.toCircle(headBitmap), null, new RectF(left + borderWidth, top + borderWidth, left + borderWidth + avatarSize, top + borderWidth + avatarSize), positionPaint);
            //贵族图标

            canvas.drawBitmap(nobleBitmap, null, new RectF(left + avatarSize + borderWidth * 2 -  40, top + (avatarSize + borderWidth) / 2, left + avatarSize + borderWidth * 2 +40, top + borderWidth + avatarSize), positionPaint);
            //弹幕文本


            positionPaint.setColor(textColor);
            // The baseline also uses integer division: at density 1, (34+2)/16 = 2, times 11 gives
            // top+22. The text starts after the avatar, both borders and the gap.
            canvas.drawText(danmaku.text + "", left + avatarSize + borderWidth * 2 + gapSize, top + (avatarSize + borderWidth)/16 * 11 , positionPaint);



        }
    }
}
