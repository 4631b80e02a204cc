/*
 * Draws live-room danmaku as custom bubbles for the DanmakuFlameMaster cache. When a danmaku
 * carries a HashMap in its tag, measure sizes it and drawBackground paints the whole bubble with
 * name, @ text and message, so drawText and drawStroke then draw nothing. The map's "danmuType"
 * picks the style: 11 and 12 give a tinted level bubble with an optional image, 13 a gradient
 * strip, and 14 a noble bubble with a round avatar and badge. Danmaku without a tag fall through
 * to SimpleTextCacheStuffer. Each draw helper writes paintWidth and paintHeight back and shares
 * the same Paint objects, so each sets its own color, style and shader before drawing.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.danmu.ShowingCacheStuffer;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.lib.util.DensityUtils;

import java.util.HashMap;

import la.ixlevel.live.callback.UserInfoCache;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

public class DanmuCacheStuffer extends SimpleTextCacheStuffer {
    public static ChangeQuickRedirect patchRedirect;

    private final static String TAG = ShowingCacheStuffer.class.getSimpleName();

    /**
     * Sizes below are converted from dp to pixels once, when the instance is created, through
     * DensityUtils.dp2px.
     */
    private final int paddingNormal = DensityUtils.dp2px(4);
    private final int paddingMini = DensityUtils.dp2px(2);
    private final int paddingLarge = DensityUtils.dp2px(12);
    private final int paddingSmall =DensityUtils.dp2px(3);

    /**
     * Raw pixel radius with no dp conversion, used by the level and gradient bubbles; the noble
     * bubble uses half the row height instead.
     */
    private final int cornerRadius = 8;
    private final int shadowColor = 0xff11003b;
    /**
     * Name color used when the danmaku's userId equals UserInfoCache.getUserId(); a valid
     * nickColor still overrides it.
     */
    private final int adminNameColor = 0xfff04442;
    private final int textColor = 0xffeeeeee;
    private final int atUserColor = 0xfff77311;
    private final int nameColor = 0xffbbbbbb;
    private final int textSize = DensityUtils.dp2px(14);

    private final int badgeHeightSmall = DensityUtils.dp2px(18);
    private final int nobleBadgeSize = DensityUtils.dp2px(26);
    private final int innerGap = DensityUtils.dp2px(2);
    private final int nameGap = DensityUtils.dp2px(12);
    private final int tagGap = DensityUtils.dp2px(6);
    private int paddingStart = DensityUtils.dp2px(16);
    /**
     * Paints are created once and reused by every draw call, so state such as color, style or
     * shader left by one danmaku carries into the next unless reset.
     */
    private Paint strokePaint;
    private Paint bubblePaint;

    private Paint nameTextPaint;
    private Paint textPaint;

    /**
     * Scratch rectangles that getTextBounds fills in drawGradientBubble.
     */
    private Rect nameBounds;
    private Rect atUserBounds;

    /**
     * Reused destination rectangle for the level bubble's image.
     */
    private RectF bitmapRect;
    /**
     * Row height for types 13 and 14, and the height measure reports for types 11 to 14.
     */
    private final int rowHeight = DensityUtils.dp2px(30);
    private final int gradientOffsetY = DensityUtils.dp2px(22);
    private final int offsetSmall = DensityUtils.dp2px(4);

    private Paint antiAliasPaint;

    /**
     * Both text paints are bold, anti-aliased and 14dp, with the same shadow offset 2px downward;
     * nameTextPaint draws names in the noble and gradient bubbles, and textPaint draws everything
     * else.
     */
    public DanmuCacheStuffer(){
        strokePaint = new Paint();
        bubblePaint = new Paint();
        nameTextPaint = new Paint();
        textPaint = new Paint();
        nameBounds = new Rect();
        atUserBounds = new Rect();
        bitmapRect = new RectF();
        antiAliasPaint = new Paint();
        antiAliasPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setShadowLayer(2f, 0f, 2f, shadowColor);
        nameTextPaint.setAntiAlias(true);
        nameTextPaint.setTextSize(textSize);
        nameTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        nameTextPaint.setShadowLayer(2f, 0f, 2f, shadowColor);
        bubblePaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float x, float y, TextPaint paint, boolean fromWorkerThread) {
        // When PatchProxy reports the call as handled by a redirected implementation, the body is
        // skipped; every method here except the constructor opens with this guard, each with its
        // own id.
        if (PatchProxy.proxy(new Object[]{danmaku, lineText, canvas, new Float(x), new Float(y), paint, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12303, new Class[]{BaseDanmaku.class, String.class, Canvas.class, Float.TYPE, Float.TYPE, TextPaint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null tag means drawBackground already painted the text, so the base class draws
        // only plain danmaku; the tag must be null or a HashMap, or the cast throws.
        if ((HashMap) danmaku.tag == null) {
            super.drawText(danmaku, lineText, canvas, x, y, paint, fromWorkerThread);
        }
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float x, float y, Paint paint) {
        if (PatchProxy.proxy(new Object[]{danmaku, lineText, canvas, new Float(x), new Float(y), paint}, this, patchRedirect, false, 12304, new Class[]{BaseDanmaku.class, String.class, Canvas.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as drawText: custom danmaku get no stroke from the base class.
        if ((HashMap) danmaku.tag == null) {
            super.drawStroke(danmaku, lineText, canvas, x, y, paint);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{danmaku, paint, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12305, new Class[]{BaseDanmaku.class, TextPaint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the same map keys the draw helpers use; with no tag the danmaku is measured as
        // plain text.
        HashMap param = (HashMap) danmaku.tag;
        if (param == null) {
            super.measure(danmaku, paint, fromWorkerThread);
            return;
        }
        //处理文本消息
        String atUser = (String) param.get("atUser");
        String name = (String) param.get("name");
        String txt = (String) param.get("txt");
        // Null parts count as empty, so the measured string covers the same three parts the draw
        // helpers lay out.
        String fullText = (name == null ? "" : name) + (txt == null ? "" : txt) + (atUser == null ? "" : atUser);
        String message = TextUtils.isEmpty(fullText) ? "" : fullText;

        paint.setTextSize(textSize);
        // Width comes from textPaint (bold, 14dp), not from the paint passed in, which only has
        // its text size set.
        float textWidth = textPaint.measureText(message);
        int danmuType = 0;
        // A missing danmuType counts as 0, which matches no branch below and leaves paintWidth and
        // paintHeight unchanged; a non-Integer value throws on the cast.
        Object danmuTypeTemp = param.get("danmuType");
        if (danmuTypeTemp != null)
            danmuType = (int) danmuTypeTemp;
        if (danmuType == 13) {
            // Example: if dp2px maps 1dp to 2px, tagGap is 12 and paddingStart 32, so 100px of
            // text gives width 144 and height 60.
            danmaku.paintWidth = (int) textWidth + tagGap + paddingStart;
            danmaku.paintHeight = rowHeight;
        } else if (danmuType == 14) {
            // Adds room for the 26dp noble badge, two inner gaps and the name gap; drawNobleBubble
            // applies the same formula to the three separate text widths.
            danmaku.paintWidth = (int) textWidth + nobleBadgeSize + innerGap * 2 + nameGap + paddingStart;
            danmaku.paintHeight = rowHeight;
        } else if (danmuType == 12 || danmuType == 11) {
            // Image slot width plus large padding on both sides and the small gap after the image;
            // drawLevelBubble later replaces this height with bubbleHeight.
            danmaku.paintWidth = (int) textWidth + headWidth + paddingLarge * 2 + paddingSmall;
            danmaku.paintHeight = rowHeight;
        }
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top)}, this, patchRedirect, false, 12306, new Class[]{BaseDanmaku.class, Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Plain danmaku get no background here; their text comes from the base class.
        HashMap param = (HashMap) danmaku.tag;
        if (param == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT);
        // Each helper below recomputes and overwrites the size measure set for its type.
        int danmuType = param.get("danmuType") == null ? 0 : (int) param.get("danmuType");
        if (danmuType == 14) {
            drawNobleBubble(danmaku, canvas, left, top, param);
        } else if (danmuType == 13) {
            drawGradientBubble(danmaku, canvas, left, top, param);
        } else if (danmuType == 11 || danmuType == 12) {
            drawLevelBubble(danmaku, canvas, left, top, param, danmuType);
        }
    }
    /**
     * Level bubble geometry for types 11 and 12: the image box is headWidth wide and headSize
     * tall, centred vertically in a bubble bubbleHeight tall.
     */
    private final int bubbleHeight = DensityUtils.dp2px(33);
    private final int headSize = DensityUtils.dp2px(19);
    private final int headWidth = DensityUtils.dp2px(28);
    private final int level11Fill = 0x7a005c2a;
    private final int level11Stroke = 0xff00602d;
    private final int level12Fill = 0x7a001b80;
    private final int level12Stroke = 0xff7491ff;
    /**
     * Picks fill and border colors by type, draws a filled and a 1px stroked rounded rectangle,
     * then the optional image and the name, @ text and message left to right on one baseline.
     */
    private void drawLevelBubble(BaseDanmaku danmaku, Canvas canvas, float left, float top, HashMap param, int danmuType) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top), param, new Integer(danmuType)}, this, patchRedirect, false, 12307, new Class[]{BaseDanmaku.class, Canvas.class, Float.TYPE, Float.TYPE, HashMap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both stay 0, fully transparent, for any type other than 11 or 12.
        int bubbleColor = 0;
        int strokeColor = 0;
        if (danmuType == 11) {
            bubbleColor = level11Fill;
            strokeColor = level11Stroke;
        } else if (danmuType == 12) {
            bubbleColor = level12Fill;
            strokeColor = level12Stroke;
        }

        int userId = param.get("userId") == null ? 0 : (int) param.get("userId");
        String atUser = (String) param.get("atUser");
        String name = (String) param.get("name");
        String txt = (String) param.get("txt");
        String nickColor = (String) param.get("nickColor");
        atUser = TextUtils.isEmpty(atUser) ? "" : atUser;
        name = name == null ? "" : name;
        txt = txt == null ? "" : txt;
        Bitmap cgzbBitmap = (Bitmap) param.get("cgzbBitmap");
        float nameWidth = textPaint.measureText(name);
        float txtWidth = textPaint.measureText(txt);
        float atUserWidth = textPaint.measureText(atUser);
        // The image slot is counted whether or not the image is present, so the width matches
        // measure's formula for the same text.
        float bubbleWidth = nameWidth + txtWidth + atUserWidth + headWidth + paddingLarge * 2 + paddingSmall;
        float bubbleHeight = this.bubbleHeight;
        danmaku.paintWidth = bubbleWidth;
        danmaku.paintHeight = bubbleHeight;
        RectF localRect = new RectF(left, top, left + bubbleWidth, top + bubbleHeight);
        // Clears a gradient shader left on the shared paint by a noble or gradient bubble, which
        // would otherwise replace the flat fill color.
        bubblePaint.setShader(null);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(bubbleColor);
        canvas.drawRoundRect(localRect, cornerRadius, cornerRadius, bubblePaint);
        bubblePaint.setColor(strokeColor);
        bubblePaint.setStyle(Paint.Style.STROKE);
        bubblePaint.setStrokeWidth(1);
        // The border is drawn after the fill over the same rectangle so the fill does not cover
        // it.
        canvas.drawRoundRect(localRect, cornerRadius, cornerRadius, bubblePaint);
        float startX = left + paddingLarge;
        // Bottom edge of the centred image box; text sits paddingNormal above it. In dp, a 33-high
        // bubble and a 19-high image put the image at top+7 to top+26 and the baseline at top+22.
        float baselineY = (this.bubbleHeight - headSize) / 2.0F + top + headSize;
        // Drawing a recycled bitmap throws, so such an image is skipped and the name starts right
        // after the left padding.
        if (cgzbBitmap != null && !cgzbBitmap.isRecycled()) {
            float bitmapTop = (this.bubbleHeight - headSize) / 2.0F + top;
            float bitmapBottom = baselineY;
            float bitmapLeft = startX;
            float bitmapRight = bitmapLeft + headWidth;
            bitmapRect.set(bitmapLeft, bitmapTop, bitmapRight, bitmapBottom);
            canvas.drawBitmap(cgzbBitmap, null, bitmapRect, bubblePaint);
            startX += headWidth + paddingSmall;
        }
        // Name color precedence: nameColor, then adminNameColor for the current user's own id,
        // then a valid nickColor, which wins over both.
        textPaint.setColor(nameColor);
        if (userId == UserInfoCache.getUserId()) {
            textPaint.setColor(adminNameColor);
        }
        if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isValidColor(nickColor)) {
            textPaint.setColor(Color.parseColor(nickColor));
        }
        canvas.drawText(name, startX, baselineY - paddingNormal, textPaint);
        // Parts here are separated by a fixed 2px, where the other bubbles use paddingMini.
        startX += nameWidth + 2;
        if (!TextUtils.isEmpty(atUser)) {
            textPaint.setColor(atUserColor);
            canvas.drawText(atUser, startX, baselineY - paddingNormal, textPaint);
            startX += atUserWidth + 2;
        }
        textPaint.setColor(textColor);
        canvas.drawText(txt, startX, baselineY - paddingNormal, textPaint);
    }

    /**
     * Draws a pill-shaped gradient bubble with a circular avatar at its left end, a white ring
     * around it and a noble badge overlapping the avatar, followed by name, @ text and message.
     */
    private void drawNobleBubble(BaseDanmaku danmaku, Canvas canvas, float left, float top, HashMap param) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top), param}, this, patchRedirect, false, 12308, new Class[]{BaseDanmaku.class, Canvas.class, Float.TYPE, Float.TYPE, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        int userId = param.get("userId") == null ? 0 : (int) param.get("userId");
        String atUser = (String) param.get("atUser");
        String name = (String) param.get("name");
        String txt = (String) param.get("txt");
        String nickColor = (String) param.get("nickColor");
        atUser = TextUtils.isEmpty(atUser) ? "" : atUser;
        name = name == null ? "" : name;
        txt = txt == null ? "" : txt;
        Bitmap headBitmap = (Bitmap) param.get("headBitmap");
        Bitmap nobleBitmap = (Bitmap) param.get("nobleBitmap");
        String nobleColor = (String) param.get("nobleColor");
        float nameWidth = textPaint.measureText(name);
        float txtWidth = textPaint.measureText(txt);
        float atUserWidth = textPaint.measureText(atUser);
        Rect textRect = new Rect();
        textPaint.getTextBounds(name, 0, name.length(), textRect);
        float nameTextHeight = textRect.height();
        // Centres the name's ink height in the row: baseline = top + (rowHeight + height) / 2, so
        // a 60px row and 28px text give top + 44.
        float baselineOffset = (rowHeight - nameTextHeight) / 2;
        float baselineY = top + rowHeight - baselineOffset;
        // Half the row height as corner radius turns the ends into semicircles; integer division
        // drops half a pixel when the row height is odd.
        float badgeRad = rowHeight / 2;
        float bubbleWidth = nameWidth + txtWidth + atUserWidth + nobleBadgeSize + innerGap * 2 + nameGap + paddingStart;
        float bubbleHeight = rowHeight;
        danmaku.paintWidth = bubbleWidth;
        danmaku.paintHeight = bubbleHeight;
        RectF localRect = new RectF();
        float bottom = top + rowHeight;
        // nobleColor must be non-null with at least six characters; its last six are reused with
        // alpha CC at the start and 00 at the end, so "#FF123456" gives "#CC123456" fading to
        // "#00123456".
        String prefix = nobleColor.substring(nobleColor.length() - 6, nobleColor.length());
        String startColor = "#" + "CC" + prefix;
        String endColor = "#" + "00" + prefix;
        // The gradient runs diagonally across the bubble from top-left to bottom-right.
        LinearGradient linearGradient = new LinearGradient(left, top, left + bubbleWidth, top + bubbleHeight, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.MIRROR);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setShader(linearGradient);
        localRect.set(left, top, left + bubbleWidth, bottom);
        canvas.drawRoundRect(localRect, badgeRad, badgeRad, bubblePaint);
        if (headBitmap != null && !headBitmap.isRecycled()) {
            // The avatar fills a square one row height wide at the bubble's left end.
            localRect.set(left, top, left + rowHeight, bottom);
            // toCircleBitmap runs on every draw, and only the local variable takes its result; the
            // map keeps the bitmap it held.
            headBitmap = BitmapUtils.toCircleBitmap(headBitmap);
            canvas.drawBitmap(headBitmap, null, localRect, bubblePaint);
        }
        float strokeWidth = 0.5f;
        // Ring radius is half the row plus half the stroke, drawn 2px inside; with innerGap of 4px
        // the stroke is 4 / 2 + 0.5 = 2.5px. The ring is drawn even without an avatar.
        float headRad = rowHeight / 2.0f + strokeWidth;
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(innerGap / 2 + strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(left + headRad, top + headRad, headRad - 2, strokePaint);
        if (nobleBitmap != null && !nobleBitmap.isRecycled()) {
            // The badge box spans 0.72 to 1.44 row heights across and 0.36 to 1 down, so a 60px
            // row puts it at x 43.2 to 86.4 and y 21.6 to 60, over the avatar's lower right.
            localRect.set(left + rowHeight * 0.72f, top + rowHeight * 0.36f, left + rowHeight * 1.44f, top + rowHeight);
            canvas.drawBitmap(nobleBitmap, null, localRect, bubblePaint);
            // Text moves past the badge only when the badge is drawn; without it the name starts
            // at the bubble's left edge.
            left = rowHeight * 1.44f + paddingMini + left;
        }
        nameTextPaint.setColor(nameColor);
        if (userId == UserInfoCache.getUserId()) {
            nameTextPaint.setColor(adminNameColor);
        }
        if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isValidColor(nickColor)) {
            nameTextPaint.setColor(Color.parseColor(nickColor));
        }
        canvas.drawText(name, left, baselineY, nameTextPaint);
        left = left + (nameWidth + paddingMini);
        if (!TextUtils.isEmpty(atUser)) {
            textPaint.setColor(atUserColor);
            canvas.drawText(atUser, left, baselineY, textPaint);
            left += atUserWidth + paddingMini;
        }
        textPaint.setColor(textColor);
        canvas.drawText(txt, left, baselineY, textPaint);
    }

    /**
     * Draws a gradient strip with no avatar, gradientOffsetY tall and shifted offsetSmall down
     * inside the row, then name, @ text and message starting two inner gaps in.
     */
    private void drawGradientBubble(BaseDanmaku danmaku, Canvas canvas, float left, float top, HashMap param) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top), param}, this, patchRedirect, false, 12309, new Class[]{BaseDanmaku.class, Canvas.class, Float.TYPE, Float.TYPE, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        int userId = param.get("userId") == null ? 0 : (int) param.get("userId");
        String atUser = (String) param.get("atUser");
        String name = (String) param.get("name");
        String txt = (String) param.get("txt");
        String nickColor = (String) param.get("nickColor");
        atUser = TextUtils.isEmpty(atUser) ? "" : atUser;
        name = name == null ? "" : name;
        txt = txt == null ? "" : txt;
        Bitmap headBitmap = (Bitmap) param.get("headBitmap");
        String nobleColor = (String) param.get("nobleColor");
        float nameWidth = textPaint.measureText(name);
        float txtWidth = textPaint.measureText(txt);
        float atUserWidth = textPaint.measureText(atUser);
        Rect textRect = new Rect();
        textPaint.getTextBounds(name, 0, name.length(), textRect);
        float nameTextHeight = textRect.height();
        float baselineOffset = (rowHeight - nameTextHeight) / 2;
        float baselineY = top + rowHeight - baselineOffset;
        // This overwrites the size set in measure(), using the same formula measure() uses for
        // type 13.
        float bubbleWidth = nameWidth + txtWidth + atUserWidth + tagGap + paddingStart;
        danmaku.paintWidth = bubbleWidth;
        danmaku.paintHeight = rowHeight;
        RectF localRect = new RectF();
        // In dp the strip runs from top+4 to top+26 within a 30-high row.
        float bubbleTop = top + offsetSmall;
        float bubbleBottom = top + gradientOffsetY + offsetSmall;
        // Only the first character is dropped, so nobleColor must be non-null and "#" plus six hex
        // digits for the "#CC" and "#00" strings to parse; Color.parseColor throws
        // IllegalArgumentException otherwise.
        String prefix = nobleColor.substring(1);
        String startColor = "#" + "CC" + prefix;
        String endColor = "#" + "00" + prefix;
        LinearGradient linearGradient = new LinearGradient(left, bubbleTop, left + bubbleWidth, bubbleBottom, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.MIRROR);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setShader(linearGradient);
        localRect.set(left, bubbleTop, left + bubbleWidth, bubbleBottom);
        canvas.drawRoundRect(localRect, cornerRadius, cornerRadius, bubblePaint);
        // Same name color precedence as the other bubbles; nameTextPaint is reset here because the
        // noble bubble leaves its last color on it.
        nameTextPaint.setColor(nameColor);
        if (userId == UserInfoCache.getUserId()) {
            nameTextPaint.setColor(adminNameColor);
        }
        if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isValidColor(nickColor)) {
            nameTextPaint.setColor(Color.parseColor(nickColor));
        }
        // Text starts two inner gaps from the bubble's left edge, and the width formula keeps
        // tagGap of room after it.
        float startX = left + innerGap * 2;
        nameTextPaint.getTextBounds(name, 0, name.length(), nameBounds);
        canvas.drawText(name, startX, baselineY, nameTextPaint);
        startX += nameWidth + paddingMini;
        if (!TextUtils.isEmpty(atUser)) {
            textPaint.setColor(atUserColor);
            textPaint.getTextBounds(atUser, 0, atUser.length(), atUserBounds);
            canvas.drawText(atUser, startX, baselineY, textPaint);
            startX += atUserWidth + paddingMini;
        }
        textPaint.setColor(textColor);
        canvas.drawText(txt, startX, baselineY, textPaint);
    }

}
