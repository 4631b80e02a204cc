package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

/** A button whose colours come from the server: text colour, border and fill (rounded or square). */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setAllCaps(false);
    }

    public void setTextColori(int color) {
        setTextColor(color);
    }

    /**
     * A 1dp border of borderColor around a fill of backgroundColor ("#RRGGBB" or "#AARRGGBB";
     * empty or invalid means transparent), with fully rounded ends when rounded.
     */
    public void setStyle(boolean rounded, String borderColor, String backgroundColor) {
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(parse(backgroundColor));
        bg.setStroke(Math.max(1, Math.round(d)), parse(borderColor));
        bg.setCornerRadius(rounded ? 100 * d : 0);
        setBackground(bg);
    }

    private static int parse(String color) {
        try {
            return color == null || color.isEmpty() ? Color.TRANSPARENT : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
