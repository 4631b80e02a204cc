package com.lanvenix.integral;

import android.content.Intent;

import com.lanvenix.base.mvp.BasePresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwMallModel;
import com.prinonix.lib.sdk.user.WwUserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of the points mall, a page (of PAGE_SIZE) at a time; getPage is the page to ask for
 * next, a short page the last one.
 */
public class IntegralExchangePresenter extends BasePresenter<IntegralContract.ExchangeView> {
    public static final int PAGE_SIZE = 20;
    private int page = 1;

    @Override
    public boolean initWithIntent(Intent intent) {
        return true;
    }

    public int getPage() {
        return page;
    }

    public void refresh(int firstPage) {
        loadPage(firstPage);
    }

    public void loadPage(final int requested) {
        if (!isViewDetached()) {
            view.onLoadStart();
        }
        WawaClient.getManager(WwUserManager.class).requestMallList(requested, new DataCallback<List<WwMallModel>>() {
            @Override
            public void onSuccess(List<WwMallModel> data) {
                page = requested + 1;
                List<WwMallModel> items = data == null ? new ArrayList<WwMallModel>() : data;
                if (!isViewDetached()) {
                    view.showItems(items, requested == 1);
                    view.stopRefresh();
                    if (items.size() < PAGE_SIZE) {
                        view.onLoadComplete();
                    }
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                if (!isViewDetached()) {
                    view.stopRefresh();
                }
            }
        });
    }
}
