package la.ixlevel.live.ui.dialog;

import android.content.Context;

import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;

import la.ixlevel.live.models.User;

/**
 * The noble introduction a room shows when a rank list asks for it: the noble guide for the room
 * of the given anchor (uid, nickname, room number), opened on the "open noble" page.
 */
public class NobleIntroDialog extends NobleGuideDialog {

    public NobleIntroDialog(Context context, User anchor) {
        super(context, String.valueOf(anchor.uid), anchor.nickname, anchor.no);
        updateView(TYPE_GUIZU, 0, 0);
    }
}
