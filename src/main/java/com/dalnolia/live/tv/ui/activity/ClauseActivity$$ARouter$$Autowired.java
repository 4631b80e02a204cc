/*
 * Copies the intent_cer_agree string extra from a ClauseActivity's launch intent into its
 * intentCerAgree field when ARouter injection runs.
 */
package com.dalnolia.live.tv.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClauseActivity$$ARouter$$Autowired implements ISyringe {
    static public ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public ClauseActivity$$ARouter$$Autowired() {
    }

    @Override
    public void inject(Object target) {
        // If PatchProxy reports the call handled, the field is left unchanged.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 105, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes target is a ClauseActivity.
        ClauseActivity substitute = (ClauseActivity)target;
        // getStringExtra returns null when the extra is absent, and that null is what gets stored.
        substitute.intentCerAgree = substitute.getIntent().getStringExtra("intent_cer_agree");
    }
}
