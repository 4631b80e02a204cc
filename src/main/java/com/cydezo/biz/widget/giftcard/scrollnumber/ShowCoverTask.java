/*
 * Holds the deferred step that ScrollImage.setDataCover posts. It keeps the view and the value,
 * and run passes that value to startScroll, which hides the cover and starts the digit scroll.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowCoverTask implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final ScrollImage scrollImage;
  private final Integer value;

  ShowCoverTask(ScrollImage scrollImage, Integer value) {
    this.scrollImage = scrollImage;
    this.value = value;
  }

  @Override public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5631, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    scrollImage.startScroll(this.value);
  }
}
