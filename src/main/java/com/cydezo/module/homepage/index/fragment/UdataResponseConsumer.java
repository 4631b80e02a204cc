/*
 * RxJava consumer that carries the fragment and a refresh flag chosen when it is built. It
 * forwards each GeneralUdataResponse it receives to fragment.handleNobleData together with that
 * flag.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * udata数据回调
 */
public final class UdataResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecommendTabFragment fragment;
    /**
     * Fixed when the consumer is built, so a single instance always reports the same mode to
     * handleNobleData.
     */
    private final boolean isRefresh;

    UdataResponseConsumer(RecommendTabFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Object response) throws Exception {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7995, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast requires the stream to emit GeneralUdataResponse values; any other type throws
        // ClassCastException.
        fragment.handleNobleData(isRefresh, (GeneralUdataResponse)response);
    }
}
