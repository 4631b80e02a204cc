/*
 * Fills the activity's two autowired string fields from the launching intent's extras, using the
 * same keys that the @Autowired annotations name. The activity triggers it through ARouter inject
 * in onCreate, before super.onCreate, so filePath and extraState are set before initView and
 * loadCoverState read them.
 */
package com.cydezo.biz.anchor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnchorCoverConfirmActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2366, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AnchorCoverConfirmActivity substitute = (AnchorCoverConfirmActivity) target;
        // getStringExtra yields null when the extra is absent, and that null overwrites the
        // field's empty-string default.
        substitute.filePath = substitute.getIntent().getStringExtra("AnchorCoverConfirmActivity:extra_file");
        substitute.extraState = substitute.getIntent().getStringExtra("AnchorCoverConfirmActivity:extra_state");
    }
}
