/*
 * Measures and paints danmaku whose tag is a HashMap of display data, and defers to
 * SimpleTextCacheStuffer when the tag is null. For tagged items, measure sizes the item from its
 * text and danmuType, drawText and drawStroke draw nothing, and drawBackground paints the whole
 * item. Types 11 and 12 get a pill with a badge, type 13 a gradient bubble with an avatar, and
 * type 14 a gradient bubble with an avatar and a noble badge. Other types are neither sized nor
 * drawn here. The Paint fields are reused across calls, so each draw method sets the colors and
 * shaders it needs.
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
import la.ixlevel.live.callback.UserInfoCache;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

/**
 * 弹幕缓存池
 */

public class DanmuTextCacheStuffer extends SimpleTextCacheStuffer {

    /**
     * Static redirect checked by PatchProxy.proxy at the start of every overridden and private
     * method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ShowingCacheStuffer.class.getSimpleName();
    /**
     * Used only by the type 11/12 layout, which places its text baseline this far above the icon's
     * bottom edge.
     */
    private final int baselineOffset = DensityUtils.dp(4);
    private final int gap = DensityUtils.dp(2);
    private final int shadowColor = 0xff11003b;
    private final int selfColor = 0xfff04442;
    private final int textColor = 0xffeeeeee;
    private final int atUserColor = 0xfff77311;
    private final int nameColor = 0xffbbbbbb;
    private final int nameTextSize = DensityUtils.dp(14);
    /**
     * The padding and spacing values below are summed into bubble widths both in measure and in
     * the draw methods, so the two must change together.
     */
    private final int type13Padding = DensityUtils.dp(18);
    private final int type14Padding = DensityUtils.dp(26);
    private final int strokeWidth = DensityUtils.dp(2);
    private final int type14Spacing = DensityUtils.dp(12);
    private final int type13Spacing = DensityUtils.dp(6);
    private int endPadding = DensityUtils.dp(16);
    /**
     * Shared across all items drawn by this instance; each draw overwrites the color, style or
     * shader it uses.
     */
    private Paint ringPaint = new Paint();
    private Paint bubblePaint = new Paint();
    private Paint namePaint = new Paint();
    private Paint textPaint = new Paint();
    private Rect nameBounds = new Rect();
    private Rect atUserBounds = new Rect();
    private RectF avatarRect = new RectF();

    private final int bubbleHeight = DensityUtils.dp(30);
    private final int headSize = DensityUtils.dp(22);
    private final int gradientMargin = DensityUtils.dp(4);

    private Paint circlePaint = new Paint();

    /**
     * Layout sizes for the type 11/12 pill: padding at each end, pill height, and badge icon
     * height.
     */
    private final int horizontalPadding = DensityUtils.dp(12), itemHeight = DensityUtils.dp(33), iconSize = DensityUtils.dp(19);

    private final int avatarWidth = DensityUtils.dp(28), avatarSpacing = DensityUtils.dp(3);

    /**
     * Fill and stroke color pairs; drawBadgeBubble picks the pair by type, 11 or 12.
     */
    private final int type11Fill = 0x7a005c2a, type11Stroke = 0xff00602d,
            type12Fill = 0x7a001b80, type12Stroke = 0xff7491ff;

