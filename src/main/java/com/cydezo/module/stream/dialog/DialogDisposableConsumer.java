/*
 * Passes the Disposable from the room info request's doOnSubscribe to the dialog's onDisposable,
 * so detaching the dialog can dispose it.
 */
package com.cydezo.module.stream.dialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DialogDisposableConsumer implements Consumer {
  private final ManageUserDialog dialog;

  DialogDisposableConsumer(ManageUserDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void accept(Object disposable) {
    dialog.onDisposable((Disposable) disposable);
  }
}
