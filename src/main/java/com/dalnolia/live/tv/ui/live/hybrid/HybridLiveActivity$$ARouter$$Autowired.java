package com.dalnolia.live.tv.ui.live.hybrid;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * THIS CLASS CREATE BY ARouter, DO NOT EDIT!
 */
public class HybridLiveActivity$$ARouter$$Autowired implements ISyringe {
  
  private SerializationService serializationService;
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void inject(Object target) {
    if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 280, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }

    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    

    HybridLiveActivity substitute = (HybridLiveActivity)target;
    

    // Single field inject

    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.uid = substitute.getIntent().getIntExtra("uid", substitute.uid);

    substitute.bgColor = substitute.getIntent().getStringExtra("bgColor");

    substitute.bgImage = substitute.getIntent().getStringExtra("bgImage");
  }
}
