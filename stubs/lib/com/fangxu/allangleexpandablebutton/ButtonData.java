// Stand-in for AllAngleExpandableButton (com.fangxu.allangleexpandablebutton, not served): one button of the menu (its icon).
package com.fangxu.allangleexpandablebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ButtonData implements Cloneable {
    private Drawable icon;
    private float iconPaddingDp;
    private Runnable onChange;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData data = new ButtonData();
        data.iconPaddingDp = iconPaddingDp;
        data.setIconResId(context, iconResId);
        return data;
    }

    public void setIconResId(Context context, int iconResId) {
        setIcon(ContextCompat.getDrawable(context, iconResId));
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (onChange != null) {
            onChange.run();
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    public float getIconPaddingDp() {
        return iconPaddingDp;
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }
}
