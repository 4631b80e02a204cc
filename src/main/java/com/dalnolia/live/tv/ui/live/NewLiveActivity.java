/*
 * Runs the live-room screen by coordinating a video view, portrait and landscape play controllers,
 * a portrait fragment, a floating web view, a gift popup and a sliding gift-card container.
 * initAllWidget looks up these views and applies the current orientation, and later callbacks
 * assume those references are set. The presenter pushes room, gift and web data in through the
 * ILiveView methods, while other components reach the screen through named broadcasts handled in
 * onReciver. Each rotation goes through onScreenChange, which reconfigures every view in one pass
 * and moves the treasure-box view between the video view and the fragment.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.sylarix.utils.KeyboardUtils;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.RedbagSeedModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.presenter.LiveActPresenter;
import com.dalnolia.live.tv.statistic.StatisticUtil;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.dialog.LiveFloatWebview;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.popupwindow.GiftPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.SelGiftNumPopWindow;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.StatusBarUtils;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.ILiveView;
import com.tencent.connect.common.AssistActivity;
import com.umeng.socialize.UMShareAPI;
import com.obrora.slidgift.SlidGiftModel;
import com.obrora.slidgift.SlidingGiftContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 此页面控制器
 */
public class NewLiveActivity extends BaseCommActivity<LiveActPresenter> implements ILiveView {
    /**
     * These view references are looked up in initAllWidget; the landscape controller may instead
     * be looked up lazily by initHorController.
     */
    HorScreenPlayController horPlayController;
    VerScreenPlayController verPlayController;
    QMPlayView videoView;
    VerLiveFragment verLiveFragment;


    LiveFloatWebview liveFloatWebview;
    GiftPopWindow giftPopWindow;

    SlidingGiftContainer slidGiftContainer;

    @Override
    protected Class<LiveActPresenter> getPsClass() {
        return LiveActPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newlive;
    }

    /**
     * A recreated instance (one with saved state) is closed right away rather than restored, so
     * the screen only starts fresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
        }
    }

    /**
     * Every exit path goes through here, so listeners always get the page-destroyed broadcast
     * before the activity finishes.
     */
    @Override
    public void finish() {
        sendBroadcastFilter("BROAD_LIVEPAGE_DESTORY");
        super.finish();
    }

    @Override
    protected void initAllWidget() {
        // The screen stays on while the stream plays; the broadcast registration made on the video
        // view here is undone in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        verLiveFragment = (VerLiveFragment) findViewById(R.id.frag_ver);
        videoView = (QMPlayView) findViewById(R.id.qm_playView);
        videoView.registerBoradCast();
        verPlayController = (VerScreenPlayController) findViewById(R.id.scrennController);
        initHorController();
        liveFloatWebview = (LiveFloatWebview) findViewById(R.id.live_flotwebview);
        liveFloatWebview.setCloseImg((ImageView) findViewById(R.id.img_close));
        slidGiftContainer = (SlidingGiftContainer) findViewById(R.id.slidgift_container);
        // The initial layout uses the same path as a rotation, so no separate setup is needed for
        // starting in landscape.
        onScreenChange(isHorScreen());
    }

    /**
     * Looks the controller up only once, so calling this repeatedly from showRoomInfo and
     * onScreenChange is harmless.
     */
    private void initHorController() {
        if (horPlayController == null) {
            horPlayController = (HorScreenPlayController) findViewById(R.id.play_hor_controler);
            horPlayController.onConfigChange(DensityUtil.isHorScreen(getActivity()));
        }
    }

    private void setShowWebview(final boolean isShow) {
        liveFloatWebview.post(new Runnable() {
            @Override
            public void run() {
                liveFloatWebview.setShow(isShow);
            }
        });

    }

