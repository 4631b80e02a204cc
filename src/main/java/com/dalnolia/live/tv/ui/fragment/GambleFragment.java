/*
 * Runs an H5 game page in a web view and links it to the room's socket messages and share rewards.
 * setRoomInfo stores the room and registers the fragment with SocketThreadController by room id;
 * the three onMessage overloads then handle ChallengeAward, ChallengeGameStatus and
 * ChallengeTaskStatus. Status messages are turned into JSON and handed to a JavaScript callback in
 * the page. An award for the current user opens a result dialog whose share button asks the
 * presenter for a bounty and, after a successful share, for a reward. The presenter answers
 * through onBountyLoaded and onShareResult, and the host drives the sliding gift overlay through
 * the show, hide, play and clear methods.
 */
package com.dalnolia.live.tv.ui.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.base.fragment.BaseCommFragment;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.presenter.GamblePresenter;
import com.dalnolia.live.tv.ui.dialog.GambleHappyDialog;
import com.dalnolia.live.tv.ui.dialog.GamblePityDialog;
import com.dalnolia.live.tv.ui.popupwindow.SharePopupWindow;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftModel;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidingGiftContainer;
import com.dalnolia.live.tv.view.GambleView;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.util.share.UmengShareData;
import com.obrora.webview.OnLoadListener;
import com.obrora.webview.QMWebView;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiUrls;
import la.ixlevel.live.models.GambleBountyModel;
import la.ixlevel.live.models.GambleShareResultModel;
import la.ixlevel.live.proto.gateway.ChallengeAward;
import la.ixlevel.live.proto.gateway.ChallengeGameStatus;
import la.ixlevel.live.proto.gateway.ChallengeTaskStatus;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 赌博游戏
 */
