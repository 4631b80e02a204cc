/*
 * Fills the analytics model for a banner tap in the "index" category. It hands the model and the
 * captured banner to FirstLevelAdapter.fillIndexLogModel, which sets imgid from the banner's
 * unique_id.
 */
package com.cydezo.module.homepage.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class IndexLogCallback implements AnalyticsClient.EventCallback {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final CateBanner banner;

  IndexLogCallback(CateBanner banner) {
    this.banner = banner;
  }

  @Override public LogEventModel process(LogEventModel model) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7322,
            new Class[]{LogEventModel.class}, LogEventModel.class);
    if (result.isSupported) {
      return (LogEventModel) result.result;
    }
    // The same model instance comes back, now modified, unless a Robust patch answered above.
    return FirstLevelAdapter.fillIndexLogModel(banner, model);
  }
}
