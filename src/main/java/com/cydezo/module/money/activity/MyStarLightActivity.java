/*
 * Shows the user's starlight balance, the amounts withdrawn today and in total, and a banner, with
 * buttons to withdraw, exchange or read an explanation. initViews wires the views, gets the
 * browser service through ARouter, then requests the banners and the balance. Each response is
 * observed on the main thread and reaches loadBanner, showRichInfo or handleWithdrawResult through
 * a small consumer class. Each request's disposable goes to a new ApiMigrater bound to this
 * activity, and analytics event 3332 is tracked on resume and on pause.
 */
package com.cydezo.module.money.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.model.Banner;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;
import la.ixlevel.live.models.RichInfo;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 我的星光值页面
 */
@Route(path = "/money/my/starlight")
public class MyStarLightActivity extends ToolbarActivity implements View.OnClickListener {

    private TextView starlightText;     //星光值余额
    private TextView takeoutTodayText;  //今日已提现金额
    private TextView takeoutTotalText;  //累计提现金额
    private ImageView bannerView;       //banner

    private BrowserService browserService;

    @Override
    public int getLayoutId() {
        return R.layout.module_money_activity_my_starlight;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        findView(R.id.startlight_btn_withdraw).setOnClickListener(this);
        findView(R.id.startlight_btn_exchange).setOnClickListener(this);
        findView(R.id.startlight_explanation).setOnClickListener(this);

        starlightText = (TextView) findView(R.id.my_startlight);
        takeoutTodayText = (TextView) findView(R.id.takeout_today);
        takeoutTotalText = (TextView) findView(R.id.takeout_total);
        bannerView = (ImageView) findView(R.id.banner);

        // Looked up once here; openBrowser, the explanation button, the record menu item and the
        // withdraw result all need it set before any click.
        browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();

        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).getAppExchangeBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyStarLightResponseConsumer(this), StarLightErrorConsumer.INSTANCE));

        // onResume calls loadRichInfo as well, so on first launch the balance is requested twice
        // and both responses write the same views.
        loadRichInfo();
    }

    /**
     * Throws if checkResponse rejects the response, which ends the subscription. Only the first
     * banner is used: with three banners only list[0] is loaded. The click listener is attached
     * only when openUrl is non-empty, so a banner without a link stays unclickable.
     */
    final void loadBanner(GeneralResponse<ListData<Banner>> response) throws Exception {
        ApiMigrater.checkResponse(response);
        List<Banner> banners = response.data.list;
        if (banners != null && banners.size() > 0) {
            Banner banner = banners.get(0);
            String openUrl = banner.openUrl;
            ImageLoaders.loadUrl(banner.resource, bannerView);
            if (!TextUtils.isEmpty(openUrl))
                bannerView.setOnClickListener(new StarLightTagClickListener(this,
                        openUrl));
        }
    }

    /**
     * Only url is used; the view argument is ignored.
     */
    final void openBrowser(String url, View view) {
        browserService.openUrl(this, url);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRichInfo();
        AnalyticsClient.getInstance().trackEvent(3332, StarLightSecondLogMapper.INSTANCE);
    }

    /**
     * Sets category "page" and eventId "view" on the given model and returns the same instance,
     * not a copy.
     */
    static final LogEventModel pageViewEvent(LogEventModel model) {
        model.category = "page";
        model.eventId = "view";
        return model;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().trackEvent(3332, StarLightFirstLogMapper.INSTANCE);
        super.onPause();
    }

    /**
     * Same as pageViewEvent, but with eventId "leave".
     */
    static final LogEventModel pageLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.eventId = "leave";
        return model;
    }

    /**
     * Shares the same consumer path as the first load in initViews; errors go to
     * ThrowableLogConsumer, so the views keep their old values on failure.
     */
    private void loadRichInfo() {
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).getRichInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StarLightResponseConsumer(this), ThrowableLogConsumer.INSTANCE));
    }

    /**
     * Each amount fills both the full text and the highlighted keyword: takeoutToday 12 gives
     * "12元" with "12" drawn in colorAccent.
     */
    final void showRichInfo(GeneralResponse<RichInfo> response) throws Exception {
        ApiMigrater.checkResponse(response);
        starlightText.setText(String.valueOf(response.data.starlight));
        takeoutTodayText.setText(Spannable.buildColoredKeywordText(this, response.data.takeoutToday + "元",
                response.data.takeoutToday + "", R.color.colorAccent));
        takeoutTotalText.setText(Spannable.buildColoredKeywordText(this, response.data.takeoutTotal + "元",
                response.data.takeoutTotal + "", R.color.colorAccent));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.module_money_menu_my_starlight, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_record_starlight) {
            browserService.openStarlightRecord(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.startlight_btn_withdraw) {
            requestWithdraw();
        } else if (id == R.id.startlight_btn_exchange) {
            RoutePaths.navigate("/money/exchange");
        } else if (id == R.id.startlight_explanation) {
            browserService.openUrlWithType(this, WebUrls.BootUrls.TIP_URL, 5);
        }
    }

    /**
     * Asks the server whether a withdrawal is allowed before opening any page; the answer goes to
     * handleWithdrawResult.
     */
    private void requestWithdraw() {
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).checkStarlightTakeoutable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StarLightDataConsumer(this), ApiErrorLogConsumer.INSTANCE));
    }

    /**
     * Code 0 opens the guide page and code 2020 opens binding with mode 1. Any other code throws
     * ApiException with the server's message, which the subscription passes to
     * ApiErrorLogConsumer.
     */
    final void handleWithdrawResult(GeneralResponse response) throws Exception {
        if (response.code == 0) {
            browserService.openUrlWithType(this, WebUrls.BootUrls.GUIDE_URL, 6);
        } else if (response.code == 2020) { //绑定微信号
            ARouter.getInstance().build("/money/binding/wechat")
                    .withInt("BindingForeignMobileActivity:Mode", 1)
                    .navigation();
        } else {
            throw new ApiException(response.message);
        }
    }

    static final void ignoreError(Throwable e) throws Exception {}
}
