/*
 * Connects a MedalView to the room's fan-medal broadcast and to HonorBagApi. initData registers a
 * receiver for BROAD_ROOM_FANS_MEDAL, whose owid and name receive passes to onFansMedalUpdated;
 * requestRoomMedal only broadcasts BROAD_GET_ROOM_FANS_MEDAL, so any answer arrives through that
 * receiver. loadMedalList, wearMedal and takeOffMedal each call the API, observe the result on the
 * main thread through an ApiSubscriber bound to the view activity's view model, and forward
 * success or failure to the matching MedalView callback.
 */
package com.cydezo.biz.sendpanel.medal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.sendpanel.HonorBagApi;
import com.cydezo.lib.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

public class MedalPresenter extends BasePresenter<MedalView> {
	public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initData(Bundle savedInstanceState) {
		// Patch guard: when a loaded patch supports this method, PatchProxy runs it instead of the
		// body; the other guarded methods here follow the same rule.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4142, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
        registerBroadcast2();
    }


    private void registerBroadcast2() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4143, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // The action registered here is the one receive handles.
        putBroadFilter("BROAD_ROOM_FANS_MEDAL");
        commitBroadCast();
    }

    @Override
    public void receive(String action, Intent intent) {
		if (PatchProxy.proxy(new Object[]{action, intent}, this, changeQuickRedirect, false, 4144, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
        if (action.equals("BROAD_ROOM_FANS_MEDAL")) {
            // A missing owid extra reads as 0, which the view treats as no known room medal; the
            // name may come back null.
            int owid = intent.getIntExtra("rank_fans_medal_owid", 0);
            String medalName = intent.getStringExtra("rank_fans_medal_name");
            iView.onFansMedalUpdated(owid, medalName);
        }
    }


    public void requestRoomMedal() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4145, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // Only sends the request; nothing waits for a reply here.
        BroadcastHelper.sendAction("BROAD_GET_ROOM_FANS_MEDAL");
    }
    public void loadMedalList() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4146, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // When the user is not logged in, no request is made and the view gets neither a list nor
        // a failure callback.
        if (UserInfoCache.isLoggedIn()) {
            ApiFactory.create(HonorBagApi.class).getHonorList(1, 0, 1, 1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<ListData<UserFansMedalBean>>>(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                        public void onMedalListResponse(@NonNull GeneralResponse<ListData<UserFansMedalBean>> response) {
							if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4149, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
								return;
							}
                            // The response passes ApiMigrater.checkResponse before
                            // response.data.list is handed to onMedalListLoaded, where a null or
                            // empty list shows the tips.
                            ApiMigrater.checkResponse(response);
                            iView.onMedalListLoaded(response.data.list);
                        }

                        @Override
                        public void onFail(Throwable e) {
							if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4150, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
								return;
							}
                            // Base failure handling runs first, then the view shows its failure
                            // toast.
                            super.onFail(e);
                            iView.onFansListFailed();
                        }

						@Override
						public void onSuccess(@NonNull GeneralResponse<ListData<UserFansMedalBean>> listDataGeneralResponse) {
							// onSuccess delegates to the named handler so the handler's own patch
							// guard applies.
							onMedalListResponse(listDataGeneralResponse);
						}
					});
        }
    }

    public void wearMedal(UserFansMedalBean bean) {
		if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4147, new Class[]{UserFansMedalBean.class}, Void.TYPE).isSupported) {
			return;
		}
        ApiFactory.create(HonorBagApi.class).wearHonor(bean.owid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    // On success the owid from the bean argument is reported, not anything from
                    // the response body.
                    public void onWearResponse(@NonNull GeneralResponse<Object> response) {
						if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4151, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
							return;
						}
                        //佩戴成功
                        iView.onWearSuccess(bean.owid);
                    }

                    @Override
                    public void onFail(Throwable e) {
						if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4152, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
							return;
						}
                        super.onFail(e);
                        // The throwable's message is toasted before the view hears of the failure.
                        ToastUtils.show(e.getMessage());
                        iView.onWearFail();
                    }

					@Override
					public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
						onWearResponse(objectGeneralResponse);
					}
				});
    }

	public void takeOffMedal(UserFansMedalBean bean) {
		if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4148, new Class[]{UserFansMedalBean.class}, Void.TYPE).isSupported){
			return;
		}
		// Take-off sends bean.owid too; the response body is ignored and onTakeOffSuccess takes no
		// id, since the fragment clears every wear flag.
		ApiFactory.create(HonorBagApi.class).unWearHonor(bean.owid).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<GeneralResponse>(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
					public void onTakeOffResponse(@NonNull GeneralResponse response) {
						if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4153, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
							return;
						}
						iView.onTakeOffSuccess();
					}

					@Override
					public void onFail(Throwable e) {
						if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4154, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
							return;
						}
						super.onFail(e);
						ToastUtils.show(e.getMessage());
						iView.onTakeOffFail();
					}

					@Override
					public void onSuccess(@NonNull GeneralResponse generalResponse) {
						onTakeOffResponse(generalResponse);
					}
				});
	}
}
