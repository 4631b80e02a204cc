/*
 * Popup dialog hosting a QMWebView on the right of a parent view, whose page calls native code
 * through a JavaScript bridge. initView creates a BridgeDispatcher with this popup as target, so
 * the @HandlerRegister methods below answer the page's messages, and onDismiss releases it.
 * loadPage stores the title and category id, loads a URL built from them and shows the popup; show
 * posts a ShowPopupTask so showSafely runs later on the parent view's thread. Each handler replies
 * through the envelope's Responder with data, a status code and a message.
 */
package com.cydezo.module.stream.noble;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.module.stream.R;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.umeng.socialize.bean.SHARE_MEDIA;

import la.ixlevel.live.callback.UserInfoCache;

public class WebViewPopup extends BasePopupDialog {

    private QMWebView webView;

    private BridgeDispatcher bridgeDispatcher;

    private BridgeHandler<BridgeParam> shareExecutor;
    private String pageTitle;
    /**
     * Set by loadPage and returned to the page by handleGetCategoryId.
     */
    private String categoryId;

    /**
     * Width is fixed at 800; only the height comes from the caller.
     */
    public WebViewPopup(Context context, View parent, int height) {
        super(context, parent);
        setWidth(800);
        setHeight(height);
    }

    @Override public int getContentId() {
        return R.layout.popup_only_webview;
    }

    @Override public void initView(View view) {
        webView = (QMWebView) view.findViewById(R.id.popup_webview);
        // Passing this popup as target lets the dispatcher find its public annotated methods by
        // reflection.
        bridgeDispatcher = new BridgeDispatcher(webView.getBridgeInterface(), this);
        webView.onResume();
    }

    @Override public int getAnimTypeId() {
        return R.style.right_anim_style;
    }

    /**
     * The category id stored here is the one later answered to getCategoryID, so it should match
     * the id put into the URL.
     */
    public void loadPage(String url, String title, String categoryId) {
        this.webView.onResume();
        this.webView.resumeTimers();
        this.pageTitle = title;
        this.categoryId = categoryId;
        this.webView.loadUrl(UrlHelper.buildRoomCidUrl(url, title, categoryId));
        show();
    }

    /**
     * View.post runs the task on the UI thread, so show may be called from elsewhere without
     * touching the window directly.
     */
    @Override public void show() {
        this.webView.resumeTimers();
        mParent.post(new ShowPopupTask(this));
    }

    /**
     * With a null parent nothing is shown; an Activity context is skipped while finishing, and any
     * other context shows unconditionally.
     */
    final void showSafely() {
        if (mParent != null) {
            if (getContext() != null && getContext() instanceof Activity) {
                if (!((Activity) getContext()).isFinishing()) {
                    showAtLocation(mParent, Gravity.RIGHT, 0, 0);
                }
            } else {
                showAtLocation(mParent, Gravity.RIGHT, 0, 0);
            }
        }
    }

    /**
     * After release the page's messages no longer reach this popup's handlers.
     */
    @Override public void onDismiss() {
        super.onDismiss();
        if (this.bridgeDispatcher != null) {
            this.bridgeDispatcher.release();
        }
    }


    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Pairs with pauseWebView: both page lifecycle and JavaScript timers are resumed or paused
     * together.
     */
    public void resumeWebView() {
        this.webView.onResume();
        this.webView.resumeTimers();
    }

    public void pauseWebView() {
        this.webView.onPause();
        this.webView.pauseTimers();
    }

    @Override public void onClick(View v) {

    }

    public void setShareExecutor(BridgeHandler<BridgeParam> shareExecutor) {
        this.shareExecutor = shareExecutor;
    }

    public void destroyWebView() {
        this.webView.destroyWebView();
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException.
     */
    @HandlerRegister("shareApp") @SuppressWarnings("unused") public void handleShareApp(Envelope<ShareModel> envelope) {
        ShareUtil.share((Activity) getContext(), envelope);
    }

    @HandlerRegister("jumpToPageWithActionURLString") @SuppressWarnings("unused")
    public void handleJumpToPage(Envelope<OpenUrl> envelope) {
        // A missing payload or empty url is answered with code 300 and a message, and nothing is
        // opened.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "data empty");
            return;
        }
        if (TextUtils.isEmpty(envelope.value.url)) {
            envelope.callback.respond(null, 300, "url cannot be empty");
        } else {
            try {

                // Opens the common web view route with a room URL built from the given url,
                // sharing enabled; success answers 200, and any exception while building or
                // navigating answers 500 with its message.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("title", "").withString("web",
                        UrlHelper.buildRoomUrl(envelope.value.url, ServiceUtils.getAppInfo(getContext()))).withBoolean(
                        "shareable", true).withString("anchor_id", ServiceUtils.getAppInfo(getContext())).navigation();


                envelope.callback.respond(null, 200, null);
            } catch (Exception e) {
                envelope.callback.respond(null, 500, e.getMessage());
            }
        }
    }

    /**
     * Dismisses only for a live Activity context, yet always answers 200.
     */
    @HandlerRegister("roomClose") @SuppressWarnings("unused") public void handleRoomClose(Envelope envelope) {
        dismissIfAttached();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("shareTo")
    @SuppressWarnings("unused")
    public void handleShareTo(final Envelope envelope) {
        // Only the callback is forwarded, so the share executor answers the page itself; the
        // envelope's data is not passed on.
        if (this.shareExecutor != null) {
            final BridgeParam bridgeParam = new BridgeParam();
            bridgeParam.callback = envelope.callback;
            this.shareExecutor.handle(bridgeParam);
        } else {
            // Without an executor the page gets data 0, code 500 and a message.
            envelope.callback.respond(0, 500, "share executor is empty");
        }
    }

    /**
     * Maps lower-case names such as "wechat" to WEIXIN; an unknown name returns null, and a null
     * argument makes the string switch throw NullPointerException.
     */
    private SHARE_MEDIA toShareMedia(@NonNull String shareMedia) {
        SHARE_MEDIA shareMediaType = null;
        switch (shareMedia) {
            case "qq":
                shareMediaType = SHARE_MEDIA.QQ;
                break;
            case "qzone":
                shareMediaType = SHARE_MEDIA.QZONE;
                break;
            case "wechat":
                shareMediaType = SHARE_MEDIA.WEIXIN;
                break;
            case "wechattimeline":
                shareMediaType = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "sina":
                shareMediaType = SHARE_MEDIA.SINA;
                break;
        }
        return shareMediaType;
    }

    @HandlerRegister("currentRoomID")
    @SuppressWarnings("unused")
    public void handleCurrentRoomId(final Envelope envelope) {
        // Concatenating with "" sends the value as a string.
        envelope.callback.respond(UserInfoCache.getUid() + "", 200, null);
    }

    @HandlerRegister("getCategoryID")
    @SuppressWarnings("unused")
    public void handleGetCategoryId(final Envelope envelope) {
        // If no category id was stored, this answers the string "null".
        envelope.callback.respond(this.categoryId + "", 200, null);
    }

    @HandlerRegister("isAnchor")
    @SuppressWarnings("unused")
    public void handleIsAnchor(final Envelope envelope) {
        // Always answers 1, whoever is viewing.
        envelope.callback.respond(1, 200, null);
    }



    /**
     * Avoids dismissing when the context is not an Activity or the Activity is already finishing.
     */
    private void dismissIfAttached() {
        if (getContext() != null && getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
            dismiss();
        }
    }
}
