/*
 * Shows a bottom share panel in a PopupWindow and turns a tapped grid item into a share through
 * TelleNex, or into a copied link. Builder fills context, shareInfo and shareListener on a single
 * instance, and show builds a fresh PopupWindow each time. Tapping the dimmed area closes in
 * steps: the buttons hide, the panel slides out after 300 ms, and the window dismisses after 600
 * ms. Picking an item dismisses at once and then shares.
 */
package com.cydezo.biz.sharepanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.sharepanel.anim.ShareButtonAdapter;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.lib.util.ClipboardUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板<p/>
 * 用于H5页面点击分享时弹出的分享页面
 */
public class H5ScreenSharePopWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;

    private Context context;

    private PopupWindow popupWindow;

    private View contentView;

    private LinearLayout alphaClickArea;
    private LinearLayout shareboardPanel;

    private GridView shareGrid;

    private LinearLayout alphaBackground;

    private ShareButtonAdapter shareAdapter;

    private ShareContent shareInfo;

    private UMShareListener shareListener;

    /**
     * Set when the panel is shown or closes without a share target. onItemClick clears it, and notifyCancel
     * reports a cancel only while it is true.
     */
    private boolean cancelled;

    private String shareTitle;

    private long lastShareTime;

    /**
     * Private, so instances come only from Builder.
     */
    private H5ScreenSharePopWindow() {

    }

    /**
     * Each setter writes straight into the one instance, and build returns that same instance each
     * time it is called.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;

        private H5ScreenSharePopWindow popWindow;

        /**
         * If a share target is picked, the context must be an Activity, because onItemClick casts
         * it.
         */
        public Builder(Context context) {
            popWindow = new H5ScreenSharePopWindow();
            popWindow.context = context;
        }

        public Builder setShareInfo(ShareContent shareInfo) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareInfo}, this, patchRedirect, false, 4176, new Class[]{ShareContent.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.popWindow.shareInfo = shareInfo;
            return this;
        }

        public Builder setShareListener(UMShareListener shareListener) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareListener}, this, patchRedirect, false, 4177, new Class[]{UMShareListener.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.popWindow.shareListener = shareListener;
            return this;
        }

        public H5ScreenSharePopWindow build() {
            return this.popWindow;
        }
    }


    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showPopup();
    }

    /**
     * 创建PopUpWindow
     */
    private void showPopup() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new window and view tree are built on every show, replacing the previous references.
        popupWindow = new PopupWindow(context);
        //点击PopupWindow 外面部分使其dismiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView = View.inflate(context, R.layout.activity_shareboard, null);
        RelativeLayout webviewParent = (RelativeLayout) contentView.findViewById(R.id.webview_parent);
        alphaBackground = (LinearLayout) contentView.findViewById(R.id.ll_shareboard_alpha);
        // alphaBackground and alphaClickArea look up the same id, so both fields hold the same
        // view; alpha 220 of 255 makes the dim close to opaque.
        alphaBackground.getBackground().setAlpha(220);

        alphaClickArea = (LinearLayout) contentView.findViewById(R.id.ll_shareboard_alpha);
        shareGrid = (GridView) contentView.findViewById(R.id.gv_shareboard);
        shareboardPanel = (LinearLayout) contentView.findViewById(R.id.ll_shareboard);

        alphaClickArea.setOnClickListener(this);


        // The grid is built from ShareHelper.shareLabels, so a grid position is also an index into
        // shareLabels in onItemClick.
        shareAdapter = new ShareButtonAdapter(context, ShareHelper.shareIcons, ShareHelper.shareLabels);
        shareGrid.setAdapter(shareAdapter);
        shareGrid.setOnItemClickListener(this);

        //布局完成后显示分享按钮
        shareGrid.post(new H5ShowPanelTask(this));

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);

        //关闭事件
        popupWindow.setOnDismissListener(new H5DismissListener(this));

        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        shareboardPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));

        // Until a target is chosen, any close counts as a cancel.
        cancelled = true;
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


        webviewParent.setOnClickListener(new H5ClickListener(this));
    }

    /**
     * 重置icon显示
     */
    final void resetShareItems() {
        shareAdapter.showButtons();
    }

    /**
     * 通知取消
     */
    final void notifyCancel() {
        // onCancel gets null because no media was chosen.
        if (shareListener != null && cancelled) {
            shareListener.onCancel(null);
        }
    }

    /**
     * 关闭popupwindow
     */
    final void onPopupDismissed(View dropDown) {
        // Any close through this path counts as a cancel.
        cancelled = true;
        popupWindow.dismiss();
        alphaBackground.clearAnimation();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4167, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view.getId() == R.id.ll_shareboard_alpha) {
            // Example: a tap at time t hides the buttons at once, slides the panel out at t+300 ms
            // and dismisses at t+600 ms; each Handler uses the looper of the calling UI thread.
            cancelled = true;
            shareAdapter.hideButtons();

            new Handler().postDelayed(new H5SlideOutTask(this), 300);

            new Handler().postDelayed(new H5DismissTask(this), 600);
        }
    }

    /**
     * 面板滑出动画
     */
    final void slideOut() {
        shareboardPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_out));
    }

    /**
     * 关闭popupwindow
     */
    final void dismissPopup() {
        popupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 4168, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared before dismissing, so if notifyCancel runs for this close it reports nothing,
        // including in the null shareInfo case below.
        cancelled = false;
        popupWindow.dismiss();
        if (shareInfo == null) {
            ToastUtils.show("参数有误");
            return;
        }
        SHARE_MEDIA shareMedia = null;
        // Labels are compared as strings, so each case must match the text in
        // ShareHelper.shareLabels exactly; a label not listed leaves shareMedia null.
        switch (ShareHelper.shareLabels[position]) {
            case "QQ好友":
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case "QQ空间":
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case "微信":
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "朋友圈":
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "新浪微博":
                shareMedia = SHARE_MEDIA.SINA;
                break;
            // Copying the link only logs the click and copies the url. It returns before the
            // per-media log and TelleNex.
            case "复制链接":
                ShareEventTracker.logShareClick();
                ClipboardUtil.copy(shareInfo.url);
                ToastUtils.show(context, "链接复制成功");
                return;
            default:
                break;
        }
        ShareEventTracker.logShareByMedia(shareMedia);
        // A context that is not an Activity throws ClassCastException here.
        TelleNex.INSTANCE.share((Activity) context, shareInfo, shareMedia, shareListener);
    }

    /**
     * 恢复时重新启用分享列表
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // shareGrid exists only after the first show, so a resume before that does nothing.
        if (shareGrid != null) {
            Logger.log((Object) "share_pop_onResume");
            shareGrid.setEnabled(true);
        }
    }

    /**
     * Returns true when less than 900 ms have passed since the last accepted call, and keeps the
     * old timestamp in that case. Example: after a call accepted at 10000, a call at 10500 is a
     * duplicate, and one at 10950 is accepted and recorded. A zero or negative gap, as from a
     * clock set back, is accepted.
     */
    private boolean isDuplicateClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4170, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            long time = System.currentTimeMillis();
            long timeD = time - lastShareTime;
            if (timeD > 0 && timeD < 900) {
                return true;
            }
            lastShareTime = time;
        }
        return false;
    }
}
