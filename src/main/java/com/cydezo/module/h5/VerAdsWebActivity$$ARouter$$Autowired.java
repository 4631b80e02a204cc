/*
 * Copies the launch Intent's extras into the matching fields of a VerAdsWebActivity, one extra key
 * per field. The activity calls this through ARouter inject as the first step of its onCreate, so
 * each field below is filled before the layout, top bar and web view read it.
 */
package com.cydezo.module.h5;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerAdsWebActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the Robust patch proxy reports that it supports this call, the patched code has already
    // handled it and the injection below is skipped.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 7142, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerAdsWebActivity substitute = (VerAdsWebActivity)target;
    // String extras are read with no fallback, so a missing key overwrites the field's initializer
    // with null. For example, webUrl's empty string becomes null, which onCreate later resets to
    // empty.
    substitute.webUrl = substitute.getIntent().getStringExtra("web");
    substitute.title = substitute.getIntent().getStringExtra("title");
    // Boolean and int extras pass the field's current value as the default, so an absent key keeps
    // the initializer; for example, statusBarVisible stays true.
    substitute.statusBarVisible = substitute.getIntent().getBooleanExtra("status_bar_visible", substitute.statusBarVisible);
    substitute.blackToolBar = substitute.getIntent().getBooleanExtra("black_tool_bar", substitute.blackToolBar);
    substitute.showToolBar = substitute.getIntent().getBooleanExtra("show_tool_bar", substitute.showToolBar);
    substitute.shareable = substitute.getIntent().getBooleanExtra("shareable", substitute.shareable);
    substitute.anchorId = substitute.getIntent().getStringExtra("anchor_id");
    substitute.categoryId = substitute.getIntent().getStringExtra("category_id");
    substitute.nobleRightBtn = substitute.getIntent().getBooleanExtra("noble_h5_right_btn", substitute.nobleRightBtn);
    substitute.loggerType = substitute.getIntent().getIntExtra("logger_type", substitute.loggerType);
    substitute.topBarType = substitute.getIntent().getIntExtra("adsweb_top_bar_type", substitute.topBarType);
    substitute.topBarData = substitute.getIntent().getStringExtra("adsweb_top_bar_data");
    substitute.markId = substitute.getIntent().getStringExtra("markId");
    substitute.nobleAnchorName = substitute.getIntent().getStringExtra("OpenNobleActivity:noble_anchor_name");
    substitute.nobleAnchorNo = substitute.getIntent().getStringExtra("OpenNobleActivity:noble_anchor_no");
    // nobleFromMineInfo has no initializer, so without this extra it keeps Java's default of 0.
    substitute.nobleFromMineInfo = substitute.getIntent().getIntExtra("OpenNobleActivity:noble_from_mine_info", substitute.nobleFromMineInfo);

  }
}
