package com.obrora.bottombar;

import android.view.View;

/**
 * The select-all / delete bar of the older history screen: the watch-history module's bar under
 * this screen's names.
 */
public class BottomActionBar extends com.cydezo.module.viewhistory.bottombar.BottomActionBar {

    public BottomActionBar(View rootView, final OnActionListener listener) {
        super(rootView, new BottomActionListener() {
            @Override
            public void onSelectAll() {
                listener.onSelectAll();
            }

            @Override
            public void onCancelSelectAll() {
                listener.onUnselectAll();
            }

            @Override
            public void onDelete() {
                listener.onDeleteSelected();
            }
        });
    }

    /** Lets delete presses through (or not). */
    public void setActionEnabled(boolean enabled) {
        setDeleteEnabled(enabled);
    }

    public interface OnActionListener {
        void onSelectAll();

        void onUnselectAll();

        void onDeleteSelected();
    }
}
