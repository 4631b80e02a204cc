/*
 * Lazily created singleton. getInstance builds the one instance on its first call and returns that
 * same object on every later call.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LazySingleton {
    public static ChangeQuickRedirect redirect; // robust
    private static LazySingleton instance=null;

    private LazySingleton(){ }

    public static LazySingleton getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirect, true, 7733, new Class[0], LazySingleton.class);
        if (result.isSupported) { return (LazySingleton) result.result; }
        // The unsynchronized check lets calls after creation skip the lock. The second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if(instance == null){
            synchronized (LazySingleton.class){
                if (instance == null){
                    instance = new LazySingleton();
                }
            }
        }
        return instance;
    }
}
