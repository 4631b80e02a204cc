/*
 * Measures and paints danmaku whose tag is a map of fields: name, txt, atUser, danmuType,
 * nickColor, nobleColor and head and noble bitmaps. Types 1 (colour) and 2 (noble) are drawn
 * entirely in drawBackground as a pill with a fading gradient, a circular avatar with a white
 * ring, an optional noble icon, the name, an optional at-user and the content. measure and
 * drawBackground compute paintWidth and paintHeight with the same formulas, so both must change
 * together. Untagged danmaku go to the parent's measure, drawText and drawStroke. Tagged ones skip
 * the parent's text and stroke, because drawBackground has already drawn the text.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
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
import com.cydezo.lib.util.Logger;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class NobleDanmuCacheStuffer extends SpannedCacheStuffer {
    public static ChangeQuickRedirect patchRedirect;
    private final static String LOG_TAG = ShowingCacheStuffer.class.getSimpleName();
    private final int greyColor = 0xFFEEEEEE;
    private final int pinkColor = 0xFFF77311;
    private final int lightGreyColor = 0xFFDDDDDD;
    private final int nameTextSize = DensityUtils.dp2px(11);
    private final int contentTextSize = DensityUtils.dp2px(13);
    private final int badgeHeight = DensityUtils.dp2px(18);
    private final int nobleBadgeSize = DensityUtils.dp2px(26);
    // 贵族弹幕描边、头像描边
    private final int padding = DensityUtils.dp2px(2);
    private final int nobleGap = DensityUtils.dp2px(12);
    private final int spacing = DensityUtils.dp2px(6);
    /**
     * Trailing space added to the width of both badge types after the content.
     */
    private int endMargin = DensityUtils.dp2px(16);

    /**
     * These paints are reused for every danmaku. Colour, size and shadow are set again before each
     * use, but settings that are not reset, such as the bold typeface, carry over between calls.
     */
    private Paint strokePaint = new Paint();
    private Paint bgPaint = new Paint();
    private Paint textPaint = new Paint();
    private Rect nameBounds = new Rect();
    private Rect contentBounds = new Rect();
    /**
     * atBounds is refreshed only when an at-user is drawn. The content position ignores it when
     * atUser is empty, so a stale width from an earlier danmaku does not shift the content.
     */
    private Rect atBounds = new Rect();
    /**
     * Both paths are reset before each use, so no earlier shape leaks into the next draw.
     */
    private Path colorPath = new Path();
    private Path noblePath = new Path();

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{danmaku, paint, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12219, new Class[]{BaseDanmaku.class, TextPaint.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A danmaku without a tag map is measured by the parent as plain text.
        HashMap tagData = (HashMap) danmaku.tag;
        if (tagData == null) {
            super.measure(danmaku, paint, fromWorkerThread);
        } else {
            String atUser = (String) tagData.get("atUser");
            String name = (String) tagData.get("name");
            String content = (String) tagData.get("txt");
            // Null name and content become empty strings so that measureText always gets a string.
            String safeName = name == null ? "" : name;
            String safeContent = content == null ? "" : content;

            // The name is measured at 11 dp; the content and at-user at 13 dp, the same sizes
            // drawBackground uses for them.
            paint.setTextSize(nameTextSize);
            float nameWidth = paint.measureText(safeName);
            paint.setTextSize(contentTextSize);
            float contentWidth = paint.measureText(safeContent);
            float atWidth = paint.measureText(atUser == null ? "" : atUser);
            int danmuType = 0;
            Object danmuTypeObj = tagData.get("danmuType");
            if (danmuTypeObj != null) {
                // danmuType must be stored as an Integer. A missing type stays 0, matches neither
                // branch, and leaves paintWidth and paintHeight unchanged.
                danmuType = (Integer) danmuTypeObj;
            }
            if (danmuType == BadgeReplacementSpan.TYPE_COLOR) {
                Logger.Printer.print(LOG_TAG, (Object) "measure__彩色弹幕");
                // Example at density 2 (badgeHeight 36, padding 4, spacing 12, endMargin 32), with
                // name 50 px, content 100 px and no at-user: width = 50 + 100 + 0 + 36 + 8 + 12 +
                // 32 = 238 and height = 8 + 36 = 44.
                danmaku.paintWidth = nameWidth + contentWidth + atWidth + badgeHeight + padding * 2 + spacing + endMargin;
                danmaku.paintHeight = padding * 2 + badgeHeight;
            } else if (danmuType == BadgeReplacementSpan.TYPE_NOBLE) {
                Logger.Printer.print(LOG_TAG, (Object) "measure__贵族弹幕");
                // Same example with nobleBadgeSize 52 and nobleGap 24: width = 50 + 100 + 52 + 8 +
                // 24 + 32 = 266 and height = 8 + 52 = 60.
                danmaku.paintWidth = nameWidth + contentWidth + atWidth + nobleBadgeSize + padding * 2 + nobleGap + endMargin;
                danmaku.paintHeight = padding * 2 + nobleBadgeSize;
            }
        }
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        if (PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top)}, this, patchRedirect, false, 12220, new Class[]{BaseDanmaku.class, Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the cache canvas to transparent so pixels from whatever it held before do not
        // show through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        HashMap<String, Object> tag = (HashMap<String, Object>) danmaku.tag;
        if (tag == null) {
            return;
        }
        String atUser = (String) tag.get("atUser");
        String name = (String) tag.get("name");
        String content = (String) tag.get("txt");
        String nickColor = (String) tag.get("nickColor");
        // An empty or null at-user becomes "", and the later isEmpty checks then skip drawing it.
        atUser = TextUtils.isEmpty(atUser) ? "" : atUser;
        name = name == null ? "" : name;
        content = content == null ? "" : content;
        Bitmap head = (Bitmap) tag.get("headBitmap");
        Bitmap nobleIcon = (Bitmap) tag.get("nobleBitmap");
        String nobleColor = (String) tag.get("nobleColor");

        // Widths are measured again here with textPaint at the same sizes measure used.
        textPaint.setTextSize(nameTextSize);
        float nameWidth = textPaint.measureText(name);
        textPaint.setTextSize(contentTextSize);
        float contentWidth = textPaint.measureText(content);
        float atWidth = textPaint.measureText(atUser);
        bgPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        // An absent type reads as 0, so neither branch runs and only the cleared canvas remains.
        int danmuType = tag.get("danmuType") == null ? 0 : (int) tag.get("danmuType");

        if (danmuType == BadgeReplacementSpan.TYPE_NOBLE) {
            Logger.Printer.print(LOG_TAG, (Object) "drawBackground__贵族弹幕");
            float width = nameWidth + contentWidth + atWidth + nobleBadgeSize + padding * 2 + nobleGap + endMargin;
            float h = nobleBadgeSize + padding * 2;
            // paintWidth and paintHeight are overwritten with the same values measure produced.
            danmaku.paintWidth = width;
            danmaku.paintHeight = h;

            // 先画背景色
            RectF bg = new RectF();
            LinearGradient mLinearGradient;
            // Keeps the last six characters of nobleColor; for "#FF336699" that is "336699", which
            // gives a start of "#CC336699" (about 80% opaque) and an end of "#00336699" (fully
            // transparent). nobleColor needs at least six characters.
            String nobleRealColor = nobleColor.substring(nobleColor.length() - 6, nobleColor.length());
            String start = "#CC" + nobleRealColor;
            String end = "#00" + nobleRealColor;
            // The gradient runs diagonally across the pill, fading from the start colour to
            // transparent.
            mLinearGradient = new LinearGradient(left, top, left + width, top + h,
                    Color.parseColor(start),
                    Color.parseColor(end), Shader.TileMode.MIRROR);
            bgPaint.setShader(mLinearGradient);
            bg.set(left, top, left + width, top + h);
            // The radii come in corner pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Only the left corners get a radius of half the height plus 0.5, so the
            // left end is round and the right end square.
            float pathRadio = h / 2 + 0.5f;
            float[] outerLeft = new float[]{pathRadio, pathRadio, 0, 0, 0, 0, pathRadio, pathRadio};
            colorPath.reset();
            colorPath.addRoundRect(bg, outerLeft, Path.Direction.CW);
            canvas.drawPath(colorPath, bgPaint);

            // 画头像
            if (head != null && !head.isRecycled()) {
                // The avatar fills an h by h square at the left end and is cut to a circle first;
                // a missing or recycled bitmap is skipped.
                RectF imgRect = new RectF();
                imgRect.set(left, top, left + h, top + h);
                canvas.drawBitmap(BitmapUtils.toCircleBitmap(head), null, imgRect, bgPaint);
            }

            // 白色描边
            strokePaint.setColor(Color.WHITE);
            // padding / 2 is integer division: padding 4 gives 2 + 0.5 = 2.5, and padding 5 also
            // gives 2.5.
            strokePaint.setStrokeWidth(padding / 2 + 0.5f);
            strokePaint.setStyle(Paint.Style.STROKE);
            // The ring is centred on the avatar square, with its radius 1.2 px inside half the
            // height.
            canvas.drawCircle(left + pathRadio, top + pathRadio, pathRadio - 1.2f, strokePaint);

            // 画贵族图标
            if (nobleIcon != null && !nobleIcon.isRecycled()) {
                // Positions come from nobleBadgeSize + padding; with 52 + 4 = 56, the icon spans
                // left + 40.32 to left + 80.64 and top + 20.16 to the pill's bottom, overlapping
                // the avatar's lower right.
                RectF nobleRect = new RectF();
                nobleRect.set(left + (float) (nobleBadgeSize + padding) * 0.72f,
                        top + (float) (nobleBadgeSize + padding) * 0.36f,
                        left + (float) (nobleBadgeSize + padding) * 1.44f,
                        top + h);
                canvas.drawBitmap(nobleIcon, null, nobleRect, bgPaint);
            }
            textPaint.setColor(lightGreyColor);
            // nickColor replaces the light grey only when it is non-empty and passes
            // ColorStringUtils.isValidColor.
            if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isValidColor(nickColor)) {
                textPaint.setColor(Color.parseColor(nickColor));
            }
            textPaint.setShadowLayer(2, 0, 2, Color.parseColor("#11003B"));
            // The noble type uses an ASCII colon and a space; the colour type below uses a
            // full-width colon.
            name += ": ";
            textPaint.setTextSize(nameTextSize);
            textPaint.getTextBounds(name, 0, name.length(), this.nameBounds);
            // The name starts after the badge, two paddings and two spacings.
            float nameLeft = left + (float) nobleBadgeSize + padding * 2 + (float) spacing * 2;
            // The baseline is vertically centred against nobleBadgeSize in integer steps; for a 52
            // px badge and 16 px text it is top + 16 + 18 + 2 = top + 36. At-user and content
            // reuse this baseline.
            float nameLift = top + nameBounds.height() + (nobleBadgeSize - nameBounds.height()) / 2 + 2f;
            canvas.drawText(name, nameLeft, nameLift, textPaint);
            // A shadow radius of 0 removes the name's shadow layer before the content is drawn.
            textPaint.setShadowLayer(0, 0, 4, Color.BLACK);
            textPaint.setTextSize(contentTextSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            if (!TextUtils.isEmpty(atUser)) {
                textPaint.getTextBounds(atUser, 0, atUser.length(), this.atBounds);
                // The at-user follows the name's measured bounds with an 8 px gap.
                float atLeft = left + (float) nobleBadgeSize + padding * 2 + (float) spacing * 2 + this.nameBounds.width() + 8f;
                textPaint.setColor(pinkColor);
                canvas.drawText(atUser, atLeft, nameLift, textPaint);
            }
            textPaint.setColor(greyColor);
            textPaint.getTextBounds(content, 0, content.length(), this.contentBounds);
            // The content follows the name and the at-user plus 4 px; without an at-user the next
            // branch leaves the at-user width out.
            float contentLeft = left + (float) nobleBadgeSize + padding * 2 + this.nameBounds.width() + this.atBounds.width() + (float) spacing * 2 + 4f;
            if (TextUtils.isEmpty(atUser)) {
                contentLeft = left + (float) nobleBadgeSize + padding * 2 + this.nameBounds.width() + (float) spacing * 2 + 4f;
            }
            canvas.drawText(content, contentLeft, nameLift, textPaint);
        } else if (danmuType == BadgeReplacementSpan.TYPE_COLOR) {
            Logger.Printer.print(LOG_TAG, (Object) "drawBackground__彩色弹幕");
            float width = nameWidth + contentWidth + atWidth + badgeHeight + padding * 2 + spacing + endMargin;
            float h = badgeHeight + padding * 2;
            danmaku.paintWidth = width;
            danmaku.paintHeight = h;

            // 先画背景色
            RectF bg = new RectF();
            LinearGradient mLinearGradient;
            // Drops only the first character, so this branch expects "#RRGGBB": "#336699" gives
            // "#CC336699" and "#00336699".
            String nobleRealColor = nobleColor.substring(1);
            String start = "#CC" + nobleRealColor;
            String end = "#00" + nobleRealColor;
            mLinearGradient = new LinearGradient(left, top, left + width, top + h,
                    Color.parseColor(start),
                    Color.parseColor(end), Shader.TileMode.MIRROR);
            bgPaint.setShader(mLinearGradient);
            bg.set(left, top, left + width, top + h);
            float pathRadio = h / 2 + 0.5f;
            float[] outerLeft = new float[]{pathRadio, pathRadio, 0, 0, 0, 0, pathRadio, pathRadio};
            // Same left-rounded pill as the noble branch, sized on badgeHeight instead of
            // nobleBadgeSize.
            noblePath.reset();
            noblePath.addRoundRect(bg, outerLeft, Path.Direction.CW);
            canvas.drawPath(noblePath, bgPaint);

            // 画头像
            if (head != null && !head.isRecycled()) {
                // The avatar square matches the pill height here too, with the same
                // recycled-bitmap check.
                RectF imgRect = new RectF();
                imgRect.set(left, top, left + h, top + h);
                canvas.drawBitmap(BitmapUtils.toCircleBitmap(head), null, imgRect, bgPaint);
            }

            // 白色描边
            strokePaint.setColor(Color.WHITE);
            // Same ring width and inset as the noble branch; this type draws no noble icon.
            strokePaint.setStrokeWidth(padding / 2 + 0.5f);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(left + pathRadio, top + pathRadio, pathRadio - 1.2f, strokePaint);

            textPaint.setColor(lightGreyColor);
            if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isValidColor(nickColor)) {
                textPaint.setColor(Color.parseColor(nickColor));
            }
            textPaint.setShadowLayer(2, 0, 2, Color.parseColor("#11003B"));
            name += "：";
            textPaint.setTextSize(nameTextSize);
            textPaint.getTextBounds(name, 0, name.length(), nameBounds);
            // The colour type uses a single spacing after the badge, where the noble type uses
            // two.
            float nameLeft = left + badgeHeight + padding * 2 + spacing;
            // The baseline is centred against badgeHeight in integer steps; for 36 px and 16 px
            // text it is top + 16 + 10 + 2 = top + 28.
            float nameLift = top + nameBounds.height() + (badgeHeight - nameBounds.height()) / 2 + 2f;
            // colorful 画名字
            canvas.drawText(name, nameLeft, nameLift, textPaint);
            textPaint.setShadowLayer(0, 0, 4, Color.BLACK);
            textPaint.setTextSize(contentTextSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // Computed before the emptiness check but used only when an at-user is drawn.
            float atLeft = left + badgeHeight + padding * 2 + spacing + this.nameBounds.width() + 8f;
            if (!TextUtils.isEmpty(atUser)) {
                textPaint.setColor(pinkColor);
                textPaint.getTextBounds(atUser, 0, atUser.length(), this.atBounds);
                canvas.drawText(atUser, atLeft, nameLift, textPaint);
            }
            textPaint.setColor(greyColor);
            textPaint.getTextBounds(content, 0, content.length(), this.contentBounds);
            // When atUser is empty, the next line drops atBounds, so a width left over from an
            // earlier danmaku does not push the content right.
            float contentLeft = left + badgeHeight + padding * 2 + this.nameBounds.width() + this.atBounds.width() + spacing + 4f;
            if (TextUtils.isEmpty(atUser)) {
                contentLeft = left + badgeHeight + padding * 2 + this.nameBounds.width() + spacing + 4f;
            }
            canvas.drawText(content, contentLeft, nameLift, textPaint);
        }
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint textPaint, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{danmaku, lineText, canvas, new Float(left), new Float(top), textPaint, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12217, new Class[]{BaseDanmaku.class, String.class, Canvas.class, Float.TYPE, Float.TYPE, TextPaint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tagged danmaku draw nothing here, since their text is already painted in drawBackground.
        HashMap tagData = (HashMap) danmaku.tag;
        if (tagData == null) {
            super.drawText(danmaku, lineText, canvas, left, top, textPaint, fromWorkerThread);
        }
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (PatchProxy.proxy(new Object[]{danmaku, lineText, canvas, new Float(left), new Float(top), paint}, this, patchRedirect, false, 12218, new Class[]{BaseDanmaku.class, String.class, Canvas.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only untagged danmaku get the parent's stroke; tagged ones rely on the white ring and
        // the text shadows drawn in drawBackground.
        HashMap tagData = (HashMap) danmaku.tag;
        if (tagData == null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }
}
