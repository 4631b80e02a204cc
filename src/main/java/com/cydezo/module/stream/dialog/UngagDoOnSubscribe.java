package com.cydezo.module.stream.dialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Registers the ungag request's subscription with the dialog's disposables.
 */
public final class UngagDoOnSubscribe implements Consumer {
  private final ManageUserDialog dialog;

  UngagDoOnSubscribe(ManageUserDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void accept(Object disposable) {
    dialog.onDisposable((Disposable) disposable);
  }
}
