/*
 * Wraps HomeApiClient's group and subscribe calls for this view model: each builds the request,
 * attaches a consumer made with this view model through doOnSubscribe, and moves delivery to the
 * main thread.
 */
package com.cydezo.module.homepage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.Group;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class HomeViewModel extends BaseViewModel {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    public Observable<GeneralResponse<Group>> fetchGroup(String tab, int tabId, String cateId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab, new Integer(tabId), cateId}, this,
                changeQuickRedirect, false, 7226, new Class[]{String.class, int.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // tabId is turned into text, so 12 becomes "12"; cateId goes in as given, and a null
        // cateId makes Retrofit's query map reject the request.
        Map<String, String> args = new HashMap<>();
        args.put("tabId", String.valueOf(tabId));
        args.put("cateId", cateId);

        // doOnSubscribe hands the new Disposable to the consumer at subscription time, before any
        // result arrives; observeOn is applied last so the caller's observer runs on the main
        // thread.
        return HomeApiClient.getInstance().fetchGroup(tab, args)
                .doOnSubscribe(new HomeDisposableAdder(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> subscribe(Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7227,
                new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return HomeApiClient.getInstance().subscribe(params)
                .doOnSubscribe(new HomeDisposableTracker(this))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