    /**
     * Sets text size, bold typeface and shadow on the text paints once; the draw methods measure
     * with textPaint and rely on that size.
     */
    public DanmuTextCacheStuffer() {
        circlePaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(nameTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setShadowLayer(2, 0, 2, shadowColor);
        namePaint.setAntiAlias(true);
        namePaint.setTextSize(nameTextSize);
        namePaint.setTypeface(Typeface.DEFAULT_BOLD);
        namePaint.setShadowLayer(2, 0, 2, shadowColor);
        bubblePaint.setAntiAlias(true);
        ringPaint.setAntiAlias(true);
    }

    /**
     * Tagged danmaku get all their text from drawBackground, so only untagged ones are drawn here.
     */
    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{danmaku, lineText, canvas, new Float(left), new Float(top), paint,
                        new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12347,
                new Class[]{BaseDanmaku.class, String.class, Canvas.class, float.class, float.class, TextPaint.class,
                        boolean.class}, void.class).isSupported) {
            return;
        }
        HashMap tag = (HashMap) danmaku.tag;
        if (tag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }

    }

    /**
     * As in drawText, the stroke pass applies only to untagged danmaku.
     */
    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (PatchProxy.proxy(new Object[]{danmaku, lineText, canvas, new Float(left), new Float(top), paint}, this,
                changeQuickRedirect, false, 12348,
                new Class[]{BaseDanmaku.class, String.class, Canvas.class, float.class, float.class, Paint.class},
                void.class).isSupported) {
            return;
        }
        HashMap tag = (HashMap) danmaku.tag;
        if (tag == null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

    /**
     * For tagged danmaku, sizes the item by measuring the name, message and @-user joined
     * together, then adding type-specific padding.
     */
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{danmaku, paint, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 12349, new Class[]{BaseDanmaku.class, TextPaint.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        HashMap tag = (HashMap) danmaku.tag;
        if (tag == null) {
            super.measure(danmaku, paint, fromWorkerThread);
        } else {
            String atUser = (String) tag.get("atUser");
            String userName = (String) tag.get("name");
            String msg = (String) tag.get("txt");
            // Null parts count as empty, so a tag with no strings measures as width 0 plus
            // padding.
            String txt = (userName == null ? "" : userName) + (msg == null ? "" : msg) + (atUser == null ? "" : atUser);
            txt = TextUtils.isEmpty(txt) ? "" : txt;
            // Changes the text size on the caller's paint so the measurement matches nameTextSize,
            // which the draw methods use.
            paint.setTextSize(nameTextSize);
            int textWidth = (int) paint.measureText(txt);
            // A missing danmuType becomes 0, which matches no branch and leaves paintWidth and
            // paintHeight unchanged.
            int danmuType = tag.get("danmuType") == null ? 0 : (int) tag.get("danmuType");
            if (danmuType == 13) {
                // Adds the arguments 18 + 2×2 + 6 + 16 = 44 before DensityUtils.dp conversion;
                // each draw method recomputes its width with the same terms.
                danmaku.paintWidth = textWidth + type13Padding + strokeWidth * 2 + type13Spacing + endPadding;
                danmaku.paintHeight = bubbleHeight;
            } else if (danmuType == 14) {
                danmaku.paintWidth = textWidth + type14Padding + strokeWidth * 2 + type14Spacing + endPadding;
                danmaku.paintHeight = bubbleHeight;
            } else if (danmuType == 12 || danmuType == 11) {
                // Adds 28 + 12×2 + 3 = 55 before conversion; the badge width is reserved even when
                // no badge bitmap will be drawn.
                danmaku.paintWidth = textWidth + avatarWidth + horizontalPadding * 2 + avatarSpacing;
                danmaku.paintHeight = itemHeight;
            }
        }
    }

    /**
     * Dispatches tagged danmaku by danmuType to the bubble painters; untagged ones keep no
     * background.
     */
    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top)}, this,
                changeQuickRedirect, false, 12350,
                new Class[]{BaseDanmaku.class, Canvas.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        HashMap tag = (HashMap) danmaku.tag;
        if (tag == null) return;
        canvas.drawColor(Color.TRANSPARENT);
        int danmuType = tag.get("danmuType") == null ? 0 : (int) tag.get("danmuType");
        if (danmuType == 14) {
            drawNobleBubble(danmaku, canvas, left, top, tag);
        } else if (danmuType == 13) {
            drawHeadBubble(danmaku, canvas, left, top, tag);
        } else if (danmuType == 11 || danmuType == 12) {
            drawBadgeBubble(danmaku, canvas, left, top, tag, danmuType);
        }
    }

    /**
     * Paints a filled and stroked pill, an optional badge bitmap, then the name, @-user and
     * message in a row.
     */
    private void drawBadgeBubble(BaseDanmaku danmaku, Canvas canvas, float left, float top, HashMap tag, int type) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top), tag, new Integer(type)},
                this, changeQuickRedirect, false, 12351,
                new Class[]{BaseDanmaku.class, Canvas.class, float.class, float.class, HashMap.class, int.class},
                void.class).isSupported) {
            return;
        }
        // A type other than 11 or 12 leaves both colors 0.
        int fillColor = 0, strokeColor = 0;
        if (type == 11) {
            fillColor = type11Fill;
            strokeColor = type11Stroke;
        } else if (type == 12) {
            fillColor = type12Fill;
            strokeColor = type12Stroke;
        }
        int userId = tag.get("userId") == null ? 0 : (int) tag.get("userId");
        String atUser = (String) tag.get("atUser");
        String userName = (String) tag.get("name");
        String msg = (String) tag.get("txt");
        String color = (String) tag.get("nickColor");
        atUser = TextUtils.isEmpty(atUser) ? "" : atUser;
        userName = userName == null ? "" : userName;
        msg = msg == null ? "" : msg;
        Bitmap badgeBitmap = (Bitmap) tag.get("cgzbBitmap");
        float nickWidth = textPaint.measureText(userName);
        float msgWidth = textPaint.measureText(msg);
        float atWidth = textPaint.measureText(atUser);
        // Recomputes the size from the current text and writes it back, replacing what measure
        // stored.
        float width = msgWidth + nickWidth + atWidth + avatarWidth + horizontalPadding * 2 + avatarSpacing;
        float height = itemHeight;
        danmaku.paintWidth = width;
        danmaku.paintHeight = height;
        RectF bubble = new RectF(left, top, left + width, top + height);

        bubblePaint.setShader(null);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(fillColor);
        // Fills, then strokes, the same rectangle; a corner radius of half the height makes the
        // ends semicircles.
        canvas.drawRoundRect(bubble, height / 2, height / 2, bubblePaint);
        bubblePaint.setColor(strokeColor);
        bubblePaint.setStyle(Paint.Style.STROKE);
        bubblePaint.setStrokeWidth(1);
        canvas.drawRoundRect(bubble, height / 2, height / 2, bubblePaint);
        // Restores FILL so the badge bitmap is not drawn with the stroke style.
        bubblePaint.setStyle(Paint.Style.FILL);

        left += horizontalPadding;

        // Moves top to the bottom edge of an icon centred vertically: with itemHeight 99 and
        // iconSize 57, top grows by 21 + 57 = 78.
        top = top + ((float) itemHeight - iconSize) / 2 + iconSize;

        // The cursor moves past the badge area only when a usable bitmap is drawn; otherwise the
        // name starts at the left padding.
        if (badgeBitmap != null && !badgeBitmap.isRecycled()) {
            float avatarTop = top - iconSize,
                    avatarLeft = left, avatarRight = left + avatarWidth, avatarBottom = top;
            avatarRect.set(avatarLeft, avatarTop, avatarRight, avatarBottom);
            canvas.drawBitmap(badgeBitmap, null, avatarRect, bubblePaint);
            left = left + avatarWidth + avatarSpacing;
        }

        // Color precedence: default gray, then the self color when userId matches the cached user,
        // then a valid nickColor string, which overrides both.
        textPaint.setColor(nameColor);
        if (userId == UserInfoCache.getUserId()) {
            textPaint.setColor(selfColor);
        }
        if (!TextUtils.isEmpty(color) && ColorStringUtils.isColor(color)) {
            textPaint.setColor(Color.parseColor(color));
        }

        float baseLine = top - baselineOffset;
        canvas.drawText(userName, left, baseLine, textPaint);
        // A fixed 2-pixel gap separates the name, @-user and message.
        left += (nickWidth + 2);

        if (!TextUtils.isEmpty(atUser)) {
            textPaint.setColor(atUserColor);
            canvas.drawText(atUser, left, baseLine, textPaint);
            left += (atWidth + 2);
        }

        textPaint.setColor(textColor);
        canvas.drawText(msg, left, baseLine, textPaint);
    }

    /**
     * Paints a diagonal gradient pill tinted by nobleColor, a round avatar filling the pill's
     * height, a white ring, an optional noble badge, then the text row.
     */
    private void drawNobleBubble(BaseDanmaku danmaku, Canvas canvas, float left, float top, HashMap tag) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top), tag}, this,
                changeQuickRedirect, false, 12352,
                new Class[]{BaseDanmaku.class, Canvas.class, float.class, float.class, HashMap.class},
                void.class).isSupported) {
            return;
        }
        int userId = tag.get("userId") == null ? 0 : (int) tag.get("userId");
        String atUser = (String) tag.get("atUser");
        String userName = (String) tag.get("name");
        String msg = (String) tag.get("txt");
        String color = (String) tag.get("nickColor");
        atUser = TextUtils.isEmpty(atUser) ? "" : atUser;
        userName = userName == null ? "" : userName;
        msg = msg == null ? "" : msg;
        Bitmap headBitmap = (Bitmap) tag.get("headBitmap");
        Bitmap nobleBitmap = (Bitmap) tag.get("nobleBitmap");
        String nobleColor = (String) tag.get("nobleColor");
        float nickWidth = textPaint.measureText(userName);
        float msgWidth = textPaint.measureText(msg);
        float atWidth = textPaint.measureText(atUser);
        Rect bounds = new Rect();
        textPaint.getTextBounds(userName, 0, userName.length(), bounds);
        float nameHeight = bounds.height();
        // Centers the name's ink box: with bubbleHeight 90 and nameHeight 30, baseTop is 30 and
        // the baseline sits at top + 56.
        float baseTop = (bubbleHeight - nameHeight) / 2;
        float baseLine = top + bubbleHeight - baseTop - 4;
        float width = nickWidth + msgWidth + atWidth + type14Padding + strokeWidth * 2 + type14Spacing + endPadding;
        float height = bubbleHeight;
        danmaku.paintWidth = width;
        danmaku.paintHeight = height;
        RectF tempRect = new RectF();
        LinearGradient gradient;
        // Keeps only the last six characters of nobleColor; "#FF123456" gives "123456", so start
        // is "#CC123456" and end "#00123456", fading to transparent.
        String startColor = nobleColor.substring(nobleColor.length() - 6, nobleColor.length());
        String start = "#CC" + startColor;
        String end = "#00" + startColor;
        // The gradient runs from the top-left to the bottom-right corner of the bubble and mirrors
        // beyond it.
        gradient = new LinearGradient(left, top, left + width, top + height,
                Color.parseColor(start), Color.parseColor(end), Shader.TileMode.MIRROR);
        bubblePaint.setShader(gradient);
        tempRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(tempRect,
                bubbleHeight / 2, bubbleHeight / 2, bubblePaint);

        if (headBitmap != null && !headBitmap.isRecycled()) {
            // The avatar is a square as tall as the bubble, cropped to a circle before drawing.
            tempRect.set(left, top, left + height, top + height);
            headBitmap = BitmapUtils.toCircle(headBitmap);
            canvas.drawBitmap(headBitmap, null, tempRect, bubblePaint);
        }
        // Radius half the bubble height plus 0.5, drawn 2 pixels smaller so the ring lies just
        // inside the avatar's edge.
        float radius = height / 2 + 0.5f;
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(strokeWidth / 2 + 0.5f);
        ringPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(left + radius, top + radius, radius - 2, ringPaint);


        if (nobleBitmap != null && !nobleBitmap.isRecycled()) {
            // Places the badge over the avatar's lower right, from 0.72 to 1.44 of bubbleHeight
            // across and from 0.36 of it down to the bottom; with bubbleHeight 90 that is x
            // 64.8–129.6 and y 32.4–90.
            tempRect.set(left + bubbleHeight * 0.72f, top + bubbleHeight * 0.36f,
                    left + bubbleHeight * 1.44f, top + bubbleHeight);
            canvas.drawBitmap(nobleBitmap, null, tempRect, bubblePaint);
            // The text cursor moves past the avatar only here, when the noble badge is drawn.
            left = left + bubbleHeight * 1.44f + gap;
        }

        namePaint.setColor(nameColor);
        if (userId == UserInfoCache.getUserId()) {
            namePaint.setColor(selfColor);
        }
        if (!TextUtils.isEmpty(color) && ColorStringUtils.isColor(color)) {
            namePaint.setColor(Color.parseColor(color));
        }
        // The name uses namePaint, whose color follows the same precedence as in drawBadgeBubble;
        // the @-user and message use textPaint.
        canvas.drawText(userName, left, baseLine, namePaint);
        left += (nickWidth + gap);

        if (!TextUtils.isEmpty(atUser)) {
            textPaint.setColor(atUserColor);
            canvas.drawText(atUser, left, baseLine, textPaint);
            left += (atWidth + gap);
        }

        textPaint.setColor(textColor);
        canvas.drawText(msg, left, baseLine, textPaint);
    }

    /**
     * Paints a gradient band headSize tall, offset gradientMargin from the top, with a round
     * avatar at its left, a white ring, then the text row.
     */
    private void drawHeadBubble(BaseDanmaku danmaku, Canvas canvas, float left, float top, HashMap tag) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top), tag}, this,
                changeQuickRedirect, false, 12353,
                new Class[]{BaseDanmaku.class, Canvas.class, float.class, float.class, HashMap.class},
                void.class).isSupported) {
            return;
        }

        int userId = tag.get("userId") == null ? 0 : (int) tag.get("userId");
        String atUser = (String) tag.get("atUser");
        String userName = (String) tag.get("name");
        String msg = (String) tag.get("txt");
        String color = (String) tag.get("nickColor");
        atUser = TextUtils.isEmpty(atUser) ? "" : atUser;
        userName = userName == null ? "" : userName;
        msg = msg == null ? "" : msg;
        Bitmap headBitmap = (Bitmap) tag.get("headBitmap");
        String nobleColor = (String) tag.get("nobleColor");
        float nickWidth = textPaint.measureText(userName);
        float msgWidth = textPaint.measureText(msg);
        float atWidth = textPaint.measureText(atUser);
        Rect bounds = new Rect();
        textPaint.getTextBounds(userName, 0, userName.length(), bounds);
        float nameHeight = bounds.height();
        float baseTop = (bubbleHeight - nameHeight) / 2;
        float baseLine = top + bubbleHeight - baseTop - 4;
        float width = nickWidth + msgWidth + atWidth + type13Padding + strokeWidth * 2 + type13Spacing + endPadding;
        float height = bubbleHeight;
        danmaku.paintWidth = width;
        danmaku.paintHeight = height;
        RectF tempRect = new RectF();
        LinearGradient gradient;
        // Drops only the first character of nobleColor; "#123456" gives "#CC123456" and
        // "#00123456", unlike drawNobleBubble, which keeps the last six characters.
        String startColor = nobleColor.substring(1, nobleColor.length());
        String start = "#CC" + startColor;
        String end = "#00" + startColor;
        // The gradient and band span the avatar's height, from gradientMargin to headSize +
        // gradientMargin below top, not the full bubbleHeight.
        gradient = new LinearGradient(left, top + gradientMargin, left + width, top + headSize + gradientMargin,
                Color.parseColor(start), Color.parseColor(end), Shader.TileMode.MIRROR);
        bubblePaint.setShader(gradient);
        tempRect.set(left, top + gradientMargin, left + width, top + headSize + gradientMargin);
        canvas.drawRoundRect(tempRect,
                bubbleHeight / 2, bubbleHeight / 2, bubblePaint);

        // the ring is drawn around the avatar position even when no avatar is shown
        float circleLeft = left;
        // The cursor moves past the avatar and a gap only when a usable head bitmap is drawn.
        if (headBitmap != null && !headBitmap.isRecycled()) {
            tempRect.set(left, top + gradientMargin, left + headSize, top + headSize + gradientMargin);
            headBitmap = BitmapUtils.toCircle(headBitmap);
            canvas.drawBitmap(headBitmap, null, tempRect, bubblePaint);
            left = left + headSize + gap;
        }
        // Ring radius half of headSize plus 0.5, drawn 2 pixels smaller, centred on the avatar
        // square.
        float radius = headSize / 2 + 0.5f;
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(strokeWidth / 2 + 0.5f);
        ringPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(circleLeft + radius, top + gradientMargin + radius, radius - 2, ringPaint);

        namePaint.setColor(nameColor);
        if (userId == UserInfoCache.getUserId()) {
            namePaint.setColor(selfColor);
        }
        if (!TextUtils.isEmpty(color) && ColorStringUtils.isColor(color)) {
            namePaint.setColor(Color.parseColor(color));
        }
        namePaint.getTextBounds(userName, 0, userName.length(), nameBounds);
        canvas.drawText(userName, left, baseLine, namePaint);
        left += (nickWidth + gap);

        if (!TextUtils.isEmpty(atUser)) {
            textPaint.setColor(atUserColor);
            textPaint.getTextBounds(atUser, 0, atUser.length(), atUserBounds);
            canvas.drawText(atUser, left, baseLine, textPaint);
            left += (atWidth + gap);
        }

        textPaint.setColor(textColor);
        canvas.drawText(msg, left, baseLine, textPaint);
    }

}
