/*
 * Injector that ARouter runs for UserInfoActivity, copying four string extras from the launching
 * intent into the age, emotion, location and profession fields. It must run before those fields
 * are read, which is why UserInfoActivity calls inject at the start of onCreate.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,15674,new Class[]{Object.class}, void.class).isSupported){
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity)target;
    // getStringExtra has no default here, so a missing extra leaves the field null and the
    // matching TextView shows empty text.
    substitute.age = substitute.getIntent().getStringExtra("UserInfoActivity:key_userage");
    substitute.emotion = substitute.getIntent().getStringExtra("UserInfoActivity:key_useremotion");
    substitute.location = substitute.getIntent().getStringExtra("UserInfoActivity:key_userlocation");
    substitute.profession = substitute.getIntent().getStringExtra("UserInfoActivity:key_userprofession");
  }
}
