/*
 * Connectivity broadcast receiver that keeps a live room in step with network changes and warns
 * about mobile data. When mobile or Wi-Fi is connected and the context is TheLiveActivity, it
 * calls refreshData on every such broadcast and refreshPlayer on every one after the first. With
 * need_tips set, a mobile-only connection opens a non-cancelable RemindNetWorkDialog. The dialog
 * is not shown again until its listener calls changeState, and losing both networks shows a toast
 * instead.
 */
package com.dalnolia.live.tv.compment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.ui.live.RemindNetWorkDialog;
import com.dalnolia.live.tv.ui.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.ToastUtil;

public class ConnectionChangeReceiver extends BroadcastReceiver implements RemindNetWorkDialog.OnYesListener {
    private boolean need_tips = true;//是否需要wifi和mob提示
    private boolean is_mob_Net = false;
    private String playurl = null;
    private boolean dialog_isShown = false;
    /**
     * The first qualifying broadcast only clears this flag; later ones also refresh the player.
     */
    private boolean isFirstRefresh = true;

    public ConnectionChangeReceiver(boolean need_tips, String playurl) {
        this.need_tips = need_tips;
        this.playurl = playurl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Both NetworkInfo objects must be non-null; if either is missing, no refresh happens and
        // the tips branch below is skipped too.
        if (mobNetInfo != null && wifiNetInfo != null && (mobNetInfo.isConnected() || wifiNetInfo.isConnected())) {
            if (context instanceof TheLiveActivity) {
                if (isFirstRefresh) {
                    isFirstRefresh = false;
                } else {//当网络变化时刷新播放链接
                    // The isFinishing checks keep the receiver from calling into an activity that
                    // is already closing.
                    if (!( (TheLiveActivity)context).isFinishing()){
                        ( (TheLiveActivity) context).refreshPlayer();
                    }
                }

                // Unlike refreshPlayer, refreshData also runs on the first qualifying broadcast.
                if (!((TheLiveActivity) context).isFinishing()) {
                    ((TheLiveActivity) context).refreshData();
                }
            }
        }

        if (need_tips) {
            if (mobNetInfo != null && wifiNetInfo != null) {
                if (mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                    is_mob_Net = true;
                    // dialog_isShown keeps repeated mobile-only broadcasts from stacking dialogs,
                    // and a FragmentActivity is needed for its fragment manager.
                    if (!dialog_isShown && context instanceof FragmentActivity) {
                        RemindNetWorkDialog dialog = new RemindNetWorkDialog();
                        dialog.setOnYesListener(this);
                        // The dialog cannot be dismissed by back or outside touch, so the reset to
                        // allow another dialog comes only through changeState.
                        dialog.setCancelable(false);
                        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "dialogcon");
                        dialog_isShown = true;
                    }
                } else {
                    if (wifiNetInfo.isConnected()) {
                        // Returning to Wi-Fi clears the mobile flag but shows no message.
                        if (is_mob_Net) {
                            is_mob_Net = false;
                        }
                    } else {
                        // Reached only when neither network is connected, and then a toast is
                        // shown.
                        if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                            is_mob_Net = true;
                            ToastUtil.showToast(context, "弹幕服务器已断开，请重新进入房间");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void changeState() {
        // Called by the dialog's yes listener, so the next mobile-only broadcast can show the
        // dialog again.
        dialog_isShown = false;
    }
}
