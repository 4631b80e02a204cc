package com.lorletec.ads;

import android.content.Context;

/**
 * 广告配置类
 */
public class LorletecController {
    /**
     * Stored without a range check; zero or negative values are kept as given.
     */
    private static boolean environment = false;
    private static int timeOut = 5;

    /**
     * 设置超时时间
     * @param time 超时时间
     */
    public static void setTimeOut(int time) {
        timeOut = time;
    }

    /**
     * 获取超时时间
     * @return 超时时间
     */
    public static int getTimeOut() {
        return timeOut;
    }

    /**
     * 初始化配置
     *
     * @param context     应用Context
     * @param environment 运行环境标记
     */
    public static void init(Context context, boolean environment) {
        // Only the flag is kept; the context is neither stored nor used.
        LorletecController.environment = environment;
    }

    public static boolean getEnvironment() {
        return environment;
    }
}
