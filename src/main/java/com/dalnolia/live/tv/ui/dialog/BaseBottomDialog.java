package com.dalnolia.live.tv.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dalnolia.live.tv.R;

/**
 * Dialog docked at the bottom of the screen across its full width. The subclass names its layout,
 * finds its views in initDialogViews and finishes the set-up in afterDialogViews.
 */
public abstract class BaseBottomDialog extends android.app.Dialog {

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.dialog_base_bottom);
    }

    protected abstract int getLayoutId();

    protected abstract void initDialogViews();

    protected abstract void afterDialogViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = metrics.widthPixels;
            window.setAttributes(lp);
        }
        initDialogViews();
        afterDialogViews();
    }
}
