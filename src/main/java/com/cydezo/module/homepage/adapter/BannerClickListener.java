/*
 * Forwards a banner tap to FirstLevelAdapter.handleBannerClick, together with the banner list and
 * category captured when this listener was built. The adapter then decides what the tap logs and
 * opens.
 */
package com.cydezo.module.homepage.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public final class BannerClickListener implements OnBannerListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final FirstLevelAdapter adapter;
  private final List banners;
  private final String category;

  BannerClickListener(FirstLevelAdapter adapter, List banners, String category) {
    this.adapter = adapter;
    this.banners = banners;
    this.category = category;
  }

  /**
   * Unless a loaded Robust patch handles the call, the tapped position is used to index the
   * captured banner list.
   */
  @Override public void OnBannerClick(int position) {
    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7321,
            new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    adapter.handleBannerClick(banners, category, position);
  }
}
