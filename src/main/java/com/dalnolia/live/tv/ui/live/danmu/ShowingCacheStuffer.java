/*
 * Draws two custom danmaku styles. Entries whose tag is a map with "name", "txt", "headBitmap",
 * "nobleBitmap", "nobleColor" and "danmuType" are sized in measure() and painted wholly in
 * drawBackground(), while drawText() and drawStroke() leave them alone. Entries with a null tag
 * fall through to the spanned-text defaults. The box that measure() reserves has to match what
 * drawBackground() fills: a round avatar with a colored ring on the left, then a rounded bar. Type
 * 1 puts a name line over a message line in that bar, and type 2 puts a single "name:txt" line
 * beside a badge.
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
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.lib.util.BitmapUtils;

import java.util.HashMap;

import com.cydezo.lib.util.log.Logger;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class ShowingCacheStuffer extends SpannedCacheStuffer {

    private Context context;

    private static final String logTag = ShowingCacheStuffer.class.getSimpleName();

    private Drawable drawable;

    //头像大小
    private int avatarSize;
    //头像外边框的线宽
    private int borderWidth;
    //贵族弹幕文字与头像距离
    private int nobleSpacing;
    //昵称与头像距离
    private int nameGap;
    //弹幕右边留出的距离
    private int endPadding;

    /**
     * These are pixel text sizes: nobleTextSize for the noble line, nameTextSize for the nickname
     * and txtTextSize for the message. measure() and drawBackground() must use the same size for
     * each string, or the bar will not fit its text.
     */
    private int nobleTextSize;
    private int nameTextSize;
    private int txtTextSize;

    private int cornerRadius;
    private int iconSize;

    /**
     * drawBackground() sets this at the start of every call. It is true only when "nobleColor" is
     * exactly "#000000", and then the colored style uses fixed bar, ring and name colors. Because
     * it is an instance field shared by all entries, its value holds only for the current call.
     */
    private boolean blackNobleColor = false;

    //默认粉色
    private int defaultTextColor = 0xFFFF1874;

    //白色
    private int textColor = 0xFFEEEEEE;

    private int highlightColor = defaultTextColor;


    /**
     * Converts each layout dimension from dp to pixels once, so measuring and drawing both work in
     * canvas pixels.
     */
    public ShowingCacheStuffer(Context context) {
        this.context = context;

        avatarSize = ScreenUtil.dip2px(34);
        borderWidth = ScreenUtil.dip2px(2);
        nobleSpacing = ScreenUtil.dip2px(14);
        nameGap = ScreenUtil.dip2px(8);
        endPadding = ScreenUtil.dip2px(14);

        nobleTextSize = ScreenUtil.dip2px(12);
        nameTextSize = ScreenUtil.dip2px(11);
        txtTextSize = ScreenUtil.dip2px(13);

        cornerRadius = ScreenUtil.dip2px(10);
        iconSize = ScreenUtil.dip2px(20);
    }

    /**
     * The text of a tagged entry is painted in drawBackground() at custom positions. Letting the
     * parent paint it here as well would add a second copy in the plain layout.
     */
    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        //对特殊弹幕不在drawText绘制，在drawBackground()中处理
        if (danmaku.tag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (danmaku.tag == null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

    /**
     * Sets paintWidth and paintHeight, which the library uses to size and place the entry. Entries
     * without a tag are measured by the parent.
     */
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        //对彩色和非彩色弹幕做处理
        HashMap<String, Object> hashMap = (HashMap<String, Object>) danmaku.tag;
        if (hashMap == null) {
            super.measure(danmaku, paint, fromWorkerThread);
        } else {
            String name = (String) hashMap.get("name");
            String txt = (String) hashMap.get("txt");
            // A missing "danmuType" counts as 0, and a stored value must be a boxed Integer.
            int type = hashMap.get("danmuType") == null ? 0 : (int) hashMap.get("danmuType");

            //1->彩色弹幕; 2->贵族弹幕; 0->普通弹幕
            if (type == 1) {
                //彩色弹幕
                Logger.d(logTag, "measure__彩色弹幕");

                paint.setTextSize(nameTextSize);
                float nmWidth = paint.measureText(name);

                paint.setTextSize(txtTextSize);
                float txWidth = paint.measureText(txt);

                //设置弹幕宽高
                danmaku.paintWidth = Math.max(nmWidth, txWidth) + avatarSize + 2 * borderWidth + nameGap + endPadding;
                // Width is the wider text line plus the avatar, its ring on both sides, the name
                // gap and the end padding. At one pixel per dp this is max(name, txt) + 34 + 4 + 8
                // + 14, that is max + 60. Height is the ringed avatar, 34 + 2 * 2 = 38, so both
                // text lines must fit inside it.
                danmaku.paintHeight = avatarSize + 2 * borderWidth;
            } else if (type == 2) {
                //贵族弹幕
                Logger.d(logTag, "measure__贵族弹幕");

                String str = name + ":" + txt;

                paint.setTextSize(nobleTextSize);
                float nmWidth = paint.measureText(str);

                //设置弹幕宽高
                danmaku.paintWidth = nmWidth + avatarSize + 2 * borderWidth + nobleSpacing + endPadding;
                // The noble line is measured as the same "name:txt" string that is drawn, and the
                // width adds 34 + 4 + 14 + 14 = 66 units to it.
                danmaku.paintHeight = avatarSize + 2 * borderWidth;
            }
        }
    }

    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        final HashMap<String, Object> hashMap = (HashMap<String, Object>) danmaku.tag;
        if (hashMap != null) {
            final String name = (String) hashMap.get("name");
            final String txt = (String) hashMap.get("txt");

            final Bitmap headBitmap = (Bitmap) hashMap.get("headBitmap");
            final Bitmap nobleBitmap = (Bitmap) hashMap.get("nobleBitmap");

            // Color.parseColor() throws on a malformed string. ShowingColorDanmuView parses this
            // value before it tags an entry, so only strings that passed that check reach here.
            final String nobleColor = (String) hashMap.get("nobleColor");

            /**
             * 判断弹幕色值是否为黑色，黑色时使用特殊的色值
             */
            if (TextUtils.equals(nobleColor, "#000000")) {
                blackNobleColor = true;
            } else {
                blackNobleColor = false;
            }
            //1->彩色弹幕; 2->贵族弹幕; 0->普通弹幕
            int type = hashMap.get("danmuType") == null ? 0 : (int) hashMap.get("danmuType");
            if (type == 2) {
                /**
                 * 贵族弹幕的绘制
                 */
                Logger.d(logTag, "drawBackground__贵族弹幕");
                Paint nmPaint = new Paint();
                nmPaint.setTextSize(nobleTextSize);
                Rect nmb = new Rect();
                // These bounds use txt + name without the colon, measured with a fresh Paint, and
                // only their width sizes the bar.
                nmPaint.getTextBounds(txt + name, 0, (txt + name).length(), nmb);

                nmPaint.setColor(Color.parseColor(nobleColor));
                nmPaint.setAntiAlias(true);
                //绘制Rect
                RectF rectF = new RectF(
                        left + avatarSize / 2 + borderWidth,
                        top + (avatarSize + borderWidth) / 5,
                        left + avatarSize + 2 * borderWidth + nobleSpacing + nmb.width() + endPadding,
                        top + (avatarSize + borderWidth) / 5 * 4);
                // The bar starts at the avatar's center, so the ringed circle drawn next covers
                // its rounded left end. Its height uses integer division: at one pixel per dp, (34
                // + 2) / 5 = 7 and 7 * 4 = 28, so the bar spans top + 7 to top + 28.
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, nmPaint);

                //填充头像
                nmPaint.setColor(Color.parseColor(nobleColor));
                // This circle runs from left to left + avatarSize + 2 * borderWidth, which leaves
                // a ring of borderWidth around the avatar drawn inside it.
                canvas.drawCircle(
                        left + avatarSize / 2 + borderWidth,
                        top + avatarSize / 2 + borderWidth, //头像中心点
                        avatarSize / 2 + borderWidth,        //半径
                        nmPaint);

                /**
                 * 绘制头像
                 */
                if (headBitmap != null && !headBitmap.isRecycled()) {
                    // The avatar is inset by borderWidth so it sits inside the ring. A missing or
                    // recycled bitmap is skipped, leaving only the colored disc.
                    RectF avatarF = new RectF(
                            left + borderWidth,
                            top + borderWidth,
                            left + borderWidth + avatarSize,
                            top + borderWidth + avatarSize);
                    //绘制圆形头像
                    canvas.drawBitmap(BitmapUtils.toRoundBitmap(headBitmap), null, avatarF, nmPaint);
                }

                /**
                 * 绘制勋章
                 */
                if (nobleBitmap != null && !nobleBitmap.isRecycled()) {
                    // The badge box is 2 * offset raw pixels wide and centered on the right edge
                    // of the ringed avatar, and it covers the lower half of the avatar vertically.
                    int offset = 40;
                    RectF nobleF = new RectF(
                            left + avatarSize + 2 * borderWidth - offset,
                            top + (avatarSize + borderWidth) / 2,
                            left + avatarSize + 2 * borderWidth + offset,
                            top + (avatarSize + borderWidth));
                    //绘制勋章
                    canvas.drawBitmap(nobleBitmap, null, nobleF, nmPaint);
                }

                /**
                 * 绘制弹幕
                 */
                nmPaint.setColor(textColor);
                // The baseline is (36 / 16) * 11 with integer division, which gives 2 * 11 = 22 at
                // one pixel per dp, inside the 7 to 28 bar. The x position matches the
                // nobleSpacing that measure() added.
                canvas.drawText(name + ":" + txt,
                        left + avatarSize + 2 * borderWidth + nobleSpacing,
                        top + (avatarSize + borderWidth) / 16 * 11,
                        nmPaint);

            } else if (type == 1) {
                /**
                 * 彩色普通弹幕
                 */
                Logger.d(logTag, "drawBackground__彩色弹幕");
                // Only the message's bounds are taken here. Their width sizes the bar, and their
                // height places both text lines.
                Paint txPaint = new Paint();
                txPaint.setTextSize(txtTextSize);
                Rect txb = new Rect();
                txPaint.getTextBounds(txt, 0, txt.length(), txb);

                if (blackNobleColor) {
                    txPaint.setColor(Color.parseColor("#2E000000"));
                } else {
                    txPaint.setColor(Color.parseColor(nobleColor));
                }

                txPaint.setAntiAlias(true);
                //绘制文字背景Rect
                RectF rectF = new RectF(
                        left + avatarSize / 2 + borderWidth,
                        top + avatarSize / 2 + borderWidth,
                        left + avatarSize + 2 * borderWidth + nameGap + txb.width() + endPadding,
                        top + avatarSize + borderWidth);
                // This bar spans only the lower half of the avatar box, so the name above it has
                // no background.
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, txPaint);

                //填充头像
                if (blackNobleColor) {
                    txPaint.setColor(Color.parseColor("#F8C05A"));
                } else {
                    txPaint.setColor(Color.parseColor(nobleColor));
                }
                canvas.drawCircle(
                        left + avatarSize / 2 + borderWidth,
                        top + avatarSize / 2 + borderWidth,
                        avatarSize / 2 + borderWidth,
                        txPaint);

                /**
                 * 绘制头像
                 */
                if (headBitmap != null && !headBitmap.isRecycled()) {
                    RectF avatarF = new RectF(
                            left + borderWidth,
                            top + borderWidth,
                            left + borderWidth + avatarSize,
                            top + borderWidth + avatarSize);
                    //绘制圆形头像
                    canvas.drawBitmap(BitmapUtils.toRoundBitmap(headBitmap), null, avatarF, txPaint);
                }

                /**
                 * 绘制名称
                 */
                txPaint.setTextSize(nameTextSize);

                //黑色时候昵称的色值为#E55751
                if (blackNobleColor) {
                    txPaint.setColor(Color.parseColor("#E55751"));
                } else {
                    txPaint.setColor(Color.parseColor(nobleColor));
                }

                // Each line centers the message's text height within one half of the avatar. For
                // example, with avatarSize 34, borderWidth 2 and text height 10, the name baseline
                // is top + 2 + 10 + (17 - 10) / 2 = top + 15, and the message baseline is 17 lower
                // at top + 32.
                canvas.drawText(name,
                        left + avatarSize + 2 * borderWidth + nameGap,
                        top + borderWidth + txb.height() + (avatarSize / 2 - txb.height()) / 2,
                        txPaint);

                /**
                 * 绘制弹幕
                 */
                txPaint.setTextSize(txtTextSize);
                txPaint.setColor(textColor);
                canvas.drawText(txt,
                        left + avatarSize + 2 * borderWidth + nameGap,
                        top + borderWidth + avatarSize / 2 + txb.height() + (avatarSize / 2 - txb.height()) / 2,
                        txPaint);
            }
        }
    }
}
