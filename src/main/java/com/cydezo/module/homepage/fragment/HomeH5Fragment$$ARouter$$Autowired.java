/*
 * Fills HomeH5Fragment's autowired fields from its argument Bundle when ARouter injects it.
 * HomeH5Fragment.onCreateView triggers this before it reads needHeader. Each field is read under
 * the key named in its @Autowired annotation.
 */
package com.cydezo.module.homepage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeH5Fragment$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // A supported patch replaces the whole injection.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7675, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast expects a HomeH5Fragment, and getArguments must be non-null. A missing key
        // yields the Bundle default (null, 0 or false), which overwrites the field initializer.
        HomeH5Fragment substitute = (HomeH5Fragment) obj;
        //noinspection ConstantConditions
        substitute.webUrl = substitute.getArguments().getString("web");
        //noinspection ConstantConditions
        substitute.anchorId = substitute.getArguments().getString("anchor_id");
        //noinspection ConstantConditions
        substitute.loggerType = substitute.getArguments().getInt("logger_type");
        //noinspection ConstantConditions
        substitute.needHeader = substitute.getArguments().getBoolean("h5_fragment_needheader");

    }
}
