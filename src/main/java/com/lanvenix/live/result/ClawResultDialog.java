package com.lanvenix.live.result;

import android.app.Dialog;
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
public class ClawResultDialog {
    private final Dialog dialog;
    private final RoomEventListener listener;
    private WwCatchResultBean result;
    private boolean acted;

    public ClawResultDialog(FragmentActivity activity, @StyleRes int style, RoomEventListener listener) {
        this.listener = listener;
        dialog = new Dialog(activity, style);
        dialog.setContentView(R.layout.claw_dialog_game_result_success);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btn_again).setOnClickListener(v -> act(RoomEventListener.ACTION_AGAIN));
        dialog.findViewById(R.id.btn_share).setOnClickListener(v -> act(RoomEventListener.ACTION_SHARE));
        dialog.setOnDismissListener(d -> {
            if (!acted) {
                this.listener.onResultAction(RoomEventListener.ACTION_END, result);
            }
        });
    }

    private void act(int type) {
        acted = true;
        dialog.dismiss();
        listener.onResultAction(type, result);
    }

    public void setResult(WwCatchResultBean result) {
        this.result = result;
        TextView name = (TextView) dialog.findViewById(R.id.result_doll_name);
        ImageView image = (ImageView) dialog.findViewById(R.id.result_doll_image);
        if (result != null && result.getWawa() != null) {
            name.setText(result.getWawa().getName());
            Glide.with(dialog.getContext()).load(result.getWawa().getPicUrl()).into(image);
        }
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        acted = false;
        dialog.show();
    }
}
