/*
 * Copies the balance extra from the launching Intent into MyCashExchangeActivity's balance field
 * when ARouter's inject is called on that activity.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyCashExchangeActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  private com.alibaba.android.arouter.facade.service.SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12914, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService.class);
    MyCashExchangeActivity substitute = (MyCashExchangeActivity)target;
    // The field's current value is the fallback, so a launch without the extra keeps balance at
    // its initializer value of 0.
    substitute.balance = substitute.getIntent().getIntExtra("MyCashExchangeActivity:balance", substitute.balance);
  }
}
