/*
 * Fills the target activity's launch-parameter fields from its Intent extras when inject is
 * called.
 */
package com.cydezo.module.userpage.activity;

public class InfoEditActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
  private com.alibaba.android.arouter.facade.service.SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService.class);
    InfoEditActivity substitute = (InfoEditActivity)target;
    // Int extras pass the field's current value as the default, so an absent extra leaves editType
    // at its initializer.
    substitute.editType = substitute.getIntent().getIntExtra("InfoEditActivity:type", substitute.editType);
    // String extras take no default, so a missing title extra leaves this field null.
    substitute.initialTitle = substitute.getIntent().getStringExtra("InfoEditActivity:title");
    substitute.inputText = substitute.getIntent().getStringExtra("InfoEditActivity:text");
    substitute.maxLength = substitute.getIntent().getIntExtra("InfoEditActivity:length", substitute.maxLength);
  }
}
