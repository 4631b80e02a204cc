/*
 * Loads a video's danmu list one page at a time and sends postZanOrCai votes on a single danmu,
 * reporting results to an IDanmuFragView. Each request is built with ApiFactory, observed on the
 * Android main thread, and handled by an ApiSubscriber bound to the host activity's BaseViewModel,
 * so getActivity() must return a FragmentActivity.
 */
package com.cydezo.module.vod.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.vod.ApiServiceQM;
import com.cydezo.module.vod.model.VodDanmuListModel;
import com.cydezo.module.vod.view.IDanmuFragView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class DanmuPresenter extends BasePresenter<IDanmuFragView> {

    /**
     * The bundle is ignored; this presenter keeps no state of its own.
     */
    @Override
    public void initData(Bundle bundle) {
    }

    /**
     * 获取弹幕列表
     */
    public void getDanmuList(final String vodId, int page, final boolean clear) {
        ApiFactory.create(ApiServiceQM.class)
                .getDanmuList(vodId,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VodDanmuListModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull VodDanmuListModel model) {
                        // The caller's clear flag is passed through unchanged.
                        DanmuPresenter.this.iView.setDanmuListData(model,clear);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        // A failure hands the view null with clear forced to true, whatever the
                        // caller asked for.
                        DanmuPresenter.this.iView.setDanmuListData(null,true);
                    }
                });
    }

    public void postZanOrCai(String vodId,String danmuId,final String type,final int position){
        // Logged-out users are sent to login and no request is made.
        if (!UserInfoCache.isLoggedIn()) {
            iView.toLoginActivity();
            return;
        }
        ApiFactory.create(ApiServiceQM.class).postZanOrCai(vodId,danmuId,"",type).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        // The type and position are echoed back so the view can update that row.
                        DanmuPresenter.this.iView.zanOrCanSuc(type,position);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        // Failures go only to ErrorHandler; the view is not told.
                        ErrorHandler.handleError(e);
                    }
                });

    }

}
