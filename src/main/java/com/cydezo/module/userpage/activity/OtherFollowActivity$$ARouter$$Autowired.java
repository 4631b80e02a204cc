/*
 * Injector that ARouter runs for OtherFollowActivity: inject casts the target and reads the int
 * extra "OtherFollowActivity:uid" into its uid field. The field's current value is passed as the
 * default, so when the extra is missing uid keeps what it held, -1 on a fresh activity.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OtherFollowActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,15597,new Class[]{Object.class}, void.class).isSupported){
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OtherFollowActivity substitute = (OtherFollowActivity)target;
    substitute.uid = substitute.getIntent().getIntExtra("OtherFollowActivity:uid", substitute.uid);
  }
}
