package com.cydezo.biz.core.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The float window (mini player) as other modules see it; found with ARouter at
 * "/floatwindow/service".
 */
public interface FloatWindowService extends IProvider {

    /** A room of this anchor is being opened; the float window steps aside for it. */
    void onOpenRoom(int anchorUid);
}
