package com.cydezo.module.stream.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.model.Ad;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftpk.GiftPkManager;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz_webview.UrlCallback;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.UdataApi;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.barrage.LiveTopPresenter2;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.utils.ClickUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding>
        implements BroadcastListener, NetworkRemindListener {
    static final String TAG;
    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC"; //直播话题
    private static final int requestCode;
    public static ChangeQuickRedirect patchRedirect;

    private QmGiftDanmuView giftDanmuView;
    private boolean isDanmuPaused;
    boolean streamStarted;

    private BarragePanel streamManager;
    private LiveTopPresenter2 dataPresenter;
    private Runnable hideAdTask;
    private RoomAdsBean roomAds;
    private boolean isBigAdShown;
    private StreamBridgeHandler smallAdBridge;
    private StreamBridgeHandler bigAdBridge;

    private TrumpetCountModel trumpetCount;
    private MedalStatusModel medalStatus;
    private DanmuColorConfigModel danmuColorConfig;
    private int primaryCount;
    private int secondaryCount;
    private int coinAmount;
    private String medalName;

    private View.OnClickListener adEntryClickListener;

    private ListBroadCastReceiver broadcastReceiver;
    private GiftPkManager giftPkManager;

    CameraPreviewController beautyEngine;
    NewRoomInfoModel roomInfo;

    private boolean beautyShown;
    private final int levelMin;
    private final int levelMax;
    private Object adSocketListener;
    private Object roomSocketListener;

    private ViewStub viewStub;
    public void loadDanmuColorConfig() {
        // If the patch redirect handles this call, the body below is skipped. Every method guarded
        // this way behaves like this.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13868, new Class[0], void.class).isSupported) {
            return;
        }
        // Shows the cached config at once, with the locally tracked coin amount, while a fresh
        // copy is requested. The reply then replaces both the config and coinAmount.
        if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
            danmuColorConfig.data.user.amount = coinAmount;
            streamManager.getBarrageView().setDanmuColorConfig(danmuColorConfig);
        }
        ApiFactory.create(LiveApi.class).getDanmuColorConfig(2, "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        onDanmuColorConfigLoaded( (DanmuColorConfigModel) model);
                    }

                    public void onDanmuColorConfigLoaded(@NonNull DanmuColorConfigModel danmuColorConfigModel) {
                        if (PatchProxy.proxy(new Object[]{danmuColorConfigModel}, this, patchRedirect, false, 14067, new Class[]{DanmuColorConfigModel.class}, void.class).isSupported) {
                            return;
                        }
                        danmuColorConfig = danmuColorConfigModel;
                        if (danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                            coinAmount = danmuColorConfig.data.user.amount;
                        }
                        // Both the panel and its barrage view get the same model, so they show the
                        // same colours.
                        streamManager.setDanmuColorConfig(danmuColorConfigModel);
                        streamManager.getBarrageView().setDanmuColorConfig(danmuColorConfigModel);
                    }
                });
    }

    private void loadTrumpetCount(boolean forceLoad) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13869, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Only logged-in users passing isNobleWeightOver200 get trumpet counts. Everyone else
        // leaves the barrage view untouched.
        if (!UserInfoCache.isLoggedIn() || !UserInfoCache.isNobleWeightOver200()) {
            return;
        }
        // The cached counts are reused only when world and zone are both present and no reload is
        // forced. Unless forced, a missing part triggers a fresh request.
        if (!forceLoad && trumpetCount != null && trumpetCount.data != null && trumpetCount.data.world != null && trumpetCount.data.zone != null) {
            // Writes the locally tracked counts back into the cached model before showing it
            // again, with no request made.
            trumpetCount.data.zone.amount = secondaryCount;
            trumpetCount.data.world.amount = primaryCount;
            streamManager.getBarrageView().setTrumpetCount(trumpetCount.data);
        } else {
            ApiFactory.create(LiveApi.class).getTrumpetCount(2, "android")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(@NonNull Object model) {
                            onTrumpetCountLoaded( (TrumpetCountModel) model);
                        }

                        public void onTrumpetCountLoaded(@NonNull TrumpetCountModel trumpetCountModel) {
                            if (PatchProxy.proxy(new Object[]{trumpetCountModel}, this, patchRedirect, false, 14068, new Class[]{TrumpetCountModel.class}, void.class).isSupported) {
                                return;
                            }
                            if (trumpetCountModel != null && trumpetCountModel.data != null) {
                                trumpetCount = trumpetCountModel;
                                // World maps to primaryCount and zone to secondaryCount. Both
                                // fields are refreshed from every successful reply.
                                primaryCount = trumpetCount.data.world.amount;
                                secondaryCount = trumpetCount.data.zone.amount;
                                streamManager.getBarrageView().setTrumpetCount(trumpetCountModel.data);
                            }
                        }
                    });
        }
    }

    private void loadMedalStatus() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13870, new Class[0], void.class).isSupported) {
            return;
        }
        ApiFactory.create(LiveApi.class).getMedalStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        onMedalStatusLoaded((MedalStatusModel) model);
                    }

                    public void onMedalStatusLoaded(@NonNull MedalStatusModel data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 14069, new Class[]{MedalStatusModel.class}, void.class).isSupported) {
                            return;
                        }
                        medalStatus = data;
                        streamManager.getBarrageView().setMedalStatusModel(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 14070, new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // On failure the barrage view gets null. The medalStatus field keeps
                        // whatever it last held.
                        streamManager.getBarrageView().setMedalStatusModel(null);
                    }
                });
    }

    /**
     * 发送主播粉丝勋章广播给直播间其他模块
     */
    private void sendFansMedalBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13871, new Class[0], void.class).isSupported) {
            return;
        }

        ApiFactory.create(LiveApi.class).getRoomFansMedal(getOwnerId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(
                        this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        onFansMedalLoaded((GeneralResponse<RoomFansMedalBean>) model);
                    }

                    public void onFansMedalLoaded(@NonNull GeneralResponse<RoomFansMedalBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 14072, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                            return;
                        }
                        RoomFansMedalBean roomFansMedalBean = response.data;
                        // Nothing is broadcast and medalName is left unchanged when the reply has
                        // no name or an empty one.
                        if (roomFansMedalBean != null && !TextUtils.isEmpty(roomFansMedalBean.name)) {
                            medalName = roomFansMedalBean.name;
                            Intent fansMedalIntent = new Intent("BROAD_ROOM_FANS_MEDAL");
                            fansMedalIntent.putExtra("rank_fans_medal_name", roomFansMedalBean.name);
                            fansMedalIntent.putExtra("rank_fans_medal_owid", getOwnerId());
                            BroadcastHelper.sendIntent(fansMedalIntent);
                        }
                    }
                });
    }

    /**
     * 主播ID
     */
    public int getOwnerId() {
        // A handled patch redirect supplies the owner id in place of the cached uid.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13872, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The owner is the logged-in user, so this is the same uid stored into the room info.
        return UserInfoCache.getUid();
    }

    /**
     * 获取主播粉丝勋章名称
     */
    public String getMedalName() {
        // Returns an empty string until a fans medal name has arrived.
        if (medalName == null) {
            return "";
        }
        return medalName;
    }

    private void updateRoomInfo(String title, List<String> topics, String position) {
        if (PatchProxy.proxy(new Object[]{title, topics, position}, this, patchRedirect, false, 13873, new Class[]{String.class, List.class, String.class}, void.class).isSupported) {
            return;
        }
        // Without room info nothing is registered, loaded or joined.
        if (roomInfo == null) {
            return;
        }
        roomInfo.title = title;
        roomInfo.position = position;
        roomInfo.topicNames = topics;
        // uid must be set before the socket registration and the ad load below, since both read
        // it.
        roomInfo.uid = UserInfoCache.getUid();
        roomInfo.user = UserInfoCache.getCurrentUser();
        // Registers the owned handler under the current uid, then the room listener.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomInfo.uid);
        SocketThreadController.getInstance().registerHandler(roomSocketListener);
        initRoomInfo(roomInfo);

        dataPresenter.setRoomInfo(roomInfo);
        dataPresenter.bindRoomInfo(roomInfo);

        loadRoomAds(roomInfo.uid);
        loadActivityAds();

        // The message queue is emptied right before joining the room.
        MessageQueue.getInstance().clear();
        joinRoom();
    }

    public String getOwnerIdString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13874, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(UserInfoCache.getUid());
    }

    /**
     * Stores the flag in beautyShown.
     */
    public void setActive(boolean active) {
        beautyShown = active;
    }

    private void loadRoomAds(int uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, patchRedirect, false, 13875, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        ((TakeActivityBinding) binding).takeContent.adContainer.adEntryView.setOnClickListener(adEntryClickListener);
        dismissLoading();
        ApiFactory.create(LiveApi.class).getRoomAds(uid).
                observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ApiSubscriber
                        (BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        onAdsLoaded((GeneralResponse<ListData<Ad>>) model);
                    }

                    public void onAdsLoaded(@NonNull GeneralResponse<ListData<Ad>> listDataGeneralResponse) {
                        if (PatchProxy.proxy(new Object[]{listDataGeneralResponse}, this, patchRedirect, false, 14073, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                            return;
                        }
                        listDataGeneralResponse.data.assertEmpty();
                        TakeActivityBinding bb = (TakeActivityBinding) TakeActivity.this.binding;
                        // With no room info the container gets -1 as owner uid.
                        bb.takeContent.adContainer.setOwnerUid(roomInfo == null ? -1 : roomInfo.uid);
                        bb.takeContent.adContainer.setClickUtil(new ClickUtil(TakeActivity.this));
                        for (Ad ad : listDataGeneralResponse.data.list) {
                            // 跳过 /openGuard 广告
                            try {
                                Uri uri = Uri.parse(ad.openUrl);
                                if (uri.getPath().equals("/openGuard")) continue;
                            } catch (Exception e) {
                            }
                            // Only directions 1 to 4 have a slot. Other values are dropped. A
                            // later ad with the same direction replaces the earlier one in that
                            // slot.
                            switch (ad.direction) {
                                case 1:
                                    bb.takeContent.adContainer.setFirstDirectionAd(ad);
                                    ImageLoaders.loadUrl(ad.resource, bb.takeContent.adContainer.firstDirectionAdImage);
                                    break;
                                case 2:
                                    bb.takeContent.adContainer.setSecondDirectionAd(ad);
                                    ImageLoaders.loadUrl(ad.resource, bb.takeContent.adContainer.secondDirectionAdImage);
                                    break;
                                case 3:
                                    bb.takeContent.adContainer.setThirdDirectionAd(ad);
                                    ImageLoaders.loadUrl(ad.resource, bb.takeContent.adContainer.thirdDirectionAdImage);
                                    break;
                                case 4:
                                    bb.takeContent.adContainer.setFourthDirectionAd(ad);
                                    ImageLoaders.loadUrl(ad.resource, bb.takeContent.adContainer.fourthDirectionAdImage);
                                    break;
                            }
                        }
                    }
                });
    }

    private void loadActivityAds() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13876, new Class[0], void.class).isSupported) {
            return;
        }
        // Asks only for the "newactivity_apph5" category.
        Map<String, String> params = new CommonQueryBuilder().putCate("newactivity_apph5").getParams();
        ApiFactory.create(UdataApi.class).getActivityAds(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull Object model) {
                onRoomAdsLoaded((GeneralUdataResponse<List<RoomAdsBean>>) model);
            }

            public void onRoomAdsLoaded(@NonNull GeneralUdataResponse<List<RoomAdsBean>> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 14074, new Class[]{GeneralUdataResponse.class}, void.class).isSupported) {
                    return;
                }
                // A null or empty reply leaves the current room ad as it is.
                if (response == null || response.data == null || response.data.isEmpty()) {
                    return;
                }
                RoomAdsBean bean = pickRoomAd(response.data);
                if (bean != null) {
                    showRoomAd(bean);
                }
            }
        });
    }

    private void showRoomAd(RoomAdsBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 13877, new Class[]{RoomAdsBean.class}, void.class).isSupported) {
            return;
        }
        // With no spsmall, roomAds is left unchanged. If it was never set, showBigAd returns
        // without showing the big ad.
        if (TextUtils.isEmpty(bean.spsmall)) return;
        roomAds = bean;
        ((TakeActivityBinding) binding).takeContent.smallAdWebView.loadUrl(UrlHelper.buildRoomCidUrl(bean.spsmall, getOwnerIdString(), getStatPageId()));
        // hideAdTask runs 2000 ms after the small ad starts loading.
        ThreadUtils.postDelayed(hideAdTask, 2000L);
    }

    private RoomAdsBean pickRoomAd(List<RoomAdsBean> beans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beans}, this, patchRedirect, false, 13878, new Class[]{List.class}, RoomAdsBean.class);
        if (result.isSupported) {
            return (RoomAdsBean) result.result;
        }
        String uid = getOwnerIdString();
        String room = getStatPageId();
        // Sorts the caller's list in place, highest weight first: weights 3, 9, 5 are walked as 9,
        // 5, 3. The first bean that passes the checks below wins, so a heavier bean always beats a
        // lighter one that also matches.
        Collections.sort(beans, TakeActivity::compareByWeight);

        for (RoomAdsBean bean : beans) {
            // Beans for which DateUtils.a(begin, end) is false are skipped before the category is
            // looked at.
            if (!DateUtils.a(bean.begin, bean.end)) continue;
            // Category "3" matches on owner id, "2" on stat page id, "1" matches any room. Any
            // other category never matches.
            if ("3".equals(bean.category)) {
                if (!TextUtils.isEmpty(bean.room)) {
                    // split takes a regex, so the pipe is escaped. Room "101|205" yields "101" and
                    // "205", and owner id "205" then matches.
                    String[] uids = bean.room.split("\\|");
                    for (String r : uids) {
                        if (r.equals("" + uid)) {
                            return bean;
                        }
                    }
                }
            } else if ("2".equals(bean.category)) {
                if (!TextUtils.isEmpty(bean.cate_id)) {
                    String [] rids = bean.cate_id.split("\\|");
                    for (String r : rids) {
                        if (r.equals("" + room)) {
                            return bean;
                        }

                    }
                }
            } else if ("1".equals(bean.category)) {
                return bean;
            }
        }
        // Null when no bean matches. The caller then shows no room ad at all.
        return null;
    }

    /**
     * Negates the natural order of weight, giving a descending sort.
     */
    static final int compareByWeight(RoomAdsBean lhs, RoomAdsBean rhs) {
        return -lhs.weight.compareTo(rhs.weight);
    }

    private void initAdBridges() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13879, new Class[0], void.class).isSupported) {
            return;
        }

        ((TakeActivityBinding) binding).takeContent.smallAdWebView.setBackgroundColor(Color.TRANSPARENT);
        // Each web view gets its own bridge handler, both bound to this activity.
        smallAdBridge = new StreamBridgeHandler(((TakeActivityBinding) binding).takeContent.smallAdWebView.getBridgeInterface(), this);
        ((TakeActivityBinding) binding).takeContent.smallAdWebView.setOnLoadListener(new UrlCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onUrlChanged(@Nonnull String url) {
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14075, new Class[0], void.class).isSupported) {
                    return;
                }
                // adSocketListener is registered every time either ad page finishes loading, not
                // once per activity.
                SocketThreadController.getInstance().registerHandler((Object) adSocketListener);
            }
        });

        ((TakeActivityBinding) binding).takeContent.bigAdWebView.setBackgroundColor(Color.TRANSPARENT);
        bigAdBridge = new StreamBridgeHandler((((TakeActivityBinding) binding).takeContent.bigAdWebView.getBridgeInterface()), this);
        ((TakeActivityBinding) binding).takeContent.bigAdWebView.setOnLoadListener(new UrlCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onUrlChanged(@Nonnull String url) {
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14076, new Class[0], void.class).isSupported) {
                    return;
                }
                SocketThreadController.getInstance().registerHandler((Object) adSocketListener);
            }
        });
    }

    private void showBigAd() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13880, new Class[0], void.class).isSupported) {
            return;
        }
        // isBigAdShown turns true only when the slide-in ends. During the 400 ms animation this
        // check does not stop a repeat call.
        if (isBigAdShown) return;
        // The big ad needs a picked room ad with a non-empty spbig.
        if (roomAds == null || TextUtils.isEmpty(roomAds.spbig)) return;
        ((TakeActivityBinding) binding).takeContent.smallAdLayout.setVisibility(View.GONE);
        ((TakeActivityBinding) binding).takeContent.bigAdWebView.setVisibility(View.VISIBLE);
        ((TakeActivityBinding) binding).takeContent.bigAdWebView.loadUrl(buildAdUrl(roomAds.spbig));
        ((TakeActivityBinding) binding).takeContent.bigAdWebView.setTranslationY(ScreenUtils.getScreenHeight());
        ((TakeActivityBinding) binding).takeContent.bigAdWebView.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 14077, new Class[]{Animator.class}, void.class).isSupported) {
                            return;
                        }
                        isBigAdShown = true;
                    }
                })
                .setDuration(400)
                .start();
    }

    private String buildAdUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 13881, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keeps the URL's own query parameters and appends expand=true, rid set to the owner id
        // string and cid set to the stat page id.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("expand", "true");
        builder.appendQueryParameter("rid", getOwnerIdString());
        builder.appendQueryParameter("cid", getStatPageId());
        return builder.build().toString();
    }

    private void hideBigAd() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13882, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing unless the slide-in has finished.
        if (!isBigAdShown) return;
        ((TakeActivityBinding) binding).takeContent.bigAdWebView.animate()
                .translationY(ScreenUtils.getScreenHeight())
                .setListener(new Animator.AnimatorListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 14078, new Class[]{Animator.class}, void.class).isSupported) {
                            return;
                        }
                        ((TakeActivityBinding) TakeActivity.this.binding).takeContent.bigAdWebView.setVisibility(View.GONE);
                    isBigAdShown = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(400)
                .start();
        ((TakeActivityBinding) binding).takeContent.smallAdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static and weakly referenced, so the listener never keeps the activity alive.
     */
    private static class NetworkStateListener extends NetworkObserver.NetworkListener {
        public static ChangeQuickRedirect patchRedirect;
        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity liveActivity) {
            activityRef = new WeakReference<>(liveActivity);
        }

        @Override
        public void mobileToWifi() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14122, new Class[0], void.class).isSupported) {
                return;
            }
            // Once the activity has been collected, network changes are ignored.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onMobileToWifi();
            }
        }

        @Override
        public void wifiToMobile() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14123, new Class[0], void.class).isSupported) {
                return;
            }
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showWifiRemindDialog();
            }

        }
    }
}
