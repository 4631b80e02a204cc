package com.cydezo.module.stream.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.LotteryIsShow;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.model.SendTrumpetModel;
import com.dalnolia.live.tv.ui.popupwindow.WebPopupWindow;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.event.VerifyModelEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.utils.BeautyConfig;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.BagNotify;
import la.ixlevel.live.socket.CallHandlerMethod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding> implements BroadcastListener, NetworkRemindListener {
    private static int requestCode;
    private Handler handler;

    private int mode;

    private List<GiftBannerModel> giftBanners;
    private LinearInterpolator interpolator;
    private PopupWindow beautyPopupWindow;
    private boolean beautyShown;
    private WebPopupWindow anchorPopup;
    private BarragePanel streamManager;
    CameraPreviewController beautyEngine;
    NewRoomInfoModel roomInfo;
    private DanmuColorConfigModel danmuColorConfig;
    private int coinAmount;
    private DrawerView drawerView;
    private List<Integer> badgeIds;
    private String medalName;
    private int primaryCount;
    private int secondaryCount;
    private GiftView giftView;
    private BeautyFacePopup lotteryWidget;
    private LotteryVerifyModel lotteryVerifyModel;
    private int retryCount;
    private LotteryVerifyView verifyView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lightView;
    private boolean lotEnded;
    private LotteryVerifyModel currentLottery;
    private boolean showDiamondOrCustom;

    // Forwards network type changes to the activity without keeping it alive.
    private static class NetworkStateListener extends NetworkObserver.NetworkListener {
        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void mobileToWifi() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().onMobileToWifi();
        }

        @Override
        public void wifiToMobile() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().showWifiRemindDialog();
        }
    }

    /**
     * Lot id 0 means no lottery is running. The word view is hidden and any pending 10001004
     * message is dropped.
     */
    private void loadLotteryStatus() {
        ApiFactory.create(LiveApi.class).getLotteryStatus(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryVerifyModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        // Lottery types 1 and 2 show the word view. Type 3 shows the light view
                        // instead and cancels 10001004.
                        if (response.data.getLotId() == 0) {
                            lotEnded = true;
                            lotteryWordView.setVisibility(View.GONE);
                            handler.removeMessages(10001004);
                        } else {
                            lotEnded = false;
                            currentLottery = response.data;
                            setLotteryViewState(0);
                            if (currentLottery.getLotType() == 2 || currentLottery.getLotType() == 1) {
                                lotteryWordView.setVisibility(View.VISIBLE);
                            }
                            if (currentLottery.getLotType() == 3) {
                                lightView.setVisibility(View.VISIBLE);
                                handler.removeMessages(10001004);
                            } else {
                                lotteryWordView.setData(response.data);
                                Message message = new Message();
                                message.what = 10001004;
                                // Each non-type-3 reply queues another 10001004 message 5000 ms
                                // later. Handler does not merge messages with the same what, so
                                // one is queued per reply.
                                handler.sendMessageDelayed(message, 5000);
                            }
                        }
                    }
                });
    }

    private void loadLotteryAudit() {
        ApiFactory.create(LiveApi.class).checkLotteryAudit(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryVerifyModel>) result);
                    }

                    // Audit 0 queues 10001003 after 5000 ms. Audit 1 or -1 cancels it. Any other
                    // audit value leaves pending messages as they are.
                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        updateLotteryView(response.data);
                        if (response.data.getLotId() != 0) {
                            lotteryVerifyModel = response.data;
                            postLotteryEvent(response);
                            if (response.data.getAudit() == 0) {
                                Message message = new Message();
                                message.what = 10001003;
                                handler.sendMessageDelayed(message, 5000);
                            } else if (response.data.getAudit() == 1 || response.data.getAudit() == -1) {
                                lotteryVerifyModel = response.data;
                                handler.removeMessages(10001003);
                            }
                        } else {
                            // With no lottery the cached verify model is cleared, so later readers
                            // see null rather than a finished lottery.
                            lotteryVerifyModel = null;
                            handler.removeMessages(10001003);
                        }
                    }
                });
    }

    private void postLotteryEvent(GeneralResponse<LotteryVerifyModel> response) {
        EventBus.getDefault().post(new VerifyModelEvent(response.data));
    }

    /**
     * Starts three requests at once. Their replies arrive in any order on the main thread.
     */
    private void loadAllLotteryStatus(){
        ApiFactory.create(LiveApi.class).isLotteryShown(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryIsShow>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryIsShow> response) {
                        // Status 0 or 2 sets the flag. Any other status clears it.
                        showDiamondOrCustom = response.data.getStatus() == 2 || response.data.getStatus() == 0;
                    }
                });

        ApiFactory.create(LiveApi.class).getLotteryStatus(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryVerifyModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        if (response.data.getLotId() == 0) {
                            lotEnded = true;
                            lotteryWordView.setVisibility(View.GONE);
                            handler.removeMessages(10001004);
                        } else {
                            lotEnded = false;
                            currentLottery = response.data;
                            // Unlike loadLotteryStatus, this hides all three lottery views first,
                            // so only the view matching the current type stays visible.
                            verifyView.setVisibility(View.GONE);
                            lightView.setVisibility(View.GONE);
                            lotteryWordView.setVisibility(View.GONE);
                            if (currentLottery.getLotType() == 2 || currentLottery.getLotType() == 1) {
                                lotteryWordView.setVisibility(View.VISIBLE);
                            }
                            if (currentLottery.getLotType() == 3) {
                                lightView.setVisibility(View.VISIBLE);
                                // Type 3 also fills the light view with the current charge value
                                // and limit.
                                lightView.showIng(currentLottery.getChargeValue(), currentLottery.getChargeLimit());
                                handler.removeMessages(10001004);
                            } else {
                                lotteryWordView.setData(response.data);
                                Message message = new Message();
                                message.what = 10001004;
                                handler.sendMessageDelayed(message, 5000);
                            }
                        }
                    }
                });

        ApiFactory.create(LiveApi.class).checkLotteryAudit(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryVerifyModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        // updateLotteryView reads lotEnded, which the getLotteryStatus reply above
                        // sets. Both requests run concurrently, so the value seen here depends on
                        // which reply lands first.
                        updateLotteryView(response.data);
                        if (response.data.getLotId() != 0) {
                            lotteryVerifyModel = response.data;
                            postLotteryEvent(response);
                            if (response.data.getAudit() == 0) {
                                Message message = new Message();
                                message.what = 10001003;
                                handler.sendMessageDelayed(message, 5000);
                            } else if (response.data.getAudit() == 1 || response.data.getAudit() == -1) {
                                lotteryVerifyModel = response.data;
                                handler.removeMessages(10001003);
                            }
                        } else {
                            lotteryVerifyModel = null;
                            handler.removeMessages(10001003);
                        }
                    }
                });
    }


    /**
     * Sets the verify view state for a lottery.
     */
    private void updateLotteryView(LotteryVerifyModel lotteryVerifyModel) {
        if (lotteryVerifyModel.getLotId() == 0) {
            verifyView.setVisibility(View.GONE);

        } else {
            verifyView.setTipType(lotteryVerifyModel.getAudit());
            // State 3 is applied first. It stays only when the lottery has ended or its type is
            // outside 1 to 3.
            setLotteryViewState(3);
            if (!lotEnded) {
                if (lotteryVerifyModel.getLotType() == 1 || lotteryVerifyModel.getLotType() == 2) {
                    setLotteryViewState(1);
                } else if (lotteryVerifyModel.getLotType() == 3) {
                    setLotteryViewState(2);
                }
            }
            // An approved lottery that starts on its own needs no verify tip, so the view is
            // hidden.
            if (lotteryVerifyModel.getAudit() == 1) {
                if (lotteryVerifyModel.getAutoStart() == 1) {
                    verifyView.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * Creates the popup once and reuses it. Values and listeners are set again on every show, so
     * it always reflects the current BeautyConfig levels.
     */
    private void showSettingPopup() {

        if (lotteryWidget == null) {
            lotteryWidget = new BeautyFacePopup(this, giftView);
        }
        lotteryWidget.applyValues(BeautyConfig.getLevels());
        lotteryWidget.setStateListener(this::toggleBeautyPanel);
        lotteryWidget.setValueListener(this::setBeautyValue);
        lotteryWidget.setFilterListener(this::setBeautyTypeFilter);
        lotteryWidget.show();

    }

    /**
     * close true hides the start page. Only opening it is tracked in analytics, with function as
     * v7.
     */
    final void toggleBeautyPanel(boolean close, String function) {
        if (close) {
            binding.startPage.getRoot().setVisibility(View.GONE);
        } else {
            binding.startPage.getRoot().setVisibility(View.VISIBLE);
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "anchor";
            logEventModel.eventId = "beauty";
            logEventModel.v4 = "1";
            logEventModel.v5 = "3";
            logEventModel.v7 = function;
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }

    }

    final void setBeautyValue(int type, float value) {
        Logger.log("SettingPopupWindow", (Object) ("type == " + type + "    value == " + value));
        beautyEngine.setBeautyParam(type, value);
    }

    final void setBeautyTypeFilter(int typeFilter) {
        Logger.log("SettingPopupWindow", (Object) ("typeFilter == " + typeFilter));
        beautyEngine.setFilter(typeFilter);
    }

    /**
     * Pushes every saved beauty level to the engine, then the saved filter. A null level map
     * applies only the filter.
     */
    private void applyBeautyConfig() {
        Map<Integer, Integer> data = BeautyConfig.getLevels();
        if (data != null) {
            for (Integer type : data.keySet()) {
                // The config value is scaled down by 100, so a stored 50 reaches the engine as
                // 0.5f.
                beautyEngine.setBeautyParam(type, BeautyConfig.getValue(type, data.get(type)) / 100f);
            }
        }
        beautyEngine.setFilter(BeautyConfig.getFilterType());
    }

    /**
     * Does nothing without room info. Counts change only when the server answers with code 0.
     */
    private void sendTrumpet(int type, String text) {
        if (roomInfo == null) return;
        ApiFactory.create(LiveApi.class).consumeTrumpet(getOwnerIdString(), type, text, 29, "android", 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<SendTrumpetModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<SendTrumpetModel> response) {
                        if (response.data.code == 0) {
                            if (type == 1) {
                                // Type 1 spends from primaryCount. Every other type spends from
                                // secondaryCount. The local count drops before the reload.
                                primaryCount--;
                            } else {
                                secondaryCount--;
                            }
                            loadTrumpetCount(false);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Failures only show a toast and leave the counts untouched.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void showBeautyMenu(View view) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_beauty_setting_low, null);
        final TextView close = (TextView) inflate.findViewById(R.id.text_beauty_setting_close);
        final TextView common = (TextView) inflate.findViewById(R.id.text_beauty_setting_common);
        final TextView advanced = (TextView) inflate.findViewById(R.id.text_beauty_setting_performance);

        close.setOnClickListener(v -> selectBeautyClose(close, common, advanced, v));
        common.setOnClickListener(v -> selectBeautyCommon(close, common, advanced, v));
        advanced.setOnClickListener(v -> selectBeautyAdvanced(close, common, advanced, v));
        // Uses type 2 when nothing is saved. The engine is switched to the saved type before the
        // menu appears.
        int type = PreferenceHelper.getInstance().getInt("beauty_face_type", 2);
        beautyEngine.setBeautyType(type);
        // The selected option is drawn at full alpha and the others at 0.4. Types outside 0 to 2
        // leave every alpha unchanged.
        if (type == 0) {
            close.setAlpha(1.0f);
            common.setAlpha(0.4f);
            advanced.setAlpha(0.4f);
        } else if (type == 1) {
            close.setAlpha(0.4f);
            common.setAlpha(1.0f);
            advanced.setAlpha(0.4f);
        } else if (type == 2) {
            close.setAlpha(0.4f);
            common.setAlpha(0.4f);
            advanced.setAlpha(1.0f);
        }
        int width = DensityUtils2.dp2px(70.0f);
        int height = DensityUtils2.dp2px(110.0f);
        beautyPopupWindow = new PopupWindow(inflate, width, height);
        // PopupWindow needs a background set for outside touches to dismiss it on older platform
        // versions. The transparent ColorDrawable keeps it invisible.
        beautyPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        beautyPopupWindow.setFocusable(true);
        beautyPopupWindow.setAnimationStyle(R.style.BizAnchorWindowAnim);
        beautyPopupWindow.setOutsideTouchable(true);
        // Clears the field on dismiss, so a later showBeautyPopup call finds null and shows
        // nothing.
        beautyPopupWindow.setOnDismissListener(this::clearBeautyPopup);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Posting runs the show after the current message instead of inside the click that opened
        // it.
        view.post(() -> showBeautyPopup(view));
    }

    /**
     * Each select method saves its choice even when the engine is null. The icon, engine and
     * analytics change only when the engine exists.
     */
    final void selectBeautyClose(TextView close, TextView common, TextView advanced, View view) {
        PreferenceHelper.getInstance().putInt("beauty_face_type", 0);
        close.setAlpha(1.0f);
        common.setAlpha(0.4f);
        advanced.setAlpha(0.4f);
        if (beautyEngine != null) {
            binding.startPage.beautyIcon.setImageResource(R.drawable.ic_meyan_close);
            beautyEngine.setBeautyType(0);
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "anchor";
            logEventModel.eventId = "beauty";
            logEventModel.v4 = "2";
            logEventModel.v5 = "3";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }
        if (beautyPopupWindow != null) {
            beautyPopupWindow.dismiss();
        }
    }

    final void selectBeautyCommon(TextView close, TextView common, TextView advanced, View view) {
        PreferenceHelper.getInstance().putInt("beauty_face_type", 1);
        close.setAlpha(0.4f);
        common.setAlpha(1.0f);
        advanced.setAlpha(0.4f);
        if (beautyEngine != null) {
            binding.startPage.beautyIcon.setImageResource(R.drawable.ic_meyan_jichu);
            beautyEngine.setBeautyType(1);
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "anchor";
            logEventModel.eventId = "beauty";
            logEventModel.v4 = "3";
            logEventModel.v5 = "3";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }
        if (beautyPopupWindow != null) {
            beautyPopupWindow.dismiss();
        }
    }

    /**
     * The advanced choice closes this menu and then opens the detailed beauty settings popup.
     */
    final void selectBeautyAdvanced(TextView close, TextView common, TextView advanced, View view) {
        PreferenceHelper.getInstance().putInt("beauty_face_type", 2);
        close.setAlpha(0.4f);
        common.setAlpha(0.4f);
        advanced.setAlpha(1.0f);
        if (beautyEngine != null) {
            binding.startPage.beautyIcon.setImageResource(R.drawable.ic_meyan_gaoji);
            beautyEngine.setBeautyType(2);
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "anchor";
            logEventModel.eventId = "beauty";
            logEventModel.v4 = "1";
            logEventModel.v5 = "3";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }
        if (beautyPopupWindow != null) {
            beautyPopupWindow.dismiss();
        }
        showSettingPopup();
    }

    final void clearBeautyPopup() {
        beautyPopupWindow = null;
    }

    final void showBeautyPopup(View view) {
        // The popup may already be dismissed and cleared by the time this posted call runs.
        if (beautyPopupWindow != null) {
            beautyPopupWindow.showAsDropDown(view);

        }

    }

    @CallHandlerMethod
    public void onMessage(BagNotify notify) {
        // Notifications without a slug are ignored.
        if (notify == null || notify.slug == null) return;
        // A null or zero count triggers a reload of the danmu color config and trumpet counts. A
        // count is never set to 0 through the switch below.
        if (notify.num == null || notify.num == 0) {
            loadDanmuColorConfig();
            loadTrumpetCount(true);
            return;
        }
        switch (notify.slug) {
            case "csdmk":
                // Keeps the cached config's user amount in step with the new coin count before it
                // goes back to the barrage panel. A partly loaded config skips that step.
                coinAmount = notify.num;
                if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                    danmuColorConfig.data.user.amount = coinAmount;
                }
                streamManager.getBarrageView().setDanmuColorConfig(notify.num);
                streamManager.setDanmuColorConfig(danmuColorConfig);
                break;
            case "fqlb":
                // fqlb sets secondaryCount and qqlb sets primaryCount. Any other slug is ignored.
                secondaryCount = notify.num;
                loadTrumpetCount(false);
                break;
            case "qqlb":
                primaryCount = notify.num;
                loadTrumpetCount(false);
                break;
        }
    }
}
