/*
 * One-method startup hook; @Keep stops code shrinkers from removing or renaming it.
 */
package com.cydezo.biz.core.base;

import android.support.annotation.Keep;

/**
 * Application 代理类
 */
@Keep
public interface IApplicationDelegate {
    void onCreate();
}
