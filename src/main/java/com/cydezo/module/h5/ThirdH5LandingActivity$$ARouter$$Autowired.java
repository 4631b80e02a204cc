/*
 * Copies the web and title extras from the launching Intent into a ThirdH5LandingActivity. A
 * missing extra gives null, which overwrites the field's empty-string default, so the activity can
 * end up with a null URL.
 */
package com.cydezo.module.h5;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThirdH5LandingActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 7110, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThirdH5LandingActivity substitute = (ThirdH5LandingActivity)target;
    substitute.webUrl = (String) substitute.getIntent().getStringExtra("web");
    substitute.title = (String) substitute.getIntent().getStringExtra("title");
  }
}
