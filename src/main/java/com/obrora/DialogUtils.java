/*
 * Shows a two-button AlertPopDialog through the activity's support fragment manager. The left
 * button calls the listener's cancel and the right button calls its confirm; either button then
 * dismisses the dialog, and with a null listener it only dismisses.
 */
package com.obrora;

import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.ui.dialog.AlertPopDialog;
import com.dalnolia.live.tv.view.Ondialoglistsner;

public class DialogUtils {
    public static void appearToBalance(FragmentActivity fragmentActivity, final Ondialoglistsner listsener, String leftMsg, String rightMsg, String title) {
        // rightMsg is passed ahead of leftMsg, after an empty message.
        AlertPopDialog alertPopDialogTwo = new AlertPopDialog(title, "", rightMsg, leftMsg) {
            @Override
            protected void onPressLeftButton() {
                if (listsener != null) listsener.cancel();
                dismiss();
            }

            @Override
            protected void onPressRightButton() {
                if (listsener != null) listsener.confirm();
                dismiss();
            }
        };
        alertPopDialogTwo.show(fragmentActivity.getSupportFragmentManager(), "");
    }
}
