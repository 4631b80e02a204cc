/*
 * Reacts to a screenshot notification by posting a RoomRefreshEvent to the default EventBus, but
 * only while the "gesture_open" preference is on. The screenshot path itself is not used.
 */
package com.cydezo.module.live_room.util.screenshot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.screenshot.ScreenshotObserver;
import com.cydezo.module.live_room.event.RoomRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class GestureOpenListener implements ScreenshotObserver.OnScreenshotListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onScreenshot(String path) {
        // When PatchProxy reports the call as handled, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 12129, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 手势开关开启时才发送事件
        if (PreferenceHelper.getInstance().getBoolean("gesture_open", true)) {
            EventBus.getDefault().post(new RoomRefreshEvent());
        }
    }
}
