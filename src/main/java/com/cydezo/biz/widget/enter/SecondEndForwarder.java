/*
 * Forwards the animation-end callback of a mount listener to the RoomEnterNotifyView built with
 * the two-argument constructor. releaseAndShowNext then frees the view once the slide has finished
 * and shows the next queued user.
 */
package com.cydezo.biz.widget.enter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondEndForwarder implements RoomEnterNotifyView.AnimationEndListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomEnterNotifyView owner;

    SecondEndForwarder(RoomEnterNotifyView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5466, new Class[0], Void.TYPE).isSupported)
            return;
        owner.releaseAndShowNext();
    }
}
