/*
 * Rx action that passes each emitted value, cast to a raw List, to showDownloads on the
 * DownloadManagerActivity it was built with, keeping that activity strongly referenced.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

public final class DownloadListConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DownloadManagerActivity activity;

    DownloadListConsumer(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6624, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // A non-List value fails the cast with ClassCastException, while a null value passes
        // through to showDownloads unchanged.
        this.activity.showDownloads((List) value);
    }
}
