/*
 * Presenter for the anchor header in a live room: it shows anchor info from the view model's
 * LiveData and sends follow and unfollow requests. It is subscribed to the default EventBus
 * between onViewCreated and onViewDestroyed, and to the top event bus between create and destroy.
 * Three triggers re-attach the anchor info observer through onCollapseRequested: resume, an
 * AnchorEvent with refresh set and a RoomStateEvent with state 1. Follow results update
 * UserInfoCache and go out as FollowStateEvent, which this presenter also consumes to set the
 * follow state for the current room.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.event.GuardBuyEvent;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;
import tv.fennevel.cache.ResponseObserver;

public class AnchorHeaderPresenter extends LifecyclePresenter<AnchorHeaderContract.AnchorHeaderView> implements AnchorHeaderContract.AnchorHeaderPresenter2 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds the one observer currently attached to the anchor info LiveData, so
     * onCollapseRequested can remove it before adding a new one; it is null until the first call.
     */
    private ResponseObserver<GeneralResponse<AnchorInfoModel>> anchorInfoObserver;

    public AnchorHeaderPresenter(@NonNull AnchorHeaderContract.AnchorHeaderView view) {
        super(view);
    }

    @Override
    public void onViewCreated() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isRegistered check keeps a repeated onViewCreated from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewDestroyed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void create() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.create();
        // This registration is separate from the default-bus one tied to the view; events from
        // either bus reach the same @Subscribe methods.
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.destroy();
        BaseApplication.getTopEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8967, new Class[]{AnchorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Re-attaching makes the anchor info LiveData deliver its current value to the new
        // observer, so the header redraws.
        if (event.refresh) {
            onCollapseRequested();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8968, new Class[]{FollowStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event id is matched against this activity's RoomViewModel room id, so follow changes
        // posted for other ids leave this header alone.
        if (event.id == ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class).getRoomId()) {
            view.setFollowed(event.followed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardBuySuccess(GuardBuyEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8969, new Class[]{GuardBuyEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Buying a guard also follows the anchor; unlike onUnfollowConfirmed, this path has no
        // toast and no onFail override.
        view.getViewModel().followAnchor().subscribe(new ApiSubscriber() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull Object o) {
                // ApiSubscriber is used raw, so the Object is cast to GeneralResponse and handed
                // to the typed handler.
                onFollowSuccess((GeneralResponse) o);
            }

            public void onFollowSuccess(@NonNull GeneralResponse<Object> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 8975, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // refreshAnchorInfo prefetches the cached anchor info resource. The anchor is then
                // marked followed in UserInfoCache, and a FollowStateEvent goes out on the default
                // bus.
                AnchorHeaderPresenter.this.view.getViewModel().refreshAnchorInfo();
                UserInfoCache.addFollowed(new User(AnchorHeaderPresenter.this.view.getViewModel().getAnchorId()));
                EventBus.getDefault().post(new FollowStateEvent(true, AnchorHeaderPresenter.this.view.getViewModel().getAnchorId()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8970, new Class[]{RoomStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (event.state) {
            case 1:
                onCollapseRequested();
                return;
            default:
                return;
        }
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returning to the foreground re-attaches the observer, so the header shows the latest
        // anchor info value.
        onCollapseRequested();
    }

    @Override
    public void onCollapseRequested() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the old observer first keeps at most one attached. Without this, each resume or
        // refresh event would add another observer, and showAnchorInfo would run once per observer
        // for every change.
        LiveData<GeneralResponse<AnchorInfoModel>> anchorInfo = view.getViewModel().getAnchorInfoLiveData();
        if (anchorInfoObserver != null) {
            anchorInfo.removeObserver(anchorInfoObserver);
        }
        anchorInfoObserver = new ResponseObserver<GeneralResponse<AnchorInfoModel>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse<AnchorInfoModel> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 8976, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnchorHeaderPresenter.this.view.showAnchorInfo(response.data);
            }
        };
        // With the activity controller as lifecycle owner, LiveData delivers only while that owner
        // is at least started and drops the observer when the owner is destroyed.
        anchorInfo.observe(view.getActivityController(), anchorInfoObserver);
    }

    @Override
    public void onFollowToggled(boolean followed) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(followed ? (byte) 1 : 0)}, this, patchRedirect, false, 8973, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // followed is the current state. When the anchor is already followed, the unfollow dialog
        // is shown and no request is sent. Otherwise the view is set to followed first and the
        // follow request follows, e.g. false gives setFollowed(true) and then
        // onUnfollowConfirmed(true).
        if (followed) {
            view.showUnfollowDialog();
            return;
        }
        view.setFollowed(true);
        onUnfollowConfirmed(true);
    }

    @Override
    public void onUnfollowConfirmed(boolean follow) {
        if (PatchProxy.proxy(new Object[]{new Byte(follow ? (byte) 1 : 0)}, this, patchRedirect, false, 8974, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true sends a follow request and false an unfollow request. Each failure handler puts the
        // view back to its state before the attempt: false after a failed follow, true after a
        // failed unfollow.
        if (follow) {
            view.getViewModel().followAnchor().subscribe(new ApiSubscriber() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@NonNull Object o) {
                    onFollowSuccess((GeneralResponse) o);
                }

                public void onFollowSuccess(@NonNull GeneralResponse<Object> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 8977, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On success a toast confirms the follow, the anchor info is refreshed, the
                    // anchor is added to UserInfoCache and FollowStateEvent(true, anchorId) is
                    // posted.
                    ToastUtils.show("关注成功");
                    AnchorHeaderPresenter.this.view.getViewModel().refreshAnchorInfo();
                    UserInfoCache.addFollowed(new User(AnchorHeaderPresenter.this.view.getViewModel().getAnchorId()));
                    EventBus.getDefault().post(new FollowStateEvent(true, AnchorHeaderPresenter.this.view.getViewModel().getAnchorId()));
                }

                @Override
                public void onFail(Throwable e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 8978, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // ErrorHandler gets the error with a follow-failure message, and the view's
                    // followed state, set early in onFollowToggled, is undone.
                    ErrorHandler.handleError(e, "关注失败");
                    AnchorHeaderPresenter.this.view.setFollowed(false);
                }
            });
        } else {
            view.getViewModel().unfollowAnchor().subscribe(new ApiSubscriber() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@NonNull Object o) {
                    onUnfollowSuccess((GeneralResponse) o);
                }

                public void onUnfollowSuccess(@NonNull GeneralResponse<Object> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 8979, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils.show("已取消关注");
                    AnchorHeaderPresenter.this.view.getViewModel().refreshAnchorInfo();
                    // Mirrors the follow path: the anchor is removed from UserInfoCache and
                    // FollowStateEvent(false, anchorId) is posted.
                    UserInfoCache.removeFollowed(new User(AnchorHeaderPresenter.this.view.getViewModel().getAnchorId()));
                    EventBus.getDefault().post(new FollowStateEvent(false, AnchorHeaderPresenter.this.view.getViewModel().getAnchorId()));
                }

                @Override
                public void onFail(Throwable e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 8980, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ErrorHandler.handleError(e, "取消关注失败");
                    // The view goes back to followed because the unfollow did not go through.
                    AnchorHeaderPresenter.this.view.setFollowed(true);
                }
            });
        }
    }
}
