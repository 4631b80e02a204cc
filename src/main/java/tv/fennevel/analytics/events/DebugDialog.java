/*
 * Shows an alert dialog with the given title and message over the activity that LifecycleTracker
 * reports as topmost. Its single button copies the title, not the message, to the clipboard.
 */
package tv.fennevel.analytics.events;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import tv.fennevel.analytics.dog.LifecycleTracker;

public class DebugDialog {

    public static void show(final String title, String msg) {
        final Activity activity = LifecycleTracker.getInstance().getTopActivity();
        // With no top activity there is nothing to attach the dialog to, so the call does nothing.
        if (activity != null) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton("复制到剪切板", (dialog1, which) -> {
                        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (manager != null) {
                            ClipData data = ClipData.newPlainText("md5Id", title);
                            manager.setPrimaryClip(data);
                        }
                    })
                    .create();
            dialog.show();
        }
    }

}
