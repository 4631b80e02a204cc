/*
 * Drives an anchor's fragment screen. It reads the room id from the IAnchorFragView, calls the
 * follow endpoints of ApiServiceSY and the VOD list and zan/cai endpoints of ApiServiceQM, and
 * pushes results back into the view on the Android main thread. On success, follow state is
 * updated in three places: the view's check box, UserInfoCache's followed set and a
 * FollowStateEvent posted on the default EventBus. Each public method and each callback first
 * offers the call to PatchProxy and returns early when the proxy result reports it as supported.
 * Every request subscribes through an ApiSubscriber built from the host's BaseViewModel, so
 * getActivity() must return a FragmentActivity or the cast throws.
 */
package com.cydezo.biz.vod.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.vod.ApiServiceQM;
import com.cydezo.biz.vod.ApiServiceSY;
import com.cydezo.biz.vod.view.IAnchorFragView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.IsFollow;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class AnchorFragPresenter extends BasePresenter<IAnchorFragView> {
    /**
     * Redirect slot passed to PatchProxy.proxy at the start of each method; each anonymous
     * callback class below declares its own slot of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads nothing from the bundle; the room id is fetched from the view each time a request is
     * built.
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void firstShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.firstShow();
    }

    /**
     * Loads whether the current user follows the room and shows the answer in the check box. A
     * response with null data counts as not followed. This subscriber overrides only onSuccess, so
     * nothing here touches the box on failure.
     */
    public void getIsFollow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            // Not logged in: show the follow box unchecked after a short delay
            getHandler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AnchorFragPresenter.this.iView.setCheckBox(false);
                }
            }, 1000L);
            // Returning here means no isFollow request is sent for a logged-out user.
            return;
        }
        // Starts at 0 so an unparsable room id such as "abc" still sends isFollow(0) instead of
        // throwing.
        int i = 0;
        try {
            i = Integer.parseInt(this.iView.getRoomId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // observeOn puts onSuccess on the main thread, which is required because setCheckBox
        // touches the view.
        ApiFactory.create(ApiServiceSY.class).isFollow(i).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<IsFollow>>(BaseViewModel.get((FragmentActivity) getActivity())) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse<IsFollow> generalResponse) {
                if (PatchProxy.proxy(new Object[]{generalResponse}, this, changeQuickRedirect, false, 5128, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnchorFragPresenter.this.iView.setCheckBox(generalResponse.data != null && generalResponse.data.isFollow);
            }
        });
    }

    /**
     * Follows (true) or unfollows (false) the current room. On success the box is set to the
     * requested state; on failure it is set back to the opposite, so it ends matching the server's
     * answer. A logged-out user is sent to login, the box is unchecked and no request is made.
     */
    public void follow(boolean isFollow) {
        int i;
        // The boolean is boxed as a Byte, 1 or 0, for PatchProxy's argument array, paired with
        // Boolean.TYPE in the class array.
        if (PatchProxy.proxy(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5124, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            this.iView.toLoginActivity();
            this.iView.setCheckBox(false);
            return;
        }
        if (isFollow) {
            try {
                i = Integer.parseInt(this.iView.getRoomId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                i = 0;
            }
            // Copied into a final local so the anonymous subscriber can capture it.
            final int finalRoomId = i;
            ApiFactory.create(ApiServiceSY.class).follow(i).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse>(BaseViewModel.get((FragmentActivity) getActivity())) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull GeneralResponse generalResponse) {
                    if (PatchProxy.proxy(new Object[]{generalResponse}, this, changeQuickRedirect, false, 5129, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AnchorFragPresenter.this.iView.setCheckBox(true);
                    // The cache entry and the event carry the same parsed id that the request
                    // used, so listeners see one room id.
                    UserInfoCache.addFollowed(new User(finalRoomId));
                    EventBus.getDefault().post(new FollowStateEvent(true, finalRoomId));
                    AnchorFragPresenter.this.iView.toast("\u5173\u6ce8\u6210\u529f");
                }

                @Override
                public void onFail(Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5130, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On a failed follow the box is reset to unchecked, the state before this
                    // attempt.
                    AnchorFragPresenter.this.iView.toast("\u5173\u6ce8\u5931\u8d25");
                    AnchorFragPresenter.this.iView.setCheckBox(false);
                }
            });
            return;
        }
        // In the unfollow branch the id is parsed only for the cache and the event; the request
        // itself sends the raw string from getRoomId().
        try {
            i = Integer.parseInt(this.iView.getRoomId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            i = 0;
        }
        final int finalRoomId1 = i;
        ApiFactory.create(ApiServiceSY.class).unfollow(this.iView.getRoomId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse>(BaseViewModel.get((FragmentActivity) getActivity())) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse generalResponse) {
                if (PatchProxy.proxy(new Object[]{generalResponse}, this, changeQuickRedirect, false, 5131, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnchorFragPresenter.this.iView.setCheckBox(false);
                UserInfoCache.removeFollowed(new User(finalRoomId1));
                EventBus.getDefault().post(new FollowStateEvent(false, finalRoomId1));
                AnchorFragPresenter.this.iView.toast("\u6210\u529f\u53d6\u6d88\u5173\u6ce8");
            }

            @Override
            public void onFail(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5132, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnchorFragPresenter.this.iView.toast("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25");
                // On a failed unfollow the box is checked again, since the user is still
                // following.
                AnchorFragPresenter.this.iView.setCheckBox(true);
            }
        });
    }

    /**
     * Fetches one page of the room's VODs, passing offset, limit and type straight to the API. The
     * clear flag reaches setVodList unchanged on both outcomes, together with either the list or
     * null.
     */
    public void getAnchorVodList(int offset, int limit, int type,final boolean clear) {
        if (PatchProxy.proxy(new Object[]{new Integer(offset), new Integer(limit), new Integer(type),new Byte(clear?(byte)1:0)}
        , this, changeQuickRedirect, false, 5125,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE,boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        ApiFactory.create(ApiServiceQM.class).getAnchorVodList(this.iView.getRoomId(), offset, limit, type).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<AnchorVodList>(BaseViewModel.get((FragmentActivity) getActivity())) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull AnchorVodList anchorVodList) {
                if (PatchProxy.proxy(new Object[]{anchorVodList}, this, changeQuickRedirect, false, 5133, new Class[]{AnchorVodList.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnchorFragPresenter.this.iView.setVodList(anchorVodList,clear);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5134, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the view receives a null list with the same clear flag and must cope
                // with null.
                AnchorFragPresenter.this.iView.setVodList(null,clear);
            }
        });
    }

    /**
     * Sends a zan or cai of the given type for vid and sid, with an empty string as the third API
     * argument. Only type goes to the server from the last three parameters. type, layoutPosition
     * and finalI are handed back unchanged to zanOrCaiSuc on success.
     */
    public void postZanOrCai(String vid, String sid, final String type, final int layoutPosition, final int finalI) {
        if (PatchProxy.proxy(new Object[]{vid, sid, type, new Integer(layoutPosition), new Integer(finalI)}, this, changeQuickRedirect, false, 5126, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            this.iView.toLoginActivity();
            // A logged-out user is redirected without any request, so zanOrCaiSuc is never called.
            return;
        }
        ApiFactory.create(ApiServiceQM.class).postZanOrCai(vid, sid, "", type).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> generalResponse) {
                if (PatchProxy.proxy(new Object[]{generalResponse}, this, changeQuickRedirect, false, 5135, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnchorFragPresenter.this.iView.zanOrCaiSuc(type, layoutPosition, finalI);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5136, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures go to the shared ErrorHandler, and the view is not called.
                ErrorHandler.handle(throwable);
            }
        });
    }
}
