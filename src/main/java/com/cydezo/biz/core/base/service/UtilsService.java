package com.cydezo.biz.core.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The live room the app is in; found with ARouter at "/app/android/utils/service" (implemented by
 * la.ixlevel.live.service.LiveUtilsService).
 */
public interface UtilsService extends IProvider {

    String getLiveId(Context context);

    String getLiveTitle(Context context);
}
