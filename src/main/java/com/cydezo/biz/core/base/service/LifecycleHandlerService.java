package com.cydezo.biz.core.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's lifecycle as the modules see it; found with ARouter at
 * "/app/lifecycle/handler/service" (implemented by la.ixlevel.live.service.LifecycleHandlerService).
 */
public interface LifecycleHandlerService extends IProvider {

    boolean isForeground();

    String getCurrentPage();

    void onAppBackground();

    void onAppForeground();

    void onAppExit();
}
