/*
 * Lazily created singleton that forwards room share requests. requestRoomShared hands the room id
 * and cat to ApiServiceSY.roomShared and returns that Observable without subscribing. Both
 * getInstance and requestRoomShared first let a hot patch in redirectPatch claim the call.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.api_service.ApiServiceSY;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class RoomSharedRepository {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Set once inside getInstance, and null until the first call.
     */
    private static RoomSharedRepository instance;

    /**
     * 请使用 {@link RoomSharedRepository#getInstance()} 获取 RoomSharedRepository.
     */
    public static RoomSharedRepository getInstance() {
        // This is a static method, so PatchProxy receives null as the target and true in the slot
        // that the instance methods fill with false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirectPatch, true, 8597, new Class[0], RoomSharedRepository.class);
        if (result.isSupported) {
            return (RoomSharedRepository) result.result;
        }
        // Double-checked: the outer test skips locking once the instance exists. The inner test,
        // run under the class lock, stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (RoomSharedRepository.class) {
                if (instance == null) {
                    instance = new RoomSharedRepository();
                }
            }
        }
        return instance;
    }

    private RoomSharedRepository() {
    }

    /**
     * 请求直播间分享接口。
     *
     * @param roomId 直播间id
     */
    public Observable<GeneralResponse<Object>> requestRoomShared(int roomId, String cat) {
        // roomId is boxed explicitly, and Integer.TYPE is the same Class object as int.class, so a
        // patch matches the primitive parameter.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(roomId), cat}, this, redirectPatch, false, 8598, new Class[]{Integer.TYPE, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).roomShared(roomId, cat);

    }
}
