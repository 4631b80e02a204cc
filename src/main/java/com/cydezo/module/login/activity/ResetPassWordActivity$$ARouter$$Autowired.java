/*
 * Copies the "mobile" Intent extra into ResetPassWordActivity.mobile when ARouter injects that
 * activity's autowired fields.
 */
package com.cydezo.module.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetPassWordActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private SerializationService serializationService;
  
  /**
   * A Robust patch proxy may take over first; when it reports isSupported, this body is skipped.
   * getStringExtra returns null if the extra is absent, which replaces the field's empty-string
   * default.
   */
  public void inject(Object paramObject) {
    if (PatchProxy.proxy(new Object[] { paramObject }, this, changeQuickRedirect, false, 12640, new Class[] { Object.class }, void.class).isSupported)
      return; 
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetPassWordActivity resetPassWordActivity = (ResetPassWordActivity)paramObject;
    resetPassWordActivity.mobile = resetPassWordActivity.getIntent().getStringExtra("mobile");
  }
}
