/*
 * Popup dialog that shows a room's web page in a QMWebView and answers that page's bridge calls.
 * initView connects the web view's bridge to a WebBridgeDispatcher with this popup as the target,
 * so the @HandlerRegister methods below serve "shareApp", "roomClose", "shareTo", "currentRoomID",
 * "getCategoryID" and "isAnchor". loadUrl stores the room and category, loads the page and shows
 * the popup through a post to the parent view. The owner resumes and pauses the web view around
 * its own lifecycle, and releaseWebView must come last because it destroys the view that the other
 * methods use.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.widget.R;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.msg_data_annotation.HandlerRegister;

public class WebPopupWindow extends BasePopupDialog {
    public static ChangeQuickRedirect patchRedirect;
    private QMWebView webView;
    /**
     * Passed to showAtLocation. The three-argument constructor sets it to BOTTOM.
     */
    private int gravity;
    private String roomId;
    private String categoryId;
    private boolean flag;
    /**
     * Reported by onIsAnchor as 1 or 0; changed only by setAnchor.
     */
    private boolean anchor;

    private WebBridgeDispatcher bridge;
    private ViewGroup rootLayout;
    /**
     * Stays null until setShareExecutor is called; in that case onShareTo answers with code 500.
     */
    private BridgeHandler<BridgeParam> shareExecutor;

    public WebPopupWindow(Context appContext, View mParent, int height) {
        super(appContext, mParent);
        // Full width at the given height, shown at the bottom.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        gravity = Gravity.BOTTOM;
    }

    public WebPopupWindow(Context context, View parent, int width, int height, int gravity) {
        super(context, parent);
        setWidth(width);
        setHeight(height);
        this.gravity = gravity;
    }

    @Override
    public int getContentId() {
        return R.layout.popup_only_webview;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 343, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        webView = (QMWebView) view.findViewById(R.id.popup_webview);
        // The layout must contain the popup_webview and ll_root_weekly_start views. rootLayout is
        // needed later by releaseWebView.
        rootLayout = (ViewGroup) view.findViewById(R.id.ll_root_weekly_start);
        // Creating the dispatcher starts handler registration on its own thread, so it needs
        // webView to be found first.
        bridge = new WebBridgeDispatcher(webView.getBridgeInterface(), this);
    }


    @Override
    public int getAnimTypeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 344, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Portrait uses the bottom animation style and any other orientation uses the right style,
        // decided from the orientation at the time of the call.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            return R.style.bottom_anim_style;
        return R.style.right_anim_style;
    }

    public void showUrl(String url, String roomId, String categoryId) {
        if (PatchProxy.proxy(new Object[]{url, roomId, categoryId}, this, patchRedirect, false, 345, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showUrlWithBackground(url, roomId, categoryId, null);
    }

    public void showUrlWithBackground(String url, String roomId, String categoryId, Integer backgroundColor) {
        if (PatchProxy.proxy(new Object[]{url, roomId, categoryId, backgroundColor}, this, patchRedirect, false, 346, new Class[]{String.class, String.class, String.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null color leaves the web view's current background unchanged.
        if (backgroundColor != null) {
            webView.setBackgroundColor(backgroundColor);
        }
        // Always passes anchor as false.
        loadUrl(url, roomId, categoryId, false);
    }

    public void loadUrl(String url, String roomId, String categoryId, boolean anchor) {
        if (PatchProxy.proxy(new Object[]{url, roomId, categoryId, new Byte(anchor ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 347, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resumes before loading so the page runs even after an earlier pauseWebView. WebView
        // timers are shared by every WebView in the process.
        webView.onResume();
        webView.resumeTimers();
        this.roomId = roomId;
        this.categoryId = categoryId;
        this.flag = anchor;
        webView.loadUrl(url);
        show();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.onResume();
        webView.resumeTimers();
        // showAtLocation runs later from the parent's message queue, not inside show.
        mParent.post(new PopupShowTask(this));
    }

    final void showAtParent() {
        if (mParent != null) {
            // When the context is an Activity, nothing is shown while it is finishing. With any
            // other context the popup is shown without that check, and with a null parent it is
            // never shown.
            if (getContext() != null && getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (!activity.isFinishing()) {
                    showAtLocation(mParent, gravity, 0, 0);
                }
            } else {
                showAtLocation(mParent, gravity, 0, 0);
            }
        }
    }


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss();
    }

    public void resumeWebView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.onResume();
        webView.resumeTimers();
    }

    public void pauseWebView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.onPause();
        webView.pauseTimers();
    }

    public void releaseWebView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the dispatcher first, then detaches the web view from rootLayout and destroys
        // it. The other web view methods must not be called afterwards.
        bridge.release();
        rootLayout.removeView(webView);
        webView.destroyWebView();
    }

    @HandlerRegister("shareApp")
    public void onShareApp(Envelope<ShareModel> envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 353, new Class[]{Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        //分享h5
        ShareUtil.share((Activity) getContext(), envelope);
    }

    @HandlerRegister("roomClose")
    public void onRoomClose(Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 354, new Class[]{Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        // Responds with code 200 and a null value whether or not the popup was actually dismissed.
        dismissIfActive();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("shareTo")
    public void onShareTo(Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 355, new Class[]{Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareExecutor != null) {
            BridgeParam shareParam = new BridgeParam();
            shareParam.callback = envelope.callback;
            shareExecutor.handle(shareParam);
        } else {
            // Answers with value 0, code 500 and an error message when no executor has been set.
            envelope.callback.respond(0, 500, "share executor is empty");
        }
    }

    @HandlerRegister("currentRoomID")
    public void onCurrentRoomId(Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 356, new Class[]{Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null until loadUrl or showUrl has stored a room id.
        envelope.callback.respond(getRoomId(), 200, null);
    }

    private String getRoomId() {
        return roomId;
    }

    @HandlerRegister("getCategoryID")
    public void onGetCategoryId(Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 357, new Class[]{Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        envelope.callback.respond(getCategoryId(), 200, null);
    }

    private String getCategoryId() {
        return categoryId;
    }

    @HandlerRegister("isAnchor")
    public void onIsAnchor(Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 358, new Class[]{Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, after setAnchor(true) the page receives 1, and otherwise it receives 0.
        envelope.callback.respond(anchor ? 1 : 0, 200, null);
    }

    private void dismissIfActive() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a non-Activity context the popup is not dismissed here at all.
        if (getContext() != null && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (!activity.isFinishing()) {
                dismiss();
            }
        }
    }

    public void setShareExecutor(BridgeHandler<BridgeParam> shareExecutor) {
        this.shareExecutor = shareExecutor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    /**
     * Clicks are ignored.
     */
    @Override
    public void onClick(View v) {

    }

}
