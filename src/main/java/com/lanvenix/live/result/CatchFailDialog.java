package com.lanvenix.live.result;

import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;

import com.lanvenix.R;

/**
 * The player's own miss: "play again" or give the machine up (also when closed).
 */
public class CatchFailDialog extends GameResultDialog {

    public CatchFailDialog(FragmentActivity activity, @StyleRes int style, RoomEventListener listener) {
        super(activity, style, listener, R.layout.claw_dialog_game_result_failed, R.id.btn_quit,
                RoomEventListener.ACTION_END);
    }
}
