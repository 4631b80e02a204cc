/*
 * Base view controller that shows the mobile-data reminder dialog its presenter requests and
 * handles the dialog's buttons. showNetworkRemindDialog pauses the video and passes the dialog,
 * kept on the shared FlowProxyManager singleton, to checkNetworkStatus with this view as its
 * listener. The dialog then calls back onShow, onContinueClick, onCancelClick or onGotoWebView.
 */
package com.cydezo.module.live_room.controller.player.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.lib.util.NetworkUtils;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(BasePlayerP.class)
public abstract class BasePlayerView<T extends PlayerContract.PlayerControl> extends BaseController<T> implements NetworkRemindListener, PlayerContract.PlayerView<T> {

    public BasePlayerView(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
    }

    @Override
    public void showNetworkRemindDialog() {
        // The context is cast to Activity here and to FragmentActivity below, so this view must be
        // hosted by a FragmentActivity.
        Activity activity = (Activity) getContext();
        if (activity.isFinishing()) {
            return;
        }
        // No reminder is shown on Wi-Fi or when KingCardUtil reports true.
        if (NetworkUtils.isWifiConnected(getContext()) || KingCardUtil.isKingCard()) return;

        if (getVideoView() != null) {
            getVideoView().pause();
        }

        FlowProxyManager proxyManager = FlowProxyManager.getInstance();
        proxyManager.isLiveRoom = false;
        // The dialog is created once and reused across views, and setListener rebinds it to
        // whichever view asked last.
        if (proxyManager.remindDialog == null) {
            proxyManager.remindDialog = new NewRemindNetworkDialog();
        }
        proxyManager.remindDialog.setListener(this);
        proxyManager.checkNetworkStatus(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
    }


    @Override
    public void onCancelClick() {

    }

    @Override
    public void onContinueClick() {
        // Replays only when the presenter is resumed; the empty url and stream name are passed as
        // they are to playStream.
        if (presenter.onFirstRendering()) {
            if (getVideoView() != null) {
                playStream("", "");
            }
        }
    }

    @Override
    public void onGotoWebView() {
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    @Override
    public void onShow() {
        // 无论是正常视频状态下, 还是初始化状态, 只要流量看播放提示弹框出现, 都立即停止播放器并重置
        if (getVideoView() != null) {
            getVideoView().stop();
        }
    }

    @Override
    public void onStreamStart() {

    }

    @Override
    public void onStreamStop() {

    }

    @Override
    public void onRelease() {

    }
}
