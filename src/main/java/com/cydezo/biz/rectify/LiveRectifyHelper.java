/*
 * Tracks whether a live room is under rectification and loads that room's rectification material.
 * The constructor registers the helper with the socket thread controller so the two annotated
 * onMessage handlers receive room-join responses and rectify notifications; they tell the listener
 * the new state and, when rectification is on, fetch RectifyInfo through RectifyApi into a shared
 * field. The getters read that field and fall back to empty strings or false until it loads.
 * release drops the listener and unregisters, and completeRectify posts completion for the current
 * user.
 */
package com.cydezo.biz.rectify;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.models.RectifyInfo;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.RectifyRoomNotify;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * <p>
 * Remark: 直播间整改，数据加载辅助类。
 */
public class LiveRectifyHelper {
    /**
     * Read by every PatchProxy.proxy guard in this class; when a guard reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LiveRectifyHelper";
    private BaseViewModel viewModel;
    /**
     * Room owner id from the last successful join response, or from setOwid; it starts at 0, and
     * RectifyRoomNotify messages for any other owid are ignored.
     */
    private int owid = 0;
    /**
     * Null until a fetch succeeds, and set back to null by a close notification or a failed fetch;
     * every getter except getMaterialType tests it first.
     */
    private RectifyInfo rectifyInfo = null;
    private RectifyStateListener listener;

    public LiveRectifyHelper(Context context) {
        // The context is cast to FragmentActivity, so any other Context type throws
        // ClassCastException here.
        viewModel = BaseViewModel.get((FragmentActivity) context);
        // Registers this object with the socket thread controller, through which the
        // @CallHandlerMethod handlers below are reached; release unregisters it.
        SocketThreadController.getInstance().registerHandler(this);
    }

    public void setListener(RectifyStateListener listener) {
        this.listener = listener;
    }

