/*
 * Holds one lazily created repository that fetches the room-switch data for a slug from the API
 * service. Each fetch creates a service through ApiFactory and returns its Observable without
 * subscribing, so nothing happens until a caller subscribes.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.CategorySubBean;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class LiveSwitchRepository {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private static LiveSwitchRepository instance;

    public static LiveSwitchRepository getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10841, new Class[0],
                LiveSwitchRepository.class);
        if (result.isSupported) {
            return (LiveSwitchRepository) result.result;
        }

	    // Double-checked creation. The outer check skips locking once the instance exists, and the
	    // inner check stops two threads that both passed the outer check from creating two
	    // objects.
	    if (instance == null) {
		    synchronized (LiveSwitchRepository.class) {
			    if (instance == null) {
				    instance = new LiveSwitchRepository();
			    }
		    }
	    }
	    return instance;
    }

    private LiveSwitchRepository() { }

	Observable<GeneralResponse<CategorySubBean>> fetchLiveSwitch(String slug) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{slug}, this, changeQuickRedirect, false, 10842,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<CategorySubBean>>) result.result;
        }

		// A service object is created on every fetch rather than cached in this class.
		return ApiFactory.create(ApiServiceSY.class).getLiveSwitch(slug);
	}
}
