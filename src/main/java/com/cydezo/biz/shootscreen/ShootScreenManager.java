/*
 * Singleton that casts a stream URL to a TV through the Lelink SDK and shows picker and status
 * panels around a QMVideoView. attach must come first: it stores the activity, sets up the SDK
 * service manager and player with this class's browse and connect listeners, and observes
 * ShootScreenViewModel's LiveData so messages reach handleEvent. startCasting stores the URL and
 * view, then opens a picker while browsing. Browse results fill the picker and the services list,
 * and a picked position connects the player. A successful connect starts playback, pauses local
 * video and shows one of two panels. release dismisses the UI and stops browsing and playback.
 */
package com.cydezo.biz.shootscreen;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkSetting;
import com.cydezo.biz.live.R;
import com.cydezo.biz.shootscreen.dialog.ShootScreenDialog;
import com.cydezo.biz.shootscreen.linking.LinkingPopupView;
import com.cydezo.biz.shootscreen.linking.LinkingStatusBarView;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import java.util.List;

import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.arch.ControllerActivity;

public class ShootScreenManager {

    public static final String TAG = "b";
    /**
     * Replaced when a browse shows devices in the picker. handleEvent indexes it with the position
     * picked in the dialog.
     */
    private List<LelinkServiceInfo> services;
    /**
     * Created anew by each initSdk. Of the methods using it, only adjustVolume and release check
     * for null.
     */
    private LelinkPlayer player;
    private ControllerActivity activity;
    private QMVideoView videoView;
    private ILelinkServiceManager serviceManager;

    private String url;

    private ShootScreenDialog selectDialog;
    private LinkingStatusBarView fullScreenPanel;
    private LinkingPopupView dropDownPanel;

    private ShootScreenViewModel viewModel;

    private boolean casting;
    /**
     * Makes onConnect start playback only once. It is cleared each time a browse delivers a
     * non-empty list, so a connect after a new browse starts playback again.
     */
    private boolean playbackStarted;

