package com.cydezo.module.live_room.controller.enter_room.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EnterRoomRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BaseEnterRoomController view;

        EnterRoomRefreshTask(BaseEnterRoomController view) {
            this.view = view;
        }

        /**
         * When an object implementing interface <code>Runnable</code> is used
         * to create a thread, starting the thread causes the object's
         * <code>run</code> method to be called in that separately executing
         * thread.
         * <p>
         * The general contract of the method <code>run</code> is that it may
         * take any action whatsoever.
         *
         * @see Thread#run()
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9874, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            view.tryHide();
        }
}
