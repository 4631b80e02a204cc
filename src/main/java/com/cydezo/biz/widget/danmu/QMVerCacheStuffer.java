/*
 * Draws noble danmaku, which are the ones carrying a tag map, as a custom badge: a rounded bar in
 * the noble colour, a coloured ring around a round avatar, a medal bitmap and the text. measure
 * sizes a tagged danmaku from the avatar and the text width. drawBackground does all of its
 * painting. drawText and drawStroke skip tagged danmaku so their text isn't drawn twice. Untagged
 * danmaku go through the inherited spanned-text path unchanged.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.DensityUtils;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class QMVerCacheStuffer extends SpannedCacheStuffer {

    //头像
    private int avatarSize;
    //边距与昵称间距
    private int padding, nameGap;
    private int rightGap;
    private int nameTextSize;
    //圆角半径
    private int cornerRadius;
    //贵族角标
    private int badgeSize;

    private int accentColor = 0xFFFF1874;
    private int textColor = 0xFFEEEEEE;
    private int highlightColor = 0xFFFF1874;

    private Drawable drawable;

    private Context context;

    /**
     * All sizes are converted from dp to pixels once. For example, at 3x density the avatar is 102
     * px and the padding 6 px.
     */
    public QMVerCacheStuffer(Context context){
        this.context = context;
        avatarSize = DensityUtils.toPx(34.0F);
        padding = DensityUtils.toPx(2.0F);
        nameGap = DensityUtils.toPx(14.0F);
        rightGap = DensityUtils.toPx(14.0F);
        nameTextSize = DensityUtils.toPx(12.0F);
        cornerRadius = DensityUtils.toPx(10.0F);
        badgeSize = DensityUtils.toPx(20.0F);
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        // Tagged danmaku have their text drawn in drawBackground instead.
        if(danmaku.tag==null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if(danmaku.tag==null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Width is avatar + 2 x padding + text width + nameGap + rightGap, that is 66 dp plus the
        // text width. Height is avatar + 2 x padding, or 38 dp.
        if((HashMap) danmaku.tag == null) {
            super.measure(danmaku, paint, fromWorkerThread);
        }
        //自定义的弹幕大小
        else{
            String text = danmaku.text + "";
            paint.setTextSize(nameTextSize);
            danmaku.paintWidth = avatarSize + padding*2 + (paint.measureText(text)) + nameGap + rightGap;
            danmaku.paintHeight = avatarSize + padding*2;
        }
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {

        // Assumes the tag is the map built by QMDanmuView, with a head bitmap, a medal bitmap and
        // a colour string.
        HashMap<String, Object> tagMap = (HashMap) danmaku.tag;
        if(tagMap == null) {
            return;
        }
        else{
            Bitmap headBitmap = (Bitmap) tagMap.get("headBitmap");
            Bitmap nobleBitmap = (Bitmap) tagMap.get("nobleBitmap");
            String nobleColor = (String) tagMap.get("nobleColor");

            Paint paint = new Paint();
            paint.setTextSize(nameTextSize);
            Rect bound = new Rect();
            // The text bounds width sets how far the bar reaches to the right.
            paint.getTextBounds(danmaku.text + "", 0, danmaku.text.length(), bound);

            paint.setColor(Color.parseColor(nobleColor));
            paint.setAntiAlias(true);
            // The bar starts at the avatar centre and fills the band from 1/5 to 4/5 of (avatar +
            // padding), using integer division. At 3x density that is 108/5 = 21 px to 84 px.
            canvas.drawRoundRect(
                    new RectF(avatarSize/2+left+padding, top+(avatarSize+padding)/5,
                            left+avatarSize+padding*2+nameGap+bound.width()+rightGap, top+(avatarSize+padding)/5*4),
                    cornerRadius, cornerRadius, paint);

            paint.setColor(Color.parseColor(nobleColor));
            // The circle's radius exceeds the avatar's half size by padding, which leaves a
            // coloured ring of padding width around the round avatar.
            canvas.drawCircle(avatarSize/2+left+padding, avatarSize/2+top+padding, avatarSize/2+padding, paint);
            canvas.drawBitmap(BitmapUtils.toRoundBitmap(headBitmap), null,
                    new RectF(left+padding, top+padding, left+padding+avatarSize, top+padding+avatarSize),
                    paint);

            // The medal is centred on the avatar's right edge, 40 px to each side, and covers
            // roughly the lower half of the badge.
            canvas.drawBitmap(nobleBitmap, null,
                    new RectF(left+avatarSize+padding*2-40.0F, top+(avatarSize+padding)/2,left+avatarSize+padding*2+40.0F, top+padding+avatarSize),
                    paint);

            paint.setColor(textColor);
            // The text baseline sits at 11/16 of (avatar + padding), after the avatar and nameGap.
            canvas.drawText(danmaku.text + "", left+avatarSize+padding*2+nameGap, top+(avatarSize+padding)/16*11, paint);
        }
    }
}
