/*
 * Passes the Disposable from appointAdmin's doOnSubscribe to the dialog's onDisposable, so
 * detaching the dialog can dispose that request.
 */
package com.cydezo.module.stream.dialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class AppointDoOnSubscribe implements Consumer {
  private final ManageUserDialog dialog;

  AppointDoOnSubscribe(ManageUserDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void accept(Object disposable) {
    dialog.onDisposable((Disposable) disposable);
  }
}
