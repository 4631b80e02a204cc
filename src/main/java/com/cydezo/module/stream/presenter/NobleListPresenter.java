/*
 * Presenter for a LiveStatusView that registers two broadcast actions once initData runs and can
 * fetch a noble ranking for a user id. fetchNobleList asks LiveApi.getNobleRank, receives the
 * reply on the Android main thread and, when the reply carries data, rebroadcasts it under
 * BROAD_NOBLE_LIST, one of the actions registered here. refreshNobleView only dismisses the view.
 */
package com.cydezo.module.stream.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.NobleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.view.LiveStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class NobleListPresenter extends BasePresenter<LiveStatusView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initData(Bundle bundle) {
        // Each PatchProxy check lets a registered patch take over the method; when it reports
        // isSupported, the original body below is skipped.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15096, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        registerBroadcasts();
    }

    public void registerBroadcasts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        putBroadFilter("BROAD_NOBLE_LIST");
        putBroadFilter("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS");
        commitBroadCast();
    }

    public void refreshNobleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iView.dismiss();
    }

    public void fetchNobleList(int uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, changeQuickRedirect, false, 15099, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The ApiSubscriber is bound to the activity's BaseViewModel, so iView.getActivity() must
        // be a FragmentActivity or the cast throws; the reply is observed on the main thread.
        ApiFactory.create(LiveApi.class).getNobleRank(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object object) {
                        // The generic argument of this cast is unchecked at runtime; only the
                        // GeneralResponse type itself is verified.
                        handleNobleList((GeneralResponse<NobleBean>)object);
                    }
                    public void handleNobleList(@NonNull GeneralResponse<NobleBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15100, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        NobleBean model = response.data;
                        // A reply without data sends nothing and reports nothing, so listeners see
                        // no update.
                        if (model != null) {
                            Intent intent = new Intent("BROAD_NOBLE_LIST");
                            // Receivers read the NobleBean back from the noble_live_data extra.
                            intent.putExtra("noble_live_data", model);
                            BroadcastHelper.sendIntent(intent);
                        }
                    }

                });
    }
}
