/*
 * Builds styled CharSequence values for Android text views. The static helpers color a whole
 * string or the first match of a keyword, wrap text in a rounded tag, style a character range,
 * append a drawable, and compose user labels from a nickname, gender icon, medal and level badge.
 * The nested Builder only records each appended piece as a SpanItem; build() then walks them in
 * order, appends each piece's text to one SpannableStringBuilder and attaches the matching span
 * over the characters just appended. Image sizing and alignment read builder-wide state (target
 * height and whether any text piece was added) at build time, so their order relative to the
 * appends does not matter. Apart from the constructors, setImageHeight and getText, each method
 * first calls PatchProxy with patchRedirect and returns that result instead when it is reported as
 * supported.
 */
package com.cydezo.biz.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.spannable.span.AlignImageSpan;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import com.cydezo.biz.spannable.span.TextSizeSpan;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.ixlevel.live.models.User;
import la.ixlevel.live.widget.Callback;

/**
 * Stateless helper holder: every static method builds a fresh spannable per call, and the label
 * helpers delegate all span work to Builder.
 */
public class Spannable {
    /**
     * Handed to PatchProxy.proxy by each static helper of this class; Builder and each anonymous
     * ClickableSpan declare their own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static CharSequence buildAccentText(Context context, String text) {
        // When PatchProxy reports the call as supported, its result replaces the whole body;
        // otherwise the normal path below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, null, patchRedirect, true, 4269, new Class[]{Context.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else {
            // Fixes the color to R.color.colorAccent, so the empty-text handling is the one in
            // buildColoredText.
            return buildColoredText(context, text, R.color.colorAccent);
        }
    }

    public static CharSequence buildColoredText(Context context, String text, @ColorRes int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text, new Integer(color)}, null, patchRedirect, true, 4270, new Class[]{Context.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            SpannableString spannableString = new SpannableString(text);
            // The color resource id is resolved to an ARGB value through the context's Resources
            // at call time, so the context must be able to resolve that id.
            ForegroundColorSpan foregroundColor = new ForegroundColorSpan(context.getResources().getColor(color));
            // Text inserted at either edge later does not take on the color.
            spannableString.setSpan(foregroundColor, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * Accent-colored variant of buildColoredKeywordText; empty text, empty keyword and no match
     * are all handled there.
     */
    public static CharSequence buildAccentKeywordText(Context context, String text, String keyword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text, keyword}, null, patchRedirect, true, 4271, new Class[]{Context.class, String.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else {
            return buildColoredKeywordText(context, text, keyword, R.color.colorAccent);
        }
    }

