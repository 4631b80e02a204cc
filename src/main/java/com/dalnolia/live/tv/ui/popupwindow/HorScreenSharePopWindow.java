/*
 * Shows an AnimationShareView in a popup that covers the screen, filled with share content and
 * anchored at the bottom, and closes it when the "BROAD_ACTION_HOR_HIDDEN" broadcast arrives. The
 * constructor configures the window once. Each showShare resizes the window, fills and shows the
 * view, and registers a broadcast listener. onDismiss unregisters that listener.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.ui.live.AnimationShareView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.UMShareListener;

public class HorScreenSharePopWindow extends PopupWindow implements
        PopupWindow.OnDismissListener, BroadcastListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created with this popup as a constructor argument.
     */
    AnimationShareView shareView;
    /**
     * Receiver from the latest showShare; null until the first showShare, and unregistered in
     * onDismiss.
     */
    private ListBroadCastReceiver mcr;

    public HorScreenSharePopWindow(Context context) {
        setupContent(context);
    }

    private void setupContent(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 338, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        shareView = new AnimationShareView(context, this);
        setContentView(shareView);
        setOnDismissListener(this);
        // Focusable and outside-touchable, so touches outside the content and key events reach the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 0x50000000 is black at alpha 0x50 (80 of 255, about 31%), which dims what lies beneath
        // the popup.
        setBackgroundDrawable(new ColorDrawable(0x50000000));

    }

    /**
     * 分享
     *
     * @param shareContent
     * @param umShareListener 分享的回调
     */
    public void showShare(ShareContent shareContent, UMShareListener umShareListener) {
        if (PatchProxy.proxy(new Object[]{shareContent, umShareListener}, this, patchRedirect, false, 339, new Class[]{ShareContent.class, UMShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resized on each show, before showAtLocation, so the window follows the current display.
        // For example, a 1920x1080 landscape display gives width 1920 and height 1080.
        adjustSize();
        shareView.setShareInfo(shareContent);
        showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
        shareView.show();
        // Each show stores a new receiver in mcr, so each show should be paired with a dismiss for
        // every registration to be unregistered.
        mcr = BroadcastHelper.registerListener(this, "BROAD_ACTION_HOR_HIDDEN");
        shareView.setShareListener(umShareListener);
    }


    private void adjustSize() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        setWidth(Resources.getSystem().getDisplayMetrics().widthPixels);
        setHeight(height);
    }


    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, patchRedirect, false, 341, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // action must be non-null here; any other action is ignored.
        if (action.equals("BROAD_ACTION_HOR_HIDDEN")) {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check covers a dismiss that happens before any showShare.
        if (mcr != null) {
            mcr.unregister();
        }
    }
}
