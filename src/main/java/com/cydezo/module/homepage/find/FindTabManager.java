/*
 * Loads a tab list and keeps it in a static list behind a lazily created singleton. loadTabs
 * requests tab data with the category "app_discover", delivers the result on the Android main
 * thread, and routes it to two shared consumers. Those consumers call back into handleTabResponse
 * or handleTabError. Only a non-empty response replaces the stored tabs, so the earlier tabs
 * remain after an empty response.
 */
package com.cydezo.module.homepage.find;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.ApiServiceUData;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.CommonQueryBuilder;

public class FindTabManager {
    public static ChangeQuickRedirect patchRedirect;
    private static FindTabManager instance;

    public static FindTabManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7583, new Class[0], FindTabManager.class);
        if (patchProxyResult.isSupported) {
            return (FindTabManager) patchProxyResult.result;
        }
        // Double-checked creation: the unlocked check skips the lock once the instance exists. The
        // second check, made under the class lock, stops two threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (FindTabManager.class) {
                if (instance == null) {
                    instance = new FindTabManager();
                }
            }
        }
        return instance;
    }

    /**
     * The list is static, so all callers share it. getTabs returns this same object, so a caller
     * holding it sees later setTabs changes in place.
     */
    private static List<TabBean> tabs = new ArrayList<>();

    public List<TabBean> getTabs() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7584, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<TabBean>) patchProxyResult.result;
        }
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    public void setTabs(List<TabBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 7585, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The copy is made first because the argument may be the stored list itself, for example
        // one obtained from getTabs. Clearing before copying would then leave it empty. A null
        // argument simply clears the tabs.
        List<TabBean> newTabs = list == null ? new ArrayList<>() : new ArrayList<>(list);
        tabs.clear();
        tabs.addAll(newTabs);
    }

    public void loadTabs() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7586, new Class[0], void.class).isSupported) {
            return;
        }
        Map<String, String> params = new CommonQueryBuilder()
                .putCate("app_discover")
                .getParams();
        // Both the response and the error are handled on the main thread, so the stored list is
        // replaced there.
        ApiFactory.create(ApiServiceUData.class).getTabData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FindTabResponseConsumer.instance, FindTabErrorConsumer.instance);
    }

    static final void handleTabResponse(GeneralUdataResponse<List<TabBean>> generalUdataResponse) throws Exception {
        // A null response, null data or an empty list returns early and leaves the current tabs
        // unchanged.
        if (generalUdataResponse == null || generalUdataResponse.getData() == null || generalUdataResponse.getData().size() == 0) {
            return;
        }
        FindTabManager.getInstance().setTabs(generalUdataResponse.getData());
    }

    static final void handleTabError(Throwable th) throws Exception {
    }
}