    /**
     * Colors only the first match found by indexOf. Example: text "a cat, a cat" with keyword
     * "cat" gives start 2, so the span covers 2 to 5 and the second "cat" keeps its normal color.
     */
    public static CharSequence buildColoredKeywordText(Context context, String text, String keyword, @ColorRes int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text, keyword, new Integer(color)}, null, patchRedirect, true, 4272, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            // An empty or null keyword would match at index 0 with length 0, so the plain text is
            // returned before any span is made.
            if (TextUtils.isEmpty(keyword)) {
                return text;
            }
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColor = new ForegroundColorSpan(context.getResources().getColor(color));
            int start = text.indexOf(keyword);
            // No match leaves the input unstyled; the caller gets the original String, not a
            // SpannableString.
            if (start < 0) {
                return text;
            }
            // The end is start plus keyword length and is exclusive: with start 2 and "cat", the
            // span covers indices 2, 3 and 4.
            spannableString.setSpan(foregroundColor, start, keyword.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * Wraps the whole text in one RoundedTagSpan built with the given color int (not a resource
     * id) and 15 dp converted to pixels for the current screen density.
     */
    public static CharSequence buildSizedText(String text, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(color)}, null, patchRedirect, true, 4273, new Class[]{String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // A builder rather than a SpannableString so that text appended later can extend the tag
        // under the inclusive flags below.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Text later inserted at either edge falls inside the tag.
        spannableStringBuilder.setSpan(new RoundedTagSpan(color, DensityUtilsAliases.dp2px(15.0f)), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Same as buildSizedText, except the value 15 goes to RoundedTagSpan unconverted, so the two
     * results differ whenever the display density is not 1.
     */
    public static CharSequence buildSizedTextPx(String text, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(color)}, null, patchRedirect, true, 4274, new Class[]{String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new RoundedTagSpan(color, 15), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Label made only of images: the gender icon and then the level badge, with images scaled to
     * 14 dp. No text piece is added, so build() gives the icon alignment 0 instead of its stored
     * default.
     */
    public static CharSequence buildUserLabel(User user, TextView knight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user, knight}, null, patchRedirect, true, 4275, new Class[]{User.class, TextView.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Uses the application-wide context from BaseApplication rather than the context of the
        // knight view.
        Context context = BaseApplication.getContext();
        return new Builder(context).setImageHeight(DensityUtils.dp2px(14.0f)).appendImage(User.getGenderDrawableBy(context, user.gender)).appendUserLevel(new LevelBadgeSpan(context, user.level, knight)).build();
    }

    /**
     * Gender icon, a space, an optional medal and space when noble is above 0, then the level
     * badge. Example: noble 0 gives icon, " ", badge; noble 2 gives icon, " ", medal, " ", badge.
     */
    public static CharSequence buildGenderLevelLabel(int gender, int noble, int level, TextView knight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gender), new Integer(noble), new Integer(level), knight}, null, patchRedirect, true, 4276, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, TextView.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Context context = BaseApplication.getContext();
        // Zero and negative noble values both take the shorter branch without a medal drawable.
        if (noble > 0) {
            // Because appendText runs in this chain, hasText is true at build time and every image
            // here keeps its stored alignment of 3.
            return new Builder(context).setImageHeight(DensityUtilsAliases.dp2px(14.0f)).appendImage(User.getGenderDrawableBy(context, gender)).appendText(" ").appendImage(NobleResources.getMedalDrawable(context, noble)).appendText(" ").appendUserLevel(new LevelBadgeSpan(context, level, knight)).build();
        }
        return new Builder(context).setImageHeight(DensityUtilsAliases.dp2px(14.0f)).appendImage(User.getGenderDrawableBy(context, gender)).appendText(" ").appendUserLevel(new LevelBadgeSpan(context, level, knight)).build();
    }

    /**
     * Applies a StyleSpan with textStyle and a color from the resource id to the half-open range
     * start to end. Unlike the other helpers, bad input gives null, not the original text.
     */
    public static CharSequence buildStyledRange(Context context, String text, int start, int end, @ColorRes int color, int textStyle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text, new Integer(start), new Integer(end), new Integer(color), new Integer(textStyle)}, null, patchRedirect, true, 4277, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (TextUtils.isEmpty(text) || start < 0 || end > text.length() || start >= end) {
            return null;
        } else {
            SpannableString append = new SpannableString(text);
            // Both spans share the same exclusive bounds, so text inserted at either edge later
            // takes neither the style nor the color.
            append.setSpan(new StyleSpan(textStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            append.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return append;
        }
    }

    /**
     * Appends the drawable as an inline image after the source text; a null drawable returns the
     * source unchanged.
     */
    public static CharSequence appendDrawable(CharSequence source, Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, drawable}, null, patchRedirect, true, 4278, new Class[]{CharSequence.class, Drawable.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (drawable == null) {
            return source;
        } else {
            // The "^" is a one-character placeholder the image is drawn over. Example: source "Hi"
            // becomes "Hi^" of length 3, and the span covers index 2 to 3.
            SpannableString ss = new SpannableString(source + "^");
            // ImageSpan sizes itself from the drawable's bounds, so they are set to the intrinsic
            // size first; this changes the bounds of the drawable object passed in.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The span covers only the final placeholder character.
            ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    /**
     * Shortens the nickname before building: names longer than 10 characters keep their first 8
     * plus "...". A 12-character name becomes 11 characters; a name of exactly 10 stays whole.
     */
    public static CharSequence buildUserNameLabel(Context context, float textSizeDP, User user, TextView knight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(textSizeDP), user, knight}, null, patchRedirect, true, 4279, new Class[]{Context.class, Float.TYPE, User.class, TextView.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return buildNameLabel(context, textSizeDP, ellipsize(user.nickname, 10, 8), user.gender, user.level, knight);
    }

    /**
     * Protocol-side user: names longer than 8 characters keep 5 plus "...". Gender and level are
     * boxed Integers unboxed with intValue, so a null in either throws NullPointerException, and
     * null is passed as the view to LevelBadgeSpan.
     */
    public static CharSequence buildProtoUserLabel(Context context, float textSizeDP, la.ixlevel.live.proto.gateway.User user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(textSizeDP), user}, null, patchRedirect, true, 4280, new Class[]{Context.class, Float.TYPE, la.ixlevel.live.proto.gateway.User.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return buildNameLabel(context, textSizeDP, ellipsize(user.nickname, 8, 5), user.gender.intValue(), user.level.intValue(), null);
    }

    /**
     * Same label as buildUserNameLabel, but with the full nickname and no shortening.
     */
    public static CharSequence buildUserLabelScaled(Context context, float textSizeDP, User user, TextView knight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(textSizeDP), user, knight}, null, patchRedirect, true, 4281, new Class[]{Context.class, Float.TYPE, User.class, TextView.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return buildNameLabel(context, textSizeDP, user.nickname, user.gender, user.level, knight);
    }

    /**
     * Produces nickname, a space, the gender icon, a space, then the level badge. The value in the
     * parameter named noble is passed to LevelBadgeSpan in the same slot other helpers fill with a
     * level, and the callers above pass user.level here.
     */
    public static CharSequence buildNameLabel(Context context, float textSizeDP, String nickname, int gender, int noble, TextView knight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(textSizeDP), nickname, new Integer(gender), new Integer(noble), knight}, null, patchRedirect, true, 4282, new Class[]{Context.class, Float.TYPE, String.class, Integer.TYPE, Integer.TYPE, TextView.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Image height follows the text size: textSizeDP is converted to pixels so the icons scale
        // to match the line height.
        Builder builder = new Builder(context).setImageHeight(DensityUtilsAliases.dp2px(textSizeDP))
                .appendText(nickname + " ");
        builder.appendImage(User.getGenderDrawableBy(context, gender)).appendText(" ");

        return builder.appendUserLevel(new LevelBadgeSpan(context, noble, knight)).build();
    }

    /**
     * Produces the nickname, a space and the level badge only; no image pieces are added, so the
     * image height set here affects nothing in this label.
     */
    public static CharSequence buildNameWithLink(Context context, float textSizeDP, String nickname, int level, TextView knight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(textSizeDP), nickname, new Integer(level), knight}, null, patchRedirect, true, 4283, new Class[]{Context.class, Float.TYPE, String.class, Integer.TYPE, TextView.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Builder builder = new Builder(context).setImageHeight(DensityUtilsAliases.dp2px(textSizeDP)).appendText(nickname + " ");
        builder.appendUserLevel(new LevelBadgeSpan(context, level, knight));
        return builder.build();
    }

    /**
     * Here knight is an int that selects a medal, and knightText is the view passed to
     * LevelBadgeSpan; the medal and its trailing space appear only when knight is above 0.
     */
    public static CharSequence buildNameWithRank(Context context, String nickname, float textSizeDP, int knight, int level, TextView knightText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, nickname, new Float(textSizeDP), new Integer(knight), new Integer(level), knightText}, null, patchRedirect, true, 4284, new Class[]{Context.class, String.class, Float.TYPE, Integer.TYPE, Integer.TYPE, TextView.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Builder builder = new Builder(context).setImageHeight(DensityUtilsAliases.dp2px(textSizeDP)).appendText(nickname + " ");
        if (knight > 0) {
            builder.appendImage(NobleResources.getMedalDrawable(context, knight)).appendText(" ");
        }
        builder.appendUserLevel(new LevelBadgeSpan(context, level, knightText));
        return builder.build();
    }

    /**
     * The gender icon follows the nickname's trailing space directly, and the medal follows the
     * icon with no space between them. Example: knight 0 gives "nick ", icon, badge; knight 1
     * gives "nick ", icon, medal, " ", badge.
     */
    public static CharSequence buildNameWithGenderRank(Context context, float textSizeDP, String nickname, int gender, int knight, int level, TextView knightText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(textSizeDP), nickname, new Integer(gender), new Integer(knight), new Integer(level), knightText}, null, patchRedirect, true, 4285, new Class[]{Context.class, Float.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, TextView.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Builder builder = new Builder(context).setImageHeight(DensityUtilsAliases.dp2px(textSizeDP)).appendText(nickname + " ");
        builder.appendImage(User.getGenderDrawableBy(context, gender));
        if (knight > 0) {
            builder.appendImage(NobleResources.getMedalDrawable(context, knight)).appendText(" ");
        }
        builder.appendUserLevel(new LevelBadgeSpan(context, level, knightText));
        return builder.build();
    }

    /**
     * Returns "" for null or empty input, the name unchanged when its length is at most limit,
     * else its first kept characters plus "...". As the length then exceeds limit, any kept up to
     * limit + 1 is in range; a larger kept can throw StringIndexOutOfBoundsException.
     */
    public static String ellipsize(String nick, int limit, int kept) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nick, new Integer(limit), new Integer(kept)}, null, patchRedirect, true, 4286, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(nick)) {
            return "";
        } else {
            if (nick.length() > limit) {
                // Example: "abcdefghijk" (11) with limit 10 and kept 8 gives "abcdefgh...".
                return nick.substring(0, kept) + "...";
            }
            return nick;
        }
    }

    /**
     * Records pieces in call order and renders them only in build(). Typical use is construct,
     * optionally setImageHeight, chain append calls, then build once.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Used at build time to make TextAppearanceSpan and, in the color-resource appends, to
         * resolve colors right away.
         */
        private Context context;
        /**
         * Pieces in append order; build() reads them in this order and never clears them.
         */
        private List<SpanItem> items;
        /**
         * Null until build() for the one-argument constructor; otherwise the caller's builder,
         * which build() appends onto.
         */
        private SpannableStringBuilder text;
        /**
         * Pixel height that images are scaled to in build(); -1 or any value not above 0 keeps the
         * intrinsic size.
         */
        private float targetHeight;
        /**
         * Set by every text-style append and read only in build(), so one text piece anywhere
         * changes the alignment of every image in this builder.
         */
        private boolean hasText;

        /**
         * One recorded piece. The type picks the branch in build(), the text is appended first,
         * and spanLength is how many trailing characters the resulting span covers.
         */
        private class SpanItem {
            /**
             * These values are only compared against item.type in build(); types without a branch
             * there just append their text.
             */
            static final int TYPE_DRAWABLE = 0;
            static final int TYPE_TEXT = 1;
            static final int TYPE_COLOR = 2;
            static final int TYPE_CLICKABLE = 3;
            static final int TYPE_RESERVED = 4;
            /**
             * Deferred callback piece; it appends no text of its own.
             */
            static final int TYPE_CALLBACK = -1;
            static final int TYPE_ICON_SPAN = 5;
            static final int TYPE_LEVEL_BADGE = 6;
            static final int TYPE_CUSTOM_SPAN = 7;
            static final int TYPE_APPEARANCE = 8;
            static final int TYPE_USER_LEVEL = 9;

            int type;
            String text;
            Drawable drawable;
            int color;
            /**
             * -1 means unset; a value above 0 overrides the builder's targetHeight for this image
             * only.
             */
            int fixedHeight;
            /**
             * Defaults to 3 in every constructor; build() passes it to AlignImageSpan only when
             * the builder has text, else it uses 0.
             */
            int align;
            View.OnClickListener listener;
            /**
             * 1 for every placeholder-based piece (the "\r"), and the text length for the text
             * pieces.
             */
            int spanLength;
            Callback<SpannableStringBuilder> callback;
            IconTextSpan customSpan;
            FansMedalSpan iconSpan;
            LevelBadgeSpan userLevelSpan;
            @StyleRes
            int textAppearance;
            /**
             * 0 when unset, and build() adds a TextSizeSpan only when this is above 0.
             */
            int fontSize;
            BadgeSpan levelBadgeSpan;

            /**
             * Text is "" so that nothing is appended before the callback runs and it sees exactly
             * the output built so far.
             */
            private SpanItem(Callback<SpannableStringBuilder> callback) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_CALLBACK;
                this.text = "";
                this.callback = callback;
            }

            /**
             * Varargs listener: only the first is kept, and with none the listener stays null and
             * the image is not clickable.
             */
            private SpanItem(Drawable drawable, View.OnClickListener... listeners) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_DRAWABLE;
                this.drawable = drawable;
                this.spanLength = 1;
                text = "";
                if (listeners.length != 0) {
                    listener = listeners[0];
                }
            }

            private SpanItem(int fixedHeight, Drawable drawable, View.OnClickListener... listeners) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_DRAWABLE;
                // Replaces the -1 default set just above; build() then scales this image to this
                // height in pixels.
                this.fixedHeight = fixedHeight;
                this.drawable = drawable;
                this.spanLength = 1;
                text = "";
                if (listeners.length != 0) {
                    listener = listeners[0];
                }
            }