    public void setOwid(int owid) {
        this.owid = owid;
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 3802, new Class[]{RoomJoinResp.class},
                void.class).isSupported) {
            return;
        }
        Logger.log(TAG, (Object) ("onMessage RoomJoinResp" + resp));
        // A non-zero code means the join failed, so the owid and the listener are left untouched.
        if (resp.code != 0) {
            return;
        }
        if (resp != null && resp.liveData != null) {
            // Kept so that later RectifyRoomNotify messages can be matched to this room.
            owid = resp.owid;
            // 是否在整改期间
            if (resp.liveData.isRectify != null && resp.liveData.isRectify.booleanValue()) {
                if (listener != null) {
                    listener.onRectifyChanged(true);
                }
                // The listener is told true before the info arrives and again once it loads, so on
                // the first call getRectifyInfo() may still be null or hold an earlier room's
                // info.
                loadRectifyInfo(resp.owid);
            } else {
                if (listener != null) {
                    listener.onRectifyChanged(false);
                }
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(RectifyRoomNotify notify) {
        if (PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 3803,
                new Class[]{RectifyRoomNotify.class}, void.class).isSupported) {
            return;
        }
        Logger.log(TAG, (Object) ("onMessage RectifyRoomNotify:" + notify));

        // 整改间状态切换
        if (notify != null && notify.owid == owid) {
            // op 0 turns rectification off and op 1 turns it on; any other value changes nothing.
            if (notify.op == 0) {
                // 关闭状态
                if (listener != null) {
                    listener.onRectifyChanged(false);
                }
                rectifyInfo = null;
            } else if (notify.op == 1) {
                // 整改状态
                if (listener != null) {
                    listener.onRectifyChanged(true);
                }
                // Material is fetched only when the rectified room is not the logged-in user's
                // own; for their own room only the listener is told.
                if (notify.owid != UserInfoCache.getUserId()) {
                    loadRectifyInfo(notify.owid);
                }
            }
        } else {
            return;
        }
    }

    private void loadRectifyInfo(Integer owid) {
        if (PatchProxy.proxy(new Object[]{owid}, this, changeQuickRedirect, false, 3804, new Class[]{Integer.class},
                void.class).isSupported) {
            return;
        }
        // Results are observed on the main thread, so rectifyInfo is written and the listener
        // called there.
        ApiFactory.create(RectifyApi.class).fetchRoomInfo(owid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(viewModel) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object data) {
                        handleRectifyInfo((GeneralResponse<RectifyInfo>) data);
                    }

                    public void handleRectifyInfo(@NonNull GeneralResponse<RectifyInfo> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3810,
                                new Class[]{GeneralResponse.class}, void.class).isSupported) {
                            return;
                        }
                        // Replaces any earlier info and repeats the true callback so the listener
                        // can read the newly loaded material.
                        rectifyInfo = response.data;
                        if (listener != null) {
                            listener.onRectifyChanged(true);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3811,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // After the base handling the info is dropped, but the listener is not
                        // called, so it keeps the rectify state with no material.
                        super.onFail(e);
                        Logger.log(TAG, (Object) ("throwable: " + e));
                        rectifyInfo = null;
                    }
                });
    }

    public RectifyInfo getRectifyInfo() {
        return rectifyInfo;
    }

    /**
     * Returns an empty string when no info is loaded or its horizontal image is empty; otherwise
     * returns the stored value resolved by UrlHelper.resolveImageUrl.
     */
    public String getAppHorImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3805, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (rectifyInfo == null) {
            return "";
        }
        if (TextUtils.isEmpty(rectifyInfo.appHorImage)) {
            return "";
        }
        return UrlHelper.resolveImageUrl(rectifyInfo.appHorImage);
    }

    public String getAppVerImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3806, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (rectifyInfo == null) {
            return "";
        }
        if (TextUtils.isEmpty(rectifyInfo.appVerImage)) {
            return "";
        }
        return UrlHelper.resolveImageUrl(rectifyInfo.appVerImage);
    }

    /**
     * Same empty-string rules as the image getters, but the video address is returned as stored,
     * without resolveImageUrl.
     */
    public String getVideoUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3807, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (rectifyInfo == null) {
            return "";
        }
        if (TextUtils.isEmpty(rectifyInfo.video)) {
            return "";
        }
        return rectifyInfo.video;
    }

    /**
     * Reads the stored info without a null check, so it expects getRectifyInfo() to be non-null.
     */
    public int getMaterialType() {
        return rectifyInfo.materialType;
    }

    /**
     * materialType 1 counts as video; any other type, or no loaded info, yields false.
     */
    public boolean isVideoMaterial() {
        if (rectifyInfo == null) {
            return false;
        }
        return rectifyInfo.materialType == 1;
    }

    /**
     * The listener is cleared before unregistering, and the fetch callbacks check it for null, so
     * a fetch that finishes after release calls no listener.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3808, new Class[0], void.class).isSupported) {
            return;
        }
        listener = null;
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    /**
     * Posts completion for the logged-in user's id, not the tracked owid; on success the callback,
     * if not null, runs on the main thread, and on failure ErrorHandler shows the error instead.
     */
    public void completeRectify(RectifyCompletionCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3809,
                new Class[]{RectifyCompletionCallback.class}, void.class).isSupported) {
            return;
        }
        ApiFactory.create(RectifyApi.class).markCompleted(UserInfoCache.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(viewModel) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object data) {
                        handleCompleted((GeneralResponse) data);
                    }

                    public void handleCompleted(@NonNull GeneralResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3812,
                                new Class[]{GeneralResponse.class}, void.class).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3813,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onFail(e);
                        ErrorHandler.showError(e);
                    }
                });
    }

    public interface RectifyCompletionCallback {
        void onCompleted();
    }

    /**
     * Receives true when rectification starts or its info loads, and false when it ends.
     */
    public interface RectifyStateListener {
        void onRectifyChanged(boolean isRectify);
    }
}
