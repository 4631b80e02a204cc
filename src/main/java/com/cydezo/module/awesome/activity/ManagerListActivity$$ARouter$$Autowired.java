/*
 * Fills ManagerListActivity's anchorUid from the launching intent's "anchorUid" int extra when the
 * router injects it; the field keeps its prior value, -1 by default, if the extra is absent.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ManagerListActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private com.alibaba.android.arouter.facade.service.SerializationService serializationService;

  @Override public void inject(Object target) {
    // When the patch proxy reports this call as supported, it has handled the injection, so the
    // default body is skipped.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6270, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService.class);
    ManagerListActivity substitute = (ManagerListActivity)target;
    substitute.anchorUid = substitute.getIntent().getIntExtra("anchorUid", substitute.anchorUid);
  }
}
