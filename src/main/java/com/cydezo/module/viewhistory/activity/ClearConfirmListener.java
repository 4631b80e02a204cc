/*
 * Passes the user's confirmation in the clear-history dialog back to the activity, which receives
 * the dialog so it can dismiss it.
 */
package com.cydezo.module.viewhistory.activity;

import com.cydezo.module.viewhistory.dialog.ClearWatchHistoryDialog;

public final class ClearConfirmListener implements ClearWatchHistoryDialog.ConfirmListener {
  private final MyHistoryActivity activity;
  private final ClearWatchHistoryDialog dialog;

  ClearConfirmListener(MyHistoryActivity activity, ClearWatchHistoryDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    // The activity dismisses the dialog first and only then starts the clear request.
    activity.clearAllHistory(dialog);
  }
}
