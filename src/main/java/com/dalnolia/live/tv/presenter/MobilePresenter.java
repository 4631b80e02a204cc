package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.view.MobileResetView;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import la.ixlevel.live.ui.activities.VerifyMobileActivity;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import tv.fennevel.api.impl.model.BaseResponse;

/**
 * The change-phone steps: an SMS code to the bound number, its check, then an SMS code to the new
 * number and binding it.
 */
public class MobilePresenter extends BaseCommPresenter<MobileResetView> {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void initData(Bundle saveInstnce) {
    }

    /**
     * @param type 1 the bound number, 2 the new number; handed back to onVerifyCodeSent
     */
    public void sendVerifyCode(String mobile, final int type) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        request(ApiClient.getInstance().sendTaskSms(mobile, VerifyMobileActivity.TYPE_BIND_MOBILE),
                response -> iView.onVerifyCodeSent(type));
    }

    /** Checks the code sent to the bound number, then moves on to the new number. */
    public void verifyCurrentMobile() {
        User user = UserInfoCache.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.mobile)) {
            return;
        }
        request(ApiClient.getInstance().validateMobileTask(user.mobile,
                String.valueOf(iView.getVerifyCode()), VerifyMobileActivity.TYPE_DEFAULT),
                response -> iView.showNewMobileStep());
    }

    /** Binds the new number with its code and keeps it as the user's mobile. */
    public void bindNewMobile() {
        final String mobile = iView.getNewMobile();
        request(ApiClient.getInstance().validateMobileTask(mobile,
                String.valueOf(iView.getNewVerifyCode()), VerifyMobileActivity.TYPE_BIND_MOBILE),
                response -> {
                    User user = UserInfoCache.getCurrentUser();
                    if (user != null) {
                        user.mobile = mobile;
                        if (response.getData() != null) {
                            user.authed = response.getData().authed;
                        }
                        UserInfoCache.setCurrentUser(user);
                    }
                    iView.showSuccessStep();
                });
    }

    private <T extends BaseResponse<?>> void request(Observable<T> observable, rx.functions.Action1<T> onSuccess) {
        Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.isSuccessful()) {
                onSuccess.call(response);
            } else {
                iView.showError(response == null || TextUtils.isEmpty(response.getMessage())
                        ? iView.getActivity().getString(R.string.net_failed) : response.getMessage());
            }
        }, e -> iView.showError(iView.getActivity().getString(R.string.net_failed)));
        subscriptions.add(subscription);
    }

    @Override
    public void onDestory() {
        subscriptions.clear();
        super.onDestory();
    }
}
