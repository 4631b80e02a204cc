/*
 * Fills OpenNobleActivity's autowired fields from the extras of its launching Intent when ARouter
 * injects it. The int and boolean extras fall back to the field's current value, so a missing
 * extra keeps the field's initializer (for example anchorUid stays -1). The two string fields
 * become null when their extras are absent.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenNobleActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // If the Robust patch proxy reports that it handled this call, none of the fields below
        // are written.
        if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6366, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.serializationService = (SerializationService)ARouter.getInstance().navigation(SerializationService.class);
            // The target must be an OpenNobleActivity; any other object fails this cast with
            // ClassCastException.
            OpenNobleActivity substitute = (OpenNobleActivity)target;
            substitute.nobleSelect = substitute.getIntent().getIntExtra("OpenNobleActivity:noble_select", substitute.nobleSelect);
            substitute.anchorName = substitute.getIntent().getStringExtra("OpenNobleActivity:noble_anchor_name");
            substitute.anchorNo = substitute.getIntent().getStringExtra("OpenNobleActivity:noble_anchor_no");
            substitute.anchorUid = substitute.getIntent().getIntExtra("OpenNobleActivity:noble_anchor_uid", substitute.anchorUid);
            substitute.fromMineInfo = substitute.getIntent().getIntExtra("OpenNobleActivity:noble_from_mine_info", substitute.fromMineInfo);
            substitute.isActJump = substitute.getIntent().getBooleanExtra("OpenNobleActivity:noble_is_actjump", substitute.isActJump);
            substitute.sendMode = substitute.getIntent().getBooleanExtra("OpenNobleActivity:noble_send", substitute.sendMode);
        }
    }
}
