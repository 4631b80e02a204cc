/*
 * Draws danmaku whose tag is a HashMap itself: it skips the library's text and stroke passes,
 * sizes the item in measure, and paints the avatar ring, rounded background, optional medal and
 * text in drawBackground. Items without a tag go to the parent class for measuring and drawing.
 * The keys name, txt, danmuType, headBitmap, nobleBitmap and nobleColor drive the layout. A
 * danmuType of 1 gives a two-line colored layout and 2 a one-line noble layout; any other value
 * leaves the size untouched and draws nothing. All sizes are dp values converted to px once in the
 * constructor.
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
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class ShowingCacheStuffer extends SpannedCacheStuffer {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = ShowingCacheStuffer.class.getSimpleName();
    private Context context;
    private int avatarSize;   //头像大小
    private int padding;      //头像透明圈的大小
    private int nobleSpacing; //贵族文本的间距
    private int colorSpacing; //彩色文本的间距
    private int endPadding;   //文字后面的留白
    private int nobleTextSize;//贵族文本大小
    private int nameTextSize; //昵称文本大小
    private int textSize;     //内容文本大小
    /**
     * Set on every drawBackground from the tag's color and read only in the colored branch, so it
     * reflects the item being drawn.
     */
    private boolean blackTheme = false;
    private int primaryColor = 0xFFFF1874;
    /**
     * Message text color in both layouts.
     */
    private int textColor = 0xFFEEEEEE;
    private int accentColor = 0xFFFF1874;//#FF1874
    private Drawable drawable;
    private int cornerRadius; //圆角半径
    private int bigPadding;

    public ShowingCacheStuffer(Context context) {
        this.context = context;
        avatarSize = DensityUtils.dp2px(34.0F);
        padding = DensityUtils.dp2px(2.0F);
        nobleSpacing = DensityUtils.dp2px(14.0F);
        colorSpacing = DensityUtils.dp2px(8.0F);
        endPadding = DensityUtils.dp2px(14.0F);
        nobleTextSize = DensityUtils.dp2px(12.0F);
        nameTextSize = DensityUtils.dp2px(11.0F);
        textSize = DensityUtils.dp2px(13.0F);
        cornerRadius = DensityUtils.dp2px(10.0F);
        bigPadding = DensityUtils.dp2px(20.0F);
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{danmaku, lineText, canvas, new Float(left), new Float(top), paint, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 5393, new Class[]{BaseDanmaku.class, String.class, Canvas.class, Float.TYPE, Float.TYPE, TextPaint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tagged items get their text from drawBackground, so the parent's text pass is skipped to
        // avoid drawing it twice.
        if (danmaku.tag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (PatchProxy.proxy(new Object[]{danmaku, lineText, canvas, new Float(left), new Float(top), paint}, this, quickRedirect, false, 5394, new Class[]{BaseDanmaku.class, String.class, Canvas.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (danmaku.tag == null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{danmaku, paint, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 5395, new Class[]{BaseDanmaku.class, TextPaint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A tag of any type other than HashMap throws ClassCastException here.
        HashMap tag = (HashMap) danmaku.tag;
        if (tag == null) {
            super.measure(danmaku, paint, fromWorkerThread);
        } else {
            String name = (String) tag.get("name");
            String txt = (String) tag.get("txt");
            if (name == null) name = "";
            if (txt == null) txt = "";
            Object tempType = tag.get("danmuType");
            int danmuType = 0;
            if (tempType != null) {
                danmuType = (int) tempType;
            }

            if (danmuType == 1) { //彩色弹幕
                Logger.debug(TAG, (Object) "measure__彩色弹幕");
                paint.setTextSize(nameTextSize);
                float nameWidth = paint.measureText(name);
                paint.setTextSize(textSize);
                float txtWidth = paint.measureText(txt);
                // Example in dp: avatar 34, padding 2, spacing 8, end 14. Width is the wider of
                // name and text plus 60, and height is 38; the two lines stack, so only the wider
                // one counts.
                danmaku.paintWidth = Math.max(nameWidth, txtWidth) + avatarSize + padding * 2 + colorSpacing + endPadding;
                danmaku.paintHeight = avatarSize + padding * 2;
            } else if (danmuType == 2) { //贵族弹幕
                Logger.debug(TAG, (Object) "measure__贵族弹幕");
                String totalText = name + ":" + txt;
                paint.setTextSize(nobleTextSize);
                float textWidth = paint.measureText(totalText);
                // One line "name:txt" measured at nobleTextSize: width is text plus 66 dp, height
                // 38 dp. Any other type leaves paintWidth and paintHeight as they were.
                danmaku.paintWidth = textWidth + avatarSize + padding * 2 + nobleSpacing + endPadding;
                danmaku.paintHeight = avatarSize + padding * 2;
            }
        }
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top)}, this, quickRedirect, false, 5396, new Class[]{BaseDanmaku.class, Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap tag = (HashMap) danmaku.tag;
        if (tag == null) return;

        String name = (String) tag.get("name");
        String txt = (String) tag.get("txt");
        if (name == null) name = "";
        if (txt == null) txt = "";
        Bitmap headBitmap = (Bitmap) tag.get("headBitmap");
        Bitmap nobleBitmap = (Bitmap) tag.get("nobleBitmap");
        String nobleColor = (String) tag.get("nobleColor");
        // Exact string match on the tag's color; only "#000000" switches the colored layout to its
        // dark theme.
        blackTheme = TextUtils.equals(nobleColor, "#000000");

        int danmuType = tag.get("danmuType") == null ? 0 : (int) tag.get("danmuType");
        if (danmuType == 2) { //贵族弹幕
            Logger.debug(TAG, (Object) "drawBackground__贵族弹幕");
            Paint backPaint = new Paint();
            backPaint.setTextSize(nobleTextSize);
            Rect bounds = new Rect();
            backPaint.getTextBounds(txt + name, 0, (txt + name).length(), bounds);
            backPaint.setColor(Color.parseColor(nobleColor));
            backPaint.setAntiAlias(true);
            // The pill starts at the avatar's horizontal center, so the circle covers its left
            // end. It spans from 1/5 to 4/5 of avatarSize+padding using integer division; for 36
            // px that is 7 to 28.
            canvas.drawRoundRect(new RectF(left + avatarSize / 2 + padding, top + (avatarSize + padding) / 5, left + avatarSize + padding * 2 + nobleSpacing + bounds.width() + endPadding, top + (avatarSize + padding) / 5 * 4),
                    cornerRadius, cornerRadius, backPaint);

            backPaint.setColor(Color.parseColor(nobleColor));
            // Radius avatarSize/2+padding, drawn before the avatar, leaves a ring padding wide
            // around it.
            canvas.drawCircle(left + avatarSize / 2 + padding, top + avatarSize / 2 + padding, avatarSize / 2 + padding, backPaint);//画边缘的细圈

            if (headBitmap != null && !headBitmap.isRecycled()) {
                // A rounded copy of the avatar is made on every draw.
                Bitmap bmpRound = BitmapUtils.toRoundBitmap(headBitmap);
                canvas.drawBitmap(bmpRound, null, new RectF(left + padding, top + padding, left + padding + avatarSize, top + padding + avatarSize), backPaint);//显示正圆用户头像
            }

            if (nobleBitmap != null && !nobleBitmap.isRecycled()) {
                // The medal box spans 40 px on each side of the avatar's right edge, in px not dp,
                // from the avatar's vertical middle to its bottom.
                canvas.drawBitmap(nobleBitmap, null, new RectF(left + avatarSize + padding * 2 - 40.0F, top + (avatarSize + padding) / 2, left + avatarSize + padding * 2 + 40.0F, top + padding + avatarSize), backPaint);//显示贵族徽章
            }

            backPaint.setColor(textColor);
            // Baseline at (avatarSize+padding)/16*11 with integer division; for 36 px that is
            // 2*11, 22 px below top.
            canvas.drawText(name + ":" + txt, left + avatarSize + padding * 2 + nobleSpacing, top + (avatarSize + padding) / 16 * 11, backPaint);
        } else if (danmuType == 1) { //彩色弹幕
            Logger.debug(TAG, (Object) "drawBackground__彩色弹幕");
            Paint backPaint = new Paint();
            backPaint.setTextSize(textSize);
            Rect bounds = new Rect();
            // The bounds of txt at textSize set the vertical placement of both lines.
            backPaint.getTextBounds(txt, 0, (txt).length(), bounds);
            // A black noble color gives a translucent dark pill, a gold ring and a red name;
            // otherwise all three use nobleColor.
            if (blackTheme) {
                backPaint.setColor(Color.parseColor("#2E000000"));
            } else {
                backPaint.setColor(Color.parseColor(nobleColor));
            }
            backPaint.setAntiAlias(true);
            // The pill runs from the avatar's vertical center to top+avatarSize+padding, behind
            // the message line; the name sits above it.
            canvas.drawRoundRect(new RectF(left + avatarSize / 2 + padding, top + avatarSize / 2 + padding, left + avatarSize + padding * 2 + colorSpacing + bounds.width() + endPadding, top + avatarSize + padding),
                    cornerRadius, cornerRadius, backPaint);
            if (blackTheme) {
                backPaint.setColor(Color.parseColor("#F8C05A"));
            } else {
                backPaint.setColor(Color.parseColor(nobleColor));
            }
            canvas.drawCircle(left + avatarSize / 2 + padding, top + avatarSize / 2 + padding, avatarSize / 2 + padding, backPaint);//画边缘的细圈

            if (headBitmap != null && !headBitmap.isRecycled()) {
                Bitmap bmpRound = BitmapUtils.toRoundBitmap(headBitmap);
                canvas.drawBitmap(bmpRound, null, new RectF(left + padding, top + padding, left + padding + avatarSize, top + padding + avatarSize), backPaint);//显示正圆用户头像
            }

            backPaint.setTextSize(nameTextSize);
            if (blackTheme) {
                backPaint.setColor(Color.parseColor("#E55751"));
            } else {
                backPaint.setColor(Color.parseColor(nobleColor));
            }

            // Centers the text height in the upper half of the avatar: top + h + (avatarSize/2 −
            // h)/2 + padding. For avatarSize 102, h 30 and padding 6 this is top + 46.
            canvas.drawText(name, left + avatarSize + padding * 2 + colorSpacing, top + bounds.height() + (avatarSize / 2 - bounds.height()) / 2 + padding, backPaint);
            backPaint.setTextSize(textSize);
            backPaint.setColor(textColor);
            // Same centering shifted down by avatarSize/2, giving top + 97 in that example.
            canvas.drawText(txt, left + avatarSize + padding * 2 + colorSpacing, top + avatarSize / 2 + bounds.height() + (avatarSize / 2 - bounds.height()) / 2 + padding, backPaint);

        }
    }
}
