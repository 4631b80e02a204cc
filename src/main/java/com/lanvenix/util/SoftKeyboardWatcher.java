package com.lanvenix.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard through the visible part of a view's window: when more than a sixth of
 * the screen is covered the keyboard counts as shown (with its height).
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private final View rootOwner;
    private OnKeyboardChangeListener listener;
    private boolean shown;

    public SoftKeyboardWatcher(View view) {
        this.rootOwner = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootOwner.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootOwner.getRootView().getHeight();
        if (screenHeight <= 0) {
            return;
        }
        int covered = screenHeight - visible.bottom;
        boolean nowShown = covered > screenHeight / 6;
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                if (nowShown) {
                    listener.onKeyboardShown(covered);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }

    public void release() {
        rootOwner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }
}