    private IBrowseListener browseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int what, List<LelinkServiceInfo> services) {
            // Stored only when the devices are shown, so the list matches the picker.
            // Only what == 1 counts as success. Any other value just toasts an error.
            if (what == 1) {
                Logger.log(TAG, (Object) "browse success");
                // Results are dropped when no picker exists, for example after release has set
                // selectDialog to null.
                if (services != null && selectDialog != null) {
                    if (services == null || services.isEmpty()) {
                        ThreadUtils.runOnUiThread(() -> showNotFound());
                    } else {
                        playbackStarted = false;
                        ThreadUtils.runOnUiThread(() -> {
                            // Assigned on the main thread together with the picker update, so
                            // handleEvent, which also runs there, indexes the same list the user
                            // picks from.
                            ShootScreenManager.this.services = services;
                            showDevices(services);
                        });
                    }
                }
            } else {
                ToastUtils.show("搜索设备出错，请重试");
            }
        }

        final void showNotFound() {
            selectDialog.showNotFound();
        }

        final void showDevices(List services) {
            selectDialog.showDevices(services);
        }
    };

    private IConnectListener connectListener = new IConnectListener() {

        @Override
        public void onConnect(LelinkServiceInfo info, int state) {
            Logger.log(TAG, (Object) ("leboConnect:" + info.getName()));
            List<LelinkServiceInfo> connectLelinkServiceInfos = player.getConnectLelinkServiceInfos();
            // A connect callback with no connected device toasts and returns without touching
            // playbackStarted.
            if (connectLelinkServiceInfos == null || connectLelinkServiceInfos.size() == 0) {
                ToastUtils.show("请先连接设备");
                return;
            }
            if (playbackStarted) {
                return;
            }
            // Set on the callback thread before posting, so a second connect callback that arrives
            // before the post runs is still ignored.
            playbackStarted = true;
            // Dialog, LiveData and playback UI updates go through runOnUiThread; setValue must run
            // on the main thread.
            ThreadUtils.runOnUiThread(() -> {
                notifyLinkSuccess();
                startPlayback();
            });
        }

        final void notifyLinkSuccess() {
            ShootScreenMessage event = new ShootScreenMessage(ShootScreenConstants.EVENT_LINK_RESULT, true);
            viewModel.getEvents().setValue(event);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            Logger.log(TAG, (Object) ("leboDisconnect:" + info.getName() + " disConnectType:" + what + " extra:" + extra));
            String msg = null;
            // The toast text depends on what, and for -400 also on extra. For example, what -400
            // with extra -404 toasts the timeout text and then posts a failed link result. Codes
            // outside this table show no toast but still post the failure.
            if (what == -300) {
                msg = "连接断开";
            } else if (what == -400) {
                if (extra == -401) {
                    msg = "连接失败";
                } else if (extra == -402) {
                    msg = "等待确认";
                } else if (extra == -403) {
                    msg = "连接拒绝";
                } else if (extra == -404) {
                    msg = "连接超时";
                } else if (extra == -405) {
                    msg = "连接黑名单";
                }
            }
            if (msg != null) {
                ToastUtils.show(msg);
            }
            // Only extra -402, the waiting-for-confirmation case, posts no failure result; every
            // other disconnect posts one, whatever what is.
            if (extra != -402) {
                ThreadUtils.runOnUiThread(() -> notifyLinkFailure());
            }
        }

        final void notifyLinkFailure() {
            ShootScreenMessage event = new ShootScreenMessage(ShootScreenConstants.EVENT_LINK_RESULT, false);
            viewModel.getEvents().setValue(event);
        }
    };


    /**
     * The single instance is built when getInstance first loads this holder class, without
     * explicit locking.
     */
    private static class SingletonHolder {
        static ShootScreenManager instance = new ShootScreenManager();
    }

    public static ShootScreenManager getInstance() {
        return ShootScreenManager.SingletonHolder.instance;
    }

    private ShootScreenManager() {
    }

    /**
     * Must be called before startCasting. Each call rebuilds the SDK player and adds an observer
     * bound to the given activity's lifecycle, so messages stop reaching handleEvent once that
     * activity is destroyed.
     */
    public void attach(ControllerActivity activity) {
        this.activity = activity;
        initSdk();
        viewModel = ViewModelProviders.of(activity).get(ShootScreenViewModel.class);
        viewModel.getEvents().observe(activity, new ShootScreenObserver(this));
    }

    final void handleEvent(ShootScreenMessage event) {
        // Runs on the main thread through ShootScreenObserver. EVENT_LINK_RESULT messages posted
        // by connectListener also arrive here and match no branch.
        if (event.getKey() == ShootScreenConstants.EVENT_LINK_EQUIPMENT) {
            int position = event.getPosition();
            Logger.log(TAG, (Object) ("position=" + position));
            // -1 means no selection; any other position must be valid for the services list from
            // the last shown browse.
            if (position != -1) {
                LelinkServiceInfo mLelinkServiceInfo = services.get(position);
                player.connect(mLelinkServiceInfo);
            }
        } else if (event.getKey() == ShootScreenConstants.EVENT_SWITCH_DEVICE) {
            showDeviceList();
        } else if (event.getKey() == ShootScreenConstants.EVENT_FINISH_TV){
            // 配置开启时恢复本地播放
            String isBackOpen = PreferenceHelper.get("config").getString("IS_BACK_OPEN", "1");
            // An unset preference defaults to "1", so local playback resumes unless IS_BACK_OPEN
            // holds some other value.
            if (TextUtils.equals("1", isBackOpen)) videoView.play();
            // 停止投屏
            player.stop();
            casting = false;
        }
    }

    private void initSdk() {
        LelinkSetting setting = new LelinkSetting.LelinkSettingBuilder(
                "YOUR_LELINK_APP_ID",
                "YOUR_LELINK_APP_SECRET")
                .build();
        serviceManager = LelinkServiceManager.getInstance(activity.getApplicationContext());
        serviceManager.setDebug(true);
        serviceManager.setLelinkSetting(setting);
        serviceManager.setOnBrowseListener(browseListener);
        player = new LelinkPlayer(activity.getApplicationContext());
        player.setConnectListener(connectListener);
    }

    public void startCasting(String url, QMVideoView videoView) {
        // activity is set only by attach and cleared by release, so casting after release needs a
        // fresh attach.
        if (activity == null) {
            throw new IllegalStateException("you must initial sdk first!");
        }
        this.url = url;
        this.videoView = videoView;
        showDeviceList();
    }

    private void showDeviceList() {
        // A new picker is built each time. Its dismiss listener stops browsing, which also happens
        // when playback starts and dismisses it.
        selectDialog = new ShootScreenDialog(activity, R.layout.biz_shootscreen_list_select);
        selectDialog.setOnDismissListener(new DismissListener(this));
        selectDialog.show();
        selectDialog.showLoading();
        serviceManager.browse(1);
    }

    final void onDeviceListDismiss(DialogInterface dialog) {
        serviceManager.stopBrowse();
    }

    /**
     * Applies a new width to a showing picker by dismissing and reshowing it: 278 dp when
     * AnalyticsSwitch is enabled, the full screen width otherwise. The dismissal also fires
     * DismissListener, which stops browsing.
     */
    public void refreshPanel() {
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();

            if (AnalyticsSwitch.isEnabled()) {
                selectDialog.setDialogWidth(DensityUtils.dpToPx(278.0F));
                selectDialog.show();
            } else {
                selectDialog.setDialogWidth(ScreenUtils.getScreenWidth());
                selectDialog.show();
            }
        }
    }

    private void startPlayback() {
        // Without a URL the picker stays open and casting stays false.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("直播地址获取失败...");
            return;
        }
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setType(102);
        info.setUrl(url);
        player.setDataSource(info);
        player.start();
        onPlaybackStarted();
    }

    /**
     * Dismissing the picker stops browsing through DismissListener. The panel kind follows
     * AnalyticsSwitch, and casting is flagged only after the panel is requested.
     */
    private void onPlaybackStarted() {
        selectDialog.dismiss();
        videoView.pause();
        if (AnalyticsSwitch.isEnabled()) {
            showFullScreenPanel();
        } else {
            showDropDownPanel(videoView.getHeight());
        }
        casting = true;
    }

    private void showFullScreenPanel() {
        // Keeps at most one full-screen panel by dismissing the old one before replacing it.
        if (fullScreenPanel != null) {
            fullScreenPanel.dismiss();
        }
        fullScreenPanel = new LinkingStatusBarView(activity, videoView);
        fullScreenPanel.setClippingEnabled(false);
        fullScreenPanel.show();
    }

    private void showDropDownPanel(int screenHeight) {
        if (dropDownPanel != null) {
            dropDownPanel.dismiss();
        }
        // The popup is shown later from videoView's queue by ShowDropDownTask; without a videoView
        // it is created but never shown.
        dropDownPanel = new LinkingPopupView(activity, videoView, screenHeight);
        dropDownPanel.setClippingEnabled(false);
        dropDownPanel.setAnimationStyle(0);
        if (videoView != null) {
            videoView.post(new ShowDropDownTask(this, screenHeight));
        }
    }

    final void showDropDownAt(int anchorId) {
        // showAsDropDown places the popup below videoView, so a y offset of minus the passed value
        // lifts it back up. With a value of 600 px, the popup's top lands on the video's top edge.
        dropDownPanel.showAsDropDown(videoView, 0, -anchorId);
    }

    public void adjustVolume(boolean volumeUp) {
        if (player == null) {
            return;
        }
        if (volumeUp) {
            player.addVolume();
        } else {
            player.subVolume();
        }
    }

    public boolean isCasting() {
        return casting;
    }

    /**
     * player and serviceManager are stopped but kept, while activity and videoView are cleared.
     * startCasting then throws until attach runs again.
     */
    public void release() {
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }
        if (fullScreenPanel != null) {
            fullScreenPanel.dismiss();
            fullScreenPanel = null;
        }
        if (dropDownPanel != null) {
            dropDownPanel.dismiss();
            dropDownPanel = null;
        }
        if (serviceManager != null) {
            serviceManager.stopBrowse();
        }
        if (player != null) {
            player.stop();
        }
        activity = null;
        videoView = null;
    }

    /**
     * Swaps the panel to the kind AnalyticsSwitch selects, but only when the other kind is
     * showing. newConfig is passed on as the drop-down height and offset.
     */
    public void onOrientationChanged(int newConfig) {
        if (AnalyticsSwitch.isEnabled()) {
            if (dropDownPanel != null && dropDownPanel.isShowing()) {
                // dismiss popup
                dropDownPanel.dismiss();
                // show fullscreen dialog
                showFullScreenPanel();
            }
        } else {
            if (fullScreenPanel != null && fullScreenPanel.isShowing()) {
                // dismiss fullScreen
                fullScreenPanel.dismiss();
                // show popup
                showDropDownPanel(newConfig);
            }
        }
    }
}
