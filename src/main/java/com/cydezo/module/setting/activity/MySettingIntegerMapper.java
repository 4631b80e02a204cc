package com.cydezo.module.setting.activity;

import com.cydezo.lib.util.CacheUtils;

import io.reactivex.functions.Function;

/**
 * 设置界面 缓存
 */
public final class MySettingIntegerMapper implements Function<Integer, Object> {

    /**
     * Stateless, so one shared instance serves every stream; the text comes from CacheUtils.getCacheSize.
     */
    static final Function<Integer, Object> INSTANCE = new MySettingIntegerMapper();

    private MySettingIntegerMapper() {
    }

    @Override
    public Object apply(Integer integer) throws Exception {
        return CacheUtils.getCacheSize();
    }
}
