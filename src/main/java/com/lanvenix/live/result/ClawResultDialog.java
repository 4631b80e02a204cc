package com.lanvenix.live.result;

import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvenix.R;
import com.prinonix.lib.sdk.bean.WwCatchResultBean;

/**
 * The player's own success: the doll he caught, with "play again" and "show off"; closing it
 * leaves the machine.
 */
public class ClawResultDialog extends GameResultDialog {

    public ClawResultDialog(FragmentActivity activity, @StyleRes int style, RoomEventListener listener) {
        super(activity, style, listener, R.layout.claw_dialog_game_result_success, R.id.btn_share,
                RoomEventListener.ACTION_SHARE);
    }

    @Override
    public void setResult(WwCatchResultBean result) {
        super.setResult(result);
        TextView name = (TextView) dialog.findViewById(R.id.result_doll_name);
        ImageView image = (ImageView) dialog.findViewById(R.id.result_doll_image);
        if (result != null && result.getWawa() != null) {
            name.setText(result.getWawa().getName());
            Glide.with(dialog.getContext()).load(result.getWawa().getPicUrl()).into(image);
        }
    }
}
