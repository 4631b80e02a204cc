/*
 * Copies the three OpenNobleSuccessActivity route extras from the launching Intent into the
 * activity's fields. The activity calls this through ARouter.inject before it uses them.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenNobleSuccessActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
      // If an installed patch redirect handles this call, the method returns here and no field is
      // filled.
      if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6380, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OpenNobleSuccessActivity substitute = (OpenNobleSuccessActivity) target;
        // A missing name becomes null. A missing boolean keeps the field's current value, which is
        // false unless set earlier.
        substitute.nobleName = substitute.getIntent().getStringExtra("OpenNobleSuccessActivity:nobleName");
        substitute.openOrRenew = substitute.getIntent().getBooleanExtra("OpenNobleSuccessActivity:openOrRenew", substitute.openOrRenew);
        substitute.toOther = substitute.getIntent().getBooleanExtra("OpenNobleSuccessActivity:toOther", substitute.toOther);
    }
}
