package la.ixlevel.live.utils;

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
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import com.dalnolia.live.tv.utils.span.MedalSpan;
import com.dalnolia.live.tv.utils.span.NumberSpan;
import com.cydezo.lib.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.utils.drawable.NoTypeAnimDrawable;
import la.ixlevel.live.widget.Callback;

/**
 * Helpers that build styled CharSequences. Builder assembles text, images and spans in the order
 * they are added.
 */
public class Spannable {

    /**
     * Color the text with the specified color.
     *
     * @param context  the context.
     * @param text     the text.
     * @return the spannable with color set.
     */
    public static CharSequence colorText(Context context, String text) {
        return colorText(context, text, R.color.colorAccent);
    }

    public static CharSequence colorText(Context context, String text, @ColorRes int colorRes) {
        // Null or empty text is returned unchanged, with no span.
        CharSequence spannable = text;
        if (!TextUtils.isEmpty(text)) {
            SpannableString temp = new SpannableString(text);
            temp.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable = temp;
        }
        return spannable;
    }

    /**
     * The border span gets 15dp converted to pixels, while textWithPxSpan passes a raw 15. With
     * INCLUSIVE_INCLUSIVE, text inserted later at either edge joins the span.
     */
    public static CharSequence textWithDpSpan(String s, int colorRes) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        RoundedTagSpan foreground = new RoundedTagSpan(colorRes, DimenUtil.dp2px(15.0F));
        spannable.setSpan(foreground, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public static CharSequence textWithPxSpan(String s, int colorRes) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        RoundedTagSpan foreground = new RoundedTagSpan(colorRes, 15);
        spannable.setSpan(foreground, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }
    /**
     * Color the text's special substring with the specified color.
     *
     * @param context   the context.
     * @param text      the text.
     * @param substring the special substring to color.
     * @return the spannable with color set.
     */
    public static CharSequence colorSubstring(Context context, String text, String substring) {
        return colorSubstring(context, text, substring, R.color.colorAccent);
    }

    public static CharSequence colorSubstring(Context context, String text, String substring, @ColorRes int colorRes) {
        // The text is returned unchanged when either argument is empty. Only the first occurrence
        // is colored. If the substring is not found, the result is still a SpannableString, just
        // uncolored.
        CharSequence spannable = text;
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(substring)) {
            SpannableString temp = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorRes));
            int index = text.indexOf(substring);
            // Only color the substring if the text contains it.
            if (index >= 0) {
                temp.setSpan(span, index, index + substring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable = temp;
        }
        return spannable;
    }

