/*
 * Runs the anchor's side of a vertical live broadcast: a setup screen, a countdown, the live room,
 * and then a finish page. onCreate wires the presenters and fetches the push address once. The
 * start listener goes from publish URL to optional share, then the startLive API, onLiveStarted,
 * the countdown and startLive(). After startLive() registers the socket handlers, the
 * @CallHandlerMethod methods react to room, gift, lottery, link and gift-PK messages, while
 * EventBus subscribers handle UI requests from dialogs and panels. liveInfo stays null until the
 * server returns the room, and the finishing flag makes releaseLive run its teardown once, whether
 * reached from closeLiveRoom or onDestroy.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.h5.BrowserActivity;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarix.FrameApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.common.DanmuType;
import com.dalnolia.live.tv.databinding.ActivityTakeBinding;
import com.dalnolia.live.tv.model.BeautyParamsModel;
import com.dalnolia.live.tv.model.DanmuColorConfigModel;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.HornModel;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.model.MedalStatusModel;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.Noble;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.SendTrumpetModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.dialog.CustomProgressDialog;
import com.dalnolia.live.tv.ui.dialog.LotteryWarnDialog;
import com.dalnolia.live.tv.ui.dialog.VerLotteryDialog;
import com.dalnolia.live.tv.ui.dialog.VerLotteryVerifyDialog;
import com.dalnolia.live.tv.ui.live.GiftDanmuItem;
import com.dalnolia.live.tv.ui.live.GiftDanmuPresenter;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.dalnolia.live.tv.ui.live.SendBarrageView;
import com.dalnolia.live.tv.ui.live.danmu.QmGiftDanmuView;
import com.dalnolia.live.tv.ui.live.danmu.ShowingColorDanmuView;
import com.dalnolia.live.tv.ui.popupwindow.BeautySettingPopup;
import com.dalnolia.live.tv.ui.popupwindow.LotteryBoxPopup;
import com.dalnolia.live.tv.ui.popupwindow.LotteryPopup;
import com.dalnolia.live.tv.ui.popupwindow.LottoVerTipPop;
import com.dalnolia.live.tv.ui.popupwindow.ProfilePopup;
import com.dalnolia.live.tv.ui.widgets.LotteryLightView;
import com.dalnolia.live.tv.ui.widgets.LotteryVerifyView;
import com.dalnolia.live.tv.ui.widgets.LotteryWordView;
import com.dalnolia.live.tv.ui.widgets.NobleWelcomeAnimationView;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftModel;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidingGiftContainer;
import com.dalnolia.live.tv.utils.LinkUtil;
import com.dalnolia.live.tv.utils.LogCollector;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.appeal.AppealHelper;
import com.dalnolia.live.tv.utils.remind.LiveStartCallback;
import com.dalnolia.live.tv.utils.remind.LoginPromptDialog;
import com.dalnolia.live.tv.utils.task.TaskManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.opensource.svgaplayer.SVGAImageView;
import com.cydezo.lib.util.AppConstants;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DeviceCapability;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.GiftLevelUtil;
import com.cydezo.lib.util.JsBridge;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.MemoryUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.log.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.util.share.ShareChannels;
import com.util.share.ShareDataH5;
import com.util.share.ShareDialogBuilder;
import com.obrora.trumpetview.TrumpetViewContainer;
import com.obrora.webview.JsCallListener;
import com.obrora.webview.OnLoadListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.sylarix.FrameApplication;
import la.ixlevel.live.cache.CacheManager;
import la.ixlevel.live.cache.GiftCache;
import la.ixlevel.live.cache.GiftConfigManager;
import la.ixlevel.live.cache.ImageLoader;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.giftpk.GiftPkHelper;
import la.ixlevel.live.giftpk.event.GiftPkSelectEvent;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.ApiUrls;
import la.ixlevel.live.http.query.QueryBuilder;
import la.ixlevel.live.models.Ad;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.LinkInModel;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.LiveCloseInfo;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;
import com.cydezo.biz.core.model.LinkRoomData;
import tv.fennevel.api.impl.model.ListData;
import la.ixlevel.live.models.data.LiveStreamData;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import la.ixlevel.live.proto.gateway.AnchorIndicateNotify;
import la.ixlevel.live.proto.gateway.BannerNotify;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.KickoutNotify;
import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.proto.gateway.LinkGiftPkAccept;
import la.ixlevel.live.proto.gateway.LinkGiftPkApply;
import la.ixlevel.live.proto.gateway.LinkGiftPkEnd;
import la.ixlevel.live.proto.gateway.LinkGiftPkRefuse;
import la.ixlevel.live.proto.gateway.NoblemanConferNotify;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.RoomSvrWeeklyStarNotify;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.proto.gateway.TextAttribe;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.SocketSender;
import la.ixlevel.live.socket.model.ProtocolUtil;
import la.ixlevel.live.ui.dialog.ContactDialog;
import la.ixlevel.live.ui.dialog.GiftPkApplyDialog;
import la.ixlevel.live.ui.dialog.GiftPkDialog;
import la.ixlevel.live.ui.dialog.ImMessageDialog;
import la.ixlevel.live.ui.dialog.LinkPanel;
import la.ixlevel.live.ui.dialog.LoginRequestEvent;
import la.ixlevel.live.ui.dialog.RedEnvelopeDialog;
import la.ixlevel.live.ui.dialog.RedEnvelopeSendDialog;
import la.ixlevel.live.ui.fragments.LinkAnchorListFragment;
import la.ixlevel.live.ui.presenter.BarragePresenter;
import la.ixlevel.live.ui.presenter.BottomBarPresenter;
import la.ixlevel.live.ui.presenter.ChatPanel;
import la.ixlevel.live.ui.presenter.PreparePresenter;
import la.ixlevel.live.ui.presenter.SharePresenter;
import la.ixlevel.live.ui.presenter.StreamPresenter;
import la.ixlevel.live.ui.presenter.TopicPresenter;
import la.ixlevel.live.utils.AvatarUrlUtils;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.utils.ClickUtil;
import la.ixlevel.live.utils.DialogUtil;
import tv.fennevel.api.impl.ErrorHandler;
import la.ixlevel.live.utils.NoTypeDrawable;
import la.ixlevel.live.utils.RectifyHelper;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.utils.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.utils.drawable.NoTypeAnimDrawable;
import la.ixlevel.live.utils.drawable.RawAnimationDrawable;
import la.ixlevel.live.utils.event.BalanceLowEvent;
import la.ixlevel.live.utils.event.BottomVisibilityEvent;
import la.ixlevel.live.utils.event.CloseDialogEvent;
import la.ixlevel.live.utils.event.EmptyEvent;
import la.ixlevel.live.utils.event.GiftPkToggleEvent;
import la.ixlevel.live.utils.event.LinkAnchorListEvent;
import la.ixlevel.live.utils.event.LinkRequestEvent;
import la.ixlevel.live.utils.event.LinkStopEvent;
import la.ixlevel.live.utils.event.LotteryModelEvent;
import la.ixlevel.live.utils.event.LotteryStatusEvent;
import la.ixlevel.live.utils.event.PlainEvent;
import la.ixlevel.live.utils.event.RechargeEvent;
import la.ixlevel.live.utils.event.RedEnvelopeOpenEvent;
import la.ixlevel.live.utils.event.ResetLinkEvent;
import la.ixlevel.live.utils.event.RoomReloadEvent;
import la.ixlevel.live.utils.event.ShareEvent;
import la.ixlevel.live.utils.event.ShowUserCardEvent;
import la.ixlevel.live.utils.event.SocketStateEvent;
import la.ixlevel.live.utils.event.UnreadEvent;
import la.ixlevel.live.utils.event.UserClickEvent;
import la.ixlevel.live.widget.BottomDialog;
import la.ixlevel.live.widget.DrawerView;
import la.ixlevel.live.widget.RoomEnterNotifyNewView;
import la.ixlevel.live.widget.animate.GiftView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频拍摄活动
 */
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements BroadcastListener, LiveStartCallback {

    private static final String TAG = TakeActivity.class.getSimpleName();

    /**
     * 充值 请求码
     */
    private static final int RECHARGE_REQUEST_CODE = AppConstants.nextRequestCode();

    /**
     * onActivityResult tests this code: a result with it and RESULT_OK carries a topic for the
     * setup screen, and any other request code is reposted as an
     * ImMessageDialog.ActivityResultEvent.
     */
    public static final int IM_REQUEST_CODE = AppConstants.nextRequestCode();

    /**
     * JavaScript bridge shared by the small and the big ad web view (both get it in initWebViews).
     * Work that touches views or dialogs is handed to ThreadUtils instead of being done in the
     * calling thread, and isAnchor always reports 1 because this screen is the broadcaster's.
     */
    private JsCallListener mJsCallListener = new JsCallListener() {

        @JavascriptInterface
        @Override
        public void downloadAPK_new(final String url, final String file_name) {
            // A download without a file name is dropped at once; the URL itself is not checked
            // here.
            if (TextUtils.isEmpty(file_name)) {
                return;
            }

            // The permission request, the toasts and the service start all happen inside the
            // ThreadUtils.post block, so none of them run on the bridge's calling thread.
            ThreadUtils.post(() -> {
                RxPermissions rxPermissions = new RxPermissions(TakeActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ToastUtils.show(TakeActivity.this, getString(R.string.start_download));
                        // DownloadGameService is started first and the actual download is queued
                        // on the root view 500 ms later; if permission is refused only the denial
                        // toast is shown.
                        Intent intentService = new Intent(TakeActivity.this, DownloadGameService.class);
                        startService(intentService);
                        binding.getRoot().postDelayed(() -> {
                            FrameApplication.getApp().getDownloader().download(url, file_name);
                        }, 500);
                    } else {
                        ToastUtils.show(TakeActivity.this, getString(R.string.permission_denied));
                    }
                }, ThrowableExtension::printStackTrace);
            });
        }

        @Override
        @JavascriptInterface
        public void shareApp(String shareType, String title, String description, String targetUrl, String imgUrl) {
            ThreadUtils.post(() -> {
                ShareDataH5 shareData = new ShareDataH5();
                shareData.setTitle(ShareChannels.formatTitle(title));
                shareData.setTargetUrl(targetUrl);
                shareData.anchorId = (getRoomIdString() == null ? "" : getRoomIdString());

                SHARE_MEDIA media = null;
                String shareMediaImg = null;
                // Maps the page's share type string to a SHARE_MEDIA value; an unrecognised string
                // leaves media null, and only "sina" passes the page's image URL on to the share
                // dialog.
                switch (shareType) {
                    case "QQ":
                        media = SHARE_MEDIA.QQ;
                        break;
                    case "Qzone":
                        media = SHARE_MEDIA.QZONE;
                        break;
                    case "weChat":
                        media = SHARE_MEDIA.WEIXIN;
                        break;
                    case "weChatTimeLine":
                        media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case "sina":
                        media = SHARE_MEDIA.SINA;
                        shareMediaImg = imgUrl;
                        break;
                }
                // Turns the media into the channel index used throughout this class for
                // PageTracker.trackShare (QQ 0, QZONE 1, WEIXIN 2, WEIXIN_CIRCLE 3, SINA 4); a
                // null media falls back to 0, so an unknown type is tracked and shared as QQ.
                int position;
                if (SHARE_MEDIA.QQ == media) {
                    position = 0;
                } else if (SHARE_MEDIA.QZONE == media) {
                    position = 1;
                } else if (SHARE_MEDIA.WEIXIN == media) {
                    position = 2;
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == media) {
                    position = 3;
                } else if (SHARE_MEDIA.SINA == media) {
                    position = 4;
                } else {
                    position = 0;
                }

                PageTracker.trackShare(position);
                // The share URL gets the anchor id appended by LinkUtil.appendAnchorId, and the
                // dialog shares straight to the chosen index with the fixed second argument 3.
                new ShareDialogBuilder.Builder(TakeActivity.this)
                        .setContent(ShareChannels.getDefaultContent()).setTitle(shareData.getTitle())
                        .setUrl(LinkUtil.appendAnchorId(shareData.getTargetUrl(), shareData
                                .anchorId)).setImage(shareMediaImg)
                        .build().share(position, 3);
            });
        }

        @JavascriptInterface
        @Override
        public void jumpToPageWithActionURLString(String urlString) {
            // Empty URLs are ignored; otherwise the page opens in VerAdsWebActivity with the
            // current room id appended to the URL and also passed as "anchor_id", and any
            // exception while building the intent is swallowed.
            if (!TextUtils.isEmpty(urlString)) {
                String url;
                try {
                    Intent intent = new Intent();
                    intent.putExtra("title", "");

                    url = urlString;
                    url = UrlUtils.appendRoomId(url, UrlUtils.getRoomId(TakeActivity.this));
                    intent.putExtra("web", url);

                    intent.putExtra("shareable", true);
                    intent.putExtra("anchor_id", UrlUtils.getRoomId(TakeActivity.this));

                    intent.setClass(TakeActivity.this, VerAdsWebActivity.class);
                    TakeActivity.this.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void showAlert(final String msg) {
            // The "" + msg concatenation turns a null message into the text "null" rather than
            // failing.
            ThreadUtils.runOnUiThread(() -> subscribe(DialogUtil.alert(TakeActivity.this, "" + msg)));
        }

        @Override
        public void roomExpand() {
            ThreadUtils.runOnUiThread(() -> {
                expandWebView();
            });
        }

        @Override
        public void roomClose() {
            ThreadUtils.runOnUiThread(() -> {
                collapseWebView();
            });
        }

        @Override
        public void shareTo() {
            ThreadUtils.runOnUiThread(() -> {
                showShareDialog();
            });
        }

        // Calls back into the page as javascript:funcName('text'), where text is the string form
        // of funcArg.params; with funcName f and text X the call is javascript:f('X'). A null
        // params object sends nothing.
        @Override
        public void onJsCallback(final String funcName, final JsBridge.Request funcArg) {
            try {
                if (null != funcArg.params) {
                    String arg = funcArg.params.toString();
                    String url;
                    // The small web view wins when its container is visible; the big one is only
                    // used when the small container is hidden, and if neither is visible the
                    // callback is dropped.
                    if (binding.layoutLive.webSmallContainer.getVisibility() == View.VISIBLE) {
                        url = "javascript:" + funcName + "('" + arg + "')";
                        binding.layoutLive.webSmall.callJs(url);
                    } else if (binding.layoutLive.webBig.getVisibility() == View.VISIBLE) {
                        url = "javascript:" + funcName + "('" + arg + "')";
                        binding.layoutLive.webBig.callJs(url);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public String currentRoomID() {
            // Room id comes from UserInfoCache rather than liveInfo, so the page gets an id even
            // before the live room exists.
            return String.valueOf(UserInfoCache.getRoomId());
        }

        @Override
        public String getCategoryID() {
            return getCategoryId();
        }

        @Override
        public int isAnchor() {
            return 1;
        }
    };

    /**
     * Bottom-panel clicks are ignored until liveInfo is set by the startLive response.
     */
    private View.OnClickListener panelClickListener = v -> {
        if (this.liveInfo == null) return;
        switch (v.getId()) {
            case R.id.live_button_3:
                toggleContactDialog();
                break;
            case R.id.live_button_5://连麦
                // The LinkPanel is built once with the anchor uid of the first click and reused;
                // opening it also collapses the chat panel.
                if(this.linkPanel==null){
                    linkPanel = new LinkPanel(TakeActivity.this,this.liveInfo.uid);
                }
                this.linkPanel.show();
                if(this.chatPanel!=null){
                    this.chatPanel.collapse();
                }
                break;
        }
    };
    private BottomBarPresenter bottomBarPresenter;

    private ChatPanel chatPanel;

    /**
     * Sends a chat line typed in the chat panel. Order matters: empty text returns first, then a
     * disconnected socket triggers keepLink and a toast while leaving the text in place, then
     * trumpet messages go through the HTTP API instead of the socket.
     */
    private ChatPanel.SendListener sendListener = new ChatPanel.SendListener() {
        @Override
        public void onClick(View v, EditText editText, boolean colorDamu, boolean isNormalPayDanmu, TextAttribe  textAttribe, int danmuType) {
            if(TextUtils.isEmpty(editText.getText())){
                return;
            }
            // Returning here keeps the typed text in the EditText so the anchor can resend once
            // the socket reconnects.
            if(!SocketConnectionManager.getInstance().isConnected()){
                SocketConnectionManager.getInstance().keepLink();
                ToastUtils.show(TakeActivity.this ,"\u6b63\u5728\u8fde\u63a5\u804a\u5929\u670d\u52a1\uff0c\u8bf7\u7a0d\u5019");
                return;
            }
            if (liveInfo != null) {
                String content = editText.getText().toString();
                User reply = (User) editText.getTag();
                // Trumpet messages never reach ChatUp; sendTrumpet decides the world or zone
                // counter from the type read off the send view.
                if (danmuType == DanmuType.TRUMPET) {
                    int trumpetType = chatPanel.getSendBarrageView().getTrumpetType();
                    sendTrumpet(trumpetType, content);
                    editText.setText("");
                    return;
                }
                // The socket message is built from the original content; builder.txt is captured
                // before the reply-tag replacement below, so only the local echo sees the replaced
                // text.
                ChatUp.Builder builder = new ChatUp.Builder();

                builder.txt = content;
                // 弹幕类型
                if(danmuType == DanmuType.REWARD){
                    builder.type = 0;
                    builder.nch = true;
                }else{
                    builder.type = (colorDamu || isNormalPayDanmu) ? 1 : 0;
                    builder.nch = false;
                }
                // nextTextColor cycles through the colours from RoomJoinResp and returns null when
                // none are known.
                builder.textColor = nextTextColor();
                // 彩色弹幕
                if(isNormalPayDanmu){
                    builder.attribe = textAttribe;
                }

                // When the EditText carries a reply target (its tag), the @nickname is swapped out
                // in the local copy and the target is added to atUsers for the server.
                if (reply != null) {
                    // 去除掉@[昵称]之后的消息
                    if (content.contains(reply.nickname)) {
                        content = content.replace("@" + reply.nickname, "\u03ad\u043b");
                    }
                    builder.atUsers.add(UrlHelper.toProtoUser(reply));
                }
                // Sent before the local echo is built, so the echo reflects what was just queued
                // for the server; the anchor's own copy is filtered out when it comes back in
                // onMessage(ChatNotify).
                SocketSender.send(builder.build());
                // Danmu paid with payMethod 1 costs one coin: 500 ms later coinAmount is
                // decremented and BROAD_REFRESH_COLOR_DANMU is broadcast, which this activity also
                // receives and turns into refreshDanmuColor.
                if (null != textAttribe && null != textAttribe.payMethod && textAttribe.payMethod == 1) {
                    ThreadUtils.postDelayed(() -> {
                        coinAmount--;
                        BroadcastSender.send("BROAD_REFRESH_COLOR_DANMU");
                    }, 500);
                }
                int color = 0;
                if (null != textAttribe && null != textAttribe.color) {
                    color = textAttribe.color;
                }
                // The local echo takes the reply path when there is a target, otherwise the plain
                // path; both broadcast BROAD_NEW_DANMU_MODEL with colour 0 when no attribute
                // colour was set.
                if (reply != null) {
                    sendColorBarrage(content, color, UrlHelper.toProtoUser(reply), builder.type, builder.isReward);
                } else {
                    sendLocalBarrage(content, color, builder.type, builder.isReward);
                }
            }
            editText.setText("");
        }
    };
    /**
     * Beauty callbacks from the chat panel's beauty panel go straight to the stream; the toggle
     * maps on to level 2 and off to level 0, the same pair the beauty popup uses.
     */
    private ChatPanel.BeautyLevelListener beautyLevelListener = (key, value) -> {
        this.streamPresenter.setBeautyParam(key, value);
    };
    private ChatPanel.BeautyToggleListener beautyToggleListener = isOn -> {
        if (isOn) {
            this.streamPresenter.setBeautyLevel(2);
        } else {
            this.streamPresenter.setBeautyLevel(0);
        }
    };
    private ChatPanel.PanelBeautyListener panelBeautyListener = () -> applyBeautyParams(1);
    /**
     * Shows or hides the whole live layout when the chat panel reports its own visibility.
     */
    private ChatPanel.PanelVisibilityListener panelVisibilityListener = shown -> {
        if (shown) {
           binding.layoutLive.getRoot().setVisibility(View.VISIBLE);
        } else {
           binding.layoutLive.getRoot().setVisibility(View.GONE);
        }
    };
    /**
     * Lottery entry in the chat panel: an active lottery (noLottery false) opens the lottery
     * popup; otherwise the room must have at least 1000 viewers (bigAudience) before a create or
     * verify dialog is offered.
     */
    private ChatPanel.LotteryPanelListener lotteryPanelListener = new ChatPanel.LotteryPanelListener() {
        @Override
        public void onLotteryClick() {
            if (!noLottery) {
                showLotteryPopupTop();
            }else {
                // bigAudience is only set by RoomUpdateNotify, so it stays false until the first
                // such notify arrives and the toast is shown until then.
                if (!bigAudience) {
                    ToastUtils.show("\u60a8\u5f53\u524d\u7684\u76f4\u64ad\u95f4\u4eba\u6570\u4e0d\u8db3\u4e00\u5343\uff0c\u65e0\u6cd5\u63d0\u4f9b\u62bd\u5956\u6d3b\u52a8");
                } else {
                    // With no pending verify model the create dialog is shown immediately while
                    // the user's rich info is refreshed in the background; the dialog does not
                    // wait for that response.
                    if (null == lotteryVerifyModel) {
                        ApiClient.getLiveApi().getUserRich()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                            response.assertSuccessful();
                            UserInfoCache.setRich((User.Rich) response.data);
                        });
                        showVerLotteryDialog();
                    } else {
                        showLotteryVerifyDialog();
                    }
                }
            }
        }
    };

    /**
     * Socket receiver registered in startLive next to this activity. It looks up the banner
     * template named by the notify and routes the filled model to one of two broadcasts.
     */
    private Object bannerReceiver = new Object() {
        @CallHandlerMethod
        public void onMessage(BannerNotify bannerNotify) {
            NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
            // Nothing is shown until loadGiftList has filled giftBanners, so banner notifies that
            // arrive earlier are dropped.
            if (giftBanners == null || giftBanners.size() == 0) {
                return;
            }
            for (int i = 0; i < giftBanners.size(); i++) {
                // Only the first template whose id equals templateId is used; the shared
                // GiftBannerModel from the list is filled in place with colours for its content.
                if (giftBanners.get(i).id == bannerNotify.templateId.intValue()) {
                    GiftBannerModel bannerModel = giftBanners.get(i);
                    socketModel.giftBannerModel = bannerModel;
                    socketModel.giftBannerModel.colorModel = bannerModel.getBannnerContent(socketModel.giftBannerModel.content);
                    socketModel.bannerNotify(bannerNotify,
                            GiftConfigManager.getInstance().getGiftById(bannerNotify.attrId.intValue(),
                                    bannerNotify.gid, Integer.valueOf(getRoomIdInt())));
                    // Templates with a long picture and a positive delay go out as
                    // BROAD_SPECAIL_BANNER; all others go out as a normal danmu broadcast.
                    if (!TextUtils.isEmpty(bannerModel.longPic)
                            && bannerModel.delayTime > 0) {
                        sendBannerBroadcast(socketModel);
                        return;
                    }
                    sendDanmuBroadcast(socketModel);
                    return;
                }
            }
        }
    };
    private static final String TOPIC_KEY = "TakeActivity:KEY_TOPIC";
    private NobleWelcomeAnimationView nobleWelcomeView;
    private List<Integer> optionalTextColors;
    private int weeklyRank;
    private int weeklyScoreDiff;
    private MedalStatusModel medalStatus;

    /**
     * Six beauty values kept as whole percentages, indexed 0 to 5. fetchBeautyParams overwrites
     * them with server numbers and applyBeautyParams uses them as the reset values, dividing by
     * 100 before they reach the stream, so 74 becomes 0.74.
     */
    private int[] beautyDefaults = new int[]{74, 30, 36, 13, 11, 10};

    /**
     * 喇叭相关
     */
    private TrumpetViewContainer trumpetContainer;
    /**
     * Local trumpet balances. sendTrumpet decrements them after each successful send and
     * refreshTrumpetCount(false) copies them into the cached model instead of refetching.
     */
    private int worldTrumpetCount;
    private int zoneTrumpetCount;
    private TrumpetCountModel trumpetCount;
    private RoomAdsBean roomAds;
    private String fansMedalName;

    /**
     * Null from creation until the startLive API succeeds; many handlers check it because socket
     * messages, broadcasts and events can arrive before that.
     */
    private Live liveInfo = null;
    private RoomAttr roomAttr;
    private boolean isPrivate = false;

    private ListBroadCastReceiver broadcastReceiver;
    private LoginPromptDialog loginPromptDialog;

    private DrawerView drawerView;
    private SlidingGiftContainer slidingGiftView;
    private NoTypeDrawable nobleBadgeSpan;
    private NoTypeAnimDrawable nobleGifSpan;
    private List<GiftBannerModel> giftBanners;
    //音视频推流模块
    private StreamPresenter streamPresenter;
    //弹幕模块
    private BarragePresenter barragePresenter;
    //话题模块
    private TopicPresenter topicPresenter;
    private ViewStub rectifyStub;
    private View rectifyView;
    private TextView rectifyTitleView;
    private RectifyHelper rectifyHelper;
    private DanmuColorConfigModel danmuColorConfig;
    /**
     * Coin balance for paid colour danmu, loaded from the colour config and decremented locally
     * after each payMethod 1 send.
     */
    private int coinAmount;

    /**
     * Turns true only when the big web view's slide-in animation ends and false when the slide-out
     * ends, so collapseWebView ignores calls made during the slide-in.
     */
    private boolean webExpanded = false;

    private ContactDialog contactDialog;
    private ProfilePopup weeklyStarPopup;

    private BeautySettingPopup beautyPopup;
    /**
     * 低性能版美颜菜单
     */
    private PopupWindow lowBeautyPopup;
    /**
     * Keeps the low-performance alert to once per activity, even if the stream reports low
     * performance repeatedly.
     */
    private boolean lowPerfTipShown = false;
    /**
     * Set from the lottery permission response when the status is 0 or 2, and passed to the
     * lottery dialogs as "lottery_show_diamond_or_custom".
     */
    private boolean showDiamondOrCustom = false;
    private LotteryVerifyModel lotteryVerifyModel;
    private LotteryVerifyView lotteryVerifyView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    private RoomLotStart roomLotStart;
    private LottoVerTipPop lottoTipPopup;
    private boolean lottoTipShowing = false;
    /**
     * Message codes handled by uiHandler: tip dismissal, verify polling and lottery-info polling.
     */
    private final int LOTTO_TIP_MSG = 10001002;
    private final int LOTTERY_START_MSG = 10001003;
    private final int LOTTERY_FETCH_MSG = 10001004;
    /**
     * True while no lottery is running. It starts true and is cleared by a lottery id from the
     * server or by a start or charge message; RoomLotResult sets it back.
     */
    private boolean noLottery = true;
    private LotteryPopup lotteryPopup;
    private LotteryWarnDialog lotteryWarnDialog;
    private VerLotteryDialog verLotteryDialog;
    private LotteryVerifyModel lotteryVerifyInfo;
    private RoomLotChargeValue roomLotCharge;
    private LotteryBoxPopup lotteryBoxPopup;
    /**
     * Set when a manual re-push is requested so handleRePushComplete only reacts to completions
     * the anchor started.
     */
    private boolean rePushing;
    CustomProgressDialog progressDialog;
    private LinkPanel linkPanel;
    private GiftPkHelper giftPkHelper;
    /**
     * True when the last RoomUpdateNotify reported at least 1000 online viewers; gates lottery
     * creation.
     */
    private boolean bigAudience;
    private GiftPkDialog giftPkDialog;
    private VerLotteryVerifyDialog verLotteryVerifyDialog;
    /**
     * Cached getLiveStream request; both the 2032 check in onCreate and the start flow subscribe
     * to it, so the push address is requested only once.
     */
    private Observable<GeneralResponse<LiveStreamData>> liveStreamObservable;
    private AnimatorSet heartbeatAnimator;
    private LinkAnchorListFragment linkAnchorListFragment;
    private QmGiftDanmuView qmGiftDanmuView;
    private ShowingColorDanmuView showingDanmuView;
    private RoomEnterNotifyNewView roomEnterView;
    private SVGAImageView svgaGiftView;
    private GLSurfaceView glSurfaceView;
    private Timer rankTimer;

    /**
     * Position in optionalTextColors for the next outgoing message; wraps to 0 when it runs past
     * the list.
     */
    private int textColorIndex = 0;

    /**
     * Plain launch intent; handleIntentTopic finds no TOPIC_KEY extra and leaves the topic unset.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, TakeActivity.class);
    }

    /**
     * Launch intent that pre-fills the setup screen's topic through TOPIC_KEY.
     */
    public static Intent newTopicIntent(Context context, String topicName) {
        Intent intent = new Intent(context, TakeActivity.class);
        intent.putExtra(TOPIC_KEY, topicName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take;
    }

    /**
     * Builds the whole screen. Without a network connection it shows a toast and finishes at once;
     * otherwise it keeps the socket link, registers broadcasts, creates the stream, prepare,
     * barrage, topic and share presenters, wires the start flow, fetches the push address, and
     * loads lottery and gift data before the anchor presses start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        if (!NetworkUtils.isConnected()) {// 无网络
            ToastUtils.showLong(this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25, \u8bf7\u8fde\u63a5\u7f51\u7edc\u5f00\u542f\u76f4\u64ad");
            finish();
            return;
        }
        // IM notifications are turned off for the whole broadcast; releaseLive and onDestroy turn
        // them back on.
        NIMClient.toggleNotification(false);
        SocketConnectionManager.getInstance().keepLink();

        // Every action registered here is handled in onBroadcastReceived; the two noble actions
        // have no case there and are ignored.
        broadcastReceiver = BroadcastSender.register(this, "ACTION_REFRESH_MEDAL_STATUS", "BROAD_GET_ROOM_FANS_MEDAL",
                "BROAD_REFRESH_COLOR_DANMU", "android.net.conn.CONNECTIVITY_CHANGE", "BROAD_NoBLE_GOTO_IPOPOVER",
                "BROAD_NoBLE_GOTO_USERCARD", "BROAD_OPEN_NOBLE_SUCCESS");

        // The stream presenter is created before the listeners below because the low-performance
        // callback and the push-delay tracker both read it.
        streamPresenter = new StreamPresenter(this,this,binding.layoutStream);
        //开播前
        new PreparePresenter(this, this, binding.layoutPrepare);

        // First callback: low-performance reports. Only when the stored beauty type is 2 (the
        // default) does it set flag_low_performance_phone, which makes the beauty button open the
        // low-performance menu from then on.
        streamPresenter.setListeners(isLowPerformance -> {
            try {
                if (lowPerfTipShown) {//本来tip已经显示了，而且关闭了，就直接跳出
                    return;
                }
                int beauty_face_type = PreferenceUtil.getInstance().get("beauty_face_type", 2);
                if (beauty_face_type == 2) {
                    PreferenceUtil.getInstance().put("flag_low_performance_phone", true);

                    subscribe(DialogUtil.alert(this, "",
                            getResources().getString(R.string.beauty_face_performance_tip),
                            getResources().getString(R.string.beauty_face_i_know_tip)));
                    lowPerfTipShown = true;
                }
            } catch (Exception ignored) {}
        }, (code, first_pts, showing, first_audio_delay, first_video_delay, address) -> {
            // Second callback reports push delay. The network state packs two flags: 10 when
            // first_pts > 0 plus 1 when showing > 0, so the values are 0, 1, 10 or 11.
            String cdn_domainname = streamPresenter != null ? streamPresenter.getCdnDomain() : null;
            int anchor_network_state = 0;
            if (first_pts > 0) {
                anchor_network_state = 10;
            }
            if (showing > 0) {
                anchor_network_state += 1;
            }
            PageTracker.track("cdn", "pushdelay", "" + first_audio_delay, address, cdn_domainname + "",
                    anchor_network_state, DeviceCapability.getNetworkType(), first_pts, "" + code, "" + first_video_delay);
        });
        // Beauty values are fetched before the views exist; their callback only uses
        // streamPresenter and preferences, which are ready by now.
        fetchBeautyParams();

        giftView = (GiftView) findView(R.id.gift_view);
        svgaGiftView = (SVGAImageView) findView(R.id.svg_gift_view);
        qmGiftDanmuView = (QmGiftDanmuView) findViewById(R.id.danmu_gift_view);
        // Tapping the gift danmu area closes the more-panel and the keyboard; chatPanel is null
        // until the live starts, hence the check.
        qmGiftDanmuView.setOnDanmuViewClickListener(() -> {
            if (chatPanel != null) {
                chatPanel.hideMorePanel();
                if(chatPanel.isKeyboardShown()) {
                    chatPanel.hideKeyboard();
                }
            }
        });
        showingDanmuView = (ShowingColorDanmuView) findViewById(R.id.take_showing_color_danmu);
        unreadPoint = findViewById(R.id.unread_point);
        roomEnterView = (RoomEnterNotifyNewView) findViewById(R.id.room_enter_notify);
        // Left-to-right text direction is forced on the enter banner where the API (JELLY_BEAN_MR1
        // and up) supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            roomEnterView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        nobleWelcomeView = (NobleWelcomeAnimationView) findViewById(R.id.view_noble_welcome);
        trumpetContainer = (TrumpetViewContainer) findViewById(R.id.container_trumpet_view);
        // The trumpet container hides itself when it reports it is free; showHorn makes it visible
        // again.
        trumpetContainer.setOnViewContainerFreeListener(() -> {
            trumpetContainer.setVisibility(View.GONE);
        });
        // 设置弹幕
        barragePresenter = new BarragePresenter(this, this, binding.layoutLive.layoutBarrage, TAG, true);
        // The barrage is bound to the current user now, but to a live room only in startLive.
        barragePresenter.setUser(UserInfoCache.getCurrentUser());

        // 设置话题
        topicPresenter = new TopicPresenter(this, this, binding.layoutSetup);
        binding.layoutSetup.setStreamPresenter(streamPresenter);
        // 显示美颜菜单
        binding.layoutSetup.btnBeauty.setOnClickListener(v -> {
            // The beauty button opens the three-level low-performance menu once
            // flag_low_performance_phone is set, otherwise the full beauty popup with its guide.
            KeyboardUtil.hideKeyboard(v);
            boolean showLowBeauty = PreferenceUtil.getInstance().get("flag_low_performance_phone", false);
            if (showLowBeauty) {
                showLowBeautyMenu(v);
            } else {
                showBeautyPopup(true);
            }
        });

        // A tap on the empty root first closes the more-panel, then either collapses the big ad
        // web view or, when that is not showing, hides the keyboard.
        binding.getRoot().setOnClickListener(v -> {
            if (null != chatPanel) {
                chatPanel.hideMorePanel();

                if (binding.layoutLive.webBig != null && binding.layoutLive.webBig.getVisibility() == View.VISIBLE) {
                    collapseWebView();
                } else {
                    if(chatPanel.isKeyboardShown()) {
                        chatPanel.hideKeyboard();
                    }
                }
            }
        });
        // Touches on the stream view are consumed by two earlier cases before the stream presenter
        // sees them: an expanded web view is collapsed, or a chat panel that handled back gets its
        // keyboard hidden. Both report a click and return false.
        streamPresenter.setOnTouchListener((streamView, event) -> {
            boolean dataProductChooseResult;
            if (binding.layoutLive.webBig != null && binding.layoutLive.webBig.getVisibility() == View.VISIBLE) {
                collapseWebView();
                streamView.performClick();
                dataProductChooseResult = false;
            } else if (null != chatPanel && chatPanel.handleBack()) {
                //点击空白,弹出的键盘消失
                chatPanel.hideKeyboard();
                streamView.performClick();
                dataProductChooseResult = false;
            } else {
                dataProductChooseResult = streamPresenter.onTouch(streamView, event);
            }
            return dataProductChooseResult;
        });
        // 设置开始直播
        topicPresenter.setOnStartListener((shareKey, actionCTypeSection10, content, value, value2, isChecked, isPrivate) -> {
            // Start button flow. It marks the room private or public, waits for the cached push
            // address, optionally shares, calls startLive, then runs the countdown before
            // startLive() sets up the room.
            setPrivate(isPrivate);
            // liveStreamObservable is read when the button is pressed, not when the listener is
            // set; it is assigned later in onCreate, before any click can arrive.
            Observable<Boolean> readyObservable = liveStreamObservable
                    .flatMap(getLiveStreamData -> {
                        getLiveStreamData.assertSuccessful();
                        if (!"release".equals("release")) {
                            Logger.i(TAG, getLiveStreamData.data.publish, new Object[0]);
                        }
                        streamPresenter.setPublishUrl(getLiveStreamData.data.publish);
                        if (shareKey != null) {
                            switch (shareKey) {
                                case WEIXIN:
                                    PageTracker.trackShare(2);
                                    break;
                                case WEIXIN_CIRCLE:
                                    PageTracker.trackShare(3);
                                    break;
                                case QQ:
                                    PageTracker.trackShare(0);
                                    break;
                                case QZONE:
                                    PageTracker.trackShare(1);
                                    break;
                                case SINA:
                                    PageTracker.trackShare(4);
                                    break;
                            }
                        }
                        // buildShareObservable emits null at once when no share channel was
                        // chosen, so the chain still goes on to startLive; the 100 ms delay
                        // follows whichever path was taken.
                        return buildShareObservable(shareKey, content, value2, value, getLiveStreamData.data.livekey);
                    })
                    .delay(100, TimeUnit.MILLISECONDS);
            final String title = content;
            final String position = value2;
            final List<String> topicNames = value;
            // startLive is called with category 29 (the same fixed id as getCategoryId), the
            // private flag, topic names, position and title.
            subscribe(readyObservable.flatMap(aVoid -> {
                return ApiClient.getLiveApi().startLive(0, 29, AvatarUrlUtils.toPrivateFlag(isPrivate), value, value2, content, 2);
            }), response -> {
                Log.i("test", "\u5f00\u59cb\u76f4\u64ad\u4e86______________________________");

                // liveInfo is filled and pushing starts before the countdown, so the stream is
                // already live while the countdown plays.
                response.assertSuccessful();
                liveInfo = (Live) response.data;
                streamPresenter.startPush();

                String textInfo = null;
                int netStatus = 0;
                if(streamPresenter!=null){
                    textInfo = streamPresenter.getCdnDomain();
                    netStatus = streamPresenter.getNetStatus();
                }
                PageTracker.track("cdn", "push", "" + QSError.error(), "" + QSMeta.sDevice, "" + textInfo, 0L, DeviceCapability.getNetworkType(), 0L, "", netStatus+"");

                // onLiveStarted builds the chat panel and live views; it runs before the countdown
                // ends, which initRoomUi relies on because it uses chatPanel without a null check.
                runOnUiThread(() -> onLiveStarted());

                // waitCountdown only emits when the countdown finishes, and startLive() runs on
                // completion or failure alike, so a failing countdown does not block the room.
                subscribe(waitCountdown(), aVoid -> {
                    startLive(title, topicNames, position);
                }, throwable -> {
                    startLive(title, topicNames, position);
                });
            }, throwable -> {
                Logger.e(TAG, throwable);
                LogCollector.getInstance().record(TAG + ", start live failed, throwable: " + throwable);
                ErrorHandler.handleError(throwable, R.string.start_live_fail_start_live);
                // RuntimeException failures (such as ones raised while handling a response) only
                // show the error and leave the setup screen open; any other throwable closes the
                // activity.
                if (!(throwable instanceof RuntimeException)) {
                    finish();
                }
            });
        });


        SharePresenter sharePresenter = new SharePresenter(this, this, binding.layoutFinish);
        // Share choice on the finish page: each channel is tracked with its index, and channels
        // whose client app is missing stop with a toast before sharing.
        sharePresenter.setOnShareListener(shareKey -> {
            if (null != shareKey) {
                switch (shareKey) {
                    case WEIXIN:
                        PageTracker.trackShare(2);
                        if (!DeviceCapability.isWeChatInstalled()) {
                            ToastUtils.show("\u8bf7\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                            return;
                        }
                        break;
                    case WEIXIN_CIRCLE:
                        PageTracker.trackShare(3);
                        if (!DeviceCapability.isWeChatInstalled()) {
                            ToastUtils.show("\u8bf7\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                            return;
                        }
                        break;
                    case QQ:
                        PageTracker.trackShare(0);
                        if (!DeviceCapability.isQQInstalled()) {
                            ToastUtils.show("\u8bf7\u5b89\u88c5QQ\u5ba2\u6237\u7aef");
                            return;
                        }
                        break;
                    case QZONE:
                        PageTracker.trackShare(1);
                        if (!DeviceCapability.isQQInstalled()) {
                            ToastUtils.show("\u8bf7\u5b89\u88c5QQ\u5ba2\u6237\u7aef");
                            return;
                        }
                        break;
                    case SINA:
                        PageTracker.trackShare(4);
                        break;
                }
            }
            // Without liveInfo (the broadcast never started) the click is only tracked and nothing
            // is shared.
            if (liveInfo != null) {
                subscribe(shareLive(shareKey), s -> Logger.i(TAG, "Share result " + String.valueOf(s), new Object[0]),
                        throwable -> {
                            Logger.e(TAG, throwable);
                            ToastUtils.show(R.string.share_fail);
                        });
            }
        });
        // Closing the finish page ends the activity through finish(), which also notifies the chat
        // panel.
        sharePresenter.setOnCloseListener(this::finish);

        //获取liveStream
        liveStreamObservable = ApiClient.getLiveApi().getLiveStream(0).cache();

        // First subscriber to the cached push-address request. Response code 2032 opens the H5
        // page from ApiUrls.H5.getVerifyUrl() and closes this screen; failures only show an error.
        subscribe(liveStreamObservable, getLiveStreamDataGeneralResponse -> {
            if (getLiveStreamDataGeneralResponse.getCode() == 2032) {
                BrowserActivity.start(TakeActivity.this, ApiUrls.H5.getVerifyUrl(), 1);
                finish();
            }
        }, throwable -> {
            ErrorHandler.handleError(throwable, R.string.start_live_fail_push_url);
        });

        // The lottery views must be looked up before loadLotteryStatusAll, whose callbacks change
        // their visibility.
        initLotteryViews();
        loadGiftConfigs();
        loadGiftList();
        loadLotteryStatusAll();
        FrameApplication.getTopEventBus().register(this);

        handleIntentTopic();

        // The gift danmu presenter is created last; enqueueGiftDanmu drops items while it is still
        // null.
        giftDanmuPresenter = new GiftDanmuPresenter(giftView, binding.giftDanmuContainer);
    }

    /**
     * On ACTION_DOWN, a touch outside a visible barrage input box hides the input and consumes the
     * event, so the views underneath never see that tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN && chatPanel!=null && chatPanel.getSendBarrageView() !=null){
            SendBarrageView sendBarrageView = chatPanel.getSendBarrageView();
            if(sendBarrageView != null && isTouchOutsideBarrage(sendBarrageView ,ev)){
                sendBarrageView.hideInput();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hit-test of the event against the send view's rectangle in window coordinates; the bounds
     * are exclusive, so a touch exactly on an edge counts as outside. Returns false whenever the
     * input is not visible.
     */
    private boolean isTouchOutsideBarrage(SendBarrageView sendBarrageView ,MotionEvent motionEvent) {
        boolean result = false;
        if(sendBarrageView.isInputVisible()){
            int[] l = {0, 0};
            sendBarrageView.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top +  sendBarrageView.getHeight(),
                    right = left +  sendBarrageView.getWidth();
            result = !(motionEvent.getX() > left && motionEvent.getX() < right
                    && motionEvent.getY() > top && motionEvent.getY() < bottom);
        }
        return result;
    }

    /**
     * Binds the three lottery entry views: verify (audit state), word (lot types 1 and 2) and
     * light (type 3, charge progress).
     */
    private void initLotteryViews() {
        lotteryVerifyView = (LotteryVerifyView) findViewById(R.id.ver_lottery_verify);
        lotteryWordView = (LotteryWordView) findViewById(R.id.ver_lottery_word);
        lotteryLightView = (LotteryLightView) findViewById(R.id.ver_lottery_light);
        lotteryVerifyView.setOnClickListener(v -> {
            showLotteryVerifyDialog();
        });
        // With an active lottery the word view opens the lottery popup. Otherwise it always ends
        // hidden, and a box opens for roomLotStart's id, or failing that for lotteryVerifyInfo's
        // id when it is non-zero.
        lotteryWordView.setOnClickListener(v -> {
            if (!noLottery) {
                showLotteryPopupTop();
            } else {
                lotteryWordView.setVisibility(View.VISIBLE);
                if (roomLotStart == null) {
                    if (lotteryVerifyInfo == null || lotteryVerifyInfo.getLotId() == 0) {
                        lotteryWordView.setVisibility(View.GONE);
                    } else {
                        lotteryWordView.setVisibility(View.GONE);
                        showLotteryBox(lotteryVerifyInfo.getLotId());
                    }
                } else {
                    lotteryWordView.setVisibility(View.GONE);
                    showLotteryBox(roomLotStart.lotId.intValue());
                }
            }
        });
        // The light view follows the same pattern, with one extra step: roomLotStart's id is tried
        // first, then roomLotCharge's, then lotteryVerifyInfo's.
        lotteryLightView.setOnClickListener(v -> {
            if (!noLottery) {
                showLotteryPopupTop();
            } else {
                lotteryLightView.setVisibility(View.VISIBLE);
                if (roomLotStart == null) {
                    if (roomLotCharge == null) {
                        if (lotteryVerifyInfo == null || lotteryVerifyInfo.getLotId() == 0) {
                            lotteryLightView.setVisibility(View.GONE);
                        } else {
                            lotteryLightView.setVisibility(View.GONE);
                            showLotteryBox(lotteryVerifyInfo.getLotId());
                        }
                    } else {
                        lotteryLightView.setVisibility(View.GONE);
                        showLotteryBox(roomLotCharge.lotId.intValue());
                    }
                } else {
                    lotteryLightView.setVisibility(View.GONE);
                    showLotteryBox(roomLotStart.lotId.intValue());
                }
            }
        });
    }

    /**
     * The popup is built once for the cached room id and uid with full width and a height of 1280
     * px; later calls only show it again. setVerifyModel is applied only at creation.
     */
    private void showLotteryPopupTop() {
        if (null == lotteryPopup) {
            lotteryPopup = new LotteryPopup(this, binding.getRoot(), UserInfoCache.getRoomId(), UserInfoCache.getUid());
            lotteryPopup.setWidth(-1);
            lotteryPopup.setHeight(1280);
            lotteryPopup.setAnimationStyle(R.style.bottom_anim_style);
            lotteryPopup.setVerifyModel(lotteryVerifyModel);
        } else {
            lotteryPopup.show();
        }
    }

    /**
     * A fresh argument bundle is set on the reused dialog every time, so it always shows the
     * current verify model and the diamond/custom flag.
     */
    private void showLotteryVerifyDialog() {
        Bundle args = new Bundle();
        args.putInt("lottery_verify_type", 3);
        args.putInt("room_id", getRoomIdInt());
        args.putSerializable("lottery_verify_model", lotteryVerifyModel);
        args.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
        if (null == verLotteryVerifyDialog) {
            verLotteryVerifyDialog = new VerLotteryVerifyDialog();
        }
        verLotteryVerifyDialog.setArguments(args);
        verLotteryVerifyDialog.show(getSupportFragmentManager(), "");

    }

    /**
     * Reloads the running lottery. A lotId of 0 clears it and stops polling; otherwise the word or
     * light view is shown by lot type, and non-light lotteries are polled again every 5 s through
     * LOTTERY_FETCH_MSG.
     */
    private void refreshLotteryState() {
        ApiClient.getLiveApi().getLotteryInfo(UserInfoCache.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    response.assertSuccessful();
                    // Errors in this request are ignored, so polling simply stops if a request
                    // fails.
                    if (response.getData().getLotId() == 0) {
                        noLottery = true;
                        lotteryWordView.setVisibility(View.GONE);
                        uiHandler.removeMessages(LOTTERY_FETCH_MSG);
                    } else {
                        noLottery = false;
                        lotteryVerifyInfo = response.getData();
                        // State 0 hides all three views first, so only the view picked by the lot
                        // type below ends up visible.
                        setLotteryViewState(0);
                        if (lotteryVerifyInfo.getLotType() == 2
                                || lotteryVerifyInfo.getLotType() == 1) {
                            lotteryWordView.setVisibility(View.VISIBLE);
                        }
                        // Light lotteries (type 3) get live progress from RoomLotChargeValue
                        // messages, so polling is stopped for them.
                        if (lotteryVerifyInfo.getLotType() == 3) {
                            lotteryLightView.setVisibility(View.VISIBLE);
                            uiHandler.removeMessages(LOTTERY_FETCH_MSG);
                        } else {
                            lotteryWordView.setData(response.getData());
                            Message message = new Message();
                            message.what = LOTTERY_FETCH_MSG;
                            uiHandler.sendMessageDelayed(message, 5000);
                        }
                    }
                }, e -> {

                });
    }

    /**
     * Polls the verify record. Audit 0 schedules another poll in 5 s through LOTTERY_START_MSG;
     * audit 1 or -1 stops it; a lotId of 0 clears lotteryVerifyModel and stops polling.
     */
    private void loadLotteryStatus() {
        ApiClient.getLiveApi().getLotteryVerify(UserInfoCache.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    response.assertSuccessful();
                    applyLotteryVerify(response.getData());
                    if (response.getData().getLotId() != 0) {
                        lotteryVerifyModel = response.getData();
                        postLotteryVerifyEvent(response);
                        // Each poll also posts a LotteryModelEvent with the latest model, so
                        // dialogs listening on EventBus see every audit change.
                        if (response.getData().getAudit() == 0) {
                            Message message = new Message();
                            message.what = LOTTERY_START_MSG;
                            uiHandler.sendMessageDelayed(message, 5000);
                        } else if (response.getData().getAudit() == 1
                                || response.getData().getAudit() == -1) {
                            // Assigns the same object already stored above; only removing the
                            // pending poll has an effect.
                            lotteryVerifyModel = response.getData();
                            uiHandler.removeMessages(LOTTERY_START_MSG);
                        }
                    } else {
                        // Clearing the model makes the chat panel's lottery entry show the create
                        // dialog instead of the verify dialog.
                        lotteryVerifyModel = null;
                        uiHandler.removeMessages(LOTTERY_START_MSG);
                    }
                }, e -> {

                });

    }

    private void postLotteryVerifyEvent(GeneralResponse<LotteryVerifyModel> response) {
        EventBus.getDefault().post(new LotteryModelEvent(response.getData()));
    }

    /**
     * Startup load of all three lottery sources: permission (diamond/custom flag), current lottery
     * info and the verify record. Each runs independently, so their visibility changes land in
     * whatever order the responses arrive.
     */
    @SuppressWarnings("Duplicates")
    private void loadLotteryStatusAll() {
        ApiClient.getLiveApi().getLotteryPermission(UserInfoCache.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Status 0 or 2 enables the diamond/custom option in the lottery dialogs; any
                    // other status disables it.
                    showDiamondOrCustom = response.getData().getStatus() == 2
                            || response.getData().getStatus() == 0;
                }, e -> {

                });
        // Same rules as refreshLotteryState, except that every view is hidden first and the light
        // view gets its charge progress from the info response.
        ApiClient.getLiveApi().getLotteryInfo(UserInfoCache.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getData().getLotId() == 0) {
                        noLottery = true;
                        lotteryWordView.setVisibility(View.GONE);
                        uiHandler.removeMessages(LOTTERY_FETCH_MSG);
                    } else {
                        noLottery = false;
                        lotteryVerifyInfo = response.getData();
                        // The verify view is hidden here as well, so if the verify response below
                        // arrived first its state is overwritten.
                        lotteryVerifyView.setVisibility(View.GONE);
                        lotteryLightView.setVisibility(View.GONE);
                        lotteryWordView.setVisibility(View.GONE);
                        if (lotteryVerifyInfo.getLotType() == 2
                                || lotteryVerifyInfo.getLotType() == 1) {
                            lotteryWordView.setVisibility(View.VISIBLE);
                        }
                        if (lotteryVerifyInfo.getLotType() == 3) {
                            lotteryLightView.setVisibility(View.VISIBLE);
                            lotteryLightView.setProgress(lotteryVerifyInfo.getChargeValue(), lotteryVerifyInfo.getChargeLimit());
                            uiHandler.removeMessages(LOTTERY_FETCH_MSG);
                        } else {
                            lotteryWordView.setData(response.getData());
                            Message message = new Message();
                            message.what = LOTTERY_FETCH_MSG;
                            uiHandler.sendMessageDelayed(message, 5000);
                        }
                    }
                }, e -> {

                });
        // Same handling as loadLotteryStatus, which the LOTTERY_START_MSG poll calls on later
        // rounds.
        ApiClient.getLiveApi().getLotteryVerify(UserInfoCache.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    response.assertSuccessful();
                    applyLotteryVerify(response.getData());
                    if (response.getData().getLotId() != 0) {
                        lotteryVerifyModel = response.getData();
                        postLotteryVerifyEvent(response);
                        if (response.getData().getAudit() == 0) {
                            Message message = new Message();
                            message.what = LOTTERY_START_MSG;
                            uiHandler.sendMessageDelayed(message, 5000);
                        } else if (response.getData().getAudit() == 1
                                || response.getData().getAudit() == -1) {
                            lotteryVerifyModel = response.getData();
                            uiHandler.removeMessages(LOTTERY_START_MSG);
                        }
                    } else {
                        lotteryVerifyModel = null;
                        uiHandler.removeMessages(LOTTERY_START_MSG);
                    }
                }, e -> {

                });
    }

    /**
     * Picks the entry view from a verify record: lotId 0 hides the verify view; otherwise the
     * verify view shows the audit state alone, then an active lottery swaps to the word view
     * (types 1 and 2) or the light view (type 3).
     */
    private void applyLotteryVerify(LotteryVerifyModel lotteryVerifyModel) {
        if (lotteryVerifyModel.getLotId() == 0) {
            lotteryVerifyView.setVisibility(View.GONE);
        } else {
            // setTipType is set even when a running lottery hides the verify view right after, so
            // the view is ready if it is shown again.
            lotteryVerifyView.setTipType(lotteryVerifyModel.getAudit());
            setLotteryViewState(3);
            // noLottery is read at response time, so the result depends on whether the
            // lottery-info response has already cleared it.
            if (!noLottery) {
                if (lotteryVerifyModel.getLotType() != 1
                        && lotteryVerifyModel.getLotType() != 2) {
                    if (lotteryVerifyModel.getLotType() == 3) {
                        setLotteryViewState(2);
                    }
                } else {
                    setLotteryViewState(1);
                }
            }
            // An approved lottery that starts by itself needs no verify entry, so the view is
            // hidden even when state 3 showed it.
            if (lotteryVerifyModel.getAudit() == 1 && lotteryVerifyModel.getAutoStart() == 1) {
                lotteryVerifyView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * The popup is created once with needGuide from the first call; later calls only re-apply
     * stored values and listeners before showing it.
     */
    private void showBeautyPopup(boolean needGuide) {
        if (beautyPopup == null) {
            beautyPopup = new BeautySettingPopup(this, giftView);
            beautyPopup.setShowGuide(needGuide);
        }
        // Stored values are loaded every time the popup opens, so it reflects the last saved state
        // and the stream gets the same values.
        loadBeautyParamsLocal();
        beautyPopup.setOnResetListener(() -> {
            applyBeautyParams(0);
        });

        // The setup layout hides while the popup is open and comes back when it closes; a tracking
        // event is sent only if a value changed.
        beautyPopup.setOnShowListener((showing, value, isNumChanged) -> {
            if (showing) {//如果是显示
                binding.layoutSetup.getRoot().setVisibility(View.GONE);
            } else {//如果是收起
                binding.layoutSetup.getRoot().setVisibility(View.VISIBLE);
                if (isNumChanged) {
                    PageTracker.track("anchor", "beauty", "", "", "", 1L, 3L, 0L, value);
                }
            }

        });
        // Live slider changes go straight to the stream; nothing here saves them to preferences.
        beautyPopup.setOnValueChangeListener((key, value) -> {
            Logger.d("SettingPopupWindow", (Object) ("type == " + key + "    value == " + value));
            streamPresenter.setBeautyParam(key, value);
        });

        // The popup's switch uses the same level pair as the chat panel: on is level 2, off is
        // level 0.
        beautyPopup.setOnToggleListener(isOn -> {
            if (isOn) {
                streamPresenter.setBeautyLevel(2);
                PageTracker.track("anchor", "beauty", "", "", "", 1L, 3L, 0L);
            } else {
                streamPresenter.setBeautyLevel(0);
                PageTracker.track("anchor", "beauty", "", "", "", 2L, 3L, 0L);
            }
        });
        beautyPopup.show();
    }

    /**
     * Resets beauty to beautyDefaults. delayTime is used only as a target switch: 0 updates the
     * beauty popup's sliders (its reset button), any other value updates the chat panel's beauty
     * panel. The stream always gets the values divided by 100.
     */
    private void applyBeautyParams(int delayTime) {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        for (int i = 0; i < beautyDefaults.length; i++) {
            hashMap.put(i, beautyDefaults[i]);
        }

        if (delayTime == 0) {
            if (null != beautyPopup) {
                beautyPopup.setParams(hashMap);
            }
        } else {
            if (null != chatPanel) {
                if (null != chatPanel.getBeautyPanel()) {
                    chatPanel.getBeautyPanel().setParams(hashMap);
                }
            }
        }
        // Keys 0 to 5 match beautyDefaults' six entries; a stored 30 is passed as 0.3.
        for (int i = 0; i <= 5; i++) {
            if (hashMap.containsKey(i)) {
                streamPresenter.setBeautyParam(i, hashMap.get(i) / 100f);
                Logger.d("beauty_list", (Object) ("setBeautFaceParams : i == " + i + ", value == " + hashMap.get(i) / 100f));
            }
        }
    }

    /**
     * 读取本地保存的美颜参数并应用
     */
    private void loadBeautyParamsLocal() {
        // The stored map is JSON of index to percentage in the "Constant" preferences, written by
        // fetchBeautyParams.
        String beauty_face_list = PreferenceUtil.getInstance("Constant").getString("PARAMS_BEAUTY_FACE");

        HashMap<Integer, Integer> hashMap = (HashMap<Integer, Integer>) JsonUtils.fromJson(beauty_face_list, new TypeToken<HashMap<Integer, Integer>>() {
        });

        // When nothing usable is stored the stream and popup are left as they are.
        if (hashMap != null) {
            if (null != beautyPopup) {
                beautyPopup.setParams(hashMap);
            }
            for (int i = 0; i <= 5; i++){
                if (hashMap.containsKey(i)){
                    streamPresenter.setBeautyParam(i, hashMap.get(i) / 100f);
                    Logger.d("beauty_list", (Object) ("setBeautFaceParams : i == " + i + ", value == " + hashMap.get(i) / 100f));
                }
            }

        }

    }

    /**
     * 从服务器取得美颜参数，本地没有时储存到本地，再加载本地的值
     */
    private void fetchBeautyParams() {
        // hashMap collects the server values (or the fallbacks) so they can be saved as the first
        // local copy. Once a local copy exists, later fetches only change beautyDefaults, the
        // reset values.
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        Map<String, Object> queries = new HashMap<>();
        queries.put("cate", "beauty_setting");
        queries.put("_app", "qmtv");
        queries.put("platform", "android");
        queries.put("appver", DeviceCapability.getVersionName());

        // The request identifies the setting category, app, platform and app version through the
        // query map built above.
        subscribe(ApiClient.getConfigApi().getBeautyParams(queries), beautyParamsModel -> {
            if (beautyParamsModel != null && beautyParamsModel.data != null) {
                // A successful response first zeroes all six defaults, so any value the server
                // does not name resets to 0.
                for (int i = 0; i <= 5; i++) {
                    beautyDefaults[i] = 0;
                }

                List<BeautyParamsModel.BeautyFaceBean> data = beautyParamsModel.data;
                // Each server entry is matched by its exact name and scaled to a percentage, so
                // num 0.36 becomes 36. Entries with other names are skipped.
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(data.get(i).name, "\u78e8\u76ae")) {
                       hashMap.put(1, (int) (data.get(i).num * 100));
                        beautyDefaults[2] = (int) (data.get(i).num * 100);
                    }
                    if (TextUtils.equals(data.get(i).name, "\u7f8e\u767d")) {
                       hashMap.put(2, (int) (data.get(i).num * 100));
                        beautyDefaults[1] = (int) (data.get(i).num * 100);
                    }
                    if (TextUtils.equals(data.get(i).name, "\u7ea2\u6da6")) {
                      hashMap.put(0, (int) (data.get(i).num * 100));
                        beautyDefaults[0] = (int) (data.get(i).num * 100);
                    }
                    if (TextUtils.equals(data.get(i).name, "\u5927\u773c")) {
                      hashMap.put(3, (int) (data.get(i).num * 100));
                        beautyDefaults[3] = (int) (data.get(i).num * 100);
                    }
                    if (TextUtils.equals(data.get(i).name, "\u7626\u8138")) {
                      hashMap.put(4, (int) (data.get(i).num * 100));
                        beautyDefaults[4] = (int) (data.get(i).num * 100);
                    }
                    if (TextUtils.equals(data.get(i).name, "\u5c0f\u8138")) {
                      hashMap.put(5, (int) (data.get(i).num * 100));
                        beautyDefaults[5] = (int) (data.get(i).num * 100);
                    }

                }

                // Local values are applied first; the server values are saved and applied only
                // when no local copy exists yet.
                loadBeautyParamsLocal();

                // An empty stored string means no local copy yet, so this is the only place server
                // values become the saved settings.
                if (TextUtils.isEmpty(PreferenceUtil.getInstance("Constant").getString("PARAMS_BEAUTY_FACE"))) {
                    String data2 = JsonUtils.toJson(hashMap);
                    PreferenceUtil.getInstance("Constant").put("PARAMS_BEAUTY_FACE", data2);
                    Logger.d("beauty_list", (Object) ("server data is get, save success : " + data2));
                    loadBeautyParamsLocal();
                }
            }
        }, throwable -> {
            // On failure the current beautyDefaults (the built-in numbers on first launch) are
            // saved as the local copy if none exists. They are loaded only on a later
            // loadBeautyParamsLocal call, such as opening the beauty popup.
            Logger.i(TAG, throwable.getMessage(), new Object[0]);
            for (int i = 0; i < beautyDefaults.length; i++) {
                hashMap.put(i, beautyDefaults[i]);
            }
            loadBeautyParamsLocal();
            if (TextUtils.isEmpty(PreferenceUtil.getInstance("Constant").getString("PARAMS_BEAUTY_FACE"))) {
                String data2 = JsonUtils.toJson(hashMap);
                PreferenceUtil.getInstance("Constant").put("PARAMS_BEAUTY_FACE", data2);
                Logger.d("beauty_list", (Object) ("server data is not get, save success : " + data2));
            }

        });


    }

    /**
     * Sends a trumpet over HTTP. A response code of 0 spends one trumpet from the world balance
     * (type 1) or the zone balance (any other type) and refreshes the send view from the local
     * counters. Failures show the exception message.
     */
    private void sendTrumpet(int trumpetType, String content) {
        if (liveInfo != null) {
            subscribe(ApiClient.getLiveApi().sendTrumpet(getRoomIdString(), trumpetType, content, 29, "android", 2), response -> {
                response.assertSuccessful();
                if (((SendTrumpetModel) response.data).code == 0) {
                    if(trumpetType == 1){
                        worldTrumpetCount--;
                    }else{
                        zoneTrumpetCount--;
                    }
                    refreshTrumpetCount(false);
                }
            }, throwable -> {
                ToastUtils.show(throwable.getMessage());
            });
        }
    }

    /**
     * Builds a fresh three-option popup each time: off (0), basic (1) and advanced (2). The choice
     * is stored as beauty_face_type and applied to the stream, and the selected option is drawn at
     * full alpha with the others at 0.4.
     */
    private void showLowBeautyMenu(View clickView) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_beauty_setting_low, null);
        final TextView textView1 = (TextView) popupView.findViewById(R.id.text_beauty_setting_1);
        final TextView textView2 = (TextView) popupView.findViewById(R.id.text_beauty_setting_2);
        final TextView textView3 = (TextView) popupView.findViewById(R.id.text_beauty_setting_3);

        // Each option saves its level before touching the UI. The stream and icon change only when
        // streamPresenter exists, and the popup is then dismissed.
        textView1.setOnClickListener(v -> {
            // 关闭
            PreferenceUtil.getInstance().put("beauty_face_type", 0);
            textView1.setAlpha(1.0f);
            textView2.setAlpha(0.4f);
            textView3.setAlpha(0.4f);
            if (null != streamPresenter) {
                binding.layoutSetup.btnBeauty.setImageResource(R.mipmap.ic_meyan_close);
                streamPresenter.setBeautyLevel(0);
                PageTracker.track("anchor", "beauty", "", "", "", 2L, 3L, 0L);
            }
            if (null != lowBeautyPopup) {
                lowBeautyPopup.dismiss();
            }
        });
        textView2.setOnClickListener(v -> {
            // 基础美颜
            PreferenceUtil.getInstance().put("beauty_face_type", 1);
            textView1.setAlpha(0.4f);
            textView2.setAlpha(1.0f);
            textView3.setAlpha(0.4f);
            if (null != streamPresenter) {
                binding.layoutSetup.btnBeauty.setImageResource(R.mipmap.ic_meyan_jichu);
                streamPresenter.setBeautyLevel(1);
                PageTracker.track("anchor", "beauty", "", "", "", 3L, 3L, 0L);
            }
            if (null != lowBeautyPopup) {
                lowBeautyPopup.dismiss();
            }
        });

        textView3.setOnClickListener(v -> {
            // 高级美颜
            PreferenceUtil.getInstance().put("beauty_face_type", 2);
            textView1.setAlpha(0.4f);
            textView2.setAlpha(0.4f);
            textView3.setAlpha(1.0f);
            if (null != streamPresenter) {
                binding.layoutSetup.btnBeauty.setImageResource(R.mipmap.ic_meyan_gaoji);
                streamPresenter.setBeautyLevel(2);
                PageTracker.track("anchor", "beauty", "", "", "", 1L, 3L, 0L);
            }
            if (null != lowBeautyPopup) {
                lowBeautyPopup.dismiss();
            }
            //显示高端美颜，也显示设置
            showBeautyPopup(false);
        });

        // Opening the menu applies the stored level (default 2) to the stream right away, before
        // the anchor picks anything.
        int level = PreferenceUtil.getInstance().get("beauty_face_type", 2);
        streamPresenter.setBeautyLevel(level);
        if (level == 0) {
            textView1.setAlpha(1.0f);
            textView2.setAlpha(0.4f);
            textView3.setAlpha(0.4f);
        } else if (level == 1) {
            textView1.setAlpha(0.4f);
            textView2.setAlpha(1.0f);
            textView3.setAlpha(0.4f);
        } else if (level == 2) {
            textView1.setAlpha(0.4f);
            textView2.setAlpha(0.4f);
            textView3.setAlpha(1.0f);
        }

        // The popup size is fixed at 70 x 110 dp.
        int width = DimenUtil.dp2px(70f);
        int height = DimenUtil.dp2px(110f);
        lowBeautyPopup = new PopupWindow(popupView, width, height);
        lowBeautyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lowBeautyPopup.setFocusable(true);
        lowBeautyPopup.setAnimationStyle(R.style.WindowAnim);
        lowBeautyPopup.setOutsideTouchable(true);
        // Clearing the field on dismiss makes every open build a new popup, and the check in the
        // post below stops a popup dismissed before layout from being shown.
        lowBeautyPopup.setOnDismissListener(() -> lowBeautyPopup = null);


        int[] clickViewPostion = new int[2];
        clickView.getLocationOnScreen(clickViewPostion);

        // Shown in a posted runnable so the anchor view has been laid out when showAsDropDown
        // measures it.
        clickView.post(() -> {
            if (lowBeautyPopup != null) {
                lowBeautyPopup.showAsDropDown(clickView);
            }
        });

    }

    /**
     * 刷新彩色弹幕
     */
    public void refreshDanmuColor() {
        // First pushes the cached config with the local coinAmount, so a coin spent in
        // sendListener shows at once; the request below then replaces it with server data.
        if(danmuColorConfig!=null && danmuColorConfig.data!=null && danmuColorConfig.data.user!=null){
            danmuColorConfig.data.user.amount = coinAmount;
            chatPanel.getSendBarrageView().setDanmuColorConfig(danmuColorConfig);
        }
        // Only code 0 is applied, and it also resets coinAmount to the server's amount.
        subscribe(ApiClient.getLiveApi().getDanmuColorConfig(2, "android"), data -> {
            if (data.code == 0) {
                danmuColorConfig = data;
                if(danmuColorConfig.data !=null && danmuColorConfig.data.user!=null) {
                    coinAmount = danmuColorConfig.data.user.amount;
                }
                chatPanel.setDanmuColorConfig(data);
                chatPanel.getSendBarrageView().setDanmuColorConfig(data);
            }
        }, throwable -> {
            Logger.e(throwable);
        });
    }

    /**
     * 刷新喇叭数据
     */
    private void refreshTrumpetCount(boolean isDelay) {
        // Does nothing unless the user is logged in and trumpets are enabled.
        if (UserInfoCache.isLoggedIn() && UserInfoCache.isTrumpetEnabled()) {
            // A network fetch happens when forced (isDelay) or when the cached model lacks world
            // or zone data; otherwise the local counters are written back into the cache.
            if (isDelay || trumpetCount == null ||
                    trumpetCount.data == null || trumpetCount.data.world == null || trumpetCount.data.zone == null) {

                subscribe(ApiClient.getLiveApi().getTrumpetCount(2, "android"), data -> {
                    if (data == null || data.data == null) {
                        return;
                    }
                    trumpetCount = data;
                    worldTrumpetCount = trumpetCount.data.world.amount;
                    zoneTrumpetCount = trumpetCount.data.zone.amount;
                    chatPanel.getSendBarrageView().setTrumpetCount(data.data);
                }, throwable -> {
                    Logger.d("devtag", (Object) throwable.toString());
                });
            } else{
                // Local path used after a send, so the send view shows the decremented counts
                // without another request.
                trumpetCount.data.zone.amount = zoneTrumpetCount;
                trumpetCount.data.world.amount = worldTrumpetCount;
                chatPanel.getSendBarrageView().setTrumpetCount(trumpetCount.data);
            }
        }
    }

    /**
     * A failed request sets a null medal model on the send view, and sendLocalBarrage then falls
     * back to empty honour fields.
     */
    private void fetchMedalStatus() {
        subscribe(ApiClient.getLiveApi().getMedalStatus(), data -> {
            medalStatus = data;
            chatPanel.getSendBarrageView().setMedalStatusModel(data);
        }, throwable -> {
            chatPanel.getSendBarrageView().setMedalStatusModel(null);
        });
    }

    /**
     * Broadcasts the room's fans-medal name and room id for other screens; an empty name only
     * skips the broadcast and leaves fansMedalName unchanged.
     */
    private void fetchRoomFansMedal() {
        subscribe(ApiClient.getLiveApi().getRoomFansMedal(getRoomIdInt()), response -> {
            response.assertSuccessful();
            RoomFansMedalBean medalName = (RoomFansMedalBean) response.data;
            if (medalName != null && !TextUtils.isEmpty(medalName.name)) {
                fansMedalName = medalName.name;
                Intent intent = new Intent("BROAD_ROOM_FANS_MEDAL");
                intent.putExtra("rank_fans_medal_name", medalName.name);
                intent.putExtra("rank_fans_medal_owid", getRoomIdInt());
                BroadcastSender.send(intent);
            }
        }, throwable -> {
        });
    }

    /**
     * 获取房间id
     */
    public int getRoomIdInt() {
        int roomId;
        // A room id string that does not parse (including one out of int range) yields 0 instead
        // of an exception.
        try {
            roomId = Integer.parseInt(getRoomIdString());
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
            roomId = 0;
        }
        return roomId;
    }

    /**
     * 获取房间粉丝勋章
     */
    public String getFansMedalName() {
        return fansMedalName == null ? "" : fansMedalName;
    }

    /**
     * Runs after the countdown. It completes liveInfo from the setup values and the user cache,
     * registers the socket handlers, builds the room UI, starts the ads and the weekly rank, and
     * finally joins the room over the socket.
     */
    private void startLive(final String content, final List<String> topicNames, final String position) {
        if (liveInfo == null) {
            return;
        }
        liveInfo.title = content;
        liveInfo.position = position;
        liveInfo.topicNames = topicNames;
        // The live uid is set to the cached room id; joinRoom, RoomLeaveReq and the socket
        // registration all use this value.
        liveInfo.uid = UserInfoCache.getRoomId();
        liveInfo.user = UserInfoCache.getCurrentUser();

        // This activity and bannerReceiver receive gateway messages from here on; releaseLive
        // unregisters both.
        SocketThreadController.getInstance().registerOwnedHandler(this, liveInfo.uid);
        SocketThreadController.getInstance().registerHandler(bannerReceiver);

        initRoomUi(liveInfo);
        barragePresenter.setLive(liveInfo);
        barragePresenter.bindLive(liveInfo);
        setWeeklyRankFetch(liveInfo.uid);
        loadAdsBanner();
        TaskManager.getInstance().refresh();

        // Joining last means the UI and handlers are ready before RoomJoinResp or notifies arrive;
        // SocketStateEvent repeats the join after a reconnect.
        joinRoom();
    }


    public String getRoomIdString() {
        return String.valueOf(UserInfoCache.getRoomId());
    }

    /**
     * The fixed category id used for ad matching, horn filtering, startLive and the JS bridge.
     */
    public String getCategoryId() {
        return "29";
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Hooks up the weekly-star tap and its first fetch, then places room ads in the top bar by
     * direction: 1 left, 2 centre-top, 3 centre-bottom, 4 right.
     */
    private void setWeeklyRankFetch(int uid) {
        binding.layoutLive.layoutTopBar.weeklyStarClick.setOnClickListener(rankClickListener);
        fetchWeeklyStar();
        subscribe(ApiClient.getLiveApi().getRoomAds(uid), response -> {
            response.assertSuccessful();
            // An empty ad list is expected to fail here, so the error consumer (which does
            // nothing) takes over and no ad is placed.
            response.getData().assertEmpty();
            binding.layoutLive.layoutTopBar.setAnchorUid(liveInfo == null ? -1 : liveInfo.uid);
            binding.layoutLive.layoutTopBar.setClickUtil(new ClickUtil(this));
            // Ads whose openUrl path is /openGuard are skipped. Unparseable URLs are not skipped:
            // the exception is ignored and the ad is still placed.
            for (Ad ad : response.getData().list) {
                try {
                    if (Uri.parse(ad.openUrl).getPath().equals("/openGuard")) {
                        continue;
                    }
                } catch (Exception e) {
                    // ignore
                }
                switch (ad.direction) {
                    case 1:
                        binding.layoutLive.layoutTopBar.showLeftAd(ad);
                        break;
                    case 2:
                        binding.layoutLive.layoutTopBar.showCenterTopAd(ad);
                        break;
                    case 3:
                        binding.layoutLive.layoutTopBar.showCenterBottomAd(ad);
                        break;
                    case 4:
                        binding.layoutLive.layoutTopBar.showRightAd(ad);
                        break;
                }
            }
        }, e -> {
        });
    }

    /**
     * Fetches H5 activity ads and shows at most one, picked by pickRoomAd; an empty or missing
     * list shows nothing.
     */
    private void loadAdsBanner() {
        Map<String, Object> query = new QueryBuilder().setKey("newactivity_apph5").build();
        subscribe(ApiClient.getActivityApi().getActivityAds(query), response -> {
            if (response == null || response.getData() == null
                    || response.getData().isEmpty()) {
                return;
            }
            RoomAdsBean roomAd = pickRoomAd(response.getData());
            if (roomAd != null) {
                showRoomAd(roomAd);
            }
        }, e -> {
        });
    }

    /**
     * Only ads with a small-page URL are shown. The small page starts loading at once, but its
     * container becomes visible 2 s later through showHostWebRunnable.
     */
    private void showRoomAd(RoomAdsBean roomAd) {
        if (!TextUtils.isEmpty(roomAd.spsmall)) {
            roomAds = roomAd;
            binding.layoutLive.webSmall.loadUrl(roomAd.spsmall);
            ThreadUtils.postDelayed(showHostWebRunnable, 2000);
        }
    }

    /**
     * Sorts the ads by weight, highest first, then returns the first ad that is in its date range
     * and targets this room. Category 3 lists room ids and 2 lists category ids, each separated by
     * "|"; category 1 targets every room. For example a room string "100|205" matches room 205.
     * Returns null when nothing matches.
     */
    private RoomAdsBean pickRoomAd(List<RoomAdsBean> ads) {
        final String roomId = getRoomIdString();
        final String categoryId = getCategoryId();
        // The comparator negates compareTo to sort in descending order; this sorts the caller's
        // list in place.
        Collections.sort(ads, (l, r) -> -l.weight.compareTo(r.weight));

        for (RoomAdsBean bean : ads) {
            // Ads outside their date range are skipped even when they would otherwise match;
            // unknown categories never match.
            if (DateUtils.isInRange(bean.begin, bean.end)) {
                if ("3".equals(bean.category)) {
                    String room = bean.room;
                    if (!TextUtils.isEmpty(room)) {
                        String[] split = room.split("\\|");
                        for (String value : split) {
                            if (value.equals("" + roomId)) {
                                return bean;
                            }
                        }
                    }
                } else if ("2".equals(bean.category)) {
                    String cateId = bean.cate_id;
                    if (!TextUtils.isEmpty(cateId)) {
                        String[] split = cateId.split("\\|");
                        for (String value : split) {
                            if (value.equals("" + categoryId)) {
                                return bean;
                            }
                        }
                    }
                } else if ("1".equals(bean.category)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Both ad web views get a transparent background and the shared JS bridge. Red envelope
     * forwarding is registered only after a page finishes loading, since pushRedEnvelope calls
     * into the page.
     */
    private void initWebViews() {
        binding.layoutLive.webSmall.setBackgroundColor(Color.TRANSPARENT);
        binding.layoutLive.webSmall.setJSCallListener(mJsCallListener);
        binding.layoutLive.webSmall.setOnLoadListener(new OnLoadListener() {

            @Override
            public void onLoadError(@Nonnull String url) {

            }

            @Override
            public void onLoadFinished() {
                // Registers redEnvelopeReceiver each time either view finishes a load.
                SocketThreadController.getInstance().registerHandler(redEnvelopeReceiver);
            }

        });

        binding.layoutLive.webBig.setBackgroundColor(Color.TRANSPARENT);
        binding.layoutLive.webBig.setJSCallListener(mJsCallListener);
        binding.layoutLive.webBig.setOnLoadListener(new OnLoadListener() {

            @Override
            public void onLoadError(@Nonnull String url) {

            }

            @Override
            public void onLoadFinished() {
                SocketThreadController.getInstance().registerHandler(redEnvelopeReceiver);
            }
        });
    }

    /**
     * Expands the ad into the big web view when a big-page URL exists. The small container hides
     * and the big view slides up from one screen height below over 400 ms, loading the URL with
     * expand=true.
     */
    private void expandWebView() {
        // A second expand, or one without a big-page URL, is ignored.
        if (webExpanded || roomAds == null || TextUtils.isEmpty(roomAds.spbig)) {
            return;
        }
        binding.layoutLive.webSmallContainer.setVisibility(View.GONE);
        binding.layoutLive.webBig.setVisibility(View.VISIBLE);
        binding.layoutLive.webBig.loadUrl(appendExpandParam(roomAds.spbig));
        binding.layoutLive.webBig.setTranslationY(DisplayUtil.getScreenHeight());
        // webExpanded is set only when the slide finishes, so a collapse request during the slide
        // is ignored.
        binding.layoutLive.webBig.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                webExpanded = true;
            }
        }).setDuration(400L).start();
    }

    /**
     * Appends expand=true to the existing query through Uri.Builder, keeping the other parameters.
     */
    private String appendExpandParam(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("expand", "true");
        uri = builder.build();
        return uri.toString();
    }

    /**
     * Slides the big view down by one screen height over 400 ms and hides it at the end; ignored
     * unless the expand animation has finished.
     */
    private void collapseWebView() {
        if (!webExpanded) {
            return;
        }
        binding.layoutLive.webBig.animate()
                .translationY(DisplayUtil.getScreenHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.layoutLive.webBig.setVisibility(View.GONE);
                        webExpanded = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .setDuration(400L)
                .start();
        // The small container comes back at once, while the big view is still sliding out.
        binding.layoutLive.webSmallContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Charge progress of a light lottery. The popup is updated even for id 0; a real id records
     * the charge and marks the lottery active, then the light view shows progress against
     * roomLotStart's charge limit or, without a start message, the verify record's limit.
     */
    @CallHandlerMethod
    public void onMessage(RoomLotChargeValue roomLotChargeValue) {
        // The popup gets every update, including the zero-id ones that return just below.
        if (null != lotteryPopup) {
            lotteryPopup.updateCharge(roomLotChargeValue);
        }
        if (roomLotChargeValue == null || roomLotChargeValue.lotId.intValue() == 0) {
            return;
        }
        roomLotCharge = roomLotChargeValue;
        noLottery = false;
        // Without a start message and without a verify record that has a lotId, the charge is
        // stored but no view changes.
        if (roomLotStart == null) {
            if (lotteryVerifyInfo != null && lotteryVerifyInfo.getLotId() != 0) {
                lotteryLightView.setVisibility(View.VISIBLE);
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setProgress(roomLotChargeValue.chargeValue.intValue(), lotteryVerifyInfo.getChargeLimit());
            }
        } else {
            lotteryLightView.setVisibility(View.VISIBLE);
            lotteryVerifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lotteryLightView.setProgress(roomLotChargeValue.chargeValue.intValue(), roomLotStart.attrs.chargeLimit.intValue());
        }
    }

    /**
     * Lottery result. It always clears the active flag, the verify model and the info polling, but
     * the finish animation plays only when the result's room id matches this room. Lot types 1 and
     * 2 finish on the word view and any other type on the light view.
     */
    @CallHandlerMethod
    public void onMessage(RoomLotResult roomLotResult) {
        noLottery = true;
        lotteryVerifyModel = null;
        uiHandler.removeMessages(LOTTERY_FETCH_MSG);
        // owid is compared as text with the cached room id, so a mismatch only skips the
        // animation.
        if (("" + roomLotResult.owid).equals(getRoomIdString())) {
            if (roomLotStart == null) {

                if (lotteryVerifyInfo != null && lotteryVerifyInfo.getLotId() != 0) {
                    if (lotteryVerifyInfo.getLotType() != 1
                            && lotteryVerifyInfo.getLotType() != 2) {
                        lotteryLightView.showFinish();
                    } else {
                        lotteryWordView.showFinish();
                    }
                }
            } else {
                if (roomLotStart.lotType.intValue() != 1
                        && roomLotStart.lotType.intValue() != 2) {
                    lotteryLightView.showFinish();
                } else {
                    lotteryWordView.showFinish();
                }
            }
        }
    }

    /**
     * Registered when an ad page finishes loading, and forwards red envelope notifies into that
     * page.
     */
    private Object redEnvelopeReceiver = new Object() {
        @CallHandlerMethod
        public void onMessage(RedEnvelopeNotify red_envelope) {
            pushRedEnvelope(red_envelope);
        }
    };

    /**
     * Passes the notify to the visible ad page as JSON through _bridge_new_box, preferring the
     * small view like onJsCallback does; nothing is sent when neither view is visible or the JSON
     * is empty.
     */
    private void pushRedEnvelope(RedEnvelopeNotify red_envelope) {
        // The JSON is placed inside single quotes in the JavaScript call without escaping.
        String data = JsonUtils.toJson(red_envelope);
        if (!TextUtils.isEmpty(data)) {
            if (binding.layoutLive.webSmallContainer.getVisibility() == View.VISIBLE) {
                binding.layoutLive.webSmall.callJs("javascript:_bridge_new_box('" + data + "')");
            } else if (binding.layoutLive.webBig.getVisibility() == View.VISIBLE) {
                binding.layoutLive.webBig.callJs("javascript:_bridge_new_box('" + data + "')");
            }
        }
    }

    /**
     * The other side ended the link: the stream leaves the link with a remote-stop message and the
     * link panel is reset to state 0.
     */
    @CallHandlerMethod
    public void onMessage(LinkClose linkClose) {
        streamPresenter.stopLink(R.string.link_stopped_by_remote,false);
        if(linkPanel!=null){
            linkPanel.setLinkIn(null);
            linkPanel.setLinking(false);
            setLinkState(0);
        }

        // A non-zero forbidUid picks the toast: one message when it is this anchor's uid, another
        // when it is the other side. This reads liveInfo.uid.
        if(linkClose.forbidUid != null && linkClose.forbidUid.intValue() != 0){
            ToastUtils.show(linkClose.forbidUid.intValue() == liveInfo.uid ? R.string.link_forbid
                    : R.string.link_other_side_forbid);
        }
    }

    /**
     * Weekly-star updates are used only when the feature flag is on and the owid is this room;
     * ranks of 0 or below are ignored.
     */
    @CallHandlerMethod
    public void onMessage(RoomSvrWeeklyStarNotify roomSvrWeeklyStar) {
        if (CacheManager.getInstance().weeklyStarNotifyEnabled && getRoomIdInt() == roomSvrWeeklyStar.owid.intValue()) {
            int rankNum = roomSvrWeeklyStar.weeklyStarRank;
            int scoreGap = roomSvrWeeklyStar.weeklyStarScoreDiff;
            if (rankNum > 0) {
                setWeeklyRank(rankNum, scoreGap);
            }
        }
    }
    /**
     * A link request the other anchor accepted. The token and room name from the message are
     * joined as the non-creating side, and a missing type counts as 1.
     */
    @CallHandlerMethod
    public void onMessage(LinkAccept accept){
        Logger.d(TAG,(Object) ("LinkAccept:"+accept));
        if(accept==null || accept.owidInfo==null) return;

        LinkRoomData linkRoomData = new LinkRoomData();
        linkRoomData.roomName = accept.roomName;
        linkRoomData.token = accept.token;
        linkRoomData.user = AvatarUrlUtils.toUser(accept.owidInfo);

        // isCreated is false here, unlike the LinkRequestEvent path where this anchor created the
        // link.
        startLinkRoom(linkRoomData,false,accept.type!=null?accept.type.intValue():1);
    }

    /**
     * Lottery start: stores the start message, marks a lottery active and reloads the lottery
     * info. A light lottery (type 3) shows the light view at 0 progress right away, then open
     * dialogs are told to close and the warning dialog is shown.
     */
    @CallHandlerMethod
    public void onMessage(RoomLotStart roomLotStart) {
        this.roomLotStart = roomLotStart;
        noLottery = false;
        // Reload runs before the view changes below, but its response arrives later and may change
        // visibility again.
        refreshLotteryState();
        if (roomLotStart.lotType.intValue() == 3) {
            lotteryVerifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lotteryLightView.setVisibility(View.VISIBLE);
            lotteryLightView.setProgress(0, roomLotStart.attrs.chargeLimit.intValue());
        }
        // The start is announced as a CloseDialogEvent, so any dialog listening for it closes
        // itself.
        postLotteryStartEvent();
        showLotteryWarnDialog();
    }

    /**
     * The warning dialog is reused; getDialog() being null is taken as "not showing", which
     * prevents a second show while it is up.
     */
    private void showLotteryWarnDialog() {
        if (null == lotteryWarnDialog) {
            lotteryWarnDialog = new LotteryWarnDialog();
        }
        if (null == lotteryWarnDialog.getDialog()) {
            lotteryWarnDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void postLotteryStartEvent() {
        EventBus.getDefault().post(new CloseDialogEvent());
    }

    /**
     * Status "2" re-evaluates which lottery entry is visible; other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LotteryStatusEvent lotteryStatusEvent) {
        if (lotteryStatusEvent.status.equals("2")) {
            // Precedence: a verify record with a lotId decides by its type; otherwise the start
            // message's type; otherwise a received charge shows the light view; with none of these
            // everything is hidden.
            if (lotteryVerifyInfo == null || lotteryVerifyInfo.getLotId() == 0) {
                //         close light. close word
                if (roomLotStart == null) {
                    if (roomLotCharge == null) {
                        setLotteryViewState(0);
                    } else {
                        //          show light. close word
                        setLotteryViewState(2);
                    }
                } else {
                    if (roomLotStart.lotType.intValue() != 1
                            && roomLotStart.lotType.intValue() != 2) {
                        //          show light. close word
                        if (roomLotStart.lotType.intValue() == 3) {
                            setLotteryViewState(2);
                        }
                    } else {
                        //          close light. show word
                        setLotteryViewState(1);
                    }
                }
            } else {
                if (lotteryVerifyInfo.getLotType() != 1
                        && lotteryVerifyInfo.getLotType() != 2) {
                    if (lotteryVerifyInfo.getLotType() == 3) {
                        setLotteryViewState(2);
                    }
                } else {
                    setLotteryViewState(1);
                }

            }
        }
    }

    /**
     * The box popup is created once (full width, 1280 px high) and then shown for whichever
     * lottery id the caller passes.
     */
    private void showLotteryBox(int lid) {
        if (lotteryBoxPopup == null) {
            lotteryBoxPopup = new LotteryBoxPopup(this, binding.getRoot());
            lotteryBoxPopup.setWidth(-1);
            lotteryBoxPopup.setHeight(1280);
            lotteryBoxPopup.setAnimationStyle(R.style.bottom_anim_style);
        }
        lotteryBoxPopup.show(lid, Gravity.BOTTOM);
    }

    private void setLotteryViewState(int state) {
        //0, hide all,
        //1, show word, close light
        //2, show light, close word
        //3, only show verify
        switch (state) {
            case 0:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.GONE);
                break;
            case 1:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.VISIBLE);
                lotteryLightView.setVisibility(View.GONE);
                break;
            case 2:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.VISIBLE);
                break;
            case 3:
                lotteryVerifyView.setVisibility(View.VISIBLE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Fetches the gift config list and saves it to GiftCache for the current uid; there is no
     * error consumer here.
     */
    public void loadGiftConfigs() {
        GiftConfigManager.getInstance().fetchRemoteConfig(false)
                .subscribe(response -> {
                    response.assertSuccessful();
                    GiftCache.save(TakeActivity.this, response.getData().list, UserInfoCache.getUid(), false);
                });
    }

    /**
     * Loads the banner templates used by bannerReceiver; failures leave giftBanners null, so
     * banner notifies are dropped.
     */
    private void loadGiftList() {
        subscribe(ApiClient.getLiveApi().getGiftBanners(), response -> {
            response.assertSuccessful();
            giftBanners = ((ListData) response.data).list;
        }, e -> {
        });

    }

    /**
     * Emits a single null when the countdown view finishes and never completes; failure to start
     * the countdown becomes onError. Subscribed on the main thread because it drives a view.
     */
    public Observable<Void> waitCountdown() {
        return Observable
                .create((Observable.OnSubscribe<Void>) subscriber -> {
                    try {
                        binding.countdownView.start(() -> subscriber.onNext(null));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the room join request, but only once liveInfo exists with a positive uid; before
     * startLive this does nothing even when called by SocketStateEvent.
     */
    private void joinRoom() {
        if (liveInfo == null || liveInfo.uid<=0) {
            return;
        }

        SocketSender.send(new RoomJoinReq.Builder().owid(Integer.valueOf(liveInfo.uid)).build());
    }

    /**
     * Sets the setup-screen status bar colour, then pre-fills the topic when the intent came from
     * newTopicIntent.
     */
    private void handleIntentTopic() {
        StatusBarUtil.setColor(this, 0x99000000);
        Intent intent = getIntent();
        if (!intent.hasExtra(TOPIC_KEY)) {
            return;
        }
        String key = intent.getStringExtra(TOPIC_KEY);
        topicPresenter.setTopic(key);
    }

    /**
     * 经过初始化设置之后, 直播开始
     */
    private void onLiveStarted() {
        // Switches from setup to live UI. The chat panel, drawer and sliding-gift views first
        // exist here, so every later handler that uses them depends on this having run.
        if(binding == null) return;
        StatusBarUtil.setColor(this, 0x4C000000);

        // The setup presenter is hidden and cleared before the live layout shows.
        binding.layoutSetup.getPresenter().hide();
        binding.layoutSetup.getPresenter().clear();
        binding.layoutLive.getRoot().setVisibility(View.VISIBLE);

        showRoomNo(getString(R.string.fennevel_no) + " ", UserInfoCache.getCurrentUser());

        drawerView = (DrawerView) findViewById(R.id.drawer_view);
        slidingGiftView = (SlidingGiftContainer) findViewById(R.id.container_slid_gift);
        slidingGiftView.setAnchorMode(true);

        // chatPanel becomes non-null here; until now the handlers that use it have been guarding
        // against null.
        chatPanel = ChatPanel.create(findViewById(R.id.live_layout_panel));
        weeklyStarButton = (ImageButton) findViewById(R.id.live_button_1);
        // After 500 ms, a one-time tip is shown above the weekly-star button, 19 dp left and 40 dp
        // up of it. It auto-dismisses after 10 s through LOTTO_TIP_MSG and the preference is
        // cleared on dismiss, so it appears only once per install.
        uiHandler.postDelayed(() -> {
            if (PreferenceUtil.getInstance().get("first_lotto_tip_ver", true)) {

                final int[] position = new int[2];
                weeklyStarButton.getLocationInWindow(position);
                if (null == lottoTipPopup) {
                    lottoTipPopup = new LottoVerTipPop(this);
                }
                lottoTipPopup.showAtLocation(weeklyStarButton,
                                        0, position[0] - DimenUtil.dp2px(19.0F), position[1] - DimenUtil.dp2px(40.0F));

                // A new Message is built each time; the tip may also be closed earlier by the
                // user, in which case the dismiss listener runs first.
                Message message = new Message();
                message.what = LOTTO_TIP_MSG;
                uiHandler.sendMessageDelayed(message, 10000);
                lottoTipShowing = true;
                lottoTipPopup.setOnDismissListener(() -> {
                    lottoTipShowing = false;
                    PreferenceUtil.getInstance().put("first_lotto_tip_ver", false);
                });

            }
        }, 500);
        // The panel gets the stream presenter before attach, and all listeners are set before the
        // first send can happen.
        chatPanel.streamPresenter = streamPresenter;
        chatPanel.attach(binding.layoutLive.getRoot(), panelListener);
        chatPanel.setOnPanelClickListener(panelClickListener);
        chatPanel.setSendListener(sendListener);
        chatPanel.setBeautyLevelListener(beautyLevelListener);
        chatPanel.setBeautyToggleListener(beautyToggleListener);
        chatPanel.setPanelBeautyListener(panelBeautyListener);
        chatPanel.setPanelVisibilityListener(panelVisibilityListener);
        chatPanel.setLotteryPanelListener(lotteryPanelListener);

        // init on the send view is posted so it runs after attach has finished.
        uiHandler.post(() -> {
            if (null != chatPanel.getSendBarrageView()) {
                chatPanel.getSendBarrageView().init();
            }
        });
        // Web views are configured here, before loadAdsBanner (called from startLive) loads an ad
        // into them.
        initWebViews();
        // Private rooms put the chat panel and barrage into private mode and hide the barrage's
        // share entry.
        if (isPrivate) {
            chatPanel.enterPrivateMode();
            barragePresenter.enterPrivateMode();
            barragePresenter.hideShareEntry();
        }

    }

    /**
     * Writes the prefix and the user's number into the room-number text: noble numbers (noType >
     * 0) as a badge span, others as 12 sp plain text. A null user leaves the text unchanged.
     */
    private void showRoomNo(String prefix, User user) {
        if (user != null) {
            Spannable.Builder builder = new Spannable.Builder(this);
            builder.append(prefix);
            if (user.noType > 0) {
                applyNobleBadge(builder, binding.textRoomNo, user);
            } else {
                binding.textRoomNo.setTextSize(12.0F);
                builder.append(user.getNoString());
            }
            binding.textRoomNo.setText(builder.build());
        }
    }

    /**
     * Types below 5 use a static badge and higher types an animated one that invalidates the text
     * view on each frame. Each span is created once and reused, so later calls keep the first
     * user's number.
     */
    private void applyNobleBadge(Spannable.Builder builder, TextView danmu, User user) {
        if (user.noType < 5){
            if (nobleBadgeSpan == null) {
                nobleBadgeSpan = new NoTypeDrawable(this, user.getNoString(), user.noType, danmu, 142, 44);
            }
            builder.append(nobleBadgeSpan);
        }else{
            // A new RawAnimationDrawable is built on every call, but only the first one is used
            // once nobleGifSpan exists.
            RawAnimationDrawable.Callback listener = danmu::invalidate;
            RawAnimationDrawable draw = new RawAnimationDrawable(this, R.raw.d, listener);
            if (nobleGifSpan == null){
                nobleGifSpan = new NoTypeAnimDrawable(this, draw, user.getNoString(), 142, 44);
            }
            builder.append(nobleGifSpan);
        }
    }

    /**
     * Room-level UI built after the countdown: bottom bar, gift-PK button, rectify banner, and the
     * medal, colour danmu, gift PK and trumpet data. It uses chatPanel directly, so onLiveStarted
     * must have run first.
     */
    private void initRoomUi(Live room) {
        bottomBarPresenter = BottomBarPresenter.create(findViewById(R.id.live_layout_bottom),TakeActivity.this,room);

        chatPanel.setAnchorUid(room.uid);
        // The PK button opens the apply dialog only while a link is active and the linked user is
        // known.
        binding.layoutLive.btnGiftPk.setOnClickListener(v -> {
            if (streamPresenter != null && streamPresenter.isLinking() && streamPresenter.getLinkUser() != null) {
                openGiftPkApply(streamPresenter.getLinkUser().uid);
            }
        });

        rectifyStub = (ViewStub) findViewById(R.id.rectify_view);
        rectifyTitleView = (TextView) findViewById(R.id.rectify_title_tips);
        rectifyHelper = new RectifyHelper();
        // The rectify callback is passed to ThreadUtils.runOnUiThread before it touches the banner
        // views.
        rectifyHelper.setOnRectifyListener((show) -> {
            ThreadUtils.runOnUiThread(() -> {
                if (show) {
                    showRectify();
                } else {
                    hideRectify();
                }
            });
        });

        // These loads each fill the chat panel's send view when their responses arrive.
        fetchMedalStatus();
        fetchRoomFansMedal();
        refreshDanmuColor();
        initGiftPkHelper();
        refreshTrumpetCount(false);
        chatPanel.getSendBarrageView().setWatchArea("Showing");
    }

    /**
     * Hides the rectify stub and title; skipped while finishing.
     */
    private void hideRectify() {
        if (!isFinishing()) {
            rectifyStub.setVisibility(View.GONE);
            rectifyTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the rectify stub on first use and wires its finish button; every show resets the
     * title to the default tips text.
     */
    private void showRectify() {
        if (!isFinishing()) {
            // A ViewStub can inflate only once, so the inflated view is kept and only the stub's
            // visibility changes on later shows.
            if (rectifyView == null) {
                rectifyView = rectifyStub.inflate();
                Button finishBtn = (Button) rectifyView.findViewById(R.id.btn_rectify_finish);
                finishBtn.setOnClickListener(v -> {
                    if (rectifyHelper != null) {
                        rectifyHelper.finishRectify(() -> {
                            ThreadUtils.runOnUiThread(() -> {
                                if (isFinishing() || rectifyTitleView == null) return;
                                rectifyTitleView.setText(R.string.rectify_title_finish_tips);
                            });

                        });
                    }
                });
            }

            rectifyStub.setVisibility(View.VISIBLE);
            rectifyTitleView.setVisibility(View.VISIBLE);
            rectifyTitleView.setText(R.string.rectify_title_tips);
        }
    }

    private View unreadPoint;

    /**
     * Unread dot visible for any count above zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadEvent event) {
        unreadPoint.setVisibility(event.count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Actions 2 and 4 of the red envelope send dialog hide the chat keyboard; other actions are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedEnvelopeSendDialog.Event event) {
        if (2 == event.action || 4 == event.action) {
            Logger.d(TAG, (Object) ", [onEvent], RedEnvelopeSendDialog.Event.DISMISS|HIDE_INPUT ...");
            ThreadUtils.post(() -> {
                if (chatPanel != null) {
                    chatPanel.hideKeyboard();
                }
            });
        }
    }

    private GiftView giftView;

    /**
     * Each like notification adds one heart in the colour the message carries; drawerView is set
     * in onLiveStarted.
     */
    @CallHandlerMethod
    public void onRecvZan(ZanNotify message) {
        drawerView.addHeart(message.color);
    }

    /**
     * Toggles the create-lottery dialog. Its arguments are fixed when it is first built, so a
     * later change to showDiamondOrCustom does not reach it.
     */
    private void showVerLotteryDialog() {
        if (null == verLotteryDialog) {
            Bundle args = new Bundle();
            args.putInt("room_id", getRoomIdInt());
            args.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);

            verLotteryDialog = new VerLotteryDialog();
            verLotteryDialog.setArguments(args);
        }
        // Tapping again while the dialog is attached dismisses it instead of adding it twice.
        if (verLotteryDialog.isAdded()) {
            verLotteryDialog.dismiss();
        } else {
            verLotteryDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Same toggle pattern for the contact dialog, reused across opens.
     */
    private void toggleContactDialog() {
        if (this.contactDialog == null) {
            this.contactDialog = new ContactDialog();
        }
        if (this.contactDialog.isAdded()) {
            this.contactDialog.dismiss();
        } else {
            this.contactDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Shows a level-up animation for real level-ups; the server's tips text wins over the composed
     * "nickname + level" text when present.
     */
    @CallHandlerMethod
    public void onRecv(UserLevelUpNotify userLevelUpNotify) {
        if(!ProtocolUtil.isLevelUp(userLevelUpNotify)){
            return;
        }
        String congratuTxt = userLevelUpNotify.user.nickname + "\u5347\u7ea7\u81f3" + userLevelUpNotify.user.level + "\u7ea7";
        // The composed text combines the nickname and the new level; it is used only when tips is
        // empty.
        String congratuTitle = !(TextUtils.isEmpty(userLevelUpNotify.tips)) ? userLevelUpNotify.tips : congratuTxt;

        giftView.showLevelUp(AvatarUrlUtils.getLevelIcon(userLevelUpNotify.user.level.intValue()), "",
                "" , congratuTitle , "" + userLevelUpNotify.user.level);
    }

    /**
     * Chooses how a viewer's entry is shown: higher nobles get the welcome animation, lower nobles
     * and users at level 33 or above get the enter banner, and other users get the banner only
     * when they have a rider.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinNotify roomJoinNotify) {

        // Higher nobles do not return after the animation, so the rider check at the end can also
        // show the enter banner for them.
        if (isHigherNoble(roomJoinNotify)) {

            NobleRoomEnterModel nobleRoomEnterModel = new NobleRoomEnterModel();
            nobleRoomEnterModel.nickName = roomJoinNotify.user.nickname;
            nobleRoomEnterModel.level = roomJoinNotify.user.level;
            nobleRoomEnterModel.avatar = roomJoinNotify.user.portrait;
            nobleRoomEnterModel.nobleLevel = roomJoinNotify.user.nobleInfo.level;

            showNobleEnter(nobleRoomEnterModel);

        } else if (isLowerNoble(roomJoinNotify)) {
            // A null noType is shown as 0 in the banner user.
            int noType = 0;
            if (roomJoinNotify.user.noType != null) {
                noType = roomJoinNotify.user.noType;
            }
            User user = new User(roomJoinNotify.user.uid, roomJoinNotify.user.nickname,
                    roomJoinNotify.user.level, roomJoinNotify.user.rider, noType, roomJoinNotify.user.no);
            // Guard bit 1 in the room attributes marks the user with guardType 0x77.
            if ((roomJoinNotify.roomAttr.guard & 1) > 0) {
                user.guardType = 0x77;
            }
            user.noble = new Noble(roomJoinNotify.user.nobleInfo.level);
            roomEnterView.show(user);
            return;
        } else if (roomJoinNotify.user.level >= 33) {
            // The level-33 path returns, so these users never reach the rider check.
            int noType = 0;
            if (roomJoinNotify.user.noType != null) {
                noType = roomJoinNotify.user.noType;
            }
            roomEnterView.show(new User(roomJoinNotify.user.uid, roomJoinNotify.user.nickname
                    , roomJoinNotify.user.level, roomJoinNotify.user.rider, noType, roomJoinNotify.user.no));
            return;
        }
        // Only a non-null, non-zero rider earns the banner here.
        if (null != roomJoinNotify.user.rider && roomJoinNotify.user.rider != 0) {

            int noType = 0;
            if (roomJoinNotify.user.noType != null) {
                noType = roomJoinNotify.user.noType;
            }
            roomEnterView.show(new User(roomJoinNotify.user.uid, roomJoinNotify.user.nickname
                    , roomJoinNotify.user.level, roomJoinNotify.user.rider, noType, roomJoinNotify.user.no));
        }

    }

    private boolean isHigherNoble(RoomJoinNotify roomJoinNotify) {
        return ProtocolUtil.isHigherNoble(roomJoinNotify);
    }

    private boolean isLowerNoble(RoomJoinNotify roomJoinNotify) {
        return ProtocolUtil.isLowerNoble(roomJoinNotify);
    }

    /**
     * The noble-confer animation plays only when the message's owid is this room, the noble data
     * is present and ProtocolUtil allows it; a null status is passed as 0.
     */
    @CallHandlerMethod
    public void onMessage(NoblemanConferNotify noblemanConferNotify) {
        // owid is an Integer compared with the int room id, so it unboxes after the null check.
        if ((noblemanConferNotify.owid != null && noblemanConferNotify.owid == getRoomIdInt())
                && noblemanConferNotify.nobleman != null
                && noblemanConferNotify.nobleman.nobleInfo != null
                && canShowNobleAnim(noblemanConferNotify.nobleman.nobleInfo)) {
            showNobleConfer(noblemanConferNotify.nobleman.nobleInfo.level, noblemanConferNotify.nobleman.nickname
                    , noblemanConferNotify.status == null ? 0 : noblemanConferNotify.status);
        }
    }

    private boolean canShowNobleAnim(NoblemanExt nobleman) {
        return ProtocolUtil.canShowNobleOpenAnimation(nobleman);
    }

    /**
     * Plays the confer animation and points it at the intro view; a null view skips it silently.
     */
    private void showNobleConfer(int level, String nickName, int status) {
        if (null != binding.nobleOpenView) {
            binding.nobleOpenView.setShowIntroViewListener(binding.nobleIntroView);
            binding.nobleOpenView.play(String.valueOf(level), null, null, nickName, String.valueOf(status));
        }
    }

    private void showNobleEnter(NobleRoomEnterModel nobleRoomEnterModel) {
        if (nobleWelcomeView != null) {
            nobleWelcomeView.show(nobleRoomEnterModel);
        }
    }

    /**
     * Opens RedEnvelopeSendDialog with the current uid and liveInfo's online count; it only logs
     * when the user or liveInfo is missing.
     */
    private void showUserCard() {

        User user = UserInfoCache.getCurrentUser();
        if (!(null == user || null == this.liveInfo)) {
            RedEnvelopeSendDialog.Params params = new RedEnvelopeSendDialog.Params(user.uid, this.liveInfo.online);

            RedEnvelopeSendDialog.show(this, params);
        } else {
            Logger.w(TAG, ", [onClick], null == user || null == roomInfo ...", new Object[0]);
        }
    }

    private void showGiftBagTop(int visbility){
        bottomBarPresenter.setGiftBagVisibility(visbility);
    }

    /**
     * Share sheet for the running live. Each button tracks its channel index, then shares through
     * shareLive, and the sheet closes after any tap.
     */
    private void showShareDialog() {
        final BottomDialog dlg = new BottomDialog(TakeActivity.this, R.layout.include_share, R
                .style.BottomViewThemeDark);
        // Unknown ids leave the observable null, so nothing is subscribed; the sheet still closes.
        View.OnClickListener sharClicker = v -> {
            Observable<Boolean> shreObservable = null;
            switch (v.getId()) {
                case R.id.end_qq_share:
                    PageTracker.trackShare(0);
                    shreObservable = shareLive(SHARE_MEDIA.QQ);
                    break;
                case R.id.end_qzone_share:
                    PageTracker.trackShare(1);
                    shreObservable = shareLive(SHARE_MEDIA.QZONE);
                    break;
                case R.id.end_wechat_share:
                    PageTracker.trackShare(2);
                    shreObservable = shareLive(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.end_pengyouquan_share:
                    PageTracker.trackShare(3);
                    shreObservable = shareLive(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.end_weibo_share:
                    PageTracker.trackShare(4);
                    shreObservable = shareLive(SHARE_MEDIA.SINA);
                    break;

                default:
                    break;
            }

            // Success shows a toast and a share analytics event only when the share reports true;
            // errors show their message.
            if (shreObservable != null) {
                subscribe(shreObservable, result -> {
                    if (result) {
                        ToastUtils.show(this, "\u5206\u4eab\u6210\u529f");
                        MobclickAgent.onEvent(this, "shareFromLive");
                    }
                }, e -> {
                    ToastUtils.show(this, e.getMessage());
                });
            }
            dlg.dismiss();
        };

        View dlgView = dlg.getContentView();
        dlgView.findViewById(R.id.end_wechat_share).setOnClickListener(sharClicker);
        dlgView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(sharClicker);
        dlgView.findViewById(R.id.end_qq_share).setOnClickListener(sharClicker);
        dlgView.findViewById(R.id.end_qzone_share).setOnClickListener(sharClicker);
        dlgView.findViewById(R.id.end_weibo_share).setOnClickListener(sharClicker);

        dlg.show();
    }

    /**
     * Set once by releaseLive; used as the "teardown done" flag by back handling, pause/resume,
     * gift danmu and red envelopes.
     */
    private boolean finishing = false;

    /**
     * Back is consumed first by the chat panel; after teardown it simply finishes. An open
     * link-anchor list is hidden next, and otherwise the exit confirmation opens.
     */
    @Override
    public void onBackPressed() {
        if(chatPanel!=null && chatPanel.handleBack()){
            return;
        }
        // Once the finish page is up, back leaves without asking again.
        if (finishing) {
            finish();
        } else if(linkAnchorListFragment!=null && !linkAnchorListFragment.isHidden()){
            // 隐藏连麦界面
            getSupportFragmentManager().beginTransaction().hide(linkAnchorListFragment).commit();
        }else {
            confirmExit();
        }
    }


    /**
     * Asks before leaving. With a gift PK running the PK-specific text replaces the default.
     * Confirming closes the live room when it exists, otherwise just finishes; cancelling does
     * nothing.
     */
    public void confirmExit() {
        final String defMsg = getString(R.string.take_exit_confirm_tips);
        String msg = giftPkHelper != null  && giftPkHelper.isPlaying()? getString(R.string.pk_close_live_tips):defMsg;
        DialogUtil.confirm(this,msg).subscribe(o -> {
            if (liveInfo != null) {
                closeLiveRoom();
            } else {
                finish();
            }
        }, e -> {
        });
    }

    /**
     * Makes showClosedTitle run once, and AnchorIndicateNotify checks it so a closed room is never
     * re-pushed.
     */
    private boolean titleShown = false;

    /**
     * Used when the server ends or bans the live: the finish page title is set to text and the
     * room closed, once only, posted to the UI thread.
     */
    private void showClosedTitle(CharSequence text) {
        if (!titleShown) {
            titleShown = true;
            runOnUiThread(() -> {
                if (binding != null && binding.layoutFinish != null) {
                    TextView title = (TextView) binding.layoutFinish.getRoot().findViewById(com.live.stream.R.id.title);
                    if (title != null) {
                        title.setText(text);
                    }
                }
                closeLiveRoom();
            });

        }
    }

    /**
     * Ends the broadcast: dismisses lottery popups, hides the live UI, stops barrage and stream,
     * leaves the socket room, switches tracking to the finish page and shows it, releases
     * resources, then asks the server to close the live. Requires liveInfo.
     */
    private void closeLiveRoom() {
        KeyboardUtil.hideKeyboard(giftView);
        StatusBarUtil.setColor(this, 0xD9000000);

        // Popups are dropped here because they are attached to the root that is now hidden.
        if (lotteryPopup != null) {
            lotteryPopup.dismiss();
            lotteryPopup = null;
        }
        if (lotteryBoxPopup != null) {
            lotteryBoxPopup.dismiss();
            lotteryBoxPopup = null;
        }

        if (null != chatPanel) {
            chatPanel.handleBack();
        }

        binding.layoutContent.setVisibility(View.INVISIBLE);
        binding.layoutLive.getRoot().setVisibility(View.INVISIBLE);

        if (bottomBarPresenter != null) {
            bottomBarPresenter.close();
        }
        barragePresenter.stop();
        streamPresenter.stop();
        // The leave request is sent before releaseLive; releaseLive then sends another while
        // liveInfo is still set.
        SocketSender.send(new RoomLeaveReq(Integer.valueOf(liveInfo.uid)));
        PageTracker.onPageEnd(getString(R.string.page_broadcast_vertical));
        PageTracker.setUserId("-1");
        PageTracker.setRoomNumber("-1");
        PageTracker.setCategoryId("-1");
        binding.layoutFinish.getPresenter().show();
        PageTracker.onPageStart(getString(R.string.page_broadcasting_vertial_finsh));
        // liveInfo is kept in a local because the close response arrives after releaseLive and
        // needs the live key.
        Live room = liveInfo;
        releaseLive();
        // retry(2) allows up to three attempts. The response is given the live key and private
        // flag before the finish page shows it, and nothing happens if binding is already gone.
        subscribe(ApiClient.getLiveApi().closeLive().retry(2),
                response -> {
                    response.assertSuccessful();
                    if (binding == null) return;
                    ((LiveCloseInfo) response.data).liveKey = room.livekey;
                    ((LiveCloseInfo) response.data).isPrivate = isPrivate;
                    binding.layoutFinish.getPresenter().setCloseInfo((LiveCloseInfo) response.data);
                }
        );

    }

    /**
     * Forwards every result to the share SDK first. Non-IM codes, including RECHARGE_REQUEST_CODE,
     * are posted to EventBus for ImMessageDialog; the IM code with RESULT_OK sets the returned
     * topic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The check is inverted: IM_REQUEST_CODE is the one that is not forwarded.
        if (IM_REQUEST_CODE != requestCode) {
            ImMessageDialog.ActivityResultEvent event = new ImMessageDialog.ActivityResultEvent(requestCode, resultCode, data);
            Logger.i(TAG, "onActivityResult: " + event, new Object[0]);
            EventBus.getDefault().post(event);
        } else {
            // Only a successful result with a live topic presenter changes the topic; other
            // results with this code are ignored.
            if (resultCode == RESULT_OK && topicPresenter != null) {
                String topic = data.getStringExtra("TakeTopicActivity:RESULT_KEY");
                topicPresenter.setTopic(topic);
            }
        }
    }


    /**
     * Shows the anchor's own message in the barrage right away by building a ChatNotify locally
     * and sending it through the same BROAD_NEW_DANMU_MODEL broadcast as server messages. The
     * room's incoming copy is dropped in onMessage(ChatNotify).
     */
    private void sendLocalBarrage(final CharSequence text, final int color, final int reward_value, final boolean isRewardLump) {
        int owid = 0;
        int ow_level;
        // With no medal status the first parse throws and both honour fields fall back to 0; if
        // only the level fails, owid keeps the parsed value.
        try {
            owid = Integer.parseInt(medalStatus.data.currentOwId);
            ow_level = Integer.parseInt(medalStatus.data.currentOwLevel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ow_level = 0;
        }
        // A zeroed RoomAttr with no entries is used, so the echo carries no room privileges.
        RoomAttr roomAttr = new RoomAttr(0, 0, 0, 0, new ArrayList<Integer>());

        NoblemanExt nobleman = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());

        // reward_value is the ChatUp type chosen in sendListener (0 or 1); the portrait is taken
        // from the current user's medium portrait.
        ChatNotify notify = new ChatNotify.Builder().type(reward_value)
                .owid(liveInfo.uid).txt(text.toString()).color(color)
                .user(new la.ixlevel.live.proto.gateway.User.Builder()
                        .uid(UserInfoCache.getUid()).level(UserInfoCache.getLevel())
                        .nickname(UserInfoCache.getNickname()).status(UserInfoCache.getCurrentUser().status).guard(UserInfoCache.getCurrentUser().guard)
                        .honorName(medalStatus == null ? "" : medalStatus.data.owHonorName)
                        .honorLevel(ow_level).honorOwid(owid)
                        .gray(medalStatus != null && medalStatus.data.gray)
                        .nobleInfo(nobleman)
                        .portrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString())
                        .build())
                .isReward(isRewardLump)
                .roomAttr(roomAttr)
                .build();

        // The model is filled from the notify and then given the colour explicitly, so the colour
        // passed in is the one the barrage uses.
        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.roomChatDown = new NewChatNotify();
        socketModel.roomChatDown.setDataIntoModel(notify);
        socketModel.roomChatDown.barrageColor = color;
        socketModel.chatNotify(socketModel.roomChatDown);
        // Same broadcast action and extra key as server messages, so the barrage cannot tell local
        // echoes apart.
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", socketModel);
        BroadcastSender.send(intent);

    }

    /**
     * Reply variant of sendLocalBarrage: same fields and broadcast, but without a portrait.
     */
    private void sendColorBarrage(final CharSequence text, final Integer color, final la.ixlevel.live.proto.gateway.User receiver, final int reward_value, final boolean isRewardLump) {
        int owid = 0;
        int ow_level;
        try {
            owid = Integer.parseInt(medalStatus.data.currentOwId);
            ow_level = Integer.parseInt(medalStatus.data.currentOwLevel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ow_level = 0;
        }
        NoblemanExt nobleman = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());

        RoomAttr roomAttr = new RoomAttr(0, 0, 0, 0, new ArrayList<Integer>());
        ChatNotify notify = new ChatNotify.Builder().type(reward_value)
                .owid(liveInfo.uid).txt(text.toString()).color(color)
                .user(new la.ixlevel.live.proto.gateway.User.Builder()
                        .uid(UserInfoCache.getUid()).level(UserInfoCache.getLevel())
                        .nickname(UserInfoCache.getNickname()).status(UserInfoCache.getCurrentUser().status).guard(UserInfoCache.getCurrentUser().guard)
                        .honorName(medalStatus == null ? "" : medalStatus.data.owHonorName)
                        .honorLevel(ow_level).honorOwid(owid)
                        .gray(medalStatus != null && medalStatus.data.gray)
                        .nobleInfo(nobleman)
                        .build()).roomAttr(roomAttr)
                .isReward(isRewardLump)
                .build();

        NewDanmuSocketModel  socketModel = new NewDanmuSocketModel();
        socketModel.roomChatDown = new NewChatNotify();
        socketModel.roomChatDown.setDataIntoModel(notify);
        socketModel.roomChatDown.barrageColor = color;
        socketModel.chatNotify(socketModel.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", socketModel);
        BroadcastSender.send(intent);
    }

    /**
     * Room chat from others. Messages without a user, or from the current uid, are dropped because
     * the anchor's own lines were already echoed locally; the rest go into the barrage broadcast.
     */
    @CallHandlerMethod
    public void onMessage(ChatNotify roomChatDown) {
        Logger.i(TAG, "onMessage Gateway.Room.ChatNotify:" + roomChatDown, new Object[0]);
        // uid is an Integer here; a null user stops the check before it is unboxed.
        if (roomChatDown.user == null || roomChatDown.user.uid.intValue() == UserInfoCache.getUid()) {
            return;
        }
        final NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.roomChatDown = new NewChatNotify();
        socketModel.roomChatDown.setDataIntoModel(roomChatDown);
        socketModel.chatNotify(socketModel.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", socketModel);
        BroadcastSender.send(intent);
    }

    /**
     * Routes a gift by its config type: 2 and 4 go to the gift danmu queue, 1 becomes a sliding
     * gift, and unknown gifts or other types are ignored. The config is looked up with the current
     * user's uid as the room argument.
     */
    @CallHandlerMethod
    public void onMessage(GiftNotify giftDown) {
        Logger.i(TAG, "onMessage Gateway.Gift.GiftNotify:" + giftDown, new Object[0]);
        // getGiftById needs loadGiftConfigs to have saved the list; a missing config gives null
        // and the gift is skipped.
        GiftConfig giftConfig = GiftConfigManager.getInstance().getGiftById(giftDown.attrId.intValue(), giftDown.gid, Integer.valueOf(UserInfoCache.getUid()));
        if (giftConfig != null && (2 == giftConfig.type || 4 == giftConfig.type)) {
            enqueueGiftDanmu(giftConfig, giftDown.user.nickname);
        } else if (giftConfig != null && 1 == giftConfig.type) {
            int dispSysterm;
            // Show-time extension: the message's own delay when it is 0 or above, otherwise
            // ceil(0.003 × newCount × diamond). For example newCount 5 with diamond 100 gives
            // ceil(1.5) = 2 seconds.
            if (giftDown.appExtendDelayTime != null && giftDown.appExtendDelayTime.intValue() >= 0) {
                dispSysterm = giftDown.appExtendDelayTime;
            } else {
                dispSysterm = (int) Math.ceil(0.003 * giftDown.newCount.intValue() * giftConfig.diamond);
            }
            // Total display time adds 4 s to the extension by default, or the config's newShowTime
            // when it is positive; with an extension of 2 that is 6, or 5 when newShowTime is 3.
            int defaultShowTime = dispSysterm + 4;
            int showTime = giftConfig.newShowTime > 0 ? giftConfig.newShowTime + dispSysterm : defaultShowTime;
            // priority = count level + 2 goes into the constructor, but setPriority right after
            // replaces it with the config's priority.
            int lumpLevel = GiftLevelUtil.getLevel(giftDown.newCount);
            int priority = lumpLevel + 2;
            SlidGiftModel slidGiftModel = new SlidGiftModel(giftDown.user.uid.intValue()
                    , giftDown.user.nickname, UrlHelper.resolveImageUrl(giftDown.user.portrait)
                    , giftConfig.name, giftDown.attrId.intValue(), giftDown.combo.intValue()
                    , giftDown.count.intValue(), giftDown.newCount.intValue(), giftDown.newCombo.intValue()
                    , priority, showTime,
                    giftConfig.getImage(), giftConfig.isBigGift(), false, giftDown.luckyMulti, giftConfig.isLocal(), giftDown.count.intValue() * giftConfig.diamond, giftConfig.diamond, giftConfig.appColor);
            // appCardSingle is copied separately because the constructor does not take it.
            slidGiftModel.setPriority(giftConfig.priority);
            slidGiftModel.appCardSingle = giftConfig.appCardSingle;
            slidingGiftView.addGift(slidGiftModel);
        }
    }

    private GiftDanmuPresenter giftDanmuPresenter;

    /**
     * Queues a danmu for types 2 and 4; synchronized because socket handlers may call it from
     * other threads, and dropped after teardown or before the presenter exists.
     */
    private synchronized void enqueueGiftDanmu(GiftConfig giftConfig, String nickname) {
        if (!finishing && giftDanmuPresenter != null) {
            giftDanmuPresenter.enqueue(new GiftDanmuItem(giftConfig, nickname));
        }
    }

    /**
     * Kicked out by the gateway: the server message (or a default when empty) is shown as a long
     * toast and the activity finishes without closing the live.
     */
    @CallHandlerMethod
    public void onRecvKickout(KickoutNotify message) {
        ToastUtils.showLong(
                this,
                TextUtils.isEmpty(message.msg) ? "\u4f60\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55" : message.msg
        );
        finish();
    }

    /**
     * Posted 2 s after an ad starts loading to show the small container; exceptions are swallowed
     * so a torn-down view cannot crash the post.
     */
    private Runnable showHostWebRunnable = () -> {
        try {
            binding.layoutLive.webSmallContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    };

    /**
     * Round-robin over the room's text colours: with [A, B] the calls return A, B, A. Returns null
     * when the list is missing or empty.
     */
    private Integer nextTextColor() {
        if (optionalTextColors == null || optionalTextColors.isEmpty()) {
            return null;
        }
        // The index is wrapped before reading, so a list that shrank on a later RoomJoinResp
        // cannot overrun.
        if (textColorIndex >= optionalTextColors.size()) {
            textColorIndex = 0;
        }
        Integer result = optionalTextColors.get(textColorIndex);
        textColorIndex++;
        return result;
    }

    /**
     * Join result. A non-zero code shows a toast and finishes; otherwise room attributes, text
     * colours, online count and starlight are stored and pushed to the barrage.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp message) {
        // The failure path only finishes the activity and does not close the live on the server.
        if (message.code.intValue() != 0) {
            ToastUtils.show(this, "\u65e0\u6cd5\u8fdb\u5165\u76f4\u64ad");
            finish();
            return;
        }
        // roomAttr is what isFlagSet reads, so privilege checks require a successful join first.
        roomAttr = message.roomAttr;
        optionalTextColors = message.optionalTextColors;
        liveInfo.online = message.liveData.online;
        liveInfo.user.starlight = message.liveData.starlight;
        barragePresenter.updateLive(liveInfo);
    }


    /**
     * Room status push: online count (also setting bigAudience), and a status of 0 or below closes
     * the room through showClosedTitle with one text for -1 and below and another for 0.
     */
    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify message) {
        Logger.i(TAG, "Gateway.Event.LiveStatusChgNotify", new Object[0]);
        // 1000 online viewers is the threshold for creating a lottery.
        bigAudience = message.liveData.online.intValue() >= 1000;
        int status = message.liveData.status;
        // showClosedTitle runs once, so repeated closed statuses do not close again.
        if (status <= -1) {
            showClosedTitle("\u76f4\u64ad\u5df2\u88ab\u7981\u6b62");
        } else if (status == 0) {
            showClosedTitle("\u76f4\u64ad\u5df2\u7ed3\u675f");
        }

        liveInfo.online = message.liveData.online;
        liveInfo.user.starlight = message.liveData.starlight;
        barragePresenter.updateLive(liveInfo);

    }

    /**
     * Action 1 asks the anchor to re-push: a fresh push address is fetched and the stream
     * re-pushes with a toast; other actions are ignored.
     */
    @CallHandlerMethod
    public void onMessage(AnchorIndicateNotify message) {
        if (1 == message.action.intValue()){
            subscribe(ApiClient.getLiveApi().getLiveStream(0), response -> {
                response.assertSuccessful();
                // Skipped after the room closed (titleShown), without a stream presenter or when
                // the new address is empty.
                if (!titleShown && streamPresenter != null && response.getData() != null
                        && !TextUtils.isEmpty(((LiveStreamData) response.getData()).publish)) {
                    ToastUtils.show("\u5f53\u524d\u63a8\u6d41\u72b6\u51b5\u4e0d\u4f73\u6b63\u5728\u91cd\u65b0\u63a8\u6d41");
                    streamPresenter.rePush(((LiveStreamData) response.getData()).publish);
                }
            }, e -> {
                Logger.e(TAG, e);
            });
        }
    }

    /**
     * Mirrors the server's link state into the link panel: status 1 marks linking and, for type 2,
     * link state 1; any other status clears linking and sets state 0. Ignored before the link
     * panel exists.
     */
    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {

        if(linkBroadcast==null || linkPanel==null) return;

        if (linkBroadcast.status.intValue() == 1) {
            linkPanel.setLinking(true);

            if(linkBroadcast.type.intValue() == 2){
                setLinkState(1);
            }

        } else {
            linkPanel.setLinking(false);
            setLinkState(0);
        }
    }

    /**
     * Another anchor requests a gift PK; the apply dialog shows their user, title and time.
     */
    @CallHandlerMethod
    public void onMessage(LinkGiftPkApply linkGiftPkApply) {
        Logger.d(TAG,(Object)("LinkGiftPkApply:" + linkGiftPkApply));
        if(linkGiftPkApply == null) return;

        new GiftPkApplyDialog(this,linkGiftPkApply.applyUser,linkGiftPkApply.title,linkGiftPkApply.time).show();
    }

    /**
     * A refused PK request shows the rejecter's nickname in the formatted tip; messages without a
     * rejecter are ignored.
     */
    @CallHandlerMethod
    public void onMessage(LinkGiftPkRefuse linkGiftPkRefuse) {
        if(linkGiftPkRefuse==null || linkGiftPkRefuse.rejecter == null){
            return;
        }
        ToastUtils.show(String.format(getString(R.string.be_refuse_tips),linkGiftPkRefuse.rejecter.nickname));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPkSelectEvent event){
        startGiftPk(event.user);
    }

    /**
     * Created once with the PK container and the anchor's proto user; needs liveInfo.user, so only
     * after startLive.
     */
    private void initGiftPkHelper(){
        if(giftPkHelper == null){
            giftPkHelper = new GiftPkHelper(binding.layoutStream.giftPkContainer);
            giftPkHelper.setAnchor(UrlHelper.toProtoUser(liveInfo.user));
        }
    }

    /**
     * Starts a gift PK against otherSide: link state goes to 2 and the PK button hides until
     * LinkGiftPkEnd shows it again.
     */
    private void startGiftPk(la.ixlevel.live.proto.gateway.User otherSide){
        initGiftPkHelper();

        giftPkHelper.setOpponent(otherSide);

        setLinkState(2);
        setGiftPkVisibility(View.GONE);
    }

    /**
     * The PK button can only be shown while linked in gift-PK mode; outside that it is forced
     * gone. Showing starts the heartbeat animation and hiding ends it.
     */
    private void setGiftPkVisibility(int visibility){
        // 连麦中且礼物PK进行中才显示PK按钮
        if(streamPresenter != null && streamPresenter.isLinking() && streamPresenter.isGiftPk()){
            binding.layoutLive.btnGiftPk.setVisibility(visibility);
            if(visibility == View.VISIBLE) {
                startGiftPkAnim();
            }else{
                heartbeatAnimator.end();
            }
        }else{
            binding.layoutLive.btnGiftPk.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the heartbeat once: scaleX and scaleY go 1.0 to 1.15 and back, repeating forever, 500
     * ms per pass. It starts only when the button is visible and not already running.
     */
    private  void  startGiftPkAnim(){
        if(binding.layoutLive.btnGiftPk.getVisibility() == View.VISIBLE){
            if(heartbeatAnimator == null) {
                heartbeatAnimator = new AnimatorSet();
                // REVERSE with INFINITE repeats makes each pass grow and then shrink, so the
                // button pulses without jumps.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.layoutLive.btnGiftPk,"scaleX",1.0f,1.15f);
                scaleX.setRepeatMode(ObjectAnimator.REVERSE);
                scaleX.setRepeatCount(ObjectAnimator.INFINITE);

                ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.layoutLive.btnGiftPk,"scaleY",1.0f,1.15f);
                scaleY.setRepeatMode(ObjectAnimator.REVERSE);
                scaleY.setRepeatCount(ObjectAnimator.INFINITE);

                // play(...).with(...) runs both axes together, so the button scales evenly.
                heartbeatAnimator.setDuration(500).play(scaleX).with(scaleY);
                // Ending or cancelling puts the scale back to 1 so a hidden button does not stay
                // enlarged.
                heartbeatAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        binding.layoutLive.btnGiftPk.setScaleX(1f);
                        binding.layoutLive.btnGiftPk.setScaleY(1f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.layoutLive.btnGiftPk.setScaleX(1f);
                        binding.layoutLive.btnGiftPk.setScaleY(1f);
                    }
                });
            }
            if(!heartbeatAnimator.isStarted()){
                heartbeatAnimator.start();
            }
        }
    }

    /**
     * Ignored until the link panel exists.
     */
    private void setLinkState(int state){
        if(linkPanel!=null) linkPanel.setLinkState(state);
    }

    /**
     * Trumpet data from the user card: the panel is loaded with it and the input opens 300 ms
     * later; nothing happens before the live UI exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginRequestEvent.TrumpetEvent event) {
        if (null != chatPanel) {
            chatPanel.setTrumpetData(event.data);
            // The delay lets the panel apply the trumpet data before the input shows.
            binding.getRoot().postDelayed(() -> {
                chatPanel.showInput();
            }, 300);
        }
    }

    /**
     * Opens a red envelope dialog directly on the event's notify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedEnvelopeOpenEvent event) {
        RedEnvelopeDialog.create(this, event.notify).openDirectly().show();
    }

    /**
     * End of a gift PK: the PK button returns if still linked in PK mode and not already showing,
     * and a panel in state 2 drops back to 1.
     */
    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd linkGiftPkEnd) {
        //显示PK按钮
        if (streamPresenter != null && streamPresenter.isLinking() && streamPresenter.isGiftPk()
                && binding.layoutLive.btnGiftPk.getVisibility() != View.VISIBLE) {
            setGiftPkVisibility(View.VISIBLE);
        }

        // Only state 2 is changed, so ends that arrive in other states leave the panel alone.
        if(linkPanel!=null && linkPanel.getLinkState() == 2){
            setLinkState(1);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkAccept linkGiftPkAccept) {
        startGiftPk(linkGiftPkAccept.recipient);
    }

    /**
     * Incoming red envelope: shown as a dialog only for type 1, and never after teardown.
     */
    @CallHandlerMethod
    public void onMessage(RedEnvelopeNotify message){
        Logger.d(TAG, (Object) ("onMessage Gateway.Gift.RedEnvelopeIncoming:" + message));
        // isPrivateRoomCheck comes from the base class; when it returns true the envelope is
        // skipped.
        if (finishing || isPrivateRoomCheck()) {
            return;
        }

        if(message.type.intValue() == 1) {
            RedEnvelopeDialog.create(this, message).show();
        }
    }

    /**
     * Trumpet horn from the gateway. Type 2 horns with a category id are shown only when the id
     * equals this room's category ("29"); all others are shown.
     */
    @CallHandlerMethod
    public void onMessage(Horn message) {
        if (message != null) {
            HornModel horn = new HornModel.Builder()
                    .setType(1)
                    .setHorn(message)
                    .build();
            // The category is compared as text, so cid 29 matches "29".
            if (message.type != null && message.type == 2 && message.cid != null) {//指定分区弹幕加限制
                if (TextUtils.equals(getCategoryId(), "" + message.cid)) {
                    showHorn(horn);
                }
            } else {
                showHorn(horn);
            }

        }
    }

    @CallHandlerMethod
    public void onMessage(NoblemanRecommendNotify message) {
        if (message != null) {
            Logger.d("devtag", (Object) message.toString());
            HornModel horn = new HornModel.Builder()
                    .setType(2)
                    .setNoblemanRecommendNotify(message)
                    .build();
            showHorn(horn);
        }
    }

    /**
     * Makes the trumpet container visible if needed and queues the horn; the container hides
     * itself again when it reports it is free.
     */
    private void showHorn(HornModel model) {

        if (trumpetContainer.getVisibility() != View.VISIBLE) {
            trumpetContainer.setVisibility(View.VISIBLE);
        }
        trumpetContainer.show(model);
    }

    /**
     * Shared barrage broadcast; the receivers read the model from "intent_new_danmu_model".
     */
    public void sendDanmuBroadcast(NewDanmuSocketModel socketModel) {
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", socketModel);
        BroadcastSender.send(intent);
    }

    /**
     * Same payload under the special banner action, used for long-picture banners.
     */
    private void sendBannerBroadcast(NewDanmuSocketModel socketModel) {
        Intent intent = new Intent("BROAD_SPECAIL_BANNER");
        intent.putExtra("intent_new_danmu_model", socketModel);
        BroadcastSender.send(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlainEvent event) {


    }
    /**
     * A click on a user opens the user card for this room. The card asks back whether the user is
     * someone else and whether the anchor has privilege bit 4. Uses liveInfo.uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserClickEvent event){
        if(event.user!=null){
            new LoginRequestEvent(TakeActivity.this,event.user, liveInfo.uid, new LoginRequestEvent.Callback() {
                @Override
                public boolean isOtherUser(User receiver) {
                    return isNotSelf(receiver);
                }

                @Override
                public boolean hasPrivilege() {
                    // isFlagSet reads roomAttr, which exists only after a successful RoomJoinResp.
                    return isFlagSet();
                }
            },event.fromDanmu).show();
        }
    }

    /**
     * Opens a P2P IM dialog for the account the card asked for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginRequestEvent.OpenImEvent event){
        ImMessageDialog imMessageDialog = ImMessageDialog.newInstance(event.account, event.name, SessionTypeEnum.P2P);
        imMessageDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens the wallet for a result under RECHARGE_REQUEST_CODE, which onActivityResult forwards
     * as an event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeEvent event) {
        PageTracker.onClick(getString(R.string.page_click_gain), null, "diamond");
        startActivityForResult(MyMoneyActivity.newIntent(this), RECHARGE_REQUEST_CODE);
    }

    /**
     * Low balance asks for confirmation before opening the wallet; cancelling does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceLowEvent event) {
        subscribe(DialogUtil.confirm(this, "\u4f59\u989d\u4e0d\u8db3", "\u70b9\u51fb\u8df3\u8f6c\u5230\u5145\u503c\u9875\u9762", "\u7acb\u5373\u5145\u503c", "\u53d6\u6d88"),
                v -> {
                    PageTracker.onClick(getString(R.string.page_click_gain), null, "diamond");
                    startActivityForResult(MyMoneyActivity.newIntent(this), RECHARGE_REQUEST_CODE);
                }, throwable -> {
                });
    }


    /**
     * The link-anchor list fragment is added to frame_layout on first use, then only shown or
     * hidden; onBackPressed and startLinkRoom also hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkAnchorListEvent event){
        // When created, the add transaction is committed first, then the show or hide transaction
        // below.
        if(linkAnchorListFragment==null){
            linkAnchorListFragment = new LinkAnchorListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout,linkAnchorListFragment).commit();
        }

        if(event.show){
            getSupportFragmentManager().beginTransaction().show(linkAnchorListFragment).commit();
        }else {
            getSupportFragmentManager().beginTransaction().hide(linkAnchorListFragment).commit();
        }

    }

    /**
     * Registers for default-bus events, resumes the stream, keeps the screen on, resumes timers in
     * both web views and starts page tracking for whichever screen is visible. All of it is
     * skipped after teardown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The default EventBus is registered only while resumed; onPause unregisters it, so those
        // events are missed while paused.
        if (!finishing) {
            EventBus.getDefault().register(this);
            streamPresenter.resume();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The server hears about resume only when a live room exists.
            if(liveInfo != null)
                subscribe(ApiClient.getLiveApi().resumeLive());
            if (binding.layoutLive.webBig != null) {
                binding.layoutLive.webBig.onResume();
                binding.layoutLive.webBig.resumeTimers();
            }
            if (binding.layoutLive.webSmall != null) {
                binding.layoutLive.webSmall.onResume();
                binding.layoutLive.webSmall.resumeTimers();
            }
            // Page tracking checks the setup screen first, then the finish page; otherwise the
            // live page is tracked with user, room number and category 29.
            if (binding.layoutSetup.getRoot().getVisibility() == View.VISIBLE) {
                PageTracker.onPageStart(getString(R.string.page_broadcast_setting_vertical));
            } else if (binding.layoutFinish.getRoot().getVisibility() == View.VISIBLE) {
                PageTracker.onPageStart(getString(R.string.page_broadcasting_vertial_finsh));
            } else {
                PageTracker.setUserId("" + UserInfoCache.getUid());
                PageTracker.setRoomNumber("" + UserInfoCache.getRoomNumber());
                PageTracker.setCategoryId("29");
                PageTracker.onPageStart(getString(R.string.page_broadcast_vertical));
            }
        }
    }

    /**
     * Ends page tracking for the visible screen, pauses web views, unregisters the default bus and
     * drops keep-screen-on. The stream and server live are paused only while still broadcasting.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (binding.layoutSetup.getRoot().getVisibility() == View.VISIBLE) {
            PageTracker.onPageEnd(getString(R.string.page_broadcast_setting_vertical));
        } else if (binding.layoutFinish.getRoot().getVisibility() == View.VISIBLE) {
            PageTracker.onPageEnd(getString(R.string.page_broadcasting_vertial_finsh));
        } else {
            PageTracker.onPageEnd(getString(R.string.page_broadcast_vertical));
            PageTracker.setUserId("-1");
            PageTracker.setRoomNumber("-1");
            PageTracker.setCategoryId("-1");
        }

        // Web view pause errors are ignored so that unregistering below still happens.
        try {
            if (binding.layoutLive.webSmall != null) {
                binding.layoutLive.webSmall.onPause();
                binding.layoutLive.webSmall.pauseTimers();
            }
            if (binding.layoutLive.webBig != null) {
                binding.layoutLive.webBig.onPause();
                binding.layoutLive.webBig.pauseTimers();
            }
        } catch (Exception e) { /* ignore */}
        // Unregistered even after teardown, matching the register in onResume, which ran earlier
        // in the same foreground period.
        EventBus.getDefault().unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // After teardown the stream is already released, so it is not paused again.
        if (!finishing) {
            streamPresenter.pause();
            if (liveInfo != null) {
                subscribe(ApiClient.getLiveApi().pauseLive());
            }
        }
    }

    /**
     * One-time teardown shared by closeLiveRoom and onDestroy; the finishing flag makes the second
     * call do nothing.
     */
    private void releaseLive() {
        // Setting finishing first also stops gift danmu, red envelopes and pause/resume from
        // touching the released objects.
        if(finishing) return;
        finishing = true;
        NIMClient.toggleNotification(true);
        if(barragePresenter!=null) {
            barragePresenter.release();
        }
        if(chatPanel != null) {
            chatPanel.release();
        }
        if(bottomBarPresenter!=null) {
            bottomBarPresenter.release();
        }
        if (streamPresenter != null) {
            streamPresenter.pause();
            streamPresenter.release();
        }
        if(giftPkHelper!=null){
            giftPkHelper.release();
        }
        if (null != nobleBadgeSpan) {
            nobleBadgeSpan.recycle();
        }
        if (null != nobleGifSpan) {
            nobleGifSpan.recycle();
        }
        nobleBadgeSpan = null;
        nobleGifSpan = null;

        // Web views are removed from their containers before destroy.
        if(binding.layoutLive.webSmallContainer!=null) binding.layoutLive.webSmallContainer.removeAllViews();
        if(binding.layoutLive.webBigContainer!=null) binding.layoutLive.webBigContainer.removeAllViews();

        if(binding.layoutLive.webSmall!=null) binding.layoutLive.webSmall.destroy();
        if(binding.layoutLive.webBig!=null) binding.layoutLive.webBig.destroy();

        // Unregistering here stops socket handlers from reaching released views;
        // redEnvelopeReceiver is not removed here.
        SocketThreadController.getInstance().unregisterHandler(this);
        SocketThreadController.getInstance().unregisterHandler(bannerReceiver);
        if(rectifyHelper!=null) rectifyHelper.release();
        FrameApplication.getTopEventBus().unregister(this);
        if(broadcastReceiver!=null) broadcastReceiver.unregister();
        // The leave request is sent only if a room was started.
        if (liveInfo != null) {
            SocketSender.send(new RoomLeaveReq(Integer.valueOf(liveInfo.uid)));
        }
        MemoryUtil.release();
    }

    /**
     * String events: "Event_RePush" asks to re-push (ending any link first),
     * "Event_RePush_Complete" finishes it and "Event_RePush_Fail" hides the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        if (str != null && "Event_RePush".equals(str)) {
            String trmpMsg = null;
            // The confirmation text differs when a link is active, since confirming ends the link.
            if (streamPresenter.isLinking()) {
                trmpMsg = "\u5237\u65b0\u91cd\u63a8\u9700\u8981\u65ad\u5f00\u8fde\u9ea6\uff0c\u5e76\u4f7f\u76f4\u64ad\u95f4\u5904\u4e8e\u77ed\u6682\u5237\u65b0\u91cd\u8fde\u72b6\u6001\u3002\u786e\u5b9a\u64cd\u4f5c\uff1f";
            } else {
                trmpMsg = "\u5237\u65b0\u91cd\u63a8\u4f1a\u9020\u6210\u76f4\u64ad\u95f4\u77ed\u6682\u5237\u65b0\u91cd\u8fde\u72b6\u6001\uff0c\u786e\u5b9a\u64cd\u4f5c\uff1f";
            }

            DialogUtil.choose(TakeActivity.this, trmpMsg).subscribe(integer -> {
                // DialogUtil.choose emits -1 for the confirm button; any other value cancels.
                if (-1 == integer.intValue()) {//-1 是确定
                    if (streamPresenter.isLinking()) {
                        streamPresenter.stopLink(true);
                    }
                    showProgress(true);
                    subscribe(ApiClient.getLiveApi().getLiveStream(0), response -> {
                        response.assertSuccessful();
                        streamPresenter.rePush(((LiveStreamData) response.getData()).publish);
                    }, throwable -> {
                    });
                    // rePushing is set right after the address request is sent, so a complete
                    // event that arrives afterwards is treated as this re-push.
                    rePushing = true;
                    subscribe(ApiClient.getLiveApi().startRePush());
                }
            });
        }
        // Checked separately from the first block, so completion and failure events are handled
        // whatever the first string was.
        if ("Event_RePush_Complete".equals(str)) {
            handleRePushComplete();
        } else if ("Event_RePush_Fail".equals(str)) {
            showProgress(false);
        }
    }

    /**
     * Acts only on re-pushes started here: shows a toast, hides the progress on the main thread,
     * tells the server and clears the flag.
     */
    public void handleRePushComplete() {
        if (rePushing) {
            ToastUtils.show("\u5df2\u5b8c\u6210\u91cd\u63a8");
            // The hide goes through a main-thread observable because the complete event may arrive
            // on another thread.
            Observable.just(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showProgress);
            subscribe(ApiClient.getLiveApi().finishRePush());
            rePushing = false;
        }
    }

    /**
     * Showing always dismisses the previous dialog first, so at most one progress dialog is up.
     */
    public void showProgress(boolean isShow) {
        if (isShow) {
            dismissProgress();
            progressDialog = new CustomProgressDialog(this);
            progressDialog.show();
        } else {
            dismissProgress();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Releases the live (a no-op after closeLiveRoom), re-enables IM notifications, frees the
     * share SDK and removes every pending uiHandler message, which also stops lottery polling.
     */
    @Override
    public void onDestroy() {
        releaseLive();

        NIMClient.toggleNotification(true);
        UMShareAPI.get(this).release();
        // A null token removes all callbacks and messages, including the delayed lottery tip.
        uiHandler.removeCallbacksAndMessages(null);
        // A tip still showing at destroy is marked as seen, as if it had been dismissed.
        if (lottoTipShowing) {
            PreferenceUtil.getInstance().put("first_lotto_tip_ver", false);
        }
        if(giftDanmuPresenter!=null) {
            giftDanmuPresenter.release();
        }
        super.onDestroy();
    }

    /**
     * A room reload runs the full three-request lottery load again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomReloadEvent event) {
        loadLotteryStatusAll();
    }

    /**
     * Close asks for confirmation before surrendering the PK; otherwise the apply dialog opens for
     * the given uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPkToggleEvent toggle){
        if(toggle.close){//发送结束游戏请求
            subscribe(DialogUtil.choose(this, R.string.link_gift_pk_close_tip, R.string.surrender, R.string.cancel)
            , btn -> {
                // -1 is the surrender button; cancel keeps the PK running.
                if (-1 == btn.intValue()) {//-1 是确定
                    surrenderGiftPk();
                }
            });
        }else {
            openGiftPkApply(toggle.uid);
        }
    }

    /**
     * Any open PK dialog is dismissed first, so only one dialog shows, for the latest uid.
     */
    private void openGiftPkApply(int uid) {

        if(giftPkDialog!=null && giftPkDialog.isShowing()){
            giftPkDialog.dismiss();
            giftPkDialog = null;
        }

        giftPkDialog = new GiftPkDialog(this, uid);
        giftPkDialog.show();
    }

    /**
     * Surrenders to the current opponent; does nothing before the helper exists, and errors go to
     * ErrorHandler.
     */
    private void surrenderGiftPk() {
        if(giftPkHelper==null) return;

        ApiClient.getLiveApi().surrenderGiftPk(giftPkHelper.getOpponent()
                .uid.intValue()).subscribe(BaseResponse::assertSuccessful, ErrorHandler::handle);
    }

    /**
     * State 2 joins the room again; POSTING delivers on the posting thread, and joinRoom is safe
     * before the live starts.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SocketStateEvent event) {
        if (event.state == 2) {
            joinRoom();
        }

    }

    /**
     * Routes the event to showUserCard, which opens the red envelope send dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowUserCardEvent event) {
        showUserCard();
    }

    /**
     * Passes the requested visibility to the bottom bar's gift bag; needs the bottom bar from
     * initRoomUi.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomVisibilityEvent event){
        if(event != null){
            showGiftBagTop(event.getVisibility());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event){
        showShareDialog();
    }

    /**
     * Stops an active link locally and resets the link, chat and PK state; does nothing when not
     * linked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkStopEvent event){
        if (streamPresenter != null && streamPresenter.isLinking()) {
            streamPresenter.stopLink(true); //停止连麦
            resetLinkState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetLinkEvent event){
        resetLinkState();
    }


    /**
     * Returns every link-related piece to "not linked": panel state 0, chat panel link reset, PK
     * helper unlinked and PK button hidden.
     */
    private void resetLinkState(){
        if(linkPanel!=null){//设置未连麦状态
            linkPanel.setLinkIn(null);
            linkPanel.setLinking(false);
            setLinkState(0);
        }

        if(chatPanel!=null)chatPanel.resetLink();

        if(giftPkHelper!=null){//设置未礼物连麦状态
            giftPkHelper.setLinking(false);
        }
        setGiftPkVisibility(View.GONE);//隐藏PK 按钮
    }

    /**
     * Anchor starts a link. Delivered on a background thread; it first requests camera, audio and
     * audio-settings permissions, and a refusal does nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LinkRequestEvent event) {
        // Every permission must be granted before the link request goes out.
        subscribe(requestRuntimePermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS}),granted -> {
            if (granted) {
                // Only one link at a time; an existing link stops this one with a toast.
                if (streamPresenter != null && streamPresenter.isLinking()) {
                    ToastUtils.show(this, "\u6b63\u5728\u8fde\u9ea6\u4e2d\uff0c\u8bf7\u5148\u7ed3\u675f\u5f53\u524d\u8fde\u9ea6");
                    return;
                }
                subscribe(ApiClient.getLiveApi().createLink(event.user.uid,event.type),response -> {
                    // Code 2035 opens the error dialog with the appeal option instead of failing;
                    // other results must succeed and start the link as its creator.
                    if (2035 == response.getCode()) {
                        showLinkError(response.getMessage());
                    }else{
                        response.assertSuccessful();
                        ((LinkRoomData) response.data).user = event.user;
                        startLinkRoom((LinkRoomData) response.data,true,event.type);
                    }
                }, throwable -> {
                    Logger.e(TAG, throwable);
                    ErrorHandler.handleError(throwable, "\u8fde\u9ea6\u5f00\u542f\u5931\u8d25");
                    LogCollector.getInstance().record(TAG + ", [createLink], Anchor create linking failed, throwable: " + throwable);
                });
            }
        });
    }

    /**
     * Shows the server's tip, or the default text when empty, with an appeal button; -1 opens the
     * appeal page.
     */
    private void showLinkError(@Nullable String tips) {
        final String defMsg = getString(R.string.link_forbid_tip);
        String msg = TextUtils.isEmpty(tips) ?defMsg:tips;
        subscribe( DialogUtil.choose(this, msg, getString(R.string.get_on_appeal), getString(R.string.cancel)), integer -> {
            if (integer.intValue() == -1) {// -1 是确定
                AppealHelper.open(this);
            }
        });
    }

    /**
     * Starts the stream side of a link on a background thread, then shows the PK button on the UI
     * thread for type 2. The panel, anchor list and PK helper are updated right away, without
     * waiting for the stream.
     */
    private void startLinkRoom(final LinkRoomData linkRoomData,boolean isCreated,int type){
        // startLink runs off the main thread; only the PK button change goes back to it.
        ThreadUtils.runInBackground(()->{
            streamPresenter.startLink(linkRoomData,isCreated,type == 2);

            ThreadUtils.runOnUiThread(()->{
                if(type == 2){
                    setGiftPkVisibility(View.VISIBLE);
                }
            });
        });

        // The panel records who is linked and marks linking; only type 2 links move it to state 1.
        if(linkPanel !=null) {
            linkPanel.setLinkIn(new LinkInModel(linkRoomData.user,type));

            linkPanel.setLinking(true);
            if (type == 2) {
                setLinkState(1);
            }
        }

        //隐藏主播列表
        if(linkAnchorListFragment!=null){
            getSupportFragmentManager().beginTransaction().hide(linkAnchorListFragment).commit();
        }

        if(giftPkHelper!=null){
            giftPkHelper.setLinking(true);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyEvent event) {

    }
    /**
     * Shares the running live with its title, position and topics; without a live room it emits
     * false.
     */
    private Observable<Boolean> shareLive(SHARE_MEDIA shareKey) {
        return null == liveInfo?
                Observable.just(false)
                : buildShareObservable(shareKey, liveInfo.title, liveInfo.position, liveInfo.topicNames, null);
    }

    /**
     * Builds share data for a live room and runs create-action, attach-image and share in
     * sequence. A null channel emits null at once, which the start flow treats as "no share".
     */
    private Observable<Boolean> buildShareObservable(SHARE_MEDIA shareKey, String content, String value2,
                                                     List<String> value,String liveKey) {
        // Observable.just(null) is allowed in this RxJava version and emits one null item.
        if (null == shareKey) {
            return Observable.just(null);
        }
        // Before the live exists a temporary Live is filled from the setup values so the share can
        // be sent during the start flow.
        Live room = this.liveInfo;
        if (null == room) {
            room = new Live();
            room.title = content;
            room.livekey = liveKey;
            room.city = value2;
            room.topicNames = value;
            room.user = UserInfoCache.getCurrentUser();
        }
        // The category id is converted with Integer.valueOf and the second argument is the
        // platform that matches the channel.
        return ShareChannels
                .buildShareData(Integer.valueOf(room.categoryId),
                        ShareChannels.toPlatform(shareKey),
                        0, room)
                .flatMap(shareData -> {
                    return ShareChannels.createAction(this,shareKey,shareData);
                })
                .flatMap(action -> {
                    return ImageLoader.attachImage(this, action, UserInfoCache.getCurrentUser().getSmallestPortraitUri());
                })
                .flatMap(shareAction -> {
                    return ShareChannels.share(this, shareAction);
                });
    }

    /**
     * Compares uid with the cached user id; used by the user card to tell others from the anchor.
     */
    public boolean isNotSelf(User receiver) {
        return receiver.uid != UserInfoCache.getUid();
    }

    /**
     * Tests bit 4 of the room privileges: priv 6 gives true, priv 3 false. Needs roomAttr from
     * RoomJoinResp.
     */
    private boolean isFlagSet() {
        return (roomAttr.priv.intValue() & 4) > 0;
    }

    /**
     * Lets the chat panel react before the activity finishes, for every finish path.
     */
    @Override
    public void finish() {
        if(chatPanel!=null) chatPanel.onFinish();
        super.finish();
    }

    /**
     * Reads the weekly-star rank only when the feature flag is on; the score gap is truncated to
     * int.
     */
    private void fetchWeeklyStar() {
        if (CacheManager.getInstance().weeklyStarEnabled) {
            subscribe(ApiClient.getConfigApi().getWeeklyStarRank(getRoomIdInt())
                    , weeklyStar -> {
                        if (weeklyStar.data != null) {
                            // A response without data leaves the rank unchanged, and errors are
                            // ignored.
                            setWeeklyRank(weeklyStar.data.rankNum, (int) weeklyStar.data.gap);
                        }
                    }
                    , throwable -> {
                    });
        }
    }

    /**
     * Dispatches the actions registered in onCreate; actions without a case are ignored.
     */
    @Override
    public void onBroadcastReceived(final String action, final Intent data) {
        switch (action) {
            case "ACTION_REFRESH_MEDAL_STATUS":
                fetchMedalStatus();
                break;
            case "BROAD_GET_ROOM_FANS_MEDAL":
                fetchRoomFansMedal();
                break;
            case "BROAD_REFRESH_COLOR_DANMU":
                refreshDanmuColor();
                break;

            // A connectivity change shows the shared network dialog with this activity as its
            // callback, so its choices call onExitLive and the other LiveStartCallback methods;
            // the dialog is created on first use.
            case "android.net.conn.CONNECTIVITY_CHANGE":
                if (!isFinishing()) {
                    LoginPromptDialog loginPromptDialog = LoginPromptDialog.getInstance();
                    loginPromptDialog.fromLive = true;
                    if (loginPromptDialog.networkDialog == null) {
                        loginPromptDialog.networkDialog = new NewRemindNetworkDialog();
                    }
                    loginPromptDialog.networkDialog.setCallback(TakeActivity.this);
                    loginPromptDialog.show(TakeActivity.this, getSupportFragmentManager());
                }
                break;

            // After a noble purchase, trumpet counts are refetched 2 s later with the forced flag.
            case "BROAD_OPEN_NOBLE_SUCCESS":
                ThreadUtils.postDelayed(() -> {
                    refreshTrumpetCount(true);
                }, 2000);
                break;

        }
    }

    /**
     * Stores the score gap and updates the rank text when the rank changed.
     */
    public void setWeeklyRank(int rank, int scoreDiff) {

        this.weeklyScoreDiff = scoreDiff;
        updateWeeklyRankView(rank);
    }



    /**
     * 更新周星排名
     */
    private void updateWeeklyRankView(int rankNumber) {
        // Unchanged ranks leave the view as it is.
        if (weeklyRank != rankNumber) {
            weeklyRank = rankNumber;
            // The layout is made visible for positive ranks or -1; other values leave its
            // visibility as it was.
            if (weeklyRank > 0 || weeklyRank == -1) {
                binding.layoutLive.layoutTopBar.weeklyStarLayout.setVisibility(View.VISIBLE);
            }
            binding.layoutLive.layoutTopBar.weeklyStarText.setGravity(Gravity.CENTER);
            binding.layoutLive.layoutTopBar.weeklyStarText.setText(rankText());
        }
    }

    /**
     * Rank label: the prefix, then "99+" for ranks above 99 or -1, otherwise the number; rank 7
     * ends in "7" and 120 in "99+".
     */
    private String rankText() {
        StringBuilder result = new StringBuilder("\u5468\u6392\u540d:");
        if (weeklyRank > 99 || weeklyRank == -1) {
            result.append("99+");
        } else {
            result.append(weeklyRank);
        }
        return result.toString();
    }

    /**
     * Always ends with a new popup; any open one is dismissed and replaced.
     */
    private void toggleWeeklyStarPopup() {
        if (weeklyStarPopup == null) {
            showWeeklyStarPopup();
        } else {
            weeklyStarPopup.dismiss();
            weeklyStarPopup = null;
            showWeeklyStarPopup();
        }
    }

    private void showWeeklyStarPopup() {
        String uid = liveInfo == null ? "" : "" + liveInfo.uid;
        // The popup height is 46 × 30 = 1380, and the page URL gets the uid appended as room id.
        weeklyStarPopup = new ProfilePopup(this, binding.getRoot(), 46 * 30);
        weeklyStarPopup.load(UrlUtils.appendRoomId(ApiUrls.H5.WEEKLY_STAR_URL + "?type=HPView", uid), uid, true);
    }

    private ImageButton weeklyStarButton;

    /**
     * Exit chosen in the network dialog closes the live room as the exit button would.
     */
    @Override
    public void onExitLive() {
        closeLiveRoom();
    }

    /**
     * Continue, retry and cancel leave the broadcast as it is.
     */
    @Override
    public void onContinueLive() {
    }

    @Override
    public void onRetryLive() {
    }

    @Override
    public void onCancelRemind() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    /**
     * 顶部排行
     */
    private View.OnClickListener rankClickListener = v -> {
        // Only the weekly-star area has a case; other ids are ignored.
        switch (v.getId()) {
            case R.id.view_weekly_star_click:
                toggleWeeklyStarPopup();
                break;
            default:
                break;
        }
    };

    private Runnable rankScrollRunnable = () -> {
        binding.layoutLive.layoutTopBar.weeklyStarText.setVisibility(View.VISIBLE);
        startRankScroll();
        this.rankScrollCount--;
    };

    private LinearInterpolator scrollInterpolator;

    /**
     * Scrolls the rank text across the top bar: it starts one container width to the right and
     * moves left to minus its own width. The duration is 30 ms per dp of container width plus text
     * width, so 200 dp takes 6000 ms.
     */
    private void startRankScroll() {
        if (binding.layoutLive.layoutTopBar.weeklyStarText == null || binding.layoutLive.layoutTopBar.weeklyStarScroll == null) {
            return;
        }

        // The start position is the scroll container's full width, so the text enters from the
        // right edge.
        binding.layoutLive.layoutTopBar.weeklyStarText.setTranslationX(binding.layoutLive.layoutTopBar.weeklyStarScroll.getWidth());

        if (scrollInterpolator == null) {
            scrollInterpolator = new LinearInterpolator();
        }

        // left and textWidth both read the text's width, so the end point equals one text width
        // past the left edge.
        int left = binding.layoutLive.layoutTopBar.weeklyStarText.getWidth();
        int textWidth = binding.layoutLive.layoutTopBar.weeklyStarText.getWidth();
        int moved = DimenUtil.px2dp(binding.layoutLive.layoutTopBar.weeklyStarScroll.getWidth() + textWidth);
        // px2dp is applied before the multiplication, so the speed stays the same across screen
        // densities.
        int time = moved * 30;
        binding.layoutLive.layoutTopBar.weeklyStarText.animate()
                .setListener(rankAnimListener)
                .setInterpolator(scrollInterpolator)
                .translationX(-left)
                .setDuration(time)
                .start();
    }

    /**
     * Remaining restarts for the rank scroll; decremented once per restart.
     */
    private int rankScrollCount = 2;
    private AnimatorListenerAdapter rankAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Keeps restarting while the counter is 0 or more; from 2, with no other decrement,
            // three more passes run. The text is then put back centred with its label and the
            // interpolator is reset.
            if (rankScrollCount >= 0) {
                startRankScroll();
                rankScrollCount--;
            } else {
                binding.layoutLive.layoutTopBar.weeklyStarText.setTranslationX(0);
                binding.layoutLive.layoutTopBar.weeklyStarText.setText(rankText());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.layoutLive.layoutTopBar.weeklyStarText.getLayoutParams();
                params.gravity = Gravity.CENTER;
                binding.layoutLive.layoutTopBar.weeklyStarText.setLayoutParams(params);
                scrollInterpolator = null;
            }

        }
    };
    private static final String PREF_LOT_TIP = "first_lotto_tip_ver";
    /**
     * Main-thread handler for the delayed tip and lottery polling; onDestroy removes all its
     * messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Auto-dismisses the first-time tip after 10 s and marks it as seen.
            if (msg.what == LOTTO_TIP_MSG && lottoTipPopup != null) {
                lottoTipPopup.dismiss();
                lottoTipShowing = false;
                PreferenceUtil.getInstance().put(PREF_LOT_TIP, false);
            }
            // Each verify poll may schedule the next one, so polling continues until the audit is
            // no longer 0.
            if (msg.what == LOTTERY_START_MSG) {
                loadLotteryStatus();
            }
            if (msg.what == LOTTERY_FETCH_MSG) {
                refreshLotteryState();
            }
        }
    };


    /**
     * Hides the room overlays while the panel is dragged open and restores them when it closes.
     */
    private ChatPanel.PanelListener panelListener = new ChatPanel.PanelListener() {
        @Override
        public void onPanelShown(boolean dragged) {
            // A dragged panel hides the barrage, top bar, small web view, overlay, colour danmu,
            // sliding gifts and hearts.
            if (dragged) {
                barragePresenter.hide();
                binding.layoutLive.layoutTopBar.getRoot().setVisibility(View.GONE);
                binding.layoutLive.webSmall.setVisibility(View.GONE);
                binding.layoutLive.layoutOverlay.setVisibility(View.GONE);
                showingDanmuView.setVisibility(View.GONE);
                slidingGiftView.setVisibility(View.GONE);
                drawerView.setVisibility(View.GONE);
            } else {
                barragePresenter.show();
                binding.layoutLive.layoutTopBar.getRoot().setVisibility(View.VISIBLE);
                binding.layoutLive.webSmall.setVisibility(View.VISIBLE);
                binding.layoutLive.layoutOverlay.setVisibility(View.VISIBLE);
                // The colour danmu view is made visible only when it is GONE, so any other hidden
                // state it was put in is left as it is.
                if(showingDanmuView.getVisibility()==View.GONE)
                showingDanmuView.setVisibility(View.VISIBLE);
                slidingGiftView.setVisibility(View.VISIBLE);
                drawerView.setVisibility(View.VISIBLE);
            }
        }
    };

}
