/*
 * Touch interceptor for the dialog's root layout that defers to the dialog's isOutsideTouch. That
 * check treats a touch as outside when it misses the send button while the keyboard is up, and
 * when it misses the content panel otherwise.
 */
package com.cydezo.biz.widget.gift;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.InterceptTouchFrameLayout;

public final class DialogTouchInterceptor implements InterceptTouchFrameLayout.TouchInterceptor {
    public static ChangeQuickRedirect patchRedirect;
    private final SpecialGiftTextEditDialog owner;

    DialogTouchInterceptor(SpecialGiftTextEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean intercept(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 5504, new Class[]{MotionEvent.class}, Boolean.TYPE);
        // A supported PatchProxy redirect supplies the Boolean result instead of the dialog's
        // check.
        return result.isSupported ? (Boolean) result.result : this.owner.isOutsideTouch(event);
    }
}
