package com.dalnolia.live.tv.helper;

import android.content.Context;

import com.cydezo.biz.usercard.UserCardDialog;
import com.dalnolia.live.tv.model.RoomDialogBean;

import la.ixlevel.live.models.User;

/**
 * Opens the user card (UserCardDialog) of a user seen in a room's lists.
 */
public class UserProfileDialogs {

    /**
     * nobleLevel is the user's noble id as the list knows it; the card loads the user's full
     * profile itself.
     */
    public static void showUserDialog(Context context, RoomDialogBean roomInfo, boolean isHorizontal, int uid, int nobleLevel) {
        if (context == null) {
            return;
        }
        new UserCardDialog.UserCardDialogBuilder(context, new User(uid))
                .setRoomId(roomInfo == null ? 0 : roomInfo.roomId)
                .setVertical(!isHorizontal)
                .build()
                .show();
    }
}
