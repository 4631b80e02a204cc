package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import rx.functions.Func1;

public final class DownloadListMapper implements Func1<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final rx.functions.Func1<java.lang.Object, java.lang.Object> INSTANCE
            = new DownloadListMapper();

    private DownloadListMapper() {
    }

    @Override
    public Object call(Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6623,
                new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Any emitted value that is not a List fails this cast.
        return DownloadManagerActivity.toDownloadBeans((List) value);
    }
}
