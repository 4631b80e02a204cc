/*
 * Draws a settings-style row with an optional icon, title, appended text, info text and divider.
 * The row is configured from XML attributes at inflation and by setters afterwards. Every
 * constructor goes through initAttributes, which reads the attributes into locals, recycles the
 * TypedArray and then applies the values through the public setters, so XML and code share one
 * path. The CharSequence and Drawable setters hide their view when given empty or null input,
 * while the resource-id text setters only set text and leave visibility as it is. A ripple
 * foreground and a 45 dp minimum height are set once at inflation.
 */
package com.lanvenix.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenix.AppResources;
import com.lanvenix.databinding.ClawLayoutCustomItemBinding;
import com.cydezo.lib.util.DimenUtil;

public class CustomItemViewClaw extends FrameLayout {

    private ClawLayoutCustomItemBinding binding;

    public CustomItemViewClaw(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CustomItemViewClaw(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomItemViewClaw(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomItemViewClaw(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
                              @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Defaults when an attribute is absent: icon 0, which hides the icon, and null texts, which
     * hide the title, append and info views. Append text size defaults to 12, both text colors
     * come from color resources, and the divider value 0 shows the divider.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        binding = ClawLayoutCustomItemBinding.inflate(LayoutInflater.from(context), this, true);
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, AppResources.StyleableRes.claw_CustomItemViewClaw);
        final int icon = a.getResourceId(
                AppResources.StyleableRes.claw_CustomItemViewClaw_claw_icon, 0);
        final String title = a.getString(
                AppResources.StyleableRes.claw_CustomItemViewClaw_claw_title);

        final String append = a.getString(
                AppResources.StyleableRes.claw_CustomItemViewClaw_claw_append);
        final int appendTextColor = a.getColor(
                AppResources.StyleableRes.claw_CustomItemViewClaw_claw_appendTextColor,
                ContextCompat.getColor(context, AppResources.ColorRes2.claw_activity_bg_base));

        // Read as a plain float and passed to TextView.setTextSize(float), which treats it as sp.
        final float appendTextSize = a
                .getFloat(
                        AppResources.StyleableRes.claw_CustomItemViewClaw_claw_appendTextSize,
                        12);

        final String info = a.getString(
                AppResources.StyleableRes.claw_CustomItemViewClaw_claw_info);
        final int infoTextColor = a.getColor(
                AppResources.StyleableRes.claw_CustomItemViewClaw_claw_infoTextColor,
                ContextCompat.getColor(context, AppResources.ColorRes2.claw_colorText_878787));

        final int showDivider = a.getInt(AppResources.StyleableRes.claw_CustomItemViewClaw_claw_dividerVisibility,
                                         0);
        // Apply attributes
        a.recycle();
        setDividerVisibility(showDivider);
        setIcon(icon);
        setTitle(title);
        setAppend(append);
        setAppendTextColor(appendTextColor);
        setAppendTextSize(appendTextSize);
        setInfo(info);
        setInfoTextColor(infoTextColor);
        //设置前景为水波纹
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id and then reads the
        // drawable from that id, so the row gets the theme's touch feedback as its foreground.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        setForeground(typedArray.getDrawable(0));
        typedArray.recycle();
        //设置最小高度
        setMinimumHeight(DimenUtil.dpToPx(45.0f));

    }

    /**
     * 0 shows the divider and every other value hides it.
     */
    public void setDividerVisibility(int showDivider) {
        switch (showDivider) {
            case 0:
                binding.divider.setVisibility(VISIBLE);
                break;
            default:
                binding.divider.setVisibility(GONE);
                break;
        }
    }

    /**
     * Ids of 0 or below hide the icon, which is how the XML default of 0 leaves it hidden.
     */
    public void setIcon(@DrawableRes int icon) {
        if (icon <= 0) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(icon);
        }
    }

    /**
     * A null drawable hides the icon view instead of clearing its image.
     */
    public void setIcon(Drawable icon) {
        if (icon == null) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageDrawable(icon);
        }
    }

    public void setTitle(@StringRes int title) {
        binding.title.setText(title);
    }

    /**
     * Null and empty text both hide the title; non-empty text shows it again.
     */
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            binding.title.setVisibility(GONE);
        } else {
            binding.title.setVisibility(VISIBLE);
            binding.title.setText(title);
        }
    }

    public void setAppend(@StringRes int title) {
        binding.appendText.setText(title);
    }

    public void setAppend(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            binding.appendText.setVisibility(GONE);
        } else {
            binding.appendText.setVisibility(VISIBLE);
            binding.appendText.setText(title);
        }
    }

    public void setAppendTextColor(@ColorInt int color) {
        binding.appendText.setTextColor(color);
    }

    public void setAppendTextSize(float size) {
        binding.appendText.setTextSize(size);
    }


    /**
     * Exposes the info view for changes the setters don't cover.
     */
    public TextView getInfoTextView() {
        return binding.info;
    }

    public void setInfo(@StringRes int text) {
        binding.info.setText(text);
    }

    public void setInfo(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            binding.info.setVisibility(View.GONE);
        } else {
            binding.info.setVisibility(View.VISIBLE);
            binding.info.setText(text);
        }
    }

    public void setInfoTextColor(int color) {
        binding.info.setTextColor(color);
    }
}
