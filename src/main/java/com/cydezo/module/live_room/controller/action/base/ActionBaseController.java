package com.cydezo.module.live_room.controller.action.base;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.dialog.HorFirstChargeDialog;
import com.cydezo.biz.recharge.event.SecondaryRechargeStub;
import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.dialog.VerFirstChargeDialog;
import com.cydezo.module.live_room.model.ActionBean;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.model.FloatAdsModel;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.dalnolia.live.tv.ui.popupwindow.WebPopupWindow;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.utils.event.RechargeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * The room's event area: a carousel of event banners, a floating ad and the first-charge entry.
 * Event links open in a web popup over the room. The presenter loads the room config for the
 * anchor, category and room number taken from the room info.
 */
public class ActionBaseController<T extends ActionContract.ActionPresenter2> extends BaseController<T>
        implements ActionContract.ActionView<T> {

    protected ActionBannerView bannerView;
    private ImageView floatAdsImage;
    private ImageView floatAdsClose;
    private ImageView firstChargeImage;
    private WebPopupWindow webPopup;
    private RoomViewModel roomViewModel;
    private NewRoomInfoModel roomInfo;
    private Class<?> bottomMenuClass;
    private boolean actionsEnabled = true;

    public ActionBaseController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The area hides while the danmu input of this bottom menu is open.
     */
    public void attachBottomMenu(Class<?> bottomMenuClass) {
        this.bottomMenuClass = bottomMenuClass;
    }

    public void setGameMenuViewClass(Class<?> gameMenuClass) {
        attachBottomMenu(gameMenuClass);
    }

    public void setBottomMenuViewClass(Class<?> bottomMenuClass) {
        attachBottomMenu(bottomMenuClass);
    }

    @Override
    public void onInit() {
        bannerView = findView(R.id.banner_room_actions);
        floatAdsImage = findView(R.id.iv_room_float_ads);
        floatAdsClose = findView(R.id.iv_room_float_ads_close);
        firstChargeImage = findView(R.id.iv_room_first_charge);
        if (floatAdsClose != null) {
            floatAdsClose.setOnClickListener(new ActionClickListener(this));
        }
        if (firstChargeImage != null) {
            firstChargeImage.setOnClickListener(new ViewClickListener(this));
        }
        EventBus.getDefault().register(this);
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this));
        if (bottomMenuClass != null) {
            Object menu = findService(bottomMenuClass);
            if (menu instanceof BottomMenuContract.View2) {
                ((BottomMenuContract.View2) menu).showDanmuWidget(new SendBarrageCallback() {
                    @Override
                    public void onShow() {
                        updateActionsVisibility(false);
                    }

                    @Override
                    public void onHide() {
                        updateActionsVisibility(true);
                    }

                    @Override
                    public void onSend() {
                    }

                    @Override
                    public void onClear() {
                        updateActionsVisibility(true);
                    }
                });
            }
        }
        super.onInit();
    }

    final void applyRoomInfo(NewRoomInfoModel model) {
        if (model == null) {
            return;
        }
        roomInfo = model;
        presenter.onRoomChanged(model.uid);
        presenter.onFansMedalChanged(model.categoryId);
        presenter.onTabChanged(model.no);
        presenter.loadActions();
    }

    final Integer getAnchorUid() {
        return roomInfo == null ? 0 : roomInfo.uid;
    }

    final String getRoomNoString() {
        return roomInfo == null ? "" : String.valueOf(roomInfo.no);
    }

    final String getCategoryIdString() {
        return roomInfo == null ? "" : String.valueOf(roomInfo.categoryId);
    }

    public void updateActionsVisibility(boolean visible) {
        int visibility = visible && actionsEnabled ? View.VISIBLE : View.GONE;
        if (bannerView != null && bannerView.getTag() != null) {
            bannerView.setVisibility(visibility);
        }
        if (floatAdsImage != null && floatAdsImage.getTag() != null) {
            floatAdsImage.setVisibility(visibility);
            floatAdsClose.setVisibility(visibility);
        }
    }

    /**
     * Whether the first-charge entry may show in the current screen mode.
     */
    public boolean isFirstChargeEnabled() {
        return true;
    }

    /**
     * A recharge just finished: the first-charge offer is checked again.
     */
    public void onRecharged(int chargeMoney) {
        presenter.loadFirstCharge();
    }

    /**
     * Opens an event page over the room.
     */
    public void openActivityLink(String link) {
        showMessage(link);
    }

    final void onBannerClick(List banners, int position) {
        final ActionBean action = (ActionBean) banners.get(position);
        LogEventModel event = fillBannerLog(action, new LogEventModel());
        event.category = "page";
        event.action = "click";
        AnalyticsClient.getInstance().trackEvent(event);
        if (TextUtils.isEmpty(action.link)) {
            return;
        }
        if (action.activity_kind == ActionBean.KIND_PULL) {
            showMessage(action.link);
        } else {
            showError(action.link);
        }
    }

    static LogEventModel fillBannerLog(ActionBean action, LogEventModel model) {
        model.evtname = action.title;
        model.href = action.link;
        return model;
    }

    final void onFloatAdsClick(FloatAdsModel model, View view) {
        AdsBean.MaterialBean material = model.getAdsList().get(0).getMaterial().get(0);
        showError(material.getLn());
    }

    final void onFloatAdsClose(View view) {
        if (floatAdsImage != null) {
            floatAdsImage.setTag(null);
            floatAdsImage.setVisibility(View.GONE);
            floatAdsClose.setVisibility(View.GONE);
        }
    }

    final void showFirstChargeDialog(View view) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        // the landscape room gets the side panel, the portrait room the bottom sheet
        DialogFragment dialog = getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? new HorFirstChargeDialog() : new VerFirstChargeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomViewModel.getRoomId());
        dialog.setArguments(bundle);
        dialog.show(getActivityController().getSupportFragmentManager(), "firstCharge");
    }

    @Override
    public void setItemVisible(int amount, boolean fromH5) {
        // a payment through the first-charge offer ends the offer
        if (amount > 0 && firstChargeImage != null) {
            firstChargeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(int tabIndex) {
        if (bannerView != null) {
            bannerView.onPageSelected(tabIndex);
        }
    }

    @Override
    public void showLoading() {
        updateActionsVisibility(false);
    }

    @Override
    public void hideLoading() {
        updateActionsVisibility(true);
    }

    /**
     * Google ads are not part of this app; their slot stays empty.
     */
    @Override
    public void showEmpty() {
        onFloatAdsClose(null);
    }

    @Override
    public void showActions(@NonNull List<ActionBean> models) {
        if (bannerView == null) {
            return;
        }
        bannerView.setTag(models.isEmpty() ? null : models);
        bannerView.setVisibility(models.isEmpty() || !actionsEnabled ? View.GONE : View.VISIBLE);
        if (!models.isEmpty()) {
            bannerView.setActions(models, new BannerClickListener(this, models));
        }
    }

    /**
     * Opens a page in the app's web page.
     */
    @Override
    public void showError(@NonNull String url) {
        ARouter.getInstance().build("/h5/common/webview").withString("web", url).navigation();
    }

    /**
     * Opens a page in the web popup over the room.
     */
    @Override
    public void showMessage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webPopup == null) {
            View parent = getActivityController().getWindow().getDecorView();
            webPopup = new WebPopupWindow(getContext(), parent, DensityUtilsAliases.dp2px(400));
        }
        webPopup.showUrl(url, String.valueOf(roomViewModel.getRoomId()), getCategoryIdString());
    }

    @Override
    public void setActionEnabled(boolean enable) {
        actionsEnabled = enable;
        updateActionsVisibility(enable);
    }

    /**
     * The first-charge entry, with the offer's picture.
     */
    @Override
    public void showToast(String pic) {
        if (firstChargeImage == null || !isFirstChargeEnabled()) {
            return;
        }
        firstChargeImage.setVisibility(View.VISIBLE);
        ImageLoaders.loadUrlWithContext(getContext(), pic, firstChargeImage);
    }

    @Override
    public void navigateTo(Class<?> cls) {
        getContext().startActivity(new Intent(getContext(), cls));
    }

    @Override
    public void showFloatAds(FloatAdsModel model) {
        if (floatAdsImage == null) {
            return;
        }
        AdsBean.MaterialBean material = model.getAdsList().get(0).getMaterial().get(0);
        floatAdsImage.setTag(material);
        floatAdsImage.setVisibility(actionsEnabled ? View.VISIBLE : View.GONE);
        floatAdsClose.setVisibility(actionsEnabled ? View.VISIBLE : View.GONE);
        ImageLoaders.loadUrlWithContext(getContext(), material.getSrc(), floatAdsImage);
        floatAdsImage.setOnClickListener(new AdClickListener(this, model));
    }

    @Override
    public void refreshActions() {
        presenter.loadActions();
    }

    @Override
    public void dismissDialog() {
        if (webPopup != null && webPopup.isShowing()) {
            webPopup.dismiss();
        }
    }

    @Override
    public boolean handleBackPress() {
        if (webPopup != null && webPopup.isShowing()) {
            webPopup.dismiss();
            return true;
        }
        return super.handleBackPress();
    }

    @Subscribe
    public void onEvent(SecondaryRechargeStub stub) {
        presenter.loadFirstCharge();
    }

    /**
     * Opens the recharge panel of this room.
     */
    @Subscribe
    public void onEvent(RechargeEvent event) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        String anchorName = roomInfo == null ? "" : roomInfo.nickname;
        RechargeDialogFragment.newInstance(getAnchorUid(), anchorName, false, UserInfoCache.getDiamond())
                .show(getActivityController().getSupportFragmentManager(), "recharge");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FloatVisibleEvent event) {
        updateActionsVisibility(!event.visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (bannerView != null) {
            bannerView.releaseBanner();
        }
        EventBus.getDefault().unregister(this);
    }
}
