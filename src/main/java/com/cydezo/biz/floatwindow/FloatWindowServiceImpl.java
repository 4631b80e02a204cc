package com.cydezo.biz.floatwindow;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.service.FloatWindowService;

/**
 * The float window as other modules reach it through ARouter.
 */
@Route(path = "/floatwindow/service")
public class FloatWindowServiceImpl implements FloatWindowService {

    @Override
    public void init(Context context) {
    }

    /**
     * Opening the room the mini player is showing keeps its stream for the room, so the room does
     * not pull it again; any other room releases the mini player first.
     */
    @Override
    public void onOpenRoom(int anchorUid) {
        FloatWindowManager manager = FloatWindowManager.getInstance();
        if (manager.getCurrentRoomId() == anchorUid) {
            FloatWindowHelper.setNeedPullStream(false);
            manager.destroyKeepVideoView();
        } else {
            manager.destroy();
        }
    }
}