    /**
     * 当屏幕旋转时进行相应的布局变换
     */
    private void onScreenChange(boolean isHor) {
        sendBroadcastFilter("BROAD_LIVE_HIED_KEYBOAD");
        if (giftPopWindow != null)
            giftPopWindow.dismiss();
        videoView.onConfigChange(isHor);
        verPlayController.onConfigChange(isHor);
        horPlayController.onConfigChange(isHor);
        verLiveFragment.onConfigChanged(isHor);
        StatusBarUtils.setStatusbarTransparent(getWindow(), isHor);
        showFrag(!isHor);
        if (isHor) {
            initHorController();
            /**
             * 从小屏幕拉取宝箱显示到大屏幕
             */
            BaoxiangView view = verLiveFragment.pullBaoxiang();
            if (view != null)
                videoView.pushBaoxaing(view);
        } else {
            SurfaceUtils.showNavigation(getActivity());
            /**
             * 从大屏幕拉取宝箱显示到小屏幕
             */
            BaoxiangView view = videoView == null ? null : videoView.pullBaoxiang();
            if (view != null)
                verLiveFragment.pushBaoxaing(view);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 600);

        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().getDecorView().measure(0, 0);
            }
        }, 300);

        setCardViewTopMargin(isHor);
    }

    private void showFrag(boolean isShow) {
        if (isShow) {
            verLiveFragment.setVisibility(View.VISIBLE);
        } else {
            verLiveFragment.setVisibility(View.GONE);
        }
    }

    /**
     * Landscape gives true, portrait gives false, and any other value, such as an undefined
     * orientation, also counts as landscape.
     */
    private boolean isHorScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? false : true;
    }

    /**
     * Landscape uses a fixed 44 dp margin. Portrait uses mVerCardViewTopMargin, which stays 0
     * until the fragment reports its value through BROAD_ACTION_GET_VER_CARDVIEW_MARGIN.
     */
    private void setCardViewTopMargin(boolean ishor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slidGiftContainer.getLayoutParams();
        if (ishor) {
            params.topMargin = Utils.dip2px(44);
        } else {
            params.topMargin = mVerCardViewTopMargin;
        }
        slidGiftContainer.setLayoutParams(params);
    }

    /**
     * Reapplies the landscape layout to the controller when pausing in landscape, and closes the
     * network reminder so it is not left on screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isHorScreen()) {
            horPlayController.onConfigChange(true);
        }
        if (dialog != null) dialog.dismiss();
    }

    @Override
    protected void setStatusBarRes(int resid) {

    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                liveFloatWebview.setShow(false);
                break;
        }
    }


    @Override
    public void showUserInfo(UserInfoModel userInfoModel) {

    }

    /**
     * Results that arrive after the activity starts finishing are ignored. The play URL is set
     * only while the video view has none yet, so later room-info refreshes update the displayed
     * data without restarting playback.
     */
    @Override
    public void showRoomInfo(RoomInfoModel roomInfoModel) {
        if (!isFinishing()) {
            initHorController();
            horPlayController.setRoomInfoModel(roomInfoModel);
            verLiveFragment.setRoomInfoModel(roomInfoModel);
            verPlayController.setPlayNum(roomInfoModel.view);
            verPlayController.setRoomInfoModel(roomInfoModel);
            videoView.setRoomInfo(roomInfoModel);
            if (!videoView.isSetted())
                videoView.setPalyUrl(roomInfoModel.getMainPlayUrl());
        }
    }

    @Override
    public void showSeedRedBag(RedbagSeedModel model) {

    }

    /**
     * The old popup is closed and the keyboard hidden, and the new popup is built 50 ms later. It
     * uses the current mGiftlist and the gift count the presenter remembers.
     */
    @Override
    public void showGiftPopWindow() {
        StatisticUtil.onClick("room","gift");
        if (giftPopWindow != null)
            giftPopWindow.dismiss();
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                giftPopWindow = new GiftPopWindow(NewLiveActivity.this, videoView, mGiftlist, presenter.getCurrentSelGiftNum());
                giftPopWindow.show();
            }
        }, 50);
    }

    /**
     * The same list instance is kept for the activity's lifetime and is refilled in place by
     * setPopGiftData.
     */
    final List<NewGiftModel> mGiftlist = new ArrayList<>();

    /**
     * Any open popup is dismissed so that the next showGiftPopWindow builds one from the refreshed
     * list. An empty input leaves the list empty.
     */
    @Override
    public void setPopGiftData(List<NewGiftModel> data) {
        mGiftlist.clear();
        if (giftPopWindow != null) giftPopWindow.dismiss();
        mGiftlist.addAll(data);
    }

    @Override
    public void setGiftList(List<NewGiftModel> datalist) {
        videoView.setGiftList(datalist);
    }

    /**
     * Empty or null URLs are ignored; otherwise the web view is shown and loaded on its own UI
     * queue.
     */
    @Override
    public void showWebView(final String web_view_url) {
        if (!TextUtils.isEmpty(web_view_url)) {
            liveFloatWebview.post(new Runnable() {
                @Override
                public void run() {
                    liveFloatWebview.setShow(true);
                    liveFloatWebview.showUrl(web_view_url);
                }
            });
        }
    }

    @Override
    public void showGiftCardModel(SlidGiftModel model) {
        slidGiftContainer.push(model);
    }

    /**
     * In landscape, back is turned into a broadcast that hides the landscape UI instead of leaving
     * the room; only portrait performs the normal back action.
     */
    @Override
    public void onBackPressed() {
        boolean isHor = DensityUtil.isHorScreen(this);
        if (isHor)
            sendBroadcastFilter("BROAD_ACTION_HOR_HIDDEN");
        else super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.commitAllowingStateLoss();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The gift-card container is told first, then the whole layout is switched according to
     * whether the new orientation is landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        slidGiftContainer.onScreenChange();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onScreenChange(true);
        } else {
            onScreenChange(false);
        }
    }


    /**
     * Reporting requires login: logged-in users get the report form filled from the presenter's
     * room info (skipped if none is loaded yet), and others are sent to the login screen. Danmu
     * models are forwarded to the video view only when both are present.
     */
    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        if (filter.equals("BROAD_ACTION_SHOW_MORE")) {

        } else if (filter.equals("BROAD_ACTION_SHOW_JUBAO")) {
            if (FrameApplication.getApp().getIsLogin()) {
                if (presenter.getRoomInfoModel() != null)
                    liveFloatWebview.showReportView(presenter.getRoomInfoModel().roomid + "", presenter.getRoomInfoModel().plyernick + "", presenter.getRoomInfoModel().roomtitle + "");
            } else to(LoginActivity.class);
        } else if (filter.equals("BROAD_DANMU_MODEL")) {
            DanmuModel model = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            if (model != null && videoView != null) {
                videoView.pushDanmu(model);
            }
        } else if (filter.equals("BROAD_ACTION_GET_VER_CARDVIEW_MARGIN")) {
            mVerCardViewTopMargin = intent.getIntExtra("intent_key", 0);
            setCardViewTopMargin(false);
        } else if (filter.equals("BROAD_ACTION_GIFTCARD_OPEN")) {
            slidGiftContainer.open();
        } else if (filter.equals("BROAD_ACTION_GIFTCARD_CLOSE")) {
            slidGiftContainer.close();
        } else if (filter.equals("BROAD_ACTION_SHOW_REMINDDIALOG")) {
            showDialog();
        } else if (filter.equals("BROAD_ACTION_SHOW_GIFT_NUM_POP")) {
            int x = intent.getIntExtra("intent_gift_num_locx", 0);
            int y = intent.getIntExtra("intent_gift_num_locy", 0);
            showGiftNumPop(x, y);
        }
    }

    /**
     * The reported location is shifted left by 160 dp and up by an orientation-dependent amount.
     * For example, at density 2, x = 500 becomes 500 − 320 = 180, and in portrait y drops by 450
     * px. If x is 0 (no extra supplied), it stays 0 and y is still shifted. If x is below 160 dp,
     * it goes negative and y is left unchanged.
     */
    private void showGiftNumPop(int x, int y) {
        SelGiftNumPopWindow popWindow = new SelGiftNumPopWindow(getActivity(), verPlayController);
        if (x > 0)
            x = x - DensityUtil.dip2px(160);
        if (x >= 0) {
            if (DensityUtil.isHorScreen(getActivity())) {
                y = y - DensityUtil.dip2px(55);
            } else y = y - DensityUtil.dip2px(225);
        }
        popWindow.showAtLocation(verPlayController, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Holds the network reminder; onPause dismisses it, and showDialog replaces it only when it is
     * missing or hidden.
     */
    NewRemindNetworkDialog dialog;

    /**
     * Avoids stacking reminders; the new dialog cannot be dismissed with back, only by its own
     * controls.
     */
    public void showDialog() {
        if (dialog == null || !dialog.isVisible()) {
            dialog = new NewRemindNetworkDialog();
            dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
            dialog.setCancelable(false);
        }
    }

    private int mVerCardViewTopMargin;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.unRegister();
    }

    /**
     * Each touch-down in landscape announces activity through a broadcast, then the event is
     * passed on normally, so nothing is consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (DensityUtil.isHorScreen(getActivity())) {
                sendBroadcastFilter("BROAD_ACTION_LIVE_TOUCH");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The result is forwarded to the Umeng share API so that a share flow started from this screen
     * receives its result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * About one second after each start, ClearTopHandler checks whether Tencent's AssistActivity
     * is on top of the task.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug("s1:" + getTopActivity());
        new ClearTopHandler().sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Starting AssistActivity with CLEAR_TOP returns to an existing AssistActivity in the task and
     * closes the activities stacked above it.
     */
    private void clearTopActivity() {
        Intent intent = new Intent(this, AssistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Returns the class name of the top activity in the most recent task, or null when no task
     * info is available.
     */
    private String getTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ActivityManager.RunningTaskInfo info = runningTaskInfos.get(0);
            if (info != null)
                return info.topActivity.getClassName();
        }
        return null;
    }


    /**
     * Created in onStart on the main thread, so its messages run there. Only message code 1 is
     * acted on, and it restarts AssistActivity only when that activity is still on top.
     */
    class ClearTopHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtils.debug("s2:" + getTopActivity());
                if ("com.tencent.connect.common.AssistActivity".equals(getTopActivity())) {
                    clearTopActivity();
                }
            }
        }
    }
}
