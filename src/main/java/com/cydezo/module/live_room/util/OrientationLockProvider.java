package com.cydezo.module.live_room.util;

/**
 * 旋转锁定帮助类的供应商
 */
public interface OrientationLockProvider {
    /**
     * 获取帮助类
     */
    OrientationLockHelper getOrientationLockHelper();
}
