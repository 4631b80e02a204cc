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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.sylarix.FrameApplication;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.compment.SeekTimeCount;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.dialog.LiveFloatWebview;
import com.obrora.bannergift.BannerGiftContainer;
import com.obrora.slidgift.SlidingGiftContainer;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import master.flame.danmaku.controller.IDanmakuView;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.inputmethod.EditorInfo;
import com.dalnolia.live.tv.adapter.Item_Live_Quality_Adapter;
import com.dalnolia.live.tv.compment.ExpandableHeightListView;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import java.lang.reflect.Method;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import com.dalnolia.live.tv.compment.widget.CenteredImageSpan;
import com.dalnolia.live.tv.model.downloadGiftModel;
import com.obrora.CircleDrawable;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.obrora.slidgift.SlidGiftModel;
import com.obrora.webview.JSCallListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.widget.Toast;
import com.sylarix.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.popupwindow.NewGiftPop;
import com.dalnolia.live.tv.ui.popupwindow.NewLivePop;
import com.dalnolia.live.tv.ui.popupwindow.VerScreenSharePopwindow;
import com.umeng.analytics.MobclickAgent;
import com.dalnolia.live.tv.utils.TextFormatUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import com.dalnolia.live.tv.hepler.GiftDownLoadHelper;
import java.io.File;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import android.os.CountDownTimer;
import com.base.protocal.http.HttpTool;
import com.dalnolia.live.tv.model.DanmuCmdModel;
import com.dalnolia.live.tv.model.NewBoxModel;
import com.dalnolia.live.tv.msg.AddHistoryReqMsg;
import com.dalnolia.live.tv.msg.AddHistoryResMsg;
import com.dalnolia.live.tv.utils.DanmuJSUtils;

/**
 * Acts as its own listener for clicks, player events, animations, the quality list, the sliding
 * chat list, both hot-word pops, the stream menu adapter and the effect helper, so initView and
 * initLandView pass this to most widgets. The callbacks share the fields below and run in whatever
 * order the user, the player and the socket trigger them.
 */
