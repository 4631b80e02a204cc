/*
 * Copies the three routed string extras from the launching Intent into VerGameDetailWebActivity's
 * fields, keyed by the names in its @Autowired annotations, after looking up ARouter's
 * SerializationService. ARouter runs this when the activity calls
 * ARouter.getInstance().inject(this).
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerGameDetailWebActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private com.alibaba.android.arouter.facade.service.SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6709, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = (com.alibaba.android.arouter.facade.service.SerializationService) com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService.class);
        VerGameDetailWebActivity activity = (VerGameDetailWebActivity) target;
        // getStringExtra returns null for an absent extra, so a missing key overwrites the field's
        // "" default with null.
        activity.webUrl = activity.getIntent().getStringExtra("VerGameDetailWebActivity:web");
        activity.title = activity.getIntent().getStringExtra("VerGameDetailWebActivity:title");
        activity.gameBeanJson = activity.getIntent().getStringExtra("VerGameDetailWebActivity:game_bean");
    }
}
