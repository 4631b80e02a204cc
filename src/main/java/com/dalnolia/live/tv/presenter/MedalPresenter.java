package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.dalnolia.live.tv.view.MedalView;
import com.cydezo.biz.sendpanel.HonorBagApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;

/**
 * Presenter of the older medal panel (MedalFragment): loads the user's fans medals, wears or takes
 * one off through HonorBagApi, and passes the room's medal (BROAD_ROOM_FANS_MEDAL) to the view.
 */
public class MedalPresenter extends BaseCommPresenter<MedalView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initData(Bundle saveInstnce) {
        putBroadFilter("BROAD_ROOM_FANS_MEDAL");
        commitBroadCast();
    }

    @Override
    protected void reciver(String filter, Intent intent) {
        super.reciver(filter, intent);
        if ("BROAD_ROOM_FANS_MEDAL".equals(filter) && iView != null) {
            iView.updateFansMedal(intent.getIntExtra("rank_fans_medal_owid", 0),
                    intent.getStringExtra("rank_fans_medal_name"));
        }
    }

    /** Loads the medals of the signed-in user; nothing is asked while nobody is signed in. */
    public void loadMedalList() {
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }
        disposables.add(ApiFactory.create(HonorBagApi.class).getHonorList(1, 0, 1, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView == null) {
                        return;
                    }
                    if (response == null || !response.isSuccessful()) {
                        iView.onFetchFailed();
                        return;
                    }
                    List<UserFansMedalBean> list = response.data == null ? null : response.data.list;
                    if (list == null || list.isEmpty()) {
                        iView.onMedalEmpty();
                    }
                    iView.showMedalList(list);
                }, throwable -> {
                    if (iView != null) {
                        iView.onFetchFailed();
                    }
                }));
    }

    public void wearMedal(UserFansMedalBean bean) {
        disposables.add(ApiFactory.create(HonorBagApi.class).wearHonor(bean.owid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView == null) {
                        return;
                    }
                    if (response != null && response.isSuccessful()) {
                        iView.onMedalWorn(bean.owid);
                    } else {
                        iView.toast(response == null ? "佩戴失败" : response.message);
                    }
                }, throwable -> {
                    if (iView != null) {
                        iView.toast(throwable.getMessage());
                    }
                }));
    }

    public void takeOffMedal(UserFansMedalBean bean) {
        disposables.add(ApiFactory.create(HonorBagApi.class).unWearHonor(bean.owid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView == null) {
                        return;
                    }
                    if (response != null && response.isSuccessful()) {
                        iView.onMedalTakenOff();
                    } else {
                        iView.toast(response == null ? "取消佩戴失败" : response.message);
                    }
                }, throwable -> {
                    if (iView != null) {
                        iView.toast(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onDestory() {
        super.onDestory();
        disposables.clear();
    }
}
