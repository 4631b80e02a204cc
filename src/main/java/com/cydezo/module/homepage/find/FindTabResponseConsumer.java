/*
 * Shared RxJava success callback for the tab request started in FindTabManager.loadTabs. Its
 * single private instance casts each emitted item, unchecked, to a tab-list response. It hands
 * that response to FindTabManager.handleTabResponse unless a Robust patch handles the call.
 */
package com.cydezo.module.homepage.find;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

public final class FindTabResponseConsumer implements Consumer {

    public static ChangeQuickRedirect patchRedirect;
    static final Consumer instance = new FindTabResponseConsumer();

    private FindTabResponseConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 7587, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        FindTabManager.handleTabResponse((GeneralUdataResponse<List<TabBean>>) obj);
    }
}
