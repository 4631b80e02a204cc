package com.lanvenix.live.viewer;

import android.os.Handler;
import android.os.Looper;

import com.lanvenix.manager.GameControlManager;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.room.RoomChangeListener;
import com.prinonix.lib.sdk.room.WwRoomManager;

/**
 * Keeps the viewer badge current: the room's online count as the gateway updates it, and the
 * connection level, measured every 10 s while started.
 */
public class TopViewerPresenter {
    private static final long NET_CHECK_INTERVAL = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewerCountContract.ViewerCountListener view;
    private WwRoom room;
    private int viewerCount;

    private final RoomChangeListener roomListener = new RoomChangeListener() {
        @Override
        public void onRoomChanged(WwRoom changed) {
            if (room != null && changed.getId() == room.getId()) {
                viewerCount = changed.getOnline();
                if (view != null) {
                    view.showViewerCount(viewerCount);
                }
            }
        }
    };

    private final Runnable netCheck = new Runnable() {
        @Override
        public void run() {
            GameControlManager.getInstance().measure(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.showNetLevel(GameControlManager.getInstance().getNetLevel());
                    }
                }
            });
            handler.postDelayed(this, NET_CHECK_INTERVAL);
        }
    };

    public void attachView(ViewerCountContract.ViewerCountListener view) {
        this.view = view;
        WawaClient.getManager(WwRoomManager.class).regist(roomListener, true);
    }

    public void detachView() {
        handler.removeCallbacks(netCheck);
        WawaClient.getManager(WwRoomManager.class).regist(roomListener, false);
        view = null;
    }

    public void start() {
        handler.removeCallbacks(netCheck);
        handler.post(netCheck);
    }

    public void setRoom(WwRoom room) {
        this.room = room;
        viewerCount = room == null ? 0 : room.getOnline();
        if (view != null) {
            view.showViewerCount(viewerCount);
        }
    }

    public int getViewerCount() {
        return viewerCount;
    }
}
