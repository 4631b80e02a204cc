/*
 * Runs the landscape-video on-demand playback screen: the player, half-screen and full-screen
 * control overlays, a danmaku send bar, a two-tab pager with anchor and danmaku-list fragments,
 * and a floating danmaku layer over the video. The activity is the view for HorVodPresenter, which
 * loads play sources, details and danmaku and reports back through the show*, playVideo and
 * playNext callbacks. The controllers report user actions back through the
 * IHorVodControllerInterface methods here, so most methods simply fan an event out to the player,
 * both overlays and the danmaku layer together. Progress ticks from the player update both seek
 * bars and decide when timed danmaku is read and fetched. A lifecycle status string detects a
 * return from the background, so the next resume sets the play source again and seeks to the saved
 * second.
 */
package com.cydezo.module.vod.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cydezo.lib.util.log.Logger;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.vod.fragment.VodAnchorFragment;
import com.cydezo.biz.vod.util.VodConstant;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.adapter.VodBottomAdapter;
import com.cydezo.module.vod.controller.FullViewRoundViewController;
import com.cydezo.module.vod.controller.HalfViewRoundViewController;
import com.cydezo.module.vod.controller.HorHalfSendDanmuController;
import com.cydezo.module.vod.controller.HorVodPlayViewController;
import com.cydezo.module.vod.controller.iview.IHorVodControllerInterface;
import com.cydezo.module.vod.danmu.VODDanmuView;
import com.cydezo.module.vod.fragment.DanmuFragment;
import com.cydezo.module.vod.model.BetterLineModel;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.model.VodDanmuFlutterModel;
import com.cydezo.module.vod.model.VodDanmuListModel;
import com.cydezo.module.vod.model.VodPlaysrcModel;
import com.cydezo.module.vod.pop.DanmuPopWindow;
import com.cydezo.module.vod.pop.VodHorNotWifiTipPopWindow;
import com.cydezo.module.vod.pop.VodLinePopupWindow;
import com.cydezo.module.vod.pop.VodMorePopWindow;
import com.cydezo.module.vod.presenter.HorVodPresenter;
import com.cydezo.module.vod.videoplayer.mediaplayer.VodPlayView;
import com.cydezo.module.vod.view.IHorVodView;
import com.cydezo.module.vod.widget.FixProportionFrameLayout;
import com.cydezo.module.vod.widget.VodKeyboardOutView;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.media.UMImage;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

