/*
 * View model behind the anchor header. It holds the anchor id, exposes anchor info as LiveData
 * from a lazily built NetworkResource, and offers follow and unfollow requests as Observables. The
 * id is read each time a fetch or a cache key is made, so each request uses whatever id is set at
 * that moment. refreshAnchorInfo needs getAnchorInfoLiveData to have run first, because the
 * resource is created there.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.arch.lifecycle.LiveData;

import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.LiveRoomRepository;
import com.cydezo.module.live_room.api_service.ApiServiceSY;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.cache.CacheKey;
import tv.fennevel.cache.NetworkResource;

public class AnchorHeaderViewModel extends BaseViewModel {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created on the first getAnchorInfoLiveData call and reused, so every later call builds its
     * LiveData from the same resource.
     */
    private NetworkResource<GeneralResponse<AnchorInfoModel>> anchorInfoCache;
    /**
     * Stays 0 until setAnchorId is called.
     */
    private int anchorId;

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getAnchorId() {
        return this.anchorId;
    }

    public LiveData<GeneralResponse<AnchorInfoModel>> getAnchorInfoLiveData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9003, new Class[0], LiveData.class);
        if (proxy.isSupported) {
            return (LiveData) proxy.result;
        }
        if (this.anchorInfoCache == null) {
            this.anchorInfoCache = new NetworkResource<GeneralResponse<AnchorInfoModel>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // tv.fennevel.cache.NetworkResource
                public Observable<GeneralResponse<AnchorInfoModel>> fetchRemote() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9009, new Class[0], Observable.class);
                    if (proxy.isSupported) {
                        return (Observable) proxy.result;
                    }
                    return ApiFactory.create(ApiServiceSY.class).getAnchorInfo(AnchorHeaderViewModel.this.anchorId);
                }

                @Override // tv.fennevel.cache.NetworkResource
                public CacheKey getRequestKey() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9010, new Class[0], CacheKey.class);
                    if (proxy.isSupported) {
                        return (CacheKey) proxy.result;
                    }
                    // The key is built from the service class, the method name and the id, e.g.
                    // anchor 42 gives (ApiServiceSY, "getAnchorInfo", 42), so different anchor ids
                    // give different keys.
                    return new CacheKey(ApiServiceSY.class, "getAnchorInfo", Integer.valueOf(AnchorHeaderViewModel.this.anchorId));
                }
            };
        }
        return this.anchorInfoCache.asLiveData();
    }

    public void refreshAnchorInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Throws NullPointerException if getAnchorInfoLiveData has not run yet, because
        // anchorInfoCache is only created there.
        this.anchorInfoCache.prefetch();
    }

    public Observable<GeneralResponse<Object>> followAnchor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9005, new Class[0], Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // doOnSubscribe hands the subscription's Disposable to a DisposableTrackingConsumer built
        // on this view model. observeOn moves results to the main thread, so the presenter's
        // callbacks can touch views.
        return LiveRoomRepository.getInstance().follow3(this.anchorId).doOnSubscribe(new DisposableTrackingConsumer(this)).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> unfollowAnchor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9006, new Class[0], Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // Same shape as followAnchor, except that the repository takes the id as a String, e.g. 42
        // becomes "42", and a DisposableCollectingConsumer receives the Disposable.
        return LiveRoomRepository.getInstance().unfollow2(String.valueOf(this.anchorId)).doOnSubscribe(new DisposableCollectingConsumer(this)).observeOn(AndroidSchedulers.mainThread());
    }
}
