package com.cydezo.biz.strategy.navigation;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a screen by its ARouter path, e.g. "/money/my/money".
 */
public class Navigation {

    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
