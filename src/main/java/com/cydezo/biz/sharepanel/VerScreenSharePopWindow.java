/*
 * Shows a bottom-anchored share panel in a PopupWindow, with a grid of share targets built from
 * ShareHelper's icon and label arrays. A window comes either from the deprecated constructors,
 * which show it at once, or from Builder followed by show(). display() builds the views in
 * createPopupWindow and then shows them; the small Runnable and listener classes call back into
 * package-private methods for the button reveal, slide-out, dismissal and cancel report. The
 * cancelPending flag ties these together, so a dismissal not caused by picking an item reports
 * onCancel to shareListener when one is set.
 */
package com.cydezo.biz.sharepanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.sharepanel.anim.ShareButtonAdapter;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.lib.util.ClipboardUtil;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 竖屏分享面板
 */
public class VerScreenSharePopWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private PopupWindow popupWindow;
    private GridView gridView;
    /**
     * Adapter over ShareHelper.shareLabels; onItemClick indexes that same array with the grid
     * position.
     */
    private ShareButtonAdapter shareAdapter;
    private LinearLayout boardLayout;
    /**
     * Found by the same id as backgroundLayout; taps on it reach onClick and start the animated
     * close.
     */
    private LinearLayout clickLayout;
    private LinearLayout backgroundLayout;
    private Context context;
    /**
     * Inflated panel layout; it is null until createPopupWindow runs, so views can only be looked
     * up after that.
     */
    private View rootView;
    private String text;
    /**
     * Epoch milliseconds of the last click that isRapidClick accepted; starts at 0.
     */
    private long lastClickTime;
    /**
     * Passed to the share call; a null value makes link copying report failure.
     */
    private ShareContent shareContent;
    /**
     * True while a dismissal should count as a cancel: display() and both close paths set it, and
     * only an item pick clears it.
     */
    private boolean cancelPending;

    /**
     * Caller listener set through Builder; when null, shares use defaultListener and no cancel is
     * reported.
     */
    private UMShareListener shareListener;
    /**
     * Fallback callback: on success it toasts, broadcasts and logs; on failure it toasts the error
     * text; start and cancel events are ignored.
     */
    private UMShareListener defaultListener = new UMShareListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 4190, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                return;
            }
            ToastUtils.show(share_media.name() + "分享成功");
            // Receivers must register this exact action string. The extra carries the display name
            // of the chosen media.
            Intent intent = new Intent("BROAD_ACTION_SHARE_SUCESS");
            intent.putExtra("intent_data", ShareHelper.getShareMediaName(share_media));
            BroadcastHelper.sendIntent(intent);
            UmengEventTracker.logShareSuccess("" + share_media.name());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{share_media, throwable}, this, patchRedirect, false, 4191, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            String msg = "分享失败";
            // With no throwable the generic failure text is kept. Otherwise the exception message
            // is shown when it has one.
            if (throwable != null) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                msg = throwable.getMessage() != null ? throwable.getMessage() : msg;
            }
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Used only by Builder; no views exist until show() builds them.
     */
    private VerScreenSharePopWindow() {

    }

    /**
     * Needed after Builder.build(), which does not display anything; each call builds a new
     * PopupWindow and a new view tree.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        display();
    }

    /**
     * The deprecated constructors show the panel before a listener can be set, so shareListener
     * stays null and no cancel is ever reported.
     */
    @Deprecated
    public VerScreenSharePopWindow(ShareContent shareContent, Context applicationContext, int lid_type) {
        this.shareContent = shareContent;
        this.context = applicationContext;
        display();
    }

    @Deprecated
    public VerScreenSharePopWindow(ShareContent shareContent, Context shareContext) {
        this.shareContent = shareContent;
        this.context = shareContext;
        display();
    }

    /**
     * The listener replaces defaultListener, not shareListener, so it receives share results, but
     * notifyCancel never calls it.
     */
    @Deprecated
    public VerScreenSharePopWindow(ShareContent shareContent, Context context, UMShareListener listener) {
        this.shareContent = shareContent;
        this.context = context;
        this.defaultListener = listener;
        display();
    }

    /**
     * 分享面板展开
     */
    private void display() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4179, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Must run first because it assigns rootView and popupWindow, which the next lines use.
        createPopupWindow();
        // Set before showing so that any dismissal other than an item pick counts as a cancel.
        this.cancelPending = true;
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.webview_parent);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        relativeLayout.setOnClickListener(new VerScreenClickListener(this));
    }

    /**
     * Immediate close for taps on webview_parent: it marks the cancel, dismisses the popup, then
     * stops any animation running on the dimmed background.
     */
    final void dismissOnClick(View view) {
        this.cancelPending = true;
        popupWindow.dismiss();
        this.backgroundLayout.clearAnimation();
    }

    /**
     * 创建窗口
     */
    private PopupWindow createPopupWindow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4180, new Class[0], PopupWindow.class);
        if (proxyResult.isSupported) {
            return (PopupWindow) proxyResult.result;
        }
        // Each call replaces the previous window and views, so the old adapter's button state is
        // not carried over.
        this.popupWindow = new PopupWindow(this.context);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.rootView = View.inflate(this.context, R.layout.activity_shareboard, null);
        this.backgroundLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_shareboard_alpha);
        // An alpha of 220 out of 255 leaves the backdrop about 86 percent opaque.
        this.backgroundLayout.getBackground().setAlpha(220);
        this.clickLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_shareboard_alpha);
        this.gridView = (GridView) this.rootView.findViewById(R.id.gv_shareboard);
        this.boardLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_shareboard);
        this.clickLayout.setOnClickListener(this);
        this.shareAdapter = new ShareButtonAdapter(this.context, ShareHelper.shareIcons, ShareHelper.shareLabels);
        this.gridView.setAdapter(this.shareAdapter);
        this.gridView.setOnItemClickListener(this);
        // Posted to the grid's queue, so the button reveal runs only after display() has shown the
        // popup in the same pass.
        this.gridView.post(new VerScreenShowTask(this));
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setFocusable(true);
        // A dismissal caused by a touch outside the panel still runs the dismiss listener below
        // and so reports a cancel.
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setContentView(this.rootView);
        this.popupWindow.setOnDismissListener(new VerScreenDismissListener(this));
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Slide-in on the board starts here; animateOut plays the reverse.
        this.boardLayout.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.activity_translate_in));
        // display() ignores this return value and reads the fields instead.
        return this.popupWindow;
    }

    final void refreshItems() {
        this.shareAdapter.showButtons();
    }

    /**
     * Passes null as the media, so a caller's onCancel must accept null.
     */
    final void notifyCancel() {
        if (this.shareListener != null && this.cancelPending) {
            this.shareListener.onCancel(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4181, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the backdrop is handled. For a tap at time t, the buttons hide at once, the board
        // slides out at t+300 ms and the window is dismissed at t+600 ms.
        if (view.getId() == R.id.ll_shareboard_alpha) {
            this.cancelPending = true;
            this.shareAdapter.hideButtons();
            // Each Handler binds to the calling thread's looper, so this must run on a thread that
            // has one, such as the UI thread.
            new Handler().postDelayed(new VerSlideOutTask(this), 300);
            new Handler().postDelayed(new VerDismissTask(this), 600);
        }
    }

    final void animateOut() {
        this.boardLayout.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.activity_translate_out));
    }

    /**
     * Dismissing runs the dismiss listener; whether a cancel is reported depends on cancelPending
     * at that moment.
     */
    final void dismissPopup() {
        this.popupWindow.dismiss();
    }

    /**
     * 分享动作
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, patchRedirect, false, 4182, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Cleared before dismiss so the dismiss callback does not report a cancel for a picked
        // item.
        this.cancelPending = false;
        this.popupWindow.dismiss();
        // Position i indexes shareLabels, the same array the adapter was built from, so grid order
        // and labels line up.
        if ("复制链接".equals(ShareHelper.shareLabels[i])) {
            ShareEventTracker.logShareClick();
            // Null content or an empty URL shows the failure toast and copies nothing.
            if (this.shareContent == null || TextUtils.isEmpty(this.shareContent.url)) {
                ToastUtils.show(this.context, "链接复制失败");
            } else {
                ClipboardUtil.copy(this.shareContent.url);
                ToastUtils.show(this.context, "链接复制成功");
            }

        } else {
            SHARE_MEDIA shareMedia = ShareHelper.parseShareMedia(ShareHelper.shareLabels[i]);
            // Only QZONE is checked for an installed QQ client; every other media goes straight to
            // the share call.
            if (shareMedia != SHARE_MEDIA.QZONE || AppUtilsAliases.isQQInstalled()) {
                ShareEventTracker.logShareByMedia(shareMedia);
                // A listener set through Builder takes priority over the default. The share call
                // below casts context to Activity, so sharing needs an Activity context.
                UMShareListener listener = this.shareListener == null ? this.defaultListener : this.shareListener;

                // share.
                TelleNex.INSTANCE.share((Activity) this.context, this.shareContent, shareMedia, listener);

            } else {
                ToastUtils.show("请安装QQ客户端");
            }
        }
    }

    public void enableGridView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // gridView is null until the panel has been created, so calling this earlier does nothing.
        if (this.gridView != null) {
            this.gridView.setEnabled(true);
        }
    }

    private boolean isRapidClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4184, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j = currentTimeMillis - this.lastClickTime;
        // A click counts as rapid only when the gap is above 0 and below 900 ms, and the stored
        // time moves only on a non-rapid click. Example: with 1000 stored, a click at 1500 gives a
        // gap of 500 and returns true, keeping 1000; a click at 2000 gives 1000, returns false and
        // stores 2000.
        if (0 >= j || j >= 900) {
            this.lastClickTime = currentTimeMillis;
            return false;
        }
        return true;
    }

    /**
     * Builder wraps one window created up front; the setters write into it, and build() returns it
     * without showing it, so callers must follow with show(). Calling build() twice returns the
     * same window.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private VerScreenSharePopWindow window = new VerScreenSharePopWindow();

        public Builder(Context context) {
            // This context is used for inflation and toasts, and it must be an Activity for
            // sharing.
            this.window.context = context;
        }

        public Builder setShareContent(ShareContent shareContent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, 4192, new Class[]{ShareContent.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.window.shareContent = shareContent;
            return this;
        }

        public Builder setShareListener(UMShareListener shareListener) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareListener}, this, patchRedirect, false, 4193, new Class[]{UMShareListener.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }

            this.window.shareListener = shareListener;
            return this;
        }

        public VerScreenSharePopWindow build() {
            return this.window;
        }
    }
}