    public static CharSequence styleRange(Context context, String text, int start, int end, @ColorRes int colorRes, int styleRes) {
        SpannableString res = null;
        // Returns null, not the plain text, when the text is empty or the range fails these
        // checks, so callers must handle null.
        if (!TextUtils.isEmpty(text) && start >= 0 && end <= text.length() && start < end) {
            res = new SpannableString(text);
            res.setSpan(new StyleSpan(styleRes), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            res.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return res;
    }

    public static CharSequence appendDrawable(CharSequence originText, Drawable drawable) {
        CharSequence result = originText;
        // A null drawable returns originText unchanged, with no placeholder added.
        if (drawable != null) {
            // "^" is a placeholder character for the image span to replace. The concatenation goes
            // through toString, so any spans already on originText are not kept.
            SpannableString spannable = new SpannableString(originText + "^");
            // The bounds are set on the caller's drawable itself, at its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannable.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), spannable.length() - 1, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            result = spannable;
        }
        return result;
    }

    /**
     * Queues segments and writes nothing to the text until build().
     */
    public static class Builder {
        private List<Segment> segments;
        private Context context;
        private SpannableStringBuilder builtText;
        /**
         * The height to which images without their own height are scaled
         * proportionally, or -1 to keep their intrinsic size.
         */
        private float maxImageHeight = -1;
        /**
         * Indicates whether text has been added; only then do images use their
         * own vertical alignment.
         */
        private boolean useAlignment = false;


        public Builder(Context context) {
            this.context = context;
            segments = new ArrayList<>();
        }

        /**
         * build() then appends into this existing builder in place. With the other constructor,
         * getText() returns null until build has run.
         */
        public Builder(Context context, SpannableStringBuilder builtText) {
            this.context = context;
            this.builtText = builtText;
            segments = new ArrayList<>();
        }

        /**
         * Set the height of the images in this spannable which have no height
         * of their own; they will be scaled proportionally to it.
         *
         * @param maxImageHeight the height of the images.
         * @return this builder.
         */
        public Builder setMaxImageHeight(float maxImageHeight) {
            this.maxImageHeight = maxImageHeight;
            return this;
        }

        /**
         * Runs the callback on this builder at once, for example to add segments conditionally
         * without breaking the chain. addCallback instead defers its callback until build.
         */
        public Builder apply(Callback<Builder> callback) {
            callback.onCall(this);
            return this;
        }

        /**
         * The callback runs inside build with the text assembled so far, and adds no text of its
         * own.
         */
        public Builder addCallback(Callback<SpannableStringBuilder> callback) {
            segments.add(new Segment(callback));
            return this;
        }

        /**
         * Add a image to the spannable. The image will use the default alignment
         * mode: ALIGN_CENTER.
         *
         * @param drawable the image to add.
         * @return this builder.
         */
        public Builder addImage(Drawable drawable) {
            segments.add(new Segment(drawable));
            return this;
        }

        /**
         * Add a image to the spannable with a listener. This is useful if you want
         * the image to be clickable. The image will use the default alignment
         * mode: ALIGN_CENTER.
         *
         * @param drawable the image to add.
         * @param listener the OnClickListener to trigger when the image is clicked.
         * @return this builder.
         */
        public Builder addImage(Drawable drawable, View.OnClickListener... listener) {
            // Only the first listener is kept; any others are ignored.
            segments.add(new Segment(drawable, listener));
            return this;
        }

        /**
         * Add a image to the spannable with a listener and a height. This is useful if
         * you want the image to be clickable and have a special height. The
         * image will use the default alignment mode: ALIGN_CENTER.
         *
         * @param imageHeight the special height used to show the image.
         * @param drawable    the image to add.
         * @param listener    the OnClickListener to trigger when the image is clicked.
         * @return this builder.
         */
        public Builder addImage(int imageHeight, Drawable drawable, View.OnClickListener... listener) {
            // A positive imageHeight overrides maxImageHeight for this image. The alignment stays
            // at ALIGN_CENTER.
            segments.add(new Segment(imageHeight, drawable, listener));
            return this;
        }

        /**
         * Add a image to the spannable. The image will use the specified alignment
         * mode: ALIGN_CENTER, ALIGN_TOP, ALIGN_BOTTOM, ALIGN_BASELINE.
         *
         * @param drawable  the image to add.
         * @param alignment the specified alignment mode.
         * @return this builder.
         */
        public Builder addImage(Drawable drawable, int alignment) {
            // An alignment outside the four supported values throws IllegalArgumentException here,
            // when the image is added rather than in build.
            segments.add(new Segment(drawable, alignment, new View.OnClickListener[0]));
            return this;
        }

        /**
         * Add a image to the spannable with a listener. This is useful if you want
         * the image to be clickable. The image will use the specified alignment
         * mode: ALIGN_CENTER, ALIGN_TOP, ALIGN_BOTTOM, ALIGN_BASELINE.
         *
         * @param drawable  the image to add.
         * @param alignment the specified alignment mode.
         * @param listener  the OnClickListener to trigger when the image is clicked.
         * @return this builder.
         */
        public Builder addImage(Drawable drawable, int alignment, View.OnClickListener... listener) {
            segments.add(new Segment(drawable, alignment, listener));
            return this;
        }

        /**
         * Add a text to the spannable.
         *
         * @param text the text to add.
         * @return this builder.
         */
        public Builder addText(String text) {
            segments.add(new Segment(text));
            useAlignment = true;
            return this;
        }

        /**
         * Color the text with the specified color.
         *
         * @param text  the text to add.
         * @param color the special color used to show the text.
         * @return this builder.
         */
        public Builder addColoredText(String text, int color) {
            segments.add(new Segment(text, color));
            useAlignment = true;
            return this;
        }

        public Builder addColorResText(String text, @ColorRes int colorRes) {
            segments.add(new Segment(text, ContextCompat.getColor(context, colorRes)));
            useAlignment = true;
            return this;
        }
        /**
         * Add a text with a listener to the spannable. This is useful if you want
         * the text to be clickable.
         *
         * @param text     the text to add.
         * @param color    the special color used to show the text.
         * @param listener the OnClickListener to trigger when the text is clicked.
         * @return this builder.
         */
        public Builder addClickableText(String text, int color, View.OnClickListener listener) {
            segments.add(new Segment(text, color, listener));
            useAlignment = true;
            return this;
        }

        /**
         * Add a text with a listener to the spannable. This is useful if you want
         * the text to be clickable.
         *
         * @param text     the text to add.
         * @param colorRes the special color res used to show the text.
         * @param listener the OnClickListener to trigger when the text is clicked.
         * @return this builder.
         */
        public Builder addClickableColorResText(String text, @ColorRes int colorRes, View.OnClickListener listener) {
            segments.add(new Segment(text, ContextCompat.getColor(context, colorRes), listener));
            useAlignment = true;
            return this;
        }

        public Builder addStyledText(@StyleRes int style, String text) {
            segments.add(new Segment(style, text));
            useAlignment = true;
            return this;
        }

        public Builder addStyledText(@StyleRes int style, String text, int spanValue) {
            segments.add(new Segment(style, text, spanValue));
            useAlignment = true;
            return this;
        }

        /**
         * Add a MedalSpan to this builder.
         *
         * @param customSpan the span to add.
         * @return this builder.
         */
        public Builder addCustomSpan(MedalSpan customSpan) {
            // Unlike the text methods, image and span segments leave useAlignment unchanged.
            segments.add(new Segment(customSpan));
            return this;
        }

        /**
         * Add a MedalSpan to this builder.
         *
         * @param customSpan the span to add.
         * @return this builder.
         */
        public Builder addCustomSpan(MedalSpan customSpan, View.OnClickListener listener) {
            segments.add(new Segment(customSpan, listener));
            return this;
        }

        public Builder addViewSpan(NoTypeDrawable view) {
            segments.add(new Segment(view));
            return this;
        }

        public Builder addViewSpan(NoTypeDrawable view, View.OnClickListener listener) {
            segments.add(new Segment(view, listener));
            return this;
        }

        public Builder addTextSpan(NoTypeAnimDrawable textSpan) {
            segments.add(new Segment(textSpan));
            return this;
        }

        public Builder addTextSpan(NoTypeAnimDrawable textSpan, View.OnClickListener listener) {
            segments.add(new Segment(textSpan, listener));
            return this;
        }

        public SpannableStringBuilder getText() {
            return builtText;
        }

        /**
         * Build the spannable with all the text and images which have been added
         * to this builder.
         *
         * @return the constructed spannable.
         */
        public CharSequence build() {
            // Segments are not cleared, so calling build again appends every segment a second time
            // to the same text.
            if (builtText == null) {
                builtText = new SpannableStringBuilder();
            }
            for (final Segment segment : segments) {
                // Each span below covers the range from length minus segment.length up to length,
                // which is exactly what this segment just appended. Example: with "ab" already
                // built and "cde" appended, the span runs from 2 to 5.
                builtText.append(segment.text);
                if (segment.type == Segment.TYPE_CALLBACK) {
                    // The callback sees only the segments before it, because later ones have not
                    // been appended yet.
                    segment.callback.onCall(builtText);
                } else if (segment.type == Segment.TYPE_COLOR) {
                    ForegroundColorSpan span = new ForegroundColorSpan(segment.color);
                    builtText.setSpan(span, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (segment.type == Segment.TYPE_APPEARANCE) {
                    TextAppearanceSpan span = new TextAppearanceSpan(context, segment.textAppearance);
                    builtText.setSpan(span, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // NumberSpan is applied only when spanValue is positive. A value of 0, which
                    // the two-argument addStyledText leaves, skips it.
                    if (segment.spanValue > 0) {
                        builtText.setSpan(new NumberSpan(segment.spanValue), builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (segment.type == Segment.TYPE_CLICK) {
                    // A ClickableSpan only receives clicks when the TextView uses a movement
                    // method such as LinkMovementMethod.
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            segment.listener.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Replaces the default link styling: the segment's color is used
                            // instead of the link color, and there is no underline.
                            ds.setColor(segment.color);
                            ds.setUnderlineText(false);
                        }
                    };
                    builtText.setSpan(span, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (segment.type == Segment.TYPE_IMAGE) {
                    // Resize the image by setting its new height.
                    int imageWidth = segment.drawable.getIntrinsicWidth();
                    int imageHeight = segment.drawable.getIntrinsicHeight();
                    // segment.imageHeight takes precedence over maxImageHeight; if neither is set,
                    // the intrinsic size is kept. Both scale up as well as down. Example: a 40x20
                    // image with height 30 gives a ratio of 1.5 and bounds of 60x30. The int *=
                    // float steps truncate, so 25 x 1.5 becomes 37.
                    if (segment.imageHeight > 0) {
                        float ratio = (float) segment.imageHeight / (float) imageHeight;
                        imageWidth *= ratio;
                        imageHeight *= ratio;
                    } else if (maxImageHeight > 0) {
                        float ratio = maxImageHeight / (float) imageHeight;
                        imageWidth *= ratio;
                        imageHeight *= ratio;
                    }
                    // These bounds are set on the caller's drawable, so a drawable added twice
                    // keeps only the last bounds.
                    segment.drawable.setBounds(0, 0, imageWidth, imageHeight);

                    // useAlignment already holds its final value here. One text segment anywhere
                    // in the builder makes every image use its own alignment, including images
                    // added before the text. With no text at all, every image is bottom-aligned.
                    ImageSpan imageSpan = new AlignImageSpan(segment.drawable, useAlignment ? segment.alignment : ImageSpan.ALIGN_BOTTOM);
                    // The segment's " " was appended above, so each image takes two characters: a
                    // plain space, then this "\r", which carries the span because length is 1. The
                    // custom, view and text-span branches below work the same way.
                    builtText.append("\r");
                    builtText.setSpan(imageSpan, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (segment.listener != null) {
                        ClickableSpan span = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                segment.listener.onClick(widget);
                            }
                        };
                        // The click span covers the same single character as the image.
                        builtText.setSpan(span, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (segment.type == Segment.TYPE_CUSTOM_SPAN) {
                    builtText.append("\r");
                    builtText.setSpan(segment.customSpan, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (segment.listener != null) {
                        ClickableSpan span = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                segment.listener.onClick(widget);
                            }
                        };
                        builtText.setSpan(span, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (segment.type == Segment.TYPE_VIEW) {
                    builtText.append("\r");
                    builtText.setSpan(segment.view, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (segment.listener != null) {
                        ClickableSpan span = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                segment.listener.onClick(widget);
                            }
                        };
                        builtText.setSpan(span, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (segment.type == Segment.TYPE_TEXT_SPAN) {
                    builtText.append("\r");
                    builtText.setSpan(segment.textSpan, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (segment.listener != null) {
                        ClickableSpan span = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                segment.listener.onClick(widget);
                            }
                        };
                        builtText.setSpan(span, builtText.length() - segment.length, builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return builtText;
        }

        /**
         * One queued piece of the output. Its type decides which fields build reads. Fields that
         * are not used keep their defaults, such as imageHeight -1 and alignment ALIGN_CENTER.
         */
        private class Segment {
            /**
             * Segment types.
             */
            static final int TYPE_CALLBACK = -1;
            static final int TYPE_IMAGE = 0;
            static final int TYPE_TEXT = 1;
            static final int TYPE_COLOR = 2;
            static final int TYPE_CLICK = 3;
            static final int TYPE_SPARE = 4;
            static final int TYPE_CUSTOM_SPAN = 5;
            static final int TYPE_VIEW = 6;
            static final int TYPE_TEXT_SPAN = 7;
            static final int TYPE_APPEARANCE = 8;

            /**
             * The type of this segment, one of the TYPE_ constants.
             */
            int type;
            /**
             * If the type of current segment is TYPE_IMAGE, this field shows the
             * height user set.
             */
            int imageHeight = -1;
            /**
             * If the type of current segment is TYPE_IMAGE, this field shows the
             * vertical align.
             */
            int alignment = AlignImageSpan.ALIGN_CENTER;
            /**
             * If the type of current segment is TYPE_IMAGE, this field stores the
             * segment's drawable.
             */
            Drawable drawable;
            NoTypeDrawable view;
            MedalSpan customSpan;
            NoTypeAnimDrawable textSpan;

            /**
             * We save the segment's original text in this field. If the current
             * segment is an image or a span, its text is always set to " ".
             */
            String text;
            /**
             * We save the segment's text's length in this field.
             */
            int length;
            /**
             * If the type of current segment is TYPE_COLOR or TYPE_CLICK, this field
             * stores the special color of the text.
             */
            int color;
            /**
             * If the type of current segment is TYPE_APPEARANCE, this field
             * stores the special text style of the text.
             */
            @StyleRes
            int textAppearance;
            /**
             * The click listener which will be attached to this segment, if any.
             */
            View.OnClickListener listener;

            Callback<SpannableStringBuilder> callback;
            int spanValue;

            private Segment(int imageHeight, Drawable drawable, View.OnClickListener... listener) {
                type = TYPE_IMAGE;
                this.imageHeight = imageHeight;
                this.drawable = drawable;
                length = 1;
                text = " ";
                // The varargs array may be empty. In that case listener stays null and build adds
                // no click span.
                if (listener.length != 0) {
                    this.listener = listener[0];
                }
            }

            private Segment(@StyleRes int style, String text) {
                // Null text becomes empty, so the length here and the append in build never get
                // null.
                if (text == null) {
                    text = "";
                }
                type = TYPE_APPEARANCE;
                this.text = text;
                this.textAppearance = style;
                length = text.length();
            }

            private Segment(@StyleRes int style, String text, int spanValue) {
                if (text == null) {
                    text = "";
                }
                type = TYPE_APPEARANCE;
                this.text = text;
                this.textAppearance = style;
                this.spanValue = spanValue;
                length = text.length();
            }

            private Segment(Drawable drawable) {
                type = TYPE_IMAGE;
                this.drawable = drawable;
                length = 1;
                text = " ";
            }

            private Segment(Drawable drawable, @AlignImageSpan.Alignment int alignment, View.OnClickListener... listener) {
                // ALIGN_BOTTOM and ALIGN_BASELINE come from the platform, and ALIGN_CENTER and
                // ALIGN_TOP from AlignImageSpan. The four values don't overlap.
                if (alignment != ImageSpan.ALIGN_BOTTOM &&
                        alignment != ImageSpan.ALIGN_BASELINE &&
                        alignment != AlignImageSpan.ALIGN_CENTER &&
                        alignment != AlignImageSpan.ALIGN_TOP) {
                    throw new IllegalArgumentException("The align can only be AlignImageSpan.ALIGN_BASELINE " +
                            "or AlignImageSpan.ALIGN_BOTTOM or AlignImageSpan.ALIGN_CENTER or " +
                            "AlignImageSpan.ALIGN_TOP");
                }
                type = TYPE_IMAGE;
                this.drawable = drawable;
                this.alignment = alignment;
                length = 1;
                text = " ";
                if (listener.length != 0) {
                    this.listener = listener[0];
                }
            }

            private Segment(Drawable drawable, View.OnClickListener... listener) {
                type = TYPE_IMAGE;
                this.drawable = drawable;
                length = 1;
                text = " ";
                if (listener.length != 0) {
                    this.listener = listener[0];
                }
            }

            private Segment(MedalSpan customSpan) {
                type = TYPE_CUSTOM_SPAN;
                length = 1;
                text = " ";
                this.customSpan = customSpan;
            }

            private Segment(MedalSpan customSpan, View.OnClickListener listener) {
                type = TYPE_CUSTOM_SPAN;
                length = 1;
                text = " ";
                this.customSpan = customSpan;
                this.listener = listener;
            }

            private Segment(String text) {
                if (text == null) {
                    text = "";
                }
                type = TYPE_TEXT;
                this.text = text;
                length = text.length();
            }

            private Segment(String text, int color) {
                if (text == null) {
                    text = "";
                }
                type = TYPE_COLOR;
                this.text = text;
                this.color = color;
                length = text.length();
            }

            private Segment(String text, int color, View.OnClickListener listener) {
                if (text == null) {
                    text = "";
                }
                type = TYPE_CLICK;
                this.text = text;
                this.color = color;
                length = text.length();
                this.listener = listener;
            }

            private Segment(NoTypeDrawable view) {
                type = TYPE_VIEW;
                length = 1;
                text = " ";
                this.view = view;
            }

            private Segment(NoTypeDrawable view, View.OnClickListener listener) {
                type = TYPE_VIEW;
                length = 1;
                text = " ";
                this.view = view;
                this.listener = listener;
            }

            private Segment(NoTypeAnimDrawable textSpan) {
                type = TYPE_TEXT_SPAN;
                length = 1;
                text = " ";
                this.textSpan = textSpan;
            }

            private Segment(NoTypeAnimDrawable textSpan, View.OnClickListener listener) {
                type = TYPE_TEXT_SPAN;
                length = 1;
                text = " ";
                this.textSpan = textSpan;
                this.listener = listener;
            }

            private Segment(Callback<SpannableStringBuilder> callback) {
                // length stays at 0, so this segment appends nothing and covers no range.
                type = TYPE_CALLBACK;
                // Callback segments add no text of their own.
                text = "";
                this.callback = callback;
            }
        }
    }
}