            /**
             * Accepts only align values 0 to 3 and throws IllegalArgumentException otherwise, e.g.
             * for 4 or -1, so the error surfaces at append time rather than in build().
             */
            private SpanItem(Drawable drawable, int align, View.OnClickListener... listeners) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_DRAWABLE;
                if (align == 1 || align == 0 || align == 3 || align == 2) {
                    this.drawable = drawable;
                    this.align = align;
                    this.spanLength = 1;
                    // Unlike the other image constructors, this appends a space before the "\r"
                    // placeholder; since spanLength is 1, the image span still covers only the
                    // placeholder.
                    text = " ";
                    if (listeners.length != 0) {
                        listener = listeners[0];
                    }
                    return;
                }
                throw new IllegalArgumentException("The align can only be AlignImageSpan.ALIGN_BASELINE " +
                        "or AlignImageSpan.ALIGN_BOTTOM " +
                        "or AlignImageSpan.ALIGN_CENTER " +
                        "or AlignImageSpan.ALIGN_TOP");
            }

            private SpanItem(Drawable drawable) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_DRAWABLE;
                this.drawable = drawable;
                this.spanLength = 1;
                text = "";
            }

            /**
             * The listener may be null; build() attaches a ClickableSpan only when it is not.
             */
            private SpanItem(IconTextSpan span, View.OnClickListener listener) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_CUSTOM_SPAN;
                this.spanLength = 1;
                text = "";
                this.customSpan = span;
                this.listener = listener;
            }

            private SpanItem(IconTextSpan span) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_CUSTOM_SPAN;
                this.spanLength = 1;
                text = "";
                customSpan = span;
            }

            private SpanItem(FansMedalSpan span, View.OnClickListener listener) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_ICON_SPAN;
                this.spanLength = 1;
                text = "";
                iconSpan = span;
                this.listener = listener;
            }

            private SpanItem(FansMedalSpan span) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_ICON_SPAN;
                this.spanLength = 1;
                text = "";
                iconSpan = span;
            }

            private SpanItem(LevelBadgeSpan span, View.OnClickListener... listeners) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_USER_LEVEL;
                this.spanLength = 1;
                text = "";
                userLevelSpan = span;
                if (listeners.length != 0) {
                    listener = listeners[0];
                }
            }

            private SpanItem(LevelBadgeSpan span) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_USER_LEVEL;
                this.spanLength = 1;
                text = "";
                userLevelSpan = span;
            }

            private SpanItem(BadgeSpan span, View.OnClickListener listener) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_LEVEL_BADGE;
                this.spanLength = 1;
                text = "";
                levelBadgeSpan = span;
                this.listener = listener;
            }

            private SpanItem(BadgeSpan span) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_LEVEL_BADGE;
                this.spanLength = 1;
                text = "";
                levelBadgeSpan = span;
            }

            private SpanItem(BadgeSpan ignore, boolean right) {
                this.fixedHeight = -1;
                this.align = 3;
                this.type = TYPE_LEVEL_BADGE;
                this.spanLength = 1;
                text = "";
                levelBadgeSpan = ignore;
            }

            /**
             * A null text becomes "", giving a spanLength of 0; plain text pieces get no span,
             * only the append.
             */
            private SpanItem(String text) {
                this.fixedHeight = -1;
                this.align = 3;
                if (text == null) {
                    text = "";
                }

                this.type = TYPE_TEXT;
                this.text = text;
                this.spanLength = text.length();
            }

            /**
             * The color is a resolved ARGB int; the resource-id appends resolve it before reaching
             * here.
             */
            private SpanItem(String text, int color) {
                this.fixedHeight = -1;
                this.align = 3;
                if (text == null) {
                    text = "";
                }

                this.type = TYPE_COLOR;
                this.text = text;
                this.color = color;
                this.spanLength = text.length();
            }

            /**
             * build() draws this text in the given color through a ClickableSpan that forwards
             * clicks to the listener.
             */
            private SpanItem(String text, int color, View.OnClickListener listener) {
                this.fixedHeight = -1;
                this.align = 3;
                if (text == null) {
                    text = "";
                }

                this.type = TYPE_CLICKABLE;
                this.text = text;
                this.color = color;
                this.spanLength = text.length();
                this.listener = listener;
            }

            /**
             * The style resource is applied in build() through TextAppearanceSpan over exactly
             * this text.
             */
            private SpanItem(@StyleRes int textAppearance, String text) {
                this.fixedHeight = -1;
                this.align = 3;
                if (text == null) {
                    text = "";
                }

                this.type = TYPE_APPEARANCE;
                this.text = text;
                this.textAppearance = textAppearance;
                this.spanLength = text.length();
            }

            /**
             * Same as the style-only piece plus a font size, which build() applies through
             * TextSizeSpan when above 0.
             */
            private SpanItem(@StyleRes int textAppearance, String text, int fontSize) {
                this.fixedHeight = -1;
                this.align = 3;
                if (text == null) {
                    text = "";
                }

                this.type = TYPE_APPEARANCE;
                this.text = text;
                this.textAppearance = textAppearance;
                this.fontSize = fontSize;
                this.spanLength = text.length();
            }
        }

        /**
         * text stays null here; build() creates it on first use.
         */
        public Builder(Context context) {
            this.targetHeight = -1.0F;
            this.hasText = false;
            this.context = context;
            this.items = new ArrayList<>();
        }

        /**
         * build() appends every recorded piece after the existing content of source and returns
         * that same object.
         */
        public Builder(Context context, SpannableStringBuilder source) {
            this.targetHeight = -1.0F;
            this.hasText = false;
            this.context = context;
            text = source;
            this.items = new ArrayList<>();
        }

        /**
         * Takes pixels (the helpers above pass dp2px results). It is read only in build(), so
         * calling it after the appends still applies to all images without their own fixed height.
         */
        public Builder setImageHeight(float height) {
            this.targetHeight = height;
            return this;
        }

        /**
         * Runs the callback at once with this builder, so a caller can add pieces conditionally
         * without breaking the chain; unlike appendCallback nothing is deferred.
         */
        public Builder apply(Callback<Builder> builderCallback) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{builderCallback}, this, patchRedirect, false, 4287, new Class[]{Callback.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                builderCallback.onCall(this);
                return this;
            }
        }

        /**
         * Deferred until build(), where it receives the SpannableStringBuilder as built up to this
         * position; anything it appends or styles is outside the builder's span tracking.
         */
        public Builder appendCallback(Callback<SpannableStringBuilder> builderCallback) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{builderCallback}, this, patchRedirect, false, 4288, new Class[]{Callback.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(builderCallback));
                return this;
            }
        }

        /**
         * A plain image with the default alignment, scaled by targetHeight when that is above 0.
         */
        public Builder appendImage(Drawable drawable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false, 4289, new Class[]{Drawable.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(drawable));
                return this;
            }
        }

        /**
         * Clickable only when at least one listener is passed; extra listeners are ignored.
         */
        public Builder appendClickableImage(Drawable drawable, View.OnClickListener... listeners) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, listeners}, this, patchRedirect, false, 4290, new Class[]{Drawable.class, View.OnClickListener[].class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(drawable, listeners));
                return this;
            }
        }

        /**
         * The height is in pixels and takes precedence over setImageHeight for this image.
         */
        public Builder appendImageWithHeight(int height, Drawable drawable, View.OnClickListener... listeners) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(height), drawable, listeners}, this, patchRedirect, false, 4291, new Class[]{Integer.TYPE, Drawable.class, View.OnClickListener[].class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            items.add(new SpanItem(height, drawable, listeners));
            return this;
        }

        /**
         * Align must be 0 to 3 or the SpanItem constructor throws here.
         */
        public Builder appendAlignedImage(Drawable drawable, int align) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, new Integer(align)}, this, patchRedirect, false, 4292, new Class[]{Drawable.class, Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(drawable, align));
                return this;
            }
        }

        /**
         * Combines the align check with an optional click listener; this image is preceded by a
         * space in the output.
         */
        public Builder appendAlignedClickableImage(Drawable drawable, int align, View.OnClickListener... listeners) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, new Integer(align), listeners}, this, patchRedirect, false, 4293, new Class[]{Drawable.class, Integer.TYPE, View.OnClickListener[].class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(drawable, align, listeners));
                return this;
            }
        }

        /**
         * Appended unstyled. Setting hasText also changes the alignment of images appended before
         * this call, because build() reads the flag only once all pieces are recorded.
         */
        public Builder appendText(String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 4294, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            items.add(new SpanItem(text));
            this.hasText = true;
            return this;
        }

        /**
         * The color is an ARGB int; use appendColorResText for a resource id.
         */
        public Builder appendColoredText(String text, int color) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(color)}, this, patchRedirect, false, 4295, new Class[]{String.class, Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(text, color));
                this.hasText = true;
                return this;
            }
        }

        /**
         * The resource id is resolved here through ContextCompat, so a later theme or context
         * change does not affect this piece.
         */
        public Builder appendColorResText(String text, @ColorRes int color) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(color)}, this, patchRedirect, false, 4296, new Class[]{String.class, Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(text, ContextCompat.getColor(context, color)));
                this.hasText = true;
                return this;
            }
        }

        /**
         * The text keeps the given color and no underline even though it is clickable; the
         * listener must be non-null for clicks to work.
         */
        public Builder appendColoredClickableText(String text, int color, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(color), listener}, this, patchRedirect, false, 4297, new Class[]{String.class, Integer.TYPE, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(text, color, listener));
                this.hasText = true;
                return this;
            }
        }

        /**
         * Resolves the color resource now, then behaves as appendColoredClickableText.
         */
        public Builder appendColorResClickableText(String text, @ColorRes int color, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(color), listener}, this, patchRedirect, false, 4298, new Class[]{String.class, Integer.TYPE, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(text, ContextCompat.getColor(context, color), listener));
                this.hasText = true;
                return this;
            }
        }

        /**
         * Styles only this text with the given text appearance resource.
         */
        public Builder appendAppearanceText(@StyleRes int textAppearance, String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textAppearance), text}, this, patchRedirect, false, 4299, new Class[]{Integer.TYPE, String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(textAppearance, text));
                this.hasText = true;
                return this;
            }
        }

        /**
         * A size of 0 or less skips TextSizeSpan and leaves only the appearance span.
         */
        public Builder appendAppearanceSizedText(@StyleRes int textAppearance, String text, int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textAppearance), text, new Integer(size)}, this, patchRedirect, false, 4300, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(textAppearance, text, size));
                this.hasText = true;
                return this;
            }
        }

        /**
         * Icon and badge pieces do not set hasText, so a builder holding only these and images
         * renders its images with alignment 0.
         */
        public Builder appendIconSpan(FansMedalSpan iconSpan) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{iconSpan}, this, patchRedirect, false, 4301, new Class[]{FansMedalSpan.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(iconSpan));
                return this;
            }
        }

        /**
         * The icon span instance is attached as given, with a ClickableSpan over the same
         * placeholder character.
         */
        public Builder appendClickableIconSpan(FansMedalSpan iconSpan, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{iconSpan, listener}, this, patchRedirect, false, 4302, new Class[]{FansMedalSpan.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(iconSpan, listener));
                return this;
            }
        }

        /**
         * Attaches the given badge span over its own placeholder character.
         */
        public Builder appendLevelBadge(BadgeSpan badgeSpan) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{badgeSpan}, this, patchRedirect, false, 4303, new Class[]{BadgeSpan.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(badgeSpan));
                return this;
            }
        }

        /**
         * Records the same badge piece as appendLevelBadge.
         */
        public Builder appendLevelBadgeFlagged(BadgeSpan badgeSpan, boolean right) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{badgeSpan, new Byte(right ? (byte)1 : (byte)0)}, this, patchRedirect, false, 4304, new Class[]{BadgeSpan.class, Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(badgeSpan, right));
                return this;
            }
        }

        /**
         * Used by all the static label helpers above for the trailing level badge.
         */
        public Builder appendUserLevel(LevelBadgeSpan levelSpan) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{levelSpan}, this, patchRedirect, false, 4305, new Class[]{LevelBadgeSpan.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(levelSpan));
                return this;
            }
        }

        /**
         * Badge plus a click listener on the same placeholder.
         */
        public Builder appendClickableUserLevel(LevelBadgeSpan levelSpan, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{levelSpan, listener}, this, patchRedirect, false, 4306, new Class[]{LevelBadgeSpan.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(levelSpan, listener));
                return this;
            }
        }

        /**
         * Badge plus a click listener; a null listener leaves it unclickable.
         */
        public Builder appendClickableLevelBadge(BadgeSpan badgeSpan, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{badgeSpan, listener}, this, patchRedirect, false, 4307, new Class[]{BadgeSpan.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(badgeSpan, listener));
                return this;
            }
        }

        /**
         * Attaches the given IconTextSpan over one placeholder character.
         */
        public Builder appendCustomSpan(IconTextSpan span) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{span}, this, patchRedirect, false, 4308, new Class[]{IconTextSpan.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(span));
                return this;
            }
        }

        /**
         * Custom span plus an optional click listener on the same character.
         */
        public Builder appendClickableCustomSpan(IconTextSpan span, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{span, listener}, this, patchRedirect, false, 4309, new Class[]{IconTextSpan.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                items.add(new SpanItem(span, listener));
                return this;
            }
        }

        /**
         * Returns null before the first build() when made with the one-argument constructor;
         * afterwards it is the same object build() returned.
         */
        public SpannableStringBuilder getText() {
            return text;
        }

        /**
         * Renders all pieces in order onto text and returns it. Items are not cleared, so a second
         * call appends every piece again to the same object.
         */
        public CharSequence build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4310, new Class[0], CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            } else {
                // Created on first build only, so a source given to the constructor is kept and
                // extended.
                if (text == null) {
                    text = new SpannableStringBuilder();
                }

                for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                    final SpanItem item = (SpanItem) iterator.next();
                    // Every piece appends its text first: real text for text pieces, "" for most
                    // others, and a space for aligned images. Each span is then placed over the
                    // last spanLength characters.
                    text.append(item.text);
                    if (item.type == SpanItem.TYPE_CALLBACK) {
                        // Invoked after appending "", so the callback sees exactly the output of
                        // the pieces before it.
                        item.callback.onCall(text);
                    } else if (item.type == SpanItem.TYPE_COLOR) {
                        // Example: with "Hi " (3) already built, appending "red" gives length 6
                        // and spanLength 3, so the color covers 3 to 6.
                        ForegroundColorSpan style = new ForegroundColorSpan(item.color);
                        // Keeps the color from spreading onto text appended after it.
                        text.setSpan(style, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (item.type == SpanItem.TYPE_APPEARANCE) {
                        TextAppearanceSpan style = new TextAppearanceSpan(context, item.textAppearance);
                        text.setSpan(style, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Added over the same range as the appearance span.
                        if (item.fontSize > 0) {
                            text.setSpan(new TextSizeSpan(item.fontSize), text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if (item.type == SpanItem.TYPE_CLICKABLE) {
                        // The anonymous span captures this item, so each clickable piece keeps its
                        // own listener and color.
                        ClickableSpan style = new ClickableSpan() {
                            public static ChangeQuickRedirect patchRedirect;

                            public void onClick(View widget) {
                                if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 4311, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // item.listener must be non-null here or a click throws
                                // NullPointerException.
                                item.listener.onClick(widget);
                            }

                            public void updateDrawState(TextPaint ds) {
                                if (PatchProxy.proxy(new Object[]{ds}, this, patchRedirect, false, 4312, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Replaces the paint color and clears the underline that
                                // ClickableSpan would otherwise draw for links.
                                ds.setColor(item.color);
                                ds.setUnderlineText(false);
                            }
                        };
                        text.setSpan(style, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (item.type == SpanItem.TYPE_DRAWABLE) {
                        // item.drawable must be non-null here. Scaling example: intrinsic 40x20
                        // with targetHeight 28 gives a ratio of 1.4 and bounds of 56x28.
                        int width = item.drawable.getIntrinsicWidth();
                        int height = item.drawable.getIntrinsicHeight();
                        if (item.fixedHeight > 0) {
                            // A fixed height wins over targetHeight: fixedHeight 10 on that 40x20
                            // drawable gives a ratio of 0.5 and bounds of 20x10.
                            float ratio = (float) item.fixedHeight / (float) height;
                            height = (int) ((float) height * ratio);
                            width = (int) ((float) width * ratio);
                        } else if (targetHeight > 0.0F) {
                            float ratio = targetHeight / (float) height;
                            height = (int) ((float) height * ratio);
                            width = (int) ((float) width * ratio);
                        }

                        // AlignImageSpan draws from these bounds, so they must be set before the
                        // span is created.
                        item.drawable.setBounds(0, 0, width, height);
                        // Without any text piece in the builder, alignment 0 is used in place of
                        // the stored value.
                        AlignImageSpan style = new AlignImageSpan(item.drawable, hasText ? item.align : 0);
                        // the image span is laid over a placeholder character
                        text.append("\r");
                        // spanLength is 1 for images, so the span covers only the "\r", not a
                        // preceding space added by the aligned-image piece.
                        text.setSpan(style, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (item.listener != null) {
                            // The click target covers the same single character as the image span.
                            ClickableSpan clickListener = new ClickableSpan() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void onClick(View widget) {
                                    if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 4313, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    item.listener.onClick(widget);
                                }
                            };
                            text.setSpan(clickListener, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if (item.type == SpanItem.TYPE_ICON_SPAN) {
                        // The caller's FansMedalSpan instance is attached directly over a new
                        // placeholder character.
                        text.append("\r");
                        text.setSpan(item.iconSpan, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (item.listener != null) {
                            ClickableSpan clickListener = new ClickableSpan() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void onClick(View widget) {
                                    if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 4314, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    item.listener.onClick(widget);
                                }
                            };
                            text.setSpan(clickListener, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if (item.type == SpanItem.TYPE_LEVEL_BADGE) {
                        // Same placeholder pattern for the BadgeSpan piece.
                        text.append("\r");
                        text.setSpan(item.levelBadgeSpan, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (item.listener != null) {
                            ClickableSpan clickListener = new ClickableSpan() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void onClick(View widget) {
                                    if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 4315, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    item.listener.onClick(widget);
                                }
                            };
                            text.setSpan(clickListener, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if (item.type == SpanItem.TYPE_CUSTOM_SPAN) {
                        // Same placeholder pattern for the IconTextSpan piece.
                        text.append("\r");
                        text.setSpan(item.customSpan, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (item.listener != null) {
                            ClickableSpan clickListener = new ClickableSpan() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void onClick(View widget) {
                                    if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 4316, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    item.listener.onClick(widget);
                                }
                            };
                            text.setSpan(clickListener, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if (item.type == SpanItem.TYPE_USER_LEVEL) {
                        // Same placeholder pattern for the LevelBadgeSpan piece that the static
                        // label helpers append.
                        text.append("\r");
                        text.setSpan(item.userLevelSpan, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (item.listener != null) {
                            ClickableSpan clickListener = new ClickableSpan() {
                                public static ChangeQuickRedirect patchRedirect;

                                public void onClick(View widget) {
                                    if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 4317, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    item.listener.onClick(widget);
                                }
                            };
                            text.setSpan(clickListener, text.length() - item.spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                // The same object getText returns, and the caller's source when the two-argument
                // constructor was used.
                return text;
            }
        }
    }
}
