/*
 * Copies the flow_wangsu_load_action int extra from a FlowActivity's launch intent into its
 * wangsuLoadAction field during ARouter injection.
 */
package com.dalnolia.live.tv.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlowActivity$$ARouter$$Autowired implements ISyringe {
    static public ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public FlowActivity$$ARouter$$Autowired() {
    }

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 116, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = (SerializationService)ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes target is a FlowActivity.
        FlowActivity substitute = (FlowActivity)target;
        // The field's current value is the fallback, so with no extra, or with an extra that is
        // not an int, wangsuLoadAction keeps 1001.
        substitute.wangsuLoadAction = substitute.getIntent().getIntExtra("flow_wangsu_load_action", substitute.wangsuLoadAction);
    }
}
