/*
 * Click listener bound to one EndViewController. Each click is forwarded with the clicked view to
 * the controller's onAvatarClick, so the controller, not this class, decides what the click does.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EndViewCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
        private final EndViewController controller;

        EndViewCloseListener(EndViewController controller) {
            this.controller = controller;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // If a patch handles the call it returns isSupported true, and the controller is then
            // never reached.
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9835, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            controller.onAvatarClick(v);
        }
}
