package com.lanvenix.live.result;

import android.app.Dialog;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;

import com.lanvenix.R;
import com.prinonix.lib.sdk.bean.WwCatchResultBean;

/**
 * The player's own miss: "play again" or give the machine up (also when closed).
 */
public class CatchFailDialog {
    private final Dialog dialog;
    private final RoomEventListener listener;
    private WwCatchResultBean result;
    private boolean acted;

    public CatchFailDialog(FragmentActivity activity, @StyleRes int style, RoomEventListener listener) {
        this.listener = listener;
        dialog = new Dialog(activity, style);
        dialog.setContentView(R.layout.claw_dialog_game_result_failed);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btn_again).setOnClickListener(v -> act(RoomEventListener.ACTION_AGAIN));
        dialog.findViewById(R.id.btn_quit).setOnClickListener(v -> act(RoomEventListener.ACTION_END));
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
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        acted = false;
        dialog.show();
    }
}
