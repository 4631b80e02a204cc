/*
 * Drives a noble-purchase screen through two independent network reads. On init it makes sure the
 * noble welcome list is in the local cache: it reuses the list held by the UserResourcesManager
 * singleton when one is present, and otherwise fetches it by category and stores it there so later
 * presenters skip the request. The price list is fetched only when loadNoblePrices is called, and
 * it reaches the view on the main thread. Both subscribers build their ApiSubscriber from the
 * view's activity, so that activity must be a FragmentActivity.
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.strategy.cache.NobleWelcomeCache;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.ApiServiceUData;
import com.cydezo.module.awesome.view.NoblePriceView;
import com.dalnolia.live.tv.model.NoblePriceModel;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class OpenNoblePresenter extends BasePresenter<NoblePriceView> {

    private static final String TAG = "OpenNoblePresenter";

    @Override
    public void handMsg(Message msg) {
        super.handMsg(msg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the welcome list is prepared here; prices wait for an explicit loadNoblePrices
        // call.
        fetchNobleWelcome();
    }

    public void loadNoblePrices() {
        ApiFactory.create(ApiServiceQM.class)
                .getNoblePrices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<NoblePriceModel>>(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull List<NoblePriceModel> noblePriceModel) {
                        handlePrices(noblePriceModel);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                    }

                    // A null list shows a short toast instead of updating the view, while an empty
                    // list is still passed to showNoblePriceList.
                    public void handlePrices(@NonNull List<NoblePriceModel> noblePriceModel) {
                        if (noblePriceModel == null) {
                            Toast.makeText(iView.getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                        } else {
                            iView.showNoblePriceList(noblePriceModel);
                        }
                    }
                });
    }

    private void fetchNobleWelcome() {
        // The singleton is checked first, so a list fetched by any earlier presenter saves a
        // network round trip.
        if (UserResourcesManager.getInstance().hasNobleWelcomeList()) {
            Logger.info(TAG, "UserResourcesManager: hasFetchedNobleWelcome");
            List<NobleWelcomeBean> nobleWelcomeList = UserResourcesManager.getInstance().nobleWelcomeList;
            NobleWelcomeCache.updateNobleWelcome(getActivity(), nobleWelcomeList, false);
        } else {
            Logger.info(TAG, "UserResourcesManager: not hasFetchedNobleWelcome");
            // The query sets only the category, which selects the nobleman welcome data set.
            Map<String, String> params =
                    new CommonQueryBuilder()
                            .putCate("nobleman_welcome")
                            .getParams();

            ApiFactory.create(ApiServiceUData.class)
                    .getNobleWelcomeData(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralUdataResponse<List<NobleWelcomeBean>>>(
                            BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                        @Override
                        public void onSuccess(@NonNull GeneralUdataResponse<List<NobleWelcomeBean>> listGeneralUdataResponse) {
                            handleNobleWelcome(listGeneralUdataResponse);
                        }

                        @Override
                        public void onFail(Throwable throwable) {

                        }

                        public void handleNobleWelcome(@NonNull
                                                                GeneralUdataResponse<List<NobleWelcomeBean>> listGeneralUdataResponse) {
                            List<NobleWelcomeBean> data = listGeneralUdataResponse.data;
                            // A null or empty result is neither stored nor cached, so the next
                            // call to fetchNobleWelcome requests it again.
                            if (data != null && !data.isEmpty()) {
                                UserResourcesManager.getInstance().setNobleWelcomeList(data);
                                // The list is stored in the singleton before caching, which makes
                                // the next fetchNobleWelcome take the cached branch.
                                NobleWelcomeCache.updateNobleWelcome(OpenNoblePresenter.this.getActivity(), data, false);
                            }
                        }
                    });
        }
    }
}
