/*
 * Click listener that keeps one view from construction. On each click it passes that view and the
 * clicked view to EndViewController.hideView.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EndViewActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final View view;

        EndViewActionListener(View view) {
            this.view = view;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // When an installed patch handles the click, isSupported is true and the default hide
            // step is skipped.
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9836, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            EndViewController.hideView(view, v);
        }
}
