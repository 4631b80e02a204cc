package com.dalnolia.live.tv.ui.live;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.sylarix.utils.FastJSONHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseFragmentActivity;
import com.dalnolia.live.tv.compment.ConnectionChangeReceiver;
import com.dalnolia.live.tv.compment.widget.AnimationShareView;
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.model.GriftModel;
import com.dalnolia.live.tv.model.RankModel;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.utils.imagegetter.PhoneUtils;
import com.dalnolia.live.tv.utils.pixelsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Live room screen: plays the room's stream, refreshes room info every 60 s, and lets vertical
 * drags change volume on the right side and brightness on the left. The room id is kept in the
 * static uid, which is shared by every instance of this class.
 */
public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener, Animation.AnimationListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener, SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener, NewLiveAdapter.CallBack, PhotPopWindow.OnHotWordItemClickListener, LiveShowEffectHelper.OnShowEffectCallBack, Constants {

    public static String uid;
    private Animation animation_bottom_in;
    private Animation animation_bottom_out;
    private Animation animation_top_in;
    private Animation animation_top_out;
    public VideoView vv_thelive_video;
    private GriftModel mgriftModel;
    private Map<String, Object> room_info;
    private String title, nick, avatar;
    private String playUrl = "";
    private int view;
    private String initName;
    private SlidingListView mSlidingList;
    private ImageView iv_the_live_refresh, iv_the_live_pause;
    private int position, pos;
    private List<String> list = new ArrayList();
    private int statusheight = 0;
    private Animation operatingAnim;
    private InputMethodManager imm;
    private ShareModel shareModel = new ShareModel();
    private AnimationShareView rl_full_thelive_share;
    private TextView tv_full_clarity;
    private List<Map<String, Map<String, String>>> chirtyMaps;
    private AudioManager mAudioManager;
    private int mMaxVolume;
    private DanmakuContext mContext;
    private DanmakuContext mContext_gift;
    private DanmakuContext mPContext_gift;

    private float DANMU_TEXT_SIZE = 15.0f;
    private int BITMAP_WIDTH = 97;
    private int BITMAP_HEIGHT = 62;
    private int FOOT_WIDTH = 24;
    private int FOOT_HEIGHT = 62;
    private String save_room = "";
    private boolean isFirstTime_getRoomInfo = true;

    private boolean play_status = true;
    private boolean forbid_status = false;
    private boolean need_reloadvideo = false;

    private HttpUtils httpUtils_redpackets = new HttpUtils();
    private String system_time = null;

    HttpUtils httpUtils_redpackets_time = new HttpUtils();

    private HashMap<String, Map<String, Object>> map_redbag = new HashMap<>();
    private Map<String, Object> map_getredbag = new HashMap<>();
    private Handler handler_getredbag = new Handler();

    private ImageView iv_video_loading;

    private ConnectionChangeReceiver myReceiver;

    private GestureDetector mGestureDetector;

    /**
     * 右侧滑动调节音量，左侧滑动调节亮度
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Only the starting x picks the zone. With a width of 1080, x > 648 changes volume and x <
         * 360 changes brightness. Between the two nothing is adjusted, but is_gesture is still
         * set. The delta is (startY - currentY) / height * 3, so dragging up one third of the
         * screen gives +1.0 and a full height gives +3.0.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float mOldX = e1.getX();
            float mOldY = e1.getY();
            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();
            if (mOldX > windowWidth * 3.0 / 5.0) {
                onVolumeSlide((mOldY - y) / windowHeight * 3.0f);
            } else if (mOldX < windowWidth / 3.0) {
                onBrightnessSlide((mOldY - y) / windowHeight * 3.0f);
            }
            is_gesture = true;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard resizes the layout instead of covering it, and the screen stays on while
        // watching.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);


        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Max index of the music stream, the range that volume slides are scaled against.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mGestureDetector = new GestureDetector(activity, new MyGestureListener());

        statusheight = Utils.getStatusHeight(activity);

        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        this.imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_the_live);


        // These replace the field initializers, so each onCreate starts with empty room and
        // red-bag state.
        room_info = new HashMap<>();
        map_redbag = new HashMap<>();
        map_getredbag = new HashMap<>();
        mContext = new DanmakuContext();
        mContext_gift = new DanmakuContext();
        mPContext_gift = new DanmakuContext();

        animation_bottom_in = AnimationUtils.loadAnimation(activity, R.anim.bottom_side_in);
        animation_bottom_out = AnimationUtils.loadAnimation(activity, R.anim.bottom_side_out);
        animation_top_in = AnimationUtils.loadAnimation(activity, R.anim.top_side_in);
        animation_top_out = AnimationUtils.loadAnimation(activity, R.anim.top_side_out);
        animation_bottom_in.setAnimationListener(this);
        animation_bottom_out.setAnimationListener(this);
        animation_top_in.setAnimationListener(this);
        animation_top_out.setAnimationListener(this);


        // Converts the dp sizes once, before the views and gift setup that use them.
        initSize();

        initGift();

        // Must set uid before the poll task posted below runs, because its first run builds the
        // room-info URL from uid. If this calls finish(), onCreate still runs to the end.
        initGetData();

        getScreen();

        initView();

        initLandView();

        hasFocus();

        getSystemTime();

        upUserInfo();

        // Runs at once. The task then re-posts itself every 60 s.
        handler_getredbag.post(task);

        //加载弹幕
        loadBarrage();

        loadHotWord();

        addHistoryToUser();
        loadEtHint();


        putBroadFilter("BROAD_ACTION_RECHARGE_SUC");
    }

    /**
     * 心跳维持在线状态
     */
    private void initHeart() {
        startTimeTask();
    }

    /**
     * 初始化状态，给回调函数赋值
     */
    private void initIjkVideoViewUI() {
        vv_thelive_video.stopPlayback();
        vv_thelive_video.setOnCompletionListener(this);
        vv_thelive_video.setOnBufferingUpdateListener(this);
        vv_thelive_video.setOnErrorListener(this);
        vv_thelive_video.setOnPreparedListener(this);
        vv_thelive_video.setOnInfoListener(this);

        vv_thelive_video.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                Log.i("seek", "" + mp);
            }
        });
    }

    /**
     * M57AC适配弹幕大小
     */
    public void initSize() {
        // Converts the fields in place, so a second call would scale them twice. M57AC gets 18 sp
        // text, other devices the 15 sp default.
        String phoneName = PhoneUtils.getPhoneUtils();
        if (phoneName.equals("M57AC")) {
            DANMU_TEXT_SIZE = pixelsUtils.sp2px(this, 18.0f);
        } else {
            DANMU_TEXT_SIZE = pixelsUtils.sp2px(this, DANMU_TEXT_SIZE);

        }
        BITMAP_WIDTH = pixelsUtils.dp2pxConvertInt(this, BITMAP_WIDTH);
        BITMAP_HEIGHT = pixelsUtils.dp2pxConvertInt(this, BITMAP_HEIGHT);
        FOOT_HEIGHT = pixelsUtils.dp2pxConvertInt(this, FOOT_HEIGHT);
        FOOT_WIDTH = pixelsUtils.dp2pxConvertInt(this, FOOT_WIDTH);
    }

    private void loadBarrage() {
        // Sends message 1002 once, 1 s from now, from a Timer thread. It is skipped if the
        // activity is already finishing.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 1002;
                if (!TheLiveActivity.this.isFinishing()) {
                    handler.sendMessage(message);
                }
            }
        };

        Timer timer = new Timer();
        timer.schedule(task, 1000L);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver gets the current playUrl. Reassigning the field later does not change the
        // value already passed.
        myReceiver = new ConnectionChangeReceiver(application.getToggle(), playUrl);
        registerReceiver(myReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // Pair with registerReceiver(). Unregistering a receiver that was never registered throws.
        unregisterReceiver(myReceiver);
    }

    /**
     * 读取并校验房间号
     */
    private void initGetData() {
        // Extras win. If extras exist without "uid", uid becomes null and the empty check below
        // finishes the activity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
        } else {
            initViewActionRoomID();
        }

        try {
            if (TextUtils.isEmpty(uid)) {
                ToastUtil.showToast(getApplication(), "房间号为空");
                finish();
            } else {
                // The parsed value is discarded. This only checks that uid is a decimal int: "123"
                // passes, while "12a" or "99999999999" goes to the catch.
                Integer.parseInt(uid);
                shareModel.setRoomID(uid);
            }
        } catch (Exception e) {
            ToastUtil.showToast(getApplication(), "房间号有误");
        }
    }

    /**
     * 从VIEW意图的链接中读取房间号
     */
    private void initViewActionRoomID() {
        Intent i_getvalue = getIntent();
        String action = i_getvalue.getAction();

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                // A link ending in ?live=123 gives uid "123". Without the parameter uid is null.
                uid = uri.getQueryParameter("live");
            }
        }
    }

    /**
     * @param isRefresh 加载完成后是否刷新播放
     */
    private void initLiveData(final boolean isRefresh) {
        // The time suffix makes each poll's URL different so a cached response is not reused.
        final String data_time = Utils.getDataTime();
        final String url = Urls.LIVE_DATA + uid + "/info.json?" + data_time;
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        room_info = JsonTo.jsonLiveInfoToString(responseInfo.result);
                        Log.i("displayurl",responseInfo.result);
                        save_room = responseInfo.result;
                        mSlidingList.setInitData(room_info);
                        Map<String, String> InitMap = JsonTo.ChooseInitLive(responseInfo.result);
                        chirtyMaps = JsonTo.NewJsonLiveToString(responseInfo.result);
                        String save_rank = responseInfo.result;
                        RankModel mRankModel = null;
                        mRankModel = (RankModel) FastJSONHelper.parseToObject(save_rank, RankModel.class);
                        if (mRankModel != null && mRankModel.rank_week != null) {
                            if (mRankModel.rank_week.size() > 0) {
                                mSlidingList.SetRightData(mRankModel.rank_week);
                            }

                            if ((JsonTo.list_hot_word.size() > 0)) {
                                list.clear();
                                list.addAll((JsonTo.list_hot_word));
                            }

                            if ((room_info.size() > 0) && (room_info != null)) {

                                // Server values overwrite uid and the share data on every poll.
                                uid = room_info.get("uid").toString();
                                title = room_info.get("title").toString();
                                nick = room_info.get("nick").toString();
                                avatar = room_info.get("avatar").toString();

                                shareModel.setRoomID(uid);
                                shareModel.setNick(nick);
                                shareModel.setTitle(title);
                                shareModel.setAvatar(avatar);
                                if (room_info.containsKey("thumb")) {
                                    shareModel.setThumb(room_info.get("thumb").toString());
                                } else {
                                    shareModel.setThumb("");
                                }
                                rl_full_thelive_share.initMes(shareModel);

                                Map<String, String> video_map = new HashMap<>();
                                if (room_info.containsKey("main_mobile")) {
                                    if (room_info.get("main_mobile").toString().equals("0")) {
                                        tv_full_clarity.setVisibility(View.GONE);
                                    } else {
                                        tv_full_clarity.setVisibility(View.VISIBLE);
                                    }
                                    // The initial stream is picked only on the first successful
                                    // response. Later polls keep the playUrl currently in use.
                                    if (isFirstTime_getRoomInfo) {
                                        if (InitMap != null && InitMap.containsKey("src") && InitMap.containsKey("name")) {
                                            initName = InitMap.get("name").toString();
                                            tv_full_clarity.setText(initName);
                                            playUrl = InitMap.get("src").toString();
                                            pos = 2;
                                            position = 0;
                                            Log.i("playurl",playUrl);
                                            vv_thelive_video.setVideoPath(playUrl);
                                            if(room_info.get("play_status").toString().equals("true")){
                                                delayedStartPlay();
                                            }
                                        }
                                    }
                                }

                                // Cleared even when main_mobile is absent, so the first-time pick
                                // is never retried.
                                isFirstTime_getRoomInfo = false;

                                play_status = Boolean.parseBoolean(room_info.get("play_status").toString());
                                forbid_status = Boolean.parseBoolean(room_info.get("forbid_status").toString());
                                // A poll that follows a stop for an offline or forbidden room
                                // reloads the same playUrl.
                                if (need_reloadvideo) {
                                    iv_video_loading.setVisibility(View.GONE);
                                    iv_video_loading.clearAnimation();
                                    need_reloadvideo = false;
                                    vv_thelive_video.setVideoPath(playUrl);
                                }
                                // Forbidden: stop and show host_coming. Not live and not playing:
                                // the same. Live, not playing and not paused by the user: reload
                                // and start. Any other case leaves the player alone.
                                if (!forbid_status) {
                                    if (play_status == false && vv_thelive_video.isPlaying() == false) {
                                        vv_thelive_video.stopPlayback();
                                        iv_video_loading.setVisibility(View.VISIBLE);
                                        iv_video_loading.clearAnimation();
                                        iv_video_loading.setImageResource(R.mipmap.host_coming);
                                        need_reloadvideo = true;
                                        Log.d("XXXXX", "123A");
                                    } else if (play_status == true && vv_thelive_video.isPlaying() == false && iv_the_live_pause.isSelected() == false) {
                                        need_reloadvideo = false;
                                        vv_thelive_video.setVideoPath(playUrl);
                                        Log.d("XXXXX", "123B");
                                        delayedStartPlay();
                                    }
                                } else if (forbid_status == true) {
                                    vv_thelive_video.stopPlayback();
                                    iv_video_loading.setVisibility(View.VISIBLE);
                                    iv_video_loading.clearAnimation();
                                    iv_video_loading.setImageResource(R.mipmap.host_coming);
                                    need_reloadvideo = true;
                                    Log.d("XXXXX", "123C");
                                }
                                // A non-numeric "view" throws inside this callback, after the
                                // playback steps above have run.
                                view = Integer.parseInt(room_info.get("view").toString());

                                setPortraitView();
                                setLandscapeView();
                            }
                            // Reached only when the rank data parsed to a non-null rank_week.
                            if (isRefresh) {
                                refreshVideoView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    public void refreshVideoView() {
        if (!forbid_status) {
            // Stops only when the player state is above 0 before setting the path again.
            if (vv_thelive_video.getCurrentState() > 0) {
                vv_thelive_video.stopPlayback();
            }
            vv_thelive_video.setVideoPath(playUrl);
            iv_video_loading.setImageResource(R.mipmap.video_loading);
            iv_video_loading.setAnimation(operatingAnim);
            delayedStartPlay();
        } else {
            iv_video_loading.clearAnimation();
            iv_video_loading.setImageResource(R.mipmap.host_coming);
        }
    }

    public void refreshPlayer() {
        iv_the_live_refresh.performClick();
    }

    public void refreshData() {
        // Reloads only while no gift model is held.
        if (mgriftModel == null) {
            initGift();
            initLiveData(true);
        }
    }

    /**
     * 获取服务器的时间戳方法一
     */
    private void getSystemTime_getRedpackets() {
        // A cache expiry of 0 makes every time request go to the network.
        httpUtils_redpackets.configDefaultHttpCacheExpiry(0L);
        httpUtils_redpackets.send(HttpRequest.HttpMethod.GET, "http://time.streaming.example/", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String systime = responseInfo.result;
                // Needs at least one "(". The value is the text between the first "(" and the next
                // ")": "x(1234)" gives "1234", and "x(1234" also gives "1234".
                if (TextUtils.isEmpty(systime) || systime.split("\\(").length <= 1) {
                    return;
                }
                system_time = systime.split("\\(")[1].split("\\)")[0];
                Message msg = handler.obtainMessage();
                // The handler receives message 10086 only after system_time is set.
                msg.what = 10086;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 获取服务器的时间戳方法二
     */
    public void getSystemTime() {
        httpUtils_redpackets_time.configDefaultHttpCacheExpiry(0L);
        httpUtils_redpackets_time.send(HttpRequest.HttpMethod.GET, "http://time.streaming.example/", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String systime = responseInfo.result;
                // Same parsing as getSystemTime_getRedpackets(). initRedbag() runs only after a
                // parsable reply, and failures are ignored.
                if (!TextUtils.isEmpty(systime) && systime.split("\\(").length > 1) {
                    system_time = responseInfo.result.split("\\(")[1].split("\\)")[0];
                    initRedbag();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 60s请求一次
     */
    private Runnable task = new Runnable() {
        public void run() {
            // Re-posts before loading, so the next run stays scheduled even if initLiveData
            // throws. The interval is 60000 ms, one poll per minute, until the callback is removed
            // from handler_getredbag.
            handler_getredbag.postDelayed(this, 60000L);
            initLiveData(false);
        }
    };

}
