/*
 * ARouter injector for SilencedRecordActivity: inject copies the "anchorUid" int extra from the
 * target's launch intent into its anchorUid field, and keeps the field's current value when the
 * extra is absent.
 */
package com.cydezo.module.awesome.activity;

public class SilencedRecordActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
  private com.alibaba.android.arouter.facade.service.SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService.class);
    SilencedRecordActivity substitute = (SilencedRecordActivity)target;
    // The field's own value is the fallback, so a missing extra leaves the -1 sentinel that
    // initViews checks before closing the screen.
    substitute.anchorUid = substitute.getIntent().getIntExtra("anchorUid", substitute.anchorUid);
  }
}
