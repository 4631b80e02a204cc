package com.cydezo.biz.widget.gift;

import android.view.View;

/**
 * Routes layout changes of the dialog's content view to onContentLayoutChange, which tells from
 * the moving top edge whether the keyboard opened or closed.
 */
public final class ContentLayoutChangeListener implements View.OnLayoutChangeListener {
    private final SpecialGiftTextEditDialog owner;

    ContentLayoutChangeListener(SpecialGiftTextEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        owner.onContentLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
