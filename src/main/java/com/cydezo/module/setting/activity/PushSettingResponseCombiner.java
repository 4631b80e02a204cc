/*
 * Merges two GeneralResponse items into one value through PushSettingActivity.combineSettings, and
 * it returns a Robust patch's result instead when one is installed.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class PushSettingResponseCombiner implements io.reactivex.functions.BiFunction {

    /**
     * Stateless, so one shared INSTANCE can combine responses for any subscription.
     */
    static final io.reactivex.functions.BiFunction INSTANCE = new PushSettingResponseCombiner();

    static public ChangeQuickRedirect changeQuickRedirect;

    private PushSettingResponseCombiner() {
    }


    @Override
    public Object apply(Object object, Object object2) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, object2}, this, changeQuickRedirect, false, 13414, new Class[]{Object.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            // The arguments keep their order: the first item becomes the first GeneralResponse
            // argument. Either item of another type ends in ClassCastException.
            return PushSettingActivity.combineSettings((GeneralResponse) object, (GeneralResponse) object2);
        }
    }
}
