package com.lanvenix.live.result;

import android.app.Dialog;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;

import com.lanvenix.R;
import com.prinonix.lib.sdk.bean.WwCatchResultBean;

/**
 * The result of the player's own catch: "play again" (btn_again) and a second button of the
 * layout; each tells the listener its action, and closing the dialog otherwise leaves the machine.
 */
class GameResultDialog {
    protected final Dialog dialog;
    private final RoomEventListener listener;
    private WwCatchResultBean result;
    private boolean acted;

    GameResultDialog(FragmentActivity activity, @StyleRes int style, RoomEventListener listener,
                     @LayoutRes int layout, @IdRes int secondButton, int secondAction) {
        this.listener = listener;
        dialog = new Dialog(activity, style);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btn_again).setOnClickListener(v -> act(RoomEventListener.ACTION_AGAIN));
        dialog.findViewById(secondButton).setOnClickListener(v -> act(secondAction));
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
