/*
 * RxJava Consumer bound to one presenter that casts each emitted value to SplashAdsModel and
 * passes it to that presenter's downloadSplashAds. An emission of another type throws
 * ClassCastException from accept. When the PatchProxy hook reports isSupported, accept returns
 * before the download call.
 */
package com.cydezo.module.homepage.callback;

import com.dalnolia.live.tv.model.SplashAdsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class SplashAdsConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    private final HomePagePresenter presenter;

    SplashAdsConsumer(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 8101, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.presenter.downloadSplashAds((SplashAdsModel) obj);
    }
}