public class GambleFragment extends BaseCommFragment<GamblePresenter> implements
    GambleView {

    private static final String TAG = GambleFragment.class.getSimpleName();
    private QMWebView webView;
    private RoomInfoModel roomInfo;
    private SharePopupWindow sharePopup;
    private SlidingGiftContainer giftContainer;
    private MonIndicator indicator;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_gamble;
    }

    @Override
    protected void initAllWidget(View view) {
        giftContainer = (SlidingGiftContainer) view.findViewById(R.id.container_slid_gift);
        webView = view.findViewById(R.id.qmwv_gamble);
        indicator = (MonIndicator) view.findViewById(R.id.v_mon_indicator);
        indicator.setColors(new int[]{0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E});
        indicator.setVisibility(View.VISIBLE);
        webView.loadUrl(ApiUrls.H5.GAMBLE);
        webView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onError() {
                Logger.i(TAG, "mQmwvGamble__onError");
            }

            @Override
            public void onSucces() {
                Logger.i(TAG, "mQmwvGamble__onSuccess");
                // The indicator is hidden only on a successful load; onError just logs, so the
                // indicator stays visible after a failure.
                indicator.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void clickView(View view) {

    }

    /**
     * Each gift method does nothing while giftContainer is null, that is, before initAllWidget has
     * run.
     */
    public void showGift() {
        if (giftContainer != null) {
            giftContainer.resumeShowing();
        }
    }

    public void hideGift() {
        if (giftContainer != null) {
            giftContainer.suppressAll();
        }
    }

    public void setGiftVisibility(int v) {
        if (giftContainer != null) {
            giftContainer.setVisibility(v);
        }
    }

    public void playGift(SlidGiftModel gift) {
        if (giftContainer != null) {
            giftContainer.receiveGift(gift);
        }
    }

    public void clearGifts() {
        if (giftContainer != null) {
            giftContainer.clearGifts();
        }
    }

    @CallHandlerMethod
    public void onMessage(ChallengeAward message) {
        Logger.d(TAG, message.toString());
        // The award's uid and the cached uid are both turned into strings so that they compare as
        // text. Only an award for the current user opens a dialog.
        Observable.just(message)
                .map((m) -> TextUtils.equals("" + m.user.uid, "" + UserCache.getUid()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    if (result) {
                        // A seed of 0 opens the pity dialog. Any other seed opens the happy
                        // dialog, which is given the seed.
                        if (message.seed == 0) {
                            ToastUtils.showText("\u672a\u4e2d\u5956");
                            GamblePityDialog pityDialog = new GamblePityDialog(getActivity());
                            pityDialog.setOnShareClickListener(() -> {
                                UmengShareData shareData = new UmengShareData();
                                shareData.setNo("" + roomInfo.no);
                                shareData.setNick("" + roomInfo.plyernick);
                                shareData.setTitle("" + roomInfo.roomtitle);
                                shareData.setAvatar("" + roomInfo.plyeravatar);
                                shareData.setThumb("" + roomInfo.thumb);
                                // The share popup is built on the first share click from that
                                // click's room data, and both dialogs reuse it afterwards.
                                if (sharePopup == null) {
                                    sharePopup = new SharePopupWindow(shareData, getActivity(), webView, 200);
                                }
                                // The bounty request is sent before the popup shows. Its answer
                                // arrives in onBountyLoaded, which writes into this popup.
                                presenter.requestBounty("" + message.owid, "" + message.replayId);
                                sharePopup.show();
                                // Each share click replaces the success listener, so the reward
                                // request uses the replayId of the award whose dialog was clicked
                                // last.
                                sharePopup.setOnShareSuccessListener(() -> {
                                    presenter.requestShareReward("" + message.replayId);
                                });
                            });
                            pityDialog.show();
                        } else {
                            ToastUtils.showText("\u4e2d\u5956\u4e86 == " + message.seed);
                            GambleHappyDialog happyDialog = new GambleHappyDialog(getActivity(), message.seed);
                            happyDialog.setOnShareClickListener(() -> {
                                UmengShareData shareData = new UmengShareData();
                                shareData.setNo("" + roomInfo.no);
                                shareData.setNick("" + roomInfo.plyernick);
                                shareData.setTitle("" + roomInfo.roomtitle);
                                shareData.setAvatar("" + roomInfo.plyeravatar);
                                shareData.setThumb("" + roomInfo.thumb);
                                if (sharePopup == null) {
                                    sharePopup = new SharePopupWindow(shareData, getActivity(), webView, 200);
                                }
                                presenter.requestBounty("" + message.owid, "" + message.replayId);
                                sharePopup.show();
                                sharePopup.setOnShareSuccessListener(() -> {
                                    presenter.requestShareReward("" + message.replayId);
                                });
                            });
                            happyDialog.show();
                        }

                    }
                }, (throwable) -> {

                });

    }

    @CallHandlerMethod
    public void onMessage(ChallengeGameStatus message) {
        Logger.d(TAG, message.toString());
        String json = JsonUtils.toJson(message);
        // Game status goes to the page's callback with tag '1' and task status with tag '2'. The
        // JSON is escaped because it is placed inside a single-quoted JS string.
        webView.loadUrlRaw("javascript:window._money_reward_hunter_callback('1', '" + escapeJs(json) + "')");
    }

    @CallHandlerMethod
    public void onMessage(ChallengeTaskStatus message) {
        Logger.d(TAG, message.toString());
        String json = JsonUtils.toJson(message);
        Logger.d(TAG, json);
        webView.loadUrlRaw("javascript:window._money_reward_hunter_callback('2', '" + escapeJs(json) + "')");
    }

    /**
     * 转义后才能放进 JS 的单引号字符串
     */
    private static String escapeJs(String text) {
        if (text == null) {
            // A null input gives null, which the callers' string concatenation turns into the text
            // null.
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // aren't doubled again. Example: a'b\c becomes a\'b\\c.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    private int parseRoomId() {
        int num = 0;
        try {
            // A room id that isn't an integer is logged, and 0 is returned.
            num = Integer.parseInt(roomInfo.roomid);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return num;
    }

    public void setRoomInfo(RoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
        // Registers this fragment with the socket controller under the parsed room id. roomInfo
        // must be set this way before any share click, since the share handlers read its fields.
        SocketThreadController.getInstance().registerOwnedHandler(this, parseRoomId());
    }

    @Override
    public void onBountyLoaded(GambleBountyModel model) {
        // requestBounty is only sent after sharePopup has been created, so the popup exists when
        // the bounty arrives.
        sharePopup.setBounty(model);
    }

    @Override
    public void onShareResult(GambleShareResultModel model) {
        if (model != null) {
            // Codes 0, 1 and 2 each show their own toast, with code 0 including model.data.coin. A
            // null model or any other code shows nothing.
            if (model.code == 0) {
                ToastUtils.showToast(getContext(), "\u5206\u4eab\u83b7\u5f97\u5956\u52b1" + model.data.coin + "\u725b\u5e01");
            } else if (model.code == 1) {
                ToastUtils.showToast(getContext(), "\u5206\u4eab\u5956\u52b1\u5df2\u8fbe\u5f53\u65e5\u4e0a\u9650\uff0c \u660e\u65e5\u518d\u6765\u5427");
            } else if (model.code == 2) {
                ToastUtils.showToast(getContext(), "90%\u7684\u4eba\u624b\u901f\u90fd\u6bd4\u4f60\u5feb\uff0c\u4e0b\u6b21\u5206\u4eab\u5feb\u4e00\u70b9\u5956\u52b1\u662f\u9650\u91cf\u7684");
            }
        }

    }

    @Override
    public void onResume() {
        // The web view's timers follow the fragment: they resume here and pause in onPause, and
        // the view is released in onDestroy.
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    public void onPause() {
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        webView.release();
        super.onDestroy();
    }
}
