/*
 * Keeps three lazily created LiveData holders (room info, a Boolean flag and a user list) and
 * wraps each VoiceStreamApi request for the voice room. These cover categories, stream data, room
 * creation, link apply, accept, reject, quit and status or mute changes, link stream info, the
 * applicant and accepted user lists, and closing the live. Each method only builds the chain, so
 * no request is sent and add is not called until a caller subscribes.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import android.arch.lifecycle.MutableLiveData;

import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.LinkUserStatus;
import com.cydezo.module.live_room.model.LiveCategory;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

/**
 * * Every request here hands its subscription to add from BaseViewModel and delivers
 * results on the Android main thread. That lets subscribers set LiveData values and touch views
 * directly.
 */
public class VoiceStreamViewModel extends BaseViewModel {

    /**
     * These stay null until the matching getter first runs, so read them through getRoomInfo,
     * getFlag and getUserList rather than directly.
     */
    private MutableLiveData<NewRoomInfoModel> roomInfo;
    private MutableLiveData<Boolean> flag;
    private MutableLiveData<List<User>> userList;

    /**
     * Creates the holder on the first call and returns that same instance afterwards, so every
     * observer and writer shares one LiveData.
     */
    public MutableLiveData<NewRoomInfoModel> getRoomInfo() {
        if (roomInfo == null) {
            roomInfo = new MutableLiveData<>();
        }
        return roomInfo;
    }

    /**
     * Same lazy pattern; what true or false means is up to the code that sets the value.
     */
    public MutableLiveData<Boolean> getFlag() {
        if (flag == null) {
            flag = new MutableLiveData<>();
        }
        return flag;
    }

    /**
     * Same lazy pattern for the user list; its value is whatever list callers set or post.
     */
    public MutableLiveData<List<User>> getUserList() {
        if (userList == null) {
            userList = new MutableLiveData<>();
        }
        return userList;
    }

    /**
     * doOnSubscribe sits before observeOn, so add receives the Disposable at subscribe time on the
     * subscribing thread. observeOn only moves the result and error callbacks onto the main
     * thread.
     */
    public Observable<GeneralResponse<LiveCategory>> fetchCategories(int type) {
        return VoiceStreamApi.getInstance()
                .fetchLiveCategories(type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<LiveStreamData>> fetchStreamData(int anchorId) {
        return VoiceStreamApi.getInstance()
                .fetchLiveStream(anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards all seven arguments to startLive2 unchanged and in the same order, with the
     * streamRegion list passed as given.
     */
    public Observable<GeneralResponse<NewRoomInfoModel>> createRoom(int userId, int categoryId, int comp, List<String> streamRegion, String roomName, String notice, int streamType) {
        return VoiceStreamApi.getInstance()
                .startLive2(userId, categoryId, comp, streamRegion, roomName, notice, streamType)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<LinkRoomData>> fetchLinkRoom(int roomId, int anchorId) {
        return VoiceStreamApi.getInstance()
                .createLink2(roomId, anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<LinkUserStatus>> fetchLinkUserStatus(int roomId) {
        return VoiceStreamApi.getInstance()
                .fetchLinkUserStatus(roomId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<ApplyLinkResult>> applyLink(int roomId, int anchorId) {
        return VoiceStreamApi.getInstance()
                .applyLink2(roomId, anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the raw GeneralResponse type, so subscribers get no typed payload; the same holds
     * for the invite, approve, reject, status and mode calls below.
     */
    public Observable<GeneralResponse> quitLink(int roomId, int anchorId) {
        return VoiceStreamApi.getInstance()
                .cancelLink3(roomId, anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> inviteLinkUser(int roomId, int anchorId) {
        return VoiceStreamApi.getInstance()
                .closeLink2(roomId, anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> approveLink(int roomId, int anchorId) {
        return VoiceStreamApi.getInstance()
                .acceptLink2(roomId, anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> rejectLink(int roomId, int anchorId) {
        return VoiceStreamApi.getInstance()
                .deleteLink2(roomId, anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * applyId picks the application, and status is forwarded as a plain int with no range check
     * here.
     */
    public Observable<GeneralResponse> updateLinkStatus(int roomId, int anchorId, int applyId, int status) {
        return VoiceStreamApi.getInstance()
                .updateLinkApplyStatus2(roomId, anchorId, applyId, status)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The on flag is an int, not a boolean, and goes to updateLinkMuteStatus2 unchanged.
     */
    public Observable<GeneralResponse> updateLinkMode(int roomId, int anchorId, int applyId, int on) {
        return VoiceStreamApi.getInstance()
                .updateLinkMuteStatus2(roomId, anchorId, applyId, on)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<LinkStreamInfoBean>> fetchLinkStreamInfo(int roomId, int applyId) {
        return VoiceStreamApi.getInstance()
                .fetchLinkStreamInfo(roomId, applyId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paging is left to the caller: page and pageSize go straight to fetchLinkApplyList.
     */
    public Observable<GeneralResponse<ListData<User>>> fetchUserList(int type, int page, int pageSize) {
        return VoiceStreamApi.getInstance()
                .fetchLinkApplyList(type, page, pageSize)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike fetchUserList, this passes only a page number and no page size.
     */
    public Observable<GeneralResponse<ListData<User>>> fetchOnlineUsers(int roomId, int page) {
        return VoiceStreamApi.getInstance()
                .fetchLinkAcceptList(roomId, page)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * retry(2L) resubscribes after an error up to twice, so a request that fails three times in a
     * row reaches the subscriber as an error only after the third attempt. Because doOnSubscribe
     * comes after retry, add runs once per subscription, not once per attempt.
     */
    public Observable<GeneralResponse<LiveCloseInfo>> fetchCloseInfo() {
        return VoiceStreamApi.getInstance()
                .closeLive2()
                .retry(2L)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
