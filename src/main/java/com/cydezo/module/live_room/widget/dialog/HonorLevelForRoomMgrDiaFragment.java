package com.cydezo.module.live_room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

/**
 * Told to the viewer whose fans medal of this room went up a level (HonorLevelUp type 1).
 * A gray medal is shown as not lit.
 */
public class HonorLevelForRoomMgrDiaFragment extends Dialog implements View.OnClickListener {
    public HonorLevelForRoomMgrDiaFragment(@NonNull Context context, String honorName, Integer honorLevel, Boolean isGray, Integer owid) {
        this(context, honorName, honorLevel, isGray, owid, "你的粉丝勋章已升至");
    }

    /** contentPrefix leads the content line, before the level. */
    protected HonorLevelForRoomMgrDiaFragment(@NonNull Context context, String honorName, Integer honorLevel, Boolean isGray, Integer owid,
                                              String contentPrefix) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.module_live_room_dialog_honor_level);
        int level = honorLevel == null ? 0 : honorLevel;
        boolean gray = isGray != null && isGray;
        ((TextView) findViewById(R.id.tv_honor_title)).setText("粉丝勋章升级");
        TextView medalView = findViewById(R.id.tv_honor_medal);
        medalView.setText((honorName == null ? "" : honorName) + " " + level);
        medalView.setEnabled(!gray);
        ((TextView) findViewById(R.id.tv_honor_content)).setText(contentPrefix + level + "级" + (gray ? "（勋章未点亮）" : ""));
        findViewById(R.id.tv_honor_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
