/*
 * Rx mapping step that merges an emitted List into the SparseArray cache through the bridge's
 * mergeHistory. The value mergeHistory returns becomes the next item in the chain.
 */
package com.cydezo.biz_webview.bridge.business;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import rx.functions.Func1;

public final class GameCenterRecordListMapper implements Func1<Object, Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final SparseArray cache;

    /**
     * The cache is stored by reference, so this mapper and whoever built it work on one and the
     * same SparseArray.
     */
    GameCenterRecordListMapper(GameCenterBridge bridge, SparseArray cache) {
        this.bridge = bridge;
        this.cache = cache;
    }

    @Override
    public Object call(Object history) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 6074, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // An emitted item that is not a List throws ClassCastException before mergeHistory runs.
        return bridge.mergeHistory(cache, (List) history);
    }
}
