/*
 * Runs vertical-screen video-on-demand playback. The route extras are injected and handed to the
 * presenter before the base onCreate runs. Three view controllers cover the player, the overlay
 * with the seek bar, and the bottom anchor/danmu panel, and a scrolling danmu layer sits over the
 * video. Each controller reports user actions back to this activity, which forwards them to the
 * presenter. Presenter results come back through the IVerVodView methods. Playback position
 * updates drive danmu loading. On mobile data, popups or a shared network dialog pause play until
 * the user chooses to continue.
 */
package com.cydezo.module.vod.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cydezo.biz.vod.util.VodConstant;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.controller.VerRoundViewController;
import com.cydezo.module.vod.controller.VerVodAnchorAndDanmuViewController;
import com.cydezo.module.vod.controller.VerVodPlayViewController;
import com.cydezo.module.vod.controller.iview.IVerVodControllerInterface;
import com.cydezo.module.vod.danmu.VODDanmuView;
import com.cydezo.module.vod.model.BetterLineModel;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.model.VodDanmuFlutterModel;
import com.cydezo.module.vod.model.VodDanmuListModel;
import com.cydezo.module.vod.pop.DanmuPopWindow;
import com.cydezo.module.vod.pop.VodMorePopWindow;
import com.cydezo.module.vod.pop.VodVerNotWifiTipPopWondow;
import com.cydezo.module.vod.presenter.VerVodPresenter;
import com.cydezo.module.vod.videoplayer.mediaplayer.VodPlayView;
import com.cydezo.module.vod.view.IVerVodView;
import com.cydezo.module.vod.widget.VodKeyboardOutView;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.media.UMImage;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * playNext leaves this route for /vod/hor, passing the same three extra keys, whenever the next
 * video is not vertical.
 */
