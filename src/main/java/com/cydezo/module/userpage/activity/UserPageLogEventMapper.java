package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Analytics callback that marks each event as the page view. It
 * holds no state, so one instance is shared.
 */
public final class UserPageLogEventMapper implements AnalyticsClient.EventCallback {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   static final AnalyticsClient.EventCallback instance = new UserPageLogEventMapper();

   private UserPageLogEventMapper() {}

   @Override
   public LogEventModel process(LogEventModel eventModel) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventModel}, this, patchRedirect, false, 15723, new Class[]{LogEventModel.class}, LogEventModel.class);
      if (!proxyResult.isSupported) {
         eventModel.category = "page";
         eventModel.action = "view";
         return eventModel;
      } else {
         // A patch result is cast to LogEventModel, so a patch must return that type or null.
         return (LogEventModel)proxyResult.result;
      }
   }
}
