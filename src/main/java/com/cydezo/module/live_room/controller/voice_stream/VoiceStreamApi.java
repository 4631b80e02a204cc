/*
 * Wraps the live room's server requests behind one lazily created instance, returning each request
 * as an RxJava Observable of a GeneralResponse. Every method first offers its call to the Robust
 * PatchProxy and returns the patch's Observable when the proxy reports isSupported. Otherwise it
 * asks ApiFactory for the ApiServiceSY or ApiServiceQM interface and forwards its arguments
 * unchanged. The category, stream, start-live, create-link and close-live calls go to
 * ApiServiceSY, and the remaining link calls go to ApiServiceQM. No state is kept between calls,
 * and the methods are package-private, so only callers in this package reach them.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.LinkUserStatus;
import com.cydezo.module.live_room.model.LiveCategory;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;

import io.reactivex.Observable;

import java.util.List;

import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class VoiceStreamApi {
    // Robust hot-patch redirect; when a patch is loaded, calls are dispatched through it
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Returns the single shared instance. The JVM initializes SingletonHolder only when this
     * method first touches it, so the instance is created lazily and only once.
     */
    public static VoiceStreamApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private, so the holder's static field is the only place an instance is made.
     */
    private VoiceStreamApi() {

    }

    private static class SingletonHolder {
        static VoiceStreamApi instance = new VoiceStreamApi();
    }

    Observable<GeneralResponse<LiveCategory>> fetchLiveCategories(int categoryId) {
        // The int argument is boxed into the Object array and declared as Integer.TYPE, so the
        // patch sees this method's primitive signature. Every method below repeats this pattern
        // with its own argument list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(categoryId)}, this, changeRedirect, false, 11484, new Class[]{Integer.TYPE}, Observable.class);
        // When a loaded patch supports the call, its result is cast to Observable and returned,
        // and the service is never asked.
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Without a patch, ApiFactory supplies the ApiServiceSY implementation, and the Observable
        // it builds is returned as is.
        return ApiFactory.getService(ApiServiceSY.class).getLiveCategoryList(categoryId);
    }

    Observable<GeneralResponse<LiveStreamData>> fetchLiveStream(int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(roomId)}, this, changeRedirect, false, 11485, new Class[]{Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The roomId is passed through with no validation here, so zero or negative ids reach the
        // service.
        return ApiFactory.getService(ApiServiceSY.class).getLiveStream(roomId);
    }

    Observable<GeneralResponse<NewRoomInfoModel>> startLive2(int type, int orientation, int definition, List<String> tags, String name, String isLiveRemind, int liveRemind) {
        // All seven arguments go into the proxy array in declaration order, matched one for one by
        // the Class array. tags and name are passed along without null checks.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(orientation), new Integer(definition), tags, name, isLiveRemind, new Integer(liveRemind)}, this, changeRedirect, false, 11486, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, String.class, String.class, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The parameter order must match startLive exactly. Several parameters share the int or
        // String type, so a reordering would still compile but would send the wrong values.
        return ApiFactory.getService(ApiServiceSY.class).startLive(type, orientation, definition, tags, name, isLiveRemind, liveRemind);
    }

    Observable<GeneralResponse<LinkRoomData>> createLink2(int roomId, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(roomId), new Integer(type)}, this, changeRedirect, false, 11487, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Creating a link still uses ApiServiceSY, while the link calls after this one use
        // ApiServiceQM.
        return ApiFactory.getService(ApiServiceSY.class).createLink(roomId, type);
    }

    Observable<GeneralResponse<LinkUserStatus>> fetchLinkUserStatus(int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(roomId)}, this, changeRedirect, false, 11488, new Class[]{Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The link requests from here until closeLive2 go through ApiServiceQM instead.
        return ApiFactory.getService(ApiServiceQM.class).getLinkUserStatus(roomId);
    }

    Observable<GeneralResponse<ApplyLinkResult>> applyLink2(int roomId, int userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(roomId), new Integer(userId)}, this, changeRedirect, false, 11489, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Forwards roomId and then userId. Both are ints, so swapping them at a call site would
        // not be caught by the compiler.
        return ApiFactory.getService(ApiServiceQM.class).applyLink(roomId, userId);
    }

    /**
     * Returns a raw GeneralResponse with no typed payload, as do the close, accept, delete and two
     * update calls that follow.
     */
    Observable<GeneralResponse> cancelLink3(int linkId, int applyId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(linkId), new Integer(applyId)}, this, changeRedirect, false, 11490, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Cancel pairs linkId with applyId, unlike its neighbours, which pair linkId with roomId.
        return ApiFactory.getService(ApiServiceQM.class).cancelLink(linkId, applyId);
    }

    Observable<GeneralResponse> closeLink2(int linkId, int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(linkId), new Integer(roomId)}, this, changeRedirect, false, 11491, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Here, and in acceptLink2 and deleteLink2, the arguments are forwarded as linkId and then
        // roomId.
        return ApiFactory.getService(ApiServiceQM.class).closeLink(linkId, roomId);
    }

    Observable<GeneralResponse> acceptLink2(int linkId, int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(linkId), new Integer(roomId)}, this, changeRedirect, false, 11492, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.getService(ApiServiceQM.class).acceptLink(linkId, roomId);
    }

    Observable<GeneralResponse> deleteLink2(int linkId, int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(linkId), new Integer(roomId)}, this, changeRedirect, false, 11493, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.getService(ApiServiceQM.class).deleteLink(linkId, roomId);
    }

    Observable<GeneralResponse> updateLinkApplyStatus2(int linkId, int status, int roomId, int userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(linkId), new Integer(status), new Integer(roomId), new Integer(userId)}, this, changeRedirect, false, 11494, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Forwarded as linkId, status, roomId, userId. By contrast, updateLinkMuteStatus2 puts
        // status first.
        return ApiFactory.getService(ApiServiceQM.class).updateLinkApplyStatus(linkId, status, roomId, userId);
    }

    Observable<GeneralResponse> updateLinkMuteStatus2(int status, int linkId, int roomId, int userId) {
        // Here status comes before linkId in both the proxy array and the service call. All four
        // are ints, so keeping this order is what keeps the values in the right slots.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status), new Integer(linkId), new Integer(roomId), new Integer(userId)}, this, changeRedirect, false, 11495, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.getService(ApiServiceQM.class).updateLinkMuteStatus(status, linkId, roomId, userId);
    }

    Observable<GeneralResponse<LinkStreamInfoBean>> fetchLinkStreamInfo(int linkId, int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(linkId), new Integer(roomId)}, this, changeRedirect, false, 11496, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.getService(ApiServiceQM.class).getLinkStreamInfo(linkId, roomId);
    }

    Observable<GeneralResponse<ListData<User>>> fetchLinkApplyList(int page, int pageSize, int linkId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), new Integer(pageSize), new Integer(linkId)}, this, changeRedirect, false, 11497, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The paging values are forwarded as given, and this layer does not check that page or
        // pageSize is positive.
        return ApiFactory.getService(ApiServiceQM.class).getLinkApplyList(page, pageSize, linkId);
    }

    Observable<GeneralResponse<ListData<User>>> fetchLinkAcceptList(int linkId, int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(linkId), new Integer(roomId)}, this, changeRedirect, false, 11498, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Returns a ListData page of User for the given link and room.
        return ApiFactory.getService(ApiServiceQM.class).getLinkAcceptList(linkId, roomId);
    }

    Observable<GeneralResponse<LiveCloseInfo>> closeLive2() {
        // With no parameters, an empty Object array and an empty Class array are passed to the
        // proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11499, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Closing the live goes through ApiServiceSY, and this layer sends no identifiers with it.
        return ApiFactory.getService(ApiServiceSY.class).closeLive();
    }
}
