/*
 * ARouter injector for H5GameActivity: inject copies the launching intent's extras into the
 * activity's fields, and it runs when the activity calls ARouter.inject from onCreate, after the
 * intent is already set.
 */
package com.cydezo.module.game.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class H5GameActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6677, new Class[]{Object.class},
        void.class).isSupported) {
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5GameActivity substitute = (H5GameActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("web");
    // A missing logger_type extra leaves the field at its current value, 0 unless set earlier, and
    // a missing web extra sets webUrl to null.
    substitute.loggerType = substitute.getIntent().getIntExtra("logger_type", substitute.loggerType);
  }
}
