/*
 * Adapts ActionCallback to the owning AcrossTagSvgView by forwarding each onAction to that view's
 * handleAction.
 */
package com.cydezo.biz.widget.gift;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogActionCallback implements ActionCallback {
        public static ChangeQuickRedirect patchRedirect;
        private final AcrossTagSvgView owner;

        DialogActionCallback(AcrossTagSvgView owner) {
            this.owner = owner;
        }

        @Override
        public void onAction() {
            // If PatchProxy reports a supported redirect for this method, the forward call is
            // skipped entirely.
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5478, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.owner.handleAction();
        }
    }
