/*
 * ARouter injector for RecreationConcreteActivity. Its inject method reads the launching intent's
 * string extras and copies them into the activity's title, slug, type and cateId fields, keyed by
 * the same names.
 */
package com.cydezo.module.homepage.recreation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecreationConcreteActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;





    private SerializationService serializationService;

    @Override public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 8144, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a RecreationConcreteActivity, or the cast throws ClassCastException.
        RecreationConcreteActivity substitute = (RecreationConcreteActivity)target;
        // getStringExtra returns null for a missing key, and each field is assigned
        // unconditionally. An absent extra therefore sets its field to null, which also replaces
        // the "1" default on type.
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.slug = substitute.getIntent().getStringExtra("slug");
        substitute.type = substitute.getIntent().getStringExtra("type");
        substitute.cateId = substitute.getIntent().getStringExtra("cateId");
    }
}
