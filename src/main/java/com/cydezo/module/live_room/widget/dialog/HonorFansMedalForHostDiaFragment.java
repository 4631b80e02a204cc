package com.cydezo.module.live_room.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Told to the viewer whose fans medal of another anchor went up a level (HonorLevelUp type 2).
 * A gray medal is shown as not lit.
 */
public class HonorFansMedalForHostDiaFragment extends HonorLevelForRoomMgrDiaFragment {
    public HonorFansMedalForHostDiaFragment(@NonNull Context context, String honorName, Integer honorLevel, Boolean isGray, Integer owid) {
        super(context, honorName, honorLevel, isGray, owid, "你佩戴的粉丝勋章已升至");
    }
}
