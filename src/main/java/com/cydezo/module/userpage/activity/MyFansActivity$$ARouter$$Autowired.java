/*
 * Copies the "MyFansActivity:uid" int extra from the target activity's launch intent into its uid
 * field. If the extra is absent, the field keeps its current value.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyFansActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  @Override public void inject(Object target) {
    // When the patch proxy reports this call as handled, injection is skipped and uid is left
    // untouched.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15526, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFansActivity substitute = (MyFansActivity)target;
    // The cast requires the target to be a MyFansActivity. The field's own value is the fallback,
    // so its -1 default survives a missing extra.
    substitute.uid = substitute.getIntent().getIntExtra("MyFansActivity:uid", substitute.uid);
  }
}