public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener, Animation.AnimationListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener, SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener, NewLiveAdapter.CallBack, PhotPopWindow.OnHotWordItemClickListener, LiveShowEffectHelper.OnShowEffectCallBack, Constants {

    /**
     * Room id, held statically. It is set from the "uid" extra or a VIEW link in initGetData,
     * replaced by the "uid" of each room-info reply, sent in the HTTP bodies and socket frames
     * below, and set to null in finish(). A new instance started with a "uid" extra sets it again
     * in its own initGetData.
     */
    public static String uid;
    private Animation animation_bottom_in;
    private Animation animation_bottom_out;
    private Animation animation_top_in;
    private Animation animation_top_out;
    public VideoView vv_thelive_video;
    /**
     * Gift catalogue parsed by initGift. refreshData requests it again while it is still null, and
     * showCardEffect shows no gift card until it is set.
     */
    private GriftModel mgriftModel;
    /**
     * Flat map from the latest room-info reply. initLiveData reads uid, title, nick, avatar,
     * thumb, main_mobile, play_status, forbid_status and view from it, and the report button needs
     * nick and title.
     */
    private Map<String, Object> room_info;
    private String title, nick, avatar;
    /**
     * Stream address in use. It stays empty until room info supplies one, delayedStartPlay does
     * nothing while it is empty, and the quality list and stream menu replace it.
     */
    private String playUrl = "";
    private int view;
    private String initName;
    private SlidingListView mSlidingList;
    private ImageView iv_the_live_refresh, iv_the_live_pause;
    /**
     * Selection state handed to NewLivePop and written back by getSrc; the first room info sets
     * pos to 2 and position to 0.
     */
    private int position, pos;
    /**
     * Hot words for both hot-word pops. loadHotWord replaces the list object, and initLiveData
     * refills it from JsonTo.list_hot_word when that is not empty; pop clicks read entries from it
     * by index.
     */
    private List<String> list = new ArrayList();
    private int statusheight = 0;
    private Animation operatingAnim;
    private InputMethodManager imm;
    private ShareModel shareModel = new ShareModel();
    private AnimationShareView rl_full_thelive_share;
    private TextView tv_full_clarity;
    /**
     * Stream choices parsed from the room info; the clarity button passes them to NewLivePop.
     */
    private List<Map<String, Map<String, String>>> chirtyMaps;
    private AudioManager mAudioManager;
    /**
     * Top index of the music stream, used as the full scale of a volume slide.
     */
    private int mMaxVolume;
    /**
     * Three danmaku configurations: mContext drives the landscape view dv_full_thelive_video,
     * mPContext_gift drives the portrait view dv_thelive_video, and mContext_gift is configured by
     * initGiftBarrage.
     */
    private DanmakuContext mContext;
    private DanmakuContext mContext_gift;
    private DanmakuContext mPContext_gift;

    /**
     * These five sizes start as sp or dp values and initSize turns them into pixels in place.
     * initSize therefore has to run exactly once, before any danmaku or gift bitmap is built, or
     * the values would be converted twice.
     */
    private float DANMU_TEXT_SIZE = 15.0f;
    private int BITMAP_WIDTH = 97;
    private int BITMAP_HEIGHT = 62;
    private int FOOT_WIDTH = 24;
    private int FOOT_HEIGHT = 62;
    /**
     * Raw JSON of the latest room info, passed with the user info to DanmuJSUtils.isAllowSend in
     * jumpRoom.
     */
    private String save_room = "";
    /**
     * True until the first room-info reply that gets through the checks in initLiveData; only that
     * reply chooses the initial stream and sets pos and position.
     */
    private boolean isFirstTime_getRoomInfo = true;

    /**
     * play_status and forbid_status mirror the room-info flags of the same names. need_reloadvideo
     * records that a poll stopped the player, so the next poll reloads playUrl.
     */
    private boolean play_status = true;
    private boolean forbid_status = false;
    private boolean need_reloadvideo = false;

    /**
     * Separate client for the server-time request of getSystemTime_getRedpackets. A cache expiry
     * of 0 keeps the time reply from being answered out of the xUtils HTTP cache.
     */
    private HttpUtils httpUtils_redpackets = new HttpUtils();
    /**
     * Server time text, cut from between the first "(" and the next ")" of the time reply. It is
     * parsed with Long.parseLong and subtracted from Date.getTime() values, so it is treated as
     * epoch milliseconds.
     */
    private String system_time = null;

    /**
     * Client used by getSystemTime, also with cache expiry 0. It is kept apart from
     * httpUtils_redpackets; the two time requests lead to different follow-up work.
     */
    HttpUtils httpUtils_redpackets_time = new HttpUtils();

    /**
     * Parsed seed reply of initRedbag, keyed by section ("code", "info"), each section a map of
     * fields.
     */
    private HashMap<String, Map<String, Object>> map_redbag = new HashMap<>();
    /**
     * Parsed claim reply of getRedbag.
     */
    private Map<String, Object> map_getredbag = new HashMap<>();
    /**
     * Runs task, the 60-second room-info poll; removehandles and finish remove its callbacks.
     */
    private Handler handler_getredbag = new Handler();

    /**
     * Overlay over the video. It shows a spinning loading image while the stream starts or stalls,
     * and the "host coming" image while the host is off air or the room is forbidden.
     */
    private ImageView iv_video_loading;

    /**
     * Connectivity receiver, created anew in each onResume and unregistered in onPause.
     */
    private ConnectionChangeReceiver myReceiver;

    /**
     * Receives the touches of layout_up_dv in landscape and passes them to MyGestureListener for
     * volume and brightness slides.
     */
    private GestureDetector mGestureDetector;

    /**
     * 右侧滑动调节音量，左侧滑动调节亮度
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Chooses the control from where the finger went down. Right of 3/5 of the display width
         * slides volume, left of 1/3 slides brightness, and the band between does nothing. Example
         * on a 1920-pixel-wide display: a start at x 1300 adjusts volume, at x 500 brightness, and
         * at x 900 neither.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float mOldX = e1.getX();
            float mOldY = e1.getY();
            // The amount is the vertical travel from the down point to the current raw Y, as a
            // share of display height, times 3. Example: height 1080, down at y 800 and now at y
            // 440 gives (800 - 440) / 1080 * 3 = 1.0; dragging down gives a negative amount.
            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();
            if (mOldX > windowWidth * 3.0 / 5.0) {
                onVolumeSlide((mOldY - y) / windowHeight * 3.0f);
            } else if (mOldX < windowWidth / 3.0) {
                onBrightnessSlide((mOldY - y) / windowHeight * 3.0f);
            }
            // Marks the touch sequence as a gesture. The touch listener on layout_up_dv then
            // reports the rest of it as handled, so no click fires when the finger lifts.
            is_gesture = true;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Sets window flags before super.onCreate and the layout, then initializes in a fixed order:
     * sizes, gift catalogue, room id, screen size, portrait views, landscape views, then the
     * remaining requests and timers. Requests started before initView, such as initGift, touch
     * views only in their replies, which arrive after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adjust-resize lets the layout shrink above the soft keyboard so the comment boxes stay
        // visible, and keep-screen-on stops the display from sleeping while a stream plays.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        initRequestState();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The detector gets its events from the layout_up_dv touch listener set in initLandView.
        mGestureDetector = new GestureDetector(activity, new MyGestureListener());

        // Status bar height, read once here.
        statusheight = Utils.getStatusHeight(activity);

        // Rotating animation put on iv_video_loading whenever the loading image is shown.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        this.imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The layout has to be set before initView and initLandView look up their views.
        setContentView(R.layout.activity_the_live);


        // These containers and danmaku contexts are recreated here, before the init methods below
        // configure or fill them.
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
        // The activity is registered on these four animations, but its animation callbacks are
        // empty.
        animation_bottom_in.setAnimationListener(this);
        animation_bottom_out.setAnimationListener(this);
        animation_top_in.setAnimationListener(this);
        animation_top_out.setAnimationListener(this);


        // Must run before initView and initLandView, whose danmaku setup and later gift bitmaps
        // use the pixel sizes it computes.
        initSize();

        // Starts the gift catalogue request. Its reply fills downloadMap and enables both gift
        // buttons.
        initGift();

        // Resolves uid, which the later requests and socket frames send. On an empty or
        // non-numeric id it shows a toast and calls finish().
        initGetData();

        // Records the display size in pixels and dp, used when rotating and in initBar.
        getScreen();

        // Portrait views are bound first, then landscape ones; initLandView also prepares the
        // landscape danmaku view through initBarrage.
        initView();

        initLandView();

        // Asks whether the user follows this room; a positive reply marks both follow controls.
        hasFocus();

        // Fetches server time. Its reply runs initRedbag, which needs that time to filter
        // envelopes.
        getSystemTime();

        // Loads the user's balances into money and neiku.
        upUserInfo();

        // Runs task at once, so the first room-info request goes out now; that request picks the
        // stream and may start playback. task then repeats every 60 s.
        handler_getredbag.post(task);

        //加载弹幕
        loadBarrage();

        // Loads hot words and enables both hot-word buttons on success; until then they stay
        // unclickable.
        loadHotWord();

        // Schedules a history request for 60 s later. It is sent only if the user is logged in and
        // the screen is still open.
        addHistoryToUser();
        // Picks a random hint for the portrait comment box, from the server list or from three
        // built-in strings.
        loadEtHint();


        // Subscribes to the recharge-success broadcast name that onReciver compares against.
        putBroadFilter("BROAD_ACTION_RECHARGE_SUC");
    }

    /**
     * 心跳维持在线状态
     */
    private void initHeart() {
        // The heartbeat is the nine-minute timer of startTimeTask. It is started again each time
        // initHttpData begins a new connection attempt.
        startTimeTask();
    }

    /**
     * 初始化状态，给回调函数赋值
     */
    private void initIjkVideoViewUI() {
        // Stopping first resets the player before this activity registers itself for completion,
        // buffering, error, prepared and info events.
        vv_thelive_video.stopPlayback();
        vv_thelive_video.setOnCompletionListener(this);
        vv_thelive_video.setOnBufferingUpdateListener(this);
        vv_thelive_video.setOnErrorListener(this);
        vv_thelive_video.setOnPreparedListener(this);
        vv_thelive_video.setOnInfoListener(this);

        // Seek completion is only logged.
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
        // One device model string gets 18 sp for danmaku text and all others keep 15 sp; either
        // value is then converted to pixels.
        String phoneName = PhoneUtils.getPhoneUtils();
        if (phoneName.equals("M57AC")) {
            DANMU_TEXT_SIZE = pixelsUtils.sp2px(this, 18.0f);
        } else {
            DANMU_TEXT_SIZE = pixelsUtils.sp2px(this, DANMU_TEXT_SIZE);

        }
        // getDefaultBitmap scales gift head images to BITMAP_WIDTH x BITMAP_HEIGHT pixels and foot
        // images to FOOT_WIDTH x FOOT_HEIGHT.
        BITMAP_WIDTH = pixelsUtils.dp2pxConvertInt(this, BITMAP_WIDTH);
        BITMAP_HEIGHT = pixelsUtils.dp2pxConvertInt(this, BITMAP_HEIGHT);
        FOOT_HEIGHT = pixelsUtils.dp2pxConvertInt(this, FOOT_HEIGHT);
        FOOT_WIDTH = pixelsUtils.dp2pxConvertInt(this, FOOT_WIDTH);
    }

    /**
     * Delays the socket connection by one second through a one-shot Timer. The task hands over to
     * the main thread by sending message 1002, whose handler case calls initHttpData.
     */
    private void loadBarrage() {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside run ends this Timer's thread after its single firing.
                timer.cancel();
                Message message = handler.obtainMessage();
                message.what = 1002;
                // Skips the message when the activity is already finishing, so no connection
                // starts for a closed screen.
                if (!TheLiveActivity.this.isFinishing()) {
                    handler.sendMessage(message);
                }
            }
        };

        // One second after onCreate, counted on the Timer's own thread.
        timer.schedule(task, 1000L);
    }

    /**
     * Builds a new receiver with the application's toggle and the current playUrl, and registers
     * it for connectivity changes. onResume calls this, and onPause unregisters it, so a resume
     * after a stream switch hands the new address over.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver(application.getToggle(), playUrl);
        registerReceiver(myReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // Called only when myReceiver is set, as onPause checks.
        unregisterReceiver(myReceiver);
    }

    /**
     * 读取并校验房间号
     */
    private void initGetData() {
        // With extras present, the id comes from the "uid" extra, which may be absent and leave
        // uid null. Without extras, a VIEW link is tried.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
        } else {
            initViewActionRoomID();
        }

        try {
            // An empty id ends the screen with a "room number is empty" toast. A non-numeric one
            // throws from parseInt and ends it with a "room number is wrong" toast.
            if (TextUtils.isEmpty(uid)) {
                ToastUtil.showToast(getApplication(), "房间号为空");
                finish();
            } else {
                // Parses only to validate, and the value is discarded. Example: "1234" passes,
                // "12a" fails, and "3000000000" fails because it exceeds int range.
                Integer.parseInt(uid);
                shareModel.setRoomID(uid);
            }
        } catch (Exception e) {
            ToastUtil.showToast(getApplication(), "房间号有误");
            finish();
        }
    }

    /**
     * 从VIEW意图的链接中读取房间号
     */
    private void initViewActionRoomID() {
        // Reads the id from the "live" query parameter of a VIEW intent; for a data URI ending in
        // ?live=1234, uid becomes "1234". Other actions or a missing URI leave uid untouched.
        Intent i_getvalue = getIntent();
        String action = i_getvalue.getAction();

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                uid = uri.getQueryParameter("live");
            }
        }
    }

    /**
     * @param isRefresh 加载完成后是否刷新播放
     */
    private void initLiveData(final boolean isRefresh) {
        // Fetches the room's info JSON and applies it: share data, ranking, hot words, stream
        // choice, play and forbid handling, viewer count and titles. task calls it with false
        // every 60 s; the refresh button and refreshData pass true to restart the player
        // afterwards.
        final String data_time = Utils.getDataTime();
        // The URL is LIVE_DATA + uid + "/info.json?" followed by Utils.getDataTime() as the query.
        final String url = Urls.LIVE_DATA + uid + "/info.json?" + data_time;
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        // The same reply is parsed several ways: a flat room map, an initial
                        // stream choice, the stream list and a ranking model.
                        room_info = JsonTo.jsonLiveInfoToString(responseInfo.result);
                        Log.i("displayurl",responseInfo.result);
                        save_room = responseInfo.result;
                        mSlidingList.setInitData(room_info);
                        Map<String, String> InitMap = JsonTo.ChooseInitLive(responseInfo.result);
                        chirtyMaps = JsonTo.NewJsonLiveToString(responseInfo.result);
                        String save_rank = responseInfo.result;
                        RankModel mRankModel = null;
                        // Everything below, including playback changes, runs only when the reply
                        // parses into a RankModel with a non-null rank_week list.
                        mRankModel = FastJSONHelper.parseToObject(save_rank, RankModel.class);
                        if (mRankModel != null && mRankModel.rank_week != null) {
                            if (mRankModel.rank_week.size() > 0) {
                                mSlidingList.SetRightData(mRankModel.rank_week);
                            }

                            // The hot-word list is refilled from JsonTo.list_hot_word only when
                            // that list is not empty.
                            if ((JsonTo.list_hot_word.size() > 0)) {
                                list.clear();
                                list.addAll((JsonTo.list_hot_word));
                            }

                            // The room-level updates below need a non-empty room_info.
                            if ((room_info.size() > 0) && (room_info != null)) {

                                uid = room_info.get("uid").toString();
                                title = room_info.get("title").toString();
                                nick = room_info.get("nick").toString();
                                avatar = room_info.get("avatar").toString();

                                // Share data is refreshed from each room info; a missing "thumb"
                                // gives an empty thumbnail.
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
                                // A "main_mobile" value of "0" hides the clarity button; other
                                // values show it.
                                if (room_info.containsKey("main_mobile")) {
                                    if (room_info.get("main_mobile").toString().equals("0")) {
                                        tv_full_clarity.setVisibility(View.GONE);
                                    } else {
                                        tv_full_clarity.setVisibility(View.VISIBLE);
                                    }
                                    // Only the first qualifying reply picks the stream. It takes
                                    // InitMap's src and name, sets pos to 2 and position to 0,
                                    // sets the path, and starts at once if "play_status" is
                                    // "true".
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

                                // Cleared after the first reply that reaches this point, whether
                                // or not it carried main_mobile.
                                isFirstTime_getRoomInfo = false;

                                // Boolean.parseBoolean gives true only for "true" in any letter
                                // case, so any other text counts as false.
                                play_status = Boolean.parseBoolean(room_info.get("play_status").toString());
                                forbid_status = Boolean.parseBoolean(room_info.get("forbid_status").toString());
                                // A previous poll had stopped the player, so the overlay is hidden
                                // and playUrl is loaded again. The branches below may show the
                                // overlay again if the room is still off air or forbidden.
                                if (need_reloadvideo) {
                                    iv_video_loading.setVisibility(View.GONE);
                                    iv_video_loading.clearAnimation();
                                    need_reloadvideo = false;
                                    vv_thelive_video.setVideoPath(playUrl);
                                }
                                // Each poll decides as follows. Not forbidden, host off and player
                                // idle stops the player and shows the host-coming image. Not
                                // forbidden, host on, player idle and the pause button not
                                // selected reloads playUrl and starts it. Forbidden stops playback
                                // whatever play_status says. Example: with the host on but the
                                // user paused in landscape, the player stays paused.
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
                                // Viewer count for setPortraitView.
                                view = Integer.parseInt(room_info.get("view").toString());

                                setPortraitView();
                                setLandscapeView();
                            }
                            // With isRefresh, the player is restarted after the room data is
                            // applied.
                            if (isRefresh) {
                                refreshVideoView();
                            }
                        }
                    }

                    // Failures are ignored; task's next run 60 s later acts as the retry.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Restarts the stream from playUrl with the spinning loading image, stopping the player first
     * when its state is above 0. While the room is forbidden, it only shows the host-coming image.
     */
    public void refreshVideoView() {
        if (!forbid_status) {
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

    /**
     * Takes the same path as tapping the refresh button: loading image, then initLiveData(true).
     */
    public void refreshPlayer() {
        iv_the_live_refresh.performClick();
    }

    /**
     * Retries both the gift catalogue and room info, but only while the catalogue is still
     * missing.
     */
    public void refreshData() {
        if (mgriftModel == null) {
            initGift();
            initLiveData(true);
        }
    }

    /**
     * 获取服务器的时间戳方法一
     */
    private void getSystemTime_getRedpackets() {
        // Fetches server time for the envelope countdown. The text between the first "(" and the
        // next ")" becomes system_time; for example, a reply of cb(12345) gives "12345". It then
        // sends message 10086, whose handler case starts the countdown for the head of
        // room_list_envelope.
        httpUtils_redpackets.configDefaultHttpCacheExpiry(0L);
        httpUtils_redpackets.send(HttpRequest.HttpMethod.GET, "http://time.streaming.example/", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String systime = responseInfo.result;
                // Without a "(", split returns a single piece and the reply is dropped; an empty
                // reply is dropped too.
                if (TextUtils.isEmpty(systime) || systime.split("\\(").length <= 1) {
                    return;
                }
                // With no ")" after the "(", split returns the whole rest of the reply.
                system_time = systime.split("\\(")[1].split("\\)")[0];
                Message msg = handler.obtainMessage();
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
        // Same server-time request as getSystemTime_getRedpackets, but on success it runs
        // initRedbag, which rebuilds the seed state and the envelope list against the new time.
        httpUtils_redpackets_time.configDefaultHttpCacheExpiry(0L);
        httpUtils_redpackets_time.send(HttpRequest.HttpMethod.GET, "http://time.streaming.example/", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String systime = responseInfo.result;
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
        // Posts the next run 60 s ahead, then refreshes room info without restarting the player.
        public void run() {
            handler_getredbag.postDelayed(this, 60000L);
            initLiveData(false);
        }
    };



    // 控件
    private RelativeLayout layout_thelive_under, layout_video, layout_thelive_redpackets;
    private TextView tv_thelive_num, tv_thelive_hostname, tv_thelive_describe, tv_thelive_focus, tv_thelive_giftnum, tv_full_redbag,tv_thelive_giftbox;
    private LinearLayout layout_thelive_focus, layout_thelive_share, layout_thelive_screen, layout_full_redbag;
    public ImageView iv_thelive_hotword;
    private ImageView iv_thelive_focus, iv_thelive_fullscreen, iv_thelive_back, iv_thelive_send, img_close, iv_thelive_jubao;
    private TextView View_divide, view_thelive_line2;
    private View tv_full_thelive_focus;
    private EditText edt_thelive_commenting;
    private IDanmakuView dv_thelive_video;
    private RelativeLayout screen_layout;
    private View mLive_parent;
    // 游戏webview
    private LiveFloatWebview live_flotwebview;
    // 礼物动画
    private BannerGiftContainer mBannerGift;
    private SlidingGiftContainer slidingGiftContainer;
    private LiveShowEffectHelper mEffectHelper;
    // 红包倒计时
    private SeekTimeCount timeCount;
    // 弹幕数据
    private List<Map<String, Object>> barrage_list;
    private List<Map<String, Object>> newBarrage_list;
    // 宝箱打开
    private ImageView mImg_box_open;
    // 宝箱关闭
    private ImageView mImg_box_close;
    // 宝箱关闭收集
    private ImageView mImg_box_collect;
    // 用于底部布局（禮物，發送）
    private LinearLayout mButtom_send;
    // 加载图片、礼物按钮、红包图标
    private ImageView iv_thelive_gift, iv_full_redbeg;
    // 禮物切換開關
    private ImageView mIvGiftSwitch;   //主播名字和房间描述
    /**
     * Seed balance, shared statically. It is set from user info, barrage replies, envelope replies
     * and seed claims, zeroed when a logged-out user opens the gift pop, and shown in griftPop.
     */
    public static int money = 0;   //加载图片动画
    private SimpleDraweeView iv_thelive_head;   //在线人数
    /**
     * Set when the seed reply reports a stage above 6.
     */
    private boolean redbag_over = false;
    /**
     * All envelopes from the latest initRedbag reply.
     */
    private List<Map<String, Object>> list_envelope = new ArrayList<Map<String, Object>>();
    /**
     * This room's open, unclaimed envelopes, in reverse reply order. Index 0 is the head that the
     * countdown, initBox and sendRedPacketsBarrage act on; claims and expiry remove it.
     */
    private List<Map<String, Object>> room_list_envelope = new ArrayList<Map<String, Object>>();
    /**
     * Parses envelope end times in the yyyy-MM-dd HH:mm:ss form, read in the device's default time
     * zone.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // 获取红包信息并且开启弹框
    private void initRedbag() {
        // Posts {"v": version, "os": "1", "p": {"room": uid}} and uses the one reply for two
        // things: the seed state (code, info.count, info.stage) and the envelope list.
        JSONObject jsonObject_redbag = new JSONObject();
        try {
            jsonObject_redbag.put("v", Utils.version);
            jsonObject_redbag.put("os", "1");
            JSONObject jsonObject_redbag_p = new JSONObject();
            jsonObject_redbag_p.put("room", uid);
            jsonObject_redbag.put("p", jsonObject_redbag_p);

            // params, httpUtils, jsonObject and jsonObject_p are inherited fields shared by the
            // POST helpers of this class, so each helper sets its body just before sending.
            params.setBodyEntity(new StringEntity(jsonObject_redbag.toString(), "utf-8"));
            //保存cookies
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_room_redbaginfo, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (map_redbag != null) {
                        try {
                            // Any parse or cast failure here lands in the empty catch below,
                            // leaving the seed views as they were.
                            map_redbag = (HashMap<String, Map<String, Object>>) JsonTo.jsonRedBegToString(responseInfo.result);
                            Log.i("map", responseInfo.result);
                            if (map_redbag.containsKey("code")) {
                                if (map_redbag.size() > 0) {
                                    // On code "200", count is the seconds until the seed can be
                                    // picked and stage is the current round; stages up to 6 show
                                    // the seed widget.
                                    if (map_redbag.get("code").get("code").toString().equals("200")) {
                                        //剩余时间
                                        long count = Long.parseLong(map_redbag.get("info").get("count").toString());
                                        int stage = Integer.parseInt(map_redbag.get("info").get("stage").toString());
                                        if (stage <= 6) {
                                            layout_full_redbag.setVisibility(View.VISIBLE);
                                            // A count of 0 or less means ready: the label reads
                                            // "can claim" and the ready image shows.
                                            if (count <= 0) {
                                                if (tv_full_redbag != null) {
                                                    tv_full_redbag.setVisibility(View.VISIBLE);
                                                    tv_full_redbag.setText("可领取");
                                                    iv_full_redbeg.setImageResource(R.mipmap.new_big_seed);
                                                }
                                            } else {
                                                // Cancels a running countdown so that one
                                                // SeekTimeCount at a time updates the label.
                                                if (timeCount != null) {
                                                    timeCount.cancel();
                                                }
                                                // count is in seconds and SeekTimeCount takes
                                                // milliseconds. Example: count 90 gives 90000 ms,
                                                // ticking every 1000 ms.
                                                timeCount = new SeekTimeCount(count * 1000, 1000, tv_full_redbag, iv_full_redbeg);
                                                timeCount.start();
                                                if (tv_full_redbag != null) {
                                                    tv_full_redbag.setVisibility(View.VISIBLE);
                                                    iv_full_redbeg.setImageResource(R.mipmap.waiting);
                                                }
                                            }
                                        } else if (stage > 6) {
                                            redbag_over = true;
                                            if (layout_full_redbag != null) {
                                                layout_full_redbag.setVisibility(View.GONE);
                                            }
                                        }
                                    } else if (map_redbag.get("code").get("code").toString().equals("801")) {
                                        if (tv_full_redbag != null) {
                                            tv_full_redbag.setVisibility(View.VISIBLE);
                                            tv_full_redbag.setText("领取");
                                            iv_full_redbeg.setImageResource(R.mipmap.new_big_seed);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    // The envelope list is rebuilt from the same reply whatever the seed code was.
                    list_envelope.clear();
                    room_list_envelope.clear();
                    // 将json数据转换成list
                    list_envelope = JsonTo.jsonRedPacketsToString(responseInfo.result);
                    if (list_envelope.size() > 0) {
                        // 主播id为空或遇到没有房间号的红包时停止遍历
                        for (int i = 0; i < list_envelope.size() && !TextUtils.isEmpty(uid)
                                && list_envelope.get(i).get("room_id") != null; i++) {
                            // The loop stops at the first envelope without room_id, or at once
                            // when uid is empty. An envelope is kept when its room_id equals uid,
                            // its "to" time is later than system_time, and its id is not in
                            // Utils.has_getRedPacketsid. Example: an end time 30 s after server
                            // time is kept; one 5 s before is dropped.
                            boolean result_roomid = uid.equals(list_envelope.get(i).get("room_id").toString());
                            try {
                                if (result_roomid) {
                                    // A parse failure of "to", system_time or id skips just this
                                    // envelope.
                                    Date date = df.parse(list_envelope.get(i).get("to").toString());
                                    if ((date.getTime() - Long.parseLong(system_time)) > 0) {
                                        if (Utils.has_getRedPacketsid.size() > 0) {
                                            // 只加入还没领取过的红包
                                            if (!Utils.has_getRedPacketsid.contains(list_envelope.get(i).get("id").toString())) {
                                                room_list_envelope.add(list_envelope.get(i));
                                            }
                                        } else {
                                            room_list_envelope.add(list_envelope.get(i));
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                    // Reversing makes the last listed open envelope the head. Message 1021 shows
                    // both envelope entries, and a fresh server time then starts the head's
                    // countdown through message 10086.
                    if (room_list_envelope.size() > 0) {
                        Collections.reverse(room_list_envelope);
                        Message msg_dialog = handler.obtainMessage();
                        msg_dialog.what = 1021;
                        handler.sendMessage(msg_dialog);
                        getSystemTime_getRedpackets();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request hides the seed widget.
                    layout_full_redbag.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 领取宝箱
    private void getRedbag() {
        // Claims the seed by posting {"p": {"is_client": true}}. Code "200" with user_money
        // updates money, toasts the amount won and runs initRedbag for the next round. "801" opens
        // the login page and "800" shows the special tips dialog. An error_info of "missing
        // parameter" becomes a "not time yet" toast, and other codes toast error_info.
        final JSONObject jsonObject_redbag = new JSONObject();
        JSONObject jsonObject_redbag_p;
        try {
            jsonObject_redbag.put("v", Utils.version);
            jsonObject_redbag.put("os", "1");
            jsonObject_redbag_p = new JSONObject();
            jsonObject_redbag_p.put("is_client", true);
            jsonObject_redbag.put("p", jsonObject_redbag_p);
            params.setBodyEntity(new StringEntity(
                    jsonObject_redbag.toString(), "utf-8"));
            //保存cookies
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_room_redbagfetch, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    map_getredbag = JsonTo.jsonGetRedbagToString(responseInfo.result);
                    if (map_getredbag.size() > 0) {
                        if (map_getredbag.get("code").equals("200")) {
                            if (map_getredbag.containsKey("user_money")) {
                                money = Integer.parseInt(map_getredbag.get("user_money").toString());
                                int get_money = Integer.parseInt(map_getredbag.get("money").toString());
                                ToastUtil.showToast(FrameApplication.getApp(), "恭喜您成功领取" + get_money + "种子");
                                initRedbag();
                            }
                        } else if (map_getredbag.get("code").equals("801")) {
                            Intent intent = new Intent();
                            intent.setClass(TheLiveActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else if (map_getredbag.get("code").equals("800")) {
                            Utils.initSpecialTipsDialog(activity);
                        } else if (map_getredbag.get("error_info").toString().equals("缺少参数")) {
                            ToastUtil.showToast(FrameApplication.getApp(), "还没到时间哦");
                        } else {
                            ToastUtil.showToast(FrameApplication.getApp(), map_getredbag.get("error_info").toString());
                        }
                    }
                    // The seed button is made clickable again after any reply or failure.
                    layout_full_redbag.setClickable(true);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    layout_full_redbag.setClickable(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断是否关注该主播
    private void hasFocus() {
        // Reuses the inherited body with p.roomId = uid. Only a "200" reply whose isFollow is
        // "true" changes the views, marking both follow controls as followed; other replies leave
        // them unchanged.
        try {
            jsonObject_p.put("roomId", uid);
            jsonObject.put("p", jsonObject_p);
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
            // 保存cookies
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_user_isFollow, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Map<String, Object> map_follow = new HashMap<String, Object>();
                    map_follow = JsonTo.jsonFollowToString(responseInfo.result);
                    if (map_follow != null && map_follow.size() > 0 && map_follow.get("code").equals("200")) {
                        if (map_follow.get("isFollow").toString().equals("true")) {
                            mSlidingList.mFocus_view.setSelected(true);
                            mSlidingList.mFocus_Tx.setText("已关注");
                            tv_full_thelive_focus.setSelected(true);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 竖屏下的数据加载
    private void setPortraitView() {
        // Counts above 10000 show in units of ten thousand with one decimal, rounded half up, plus
        // "W". Example: 123456 shows "12.3W", 15500 shows "1.6W", and exactly 10000 shows "10000".
        if (view > 10000) {
            BigDecimal b1 = new BigDecimal(view);
            BigDecimal b2 = new BigDecimal(10000);
            tv_thelive_num.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
        } else {
            tv_thelive_num.setText(view + "");
        }
        tv_thelive_hostname.setText(nick);
        // A null title shows as "null" through the string concatenation.
        tv_thelive_describe.setText("" + title);
    }

    private void initView() {
        // The effect helper receives the decoded socket messages in readStream and reports them
        // back to this activity.
        mEffectHelper = new LiveShowEffectHelper();
        mEffectHelper.setOnShowEffectListener(this);
        // barrage_list backs the sliding chat list. It gains its first entry when the socket
        // connects, and the landscape gift button uses that as its connection check.
        barrage_list = new ArrayList<>();
        newBarrage_list = new ArrayList<>();

        // 开启时间
        showTime();

        // 游戏webview
        live_flotwebview = (LiveFloatWebview) findViewById(R.id.live_flotwebview);

        // Stack of gift cards; showCardEffect pushes into it and setCardViewLocation moves it.
        slidingGiftContainer = (SlidingGiftContainer) findViewById(R.id.slidgift_container);

        // 关闭按钮
        img_close = (ImageView) findViewById(R.id.img_close);

        //游戏的关闭图标
        live_flotwebview.setCloseImg(img_close);

        // The close image hides the floating web view.
        img_close.setOnClickListener(this);

        //竖屏时的布局
        layout_thelive_screen = (LinearLayout) findViewById(R.id.layout_thelive_screen);

        vv_thelive_video = (VideoView) findViewById(R.id.vv_thelive_video);

        //播放直播视频的布局
        screen_layout = (RelativeLayout) findViewById(R.id.new_dv_video_layout);

        //礼物动画的布局
        mBannerGift = (BannerGiftContainer) findViewById(R.id.bannerContainer);

        vv_thelive_video.requestFocus();

        // 返回
        iv_thelive_back = (ImageView) findViewById(R.id.iv_thelive_back);

        // 正在加载图片
        iv_video_loading = (ImageView) findViewById(R.id.iv_video_loading);
        // The spinner runs from start-up until onPrepared or the buffering-end info hides it.
        iv_video_loading.setImageResource(R.mipmap.video_loading);

        if (operatingAnim != null) {
            iv_video_loading.startAnimation(operatingAnim);
        }

        // 弹幕
        dv_thelive_video = (IDanmakuView) findViewById(R.id.dv_thelive_video);

        //竖屏时点击弹幕区域就显示控制栏
        ((View)dv_thelive_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait, a tap on the danmaku area shows the video controls and schedules
                // their hiding 5 s later through showTime and message 1000.
                if (!isScreenHori()) {
                    screen_layout.setVisibility(View.VISIBLE);
                    iv_thelive_jubao.setVisibility(View.VISIBLE);
                    mIvGiftSwitch.setVisibility(View.VISIBLE);
                    iv_thelive_back.setVisibility(View.VISIBLE);
                    tv_thelive_num.setVisibility(View.VISIBLE);
                    iv_thelive_fullscreen.setVisibility(View.VISIBLE);
                    showTime();
                }
            }
        });

        // Must follow the lookup of dv_thelive_video above, because initPGiftBarrage returns
        // without setup when that view is null.
        initPGiftBarrage();

        // 在线人数
        tv_thelive_num = (TextView) findViewById(R.id.tv_thelive_num);

        // 全屏
        iv_thelive_fullscreen = (ImageView) findViewById(R.id.iv_thelive_fullscreen);

        // 主播头像
        iv_thelive_head = (SimpleDraweeView) findViewById(R.id.iv_thelive_head);

        // 主播名字
        tv_thelive_hostname = (TextView) findViewById(R.id.tv_thelive_hostname);

        // 底部描述
        tv_thelive_describe = (TextView) findViewById(R.id.tv_thelive_describe);

        //加载主播个人部分
        mLive_parent = findViewById(R.id.layout_host_info);
        // The host info block stays hidden on this screen.
        mLive_parent.setVisibility(View.GONE);

        // 关注
        layout_thelive_focus = (LinearLayout) findViewById(R.id.layout_thelive_focus);

        // 分享
        layout_thelive_share = (LinearLayout) findViewById(R.id.layout_thelive_share);

        // 关注和未关注
        tv_thelive_focus = (TextView) findViewById(R.id.tv_thelive_focus);
        iv_thelive_focus = (ImageView) findViewById(R.id.iv_thelive_focus);

        //滑动聊天listView
        mSlidingList = (SlidingListView) findViewById(R.id.lv_thelive_SlidingView);
        // The sliding list calls back into selectpage, focus and share.
        mSlidingList.createData();
        // 点击屏幕头像的事件
        mSlidingList.setCallBack(this);

        // 底部刷礼物、发消息
        mButtom_send = (LinearLayout) findViewById(R.id.layout_thelive_send);

        // 分隔线
        View_divide = (TextView) findViewById(R.id.view_thelive_line2);

        // 红包根布局
        layout_thelive_redpackets = (RelativeLayout) findViewById(R.id.layout_thelive_redpackets);

        // 礼物数量
        tv_thelive_giftnum = (TextView) findViewById(R.id.tv_thelive_giftnum);
        tv_thelive_giftbox = (TextView) findViewById(R.id.tv_thelive_giftbox);
        // 宝箱领取(打开的动画)
        mImg_box_open = (ImageView) findViewById(R.id.baoxiang);

        // 星星掉落宝箱
        mImg_box_close = (ImageView) findViewById(R.id.baoxiang_close);

        // 举报按钮
        iv_thelive_jubao = (ImageView) findViewById(R.id.iv_thelive_jubao);
        iv_thelive_jubao.setOnClickListener(this);

        // 出現禮物小窗口
        mIvGiftSwitch = (ImageView) findViewById(R.id.iv_gift_switch);
        // Selected means gift effects are on; onClick keeps the landscape text button in step with
        // it.
        mIvGiftSwitch.setSelected(true);
        mIvGiftSwitch.setOnClickListener(this);

        // 热词
        iv_thelive_hotword = (ImageView) findViewById(R.id.iv_thelive_hotword);

        // 开宝箱收集动画
        mImg_box_collect = (ImageView) findViewById(R.id.icon_par_collect);

        // 在热词没有拿到之前禁止点击
        iv_thelive_hotword.setClickable(false);

        // 发送消息
        edt_thelive_commenting = (EditText) findViewById(R.id.edt_thelive_commenting);
        edt_thelive_commenting.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts a message.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The check trims, but sendBarrage reads the untrimmed text from the box.
                    String s = edt_thelive_commenting.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        Utils.showToast("发送内容不能为空");
                    } else {
                        sendBarrage(false, 0, false, "");
                        edt_thelive_commenting.setText("");
                    }
                }
                // Returning false lets the input method carry on with its default handling of the
                // action.
                return false;
            }
        });
        edt_thelive_commenting.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // TextView.setTextSize(float) uses sp: 11 sp while the box is empty, so the hint
                // is small, and 15 sp once text is typed.
                String string = edt_thelive_commenting.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    edt_thelive_commenting.setTextSize(11f);
                } else {
                    edt_thelive_commenting.setTextSize(15f);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        iv_thelive_send = (ImageView) findViewById(R.id.iv_thelive_send);
        // 发送礼物
        iv_thelive_gift = (ImageView) findViewById(R.id.iv_thelive_gift);
        // Stays unclickable until initGift's reply has built the gift pop data.
        iv_thelive_gift.setClickable(false);
        view_thelive_line2 = (TextView) findViewById(R.id.view_thelive_line2);
        layout_thelive_under = (RelativeLayout) findViewById(R.id.layout_thelive_under);
        layout_video = (RelativeLayout) findViewById(R.id.layout_video);

        iv_thelive_back.setOnClickListener(this);
        iv_thelive_fullscreen.setOnClickListener(this);
        layout_thelive_focus.setOnClickListener(this);
        layout_thelive_share.setOnClickListener(this);
        iv_thelive_hotword.setOnClickListener(this);
        iv_thelive_send.setOnClickListener(this);
        iv_thelive_gift.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so both buttons are disabled again until
        // their data has loaded.
        iv_thelive_hotword.setClickable(false);
        iv_thelive_gift.setClickable(false);
        layout_thelive_redpackets.setOnClickListener(this);
        layout_video.setOnClickListener(this);
        screen_layout.setOnClickListener(this);
        // Registers the player callbacks now that vv_thelive_video is bound.
        initIjkVideoViewUI();
        // Positions the gift cards for portrait after a 400 ms delay, once layout has run.
        setCardViewLocation(false);
    }
    /**
     * Landscape danmaku view, set up by initBarrage and released in finish or onBackPressed.
     */
    private IDanmakuView dv_full_thelive_video ;

    /**
     * Parser for the landscape view, built over the map_barrage object present when initBarrage
     * runs.
     */
    private BaseDanmakuParser mParser;
    private RelativeLayout layout_full_thelive_screen;

    private IDanmakuView dv_full_thelive_video_gift;
    private BaseDanmakuParser mParser_gift;
    private BaseDanmakuParser mPParser_gift;
    /**
     * True after the landscape comment box is touched. It stops message 1001 from hiding the
     * landscape bars while the user types, and onClick resets it.
     */
    private boolean key_ishown = false;
    /**
     * Set by MyGestureListener.onScroll and cleared on ACTION_DOWN in the layout_up_dv touch
     * listener.
     */
    private boolean is_gesture = false;

    private ImageView mLand_img, mBox_land_close, mBox_land_open;
    private RelativeLayout layout_up_dv;
    private TextView tv_full_progress;
    private LinearLayout operation_volume_brightness;

    /**
     * Pending landscape auto-hide. showTimeLand replaces it, and removeCallbacks cancels only the
     * latest one.
     */
    Runnable run_task;
    Handler handler_task = new Handler();

    /**
     * Display size in pixels at the time getScreen ran in onCreate.
     */
    int width = 0;
    int height = 0;
    private RelativeLayout layout_bottom_full_thelive;

    private TextView txt_btn_close_gift;
    private EditText edt_full_thelive_comment;
    private ImageView iv_full_thelive_send, iv_full_thelive_gift, iv_full_thelive_commention;
    public View tv_full_thelive_hotword;
    private View tv_full_thelive_share;
    private RelativeLayout layout_full_thelive_head;
    private ImageView iv_full_thelive_back;
    private TextView tv_full_thelive_describe;
    private ImageView iv_full_system;
    private ExpandableHeightListView lv_video_quality;
    private Item_Live_Quality_Adapter quality_adapter;
    private List<Map<String, Object>> list_quality;
    private RelativeLayout layout_thelive_full_redpackets;
    private TextView tv_thelive_full_giftnum;
    private TextView tv_thelive_full_giftbox;
    /**
     * The same size in dp, passed to the surface holder's setFixedSize on rotation.
     */
    private int dp_width;
    private int dp_height;

    /**
     * 初始化横屏界面
     */

    private void initLandView() {
        // Binds the landscape overlay: box images, bars, share panel, volume and brightness panel,
        // clarity list, seed widget and comment box. It then sets up the landscape danmaku view.
        mLand_img = (ImageView) findViewById(R.id.icon_land_collect);
        mBox_land_close = (ImageView) findViewById(R.id.baoxiang_land_close);
        mBox_land_open = (ImageView) findViewById(R.id.landbox_land_open);
        // 全屏布局
        layout_full_thelive_screen = (RelativeLayout) findViewById(R.id.layout_full_thelive_screen);
        // Backing list of the clarity list; onItemClick reads "src" and "name" from it.
        list_quality = new ArrayList<>();
        dv_full_thelive_video = (IDanmakuView) findViewById(R.id.dv_full_thelive_video);
        ((View) dv_full_thelive_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on landscape danmaku shows the top bar and status bar, moves the gift
                // cards below the head bar and schedules the hide 5 s later.
                layout_up_dv.setVisibility(View.VISIBLE);
                SurfaceUtils.showStatusBar(TheLiveActivity.this);
                setCardViewLocation(true);
                showTimeLand();
            }
        });
        layout_up_dv = (RelativeLayout) findViewById(R.id.layout_up_dv);
        // Sends every touch to the gesture detector; the code below decides whether the event
        // counts as handled.
        layout_up_dv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 手势未处理时，按下重置手势状态，抬起结束手势
                boolean result = mGestureDetector.onTouchEvent(event);
                if (!result) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        // When the finger lifts, the slide start values are reset and the volume
                        // or brightness panel hides one second later.
                        endGesture();

                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                        is_gesture = false;


                    }
                    // Unhandled events report is_gesture. It is false on a plain tap, so the
                    // view's click listener toggles the bars, and true once a scroll has happened,
                    // so lifting the finger after a slide does not toggle them.
                    result = is_gesture;
                }
                return result;
            }
        });
        operation_volume_brightness = (LinearLayout) findViewById(R.id.operation_volume_brightness);
        rl_full_thelive_share = (AnimationShareView) findViewById(R.id.rl_full_thelive_share);
        rl_full_thelive_share.setOnClickListener(TheLiveActivity.this);
        iv_full_system = (ImageView) findViewById(R.id.iv_full_system);
        tv_full_progress = (TextView) findViewById(R.id.tv_full_progress);
        iv_full_thelive_back = (ImageView) findViewById(R.id.iv_full_thelive_back);

        tv_full_thelive_describe = (TextView) findViewById(R.id.tv_full_thelive_describe);
        txt_btn_close_gift = (TextView) findViewById(R.id.txt_btn_close_gift);
        txt_btn_close_gift.setOnClickListener(this);
        tv_full_thelive_focus = findViewById(R.id.tv_full_thelive_focus);
        tv_full_thelive_share = findViewById(R.id.tv_full_thelive_share);
        iv_the_live_pause = (ImageView) findViewById(R.id.iv_the_live_pause);
        iv_the_live_refresh = (ImageView) findViewById(R.id.iv_the_live_refresh);
        tv_full_thelive_hotword = findViewById(R.id.tv_full_thelive_hotword);
        layout_thelive_full_redpackets = (RelativeLayout) findViewById(R.id.layout_thelive_full_redpackets);
        layout_thelive_full_redpackets.setOnClickListener(this);
        tv_thelive_full_giftnum = (TextView) findViewById(R.id.tv_thelive_full_giftnum);
        tv_thelive_full_giftbox = (TextView) findViewById(R.id.tv_thelive_full_giftbox);
        tv_full_thelive_hotword.setClickable(false);
        iv_full_redbeg = (ImageView) findViewById(R.id.iv_full_redbeg);
        layout_full_redbag = (LinearLayout) findViewById(R.id.layout_full_redbag);
        // Alpha 170 of 255 leaves the seed widget background about two thirds opaque.
        layout_full_redbag.getBackground().setAlpha(170);
        tv_full_redbag = (TextView) findViewById(R.id.tv_full_redbag);
        tv_full_clarity = (TextView) findViewById(R.id.tv_full_clarity);
        lv_video_quality = (ExpandableHeightListView) findViewById(R.id.lv_video_quality);
        lv_video_quality.setOnItemClickListener(this);
        quality_adapter = new Item_Live_Quality_Adapter(this, list_quality);
        lv_video_quality.setAdapter(quality_adapter);

        edt_full_thelive_comment = (EditText) findViewById(R.id.edt_full_thelive_comment);
        edt_full_thelive_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // This box sends through sendBarrage(true, ...), which also draws the text on
                    // the landscape danmaku view after the server accepts it.
                    if (!TextUtils.isEmpty(edt_full_thelive_comment.getText().toString().trim())) {
                        sendBarrage(true, 0, false, "");
                        edt_full_thelive_comment.setText("");
                    } else {
                        Utils.showToast("请输入聊天内容!");
                    }
                }
                return false;
            }
        });
        // Touching the landscape box cancels the pending auto-hide and sets key_ishown. Returning
        // false lets the EditText still take focus and open the keyboard.
        edt_full_thelive_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handler_task.removeCallbacks(run_task);
                key_ishown = true;
                return false;
            }
        });
        iv_full_thelive_send = (ImageView) findViewById(R.id.iv_full_thelive_send);
        iv_full_thelive_commention = (ImageView) findViewById(R.id.iv_full_thelive_commention);
        iv_full_thelive_gift = (ImageView) findViewById(R.id.iv_full_thelive_gift);
        // Disabled until initGift's reply enables it.
        iv_full_thelive_gift.setClickable(false);
        layout_full_thelive_head = (RelativeLayout) findViewById(R.id.layout_full_thelive_head);
        // Alpha 230 of 255 leaves the head and bottom bars about 90 % opaque.
        layout_full_thelive_head.getBackground().setAlpha(230);
        layout_bottom_full_thelive = (RelativeLayout) findViewById(R.id.layout_bottom_full_thelive);
        layout_bottom_full_thelive.getBackground().setAlpha(230);

        int layout_dv_head = DensityUtil.dip2px(this, 25);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusheight + layout_dv_head);

        layout_bottom_full_thelive = (RelativeLayout) findViewById(R.id.layout_bottom_full_thelive);
        // Runs after dv_full_thelive_video is bound, since initBarrage skips setup when it is
        // null.
        initBarrage();
        iv_full_thelive_back.setOnClickListener(TheLiveActivity.this);
        tv_full_thelive_focus.setOnClickListener(TheLiveActivity.this);
        tv_full_thelive_share.setOnClickListener(TheLiveActivity.this);
        iv_the_live_pause.setOnClickListener(TheLiveActivity.this);
        iv_the_live_refresh.setOnClickListener(TheLiveActivity.this);
        tv_full_thelive_hotword.setOnClickListener(TheLiveActivity.this);
        iv_full_thelive_send.setOnClickListener(TheLiveActivity.this);
        iv_full_thelive_commention.setOnClickListener(TheLiveActivity.this);
        iv_full_thelive_gift.setOnClickListener(TheLiveActivity.this);
        // As in initView, both buttons are disabled again until their data has loaded.
        tv_full_thelive_hotword.setClickable(false);
        iv_full_thelive_gift.setClickable(false);
        // A click on the overlay layer hides the landscape bars; see the layout_up_dv case in
        // onClick.
        layout_up_dv.setOnClickListener(TheLiveActivity.this);
        layout_full_redbag.setOnClickListener(this);
        tv_full_clarity.setOnClickListener(this);
        layout_thelive_full_redpackets.setOnClickListener(this);
    }

    /**
     * getWidth and getHeight here describe the display in its orientation at creation time.
     */
    private void getScreen() {
        WindowManager wm = this.getWindowManager();

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        dp_width = DensityUtil.px2dip(this, width);
        dp_height = DensityUtil.px2dip(this, height);
    }

    /**
     * 判断底部是否有虚拟按键
     */
    private static boolean checkDeviceHasNavigationBar(Context context) {
        // Reads the framework's config_showNavigationBar flag, then lets the qemu.hw.mainkeys
        // system property override it: "1" means hardware keys and no bar, and "0" forces a bar.
        // The property is read through reflection on android.os.SystemProperties, and any failure
        // keeps the resource value.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    // 设置弹幕样式
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        private Drawable mDrawable;


        // This proxy prepares and releases nothing per danmaku.
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };


    /**
     * Latest parsed barrage reply or socket message. sendBarrage, sendRedPacketsBarrage and
     * initBox replace it and showeffect reads its effect bits right after, so a replacement and
     * the call that uses it belong together. The DanmuParser instances keep the map object they
     * received at setup, not later replacements.
     */
    private HashMap<String, Object> map_barrage = new HashMap<>();

    /**
     * Maps a host nick to the gift message from that host's room. A click on a danmaku whose text
     * contains the nick opens that room.
     */
    private Map<String, Map<String, Object>> map_barrageList = new HashMap<>();


    /**
     * 滚动效果弹幕
     */
    private void initBarrage() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 15); // 滚动弹幕最大显示15行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Overlap prevention is switched on for scrolling and special danmaku.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SPECIAL, true);
        // Stroke style with width 3, no merging of duplicates, scroll speed factor 1.8, text scale
        // 1.0 and up to 15 scrolling lines. Of the two setCacheStuffer calls, the later one,
        // BackgroundCacheStuffer, is applied last.
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3) //设置描边样式
                .setDuplicateMergingEnabled(false) //是否启用合并重复弹幕
                .setScrollSpeedFactor(1.8f) //设置弹幕滚动速度系数
                .setScaleTextSize(1.0f) //设置缩放比例
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)//设置缓存绘制填充器
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter)//设置背景绘制填充器
                .setMaximumLines(maxLinesPair)//设置最大显示行数
                .preventOverlapping(overlappingEnablePair);//设置防弹幕重叠

        if (dv_full_thelive_video != null) {
            mParser = new DanmuParser(map_barrage);
            dv_full_thelive_video.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                // The view starts drawing once the parser and context have been prepared.
                @Override
                public void prepared() {
                    dv_full_thelive_video.start();
                }
            });
            dv_full_thelive_video.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                // Compares the clicked text with each stored nick. On a match it opens this
                // activity for that message's "room" and finishes this one; for example, with key
                // "Bob" stored, tapping a gift line containing "Bob" jumps to Bob's room.
                public void onDanmakuClick(BaseDanmaku latest) {
                    Log.i("onmyclick", "" + latest.text);
                    if (map_barrageList.size() != 0) {
                        for (String s : map_barrageList.keySet()) {
                            if (latest.text.toString().contains(s)) {
                                HashMap<String, Object> map = (HashMap<String, Object>) map_barrageList.get(s);

                                Intent intent = new Intent(TheLiveActivity.this, TheLiveActivity.class);
                                intent.putExtra("uid", map.get("room").toString());
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // The newest danmaku of the clicked set is the one acted on.
                    BaseDanmaku latest = danmakus == null ? null : danmakus.last();
                    if (latest != null) {
                        onDanmakuClick(latest);
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            // prepare leads to prepared() above, which starts the view.
            dv_full_thelive_video.prepare(mParser, mContext);
            // With the drawing cache on, the library renders danmaku into cached bitmaps.
            dv_full_thelive_video.enableDanmakuDrawingCache(true);
        }
    }


    /**
     * 礼物悬停效果弹幕
     */
    private void initGiftBarrage() {
        //最大显示1行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 1);

        //是否防止弹幕重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);
        mContext_gift.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_NONE, 3) //不使用描边样式
                .setDuplicateMergingEnabled(false) //是否启用合并重复弹幕
                .setScrollSpeedFactor(1.8f) //设置弹幕滚动速度系数
                .setScaleTextSize(1.0f) //设置缩放比例
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter)//设置背景绘制填充器
                .setMaximumLines(maxLinesPair)//设置最大显示行数
                .preventOverlapping(overlappingEnablePair)//设置防弹幕重叠
                .setDanmakuTransparency(70.0f);

        if (dv_full_thelive_video_gift != null) {
            mParser_gift = new DanmuParser(map_barrage);
            dv_full_thelive_video_gift.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    dv_full_thelive_video_gift.start();
                }
            });
            dv_full_thelive_video_gift.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                public void onDanmakuClick(BaseDanmaku latest) {

                }

                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // The newest danmaku of the clicked set is the one acted on.
                    BaseDanmaku latest = danmakus == null ? null : danmakus.last();
                    if (latest != null) {
                        onDanmakuClick(latest);
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });

            dv_full_thelive_video_gift.prepare(mParser_gift, mContext_gift);
            dv_full_thelive_video_gift.enableDanmakuDrawingCache(true);
        }
    }


    /**
     * 非全屏下礼物悬停弹幕
     */
    private void initPGiftBarrage() {
        //最大显示6行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // At most 6 scrolling lines for the portrait view.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 6);

        //是否防止弹幕重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // No stroke, no merging, speed factor 1.8, scale 1.0, with the background stuffer.
        mPContext_gift.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_NONE, 3) //不使用描边样式
                .setDuplicateMergingEnabled(false) //是否启用合并重复弹幕
                .setScrollSpeedFactor(1.8f) //设置弹幕滚动速度系数
                .setScaleTextSize(1.0f) //设置缩放比例
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter);//设置背景绘制填充器

        if (dv_thelive_video != null) {
            // Built over the map_barrage object present at this point.
            mPParser_gift = new DanmuParser(map_barrage);
            dv_thelive_video.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    dv_thelive_video.start();
                }
            });

            dv_thelive_video.prepare(mPParser_gift, mPContext_gift);
            dv_thelive_video.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                // Same nick-matching room jump as on the landscape view.
                public void onDanmakuClick(BaseDanmaku latest) {
                    Log.i("onmypclick", "" + latest.text);
                    if (map_barrageList.size() != 0) {
                        for (String s : map_barrageList.keySet()) {
                            if (latest.text.toString().contains(s)) {
                                HashMap<String, Object> map = (HashMap<String, Object>) map_barrageList.get(s);
                                Intent intent = new Intent(TheLiveActivity.this, TheLiveActivity.class);
                                intent.putExtra("uid", map.get("room").toString());
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // The newest danmaku of the clicked set is the one acted on.
                    BaseDanmaku latest = danmakus == null ? null : danmakus.last();
                    if (latest != null) {
                        onDanmakuClick(latest);
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            dv_thelive_video.enableDanmakuDrawingCache(true);
        }
    }


    /**
     * 弹幕文字背景
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {

        final TextPaint paint = new TextPaint();//TextPaint这个类是反应文字具备的特征 像颜色样式等信息

        /**
         * Keeps the library's measurement, then sets 21 dp of padding between the text and the
         * danmaku's edge.
         */
        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint) {
            super.measure(danmaku, paint);
            danmaku.padding = pixelsUtils.dp2pxConvertInt(TheLiveActivity.this, 21);  // 设置字体与背景边框距离
        }

        /**
         * An empty drawStroke leaves danmaku drawn with this stuffer without an outline.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }

        /**
         * Draws no background of its own. Coloured backgrounds come from the BackgroundColorSpan
         * added in createSpannable and createNewSpannable.
         */
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setTextSize(DANMU_TEXT_SIZE);
        }
    }    /**
     * Log tag for the size logging in getDefaultBitmap.
     */
    private String TAG = "BVideoView";

    /**
     * Maps a gift id to its downloaded head and foot bitmaps and colour. It is rebuilt by each
     * successful initGift reply and recycled in finish, and its keys are matched against a
     * message's "type" or "NewType" text.
     */
    private Map<String, downloadGiftModel> downloadMap;

    /**
     * 给全屏直播界面增加弹幕消息
     *
     * @param hotsname 主播名，为空时显示“主播”
     */
    @SuppressWarnings("unused")
    private void addDanmaku(String hotsname, boolean islive,
                            Map<String, Object> content, boolean isyourself, int dm_type) {

        // Message type 0 is chat: plain text in white (-1 is 0xFFFFFFFF), or light blue when it is
        // the user's own. Other messages depend on dm_type: a positive value finds the gift by
        // "type", -1 by "NewType", and -2 by "type".
        if (Integer.parseInt(content.get("type").toString()) == 0) {// 说话
            HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
            overlappingEnablePair.put(7, true);
            // 设置最大行数
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 15);
            // The context is reconfigured on each call of this branch.
            mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.8f).setScaleTextSize(1.0f)
                    .setCacheStuffer(new SpannedCacheStuffer(),
                            mCacheStufferAdapter)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair);
            // A right-to-left scrolling danmaku stamped with the view's current time, so it enters
            // immediately.
            BaseDanmaku danmaku = mContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_full_thelive_video != null && content.size() > 0) {
                danmaku.text = content.get("text").toString();
                danmaku.padding = 5;
                danmaku.priority = 0;
                danmaku.isLive = islive;
                danmaku.time = (dv_full_thelive_video.getCurrentTime());
                danmaku.textSize = DANMU_TEXT_SIZE;
                danmaku.textColor = -1;
                if (isyourself) {
                    danmaku.textColor = Color.parseColor("#62CAE4");
                }
                dv_full_thelive_video.addDanmaku(danmaku);
            }
        } else if (dm_type > 0) {
            HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
            overlappingEnablePair.put(7, true);
            // 设置最大行数
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 15);
            mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.8f).setScaleTextSize(1.0f)

                    .setCacheStuffer(new BackgroundCacheStuffer(),
                            mCacheStufferAdapter)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair);
            Log.i("landview2", dm_type + content.get("type").toString());
            BaseDanmaku danmaku = mContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_full_thelive_video != null && content.size() > 0) {
                // A type 5 message refetches server time, and so runs initRedbag again.
                if (Integer.parseInt(content.get("type").toString()) == 5) {
                    getSystemTime();
                }

                // Without the gift catalogue there are no images, and nothing is drawn.
                if (downloadMap != null) {
                    for (String giftType : downloadMap.keySet()) {
                        if (content.get("type").toString().equals(giftType)) {
                            final downloadGiftModel gift = downloadMap.get(giftType);
                            // Gifts whose head or foot image has not been downloaded are skipped.
                            if (gift.getGiftHead() != null
                                    && gift.getGiftFoot() != null) {
                                Bitmap bitmap = getDefaultBitmap(
                                        gift.getGiftHead(), BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                CircleDrawable circleDrawable = new CircleDrawable(
                                        bitmap);
                                circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                Bitmap foot_bitmap = getDefaultBitmap(
                                        gift.getGiftFoot(), FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                CircleDrawable footcircleDrawable = new CircleDrawable(
                                        foot_bitmap);
                                footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                // With no host name, the text uses "主播" (host) in its place.
                                if (TextUtils.isEmpty(hotsname)) {
                                    SpannableStringBuilder sp = createSpannable(
                                            gift.getGiftcolor(), circleDrawable,
                                            content.get("nick").toString(),
                                            "主播", content.get("text").toString(),
                                            footcircleDrawable);
                                    if (TextUtils.isEmpty(sp)) {
                                        return;
                                    } else {
                                        danmaku.text = sp;
                                        danmaku.textSize = DANMU_TEXT_SIZE;
                                        danmaku.priority = 1;
                                        danmaku.isLive = islive;
                                        danmaku.time = (dv_full_thelive_video
                                                .getCurrentTime());
                                        dv_full_thelive_video.addDanmaku(danmaku);
                                        // break ends the scan once the gift has been drawn.
                                        break;
                                    }
                                } else {
                                    SpannableStringBuilder sp = createSpannable(
                                            gift.getGiftcolor(), circleDrawable,
                                            content.get("nick").toString(),
                                            hotsname, content.get("text")
                                                    .toString(), footcircleDrawable);
                                    if (TextUtils.isEmpty(sp)) {
                                        return;
                                    } else {
                                        danmaku.text = sp;
                                        danmaku.textSize = DANMU_TEXT_SIZE;
                                        danmaku.priority = 1;
                                        danmaku.isLive = islive;
                                        danmaku.time = (dv_full_thelive_video
                                                .getCurrentTime());
                                        dv_full_thelive_video.addDanmaku(danmaku);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        } else if (dm_type == -1) {
            BaseDanmaku danmaku = mContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_full_thelive_video != null && content.size() > 0) {
                if (Integer.parseInt(content.get("type").toString()) == 5) {
                    getSystemTime();
                }
                for (String giftType : downloadMap.keySet()) {
                    if (content.get("NewType").toString().equals(giftType)) {
                        final downloadGiftModel gift = downloadMap.get(giftType);
                        if (gift.getGiftHead() != null
                                && gift.getGiftFoot() != null) {
                            Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                    BITMAP_WIDTH, BITMAP_HEIGHT);

                            CircleDrawable circleDrawable = new CircleDrawable(
                                    bitmap);
                            circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                    BITMAP_HEIGHT);

                            Bitmap foot_bitmap = getDefaultBitmap(
                                    gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                            CircleDrawable footcircleDrawable = new CircleDrawable(
                                    foot_bitmap);
                            footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                    FOOT_HEIGHT);

                            SpannableStringBuilder sp = createNewSpannable(
                                    gift.getGiftcolor(), circleDrawable,
                                    content.get("text").toString(),
                                    footcircleDrawable);
                            if (TextUtils.isEmpty(sp)) {
                                return;
                            } else {
                                danmaku.text = sp;
                                danmaku.textSize = DANMU_TEXT_SIZE;
                                danmaku.priority = 1;
                                danmaku.isLive = islive;
                                danmaku.time = (dv_full_thelive_video
                                        .getCurrentTime());
                                dv_full_thelive_video.addDanmaku(danmaku);
                                break;
                            }
                        }
                    }
                }
            } else {
                return;
            }
        } else if (dm_type == -2) {
            BaseDanmaku danmaku = mContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_full_thelive_video != null && content.size() > 0) {
                if (Integer.parseInt(content.get("type").toString()) == 5) {
                    getSystemTime();
                }
                for (String giftType : downloadMap.keySet()) {
                    if (content.get("type").toString().equals(giftType)) {
                        final downloadGiftModel gift = downloadMap.get(giftType);
                        if (gift.getGiftHead() != null
                                && gift.getGiftFoot() != null) {
                            Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                    BITMAP_WIDTH, BITMAP_HEIGHT);

                            CircleDrawable circleDrawable = new CircleDrawable(
                                    bitmap);
                            circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                    BITMAP_HEIGHT);

                            Bitmap foot_bitmap = getDefaultBitmap(
                                    gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                            CircleDrawable footcircleDrawable = new CircleDrawable(
                                    foot_bitmap);
                            footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                    FOOT_HEIGHT);

                            SpannableStringBuilder sp = createNewSpannable(
                                    gift.getGiftcolor(), circleDrawable,
                                    content.get("text").toString(),
                                    footcircleDrawable);
                            if (TextUtils.isEmpty(sp)) {
                                return;
                            } else {
                                danmaku.text = sp;
                                danmaku.textSize = DANMU_TEXT_SIZE;
                                danmaku.priority = 1;
                                danmaku.isLive = islive;
                                danmaku.time = (dv_full_thelive_video
                                        .getCurrentTime());
                                dv_full_thelive_video.addDanmaku(danmaku);
                                break;
                            }
                        }
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * 给竖屏直播界面增加弹幕消息
     *
     * @param hotsname 主播名，为空时显示“主播”
     */
    private void addPDanmaku(String hotsname, boolean islive,
                             Map<String, Object> content, boolean isyourself, int dm_type) {

        // In portrait, -1 draws plain chat text with a gray shadow, in white or in light blue for
        // the user's own.
        if (dm_type == -1) {
            BaseDanmaku danmaku = mPContext_gift.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_thelive_video != null && content.size() > 0) {
                danmaku.text = content.get("text").toString();
                danmaku.padding = 5;
                danmaku.priority = 0;
                danmaku.isLive = islive;
                danmaku.time = (dv_thelive_video.getCurrentTime());
                danmaku.textSize = DANMU_TEXT_SIZE;
                danmaku.textColor = -1;
                danmaku.textShadowColor = Color.GRAY;
                if (isyourself) {
                    danmaku.textColor = Color.parseColor("#62CAE4");
                }
                dv_thelive_video.addDanmaku(danmaku);
            }
        } else if (dm_type > 0) {
            BaseDanmaku danmaku = mPContext_gift.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_thelive_video != null && content.size() > 0) {

                if (Integer.parseInt(content.get("type").toString()) == 5) {
                    getSystemTime();
                } else if (Integer.parseInt(content.get("type").toString()) == 6) {
                    getResources().getDrawable(R.mipmap.gift_hongbao);
                } else if (Integer.parseInt(content.get("type").toString()) >= 7) {
                    getResources().getDrawable(R.mipmap.gift_meibao);
                }


                // continue, not break, keeps scanning, but the map's keys are distinct, so at most
                // one entry matches.
                if (downloadMap != null) {
                    for (String giftType : downloadMap.keySet()) {
                        if (content.get("type").toString().equals(giftType)) {
                            final downloadGiftModel gift = downloadMap.get(giftType);
                            if (gift.getGiftHead() != null
                                    && gift.getGiftFoot() != null) {
                                Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                        BITMAP_WIDTH, BITMAP_HEIGHT);

                                CircleDrawable circleDrawable = new CircleDrawable(
                                        bitmap);
                                circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                Bitmap foot_bitmap = getDefaultBitmap(
                                        gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                                CircleDrawable footcircleDrawable = new CircleDrawable(
                                        foot_bitmap);
                                footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                if (TextUtils.isEmpty(hotsname)) {
                                    SpannableStringBuilder sp = createSpannable(
                                            gift.getGiftcolor(), circleDrawable,
                                            content.get("nick").toString(),
                                            "主播", content.get("text").toString(),
                                            footcircleDrawable);
                                    if (TextUtils.isEmpty(sp)) {
                                        continue;
                                    } else {
                                        danmaku.text = sp;
                                        danmaku.textSize = DANMU_TEXT_SIZE;
                                        danmaku.priority = 1;
                                        danmaku.isLive = islive;
                                        // The danmaku is stamped 2000 ms after the view's current
                                        // time, so it enters about two seconds later.
                                        danmaku.time = (dv_thelive_video
                                                .getCurrentTime()) + 2000;
                                        dv_thelive_video.addDanmaku(danmaku);
                                        continue;
                                    }
                                } else {
                                    SpannableStringBuilder sp = createSpannable(
                                            gift.getGiftcolor(), circleDrawable,
                                            content.get("nick").toString(),
                                            hotsname, content.get("text")
                                                    .toString(), footcircleDrawable);
                                    if (TextUtils.isEmpty(sp)) {
                                        continue;
                                    } else {
                                        danmaku.text = sp;
                                        danmaku.textSize = DANMU_TEXT_SIZE;
                                        danmaku.priority = 1;
                                        danmaku.isLive = islive;
                                        danmaku.time = (dv_thelive_video
                                                .getCurrentTime()) + 2000;
                                        dv_thelive_video.addDanmaku(danmaku);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        } else if (dm_type == -2) {
            BaseDanmaku danmaku = mPContext_gift.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_thelive_video != null && content.size() > 0) {
                if (downloadMap != null) {
                    for (String giftType : downloadMap.keySet()) {
                        if (content.get("NewType").toString().equals(giftType)) {
                            final downloadGiftModel gift = downloadMap.get(giftType);
                            if (gift.getGiftHead() != null
                                    && gift.getGiftFoot() != null) {
                                Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                        BITMAP_WIDTH, BITMAP_HEIGHT);

                                CircleDrawable circleDrawable = new CircleDrawable(
                                        bitmap);
                                circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                Bitmap foot_bitmap = getDefaultBitmap(
                                        gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                                CircleDrawable footcircleDrawable = new CircleDrawable(
                                        foot_bitmap);
                                footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                SpannableStringBuilder sp = createNewSpannable(
                                        gift.getGiftcolor(), circleDrawable,
                                        content.get("text").toString(),
                                        footcircleDrawable);
                                if (TextUtils.isEmpty(sp)) {
                                    continue;
                                } else {
                                    danmaku.text = sp;
                                    danmaku.textSize = DANMU_TEXT_SIZE;
                                    danmaku.priority = 1;
                                    danmaku.isLive = islive;
                                    danmaku.time = (dv_thelive_video
                                            .getCurrentTime()) + 2000;
                                    dv_thelive_video.addDanmaku(danmaku);
                                    continue;
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        } else if (dm_type == -3) {
            BaseDanmaku danmaku = mPContext_gift.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_thelive_video != null && content.size() > 0) {
                if (downloadMap != null) {
                    for (String giftType : downloadMap.keySet()) {
                        if (content.get("type").toString().equals(giftType)) {
                            final downloadGiftModel gift = downloadMap.get(giftType);
                            if (gift.getGiftHead() != null
                                    && gift.getGiftFoot() != null) {
                                Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                        BITMAP_WIDTH, BITMAP_HEIGHT);

                                CircleDrawable circleDrawable = new CircleDrawable(
                                        bitmap);
                                circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                Bitmap foot_bitmap = getDefaultBitmap(
                                        gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                                CircleDrawable footcircleDrawable = new CircleDrawable(
                                        foot_bitmap);
                                footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                SpannableStringBuilder sp = createNewSpannable(
                                        gift.getGiftcolor(), circleDrawable,
                                        content.get("text").toString(),
                                        footcircleDrawable);
                                if (TextUtils.isEmpty(sp)) {
                                    continue;
                                } else {
                                    danmaku.text = sp;
                                    danmaku.textSize = DANMU_TEXT_SIZE;
                                    danmaku.priority = 1;
                                    danmaku.isLive = islive;
                                    danmaku.time = (dv_thelive_video
                                            .getCurrentTime()) + 2000;
                                    dv_thelive_video.addDanmaku(danmaku);
                                    continue;
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Builds " user赠送给host一个gift " (user gave host one gift), padded with a space at each end. The
     * leading space carries the head image and the trailing one the foot image. The whole text
     * sits on the gift colour, with names in the app's base colour and the rest in white.
     */
    private SpannableStringBuilder createSpannable(String color,
                                                   Drawable drawable, String user, String host, String gift_name,
                                                   Drawable drawable2) {
        // Turns the catalogue's "0xRRGGBB" form into "#RRGGBB" for Color.parseColor, which throws
        // IllegalArgumentException on any form it does not know. Example: "0xFF8800" becomes
        // "#FF8800".
        String newColor = color.replace("0x", "#");
        String text = " " + user + "赠送给" + host + "一个" + gift_name
                + " ";
        Log.i("landview", text);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                text);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                Color.parseColor(newColor));
        spannableStringBuilder.setSpan(backgroundColorSpan, 0,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CenteredImageSpan span = new CenteredImageSpan(drawable);
        CenteredImageSpan span2 = new CenteredImageSpan(drawable2);
        spannableStringBuilder.setSpan(span, 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2,
                spannableStringBuilder.length() - 1,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Span ranges for user "Amy" and host "Bob" in " Amy赠送给Bob一个Rose " (17 characters): image
        // 0-1, Amy 1-4, the three characters 赠送给 4-7 in white, Bob 7-10, then white from 10 up to
        // 16, where the foot image closes the line.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.activity_base_color)), 1, user.length() + 1,
                SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.white)),
                user.length() + 1, user.length() + 1 + 3,
                SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder
                .setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.activity_base_color)), user.length() + 1 + 3,
                        user.length() + 1 + 3 + host.length(),
                        SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.white)),
                user.length() + 1 + 3 + host.length(),
                spannableStringBuilder.length() - 1,
                SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Builds " gift " on the gift colour, with the head image over the leading space and the foot
     * image over the trailing one.
     */
    private SpannableStringBuilder createNewSpannable(String color,
                                                      Drawable drawable, String gift_name,
                                                      Drawable drawable2) {
        String newColor = color.replace("0x", "#");
        String text = " " + gift_name + " ";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                text);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                Color.parseColor(newColor));
        spannableStringBuilder.setSpan(backgroundColorSpan, 0,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CenteredImageSpan span = new CenteredImageSpan(drawable);
        CenteredImageSpan span2 = new CenteredImageSpan(drawable2);
        spannableStringBuilder.setSpan(span, 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2,
                spannableStringBuilder.length() - 1,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Scales bitmap to exactly initwidth x initheight with filtering, using separate x and y
     * factors, so the aspect ratio can change. Example: a 200 x 124 image scaled to 97 x 62 uses
     * factors 0.485 and 0.5. A null bitmap yields null.
     */
    private Bitmap getDefaultBitmap(Bitmap bitmap, int initwidth, int initheight) {
        Bitmap mDefauleBitmap = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.i(TAG, "width = " + width);
            Log.i(TAG, "height = " + height);

            // calculate the scale
            float scaleWidth = ((float) initwidth) / width;
            float scaleHeight = ((float) initheight) / height;
            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            mDefauleBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            Log.i(TAG, "mDefauleBitmap getWidth = " + mDefauleBitmap.getWidth());
            Log.i(TAG, "mDefauleBitmap getHeight = " + mDefauleBitmap.getHeight());
        }
        return mDefauleBitmap;
    }// 传过来的uid

	/**
	 * Set when a socket connection is attempted and cleared in finish.
	 */
	public static boolean isRunning = false;

	/**
	 * Streams of the barrage socket. Frames are written from loginRoom on the pool thread, from
	 * checkLive on the heartbeat Timer thread, and from the reply callbacks of sendBarrage,
	 * sendAppointGag, sendRedPacketsBarrage and initBox. Before the first connection mOut is null,
	 * and those writes end in their catch blocks.
	 */
	private DataOutputStream mOut;
	private DataInputStream mIn;

	/**
	 * Dotted address built from the first four decoded values of the route reply.
	 */
	private String ip_host;//长连接的IP地址
	/**
	 * Five decoded values from the route reply: four address parts, then the port.
	 */
	private int line_port[];// 解密后的IP四段和端口
	/**
	 * True after the socket was closed, either by readStream on network loss or by onPause. With
	 * messageIndex back at 0, the next buffering update reconnects through initHttpData.
	 */
	private boolean isOver;
	/**
	 * Makes the first pass of readStream send the user's entry message, once per activity
	 * instance.
	 */
	private boolean isFirst = true;
	RemindDialog dialog;
	Runnable run_task_p;
	/**
	 * Runs run_task_p, the portrait auto-hide.
	 */
	Handler handler_task_p = new Handler();


	/**
	 * Landscape title from the latest room info.
	 */
	private void setLandscapeView() {
		tv_full_thelive_describe.setText(title);
	}

	/**
	 * Starts the heartbeat timer, then reads the barrage server route for this room on a pool
	 * thread and connects. The pool thread stays inside createSocket and readStream until the
	 * connection ends.
	 */
	private void initHttpData() {
		initHeart();
		cachedThreadPool.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The route URL is Utils.m_site_route + uid; the reply is read as a sequence
					// of 4-byte big-endian ints.
					URL url_data = new URL(Utils.m_site_route + uid);
					URLConnection connection = url_data.openConnection();
					DataInputStream input = new DataInputStream(connection.getInputStream());
					try {
						line_port = new int[5];
						// Reads at most five ints: the first unconditionally, and later ones only
						// while bytes are buffered. Example, with all bytes already buffered: a
						// 20-byte reply fills all five slots, and an 8-byte reply fills two and
						// leaves the rest at 0.
						for (int i = 0; (input.available() >= 0); i++) {
							if (i > 0) {// 如果可读的字节数为0，则跳出
								if (input.available() == 0) {
									break;
								}
							}
							// i above 4 means all five slots are filled.
							if (i > 4) {
								break;
							}
							int code = input.readInt();
							// Each int goes through Utils.decrypt before it is stored.
							line_port[i] = Utils.decrypt(code);
						}
					} finally {
						// The finally closes the input even when a read throws.
						input.close();
					}
					ip_host = line_port[0] + "." + line_port[1] + "." + line_port[2] + "." + line_port[3];
					// Ports above 65536, or at most 0, abort the connection; with an unfilled
					// fifth slot the port is 0 and nothing connects.
					if (line_port[4] > 65536 || line_port[4] <= 0 || TextUtils.isEmpty(ip_host)) {
						return;
					}
					// Blocks this pool thread for the life of the connection.
					createSocket(ip_host, line_port[4]);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 * Pool for the connection thread; each initHttpData call submits one task.
	 */
	private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	/** 连接socket的方法 */
	protected void createSocket(String ip, int port) {
		// Connects to ip:port and posts a "connecting... connected" system line (message 1023) to
		// the chat list. It then opens the data streams, logs into the room and reads until the
		// connection ends; exceptions are logged and end the attempt.
		mIp = ip;
		mPort = port;
		isRunning = true;

		try {
			// The Socket constructor blocks until it is connected, or throws.
			socket = new Socket(ip, port);
			if (!socket.isConnected()) {
				Log.d("danmuteset", "开始连接");
				new Socket(ip, port).setSoTimeout(5000);// 尝试第二次连接
			} else {
				if (socket.isConnected()) {
					// The system line reaches the chat list through the handler, since this runs
					// on the pool thread.
					Map<String, Object> sys_barrage = new HashMap<String, Object>();
					Log.i("danmuteset", "已经连接");
					sys_barrage.put("system", "true");
					sys_barrage.put("text", "正在连接弹幕服务器...\n弹幕服务器连接成功");
					Message msg2 = handler.obtainMessage();
					msg2.what = 1023;
					msg2.obj = sys_barrage;
					handler.sendMessage(msg2);
					// 创建客户端
					mIn = new DataInputStream(socket.getInputStream());
					mOut = new DataOutputStream(socket.getOutputStream());
					// 登录房间
					loginRoom();
					// 读取服务器信息
					readStream();
				}
			}
		} catch (UnknownHostException e) {
			Log.i("XXXXX", "1");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("XXXX", "2");
			e.printStackTrace();
		} catch (Exception e) {
			Log.i("XXXX", "3");
			e.printStackTrace();
		}
	}

	/**
	 * The barrage socket; null until the first connection attempt succeeds.
	 */
	private Socket socket = null;
	private String mIp;
	private int mPort;

	/**
	 * Per-connection frame counter, mixed into each frame's timestamp field through
	 * Utils.SumEncrypt. It is incremented as frames are written and reset to 0 when the socket is
	 * closed.
	 */
	private int messageIndex = 0;

	/** 登录房间 */
	protected void loginRoom() throws IOException {// 登录房间弹幕方法
		// Login frame: pid 10003, rid = uid, os "1", ver "4", and a timestamp field derived from
		// those values and messageIndex.
		com.alibaba.fastjson.JSONObject login = new com.alibaba.fastjson.JSONObject();
		login.put("pid", 10003);// 登录弹幕服务器
		login.put("rid", uid);
		login.put("os", "1");// 系统版本
		login.put("ver", "4");// 程序版本
		// The first frame of a connection uses messageIndex 0; the counter then moves to 1.
		int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex);
		messageIndex++;
		login.put("timestamp", timestamp);
		String data = login.toJSONString();
		Log.i("data", data);
		// All writers here use the same frame layout: a 4-byte big-endian length from
		// DataOutputStream.writeInt, then the JSON bytes in the platform default charset. Example:
		// a 40-byte body goes out as 00 00 00 28 followed by the 40 bytes.
		byte[] sendBytes = data.getBytes();
		int headLength = sendBytes.length;
		// 向服务器发送信息
		mOut.writeInt(headLength);// head 4个字节
		mOut.write(sendBytes);// body
		// flush pushes the frame out at once instead of leaving it in the stream buffer.
		mOut.flush();
		long curTimeStamps = System.currentTimeMillis() / 1000;
		// Records the login time, in seconds, on the share model.
		shareModel.setCheckTime(curTimeStamps);
	}

	/** 读取弹幕返回的信息 */
	protected void readStream() throws IOException {// 监听服务器返回的数据方法
		
		// Polls the socket with a 2 ms pause per pass. On network loss with no data buffered it
		// closes everything and returns, ending the pool task.
		while (true) { 
			// The entry message goes out on the first pass through sendBarrage with type -1, which
			// skips it for logged-out users.
			if (isFirst) {
				isFirst = false;
				sendBarrage(false, -1, false, "");// 第一次进入房间自己的入场信息
			}
			try {
				Thread.sleep(2);// 暂停2毫秒cpu切换
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mIn.available() == 0) {// 可读字节数
				// The network is checked only when nothing is buffered, so pending data is read
				// first; with the network up, an empty socket just loops.
				if (!NetworkHttpUtils.checkNetState(TheLiveActivity.this)) {// 断网了
					isOver = true;
					messageIndex = 0;
					socket.shutdownInput();
					socket.shutdownOutput();

					mOut.close();
					mIn.close();
					socket.close();

					// The heartbeat stops with the connection; initHttpData starts a new one when
					// it reconnects.
					heartimer.cancel();

					return;
				}

			}
			// 可读的字节数大于
			while (mIn.available() >= (mMark == 0 ? 4 : mMark)) {// 可读的字节数大于头定义的四个字节
				// Framing state: mMark 0 waits for a 4-byte length header, and a positive mMark
				// waits until that many body bytes are buffered. Example: bytes 00 00 00 0A set
				// mMark to 10; later passes wait for 10 bytes, read them as one message and reset
				// mMark to 0.
				int available = mIn.available();
				// 可读的，没有拆包
				if (mMark == 0) {// 拆包
					mMark = mIn.readInt();// 第一次读取
					// A negative length cannot be a body size. The state is reset, and the
					// IOException ends the connection through createSocket's catch.
					if (mMark < 0) {
						int length = mMark;
						mMark = 0;
						throw new IOException("invalid packet length: " + length);
					}
				} else if (available >= mMark) {// 读取的bodyd的内容
					// Enough bytes are buffered for the whole body, so it is read as one message.
					byte[] body = new byte[mMark];
					mIn.read(body, 0, mMark);
					// The body is decoded in the platform default charset, then parsed into a
					// message map.
					String message = new String(body);
					Log.i("result", "" + message);
					HashMap<String, Object> received = (HashMap<String, Object>) JsonTo.jsonBarrageInfoToString(message);
					// The header state is reset before dispatch, so the next frame starts from a
					// header whatever happens to this message.
					mMark = 0;
					if (received != null) {
						// The effect helper is called on this socket thread.
						mEffectHelper.disPlayEffect(received);
					}
				}
			}
		}
	}

	private Map<String, Object> sys_barrage = new HashMap<String, Object>();

	/**
	 * Body length of the frame being read, or 0 while waiting for a header.
	 */
	protected int mMark = 0; // 标记 数据包长度

	/** 显示鲁班效果 */
	private void showCardEffect(final Map<String, Object> map) {
		// Builds a gift card on the UI thread for a message with a positive gift type and a
		// "count", once the catalogue is loaded, and only when its "room" equals uid. The
		// catalogue supplies the icon and the show time; parse errors are caught and logged.
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						int type = Integer.parseInt(map.get("type").toString()); // 礼物ID
						if (type > 0 && map.containsKey("count") && mgriftModel != null) {
							int roomid = Integer.parseInt(map.get("room").toString()); // 当前房间ID
							if (roomid == Integer.parseInt(uid)) {
								int userid = Integer.parseInt(map.get("id").toString()); // 当前用户id
								// bigGift is set only when the message's "bigGift" is "1".
								boolean bigGift = false;
								if(map.containsKey("bigGift")){
									if(map.get("bigGift").toString().equals("1")){
										bigGift = true;
									}
								}
								// count is the combo count passed to the card.
								int clickcount = Integer.parseInt(map.get("count").toString());// 当前礼物连击数
								Log.i("count", clickcount + "");
								String avatar = map.get("avatar").toString(); // 当前用户头像
								String nick = map.get("nick").toString(); // 用户名
								String giftname = map.get("text").toString(); // 礼物名称
								String giftimg_url = "";
								int s_time = 2;
								GriftModel.DataGrift.Prop giftmodel = null;
								// Linear search of the catalogue for the gift id, stopping at the
								// first match.
								for (int i = 0; i < mgriftModel.data.prop.size(); i++) {
									giftmodel = mgriftModel.data.prop.get(i);
									if (giftmodel.id.equals("" + type)) {
										giftimg_url = giftmodel.icon_m;
										// show_expire_time is the card's display time; the default
										// of 2 and an empty icon stay when no catalogue entry
										// matches.
										s_time = giftmodel.show_expire_time;// 礼物图片播放总时长
										break;
									}
								}
								// 礼物信息发送到 礼物卡池中
								slidingGiftContainer.push(new SlidGiftModel(userid, nick, avatar, "送给主播" + giftname, type, clickcount, 1, s_time, giftimg_url,bigGift, false));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();

					}

				}
			});

		} catch (Exception e) {
		}
	}

	/** 在浮动网页中打开链接 */
	private void showUrl(final String str) {
		// Posts with a 20 ms delay through a view, so the web view is shown on the UI thread. The
		// page's close call hides it again on the UI thread.
		tv_full_clarity.postDelayed(new Runnable() {
			@Override
			public void run() {
				live_flotwebview.showUrl(str);
				live_flotwebview.setJSCallListener(new JSCallListener() {
					@Override
					public void closeWebView() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								live_flotwebview.setShow(false);
							}
						});
					}
				});
			}
		}, 20);
	}
	
	/**
	 * Heartbeat timer from startTimeTask; it is cancelled when the socket is closed.
	 */
	private Timer heartimer;

	/** 心跳 */
	public void checkLive() {
		// Heartbeat frame with pid 1008, os "1", ver "4" and the counter-based timestamp. Errors
		// are logged and dropped, and the timer fires again 9 minutes later.
		try {
			if (socket != null) {
				// Written only while the socket reports connected and the activity is not
				// finishing.
				if (socket.isConnected() && !isFinishing()) {
					JSONObject jsonObject = new JSONObject();
					int timestamp;
					jsonObject.put("os", "1");
					jsonObject.put("ver", "4");
					jsonObject.put("pid", 1008);
					timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1"))+ Utils.VerEncrypt(Integer.parseInt("4"))+ messageIndex);
					jsonObject.put("timestamp", timestamp);
					String data = jsonObject.toString();
					byte[] sendBytes = data.getBytes();
					int headLength = sendBytes.length;
					// 向服务器发送信息
					mOut.writeInt(headLength);// head 4个字节
					mOut.write(sendBytes);// body
					mOut.flush();
					// Here the counter moves only after the write, while loginRoom moves it before
					// writing.
					messageIndex++;
				}
			}
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	/**
	 * Rotation handling while the activity keeps running through the change. It switches between
	 * the full-window landscape layer and the 200 dp portrait video strip, and tells the gift
	 * container.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			SurfaceUtils.showStatusBar(this);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Landscape: the video area fills the window, the surface is fixed to the dp size read
			// at creation, portrait controls hide and the landscape layer shows.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The pending portrait auto-hide is dropped, since portrait controls hide right away.
			handler_task_p.removeCallbacks(run_task_p);
			/* 显示视频布局 */
			layout_video.setLayoutParams(lp);
			vv_thelive_video.setVideoLayout(1);
			vv_thelive_video.getHolder().setFixedSize(dp_width, dp_height);
			screen_layout.setVisibility(View.GONE);
			layout_full_thelive_screen.setVisibility(View.VISIBLE);
			layout_thelive_under.setVisibility(View.GONE);
			iv_thelive_back.setVisibility(View.GONE);
			iv_thelive_jubao.setVisibility(View.GONE);
			mIvGiftSwitch.setVisibility(View.GONE);
			tv_thelive_num.setVisibility(View.GONE);
			iv_thelive_fullscreen.setVisibility(View.GONE);
			slidingGiftContainer.onScreenChange();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Portrait: the landscape hide is dropped and a new 5 s portrait hide is scheduled.
			handler_task.removeCallbacks(run_task);
			showTime();
			SurfaceUtils.showStatusBar(this);
			// 200 dp of height for the video strip; the surface is fixed to dp_width x 200.
			int margin_botton = DensityUtil.dip2px(this, 200F);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin_botton);
			/* 显示视频布局 */
			layout_video.setLayoutParams(lp);
			vv_thelive_video.setVideoLayout(1);
			vv_thelive_video.getHolder().setFixedSize(dp_width, 200);
			layout_full_thelive_screen.setVisibility(View.GONE);
			rl_full_thelive_share.setVisibility(View.GONE);
			layout_thelive_under.setVisibility(View.VISIBLE);
			iv_thelive_back.setVisibility(View.VISIBLE);
			iv_thelive_jubao.setVisibility(View.VISIBLE);
			mIvGiftSwitch.setVisibility(View.VISIBLE);
			tv_thelive_num.setVisibility(View.VISIBLE);
			iv_thelive_fullscreen.setVisibility(View.VISIBLE);
			slidingGiftContainer.onScreenChange();
		}

	}
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(requestedOrientation);
		// Besides applying the request, moves the gift cards for landscape and portrait requests;
		// other orientation values only reach super.
		if(requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				||requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			if(requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE){
				setCardViewLocation(true);
			}else if(requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setCardViewLocation(false);
			}
		}
	}
	/**
	 * 设置横竖屏的卡片位置
	 * @param isLan - 是否是横屏
	 */
	private void setCardViewLocation(final boolean isLan) {
		// Waits 400 ms for layout, then sets the gift container's top margin: in landscape, the
		// bottom edge of the head bar; in portrait, the window Y of the pager tabs plus 20 dp.
		// Nothing is scheduled while the activity is finishing.
		if(handler != null && !isFinishing()){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int top;
					if(isLan){
						top = findViewById(R.id.layout_full_thelive_head).getBottom();
					}else{
						int[] location = new int[2];
						findViewById(R.id.pagertab).getLocationInWindow(location);
						top = location[1] + DensityUtil.dip2px(null, 20);
					}
					RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) slidingGiftContainer.getLayoutParams();
					lparams.setMargins(0, top, 0, 0);
					slidingGiftContainer.setLayoutParams(lparams);
				}
			}, 400);
		}
	}
	
	/**
	 * Follows the room. On "200" it broadcasts com.action.myfocuson, marks both follow controls
	 * and shows a RemindDialog; choosing yes checks the tag limit and subscribes to live reminders
	 * through setMindRoom unless the limit is reached. "801" opens login, "800" shows the special
	 * tips dialog, and other codes toast "operation failed".
	 */
	private void doFocus() {
		try {
			jsonObject_p.put("roomId", uid);
			jsonObject.put("p", jsonObject_p);
			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_user_follow, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Map<String, Object> focus_map = new HashMap<String, Object>();
					focus_map = JsonTo.jsonFocusToString(responseInfo.result);
					if (focus_map.containsKey("code")) {
						if (focus_map.get("code").equals("200")) {
							sendBroadcast(new Intent("com.action.myfocuson"));
							mSlidingList.mFocus_Tx.setText("已关注");
							tv_full_thelive_focus.setSelected(true);
							mSlidingList.mFocus_view.setSelected(true);
							dialog = new RemindDialog(nick, uid);
							FragmentTransaction transactionFragment = getSupportFragmentManager().beginTransaction();
							transactionFragment.add(dialog, "dialog");
							// commitAllowingStateLoss lets the dialog be added even after the
							// activity state was saved.
							transactionFragment.commitAllowingStateLoss();
							dialog.setOnYesListener(new RemindDialog.OnYesListener() {
								
								@Override
								public void onYes() {
									 UmengTagUtils.checkTagCount(TheLiveActivity.this, new UmengTagUtils.CheckTagCountLimit() {
										
										@Override
										public void isMaxCount(boolean isMax) {
											if(isMax){
												ToastUtil.showToast(FrameApplication.getApp(), "开播提醒数达到上限！");
											}else{
												setMindRoom(uid, true);
											}
										}
									});
								}
							});
						} else if (focus_map.get("code").equals("801")) {
							Intent intent = new Intent();
							intent.setClass(activity, LoginActivity.class);
							startActivity(intent);
						} else if(focus_map.get("code").equals("800")){
							Utils.initSpecialTipsDialog(activity);
						} else {
							ToastUtil.showToast(FrameApplication.getApp(), "操作失败");
						}
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					Utils.showToast(FrameApplication.getApp(), R.string.net_failed);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 取消关注用户 */
	private void cancleFocus() {
		// Unfollows the room. On "200" it broadcasts com.action.myfocuson, clears both follow
		// controls and removes the reminder tag; other codes behave as in doFocus.
		try {
			jsonObject_p.put("roomId", uid);
			jsonObject.put("p", jsonObject_p);
			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_user_unfollow, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Map<String, Object> focus_map = new HashMap<String, Object>();
					focus_map = JsonTo.jsonFocusToString(responseInfo.result);
					if (focus_map.get("code").equals("200")) {
						sendBroadcast(new Intent("com.action.myfocuson"));
						tv_full_thelive_focus.setSelected(false);
						mSlidingList.mFocus_Tx.setText("关注");
						mSlidingList.mFocus_view.setSelected(false);
						setMindRoom(uid, false);
					} else if (focus_map.get("code").equals("801")) {
						Intent intent = new Intent();
						intent.setClass(activity, LoginActivity.class);
						startActivity(intent);
					} else if(focus_map.get("code").equals("800")){
						Utils.initSpecialTipsDialog(activity);
					} else {
						ToastUtil.showToast(FrameApplication.getApp(), "操作失败");
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					Utils.showToast(FrameApplication.getApp(), R.string.net_failed);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    private VerScreenSharePopwindow popwindow;
    private HotPopWindow pop;
    private NewGiftPop griftPop;
    private NewLivePop livepop;
    /**
     * Second balance, shared statically like money and set from the "coin" fields of replies.
     */
    public static int neiku = 0;

    /**
     * Adds or removes the push tag for the room first. Then, with a network, it posts a reminder
     * request, but only when subscribing; unsubscribing touches the tag alone.
     */
    public void setMindRoom(String roomId, boolean isSubj) {
        if (isSubj) {
            UmengTagUtils.addTag(TheLiveActivity.this, roomId);
        } else {
            UmengTagUtils.deleteTag(TheLiveActivity.this, roomId);
        }

        if (getNetWorkStatus()) {
            try {
                jsonObject_p.put("roomId", roomId);
                if (isSubj) {
                    jsonObject_p.put("remind", "1");
                    jsonObject.put("p", jsonObject_p);
                    params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
                    PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
                    httpUtils.configCookieStore(cookieStore);
                    httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_user_remind, params, new RequestCallBack<String>() {


                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            ToastUtil.showToast(FrameApplication.getApp(), "提醒成功");
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.showToast(FrameApplication.getApp(), "请求失败，请重试");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Announces a moderation action in the room, using its own client and params rather than the
     * shared ones. On "200" it updates the send interval, forwards the returned data and token to
     * the socket as a pid 10006 frame, and shows the reply's text as a system line.
     */
    public void sendAppointGag(final int code, final String nick) {
        HttpUtils httpUtils = new HttpUtils();
        String text = "";

        try {
            // -4 reads "[nick] muted by [me]", -3 "[nick] removed as room admin by [me]", and -2
            // "[nick] made room admin by [me]"; other codes send empty text.
            switch (code) {
                case -4: {
                    text = "[" + nick + "]被[" + UserInfoModel.getInstanse().nick + "]禁言";
                }
                break;
                case -3: {
                    text = "[" + nick + "]被[" + UserInfoModel.getInstanse().nick + "]取消房管身份";
                }
                break;
                case -2: {
                    text = "[" + nick + "]被[" + UserInfoModel.getInstanse().nick + "]设置为房管";
                }
                break;
                default:
                    break;

            }
            RequestParams params = new RequestParams();
            params.setContentType("application/json");
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_p = new JSONObject();
            jsonObject_p.put("type", code);
            jsonObject_p.put("room", uid);
            jsonObject_p.put("nick", nick);
            jsonObject_p.put("text", text);
            jsonObject.put("p", jsonObject_p);
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_barrage_send, params, new RequestCallBack<String>() {


                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        LogUtils.debug("sendAppointGag_suc:" + responseInfo.result);
                        HashMap<String, Object> my_map_barrage = (HashMap<String, Object>) JsonTo.jsonMyBarrageToString(responseInfo.result);
                        if (my_map_barrage != null) {
                            String res_code = my_map_barrage.get("code").toString();
                            if ("200".equals(res_code)) {
                                if (my_map_barrage.containsKey("interval")) {
                                    // The server's "interval" becomes the minimum spacing before
                                    // the user's next chat message.
                                    next_barrage_time = Integer.parseInt(my_map_barrage.get("interval").toString());
                                }
                                send_barrage_time = Integer.parseInt(Utils.getDataTimeS());

                                JSONObject jsonObject_barrage = new JSONObject();
                                jsonObject_barrage.put("ver", "4");
                                jsonObject_barrage.put("os", "1");
                                jsonObject_barrage.put("pid", 10006);
                                jsonObject_barrage.put("rid", uid);//房间id

                                int os = Utils.OsEncrypt(Integer.parseInt("1"));
                                int ver = Utils.VerEncrypt(Integer.parseInt("4"));
                                // The same checksum pattern as loginRoom, using the counter's
                                // current value.
                                int checkSum = ver + os + messageIndex;
                                int timestamp = Utils.SumEncrypt(checkSum);

                                jsonObject_barrage.put("timestamp", timestamp);

                                String barrage_json = my_map_barrage.get("data").toString();
                                String barrage_token = my_map_barrage.get("token").toString();

                                JSONObject jsonObject_chat = new JSONObject();
                                jsonObject_chat.put("json", barrage_json);
                                jsonObject_chat.put("token", barrage_token);
                                jsonObject_barrage.put("chat", jsonObject_chat);

                                String msg = jsonObject_barrage.toString();

                                // length-prefixed frame on the barrage socket
                                byte[] sendByte = msg.getBytes();
                                int size = sendByte.length;
                                mOut.writeInt(size);
                                mOut.write(sendByte);
                                mOut.flush();
                                messageIndex++;

                                // data is itself JSON; its "text" becomes the system line.
                                JSONObject jsonObject_barrage_p = new JSONObject(barrage_json);
                                addSystemVerItem(jsonObject_barrage_p.get("text"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.debug("sendAppointGag_fail");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a system line to the chat list through message 1023, so it can be called from any
     * thread.
     */
    private void addSystemVerItem(Object text) {
        Map<String, Object> my_map_my_barrage = new HashMap<String, Object>();
        my_map_my_barrage.put("text", text);
        my_map_my_barrage.put("system", true);
        Message msg = handler.obtainMessage();
        msg.what = 1023;
        msg.obj = my_map_my_barrage;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // Each click is counted in the analytics event before dispatch, and any click clears
        // key_ishown.
        MobclickAgent.onEvent(TheLiveActivity.this, "Live_click_total");
        key_ishown = false;
        switch (v.getId()) {
            case R.id.img_close:
                live_flotwebview.setShow(false);
                break;
            // A portrait tap on the video layer hides the controls at once and drops the pending
            // auto-hide.
            case R.id.new_dv_video_layout: {
                if (!isScreenHori()) {
                    screen_layout.setVisibility(View.GONE);
                    iv_thelive_jubao.setVisibility(View.GONE);
                    mIvGiftSwitch.setVisibility(View.GONE);
                    iv_thelive_back.setVisibility(View.GONE);
                    tv_thelive_num.setVisibility(View.GONE);
                    iv_thelive_fullscreen.setVisibility(View.GONE);
                    handler_task_p.removeCallbacks(run_task_p);
                }
            }
            break;
            case R.id.iv_thelive_back:
                finish();
                break;
            case R.id.iv_thelive_jubao: {
                // A report needs a logged-in user, a network, and room info with nick and title;
                // the report page opens in the floating web view.
                if (UserInfoModel.getInstanse().isLogin()) {
                    if (NetworkHttpUtils.checkNetState(TheLiveActivity.this)) {
                        if (room_info.containsKey("nick") && room_info.containsKey("title")) {
                            live_flotwebview.showReportView(uid, room_info.get("nick").toString(), room_info.get("title").toString());
                            live_flotwebview.setJSCallListener(new JSCallListener() {
                                @Override
                                public void closeWebView() {
                                    TheLiveActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            live_flotwebview.setShow(false);
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        ToastUtil.showToast(TheLiveActivity.this, "当前无网络");
                    }
                } else {
                    startActivity(new Intent(TheLiveActivity.this, LoginActivity.class));
                }
            }
            break;
            // Toggles gift effects and keeps the landscape text button in step; the selected state
            // tracks whether effects are on.
            case R.id.iv_gift_switch:
                if (mIvGiftSwitch.isSelected()) {
                    txt_btn_close_gift.setText(R.string.play_opengift);
                    mIvGiftSwitch.setSelected(false);
                    slidingGiftContainer.close();
                    Utils.showToast("已屏蔽礼物特效");
                } else {
                    txt_btn_close_gift.setText(R.string.play_closegift);
                    mIvGiftSwitch.setSelected(true);
                    slidingGiftContainer.open();
                    Utils.showToast("礼物特效已开启");
                }
                break;
            // Schedules the landscape auto-hide, then requests sensor landscape, which also moves
            // the gift cards through setRequestedOrientation.
            case R.id.iv_thelive_fullscreen:
                showTimeLand();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case R.id.rl_full_thelive_share:
                rl_full_thelive_share.setVisibility(View.GONE);
                break;
            // Portrait hot words; a pick sends at once through OnPhotWordItemClick.
            case R.id.iv_thelive_hotword: {
                iv_thelive_hotword.setSelected(true);
                final PhotPopWindow popwindow = new PhotPopWindow(list, TheLiveActivity.this);
                popwindow.showPopWindow(view_thelive_line2);
                popwindow.setOnHotWordItemClickListener(this);
            }
            break;
            case R.id.iv_thelive_send:


                String commentString = edt_thelive_commenting
                        .getText().toString().trim();
                if (TextUtils.isEmpty(commentString)) {
                    Utils.showToast("发送内容不能为空");
                } else {
                    sendBarrage(false, 0, false, "");
                    edt_thelive_commenting.setText("");
                }
                // The keyboard is hidden whether or not anything was sent.
                hideKeyboard(edt_thelive_commenting);
                break;
            // The gift pop opens with the cached balances, and upUserInfo's reply updates its
            // labels through setPopSeekMoneyText.
            case R.id.iv_thelive_gift:
                if (!application.getIsLogin()) {
                    money = 0;
                    neiku = 0;
                }
                upUserInfo();
                griftPop = new NewGiftPop(mgriftModel, TheLiveActivity.this, TheLiveActivity.this, money, neiku, true);
                break;
            // A landscape tap on the overlay layer hides the bars and the status bar, and cancels
            // the pending hide.
            case R.id.layout_up_dv:
                if (isScreenHori()) {
                    SurfaceUtils.hideStateBar(TheLiveActivity.this);
                    layout_up_dv.setVisibility(View.GONE);
                    handler_task.removeCallbacks(run_task);
                    setCardViewLocation(true);
                }
                break;
            case R.id.iv_full_thelive_back:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            // Compares the label with the close text to learn the state, then flips it together
            // with the portrait switch.
            case R.id.txt_btn_close_gift:
                if (txt_btn_close_gift.getText().equals(getString(R.string.play_closegift))) {
                    txt_btn_close_gift.setText(R.string.play_opengift);
                    mIvGiftSwitch.setSelected(false);
                    slidingGiftContainer.close();
                    Utils.showToast("已屏蔽礼物特效");
                } else {
                    txt_btn_close_gift.setText(R.string.play_closegift);
                    mIvGiftSwitch.setSelected(true);
                    slidingGiftContainer.open();
                    Utils.showToast("礼物特效已开启");
                }
                break;
            // Opens the stream menu below the head bar; picking an entry comes back through
            // getSrc.
            case R.id.tv_full_clarity: {
                livepop = new NewLivePop(chirtyMaps, TheLiveActivity.this, pos, position);
                livepop.getAdapter().SetCallBack(TheLiveActivity.this);
                livepop.showAsDropDown(layout_full_thelive_head);
            }
            break;
            // The follow state is read from the selected state of the landscape button.
            case R.id.tv_full_thelive_focus: {
                if (tv_full_thelive_focus.isSelected()) {
                    cancleFocus();
                } else {
                    doFocus();
                }
            }
            break;
            case R.id.tv_full_thelive_share: {
                rl_full_thelive_share.setVisibility(View.VISIBLE);
                rl_full_thelive_share.StartAnimation();
            }
            break;
            // The seed can be picked unless the current image is the "waiting" one, found by
            // comparing drawable constant states; a logged-out user goes to login.
            case R.id.layout_full_redbag:
                if (iv_full_redbeg != null && iv_full_redbeg.getDrawable().getCurrent().getConstantState() != null) {
                    if (iv_full_redbeg.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.waiting).getConstantState())) {
                        ToastUtil.showToast(FrameApplication.getApp(), "种子还不可以摘取");
                    } else {
                        if (!application.getIsLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            getRedbag();
                        }
                    }
                }
                break;

            // Landscape envelope entry, with the same claim as the portrait one.
            case R.id.layout_thelive_full_redpackets:
                initBox();
                break;

            // Toggles pause. The selected state it leaves keeps the room poll from restarting the
            // player while paused.
            case R.id.iv_the_live_pause: {
                if (vv_thelive_video != null) {
                    if (vv_thelive_video.isPlaying()) {
                        iv_the_live_pause.setSelected(true);
                        vv_thelive_video.pause();
                    } else {
                        iv_the_live_pause.setSelected(false);
                        vv_thelive_video.start();
                    }
                }
            }
            break;
            // Manual refresh: the loading image, then room info with a player restart.
            case R.id.iv_the_live_refresh: {
                iv_video_loading.setVisibility(View.VISIBLE);
                iv_video_loading.setImageResource(R.mipmap.video_loading);
                initLiveData(true);
            }
            break;
            // Shows or hides landscape danmaku and swaps the button image.
            case R.id.iv_full_thelive_commention: {
                if (dv_full_thelive_video != null) {
                    if (dv_full_thelive_video.isShown()) {
                        dv_full_thelive_video.hide();
                        iv_full_thelive_commention.setImageResource(R.drawable.btn_fullscreen_closebarrage_selector);
                    } else {
                        dv_full_thelive_video.show();
                        iv_full_thelive_commention.setImageResource(R.drawable.btn_commenting_selector);
                    }
                }
            }
            break;
            // Landscape hot words; a pick sends through OnHotWordItemClick.
            case R.id.tv_full_thelive_hotword: {
                tv_full_thelive_hotword.setSelected(true);
                pop = new HotPopWindow(list, TheLiveActivity.this);
                pop.setOnHotWordItemClickListener(TheLiveActivity.this);
                pop.showPopWindow(layout_bottom_full_thelive);
            }

            break;
            case R.id.iv_full_thelive_send: {
                if (!TextUtils.isEmpty(edt_full_thelive_comment.getText())) {
                    sendBarrage(true, 0, false, "");
                    edt_full_thelive_comment.setText("");
                } else {
                    Utils.showToast("请输入聊天内容!");
                }
                hideKeyboard(edt_full_thelive_comment);

            }
            break;
            // The landscape gift pop opens only once barrage_list has an entry, which first
            // happens when the socket connects and posts its system line. Otherwise a toast asks
            // the user to connect to the barrage server first.
            case R.id.iv_full_thelive_gift: {
                if (!application.getIsLogin()) {
                    money = 0;
                    neiku = 0;
                }
                if (barrage_list != null && barrage_list.size() > 0) {
                    griftPop = new NewGiftPop(mgriftModel, TheLiveActivity.this, TheLiveActivity.this, money, neiku, false);
                } else {
                    Toast.makeText(FrameApplication.getApp(), "请先连接弹幕服务器", Toast.LENGTH_LONG).show();
                }
            }
            break;
            // The portrait follow state is read from the label text "已关注" (followed).
            case R.id.layout_thelive_focus:
                if (mSlidingList.mFocus_Tx.getText().toString().equals("已关注")) {
                    cancleFocus();
                } else {
                    doFocus();
                }
                break;
            case R.id.layout_thelive_share:

                popwindow = new VerScreenSharePopwindow(shareModel, TheLiveActivity.this);

                break;
            // Portrait envelope entry; initBox claims the head envelope.
            case R.id.layout_thelive_redpackets:
                initBox();
                break;
        }
    }

    /**
     * Hides the soft keyboard bound to v's window.
     */
    private void hideKeyboard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Rate-limit state: the last accepted send time from Utils.getDataTimeS() and the server's
     * interval, compared in sendBarrage.
     */
    private int next_barrage_time = 0, send_barrage_time = 0;
	/**
	 * Raw user-info JSON from upUserInfo, passed to DanmuJSUtils.isAllowSend.
	 */
	private String save_user = "";
	/**
	 * Text of the message being sent. Hot-word clicks preset it and pass isHotWord, so sendBarrage
	 * keeps it.
	 */
	public String edt_content = "";
	private RechargeTipsDialog rechargeTipsDialog;
	/**
	 * Value of "data" from the admin check in requestAuth.
	 */
	public int mAuth;


    /**
     * Posts a message to the barrage HTTP endpoint, then forwards the returned data and token to
     * the socket and shows the result locally. type 0 is chat, a positive type is a gift id with
     * gift_name as text, and -1 is the entry message. showBarrage picks the landscape box and
     * local danmaku, and isHotWord keeps a preset edt_content.
     */
    public void sendBarrage(final boolean showBarrage, final int type, boolean isHotWord, String gift_name){
		// The entry message is skipped quietly for a logged-out user, who is not sent to login for
		// it.
		if (type == -1 && !application.getIsLogin()) {
			return;
		}
        if(!application.getIsLogin()){
            Intent intent = new Intent();
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
        }else{
			if (type == 0) { //普通弹幕
				if (!isHotWord) {
					if (showBarrage) {
						edt_content = edt_full_thelive_comment.getText().toString();
					} else {
						edt_content = edt_thelive_commenting.getText().toString();
					}
				}
			} else if(type > 0) {
				edt_content = gift_name;
				// Gifts need the socket, since the reply has to be forwarded on it.
				if (!isConnectDanmuServ()) return;
			} else {
				edt_content = "";
			}
			//当系统时间 - 发送弹幕时的时间 <= 不能发弹幕的时间， 不允许发送
			if (Integer.parseInt(Utils.getDataTimeS()) - send_barrage_time <= next_barrage_time && type <= 0){
				if (Integer.parseInt(Utils.getDataTimeS()) - send_barrage_time <= next_barrage_time && type == 0) {
					ToastUtil.showToast(FrameApplication.getApp(), "发言过于频繁，请稍候再试");
				}
				return;
			}
			try{
				// Body p holds type, room, text and customColor 0xFFFFFF (white).
				jsonObject_p.put("type", type);
				jsonObject_p.put("room", uid);
				jsonObject_p.put("text", edt_content);
				jsonObject_p.put("customColor", 0xFFFFFF);
				jsonObject.put("p", jsonObject_p);
				params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
				PreferencesCookieStore cookieStore = new PreferencesCookieStore(
						activity);
				httpUtils.configCookieStore(cookieStore);
				httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_barrage_send, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							HashMap<String, Object> my_map_barrage = new HashMap<String, Object>();
							my_map_barrage = (HashMap<String, Object>) JsonTo.jsonMyBarrageToString(responseInfo.result);
							// The reply is parsed twice: my_map_barrage holds code, interval,
							// data, token and balances, and map_barrage the message to display.
							map_barrage = (HashMap<String, Object>) JsonTo.jsonBarrageToString(responseInfo.result);
							if (my_map_barrage != null && my_map_barrage.containsKey("code")) {
								String code = "";
								if (!TextUtils.isEmpty(my_map_barrage.get("code").toString())) {
									code = my_map_barrage.get("code").toString();
								}
								if (code.equals("200")) {
									try{
										if (my_map_barrage.containsKey("interval")) { //弹幕发送的时间间隔
											next_barrage_time = Integer.parseInt(my_map_barrage.get("interval").toString());
										}
										send_barrage_time = Integer.parseInt(Utils.getDataTimeS());
										// The portrait box is cleared on success, whichever box
										// was used.
										edt_thelive_commenting.setText(null);
										// Forwarded to the socket unless it is an entry message;
										// an entry is forwarded only when is_first_into is "true"
										// and is_big_user is "1".
										if (type != -1 || (type == -1 && map_barrage.get("is_first_into").equals("true") && map_barrage.get("is_big_user").equals("1"))) {
											JSONObject jsonObject_barrage = new JSONObject();
											jsonObject_barrage.put("ver", "4");
											jsonObject_barrage.put("os", "1");
											jsonObject_barrage.put("pid", 10006);
											jsonObject_barrage.put("rid", uid);
											// The timestamp uses the counter value before this
											// frame; the counter moves on after the write below.
											int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex);
											jsonObject_barrage.put("timestamp", timestamp);
											String barrage_json = my_map_barrage.get("data").toString();
											String barrage_token = my_map_barrage.get("token").toString();
											JSONObject jsonObject_chat = new JSONObject();
											jsonObject_chat.put("json", barrage_json);
											jsonObject_chat.put("token", barrage_token);
											jsonObject_barrage.put("chat", jsonObject_chat);
											String str = jsonObject_barrage.toString(); /* 字符串的内容 */
											byte[] sendBytes = str.getBytes(); /* 转换为字节序列 */
											int headLength = sendBytes.length; /* 获得包头 */
											mOut.writeInt(headLength); /* 先写包头 */
											mOut.write(sendBytes); /* 再写包体 */
											mOut.flush(); /* 清空缓存区，保证立刻发送 */
											messageIndex ++;
										}
										if(my_map_barrage.containsKey("money")){
											money = Integer.parseInt(my_map_barrage.get("money").toString());
											if (griftPop != null && griftPop.tv_pop_sendgift_seek != null) {
												griftPop.tv_pop_sendgift_seek.setText(TextFormatUtils.textToKFormat("" + money));
											}
										}
										if(my_map_barrage.containsKey("coin")){
											neiku = Integer.parseInt(my_map_barrage.get("coin").toString());
											if (griftPop != null && griftPop.tv_pop_sendgift_neiku != null) {
												griftPop.tv_pop_sendgift_neiku.setText(TextFormatUtils.textToKFormat("" + neiku));
											}
										}
										//向服务端发送协议成功后,在本地把弹幕显示出来
										if (map_barrage.get("code").equals("200")) {
											if (!map_barrage.containsKey("effect") && !map_barrage.get("type").toString().equals("-100")) {
												Message msg = handler.obtainMessage();
												msg.what = 1024;
												msg.obj = map_barrage;
												handler.sendMessage(msg); /* 向Handler发送消息 */
											} else {
												showeffect(2, type);
											}
										}
										// Gift cards show for gifts without an "effect" field, and
										// gift type 1 needs a count of at least 5. Example: count
										// 3 returns here, so the landscape and portrait danmaku
										// below are not drawn either.
										if (type > 0 && !map_barrage.containsKey("effect")) { /* type为1时count值不小于5才显示特效。 */
											if (type == 1 && map_barrage.containsKey("count")) {
												int count = Integer.parseInt(map_barrage.get("count").toString());
												if (count < 5) {
													return;
												}
											}
											showCardEffect(map_barrage);
										}
										// Local danmaku for the sender, on the landscape or the
										// portrait view by the current orientation.
										if (showBarrage && !map_barrage.containsKey("effect")) {
											if (isScreenHori()) {
												addDanmaku("", true, map_barrage, true, type);
											} else {
												addPDanmaku("", true, map_barrage, true, type);
											}
											edt_full_thelive_comment.setText("");
										}
									}catch (Exception e) {
										e.printStackTrace();
									}
								} else if (code.equals("801")) {
									 
								} else if (code.equals("800")) {
									Utils.initSpecialTipsDialog(activity);
								} else {
									// An error_info that mentions the currency word in REGEX opens
									// the recharge dialog with the orientation; other errors are
									// toasted.
									if (my_map_barrage.containsKey("error_info")) {
										String REGEX = "牛币";
										Pattern p = Pattern.compile(REGEX);
										Matcher pMatcher = p.matcher(my_map_barrage.get("error_info").toString());
										if (pMatcher.find()) {
											rechargeTipsDialog = new RechargeTipsDialog();
											Bundle args = new Bundle();
											args.putBoolean("is_land", isScreenHori());
											rechargeTipsDialog.setArguments(args);

											FragmentTransaction  transactionFragment = getSupportFragmentManager().beginTransaction();
											transactionFragment.add(rechargeTipsDialog, "rechargeTipsDialog");
											transactionFragment.commitAllowingStateLoss();
										} else {
											ToastUtil.showToast(FrameApplication.getApp(), my_map_barrage.get("error_info").toString());
										}
									}
								}
					
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							// Failure shows the network-failed toast.
							Utils.showToast(FrameApplication.getApp(), R.string.net_failed);
						}
					});
			}catch(Exception e){
				e.printStackTrace();
			}
        }
    }

	/**
	 * Opens the head envelope by posting its id with the given type. On "200" it forwards the
	 * returned data and token to the socket, records the id as claimed and toasts the reply text;
	 * when the display map also reports "200", it shows the message in chat and moves to the next
	 * envelope.
	 */
	private void sendRedPacketsBarrage(final int type) {
		if (!application.getIsLogin()) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			try {
				jsonObject_p.put("type", type);
				jsonObject_p.put("room", uid);
				// The head of room_list_envelope names the envelope being opened.
				jsonObject_p.put("id", room_list_envelope.get(0).get("id").toString());
				jsonObject.put("p", jsonObject_p);
				params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
				PreferencesCookieStore cookieStore = new PreferencesCookieStore(
						activity);
				httpUtils.configCookieStore(cookieStore);
				httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_barrage_send, params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								HashMap<String, Object> my_map_barrage = new HashMap<String, Object>();
								my_map_barrage = (HashMap<String, Object>) JsonTo.jsonMyBarrageToString(responseInfo.result);

								if (my_map_barrage != null) {
									if (my_map_barrage.get("code").toString().equals("200")) {
										try{
											JSONObject jsonObject_barrage = new JSONObject();
											jsonObject_barrage.put("ver", "4");
											jsonObject_barrage.put("os", "1");
											jsonObject_barrage.put("pid", 10006);
											jsonObject_barrage.put("rid", uid);
											int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex);
											jsonObject_barrage.put("timestamp", timestamp);
											String barrage_json = my_map_barrage.get("data").toString();
											String barrage_token = my_map_barrage.get("token").toString();
											JSONObject jsonObject_chat = new JSONObject();
											if(my_map_barrage.containsKey("money")){
												money = Integer.parseInt(my_map_barrage.get("money").toString());
												if (griftPop.tv_pop_sendgift_seek != null) {
													griftPop.tv_pop_sendgift_seek.setText(TextFormatUtils.textToKFormat("" + money));
												}
											}
											if(my_map_barrage.containsKey("coin")){
												neiku = Integer.parseInt(my_map_barrage.get("coin").toString());
												if (griftPop.tv_pop_sendgift_neiku != null) {
													griftPop.tv_pop_sendgift_neiku.setText(TextFormatUtils.textToKFormat("" + neiku));
												}
											}

											// Recording the id keeps initRedbag from listing this
											// envelope again.
											Utils.has_getRedPacketsid.add(room_list_envelope.get(0).get("id").toString());

											jsonObject_chat.put("json", barrage_json);
											jsonObject_chat.put("token", barrage_token);
											jsonObject_barrage.put("chat", jsonObject_chat);
											String str = jsonObject_barrage.toString(); /* 字符串的内容 */
											byte[] sendBytes = str.getBytes(); /* 转换为字节序列 */
											int headLength = sendBytes.length; /* 获得包头 */
											mOut.writeInt(headLength); /* 先写包头 */
											mOut.write(sendBytes); /* 再写包体 */
											mOut.flush(); /* 清空缓存区，保证立刻发送 */
											// The display map is parsed only after the frame is
											// written, and its text is toasted at once.
											map_barrage = (HashMap<String, Object>) JsonTo.jsonBarrageToString(responseInfo.result);
											ToastUtil.showToast(FrameApplication.getApp(), map_barrage.get("text").toString());
											//向服务端发送协议成功后,在本地把弹幕显示出来
											if (map_barrage.get("code").equals("200")) {
												messageIndex ++;
												Message msg_danmu = handler.obtainMessage();
												msg_danmu.what = 1024;
												msg_danmu.obj = map_barrage;
												handler.sendMessage(msg_danmu); /* 向Handler发送消息 */
												// Dropping the head and fetching server time starts
												// the next envelope's countdown through message
												// 10086.
												if (room_list_envelope.size() > 0) {
													room_list_envelope.remove(0);
													getSystemTime_getRedpackets();
												}
											}
										}catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										// A refused envelope is dropped too, so the countdown
										// moves on to the next one.
										if (room_list_envelope.size() > 0) {
											room_list_envelope.remove(0);
											getSystemTime_getRedpackets();
										}
										if (my_map_barrage.containsKey("error_info")) {
											ToastUtil.showToast(FrameApplication.getApp(), my_map_barrage.get("error_info").toString());
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Utils.showToast(FrameApplication.getApp(), R.string.net_failed);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the user's info with the shared body. On "200" with a numeric money it sets money
	 * and neiku and refreshes the gift pop labels; on "801" it zeroes both.
	 */
	public void upUserInfo() {
		try {
			params.setBodyEntity(new StringEntity(jsonObject.toString()));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(
					activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_myinfo, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Map<String, Object> map = new HashMap<String, Object>();
							map = JsonTo
									.jsonMyInfoToString(responseInfo.result);
							if (map.containsKey("_user_info_")) {
								save_user = map.get("_user_info_").toString();
								if (!TextUtils.isEmpty(save_user)) {
									// The first reply with a non-empty user record stamps the
									// history time in seconds; onBufferingUpdate checks it 60 s
									// later.
									if (shareModel.isRusumeFirst()) {
										long curTimeStamps = System.currentTimeMillis() / 1000;
										shareModel.setHostoryTime(curTimeStamps);
										shareModel.setIsRusumeFirst(false);
									}
								}

							}
							if (map != null && map.size() > 0) {
								if (map.get("code").equals("200")) {
									if (map.containsKey("money")) {
										// A "money" of "false" leaves the balances as they were.
										if (!map.get("money").toString().equals("false")) {
											money = Integer.parseInt(map.get("money").toString());
											neiku = Integer.parseInt(map.get("coin").toString());
											Log.i("money", "" + money);
											Log.i("neiku", "" + neiku);
											setPopSeekMoneyText();
										}
									}
								} else if (map.get("code").equals("801")) {
									money = 0;
									neiku = 0;
									Log.i("money", "" + money);
									Log.i("neiku", "" + neiku);
									setPopSeekMoneyText();
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks on each resume whether the user is an admin of this room; a "200" reply's "data"
	 * becomes mAuth.
	 */
	private void requestAuth() {
		HttpUtils httpUtils = new HttpUtils();
		try {
			RequestParams params = new RequestParams();
			params.setContentType("application/json");
			JSONObject jsonObject = new JSONObject();
			JSONObject object = new JSONObject();
			object.put("roomId", uid);
			jsonObject.put("p", object);
			params.setBodyEntity(new StringEntity(jsonObject.toString()));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(
					activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_is_admin, params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.debug("requestAuth_suc:"+responseInfo.result);
							try{
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								String code = jsonObject.getString("code");
								if("200".equals(code)){
									String data = jsonObject.getString("data");
									mAuth = Integer.parseInt(data);
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.debug("requestAuth_fail");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows money and neiku in the open gift pop, formatted by textToKFormat, when the pop and its
	 * labels exist.
	 */
	private void setPopSeekMoneyText() {
		if (griftPop != null) {
			if (griftPop.tv_pop_sendgift_seek != null) {
				griftPop.tv_pop_sendgift_seek.setText(TextFormatUtils.textToKFormat("" + money));
			}
			if (griftPop.tv_pop_sendgift_neiku != null) {
				griftPop.tv_pop_sendgift_neiku.setText(TextFormatUtils.textToKFormat("" + neiku));
			}
		}
	}

	/**
	 * Replaces the hot-word list and enables both hot-word buttons on success; failures leave them
	 * disabled.
	 */
	private void loadHotWord(){
		HttpUtils httputils_hotword = new HttpUtils();
		httputils_hotword.send(HttpRequest.HttpMethod.GET, Urls.HOT_WORD,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						list = JsonTo.
								jsonHotWordInfoToString(responseInfo.result);
						iv_thelive_hotword.setClickable(true);
						tv_full_thelive_hotword.setClickable(true);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

	}

	/**
	 * Expects a JSON array of hint strings and picks one at random. A failed request or a parse
	 * error falls back to the built-in hints.
	 */
	private void loadEtHint() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Urls.DEFAULT_BARRAGE_LIST,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							List<String> list = new ArrayList<String>();
							String string = null;
							JSONArray array = new JSONArray(responseInfo.result);
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									string = array.getString(i);
									LogUtils.debug("str_i:" + i + "_string:" + string);
									list.add(string);
								}
								setEtHint(list);
							} else {
								setDefaultEtHint();
							}
						} catch (Exception e) {
							e.printStackTrace();
							setDefaultEtHint();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						setDefaultEtHint();
					}
				});
	}

    /**
     * When set before a resume, onResume refreshes follow state, user info and server time once,
     * then clears it.
     */
    public static boolean isChecked = false;
    private void setEtHint(List<String> list) {
        if (list != null && list.size() > 0) {
            // Random index from 0 to size - 1; for example, 4 hints give 0 to 3. An empty list
            // keeps the current hint.
            int position = new Random().nextInt(list.size());
            edt_thelive_commenting.setHint(list.get(position));
        }
    }

    private void setDefaultEtHint() {
        int[] hintResIds = {R.string.live_et_hint_0, R.string.live_et_hint_1, R.string.live_et_hint_2};
        // Same random choice over the three built-in hint strings.
        int postion = new Random().nextInt(hintResIds.length);
        edt_thelive_commenting.setHint(getResources().getText(hintResIds[postion]));
    }

    private Pop_send_gift pop_send_gift;
    /**
     * Loads the gift catalogue twice over from one reply, as gift_list maps and as the mgriftModel
     * model. For each gift with a large image it downloads head and foot images into a
     * downloadGiftModel keyed by gift id. It also keeps gifts with a positive mobile_animate in
     * animate_gift_list, builds the send-gift pop and enables both gift buttons.
     */
    private void initGift() {
        HttpUtils httputils_gift = new HttpUtils();
        RequestParams gift_parmas = new RequestParams();
        JSONObject jsonObject_gift = new JSONObject();
        try {
            jsonObject_gift.put("v", Utils.version);
            jsonObject_gift.put("os", "1");
            gift_parmas.setBodyEntity(new StringEntity(jsonObject_gift.toString(), "utf-8"));
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            this.httpUtils.configCookieStore(cookieStore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httputils_gift.send(HttpRequest.HttpMethod.POST, Urls.m_site_propList, gift_parmas, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                gift_list = JsonTo.jsonGetGiftToString(responseInfo.result);

                mgriftModel = FastJSONHelper.parseToObject(responseInfo.result, GriftModel.class);
                // A fresh map is made on each successful reply.
                downloadMap = new HashMap<>();
                if (mgriftModel != null && mgriftModel.data != null && mgriftModel.data.prop != null) {
                    for (int i = 0; i < mgriftModel.data.prop.size(); i++) {
                        if (!TextUtils.isEmpty(mgriftModel.data.prop.get(i).image_l)) {
                            GiftDownLoadHelper helper = new GiftDownLoadHelper(TheLiveActivity.this);
                            downloadGiftModel model1 = new downloadGiftModel();
                            // The head and foot URLs are the base JSON URL plus image_l and
                            // image_r; the colour comes from image_color.
                            helper.downloadHead(Urls.getBaseJsonUrl() + mgriftModel.data.prop.get(i).image_l, model1);

                            Log.i("+++head", Urls.getBaseJsonUrl() + mgriftModel.data.prop.get(i).image_l);
                            model1.setGiftcolor(mgriftModel.data.prop.get(i).image_color);
                            helper.downLoadFoot(Urls.getBaseJsonUrl() + mgriftModel.data.prop.get(i).image_r, model1);
                            downloadMap.put(mgriftModel.data.prop.get(i).id, model1);
                        }
                    }
                    // mobile_animate must be non-empty and above 0 for a gift to count as
                    // animated.
                    for (int i = 0; i < gift_list.size(); i++) {
                        if (!TextUtils.isEmpty(gift_list.get(i).get("mobile_animate").toString()) && Integer.parseInt(gift_list.get(i).get("mobile_animate").toString()) > 0) {
                            animate_gift_list.add(gift_list.get(i));
                        }
                    }
                    pop_send_gift = new Pop_send_gift(activity, iv_thelive_gift, iv_full_thelive_gift, gift_list, TheLiveActivity.this, new Pop_send_gift.OnGiftItemClickListener() {
                        @Override
                        public void OnGiftItemClick(View v, int position) {
                            edt_full_thelive_comment.setText("");

                        }
                    });

                    pop_send_gift.setFocusable(true);
                    // The gift buttons become clickable only here, after the catalogue is parsed.
                    iv_thelive_gift.setClickable(true);
                    iv_full_thelive_gift.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /** Counts down to the end of the head envelope of room_list_envelope. */
    private RedPacketsCount_inside redPacketsCount;

    /**
     * The screen's message loop: 1000 hides the portrait overlay and 1001 the landscape one (5 s
     * after they were shown), 1002 connects to the danmu server, 1021 shows the red-packet
     * entries, 10086 (server time known) counts down to the head envelope's end, 1023 adds a
     * system line (obj) and 1024 a received message (obj) to the danmu list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    if (!isScreenHori()) {
                        screen_layout.setVisibility(View.GONE);
                        iv_thelive_jubao.setVisibility(View.GONE);
                        mIvGiftSwitch.setVisibility(View.GONE);
                        iv_thelive_back.setVisibility(View.GONE);
                        tv_thelive_num.setVisibility(View.GONE);
                        iv_thelive_fullscreen.setVisibility(View.GONE);
                    }
                    break;
                case 1001:
                    // key_ishown keeps the landscape bars visible while the user is typing.
                    if (isScreenHori() && !key_ishown) {
                        SurfaceUtils.hideStateBar(TheLiveActivity.this);
                        layout_up_dv.setVisibility(View.GONE);
                        setCardViewLocation(true);
                    }
                    break;
                case 1002:
                    initHttpData();
                    break;
                case 1021:
                    if (layout_thelive_redpackets != null) {
                        layout_thelive_redpackets.setVisibility(View.VISIBLE);
                    }
                    if (layout_thelive_full_redpackets != null) {
                        layout_thelive_full_redpackets.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10086:
                    // One envelope countdown runs at a time: the old one is cancelled first.
                    if (redPacketsCount != null) {
                        redPacketsCount.cancel();
                        redPacketsCount = null;
                    }
                    // With no envelope left, both entries are hidden.
                    if (room_list_envelope.isEmpty()) {
                        if (layout_thelive_redpackets != null) {
                            layout_thelive_redpackets.setVisibility(View.GONE);
                        }
                        if (layout_thelive_full_redpackets != null) {
                            layout_thelive_full_redpackets.setVisibility(View.GONE);
                        }
                        break;
                    }
                    try {
                        Date end = df.parse(room_list_envelope.get(0).get("to").toString());
                        // The countdown length is the head's end time minus server time. Example:
                        // an end 75 s after server time gives 75000 ms, and an end already past
                        // starts nothing.
                        long left = end.getTime() - Long.parseLong(system_time);
                        if (left > 0) {
                            redPacketsCount = new RedPacketsCount_inside(left, 1000, tv_thelive_giftbox);
                            redPacketsCount.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1023:
                case 1024:
                    if (barrage_list != null && msg.obj instanceof Map) {
                        Map<String, Object> item = (Map<String, Object>) msg.obj;
                        boolean same = false;
                        // A 1024 item identical to the last list entry in id and time, with type
                        // "0", is a repeated chat line and is dropped.
                        if (msg.what == 1024 && !barrage_list.isEmpty()) {
                            Map<String, Object> last = barrage_list.get(barrage_list.size() - 1);
                            same = last.containsKey("type") && last.get("id") != null
                                    && last.get("id").equals(item.get("id"))
                                    && last.get("time") != null && last.get("time").equals(item.get("time"))
                                    && "0".equals(String.valueOf(item.get("type")));
                        }
                        if (!same) {
                            barrage_list.add(item);
                            // The list keeps the newest 100 entries: the 101st addition removes
                            // the oldest.
                            if (barrage_list.size() > 100) {
                                barrage_list.remove(0);
                            }
                            mSlidingList.SetListData(barrage_list);
                        }
                    }
                    break;
            }
        }
    };

    private void showTime() {
        // Each call replaces run_task_p, so a later removeCallbacks(run_task_p) cancels only the
        // most recent scheduled hide.
        run_task_p = new Runnable() {

            @Override
            public void run() {

                Message msg = handler.obtainMessage();
                msg.what = 1000;
                handler.sendMessage(msg);
            }
        };
        handler_task_p.postDelayed(run_task_p, 5000);
    }

    /**
     * Landscape counterpart: sends message 1001 after 5 s, held in run_task.
     */
    public void showTimeLand() {
        run_task = new Runnable() {

            @Override
            public void run() {

                Message msg = handler.obtainMessage();
                msg.what = 1001;
                handler.sendMessage(msg);
            }
        };
        handler_task.postDelayed(run_task, 5000);
    }

    /**
     * Undefined or square orientations count as portrait.
     */
    public boolean isScreenHori() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation; // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }
    /**
     * 当前声音
     */
    private int mVolume = -1;
    /**
     * 当前亮度
     */
    private float mBrightness = -1f;

    /**
     * True when the socket exists and has connected; gift sends check it.
     */
    private boolean isConnectDanmuServ() {
        return socket != null && socket.isConnected();
    }


    /**
     * Re-enables both send buttons, refreshes data when isChecked is set, re-registers the
     * connectivity receiver, resumes landscape danmaku and rechecks admin rights.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(iv_thelive_send != null){
            iv_thelive_send.setClickable(true);
            iv_full_thelive_send.setClickable(true);
        }

        if (popwindow != null) {
            popwindow.onResume();
        }
        if(isChecked){
            hasFocus();
            upUserInfo();
            getSystemTime();
            }
        isChecked=false;
        MobclickAgent.onPageStart("直播界面"); //统计页面
        if (null != vv_thelive_video && !TextUtils.isEmpty(playUrl)) {
            Log.e(TAG, "onResume startPlay");
            Log.e(TAG, "path " + playUrl);
        }
        registerReceiver();
        // Landscape danmaku resumes only if it was prepared and paused.
        if (dv_full_thelive_video != null && dv_full_thelive_video.isPrepared() && dv_full_thelive_video.isPaused()) {
            dv_full_thelive_video.resume();
        }
        requestAuth();
    }

    /**
     * Closes the barrage connection on each pause, resetting the counter and setting isOver so
     * that the next buffering update after resuming reconnects. A missing socket throws into the
     * catch, which only logs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        Log.i("onpause", "1");
        isOver = true;
        try {
            messageIndex = 0;
            socket.shutdownInput();
            socket.shutdownOutput();
            mOut.close();
            mIn.close();
            socket.close();
            heartimer.cancel();
        } catch (Exception e) {
            try {
                e.printStackTrace();

            } catch (Exception e1) {
            }
        }
        MobclickAgent.onPageEnd("直播界面"); // 统计页面
        if (null != vv_thelive_video && vv_thelive_video.isPlaying()) {
        }
        // Unregistered only when a receiver was created in onResume.
        if (myReceiver != null) {
            unregisterReceiver();
        }
        // Landscape danmaku is paused, not released, so onResume can resume it.
        if (dv_full_thelive_video != null && dv_full_thelive_video.isPrepared()) {
            dv_full_thelive_video.pause();
        }
    }

    @Override
    protected void onDestroy() {

        // Pending work is cleared before super.onDestroy, so queued main-handler messages,
        // portrait hides and room polls do not run after destruction.
        removehandles();
        super.onDestroy();
        // Frees the gift card views and stops the player.
        slidingGiftContainer.recyclerAllView();
        vv_thelive_video.stopPlayback();
        Log.d("XXXXXXXX",""+stre);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the landscape danmaku view is released and dropped.
        if (dv_full_thelive_video != null) {
            dv_full_thelive_video.release();
            dv_full_thelive_video = null;
        }
    }

    /**
     * Clears the main message handler, the portrait hide handler and the room-poll handler.
     */
    public void removehandles() {
        handler.removeCallbacksAndMessages(null);
        handler_task_p.removeCallbacksAndMessages(null);
        handler_getredbag.removeCallbacksAndMessages(null);
    }

    /**
     * Back in landscape acts as the landscape back button and returns to portrait. In portrait it
     * first closes a visible floating web view, and only then reaches the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isScreenHori()) {
                iv_full_thelive_back.performClick();
            } else {
                if (live_flotwebview.getVisibility() == View.VISIBLE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            live_flotwebview.setShow(false);
                        }
                    });
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The static room id is cleared as this screen closes; a room jump's new instance reads
        // its own id from its Intent.
        uid = null;
        // Releases both danmaku views, stops the player and the room poll, and closes the socket;
        // socket errors, including a missing socket, are only logged.
        if (dv_full_thelive_video != null) {
            dv_full_thelive_video.release();
            dv_full_thelive_video = null;
        }
        if (dv_thelive_video != null) {
            dv_thelive_video.release();
            dv_thelive_video = null;
        }
        if (null != vv_thelive_video) {
            vv_thelive_video.stopPlayback();
            handler_getredbag.removeCallbacks(task);
            isRunning = false;
        }
        try {
            socket.shutdownInput();
            socket.shutdownOutput();
            mOut.close();
            mIn.close();
            socket.close();
            heartimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gift bitmaps are recycled last, after the danmaku views that drew them have been
        // released.
        recycleBitmap();
    }


    String stre="123";
    /**
     * Gift catalogue as maps, passed to the send-gift pop.
     */
    private List<Map<String, Object>> gift_list = new ArrayList<>();
    /**
     * The entries of gift_list with a positive mobile_animate.
     */
    private List<Map<String, Object>> animate_gift_list = new ArrayList<>();

    /**
     * Recycles every downloaded head and foot bitmap, so no danmaku drawn from them may be shown
     * afterwards.
     */
    public void recycleBitmap (){
        if(downloadMap!=null){
            Set<String> key = downloadMap.keySet();
            for (Iterator it = key.iterator(); it.hasNext();) {
                String o = (String) it.next();
                downloadGiftModel model = downloadMap.get(o);
                if (model.getGiftHead()!=null){
                    model.getGiftHead().recycle();
                }
                 if ((model.getGiftFoot()!=null)){
                    model.getGiftFoot().recycle();
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Shows the spinning loading image unless the overlay is already visible, so repeated calls do
     * not restart the animation.
     */
    private void showPlayerLoadingAnim() {
        if (iv_video_loading.getVisibility() != View.VISIBLE) {
            iv_video_loading.setVisibility(View.VISIBLE);
            iv_video_loading.setImageResource(R.mipmap.video_loading);
            iv_video_loading.setAnimation(operatingAnim);
        }
    }

    /**
     * Buffering progress also drives two checks: reconnecting a closed barrage socket and
     * recovering from a stalled stream.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // isOver with messageIndex 0 means the socket was closed on pause or network loss, so it
        // reconnects and clears the flag.
        if(messageIndex==0&&isOver){
            isOver = false;
            initHttpData();
        }
        long curTimeStamps = System.currentTimeMillis();
        long checkCurTimeStamps = System.currentTimeMillis() / 1000;
        Log.i("curTimeStamps", curTimeStamps + "");
        // shareModel's time is the stall start set by onInfo 701, in milliseconds, and 0 means no
        // stall. Between 3 and 7 s the spinner shows; from 7 s on, playUrl is reloaded. Example:
        // stall at T, an update at T+5000 shows the spinner, and one at T+7200 reloads and clears
        // the stall.
        if (shareModel.getTime() != 0) {

            if (curTimeStamps < shareModel.getTime() + 7000 && curTimeStamps >= shareModel.getTime() + 3000) {
                showPlayerLoadingAnim();
                MobclickAgent.onEvent(this,"buffer_loading");
            } else if (curTimeStamps >= shareModel.getTime() + 7000) {
                showPlayerLoadingAnim();
                vv_thelive_video.setVideoPath(playUrl);
                delayedStartPlay();
                shareModel.setTime(0);
            }
        }
        // 60 s after the history time, the share model's first flag is cleared once.
        if (shareModel.getHostoryTime() != 0) {
            if (checkCurTimeStamps >= shareModel.getHostoryTime() + 60) {
                if (shareModel.isFirst()) {
                    shareModel.setIsFirst(false);
                }
            }
        }
        Log.i("buffer", "" + percent);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.i("complete", "complete");
        // A finished live stream stops the player; the room poll then reloads it when the host is
        // on and the user has not paused.
        vv_thelive_video.stopPlayback();

    }

    /**
     * On an error, a live room reloads and restarts playUrl, while an off-air room shows the
     * host-coming image and clears the surface.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        vv_thelive_video.stopPlayback();
        if ((play_status == true)) {
            vv_thelive_video.setVideoPath(playUrl);
            delayedStartPlay();
        } else {
            iv_video_loading.setVisibility(View.VISIBLE);
            iv_video_loading.clearAnimation();
            iv_video_loading.setImageResource(R.mipmap.host_coming);
            vv_thelive_video.clearSurfaceView();
        }

        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // 701 and 702 are the player's buffering start and end info codes. Start records the stall
        // time for onBufferingUpdate; end hides the spinner and clears the stall.
        if (i == 701) {
            long curTimeStamps = System.currentTimeMillis();
            Log.i("curTimeStamps1", curTimeStamps + "");
            shareModel.setTime(curTimeStamps);
        }
        if (i == 702) {
            iv_video_loading.clearAnimation();
            iv_video_loading.setVisibility(View.GONE);
            shareModel.setTime(0);
        }
        Log.i("ii", i + "");
        Log.i("i1", i1 + "");
        // Returning true reports the info as handled.
        return true;
    }

    /**
     * The spinner is hidden as soon as the player is prepared.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {//资源播放准备好的回调
        Log.i("prepared", "parpared");
        iv_video_loading.clearAnimation();
        iv_video_loading.setVisibility(View.GONE);
    }

    /**
     * With a navigation bar, widens the landscape head and bottom bars to the display height from
     * getScreen plus 9 dp. When getScreen ran in portrait, that height is the long side, which is
     * the landscape width.
     */
    public void initBar() {
        if (SurfaceUtils.checkDeviceHasNavigationBar(this)) {
            android.widget.RelativeLayout.LayoutParams headParams = (android.widget.RelativeLayout.LayoutParams) layout_full_thelive_head
                    .getLayoutParams();
            headParams.width = height + Utils.dip2px(9);
            layout_full_thelive_head.setLayoutParams(headParams);
            android.widget.RelativeLayout.LayoutParams ButtonParams = (android.widget.RelativeLayout.LayoutParams) layout_bottom_full_thelive
                    .getLayoutParams();
            ButtonParams.width = height + Utils.dip2px(9);
            layout_bottom_full_thelive.setLayoutParams(ButtonParams);

        }

    }

    /**
     * A clarity list pick with a different src stops the player and loads the new one with the
     * loading image. The label updates and the seed widget hides either way.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//列表

        if (!playUrl.equals(list_quality.get(i).get("src").toString())) {
            playUrl = list_quality.get(i).get("src").toString();
            vv_thelive_video.pause();
            vv_thelive_video.stopPlayback();
            vv_thelive_video.setVideoPath(playUrl);
            iv_video_loading.setVisibility(View.VISIBLE);
            iv_video_loading.setImageResource(R.mipmap.video_loading);
            iv_video_loading.setAnimation(operatingAnim);
            delayedStartPlay();
        }
        tv_full_clarity.setText(list_quality.get(i).get("name").toString());
        layout_full_redbag.setVisibility(View.GONE);
        SurfaceUtils.hideBar(TheLiveActivity.this);
    }

    /**
     * Starts the player at once when a stream address is set; with an empty playUrl it does
     * nothing.
     */
    public void delayedStartPlay() {
        if (!TextUtils.isEmpty(playUrl)) {
            vv_thelive_video.start();
        }
    }

    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        // Only the latest hide request survives, so the panel disappears one second after the last
        // finger lift.
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * The first call of a slide records the starting volume and shows the panel; later calls add
     * percent times the full scale to that start. Example: max 15, start 6 and percent 0.4 give
     * (int)6.0 + 6 = 12, shown as 12 * 100 / 15 = 80%. Results are clamped to 0..max.
     */
    private void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }
            // 显示
            iv_full_system.setImageResource(R.mipmap.sound);
            operation_volume_brightness.setVisibility(View.VISIBLE);
        }

        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度

        int i = (index * 100) / mMaxVolume;

        tv_full_progress.setText(i + "%");
    }

    /**
     * The first call records the starting brightness; the window default is negative (no
     * override), so the slide starts from 0.5. The new value is start + percent, clamped to
     * 0.01..1.0. Example: start 0.5 and percent 0.3 give 0.8, shown as 80%.
     */
    private void onBrightnessSlide(float percent) {
        if (mBrightness < 0) {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f) {
                mBrightness = 0.50f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }
            // 显示
            iv_full_system.setImageResource(R.mipmap.light);
            operation_volume_brightness.setVisibility(View.VISIBLE);
        }
        // The window brightness overrides the system setting for this window alone.
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);

        int i = (int) (lpa.screenBrightness * 100);

        tv_full_progress.setText(i + "%");

    }

    /**
     * Any message hides the volume or brightness panel; endGesture sends one with a 1 s delay.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            operation_volume_brightness.setVisibility(View.GONE);
        }
    };



    /**
     * 下载文件到 /sdcard/QMTV/
     *
     * @param path 下载地址
     * @param name 存在本地名字
     */
    public void download(String path, String name) {
        // Downloads path into the fixed directory on external storage under the given name; the
        // callbacks are empty, so neither success nor failure is reported.
        HttpUtils http = new HttpUtils();
        http.download(path, "/sdcard/QMTV/" + name, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
            }
        });
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        if (filter.equals("BROAD_ACTION_RECHARGE_SUC")) {
            if (((FrameApplication) getApplication()).getIsLogin()) {
            }
        }
    }//热词
    /**
     * Set by showeffect when the new message repeats the last chat line.
     */
    private boolean barrage_issame = false;//用户id

    /**
     * Time of the last SaveCacheTime call in milliseconds, 0 before any call.
     */
    private long lastTime = 0l;

    /**
     * Room info of another room, fetched for a cross-room gift message.
     */
    private Map<String, Object> mes_info;


    /**
     * Chat-list page callback. Page 1 hides the send bar and lets the list run to the bottom by
     * clearing its ABOVE rule; other pages show the bar and anchor the list above the divider
     * line.
     */
    @Override
    public void selectpage(int page) {
        if (page == 1) {

            mButtom_send.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlidingList
                    .getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, 0);
            mSlidingList.setLayoutParams(params);
        } else {
            mButtom_send.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlidingList
                    .getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.view_thelive_line2);
            mSlidingList.setLayoutParams(params);
        }
    }

    /**
     * Follow toggle from the chat list. Logged-out users go to login; otherwise the label text
     * decides, with "已关注" (followed) unfollowing and "关注" (follow) following.
     */
    @Override
    public void focus() {
        if (!FrameApplication.getApp().getIsLogin()) {
            startActivity(new Intent(TheLiveActivity.this, LoginActivity.class));
        } else {
            if (mSlidingList.mFocus_Tx.getText().toString().equals("已关注")) {
                cancleFocus();
            } else if (mSlidingList.mFocus_Tx.getText().toString().equals("关注")) {
                doFocus();
            }
        }
    }

    /**
     * Opens the portrait share window with the current share data.
     */
    @Override
    public void share() {
        popwindow = new VerScreenSharePopwindow(shareModel, this);
    }


    /**
     * Landscape hot-word pick: the word becomes edt_content and is sent only while the screen is
     * landscape.
     */
    @Override
    public void OnHotWordItemClick(View v, int position) {
        edt_content = list.get(position).toString();
        if (isScreenHori()) {
            sendBarrage(true, 0, true, "");

        }
    }


    /**
     * Claims the head envelope by posting type 998, the room and the head id. On code 0 it writes
     * each returned gift's json and token to the socket as a pid 10006 frame, toasts its text and
     * shows its effects, then opens a returned web page if there is one; a positive code toasts
     * the error. Unless the code is 101801110, the head id is recorded as claimed and the next
     * countdown starts.
     */
    public void initBox() {
        if (!application.getIsLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
        } else {
            HttpUtils httpUtils_gift = new HttpUtils();
            RequestParams gift_parmas = new RequestParams();
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("v", Utils.version);
                jsonBody.put("os", "1");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", 998);
                jsonObject.put("room", uid);
                jsonObject.put("id", room_list_envelope.get(0).get("id").toString());
                jsonBody.put("p", jsonObject);
                gift_parmas.setBodyEntity(new StringEntity(jsonBody.toString(), "utf-8"));
                PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
                httpUtils.configCookieStore(cookieStore);
                httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_newgift, gift_parmas, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Log.i("sucess", responseInfo.result);
                        NewBoxModel model = FastJSONHelper.parseToObject(responseInfo.result, NewBoxModel.class);
                        if (model != null) {
                            try {
                                // This endpoint reports success as the number 0, where the others
                                // use the string "200".
                                if (model.code == 0) {

                                    for (int i = 0; i < model.data.gift.size(); i++) {
                                        JSONObject jsonObject_barrage = new JSONObject();
                                        jsonObject_barrage.put("rid", uid);
                                        jsonObject_barrage.put("ver", "4");
                                        jsonObject_barrage.put("os", "1");
                                        jsonObject_barrage.put("pid", 10006);
                                        // Each frame takes its timestamp from the current counter,
                                        // which moves on after the write.
                                        int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex);
                                        jsonObject_barrage.put("timestamp", timestamp);
                                        String barrage_json = model.data.gift.get(i).json.toString();
                                        String barrage_token = model.data.gift.get(i).token.toString();
                                        JSONObject jsonObject_chat = new JSONObject();
                                        jsonObject_chat.put("json", barrage_json);
                                        jsonObject_chat.put("token", barrage_token);
                                        jsonObject_barrage.put("chat", jsonObject_chat);
                                        String barrage_str = jsonObject_barrage.toString();
                                        Log.d("----------------------", barrage_str);
                                        byte[] send_bytes = barrage_str.getBytes();
                                        int head_length = send_bytes.length;
                                        try {
                                            mOut.writeInt(head_length);
                                            mOut.write(send_bytes);
                                            mOut.flush();
                                        } catch (Exception writeEx) {
                                            writeEx.printStackTrace();
                                        }

                                        // map_barrage now holds this gift's message, so showeffect
                                        // reads its effect bits.
                                        map_barrage = (HashMap<String, Object>) JsonTo.NewjsonBarrageInfoToString(model.data.gift.get(i).json.toString());
                                        Log.i("myresult2", model.data.gift.get(i).json.toString());
                                        messageIndex++;
                                        ToastUtil.showToast(FrameApplication.getApp(), map_barrage.get("text").toString());
                                        // showeffect(1, 1) takes the box path: money danmaku is
                                        // drawn as -2 in landscape and -3 in portrait.
                                        if (!TextUtils.isEmpty(map_barrage.get("room").toString()) && !TextUtils.isEmpty(uid)) {
                                            showeffect(1, 1);
                                        }
                                    }
                                    // A returned web_view_url is opened in the floating web view,
                                    // relative to the base JSON URL.
                                    if (!TextUtils.isEmpty(model.data.web_view_url)) {
                                        live_flotwebview.showUrl(Urls.getBaseJsonUrl() + model.data.web_view_url);
                                        live_flotwebview.setJSCallListener(new JSCallListener() {
                                            @Override
                                            public void closeWebView() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        live_flotwebview.setShow(false);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } else if (model.code > 0) {
                                    ToastUtil.showToast(TheLiveActivity.this, model.error);
                                }
                                // Recording the id and dropping the head moves on to the next
                                // envelope and refetches server time for its countdown.
                                if (model.code != 101801110) {
                                    Utils.has_getRedPacketsid.add(room_list_envelope.get(0).get("id").toString());
                                    if (room_list_envelope.size() > 0) {
                                        room_list_envelope.remove(0);
                                        getSystemTime_getRedpackets();
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException exp, String msg) {
                        Log.i("failure", msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回播放界面的画面地址
     */
    @Override
    public void getSrc(String src, String name, int selectPosition, int position) {

        // Stream menu pick: stores the selection, closes the menu, loads src with the loading
        // image, updates the label and hides the landscape bars.
        pos = selectPosition;
        this.position = position;
        // The player is paused and stopped before the new path is set.
        livepop.dismissPop();
        vv_thelive_video.pause();
        vv_thelive_video.stopPlayback();
        vv_thelive_video.setVideoPath(src);
        playUrl = src;
        iv_video_loading.setVisibility(View.VISIBLE);
        iv_video_loading.setImageResource(R.mipmap.video_loading);
        iv_video_loading.setAnimation(operatingAnim);
        delayedStartPlay();
        tv_full_clarity.setText(name);
        layout_up_dv.setVisibility(View.GONE);
        SurfaceUtils.hideStateBar(this);
    }

    /**
     * Portrait hot-word pick: sends the word as chat at once.
     */
    @Override
    public void OnPhotWordItemClick(View v, int position) {
        edt_content = list.get(position).toString();
        sendBarrage(false, 0, true, "");
    }


    /**
     * After 60 s, posts a history request for this room, only if the user is logged in and the
     * screen is still open.
     */
    public void addHistoryToUser() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddHistoryReqMsg req = new AddHistoryReqMsg(uid);
                AddHistoryResMsg res = new AddHistoryResMsg(1199716679);
                if (FrameApplication.getApp().getIsLogin() && !isFinishing()) {
                    HttpTool.requestPostJson(req, res, handler);
                }
            }
        }, 60000);
    }

    /**
     * Applies the effect bits of map_barrage: 1 adds it to the chat list, 2 draws it on the
     * landscape view, 4 shows a gift card and 8 draws a money danmaku. Example: effect 5 = 1 + 4
     * adds it to the list and shows a card. type 1 (from initBox) draws kinds -2 and -3; type 2
     * (from sendBarrage) uses barrageType.
     */
    public void showeffect(int type, int barrageType) {
        int value = Integer.parseInt(map_barrage.get("effect").toString());//获取消息
        if ((value & 1) > 0) {//消息列表
            try {
                if (barrage_list != null) {
                    HashMap<String, Object> last_message = new HashMap<String, Object>();
                    last_message = (HashMap<String, Object>) barrage_list.get(barrage_list.size() - 1);
                    barrage_issame = false;
                    if (last_message.containsKey("type")) {

                        // A chat line (type "0") with the same id and time as the last entry
                        // counts as a repeat and is not added.
                        if (last_message != null && last_message.get("id").equals(map_barrage.get("id")) && last_message.get("time").equals(map_barrage.get("time")) && map_barrage.get("type").equals("0")) {
                            barrage_issame = true;
                        }
                    }
                    if (!barrage_issame) {
                        // Entry messages (type "-1") are listed only for a big user entering for
                        // the first time.
                        if (!map_barrage.get("type").equals("-1")) {
                            barrage_list.add(map_barrage);
                            Log.i("map", "" + map_barrage);
                            if (barrage_list.size() > 100) {
                                barrage_list.remove(0);
                            }
                            mSlidingList.SetListData(barrage_list);
                        } else {
                            if (map_barrage.get("is_first_into").equals("true") && map_barrage.get("is_big_user").equals("1")) {
                                barrage_list.add(map_barrage);
                                if (barrage_list.size() > 100) {
                                    barrage_list.remove(0);
                                }
                                mSlidingList.SetListData(barrage_list);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Landscape text also clears the landscape comment box.
        if ((value & 2) > 0) {//斗文字
            if (isScreenHori()) {
                addDanmaku("", true, map_barrage, true, 0);
                edt_full_thelive_comment.setText("");
            }
        }

        if ((value & 4) > 0) {//其他卡片

            showCardEffect(map_barrage);
        }

        if ((value & 8) > 0) {//金额弹幕
            if (type == 1) {
                if (isScreenHori()) {
                    addDanmaku("", true, map_barrage, false, -2);
                } else {
                    addPDanmaku("", true, map_barrage, false, -3);
                }
            } else {
                if (isScreenHori()) {
                    addDanmaku("", true, map_barrage, true, barrageType);
                } else {
                    addPDanmaku("", true, map_barrage, true, barrageType);
                }
            }
        }
    }

    /**
     * Adds a fixed content-rules notice to the chat list as a system line.
     */
    public void initReportMes() {
        Map<String, Object> sys_barrage = new HashMap<String, Object>();
        sys_barrage.put("system", "true");
        sys_barrage.put("text", "全民TV严禁直播低俗、侵权、色情以及反动内容");
        barrage_list.add(sys_barrage);
        mSlidingList.SetListData(barrage_list);
    }

    /**
     * Callback from the effect helper: type 998 messages go to showBoxEffect and all other types
     * to showNewEffect.
     */
    @Override
    public void ShowEffect(HashMap<String, Object> map_barrage, int type) {
        switch (type) {
            case 998:
                showBoxEffect(map_barrage);
                break;
            default:
                showNewEffect(map_barrage, type);
                break;
        }
    }

    public void jumpRoom(HashMap<String, Object> map_barrage) {
        if (map_barrage.containsKey("cmd") && map_barrage.containsKey("content")) {
            if (DanmuJSUtils.isAllowSend(map_barrage.get("content").toString(), save_user, save_room).equals("true")) {
                DanmuCmdModel model = (DanmuCmdModel) map_barrage.get("cmd");
                if (model.isShoWUrl()) {
                    showUrl(model.args.get("url"));
                    Log.d("XXXXXX", "gotourl" + model.args.get("url"));
                }
                if (model.isGotoRoom()) {

                    Log.d("XXXXXX-----", model.args.get("room_id").toString());
                    Intent intent = new Intent(TheLiveActivity.this, TheLiveActivity.class);
                    intent.putExtra("uid", model.args.get("room_id"));
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    public void showSayDanmuEffect(HashMap<String, Object> map_barrage) {
        if (isScreenHori()) {
            addDanmaku("", true, map_barrage, false, 0);
        }
    }

    public void showBaseEffect(HashMap<String, Object> map_barrage) {
        Message msg = handler.obtainMessage();
        msg.what = 1024;
        msg.obj = map_barrage;
        handler.sendMessage(msg);
    }

    public void addAllRoomEffect(final HashMap<String, Object> map_barrage) {
        if (uid.equals(map_barrage.get("room").toString())) {
            getSystemTime();
        } else {
            String data_time = Utils.getDataTime();
            String url = Urls.LIVE_DATA + map_barrage.get("room").toString() + "/info.json?" + data_time;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    mes_info = JsonTo.jsonLiveInfoToString(responseInfo.result);
                    if (isScreenHori()) {
                        if (mes_info.containsKey("nick")) {
                            addDanmaku(mes_info.get("nick").toString(), true, map_barrage, false, 1);
                            map_barrageList.put(mes_info.get("nick").toString(), map_barrage);
                        }
                    } else {
                        if (mes_info.containsKey("nick")) {
                            addPDanmaku(mes_info.get("nick").toString(), true, map_barrage, false, 1);
                            map_barrageList.put(mes_info.get("nick").toString(), map_barrage);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException exp, String msg) {
                }
            });

        }
    }


    public void showBoxEffect(HashMap<String, Object> map_barrage) {
        int value = Integer.parseInt(map_barrage.get("effect").toString());//获取消息
        if ((value & 1) > 0) {
            showBaseEffect(map_barrage);
        }

        if ((value & 2) > 0) {//斗文字
            showSayDanmuEffect(map_barrage);
        }

        if ((value & 4) > 0) {//其他卡片
            showCardEffect(map_barrage);
        }

        if ((value & 8) > 0) {//金额弹幕
            if (isScreenHori()) {
                addDanmaku("", true, map_barrage, false, -1);
            } else {
                addPDanmaku("", true, map_barrage, false, -2);
            }
        }
    }

    public void showNewEffect(HashMap<String, Object> map_barrage, int type) {
        if (type == -4 || type == -2 || type == -3) {
            addSystemVerItem(map_barrage.get("text"));
            return;
        }

        if (type == -100) {//地址跳转
            jumpRoom(map_barrage);
            return;

        }
        if (type == -1) {
            showBaseEffect(map_barrage);
            return;
        }

        int value = Integer.parseInt(map_barrage.get("effect").toString());//获取消息
        if ((value & 1) > 0) {
            showBaseEffect(map_barrage);
        }

        if ((value & 2) > 0) {//斗文字
            if (isScreenHori()) {
                showSayDanmuEffect(map_barrage);
            }
        }

        if ((value & 4) > 0) {//其他卡片
            showCardEffect(map_barrage);
        }

        if ((value & 8) > 0) {//金额弹幕
            if (uid.equals(map_barrage.get("room").toString())) {
                if (isScreenHori()) {
                    addDanmaku("", true, map_barrage, false, type);
                } else {
                    addPDanmaku("", true, map_barrage, false, type);
                }
            }
        }

        if (type == 5) {
            addAllRoomEffect(map_barrage);
        }
    }

    public boolean isTimeOut() {
        long curTimeStamps = System.currentTimeMillis();

        if (lastTime == 0 || curTimeStamps >= lastTime + 1000) {
            return true;
        } else {
            return false;
        }
    }

    public void SaveCacheTime() {
        long curTimeStamps = System.currentTimeMillis();
        lastTime = curTimeStamps;
    }


    public void startTimeTask() {
        if (heartimer != null) {
            heartimer.cancel();
        }
        heartimer = new Timer();
        TimerTask hearttask = new TimerTask() {
            @Override
            public void run() {
                checkLive();
            }
        };
        heartimer.schedule(hearttask, 9 * 60 * 1000, 9 * 60 * 1000);

    }

    public class RedPacketsCount_inside extends CountDownTimer {
        private TextView tv;

        public RedPacketsCount_inside(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv != null && layout_thelive_redpackets != null && layout_thelive_full_redpackets != null) {
                int second = (int) millisUntilFinished / 1000;
                String remind_time = getDuration(second - 15);
                if (second < 15) {
                    mBox_land_close.setVisibility(View.GONE);
                    mImg_box_close.setVisibility(View.GONE);
                    mImg_box_open.setVisibility(View.VISIBLE);
                    mBox_land_open.setVisibility(View.VISIBLE);
                    mLand_img.setVisibility(View.VISIBLE);
                    mImg_box_collect.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                } else {
                    mBox_land_close.setVisibility(View.VISIBLE);
                    mImg_box_close.setVisibility(View.VISIBLE);
                    mImg_box_open.setVisibility(View.GONE);
                    mLand_img.setVisibility(View.GONE);
                    mBox_land_open.setVisibility(View.GONE);
                    mImg_box_collect.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(" " + remind_time + " s");
                }


            }

        }

        public String getDuration(int durationSeconds) {
            Integer leftSeconds = durationSeconds % 3600;
            int minutes = leftSeconds / 60;
            int seconds = leftSeconds % 60;
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(addZeroPrefix(minutes));
            sBuffer.append(":");
            sBuffer.append(addZeroPrefix(seconds));

            return leftSeconds.toString();
        }

        public String addZeroPrefix(int number) {
            return number < 10 ? "0" + number : "" + number;
        }

        @Override
        public void onFinish() {
            if (room_list_envelope.size() > 0) {
                room_list_envelope.remove(0);
                getSystemTime_getRedpackets();
            }
        }
    }

}
