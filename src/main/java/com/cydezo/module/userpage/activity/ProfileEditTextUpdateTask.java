/*
 * Runnable that applies the text captured at construction to a TextView through
 * ProfileEditActivity.setText, so the update can be posted to run later.
 */
package com.cydezo.module.userpage.activity;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProfileEditTextUpdateTask implements Runnable {
  // Robust hot-patch redirect consulted by PatchProxy before the method body runs
  public static ChangeQuickRedirect changeQuickRedirect;
  private final TextView textView;
  /**
   * Fixed at construction, so running the task again repeats exactly the same update.
   */
  private final String text;

  ProfileEditTextUpdateTask(TextView textView, String text) {
    this.textView = textView;
    this.text = text;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15647, new Class[0], void.class).isSupported) {
      return;
    }
    // Skipped entirely when a hot patch handles run.
    ProfileEditActivity.setText(textView, text);
  }
}
