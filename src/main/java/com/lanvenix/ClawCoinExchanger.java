package com.lanvenix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.pay.PaymentManager;
import com.cydezo.lib.util.JsonUtils;
import com.lanvenix.communication.manager.CommunicationManager;
import com.lanvenix.models.logger.ClawLogEventModel;
import com.lanvenix.models.user.ClawUserRichManager;
import com.lanvenix.models.user.UserRich;
import com.lanvenix.util.event.ComplainSuccessEvent;
import com.lanvenix.util.event.OrderChangedEvent;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.WwGameHistoryBean;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.WwVideo;
import com.prinonix.lib.sdk.net.WwApi;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.tellenex.ShareContent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import la.ixlevel.live.utils.ToastUtils;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Where the claw screens reach the app: sign-in, recharge, the app's web pages and event log, the
 * user's claw wallet, postage, complaints, replays and share texts. getInstance, getDelegate,
 * getService and getListener all hand out the one instance.
 */
public final class ClawCoinExchanger {
    /**
     * Postage (in diamonds) of a shipment of a single doll; two or more dolls ship free.
     */
    public static final int SHIPPING_COIN = 120;
    private static final String[] COMPLAIN_REASONS = {"抓中未判定成功", "画面卡顿或黑屏", "操作无响应", "其他问题"};
    private static final ClawCoinExchanger INSTANCE = new ClawCoinExchanger();

    private ClawCoinExchanger() {
    }

    public static ClawCoinExchanger getInstance() {
        return INSTANCE;
    }

    public static ClawCoinExchanger getDelegate() {
        return INSTANCE;
    }

    public static ClawCoinExchanger getService() {
        return INSTANCE;
    }

    public static ClawCoinExchanger getListener() {
        return INSTANCE;
    }

    /**
     * Opens the app's sign-in.
     */
    public static void startLogin(Context context) {
        ARouter.getInstance().build("/login/on").navigation(context);
    }

    public static void toLogin(Context context) {
        startLogin(context);
    }

    /**
     * A game has started (its coins are spent): the wallet is read again.
     */
    public static void notifyGameStarted() {
        refresh();
    }

    /**
     * Reads the user's claw wallet again and tells the views that show it.
     */
    public static void refresh() {
        if (!ClawUserSession.isLoggedIn()) {
            return;
        }
        WwApi.get("user/rich", null, UserRich.class, new DataCallback<UserRich>() {
            @Override
            public void onSuccess(UserRich rich) {
                if (rich != null) {
                    ClawUserRichManager.setUserRichInfo(rich);
                    CommunicationManager.dispatchUserRich(rich);
                }
            }
        });
    }

    /**
     * Sends a claw event to the app's event log.
     */
    public void logEvent(ClawLogEventModel event) {
        if (event == null) {
            return;
        }
        LogEventModel model = new LogEventModel();
        model.c = event.c;
        model.category = event.c;
        model.a = event.a;
        model.action = event.a;
        model.url = event.url;
        model.prepage = event.prepage;
        model.uid = ClawUserSession.isLoggedIn() ? String.valueOf(ClawUserSession.getCurrentUser().getWUid()) : event.uid;
        model.rid = event.rid;
        model.evtvalue = event.evtvalue;
        model.evtname = event.evtname;
        model.listindex = event.listindex;
        AnalyticsClient.getInstance().trackEvent(model);
    }

    public void report(ClawLogEventModel event) {
        logEvent(event);
    }

    public void login(Context context) {
        startLogin(context);
    }

    /**
     * Opens the app's recharge page (through the pay channel the app registered).
     */
    public void openRecharge(Context context) {
        if (PaymentManager.getPayChannel() != null) {
            PaymentManager.getPayChannel().initialize(context);
        }
    }

    /**
     * Opens a page of the claw web pages (e.g. 5, the points records) in the app's web screen.
     */
    public void open(Activity activity, int page) {
        String session = ClawUserSession.isLoggedIn() ? la.ixlevel.live.callback.UserInfoCache.getSession() : "unLoginError";
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "")
                .withString("web", PaymentManager.productionUrl + "&page=" + page + "&qmSid=" + session)
                .navigation(activity);
    }

    public int getShippingCoin() {
        return SHIPPING_COIN;
    }

    /**
     * Pays the postage of shipping one doll with diamonds; once paid the order is placed
     * (OrderChangedEvent).
     */
    public void payShipping(int prizeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("record", prizeId);
        WwApi.post("wawa/postage", params, WwEmptyResponse.class, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
                ClawUserRichManager.setDiamond(ClawUserRichManager.getDiamond() - SHIPPING_COIN);
                EventBus.getDefault().post(new OrderChangedEvent());
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtils.show(TextUtils.isEmpty(e.getMessage()) ? "运费支付失败" : e.getMessage());
            }
        });
    }

    /**
     * Lets the user pick what went wrong with a game and files the complaint.
     */
    public void onComplain(final Activity activity, final String orderId) {
        new AlertDialog.Builder(activity)
                .setTitle("申诉原因")
                .setItems(COMPLAIN_REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WawaClient.getManager(WwUserManager.class).complain(orderId, String.valueOf(which + 1),
                                COMPLAIN_REASONS[which], new DataCallback<WwEmptyResponse>() {
                                    @Override
                                    public void onSuccess(WwEmptyResponse data) {
                                        ToastUtils.show("申诉已提交");
                                        EventBus.getDefault().post(new ComplainSuccessEvent());
                                    }

                                    @Override
                                    public void onError(int code, Throwable e) {
                                        super.onError(code, e);
                                        ToastUtils.show("申诉失败");
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Plays a game's recording (its machine stream) in a player app.
     */
    public void onPlayVideo(Activity activity, String orderId, String videoJson) {
        WwVideo video = JsonUtils.fromJson(videoJson, WwVideo.class);
        if (video == null || TextUtils.isEmpty(video.getMachineStream())) {
            ToastUtils.show("暂无录像");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(video.getMachineStream()), "video/*");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.show("暂无可播放录像的应用");
        }
    }

    /**
     * What sharing a room says: an invitation to the room's claw page.
     */
    public ShareContent buildShareContent(String mediaName, WwRoom room, long serverTime) {
        ShareContent content = new ShareContent();
        content.title = "一起来抓娃娃";
        content.description = room != null && room.getWawa() != null
                ? "我在抓" + room.getWawa().getName() + "，快来围观" : "快来一起抓娃娃";
        content.url = PaymentManager.productionUrl + "&rid=" + (room == null ? 0 : room.getId()) + "&t=" + serverTime;
        content.imageUrl = room != null && room.getWawa() != null ? room.getWawa().getPicUrl() : null;
        return content;
    }

    /**
     * What sharing a game record says.
     */
    public ShareContent getShareContent(String mediaName, WwGameHistoryBean history) {
        ShareContent content = new ShareContent();
        boolean caught = history != null && history.getStatus() == 2;
        String name = history != null && history.getWawa() != null ? history.getWawa().getName() : "娃娃";
        content.title = caught ? "我抓到了" + name : "来看我抓" + name;
        content.description = "快来一起抓娃娃";
        content.url = PaymentManager.productionUrl + "&order=" + (history == null ? "" : history.getOrderId());
        content.imageUrl = history != null && history.getWawa() != null ? history.getWawa().getPicUrl() : null;
        return content;
    }
}
