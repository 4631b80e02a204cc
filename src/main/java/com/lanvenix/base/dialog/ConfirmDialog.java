package com.lanvenix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvenix.R;

/**
 * A centred dialog on a translucent window whose whole content is a layout the caller gives
 * (setContentLayout) and then wires through getContentView.
 */
public class ConfirmDialog extends Dialog {
    private View contentView;

    public ConfirmDialog(Context context) {
        super(context, R.style.ClawTranslucentDialog);
        setCanceledOnTouchOutside(true);
    }

    public ConfirmDialog setContentLayout(@LayoutRes int layout) {
        contentView = LayoutInflater.from(getContext()).inflate(layout, null);
        setContentView(contentView);
        return this;
    }

    /**
     * The view of setContentLayout, null before it.
     */
    public View getContentView() {
        return contentView;
    }
}
