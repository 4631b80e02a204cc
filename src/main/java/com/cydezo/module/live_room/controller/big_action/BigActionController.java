/*
 * Shows a big-action web page over a live room and answers the page's bridge calls. A position
 * request goes to the presenter, which calls showBigAction with the loaded model. That call
 * inflates the web view once, loads a URL built from the action link plus the room and category
 * ids, and shows the page only when no portal is showing and the display location allows the
 * current orientation. The page can share, resize its view, ask for the room or category id, or
 * close itself, which destroys the web view for good. View and leave events go to analytics.
 */
package com.cydezo.module.live_room.controller.big_action;

import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;

import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.sharepanel.VerScreenSharePopWindow;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.action.base.filter.BitMaskMatcher;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.bridge.RoomSize;
import com.cydezo.module_live_room.R;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class BigActionController extends BaseController<BigActionContract.BigActionPresenterContract> implements BigActionContract.BigActionView {

    /**
     * Holds the web view layout until first use; it is set to null once inflated, so a null stub
     * means inflation has already happened.
     */
    private ViewStub webStub;
    /**
     * Null until the first usable model is shown, and null again after roomClose; every use below
     * checks for null.
     */
    private QMWebView webView;
    /**
     * Location value from the last shown model, read by canShowWeb; it stays 0 until a model
     * arrives.
     */
    private int displayLocation;
    /**
     * Orientation flag last passed to onAttachedChanged; canShowWeb uses it only for the game live
     * activity.
     */
    private boolean landscape;
    /**
     * Dispatcher bound to the web view's bridge and to this controller; it is released in
     * onDestroy.
     */
    private BridgeMethodDispatcher bridgeHandler;
    private RoomViewModel roomViewModel;
    /**
     * 显示状态已关闭
     */
    private boolean closed;

    private final String tag = getClass().getSimpleName();

    public BigActionController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
        // The lookup is scoped to the activity, so the presenter, which fetches the model through
        // the same activity, gets this same RoomViewModel.
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
    }

    @Override
    public void initViews() {
        // Only the stub is looked up here; the web view is inflated on the first showBigAction
        // that has a usable link.
        webStub = findView(R.id.vs_big_action);
    }

    @Override
    public void autoBindPresenter() {
        new BigActionPresenter(this);
    }

    @Override
    public void onVisibilityChanged2(boolean isVisible) {

    }

    @Override
    public void onParentHiddenChanged(boolean isWindowHide) {

    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {

    }

    @Override
    public void onHiddenChanged(boolean hide) {

    }

    @Override
    public void onAttachedChanged(boolean landscape) {
        super.onAttachedChanged(landscape);
        // The flag must be stored before canShowWeb runs below, because that check reads it.
        this.landscape = landscape;
        if (webView != null) {
            PortalContract.PortalView findPortalView = findService(PortalContract.PortalView.class);
            // Re-checked on every attach change. The view is visible only when the location allows
            // the orientation and a portal service exists and is not showing, so a missing portal
            // service hides the view here, unlike in showBigAction.
            if (canShowWeb() && findPortalView != null && !findPortalView.isPortalShowing()) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBigActionPosition(int actionId, int localId) {
        // The result of the request comes back through showBigAction.
        presenter.onBigActionRequest(actionId, localId);
    }

    @SuppressWarnings(value = {"unchecked", "deprecation"})
    @Override
    public void showBigAction(final BigActionModel actionModel) {
        // A model without data or link is dropped before the stub is inflated, so no web view is
        // created for it.
        if (actionModel.data == null || TextUtils.isEmpty(actionModel.data.link)) {
            return;
        }
        // On the first usable model: inflate once, make the page background transparent, register
        // RoomSize as the payload type for roomResize calls, and bind the bridge dispatcher to
        // this controller.
        if (webStub != null) {
            webStub.inflate();
            webStub = null;
            webView = findView(R.id.web_big_action);

            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBridgeInterface().registerType("roomResize", RoomSize.class);
            bridgeHandler = new BridgeMethodDispatcher(webView.getBridgeInterface(), this);
        }
        // Null after roomClose, and the stub is already gone by then, so every later model is
        // dropped.
        if (webView == null) {
            return;
        }
        if (actionModel.data == null || TextUtils.isEmpty(actionModel.data.link)) {
            return;
        }
        // Stored before the visibility check, because canShowWeb reads it.
        this.displayLocation = actionModel.data.display_location;
        String bigActionUrl = actionModel.data.link;
        String complete = UrlHelper.buildRoomCidUrl(bigActionUrl, roomViewModel.getRoomId() + "", roomViewModel.getCategoryId() + "");
        webView.loadUrl(complete);
        PortalContract.PortalView findPortalView = findService(PortalContract.PortalView.class);
        // Read as (portal exists and is showing) or (location rejects the current orientation). In
        // either case the page still loads but stays hidden, and no view event is sent.
        if (findPortalView != null && findPortalView.isPortalShowing() || !canShowWeb()) {
            webView.setVisibility(View.GONE);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        // The view event is sent only when the page is actually made visible.
        reportEvent(actionModel.data.link, "view");
    }

    /**
     * True only when the location matches the orientation code and the screen is not a game live
     * room in landscape. Example: a landscape device configuration gives code 2, so
     * displayLocation must match 2; in a GameLiveActivity with landscape true the result is false
     * whatever the location value.
     */
    private boolean canShowWeb() {
        BitMaskMatcher locationMatcher = new BitMaskMatcher(displayLocation);
        int landscape2 = Configuration.ORIENTATION_LANDSCAPE;
        int currentOrientation = getContext().getResources().getConfiguration().orientation;
        int currentFullLand = 1;//普通直播间竖屏
        if (landscape2 == currentOrientation) {
            currentFullLand = 2;//普通直播间横屏
        }
        int gameFullLand = 0;//游戏直播间竖屏
        if (getActivityController() instanceof GameLiveActivity && this.landscape) {
            gameFullLand = 1;//游戏直播间横屏
        }
        return locationMatcher.matches(currentFullLand) && gameFullLand == 0;
    }

    @Override
    public void onShow() {
        // A closed page or a rejected orientation keeps the view hidden; unlike onAttachedChanged,
        // this check does not consult the portal.
        if (!closed && webView != null && canShowWeb()) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideWeb() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    @HandlerRegister("invokeNativeShare")
    public void shareNatively(final Envelope<ShareModel> envelope) {
        // A missing payload gets code 300 and no share window is opened.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "data empty");
            return;
        }
        ShareContent content = ShareHelper.createShareInfo(envelope.value.title, envelope.value.desc, envelope.value.link, envelope.value.imgUrl, R.drawable.ic_launcher);
        // The page is answered from the share callbacks: 1 for success and 0 for failure or
        // cancel, all with code 200. onStart sends no reply.
        new VerScreenSharePopWindow(content, getActivityController(), new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                envelope.callback.respond(1, 200, "success");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                envelope.callback.respond(0, 200, "fail");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                envelope.callback.respond(0, 200, "cancel");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }

    @HandlerRegister("shareApp")
    public void shareApp(final Envelope<ShareModel> envelope) {
        // Delegates entirely to ShareUtil, which receives the envelope so it can reply to the
        // page.
        ShareUtil.share(getActivityController(), envelope);
    }

    @HandlerRegister("roomClose")
    public void closeRoom(@SuppressWarnings("rawtypes") final Envelope envelope) {
        // Already closed, or never inflated: the page is still answered with code 200.
        if (webView == null) {
            envelope.callback.respond(null, 200, null);
            return;
        }
        // The URL is read before the view is destroyed, because the leave event needs it after
        // webView is nulled.
        final String url = webView.getUrl();
        // Setting closed keeps onShow from showing the layer again; the reply is sent before
        // teardown.
        closed = true;
        envelope.callback.respond(null, 200, null);
        webView.setVisibility(View.GONE);
        ViewParent parent = webView.getParent();
        // The view is detached from its parent before it is destroyed, so the layout no longer
        // holds it.
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroyWebView();
        webView = null;
        reportEvent(url, "leave");
    }

    /**
     * 发送大动作统计事件
     *
     * @param url    发送统计事件所依赖的链接
     * @param action 事件对应的动作
     */
    private void reportEvent(@NonNull String url, @NonNull String action) {
        // The event id is the same for view and leave; the decorator fills in the action and URL
        // when the analytics client processes the event.
        AnalyticsClient.getInstance().trackEvent(3613,
                new BigActionLogEventDecorator(action, url));
    }

    /**
     * 构建数据埋点所需的{@link LogEventModel}
     *
     * @param action 本次大动作事件
     * @param url    本次回调的url
     * @param eventModel 需装饰的数据埋点模型
     * @return 可统计的事件模型
     */
    final static LogEventModel buildLogEvent(@NonNull String action, @NonNull String url, LogEventModel eventModel) {
        // Changes and returns the same model. eventId becomes the action, such as view or leave,
        // and url gets a fixed prefix, so a page URL u becomes m.streaming.example/act/big_act/u.
        eventModel.eventId = action;
        eventModel.url = "m.streaming.example/act/big_act/" + url;
        return eventModel;
    }

    @HandlerRegister("roomResize")
    public void resizeRoom(final Envelope<RoomSize> envelope) {
        // Code 300 when the page sent no size or no web view exists.
        if (envelope.value == null || webView == null) {
            envelope.callback.respond(null, 300, null);
            return;
        }
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // The page gives width and height in dp; both are converted to pixels before being
        // applied.
        layoutParams.width = DensityUtils.dp2px(envelope.value.width);
        layoutParams.height = DensityUtils.dp2px(envelope.value.height);
        webView.setLayoutParams(layoutParams);
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("currentRoomID")
    public void sendRoomId(@SuppressWarnings("rawtypes") final Envelope envelope) {
        // The room id is sent as the view model returns it, while the category id below is sent as
        // a string.
        envelope.callback.respond(roomViewModel.getRoomId(), 200, null);
    }

    @HandlerRegister("getCategoryID")
    public void sendCategoryId(@SuppressWarnings("rawtypes") final Envelope envelope) {
        envelope.callback.respond(roomViewModel.getCategoryId() + "", 200, null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dispatcher is released first, then the web view is detached and destroyed if it
        // still exists; webView is not reset here.
        if (bridgeHandler != null) {
            bridgeHandler.release();
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroyWebView();
        }
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onFocusChanged(boolean isFocus) {

    }
}
