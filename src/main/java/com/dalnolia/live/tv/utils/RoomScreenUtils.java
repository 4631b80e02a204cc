package com.dalnolia.live.tv.utils;

import android.app.Activity;
import android.content.Context;

import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.activity.VerPushStreamActivity;
import com.dalnolia.live.tv.ui.activity.VerShowActivity;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.show.ShowActivity;

/**
 * The room id of the live screen a web view sits in (moved here from AndroidUtils, which the
 * request layer uses and which therefore must not name the screens).
 */
public class RoomScreenUtils {

    public static String getWebViewRoomId(Context context) {
        // Stays "" when the context belongs to none of the listed room activities.
        String roomId = "";
        Activity activity = AndroidUtils.getActivity(context);
        if (activity instanceof HorPushStreamActivity) {
            HorPushStreamActivity act = (HorPushStreamActivity) activity;
            roomId = act.getPresenter().getRoomId();
        } else if (activity instanceof HorLiveActivity) {
            HorLiveActivity act = (HorLiveActivity) activity;
            roomId = act.getPresenter().getRoomId();
        } else if (activity instanceof ShowActivity) {
            ShowActivity act = (ShowActivity) activity;
            roomId = act.getPresenter().getRoomId();
        } else if (activity instanceof VerPushStreamActivity) {
            VerPushStreamActivity act = (VerPushStreamActivity) activity;
            roomId = act.getPresenter().getRoomId();
        } else if (activity instanceof VerShowActivity) {
            VerShowActivity act = (VerShowActivity) activity;
            // This presenter exposes the room id as a field rather than through getRoomId.
            roomId = act.getPresenter().mRoomId;
        }
        return roomId;
    }
}
