/*
 * Lazily created single repository whose only data call looks up the ApiServiceSY service from
 * ApiFactory. It returns that service's Observable of VodShowingRecModel for a given play id.
 */
package com.cydezo.module.live_room.controller.end_view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.VodShowingRecModel;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;

public class ShowingRecRepository  {
    public static ChangeQuickRedirect patchRedirect;
    private ShowingRecRepository() {
    }

    private static ShowingRecRepository instance;

    public static ShowingRecRepository getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9845, new Class[0], ShowingRecRepository.class);
        if (result.isSupported) {
            return (ShowingRecRepository) result.result;
        }
        // The null check runs once without the lock and again inside it. Two threads racing on the
        // first call therefore construct only one instance.
        if (instance == null) {
            synchronized (ShowingRecRepository.class) {
                if (instance == null) {
                    instance = new ShowingRecRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private. The service is looked up again on every call rather than kept, and playId
     * is handed on without any check.
     */
    Observable<VodShowingRecModel> fetchShowingRecList(String playId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playId}, this, patchRedirect, false, 9846, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.getService(ApiServiceSY.class).getShowingRecList(playId);
    }
}
