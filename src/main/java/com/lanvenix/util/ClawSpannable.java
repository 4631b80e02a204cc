/*
 * Builds styled CharSequence values: the static helpers put color or bold spans over a whole
 * string, the first match of a substring, or an index range, or they append an inline icon.
 * Builder instead queues SpanItem entries and applies nothing until build, which appends them in
 * order to one SpannableStringBuilder. Each span is set over the last item.length characters just
 * appended, so every length must match the characters its span should cover at the end. Images are
 * sized from their intrinsic size, optionally scaled to a maximum height.
 */
package com.lanvenix.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.lanvenix.AppResources;

import java.util.ArrayList;
import java.util.List;

public class ClawSpannable {
    public static CharSequence colorAccentText(Context context, String text) {
        return colorText(context, text, AppResources.ColorRes2.colorAccent);
    }

    public static CharSequence colorText(Context context, String text, @ColorRes int colorId) {
        // Null or empty input is returned as-is, so null stays null.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources()
                                                                  .getColor(colorId));
        // EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge uncolored.
        result.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static CharSequence colorSubstringAccent(Context context, String text,
                                                    String colorText) {
        return colorSubstring(context, text, colorText, AppResources.ColorRes2.colorAccent);
    }

    public static CharSequence colorSubstring(Context context, String text, String colorText,
                                              @ColorRes int colorId) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(colorText)) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources()
                                                                  .getColor(colorId));
        // Only the first occurrence is colored: in "abab" with "ab" the span covers 0 to 2, and no
        // match returns the plain text.
        int start = text.indexOf(colorText);
        if (start < 0) {
            return text;
        }
        result.setSpan(span, start, start + colorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static CharSequence colorTextFromHex(String text, String hex) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(hex)) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(hex));
        result.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * @param start inclusive
     * @param end   exclusive
     */
    public static CharSequence boldColorRange(Context context, String text, int start, int end,
                                              @ColorRes int colorId) {
        // Empty text or an invalid range returns null, not the input: for "hello", start 1 and end
        // 1 give null, while 1 and 3 bold and color "el".
        if (TextUtils.isEmpty(text) || start < 0 || end > text.length() || start >= end) {
            return null;
        } else {
            SpannableString result = new SpannableString(text);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            result.setSpan(bold, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources()
                                                                                        .getColor(colorId));
            result.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return result;
        }
    }

    public static CharSequence boldColorSubstring(Context context, String text, String match,
                                                  @ColorRes int colorId) {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            // Empty text gives null, but a null or unmatched match returns the text unchanged.
            int start = match == null ? -1 : text.indexOf(match);
            if (start < 0) {
                return text;
            }
            int end = start + match.length();
            SpannableString result = new SpannableString(text);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            result.setSpan(bold, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources()
                                                                                        .getColor(colorId));
            result.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return result;
        }
    }

    public static CharSequence appendIcon(CharSequence text, Drawable drawable) {
        // A null drawable returns the text unchanged.
        if (drawable != null) {
            // The extra "^" is a placeholder character that the image span replaces on screen.
            SpannableString result = new SpannableString(text + "^");
            // Sets the caller's own drawable to its intrinsic size, which ImageSpan uses to
            // measure and draw.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            result.setSpan(imageSpan, result.length() - 1, result.length(),
                           Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return result;
        }
        return text;
    }

    /**
     * Collects pieces in call order; apply runs at once, and every append is deferred until build.
     */
    public static class Builder {
        private SpannableStringBuilder text;
        private List<SpanItem> items;
        private Context context;
        /**
         * Set by any text append and read in build for the whole list, so an image added before
         * the first text still gets its requested alignment.
         */
        private boolean hasTextItems = false;
        /**
         * Any value of zero or below leaves images at their intrinsic size.
         */
        private float maxImageHeight = -1;

        public Builder(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        /**
         * build appends after the given builder's existing content and returns that same, modified
         * builder.
         */
        public Builder(Context context, SpannableStringBuilder text) {
            this.context = context;
            this.text = text;
            items = new ArrayList<>();
        }

        public Builder setMaxImageHeight(float maxImageHeight) {
            this.maxImageHeight = maxImageHeight;
            return this;
        }

        /**
         * Runs the action on this builder immediately, for example to add items conditionally
         * within a chain.
         */
        public Builder apply(SpanAction<Builder> interfaceFunc) {
            interfaceFunc.perform(this);
            return this;
        }

        /**
         * Deferred: build calls the action at this item's position with the text built so far, so
         * it may append or set spans freely.
         */
        public Builder appendCustom(SpanAction<SpannableStringBuilder> interfaceFunc) {
            items.add(new SpanItem(interfaceFunc));
            return this;
        }

        public Builder appendImage(Drawable drawable) {
            items.add(new SpanItem(drawable));
            return this;
        }

        /**
         * With no listeners the image has no click handling; align must be ImageSpan
         * ALIGN_BASELINE or ALIGN_BOTTOM, or the constructor throws.
         */
        public Builder appendImageAligned(Drawable drawable, int align) {
            items.add(new SpanItem(drawable, align, new View.OnClickListener[0]));
            return this;
        }

        /**
         * Produces a ClawAlignImageSpan; an align outside the four supported values becomes
         * ALIGN_CENTER.
         */
        public Builder appendImageWithAlign(Drawable drawable, int align,
                                            @ClawAlignImageSpan.Alignment int type) {
            items.add(new SpanItem(drawable, align, type));
            return this;
        }

        /**
         * Only the first listener is used.
         */
        public Builder appendClickableImage(Drawable drawable, int align, View.OnClickListener... listeners) {
            items.add(new SpanItem(drawable, align, listeners));
            return this;
        }

        public Builder appendText(String text) {
            items.add(new SpanItem(text));
            hasTextItems = true;
            return this;
        }

        public Builder appendColoredText(String text, int color) {
            items.add(new SpanItem(text, color));
            hasTextItems = true;
            return this;
        }

        public Builder appendColorResText(String text, @ColorRes int colorId) {
            // The color is resolved now, from the builder's context.
            items.add(new SpanItem(text, ContextCompat.getColor(context, colorId)));
            hasTextItems = true;
            return this;
        }

        public Builder appendClickableText(String text, int color, View.OnClickListener listener) {
            items.add(new SpanItem(text, color, listener));
            hasTextItems = true;
            return this;
        }

        public Builder appendClickableColorResText(String text, @ColorRes int colorId, View.OnClickListener listener) {
            items.add(new SpanItem(text, ContextCompat.getColor(context, colorId), listener));
            hasTextItems = true;
            return this;
        }

        public SpannableStringBuilder getText() {
            return text;
        }

        /**
         * text persists across calls, so a second build appends every item again after the first
         * result.
         */
        public CharSequence build() {
            if (text == null) {
                text = new SpannableStringBuilder();
            }
            for (SpanItem item : items) {
                // Image items append a single space here, before their own "\r"; callback items
                // append nothing.
                if (item.text != null) {
                    text.append(item.text);
                }
                // Plain text items match no branch and get no span.
                if (item.type == SpanItem.TYPE_CALLBACK) {
                    item.callback.perform(text);
                } else if (item.type == SpanItem.TYPE_COLOR_TEXT) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(item.color);
                    // The span covers the item's own characters: after "ab", colored "cde" is
                    // spanned from 5 - 3 = 2 to 5.
                    text.setSpan(colorSpan, text.length() - item.length, text.length(),
                                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (item.type == SpanItem.TYPE_CLICK_TEXT) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override public void onClick(View widget) {
                            item.clickListener.onClick(widget);
                        }

                        // Draws the text in the item's color instead of the default link color.
                        @Override public void updateDrawState(TextPaint ds) {
                            ds.setColor(item.color);
                            ds.setUnderlineText(false);    //去掉下划线
                        }
                    };
                    text.setSpan(clickableSpan, text.length() - item.length, text.length(),
                                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (item.type == SpanItem.TYPE_IMAGE) {
                    int width = item.drawable.getIntrinsicWidth();
                    int height = item.drawable.getIntrinsicHeight();
                    // Scales both sides by the same ratio: a 40 x 20 icon with a maximum height of
                    // 30 gets ratio 1.5 and bounds of 60 x 30; the compound assignment truncates
                    // to int.
                    if (maxImageHeight > 0) {
                        float ratio = maxImageHeight / height;
                        width *= ratio;
                        height *= ratio;
                    }
                    item.drawable.setBounds(0, 0, width, height);
                    // The image span covers only this "\r" (length 1), leaving the preceding space
                    // as visible spacing.
                    text.append("\r");
                    ImageSpan imageSpan =
                            new ImageSpan(item.drawable, hasTextItems ? item.alignment : DynamicDrawableSpan.ALIGN_BOTTOM);
                    text.setSpan(imageSpan, text.length() - item.length, text.length(),
                                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The click span covers the same single character as the image, so a tap on
                    // the image reaches the listener.
                    if (item.clickListener != null) {
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                item.clickListener.onClick(widget);
                            }
                        };
                        text.setSpan(clickableSpan, text.length() - item.length, text.length(),
                                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (item.type == SpanItem.TYPE_ALIGN_IMAGE) {
                    int width = item.drawable.getIntrinsicWidth();
                    int height = item.drawable.getIntrinsicHeight();
                    if (maxImageHeight > 0) {
                        float ratio = maxImageHeight / height;
                        width *= ratio;
                        height *= ratio;
                    }
                    item.drawable.setBounds(0, 0, width, height);
                    text.append("\r");
                    // Unlike the plain image branch, the alignment is passed through whether or
                    // not text items exist.
                    ClawAlignImageSpan imageSpan = new ClawAlignImageSpan(item.drawable, item.alignment);
                    text.setSpan(imageSpan, text.length() - item.length, text.length(),
                                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (item.clickListener != null) {
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                item.clickListener.onClick(widget);
                            }
                        };
                        text.setSpan(clickableSpan, text.length() - item.length, text.length(),
                                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return text;
        }

        /**
         * One queued piece: type selects the build branch, and length is how many trailing
         * characters its span covers.
         */
        private static class SpanItem {
            static final int TYPE_CALLBACK = -1;
            static final int TYPE_IMAGE = 0;
            static final int TYPE_TEXT = 1;
            static final int TYPE_COLOR_TEXT = 2;
            static final int TYPE_CLICK_TEXT = 3;
            static final int TYPE_RESERVED_4 = 4;
            static final int TYPE_ALIGN_IMAGE = 5;
            static final int TYPE_RESERVED_6 = 6;
            static final int TYPE_RESERVED_7 = 7;
            String text;
            Drawable drawable;
            int color;
            int length;
            int type;
            /**
             * Default for images added through appendImage(Drawable), which sets no alignment.
             */
            int alignment = DynamicDrawableSpan.ALIGN_BASELINE;

            View.OnClickListener clickListener;
            SpanAction<SpannableStringBuilder> callback;

            /**
             * No text and length 0: build appends nothing for this item and relies on the callback
             * alone.
             */
            private SpanItem(SpanAction<SpannableStringBuilder> callback) {
                type = TYPE_CALLBACK;
                this.callback = callback;
            }

            private SpanItem(Drawable drawable) {
                type = TYPE_IMAGE;
                this.drawable = drawable;
                this.length = 1;
                this.text = " ";
            }

            private SpanItem(Drawable drawable, int align, @ClawAlignImageSpan.Alignment int checkAlign) {
                // Any other value, such as 2, is replaced by ALIGN_CENTER rather than rejected.
                if ((align != DynamicDrawableSpan.ALIGN_BASELINE) &&
                        (align != DynamicDrawableSpan.ALIGN_BOTTOM) &&
                        (align != ClawAlignImageSpan.ALIGN_CENTER) &&
                        (align != ClawAlignImageSpan.ALIGN_TOP)) {
                    align = ClawAlignImageSpan.ALIGN_CENTER;
                }
                type = TYPE_ALIGN_IMAGE;
                this.drawable = drawable;
                this.alignment = align;
                this.length = 1;
                this.text = " ";
            }

            private SpanItem(Drawable drawable, int align, View.OnClickListener... listeners) {
                // Checked here, so a bad value fails when the append is called rather than during
                // build.
                if ((align != DynamicDrawableSpan.ALIGN_BASELINE) && (align != DynamicDrawableSpan.ALIGN_BOTTOM)) {
                    throw new IllegalArgumentException(
                            "The align can only be ImageSpan.ALIGN_BASELINE or ImageSpan.ALIGN_BOTTOM");
                }
                type = TYPE_IMAGE;
                this.drawable = drawable;
                this.alignment = align;
                this.length = 1;
                this.text = " ";
                if (listeners.length != 0) {
                    clickListener = listeners[0];
                }
            }

            private SpanItem(String text) {
                type = TYPE_TEXT;
                this.text = text;
                // text must not be null, or text.length() throws NullPointerException.
                this.length = text.length();
            }

            private SpanItem(String text, int color) {
                type = TYPE_COLOR_TEXT;
                this.text = text;
                this.color = color;
                this.length = text.length();
            }

            private SpanItem(String text, int color, View.OnClickListener listener) {
                type = TYPE_CLICK_TEXT;
                this.text = text;
                this.color = color;
                this.length = text.length();
                this.clickListener = listener;
            }
        }
    }
}
