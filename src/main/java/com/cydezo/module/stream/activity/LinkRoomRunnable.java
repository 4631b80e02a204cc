/*
 * Defers a call to TakeActivity.openLinkRoom until run. The room data, flag and index are frozen
 * at construction, so the call sees them as they were when the runnable was created, whenever it
 * later runs.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.LinkRoomData;

/**
 * Opens a link room on {@link TakeActivity} when run.
 */
public final class LinkRoomRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;
    private final LinkRoomData room;
    private final boolean flag;
    /**
     * Passed through as-is; no range check happens here.
     */
    private final int index;

    LinkRoomRunnable(TakeActivity activity, LinkRoomData room, boolean flag, int index) {
        this.activity = activity;
        this.room = room;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public void run() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14040, new Class[0], Void.TYPE).isSupported) {
            // A handled patch skips opening the room.
            return;
        }
        // Arguments keep their constructor order.
        activity.openLinkRoom(room, flag, index);
    }

}
