/*
 * Relays a mount listener's animation-end callback to the RoomEnterNotifyView built with the
 * one-argument constructor. Its releaseAndShowNext clears the mount flag and, once the slide has
 * also ended, shows the next queued user.
 */
package com.cydezo.biz.widget.enter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FirstEndForwarder implements RoomEnterNotifyView.AnimationEndListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomEnterNotifyView owner;

    FirstEndForwarder(RoomEnterNotifyView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5465, new Class[0], Void.TYPE).isSupported)
            return;
        owner.releaseAndShowNext();
    }
}
