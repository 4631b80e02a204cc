/*
 * Builds rounded-corner backgrounds whose stroke and fill colors arrive as text, with parseColor
 * turning that text into color ints.
 */
package com.cydezo.module.homepage.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

public class ShapeDrawables {
    private static final int TRANSPARENT_COLOR = Color.TRANSPARENT;

    public static GradientDrawable createRoundedBackground(float cornerRadius, String strokeColor, String solidColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        // Stroke width is fixed at 1 pixel.
        gradientDrawable.setStroke(1, parseColor(strokeColor));
        gradientDrawable.setColor(parseColor(solidColor));
        return gradientDrawable;
    }

    public static int parseColor(String colorString) {
        // Null, empty or under-six-character strings give transparent; "fff" yields transparent,
        // while "ff0000" gets a # prefix and parses as red.
        if (TextUtils.isEmpty(colorString) || colorString.length() < 6) {
            return TRANSPARENT_COLOR;
        }
        if (colorString.charAt(0) != '#') {
            colorString = "#" + colorString;
        }
        return Color.parseColor(colorString);
    }

}