@Route(path = "/vod/hor")
public class HorVodActivity extends BaseCommActivity<HorVodPresenter> implements NetworkRemindListener,
        IHorVodControllerInterface, IHorVodView, IDanmakuView.OnDanmakuClickListener {
    private static final String TAG = "HorVodActivity";
    /**
     * Owns the player view and its frame; seeking, source changes, play/pause and status switches
     * go through it.
     */
    private HorVodPlayViewController mHorVodPlayViewController;//播放器控制
    private VodPlayView mVodPlayView;
    private FixProportionFrameLayout mVodFrameLayout;


    /**
     * Both overlays get every progress, seek-max and play/pause update, so either one is already
     * in sync when the orientation flips.
     */
    private HalfViewRoundViewController mHalfViewRoundViewController;//半屏UI控制器
    private FullViewRoundViewController mFullViewRoundViewController;//全屏UI控制器


    private HorHalfSendDanmuController mHorHalfSendDanmuController;
    private RelativeLayout mHorHalfSendDanmuView;

    //tab
    private TabLayout mTabLayout;
    private ViewPager mViewpager;

    //adapter
    private VodBottomAdapter mVodBottomAdapter;

    //fragment
    private VodAnchorFragment mAnchorFragment;
    private DanmuFragment mDanmuFragment;


    //最顶层view
    private VodKeyboardOutView mRootView;

    //拦截触摸时不拦截的子view
    private int[] notInterceptIds = {R.id.hor_half_send_danmu_view};

    //飘屏弹幕view
    private VODDanmuView mDanmuFlutter;

    @Autowired(name = "room_id")
    String mRoomId;

    @Autowired(name = "vidoe_id")
    String mVideoId;

    @Autowired(name = "jump_type_anchor")
    boolean mIsAnchorType = true;//跳入 主播界面或者弹幕界面

    private VodMorePopWindow mVodMorePopWindow;
    private VodLinePopupWindow mVodLinePopupWindow;


    private VodHorNotWifiTipPopWindow mVodNotWifiTipPopWindow;


    /**
     * 点赞
     */
    private String ZAN = "up";
    private String CAI = "down";
    private DanmuPopWindow mDanmuPopWindow;
    /**
     * Holds only "", "onResume", "onPause" or "onStop", written after each lifecycle super call.
     */
    private String mPageCurrentStatus = "";//当前页面的生命周期
    private boolean mIsFromBackgroundToResume = false;//是否从系统后台切回这个页面


    //分享
    private ShareContent mShareEntity = new ShareContent();

    private NewRemindNetworkDialog mNewRemindNetworkDialog;//流量dialog

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras must be injected before setAutoWiredParam, otherwise the presenter would
        // receive null ids and the default anchor flag.
        ARouter.getInstance().inject(this);
        presenter.setAutoWiredParam(mRoomId, mVideoId, mIsAnchorType);
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.vod_activity_vod_hor;
    }

    @Override
    public void initAllWidget() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮

        mRootView = (VodKeyboardOutView) findViewById(R.id.root_view);
        // Runs when the root view hides views on an outside touch; only the emoji layout is closed
        // here.
        mRootView.setOnHideSomeViewListener(new VodKeyboardOutView.OnHideSomeViewListener() {
            @Override
            public void hideSomeView() {
                if (mHorHalfSendDanmuController.isEmojiLayoutIsShow()) {
                    mHorHalfSendDanmuController.hideEmojiLayout();
                }
            }
        });
        mVodPlayView = (VodPlayView) findViewById(R.id.vod_play);
        mVodFrameLayout = (FixProportionFrameLayout) findViewById(R.id.video_container);
        mHorVodPlayViewController = new HorVodPlayViewController(mVodPlayView, mVodFrameLayout, this);
        mHorVodPlayViewController.setOnEventListener(this);


        RelativeLayout roundViewHalf = (RelativeLayout) findViewById(R.id.hor_half_video_round);
        mHalfViewRoundViewController = new HalfViewRoundViewController(roundViewHalf, this);
        mHalfViewRoundViewController.setOnEventListener(this);


        RelativeLayout roundViewFull = (RelativeLayout) findViewById(R.id.hor_full_video_round);
        mFullViewRoundViewController = new FullViewRoundViewController(roundViewFull, this);
        mFullViewRoundViewController.setOnEventListener(this);


        mHorHalfSendDanmuView = (RelativeLayout) findViewById(R.id.hor_half_send_danmu_view);
        mHorHalfSendDanmuController = new HorHalfSendDanmuController(mHorHalfSendDanmuView, this);
        mHorHalfSendDanmuController.setOnEventListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout.setupWithViewPager(mViewpager);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.colorTextPrimary), getResources().getColor(R.color.colorAccent));

        // Pager order matters: index 0 is the anchor fragment and index 1 the danmaku list, which
        // is what every setCurrentItem(1) relies on.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        mAnchorFragment = VodAnchorFragment.getInstance();
        mAnchorFragment.setOnChangeTabListener(() -> mViewpager.setCurrentItem(1));
        fragmentList.add(mAnchorFragment);

        mDanmuFragment = DanmuFragment.getInstance();
        // Seeks the player to the position chosen in the danmaku list and shows a toast.
        mDanmuFragment.setOnSeekToListener(position -> {
            mHorVodPlayViewController.seekTo(position);
            ToastUtils.show("\u5df2\u4e3a\u4f60\u5207\u6362\u81f3\u5f39\u5e55\u4f4d\u7f6e");
        });
        fragmentList.add(mDanmuFragment);

        mVodBottomAdapter = new VodBottomAdapter(getSupportFragmentManager(), fragmentList);
        mViewpager.setAdapter(mVodBottomAdapter);

        if (!presenter.isAnchorType()) {
            mViewpager.setCurrentItem(1);
        }


        mDanmuFlutter = (VODDanmuView) findViewById(R.id.danmu_flutter);
        // Danmaku starts visible; danmuSwitch and line reloads change that later.
        mDanmuFlutter.show();//弹幕view默认开启
        mDanmuFlutter.setOnDanmakuClickListener(this);
    }

    @Override
    public void seekTo(int startSecond) {//拖动滚动条回调
        // The player reopens at the new second, so danmaku already on screen belongs to the old
        // position and is cleared.
        mHorVodPlayViewController.seekToReopen(startSecond);
        //清空屏幕上的弹幕
        mDanmuFlutter.clearDanmakusOnScreen();
        //重置弹幕数据
        presenter.setSTART_SEC_GET_FLUTTER(startSecond);
        presenter.getFlutterDanmu(presenter.getStartSecGetFlutter());
    }

    @Override
    public void enterFullScreen(boolean fullScreen) {
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void setSeekMaxValue(int maxTime) {
        mHalfViewRoundViewController.setSeekMaxValue(maxTime);
        mFullViewRoundViewController.setSeekMaxValue(maxTime);
    }

    /**
     * Last second reported by the player; changeQuality and the background-resume path seek back
     * to it after setting a new source.
     */
    private int mVideoCurrentProgress;
    /**
     * Last second for which timed danmaku was read, used to skip repeated ticks for the same
     * second.
     */
    private int mVideoLastProgress;

    @Override
    public void setCurrentSeekValue(int currentSecond) {

        mVideoCurrentProgress = currentSecond;

        mHalfViewRoundViewController.setCurrentSeekValue(currentSecond);
        mFullViewRoundViewController.setCurrentSeekValue(currentSecond);


        //获取该时刻的弹幕数据进行显示
        if (mVideoLastProgress != currentSecond) {
            presenter.readCurrentSecFlutterDanmu(currentSecond);
            mVideoLastProgress = currentSecond;
        }
        //到达弹幕的获取点时去获取一次弹幕
        if (currentSecond == presenter.getStartSecGetFlutter()) {
            presenter.getFlutterDanmu(presenter.getStartSecGetFlutter());
        }
    }

    @Override
    public void setBufferSeekValue(int currentSecond) {
        mHalfViewRoundViewController.setBufferSeekValue(currentSecond);
        mFullViewRoundViewController.setBufferSeekValue(currentSecond);
    }

    @Override
    public void showOrHideRoundView() {
        // Chooses the overlay from the current orientation, so the toggle always reaches the
        // visible one.
        if (isHorScreen()) {
            mFullViewRoundViewController.showOrHideView();
        } else {
            mHalfViewRoundViewController.showOrHideView();
        }
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void finishPage() {

        finish();
    }

    /**
     * Throughout this class true is passed where playback should stop (onStop, the not-Wi-Fi
     * prompts) and false where it should go on; the danmaku layer is paused or resumed to match.
     */
    @Override
    public void playOrPause(boolean isPlay) {//暂停还是播放
        if (mIsFromBackgroundToResume) {//从系统后台切回当前页面
            if (isPlay) {
                mHorVodPlayViewController.playOrPause(true);
            } else {
                //重新设置播放源并跳到之前的进度
                VodPlaysrcModel vodPlaysrcModel = presenter.getVodPlaysrcModel();
                mHorVodPlayViewController.setPlaySrc(vodPlaysrcModel.data.list.get(0).src);
                mHorVodPlayViewController.seekTo(mVideoCurrentProgress);
            }
        } else {
            mHorVodPlayViewController.playOrPause(isPlay);
        }
        // The background flag is consumed by the first play/pause event after a resume, whichever
        // branch ran.
        mIsFromBackgroundToResume = false;
        mHalfViewRoundViewController.refreshPlayPauseUI(isPlay);
        mFullViewRoundViewController.refreshPlayPauseUI(isPlay);
        //弹幕同步
        if (isPlay) {
            mDanmuFlutter.pause();
        } else {
            mDanmuFlutter.resume();
        }
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void reloadLineClick() {
        presenter.getPlaySrc(false, 0);
    }

    @Override
    public void showLineSelectPop() {

        if (mVodLinePopupWindow == null) {
            mVodLinePopupWindow = new VodLinePopupWindow(HorVodActivity.this, mVodPlayView);
        }
        // The model is read when the pop-up opens; the change listener checks the chosen index
        // against that same model before using it.
        final VodPlaysrcModel vodPlaysrcModel = presenter.getVodPlaysrcModel();
        mVodLinePopupWindow.setData(vodPlaysrcModel);
        mVodLinePopupWindow.show();
        mVodLinePopupWindow.setOnLineChangeListener(currentPosition -> {
            if (vodPlaysrcModel.data.list.size() > currentPosition) {
                // Sets status 0, stops playback, and then asks the presenter for the chosen line;
                // the new source reaches the player later through playVideo.
                mHorVodPlayViewController.changeStatus(0);
                mHorVodPlayViewController.playOrPause(true);
                presenter.getPlaySrc(true, currentPosition);
            }
        });
    }

    @Override
    public void changeQuality(int currentPosition) {
        // Sets the source at currentPosition and seeks to the last reported second so playback
        // continues where it was; currentPosition must be within the line list.
        final VodPlaysrcModel vodPlaysrcModel = presenter.getVodPlaysrcModel();
        mHorVodPlayViewController.setPlaySrc(vodPlaysrcModel.data.list.get(currentPosition).src);
        mHorVodPlayViewController.seekTo(mVideoCurrentProgress);
        mFullViewRoundViewController.setQualityIcon(vodPlaysrcModel.data.list.get(currentPosition).name);

    }

    @Override
    public void onReloadLineShow() {//重载线路时让弹幕view不可见
        // The danmaku layer is hidden while the reload view shows; showReloadLine hides it the
        // same way.
        mDanmuFlutter.setVisibility(View.GONE);

    }

    @Override
    public void showMorePop() {
        if (mVodMorePopWindow == null) {
            mVodMorePopWindow = new VodMorePopWindow(HorVodActivity.this, mVodPlayView);

        }
        mVodMorePopWindow.show();
        // The listener is set again on every open, so both actions always act on this activity's
        // current presenter and share content.
        mVodMorePopWindow.setOnEventClickListener(new VodMorePopWindow.OnEventClickListener() {
            @Override
            public void report() {
                mVodMorePopWindow.dismiss();
                presenter.reportVideo();
            }

            @Override
            public void share() {
                mVodMorePopWindow.dismiss();
                new H5ScreenSharePopWindow.Builder(HorVodActivity.this)
                        .setShareInfo(mShareEntity)
                        .build()
                        .show();
            }
        });
    }

    @Override
    public void sendDanmu(String imessage, EmojiconEditText editText) {

        // Danmaku is sent with the player's current time so it is tied to the moment in the video
        // when it was typed.
        presenter.sendDanmu(imessage, mHorVodPlayViewController.getVideoCurrentTime(), editText);
    }

    @Override
    public void onVideoPlayFinish() {//视频播放结束
        // The presenter answers with showAutoPlayView and, later, playNext.
        presenter.getAutoPlayData();
    }

    @Override
    public void playNext(VodAutoPlayModel vodAutoPlayModel) {

        // A missing response or missing data means no next video, and the screen stays as it is.
        if(vodAutoPlayModel == null || vodAutoPlayModel.data == null){
            return;
        }
        //screen 0 横屏播放，否则竖屏播放
        if (vodAutoPlayModel.data.screen == 0) {
            // Staying on this screen needs both fragments reset before the presenter loads the new
            // video id.
            resetAllPage();
            presenter.changeVideoSource(vodAutoPlayModel.data.videoId);
        } else {
            // For a non-landscape next video this screen closes and the vertical route opens with
            // the same room id, the new video id and the anchor tab.
            finish();
            ARouter.getInstance().build("/vod/ver").withString("room_id", presenter.getRoomId())
                    .withString("vidoe_id", vodAutoPlayModel.data.videoId)
                    .withBoolean("jump_type_anchor", true).navigation();

        }
    }

    @Override
    public void danmuSwitch(boolean isOpen) {
        if (isOpen) {
            mDanmuFlutter.hide();
        } else {
            mDanmuFlutter.show();

        }
    }

    @Override
    public void keyBoardOrEmojiViewShow(boolean isShow) {
        // Only the shown case is handled; touches outside the ids in notInterceptIds are then
        // intercepted by the root view.
        if (isShow) {//显示键盘或者Emoji
            mRootView.setIntercept(true);
            mRootView.setChildId(notInterceptIds);
        }
    }

    @Override
    public void checkWangsuCard() {

        // No prompt while finishing, on Wi-Fi, or when KingCardUtil reports a KingCard.
        if (this.isFinishing() || NetworkUtils.isWifiConnected(this) ||
                (KingCardUtil.isKingCard())) {//只在非wifi并且非王卡下提醒
            return;
        }
        // FlowProxyManager is a shared singleton, so its dialog may already exist from another
        // screen; a new one is created only when none is set, and mNewRemindNetworkDialog stays
        // null otherwise.
        final FlowProxyManager flowProxyManager = FlowProxyManager.getInstance();
        flowProxyManager.isLiveRoom = false;

        if (flowProxyManager.remindDialog == null) {
            mNewRemindNetworkDialog = new NewRemindNetworkDialog();
            flowProxyManager.remindDialog = mNewRemindNetworkDialog;
        }
        // The listener is set on each check so the shared dialog's buttons reach this activity
        // rather than an earlier screen.
        flowProxyManager.remindDialog.setListener(this);
        flowProxyManager.checkNetworkStatus(this, getSupportFragmentManager());
    }

    private void resetAllPage() {
        mDanmuFragment.resetPage();
        mAnchorFragment.resetPage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, is handled as portrait here.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {//切换横竖屏
            onScreenChange(false);
        } else {
            onScreenChange(true);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape Back first returns to portrait; in portrait it closes the emoji panel if
        // open, and only then finishes.
        if (isHorScreen()) {
            enterFullScreen(false);
        } else {
            if (mHorHalfSendDanmuController.isEmojiLayoutIsShow()) {
                mHorHalfSendDanmuController.hideEmojiLayout();
            } else {
                finish();
            }
        }
    }

    @Override
    public void showAnchorVodList(AnchorVodList anchorVodList) {

        // A response without data is passed as null, so the fragment sees a single empty case.
        mAnchorFragment.setVodList(anchorVodList == null || anchorVodList.data == null ? null : anchorVodList, true);
    }

    @Override
    public void showVodDetails(VodDetailsModel vodDetailsModel) {
        mAnchorFragment.setVodDetails(vodDetailsModel);
        // The numeric cid is turned into a String by concatenation.
        mDanmuFragment.setVodcontactId(vodDetailsModel.data.vod.cid + "");
        mHalfViewRoundViewController.setVodDetails(vodDetailsModel);
        mFullViewRoundViewController.setVodDetails(vodDetailsModel);

        setShareData(vodDetailsModel);
    }

    private void setShareData(VodDetailsModel vodDetailsModel) {
        // Details lacking data, vod or userInfo leave the previous share content unchanged.
        if (vodDetailsModel == null || vodDetailsModel.data == null || vodDetailsModel.data.vod == null
                || vodDetailsModel.data.userInfo == null) {
            return;
        }

        String hostNo = vodDetailsModel.data.userInfo.no + "";
        String videoId = vodDetailsModel.data.vod.videoId + "";
        mShareEntity.title = vodDetailsModel.data.vod.firstComment + "";
        mShareEntity.description = vodDetailsModel.data.vod.title + "";
        // The share link is built from the host number and the video id, for example host 12 and
        // video 34 give ".../12/34".
        mShareEntity.url = "http://m.livevideo.example/msite/video/" + hostNo + "/" + videoId;
        // The image is replaced only for a non-empty thumbnail; otherwise the previous image is
        // kept.
        if (vodDetailsModel.data.vod.thumb != null && !TextUtils.isEmpty(vodDetailsModel.data.vod.thumb + ""))
            mShareEntity.image = new UMImage(this, vodDetailsModel.data.vod.thumb + "");
    }

    @Override
    public void showDanmuList(VodDanmuListModel vodDanmuListModel) {
        if (vodDanmuListModel == null || vodDanmuListModel.data == null) {
            return;
        }
        mDanmuFragment.setDanmuListData(vodDanmuListModel, true);
        // The total count goes to the adapter so the danmaku tab can show it.
        mVodBottomAdapter.updataDanmuCount(vodDanmuListModel.data.total);

    }

    @Override
    public void setRoomId(String roomId, String chatRoomId) {
        mAnchorFragment.updateRoomId(roomId, chatRoomId);
    }

    @Override
    public void showFlutterDanmu(VodDanmuFlutterModel.DataBean danmuListBean) {
        Logger.log(danmuListBean.toString());
        // Hands the current batch of timed danmaku to the floating layer.
        mDanmuFlutter.setDanmuModel(danmuListBean);


    }

    @Override
    public void zanOrZanSuc(String result) {
        mDanmuPopWindow.zanOrZanSuc(result);
        // The pop-up shows the vote result for one second before it closes; posting on the danmaku
        // view runs the dismissal on the UI thread.
        mDanmuFlutter.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDanmuPopWindow != null)
                    mDanmuPopWindow.dismiss();
            }
        }, 1000);
    }

    @Override
    public void showReloadLine() {
        // Status 3 shows the reload view, and the danmaku layer is hidden with it.
        mHorVodPlayViewController.changeStatus(3);
        mDanmuFlutter.setVisibility(View.GONE);
    }

    @Override
    public void playVideo(BetterLineModel betterLineModel) {
        // On Wi-Fi the line's own address is played; on a KingCard connection the presenter maps
        // the line type to another address.
        if (NetworkUtils.isWifiConnected(this)) {
            mHorVodPlayViewController.setPlaySrc(betterLineModel.line);
        } else {
            //王卡下播放地址要根据type来获取
            if (KingCardUtil.isKingCard()) {
                String realm = presenter.getKingSrcByType(betterLineModel.type);
                // With no mapped address a toast is shown and the method returns, so neither the
                // source nor the quality icon changes.
                if (TextUtils.isEmpty(realm)) {
                    ToastUtils.show("\u738b\u5361\u7ebf\u8def\u5f02\u5e38\uff01");
                    return;
                }
                mHorVodPlayViewController.setPlaySrc(realm);
                ToastUtils.show("\u60a8\u6b63\u5728\u4f7f\u7528\u817e\u8baf\u738b\u5361\u514d\u6d41\u670d\u52a1");
            } else {
                mHorVodPlayViewController.setPlaySrc(betterLineModel.line);
            }
        }
        mFullViewRoundViewController.setQualityIcon(betterLineModel.name);
    }

    @Override
    public void showAutoPlayView(VodAutoPlayModel vodAutoPlayModel) {
        mHorVodPlayViewController.setAutoPlayViewModel(vodAutoPlayModel);
        // Passes the next-video data to the controller and sets status 2 to show the auto-play
        // view.
        mHorVodPlayViewController.changeStatus(2);
    }

    @Override
    public void showNotWifiPop(boolean isPlayFirst) {
        // isPlayFirst means nothing has played yet, so there is nothing to pause and Continue
        // fetches the first line instead of resuming.
        if (!isPlayFirst) {
            mHorVodPlayViewController.playOrPause(true);
            mDanmuFlutter.pause();
        }

        if (mVodNotWifiTipPopWindow == null) {
            mVodNotWifiTipPopWindow = new VodHorNotWifiTipPopWindow(HorVodActivity.this, mVodPlayView);
        }
        mVodNotWifiTipPopWindow.setOnEventClickListener(new VodHorNotWifiTipPopWindow.OnEventClickListener() {
            @Override
            public void playContinue() {
                if (isPlayFirst) {
                    presenter.getPlaySrc(false, 0);
                } else {
                    mHorVodPlayViewController.playOrPause(false);
                    mDanmuFlutter.resume();
                }
                // A shared static flag recording that the user chose to continue off Wi-Fi; other
                // code in the module can read it.
                VodConstant.NOT_WITF_CONTINUE_PLAY = true;
                mVodNotWifiTipPopWindow.dismiss();
            }
        });
        mVodNotWifiTipPopWindow.show();
    }

    @Override
    public void showWifiToFourGPop() {
        // Playback and danmaku stop at once and resume only through the pop-up's Continue action,
        // which also sets the shared continue flag.
        mHorVodPlayViewController.playOrPause(true);
        mDanmuFlutter.pause();
        if (mVodNotWifiTipPopWindow == null) {
            mVodNotWifiTipPopWindow = new VodHorNotWifiTipPopWindow(HorVodActivity.this, mVodPlayView);
        }
        mVodNotWifiTipPopWindow.setOnEventClickListener(() -> {
            mHorVodPlayViewController.playOrPause(false);
            mDanmuFlutter.resume();
            VodConstant.NOT_WITF_CONTINUE_PLAY = true;
            mVodNotWifiTipPopWindow.dismiss();
        });
        mVodNotWifiTipPopWindow.show();

    }

    @Override
    public boolean onDanmakuClick(IDanmakus danmakus) {
        // Only the last danmaku of the clicked set is used; its userHash is the id the
        // like/dislike vote is sent for.
        BaseDanmaku latest = danmakus.last();
        if (latest != null) {
            //弹出点赞踩的dialog
            String text = latest.text + "";
            showZanCaiDialog(text, latest.userHash);
            // Returning true marks the click as handled; with nothing clicked, false lets the
            // event pass on.
            return true;
        }
        return false;
    }

    @Override
    public boolean onDanmakuLongClick(IDanmakus danmakus) {
        return false;
    }

    @Override
    public boolean onViewClick(IDanmakuView view) {
        // A tap on the danmaku layer away from any danmaku toggles the control overlay for the
        // current orientation.
        showOrHideRoundView();
        return true;
    }


    /**
     * 处理屏幕旋转
     *
     * @param isHor
     */
    private void onScreenChange(boolean isHor) {
        mVodPlayView.onScreenChange(isHor);
        mHalfViewRoundViewController.onScreenChange(isHor);
        mFullViewRoundViewController.onScreenChange(isHor);
        mHorVodPlayViewController.onScreenChange(isHor);
    }

    private boolean isHorScreen() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        // Any orientation that is neither landscape nor portrait counts as landscape.
        return true;
    }


    private void showZanCaiDialog(String contentText, final String danmuId) {
        if (mDanmuPopWindow == null) {
            mDanmuPopWindow = new DanmuPopWindow(HorVodActivity.this, mDanmuFlutter);
        }
        // The listener is replaced on each show so the vote goes to the danmaku just clicked and
        // not to one from an earlier tap.
        mDanmuPopWindow.setOnZanCaiClickListener(new DanmuPopWindow.OnZanCaiClickListener() {
            @Override
            public void onZan() {
                presenter.postZanOrCai(danmuId, ZAN);
            }

            @Override
            public void onCai() {
                presenter.postZanOrCai(danmuId, CAI);
            }
        });
        mDanmuPopWindow.show(contentText);
    }


    @Override
    public void onResume() {
        // Only a stop followed by a resume marks a return from the background; a pause followed by
        // a resume does not.
        if (TextUtils.equals(mPageCurrentStatus, "onStop")) {
            mIsFromBackgroundToResume = true;//如果生命周期从onstop到resume 说明是从系统后台切回页面
        }
        super.onResume();
        mPageCurrentStatus = "onResume";
    }

    @Override
    public void onPause() {
        // Resources are released here only when the activity is finishing; onDestroy adds nothing
        // of its own.
        if (isFinishing()) {
            preRelease();
        }
        super.onPause();
        mPageCurrentStatus = "onPause";
    }

    @Override
    public void onStop() {
        // Stopping always stops the player and sets both overlays to the paused state, which
        // playOrPause then handles after the resume.
        mHorVodPlayViewController.playOrPause(true);
        mHalfViewRoundViewController.refreshPlayPauseUI(true);
        mFullViewRoundViewController.refreshPlayPauseUI(true);

        // 同步弹幕
        mDanmuFlutter.pause();
        super.onStop();
        // Written after super.onStop so onResume sees "onStop" and sets the background flag.
        mPageCurrentStatus = "onStop";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void preRelease() {
        mHorVodPlayViewController.onDestroy();
        mHalfViewRoundViewController.onDestroy();
        mFullViewRoundViewController.onDestroy();
        // Releases the danmaku layer after the player and both overlays have been destroyed.
        mDanmuFlutter.release();
    }


    @Override
    public void onContinueClick() {
        // Continue in the network dialog resumes playback using the false convention.
        mHorVodPlayViewController.playOrPause(false);
    }

    @Override
    public void onGotoWebView() {
        // Opens the "/app/free/flow" route from the network dialog.
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    @Override
    public void onShow() {
        // Playback stops while the network dialog is shown.
        mHorVodPlayViewController.playOrPause(true);
    }
}