@Route(path = "/vod/ver")
public class VerVodActivity extends BaseCommActivity<VerVodPresenter> implements NetworkRemindListener,
        IVerVodControllerInterface, IVerVodView, IDanmakuView.OnDanmakuClickListener {

    private static final String TAG = "VerVodActivity";
    @Autowired(name = "room_id")
    String mRoomId;
    @Autowired(name = "vidoe_id")
    String mVideoId;
    @Autowired(name = "jump_type_anchor")
    boolean mIsAnchorType;
    //竖屏
    private VodPlayView mVodPlayView;
    private VerVodPlayViewController mVerVodPlayViewController;
    private VerRoundViewController mVerRoundViewController;
    private VerVodAnchorAndDanmuViewController mVerVodAnchorAndDanmuViewController;

    private VodMorePopWindow mVodMorePopWindow;

    private RelativeLayout mVerRoundView;
    private LinearLayout mLlBottomView;
    private VODDanmuView mDanmuFlutter;

    private VodKeyboardOutView mRootView;

    private NewRemindNetworkDialog mNewRemindNetworkDialog;

    /**
     * Holds the last position seen by setCurrentSeekValue. It starts at 0, so a first update of 0
     * does not trigger a per-position danmu read.
     */
    private int mVideoLastProgress;

    private DanmuPopWindow mDanmuPopWindow;

    /**
     * ZAN and CAI are the values sent to presenter.postZanOrCai for the like and dislike buttons
     * of the danmu popup.
     */
    private String ZAN = "up";
    private String CAI = "down";

    private VodVerNotWifiTipPopWondow mVodNotWifiTipPopWondow;
    private ShareContent mShareEntity = new ShareContent();

    /**
     * Passed to mRootView.setChildId, together with turning interception on, when the keyboard or
     * emoji panel opens.
     */
    private int[] notInterceptIds = new int[]{R.id.iv_danmu_switch};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so setAutoWiredParam gets the extras rather than null/false. Both
        // steps run before super.onCreate, and the presenter is already usable at this point.
        ARouter.getInstance().inject(this);
        presenter.setAutoWiredParam(mRoomId, mVideoId, mIsAnchorType);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vod_activity_vod_ver;
    }

    /**
     * Each controller wraps one layout region and registers this activity as its listener, so its
     * user actions return through the IVerVodControllerInterface methods below.
     */
    @Override
    public void initAllWidget() {

        // Keeps the display awake for the whole time this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRootView = (VodKeyboardOutView) findViewById(R.id.root_view);
        mRootView.setOnHideSomeViewListener(new VodKeyboardOutView.OnHideSomeViewListener() {
            @Override
            public void hideSomeView() {
            }
        });
        //全面屏适配
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        mVodPlayView = (VodPlayView) findViewById(R.id.vod_play);
        mVerVodPlayViewController = new VerVodPlayViewController(mVodPlayView, this);
        mVerVodPlayViewController.setOnEventListener(this);
        mVerRoundView = (RelativeLayout) findViewById(R.id.ver_round_view);
        mVerRoundViewController = new VerRoundViewController(mVerRoundView, this);
        mVerRoundViewController.setOnEventListener(this);
        mLlBottomView = (LinearLayout) findViewById(R.id.ll_bottom_view);
        mVerVodAnchorAndDanmuViewController = new VerVodAnchorAndDanmuViewController(mLlBottomView, this);
        mVerVodAnchorAndDanmuViewController.setOnEventListener(this);
        mDanmuFlutter = (VODDanmuView) findViewById(R.id.danmu_flutter);
        // The danmu layer starts visible. Later, danmuSwitch and onReloadLineShow change its
        // visibility.
        mDanmuFlutter.show();
        mDanmuFlutter.setOnDanmakuClickListener(this);
    }

    @Override
    public void setSeekMaxValue(int value) {
        mVerRoundViewController.setSeekMaxValue(value);
    }

    /**
     * Reads the flutter danmu only when the position changes, so the positions 5, 5, 6 read 5 and
     * then 6. When the position equals the presenter's start value, the danmu batch starting there
     * is fetched.
     */
    @Override
    public void setCurrentSeekValue(int position) {
        mVerRoundViewController.setCurrentSeekValue(position);
        if (mVideoLastProgress != position) {
            presenter.readCurrentSecFlutterDanmu(position);
            mVideoLastProgress = position;
        }

        if (position == presenter.getStartSecGetFlutter()) {
            presenter.getFlutterDanmu(presenter.getStartSecGetFlutter());
        }
    }

    @Override
    public void setBufferSeekValue(int value) {
        mVerRoundViewController.setBufferSeekValue(value);
    }

    @Override
    public void showOrHideRoundView() {
        mVerRoundViewController.showOrHideView();
    }

    /**
     * Opening the bottom panel shrinks the player into its tiny window. closeAnchorDanmuView and
     * onBackPressed undo this.
     */
    @Override
    public void showDanmuOrAnchorView(boolean isDanmu) {
        showDanmuView(isDanmu);
        mVerVodPlayViewController.enterTinyWindow();

    }

    @Override
    public void closeAnchorDanmuView() {
        mLlBottomView.setVisibility(View.GONE);
        mVerVodPlayViewController.exitTinyWindow();

    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Uses the room id, parsed to int, as the user page uid. The value is 0 when the room id can't
     * be parsed.
     */
    @Override
    public void toAnchorPage() {
        ARouter.getInstance()
                .build("/userpage/user/page")
                .withInt("UserPageActivity:uid", getRoomIdInt())
                .navigation();
    }

    @Override
    public void followAnchor() {
        presenter.followAnchor();
    }

    /**
     * The popup is built once and reused. Its listener is set again after each show and captures
     * the current share entity through the field.
     */
    @Override
    public void showMorePop() {

        if (mVodMorePopWindow == null) {
            mVodMorePopWindow = new VodMorePopWindow(this, mVerRoundView);
        }
        mVodMorePopWindow.show();
        mVodMorePopWindow.setOnEventClickListener(new VodMorePopWindow.OnEventClickListener() {
            @Override
            public void share() {
                mVodMorePopWindow.dismiss();
                new H5ScreenSharePopWindow.Builder(VerVodActivity.this).setShareInfo(mShareEntity).build().show();
            }

            @Override
            public void report() {
                mVodMorePopWindow.dismiss();
                presenter.reportVideo();
            }
        });
    }

    /**
     * The flag is applied inverted: true hides the danmu layer and false shows it.
     */
    @Override
    public void danmuSwitch(boolean isOpen) {
        if (isOpen) {
            mDanmuFlutter.hide();
        } else {
            mDanmuFlutter.show();
        }


    }

    /**
     * Pauses or resumes the danmu layer together with the video so the danmu stay in step with
     * playback.
     */
    @Override
    public void palyOrPauseVideo(boolean isPlay) {
        mVerVodPlayViewController.palyOrPauseVideo(isPlay);

        if (isPlay) {
            mDanmuFlutter.resume();
        } else {
            mDanmuFlutter.pause();
        }
    }

    /**
     * Clears the danmu on screen because they belong to the old position. It then resets the
     * presenter's start value to the seek target and fetches danmu from there.
     */
    @Override
    public void seekTo(int value) {
        mVerVodPlayViewController.seekToReopen(value);  //重开seek
        mDanmuFlutter.clearDanmakusOnScreen();
        presenter.setSTART_SEC_GET_FLUTTER(value);
        presenter.getFlutterDanmu(presenter.getStartSecGetFlutter());
    }

    @Override
    public void reloadLineClick() {
        presenter.getPlaySrc();
    }

    @Override
    public void onReloadLineShow() {
        mDanmuFlutter.setVisibility(View.GONE);
    }

    /**
     * Attaches the player's current time, so the presenter can place the danmu at that point in
     * the video.
     */
    @Override
    public void sendDanmu(String content, EditText ed_input) {
        presenter.sendDanmu(content, mVerVodPlayViewController.getVideoCurrentTime(), ed_input);
    }

    @Override
    public void clickView(View view) {

    }

    private void resetAllPage() {
    }

    @Override
    public void playNext(VodAutoPlayModel model) {

        if (model == null || model.data == null) {
            return;
        }
        // screen == 1 means vertical, so the video changes in place. Any other value finishes this
        // activity and opens the horizontal player with the presenter's room and the next video's
        // id.
        if (model.data.screen == 1) {//竖
            resetAllPage();
            presenter.changeVideoSource(model.data.videoId);
        } else {//横 screen 参数是1 是竖屏
            finish();
            ARouter.getInstance().build("/vod/hor")
                    .withString("room_id", presenter.getRoomId())
                    .withString("vidoe_id", model.data.videoId)
                    .withBoolean("jump_type_anchor", true)
                    .navigation();
        }
    }

    @Override
    public void onVideoPlayFinish() {
        presenter.getAutoPlayData();
    }

    /**
     * Only the show case acts here. Hiding the keyboard does not turn interception off in this
     * method.
     */
    @Override
    public void keyBoardOrEmojiViewShow(boolean isShow) {
        if (isShow) {
            mRootView.setIntercept(isShow);
            mRootView.setChildId(notInterceptIds);
        }
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * Acts only when not finishing and on a connection that is neither Wi-Fi nor the King card.
     * The dialog lives on the FlowProxyManager singleton and is created only if none exists yet.
     * Its listener is set to this activity on every call, so onContinueClick, onGotoWebView and
     * onShow arrive here.
     */
    @Override
    public void checkWangsuCard() {
        if (isFinishing()) {
            return;
        }
        if (!NetworkUtils.isWifiConnected(this) && !KingCardUtil.isKingCard()) {
            FlowProxyManager flowProxyManager = FlowProxyManager.getInstance();
            flowProxyManager.isLiveRoom = false;

            if (flowProxyManager.remindDialog == null) {
                mNewRemindNetworkDialog = new NewRemindNetworkDialog();
                flowProxyManager.remindDialog = mNewRemindNetworkDialog;
            }
            flowProxyManager.remindDialog.setListener(this);//设置监听
            flowProxyManager.checkNetworkStatus(this, getSupportFragmentManager());
        }
    }

    /**
     * Resumes the video only. The danmu layer is not resumed in this callback.
     */
    @Override
    public void onContinueClick() {
        mVerVodPlayViewController.palyOrPauseVideo(true);
    }


    @Override
    public void onGotoWebView() {
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    /**
     * Both branches show the panel. Danmu mode loads page 1 of the danmu list, and anchor mode
     * loads the anchor's video list. The presenter returns these through showDanmuList and
     * showAnchorVodList.
     */
    private void showDanmuView(boolean isDanmu) {
        if (isDanmu) {
            mLlBottomView.setVisibility(View.VISIBLE);
            presenter.getDanmuList(1); //显示第一页
        } else {
            mLlBottomView.setVisibility(View.VISIBLE);
            presenter.getAnchorVodList();
        }

        mVerVodAnchorAndDanmuViewController.showDanmuOrAnchorView(isDanmu);
    }

    @Override
    public void setRoomId(String room_id, String vodcontactId) {
        mVerVodAnchorAndDanmuViewController.updateRoomId(room_id, vodcontactId);
    }

    @Override
    public void showReloadLine() {
        mVerVodPlayViewController.changeStatus(3);
    }

    /**
     * Wi-Fi and plain mobile data both play betterLineModel.line. With the King card on mobile
     * data, the presenter supplies a line for the model's type. An empty result shows a toast and
     * plays nothing.
     */
    @Override
    public void playVideo(BetterLineModel betterLineModel) {

        if (NetworkUtils.isWifiConnected(this)) { //是Wifi 播放正常地址
            mVerVodPlayViewController.setPlaySrc(betterLineModel.line);
        } else if (KingCardUtil.isKingCard()) {   //是4G&&&使用王卡
            String kingLine = presenter.getKingSrcByType(betterLineModel.type);
            if (TextUtils.isEmpty(kingLine)) {
                ToastUtils.show("王卡线路异常！");
                return;
            } else {
                mVerVodPlayViewController.setPlaySrc(kingLine);
                ToastUtils.show("您正在使用腾讯王卡免流服务");
            }
        } else {
            mVerVodPlayViewController.setPlaySrc(betterLineModel.line);
        }
    }

    @Override
    public void showVodDetails(VodDetailsModel model) {
        mVerRoundViewController.setVodDetails(model);
        mVerVodAnchorAndDanmuViewController.setVodcontactId(model.data.vod.cid);
        setShareData(model);
    }

    /**
     * Fills the one ShareContent used by the share action in the more popup. The method returns
     * with nothing changed if any nested part is null. The share path ends in the user number and
     * then the video id, so 42 and 7 give ".../42/7". Each "" + turns a null value into the text
     * "null", which is why thumb is also checked for null.
     */
    private void setShareData(VodDetailsModel model) {

        if (model == null || model.data == null || model.data.vod == null || model.data.userInfo == null) {
            return;
        }
        String uid = "" + model.data.userInfo.no;
        String vedioId = "" + model.data.vod.videoId;

        mShareEntity.title = "" + model.data.vod.firstComment;
        mShareEntity.description = "" + model.data.vod.title;
        mShareEntity.url = "http://m.videosite.example/msite/video/" + uid + "/" + vedioId;

        if (model.data.vod.thumb != null && !TextUtils.isEmpty("" + model.data.vod.thumb)) {
            mShareEntity.image = new UMImage(this, "" + model.data.vod.thumb);
        }

    }

    @Override
    public void showDanmuList(VodDanmuListModel model) {
        mVerVodAnchorAndDanmuViewController.showDanmuList(model);
    }

    @Override
    public void hideFollowButton(boolean isShow) {
        mVerRoundViewController.hideFollowButton(isShow);
    }

    @Override
    public void showAnchorVodList(AnchorVodList anchorVodList) {
        mVerVodAnchorAndDanmuViewController.showAnchorVodList(anchorVodList);
    }

    /**
     * While the player is tiny, back only restores the full player and hides the panel. The next
     * press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mVerVodPlayViewController.isTiny()) {
            mVerVodPlayViewController.exitTinyWindow();
            mVerVodAnchorAndDanmuViewController.hideDanmuOrAnchorView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Takes the last danmaku in the clicked set and opens the like/dislike popup with its text and
     * userHash as the id. Returning true consumes the click. An empty set returns false.
     */
    @Override
    public boolean onDanmakuClick(IDanmakus danmakus) {
        final BaseDanmaku danmaku = danmakus.last();
        if (null != danmaku) {
            showZanCaiDialog("" + danmaku.text, danmaku.userHash);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDanmakuLongClick(IDanmakus danmakus) {
        return false;
    }

    /**
     * A tap on the danmu layer where no danmaku was hit toggles the overlay.
     */
    @Override
    public boolean onViewClick(IDanmakuView view) {
        showOrHideRoundView();
        return true;
    }

    @Override
    public void showFlutterDanmu(VodDanmuFlutterModel.DataBean danmu) {
        Logger.log(danmu.toString());
        mDanmuFlutter.setDanmuModel(danmu);
    }

    /**
     * Passes the presenter's like/dislike result to the popup built in showZanCaiDialog.
     */
    @Override
    public void zanOrZanSuc(String danmuId) {
        mDanmuPopWindow.zanOrZanSuc(danmuId);
    }

    /**
     * The model is set before the status change so the auto-play view has its data when the status
     * switches.
     */
    @Override
    public void showAutoPlayView(VodAutoPlayModel vodAutoPlayModel) {
        mVerVodPlayViewController.setAutoPlayViewModel(vodAutoPlayModel);
        mVerVodPlayViewController.changeStatus(2);
    }

    /**
     * If continuePlay is false, play and danmu pause now and the continue button resumes them. If
     * it is true, nothing is paused and continue requests the play source. Either choice sets
     * VodConstant.NOT_WITF_CONTINUE_PLAY. The popup is shared with showWifiToFourGPop. Its
     * listener is replaced on each call, so it uses this call's flag.
     */
    @Override
    public void showNotWifiPop(boolean continuePlay) {
        if (!continuePlay) {
            mVerVodPlayViewController.palyOrPauseVideo(false); // 自动播放 暂停UI更新
            mDanmuFlutter.pause();
        }

        if (mVodNotWifiTipPopWondow == null) {
            mVodNotWifiTipPopWondow = new VodVerNotWifiTipPopWondow(VerVodActivity.this, mVodPlayView);
        }
        mVodNotWifiTipPopWondow.setOnEventClickListener(new VodVerNotWifiTipPopWondow.OnEventClickListener() {
            @Override
            public void playContinue() {
                if (continuePlay) {
                    presenter.getPlaySrc();
                } else {
                    mVerVodPlayViewController.palyOrPauseVideo(true);
                    mDanmuFlutter.resume();
                }

                VodConstant.NOT_WITF_CONTINUE_PLAY = true;
                mVodNotWifiTipPopWondow.dismiss();
            }
        });
        mVodNotWifiTipPopWondow.show();
    }

    /**
     * Always pauses the video and danmu first. Continue resumes both and sets the same global flag
     * as showNotWifiPop.
     */
    @Override
    public void showWifiToFourGPop() {
        mVerVodPlayViewController.palyOrPauseVideo(false); // 自动播放 暂停UI更新
        mDanmuFlutter.pause();

        if (mVodNotWifiTipPopWondow == null) {
            mVodNotWifiTipPopWondow = new VodVerNotWifiTipPopWondow(VerVodActivity.this, mVodPlayView);
        }

        mVodNotWifiTipPopWondow.setOnEventClickListener(new VodVerNotWifiTipPopWondow.OnEventClickListener() {
            @Override
            public void playContinue() {
                mDanmuFlutter.resume();
                mVerVodPlayViewController.palyOrPauseVideo(true);
                VodConstant.NOT_WITF_CONTINUE_PLAY = true;
                mVodNotWifiTipPopWondow.dismiss();
            }
        });
        mVodNotWifiTipPopWondow.show();
    }

    /**
     * The popup is reused, but its listener is replaced on each call so the buttons vote on the
     * most recently clicked danmaku's id.
     */
    private void showZanCaiDialog(String danmu, final String danmuId) {
        if (mDanmuPopWindow == null) {
            mDanmuPopWindow = new DanmuPopWindow(this, mDanmuFlutter);
        }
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

        mDanmuPopWindow.show(danmu);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null and for non-numeric text, so "abc" or
     * a null room id gives 0.
     */
    private int getRoomIdInt() {

        int value = 0;
        try {
            value = Integer.parseInt(presenter.getRoomId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Player and danmu resources are released here, in onPause, only when finishing. onDestroy
     * only calls super.
     */
    @Override
    public void onPause() {
        if (isFinishing()) {
            preRelease();
        }
        super.onPause();
    }

    /**
     * On every stop, the video and danmu pause and the overlay shows its paused state. Nothing in
     * this class resumes them when the screen returns.
     */
    @Override
    public void onStop() {
        mVerVodPlayViewController.palyOrPauseVideo(false);
        mVerRoundViewController.refreshPlayPauseUI(true);
        mDanmuFlutter.pause();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void preRelease() {
        mVerVodPlayViewController.onDestroy();
        mVerRoundViewController.onDestroy();
        mDanmuFlutter.release();
    }

    /**
     * A network remind callback. It pauses only the video and leaves the danmu layer running.
     */
    @Override
    public void onShow() {
        mVerVodPlayViewController.palyOrPauseVideo(false);
    }

}
