/*
 * Fills a BigAvatarActivity's edit and uri fields from its launching Intent when ARouter injection
 * runs, after looking up the router's SerializationService.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BigAvatarActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15445, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        BigAvatarActivity substitute = (BigAvatarActivity) target;
        // When the extra is absent, edit keeps its current value (false by default), while uri
        // becomes null if its extra is missing.
        substitute.edit = substitute.getIntent().getBooleanExtra("BigAvatar:edit", substitute.edit);
        substitute.uri = substitute.getIntent().getStringExtra("BigAvatar:uri");
    }
}
