/*
 * Drives the landscape overlay of a live room player: once loadData inflates its views, it shows
 * and auto-hides the top and bottom controls, composes and sends danmu of four kinds, counts down
 * the next seed claim and shows a countdown for live guesses. It talks to the player mostly
 * through string actions, sending them with BroadcastSender and handling a registered set in
 * onReceive, some of which it sends itself. Network calls go through the SubscribeScope given to
 * setSubscribeScope, guess updates arrive in onMessage while attached, and a Handler carries the
 * five-second auto-hide.
 */
package com.dalnolia.live.tv.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.ColorDanmuAdapter;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.common.DanmuType;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.DanmuColorConfigModel;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.SeedModel;
import com.dalnolia.live.tv.model.SeedResult;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.VideoQualityModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;
import com.dalnolia.live.tv.stats.EventLogger;
import com.dalnolia.live.tv.stats.PageTracker;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.dalnolia.live.tv.ui.popupwindow.HotwordsPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.HorScreenSharePopWindow;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.util.share.ShareChannels;
import com.dalnolia.live.tv.ui.widgets.BaoxiangView;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.log.Logger;
import com.util.share.UmengShareData;
import com.obrora.CheckAbleImageView;
import com.obrora.ClarityPopupWindow;
import com.obrora.HorControllerBottomLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.proto.gateway.GuessItem;
import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.proto.gateway.TextAttribe;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import com.alibaba.android.arouter.launcher.ARouter;
import la.ixlevel.live.utils.DialogUtil;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.biz.guide.GuessGuideHelper;
import la.ixlevel.live.utils.SubscribeScope;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 全屏播放控制
 */
public class HorScreenPlayController extends FrameLayout implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, BroadcastListener, EmojiInputListener, SubscribeScope {

    /**
     * Backgrounds for the seed button: seedCanIcon when the seed can be claimed now,
     * seedWaitingIcon while the countdown text is running.
     */
    private final static int seedCanIcon = R.mipmap.btn_player_seed_can;
    private final static int seedWaitingIcon = R.mipmap.btn_player_seed_wating;
    /**
     * Delay in milliseconds after which delayAutoHide and setLocked hide the overlay, unless
     * something clears the handler first.
     */
    private static final long AUTO_HIDE_DELAY = 5000L;
    /**
     * Fade durations in milliseconds: SHOW_ANIM_DURATION for fadeIn, HIDE_ANIM_DURATION for
     * fadeOut.
     */
    private static final int SHOW_ANIM_DURATION = 180;
    private static final int HIDE_ANIM_DURATION = 200;
    private static final String TAG = HorScreenPlayController.class.getSimpleName();

    private View topBar;
    private RelativeLayout colorDanmuArea, danmuSettingArea, theLiveLayout, bottomControlLayout, danmuAreaLayout;
    private RecyclerView colorDanmuList;
    private FrameLayout emojiContainer;
    private TextView desText, describeText, clarityText, seedText;
    private ImageView normalDanmuButton, colorDanmuButton, trumpetButton, nobleButton,
            leboButton, danmuSwitchView, giftButton, lockView, keyboardSwitchView;
    private CheckAbleImageView focusCheck;
    private TextView viewNumText, cardNumberText;
    private EditText danmuEditText;
    private TextView selectAreaText, selectAllAreaText, areaTrumpetCountText, allTrumpetCountText;
    private TextView sendButton;
    private LinearLayout cardNumberLayout;
    private ColorDanmuAdapter colorDanmuAdapter;
    private ClarityPopupWindow clarityPopup;
    private HorControllerBottomLayout controllerBottomLayout;
    private BaoxiangView baoxiangView;

    /**
     * Any change in the shared red envelope list reruns setSeedModel with the current model, which
     * hides the seed button while any envelope exists, so the button returns once the list is
     * empty. The list passed to the callbacks is not used; setSeedModel reads
     * BaoxiangView.getEnvelopeNotifies() itself.
     */
    private BaoxiangView.EnvelopeListener baoxiangListener = new BaoxiangView.EnvelopeListener() {
        @Override
        public void onAdded(RedEnvelopeNotify envelope, List<RedEnvelopeNotify> envelopes) {
            onRedEnvelopesChanged(envelopes);
        }

        @Override
        public void onRemoved(RedEnvelopeNotify envelope, List<RedEnvelopeNotify> envelopes) {
            onRedEnvelopesChanged(envelopes);
        }

        @Override
        public void onClear() {
            onRedEnvelopesChanged(null);
        }
    };

    private HotwordsPopWindow hotWordPopup; //热词

    /**
     * Last model passed to setRoomInfoModel; the hot word button reads its hot_word list.
     */
    private RoomInfoModel roomInfo;
    /**
     * Seed stage currently shown; claimSeed only claims when it is non-null and its count has
     * reached zero.
     */
    private SeedModel seedModel;
    /**
     * Loaded from the preference object store; position picks the action sent: -1 or 0
     * BROAD_ACTION_TEXT_NORMAL, 1 BROAD_ACTION_TEXT_BUTTOM, 2 BROAD_ACTION_TEXT_TOP, 3
     * BROAD_DANMU_PAUSE. The danmu switch button cycles it and saves it back.
     */
    public DanmuSettingModel danmuSetting;

    private FrameLayout danmuTopRoot;

    /**
     * True while in landscape; hideOverlay, onResume and several broadcast handlers do nothing
     * unless it is set.
     */
    private boolean horizontal = false;
    /**
     * Created in initViews; the auto-hide runnables and the delayed emoji panel are posted here,
     * and many paths clear all of it at once with removeCallbacksAndMessages(null).
     */
    private Handler handler;

    private ListBroadCastReceiver broadcastReceiver;

    /**
     * Screen lock: while set, the top bar and bottom live bar stay hidden, hideControls skips the
     * fades, and the guess entry is not shown with the controls.
     */
    private boolean locked;

    /**
     * One of the DanmuType constants; sendDanmu uses it to choose the trumpet checks and the
     * INTENT_DANMU_TYPE extra.
     */
    private int danmuType;
    /**
     * Remaining zone and world trumpet counts from setTrumpetCount; sendDanmu quietly refuses a
     * trumpet send while the chosen count is missing.
     */
    private TrumpetCountModel.DataBean trumpetCount;// 喇叭数
    /**
     * Created once and reused by every upsell path, so the anchor uid, nickname and number it was
     * built with stay those known at first creation.
     */
    private NobleGuideDialog trumpetDialog;

    private AnchorInfoModel anchorInfo;
    /**
     * Color attributes attached as INTENT_TEXT_ATTRIBE to color sends; replaced on every
     * ACTION_DANMU_COLOR_SELECTED broadcast and set to null by the normal button.
     */
    private TextAttribe textAttribe;

    /**
     * One event object reused for each logged click; its fields are overwritten before every
     * report.
     */
    private LogEventModel logEvent = new LogEventModel();

    /**
     * Replaced with a fresh object on each setRoomInfoModel call and read when the share button is
     * tapped.
     */
    private UmengShareData shareData = new UmengShareData();

    private CountDownTimer seedCountdownTimer = null;

    /**
     * Milliseconds per countdown step; the guess timers divide remaining milliseconds by it to get
     * whole seconds.
     */
    private final int tickInterval = 1000;

    /**
     * newGuessTimer drives the six-second new-guess tip; guessCountdownTimer waits out a guess
     * deadline that is still more than 60 seconds away.
     */
    private CountDownTimer newGuessTimer;
    private CountDownTimer guessCountdownTimer;
    private TextView guessCountdownText;
    private TextView newGuessTips;
    private ImageView guessEntryButton;
    private View guessEntryView;

    /**
     * Set by pauseGuessTips; while true, showGuessEntryHint does not schedule the first-time guess
     * guide.
     */
    private boolean guessTipsPaused = false;
    /**
     * Whether the top and bottom controls count as showing; starts true and is written only by
     * updateControlVisibility. resumeOrHide reads it to decide between showing and hiding.
     */
    private boolean controlsShown = true;

    /**
     * Last danmu text sent; compared with the next normal danmu in room 2333 and reset to an empty
     * string by lastSentTimer.
     */
    private String lastSentText;
    private Subscription lastSentTimer;
    /**
     * Owner of network subscriptions; recycler sets it to null, after which the subscribe methods
     * do nothing.
     */
    private SubscribeScope subscribeScope;

    /**
     * Constructors only pass through to FrameLayout; no child views exist until loadData runs
     * initViews.
     */
    public HorScreenPlayController(Context context) {
        super(context);
    }

    public HorScreenPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorScreenPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run once before any other method that touches the views, since initViews inflates the
     * layout, creates the handler and registers broadcasts. The seed fetch goes through subscribe,
     * so it is only made when the user is logged in and setSubscribeScope was called first; its
     * errors are only printed.
     */
    public void loadData() {
        initViews(getContext());
        // Removed in onDetachedFromWindow, so envelope changes stop refreshing the seed button
        // after detaching.
        BaoxiangView.addListener(baoxiangListener);
        if (UserCache.isLogin()) {
            subscribe(ApiClient.getInstance().fetchSeedStackInfo(), r -> {
                r.assertSuccessful();
                setSeedModel(r.getData());
            }, com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Logs each touch action together with whether it was handled; the result is returned
        // unchanged.
        boolean b = super.dispatchTouchEvent(event);
        Logger.debug((Object) ("HorScreenPlayController_action:" + event.getAction() + "_b:" + b));
        return b;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so guess messages stop reaching
        // onMessage once the view leaves the window.
        SocketThreadController.getInstance().unregisterHandler(this);
        BaoxiangView.removeListener(baoxiangListener);
        // broadcastReceiver and guessCountdownText are set only in initViews, so detaching assumes
        // loadData already ran.
        broadcastReceiver.unregister();
        // Stops the per-second guess tick and both guess timers so none of them touches views
        // after detaching.
        guessCountdownText.removeCallbacks(guessCountdownTick);
        if (guessCountdownTimer != null) {
            guessCountdownTimer.cancel();
            guessCountdownTimer = null;
        }
        if (newGuessTimer != null) {
            newGuessTimer.cancel();
            newGuessTimer = null;
        }
    }

    /**
     * Called when the hosting page is destroyed: drops pending handler work and closes the
     * popups and dialogs this controller opened.
     */
    public void recycler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (hotWordPopup != null && hotWordPopup.isShowing()) {
            hotWordPopup.dismiss();
        }
        if (trumpetDialog != null && trumpetDialog.isShowing()) {
            trumpetDialog.dismiss();
        }
        // Cancelling the seed timer stops its onTick from writing to seedText after the page is
        // gone.
        if (seedCountdownTimer != null) {
            seedCountdownTimer.cancel();
            seedCountdownTimer = null;
        }
        // Without a scope, later subscribe calls such as a seed claim do nothing and return null.
        subscribeScope = null;
    }

    /**
     * The list is ignored: setSeedModel reads the shared envelope list itself and decides the seed
     * button's visibility from it.
     */
    private void onRedEnvelopesChanged(List<RedEnvelopeNotify> envelopes) {
        setSeedModel(seedModel);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // so every findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.layout_play_hor_controller, this);
        handler = new Handler();
        // Read before the switch on position below; the code assumes the store returns a non-null
        // model.
        danmuSetting = PreferenceUtil.objectStore().get(DanmuSettingModel.class);
        // Registered before the position action below is sent, so this controller's own onReceive
        // can set the danmu switch icon from it.
        registerBroadcasts(context);
        topBar = findViewById(R.id.layout_topbar);
        findViewById(R.id.img_btn_back).setOnClickListener(this);
        describeText = (TextView) findViewById(R.id.txt_btn_describe);
        clarityText = (TextView) findViewById(R.id.txt_btn_clarity);
        clarityText.setOnClickListener(this);
        focusCheck = (CheckAbleImageView) findViewById(R.id.check_focus);
        findViewById(R.id.img_btn_share).setOnClickListener(this);
        findViewById(R.id.img_btn_menu).setOnClickListener(this);
        findViewById(R.id.img_btn_edit).setOnClickListener(this);
        findViewById(R.id.img_btn_setting).setOnClickListener(this);
        findViewById(R.id.iv_hot_word).setOnClickListener(this);
        baoxiangView = (BaoxiangView) findViewById(R.id.bx_view_hor);
        viewNumText = (TextView) findViewById(R.id.txt_viewnum);
        colorDanmuArea = (RelativeLayout) findViewById(R.id.rl_color_danmu);
        colorDanmuList = (RecyclerView) findViewById(R.id.rv_color_danmu);
        danmuSettingArea = (RelativeLayout) findViewById(R.id.rl_danmu_setting);
        normalDanmuButton = (ImageView) findViewById(R.id.iv_danmu_normal);
        colorDanmuButton = (ImageView) findViewById(R.id.iv_danmu_color);
        cardNumberLayout = (LinearLayout) findViewById(R.id.ll_card_number);
        cardNumberText = (TextView) findViewById(R.id.tv_number_card);
        trumpetButton = (ImageView) findViewById(R.id.iv_danmu_trumpet);
        nobleButton = (ImageView) findViewById(R.id.iv_danmu_noble);
        desText = (TextView) findViewById(R.id.tv_des);

        danmuTopRoot = (FrameLayout) findViewById(R.id.fl_top_root);
        danmuAreaLayout = (RelativeLayout) findViewById(R.id.rl_danmu_area);
        selectAreaText = (TextView) findViewById(R.id.tv_select_area);
        selectAllAreaText = (TextView) findViewById(R.id.tv_select_all_area);
        areaTrumpetCountText = (TextView) findViewById(R.id.tv_number_area_trumpet);
        allTrumpetCountText = (TextView) findViewById(R.id.tv_number_all_trumpet);
        danmuEditText = (EditText) findViewById(R.id.edit_danmu);
        danmuEditText.setOnClickListener(this);

        // Runs after the four danmu buttons, desText and the input field are found, since it
        // selects one of them and may restyle the field.
        selectDefaultDanmu();

        // 全区 、 分区的默认选项
        selectAreaText.setSelected(true);
        // The color card count row stays hidden until color mode calls setDes(1).
        cardNumberLayout.setVisibility(View.GONE);

        normalDanmuButton.setOnClickListener(this);
        colorDanmuButton.setOnClickListener(this);
        trumpetButton.setOnClickListener(this);
        nobleButton.setOnClickListener(this);
        selectAreaText.setOnClickListener(this);
        selectAllAreaText.setOnClickListener(this);

        findViewById(R.id.img_btn_rank).setOnClickListener(this);
        findViewById(R.id.img_btn_noble).setOnClickListener(this);
        seedText = (TextView) findViewById(R.id.txt_get_seed);
        guessEntryButton = (ImageView) findViewById(R.id.guess_entry_btn);
        guessEntryView = findViewById(R.id.guess_entry_view);
        guessEntryView.setOnClickListener(this);
        guessCountdownText = (TextView) findViewById(R.id.guess_countdown);
        newGuessTips = (TextView) findViewById(R.id.new_guess_tips);
        theLiveLayout = (RelativeLayout) findViewById(R.id.layout_bottom_thelive);
        bottomControlLayout = (RelativeLayout) findViewById(R.id.layout_hor_control_bottom);
        danmuSwitchView = (ImageView) findViewById(R.id.rad_btn_danmu_switch);
        danmuSwitchView.setOnClickListener(this);
        giftButton = (ImageView) findViewById(R.id.img_btn_gift);
        giftButton.setOnClickListener(this);
        focusCheck.setOnClickListener(this);
        seedText.setOnClickListener(this);
        describeText.setOnClickListener(this);

        controllerBottomLayout = (HorControllerBottomLayout) findViewById(R.id.lay_touch_layout);
        lockView = (ImageView) findViewById(R.id.iv_lock);
        lockView.setOnClickListener(this);
        findViewById(R.id.iv_refresh).setOnClickListener(this);

        keyboardSwitchView = (ImageView) findViewById(R.id.iv_switch);
        keyboardSwitchView.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.button_send);
        sendButton.setOnClickListener(this);
        emojiContainer = (FrameLayout) findViewById(R.id.hor_emoji_containner);

        leboButton = (ImageView) findViewById(R.id.iv_lebo_touping);
        leboButton.setOnClickListener(this);

        // Announces the stored danmu position to the player; a value outside -1 to 3 sends
        // nothing.
        switch (danmuSetting.position) {
            case -1:
            case 0:
                BroadcastSender.send("BROAD_ACTION_TEXT_NORMAL");
                break;
            case 1:
                BroadcastSender.send("BROAD_ACTION_TEXT_BUTTOM");
                break;
            case 2:
                BroadcastSender.send("BROAD_ACTION_TEXT_TOP");
                break;
            case 3:
                BroadcastSender.send("BROAD_DANMU_PAUSE");
                break;
        }
        // Touching the field opens the keyboard and closes the emoji panel; clearing the switch's
        // selected state means its next tap opens emoji again. Returning false lets the EditText
        // still handle the touch itself.
        danmuEditText.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showKeyboard();
                keyboardSwitchView.setSelected(false);
            }
            return false;
        });
        danmuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit broadcasts whether the field is now empty, with intent_data true; only
                // a zero-length text counts as empty here, so spaces count as text even though
                // sendDanmu trims them.
                if (TextUtils.isEmpty(s)) {
                    Intent intent = new Intent("ACTION_HOR_LIVE_ET_EMPTY");
                    intent.putExtra("intent_data", true);
                    BroadcastSender.send(intent);
                } else {
                    Intent intent = new Intent("ACTION_HOR_LIVE_ET_NOT_EMPTY");
                    intent.putExtra("intent_data", true);
                    BroadcastSender.send(intent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The IME send action or an Enter key event sends; returning true consumes it, while other
        // actions return false and keep their normal handling.
        danmuEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean b = false;
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                sendDanmu();
                b = true;
            }
            return b;
        });
        // The context must be a FragmentActivity, since the emoji page is added through its
        // support fragment manager into hor_emoji_containner; commit applies the transaction
        // asynchronously.
        FragmentActivity activity = (FragmentActivity) getContext();
        EmojiPageFragment fragment = new EmojiPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("intent_data", true);
        fragment.setArguments(args);
        fragment.setListener(this);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.hor_emoji_containner, fragment).commit();

        // The color list scrolls horizontally; its items are filled later by setDanmuColorConfig.
        colorDanmuAdapter = new ColorDanmuAdapter(getContext());
        colorDanmuList.setAdapter(colorDanmuAdapter);
        colorDanmuList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @SuppressWarnings("deprecation")
    public void selectDefaultDanmu() {

        // With a noble weight the noble mode is preselected with its hint and text color;
        // otherwise only the normal button is highlighted, and danmuType and the hint keep their
        // current values.
        if (UserInfoCache.hasNobleWeight()) {
            setItemSelected(nobleButton);
            setDes(3);
            danmuType = DanmuType.NOBLE;
            danmuEditText.setHint("贵族弹幕，与众不同");
            danmuEditText.setHintTextColor(getResources().getColor(R.color.textview_title_default));
            danmuEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
        } else {
            setItemSelected(normalDanmuButton);
        }

    }

    /**
     * 注册广播
     */
    private void registerBroadcasts(Context context) {
        // onReceive is the single handler for every action added here, including several that this
        // class sends itself, such as the danmu position actions and ACTION_DANMU_COLOR_SELECTED.
        broadcastReceiver = ListBroadCastReceiver.create(context, this);

        broadcastReceiver.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        broadcastReceiver.addAction("BROAD_ACTION_FOCUS_CHANGE");

        broadcastReceiver.addAction("BROAD_ACTION_LOGINOUT");

        broadcastReceiver.addAction("BROAD_CHANGE_VIDEO_QUALITY");

        broadcastReceiver.addAction("BROAD_CHANGE_CLARITY_VIDEO_QUALITY");

        broadcastReceiver.addAction("BROAD_PLAY_VIEW_CLICK");

        broadcastReceiver.addAction("BROAD_ACTION_GIFTCARD_OPEN");

        broadcastReceiver.addAction("BROAD_ACTION_GIFTCARD_CLOSE");

        broadcastReceiver.addAction("BROAD_ACTION_HOR_HIDDEN");
        broadcastReceiver.addAction("BROAD_LIVE_PAUSE");
        broadcastReceiver.addAction("BROAD_LIVE_STOP");
        broadcastReceiver.addAction("BROAD_LIVE_RESUME");

        broadcastReceiver.addAction("BROAD_DANMU_RESUME");

        broadcastReceiver.addAction("BROAD_DANMU_PAUSE");
        broadcastReceiver.addAction("BROAD_ACTION_HOR_DANMU");
        broadcastReceiver.addAction("BROAD_ACTION_HIDE_HOR_CONTAINER");
        broadcastReceiver.addAction("BROAD_ACTION_TEXT_NORMAL");
        broadcastReceiver.addAction("BROAD_ACTION_TEXT_BUTTOM");
        broadcastReceiver.addAction("BROAD_ACTION_TEXT_TOP");

        broadcastReceiver.addAction("BROAD_DANMU_PAUSE");

        broadcastReceiver.addAction("ACTION_HOR_LIVE_HOR_EMOJI_SEND");

        broadcastReceiver.addAction("ACTION_DANMU_COLOR_SELECTED");
        broadcastReceiver.addAction("ACTION_HOT_WORD_ITEM_CLICK");
        broadcastReceiver.register();
    }

    public boolean getLockStatus() {
        return locked;
    }

    /**
     * Restarts the five-second countdown to hideOverlay(false); clearing every pending message
     * first also drops a queued emoji panel show and any earlier hide.
     */
    private void delayAutoHide() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> hideOverlay(false), AUTO_HIDE_DELAY);
    }

    /**
     * Trumpet sends first check the chosen pool: a missing count quietly aborts, and a count of
     * zero hides the overlay and opens the upsell dialog instead of sending. A send with text
     * needs a login, clears the field and broadcasts BROAD_LIVE_SEND_COMMENT with the trimmed text
     * and, where allowed, an INTENT_DANMU_TYPE.
     */
    private void sendDanmu() {
        // The keyboard-hide action goes out even when the send is later refused.
        BroadcastSender.send("BROAD_LIVE_HIED_KEYBOAD");
        if (danmuType == DanmuType.TRUMPET) {
            // Type 2 is the zone pool, chosen when the area option is selected; its empty state
            // opens the dialog in mode 3, while the world pool below uses mode 4.
            if (getTrumpetType() == 2) {
                if (trumpetCount == null || trumpetCount.zone == null) {
                    return;
                }

                if (trumpetCount.zone.amount == 0) {

                    hideOverlay(false);

                    String liveUid = "";
                    String liveName = "";
                    String liveNo = "";

                    if (trumpetDialog == null) {

                        if (anchorInfo == null) {

                        } else {
                            liveUid = anchorInfo.uid + "";
                            liveName = anchorInfo.nickname;
                            liveNo = anchorInfo.no;
                        }
                        trumpetDialog = new NobleGuideDialog(getContext(), liveUid, liveName, liveNo);
                    }
                    // Level and status are read from UserCache each time, so the reused dialog
                    // shows the current user's values.
                    trumpetDialog.updateView(3, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                    return;
                }
            } else if (getTrumpetType() == 1) {

                if (trumpetCount == null || trumpetCount.world == null) {
                    return;
                }

                if (trumpetCount.world.amount == 0) {

                    hideOverlay(false);

                    String liveUid = "";
                    String liveName = "";
                    String liveNo = "";

                    // Unlike the zone branch, the anchor fields are read even when the dialog
                    // already exists, but they only matter when it is created.
                    if (anchorInfo == null) {

                    } else {
                        liveUid = anchorInfo.uid + "";
                        liveName = anchorInfo.nickname;
                        liveNo = anchorInfo.no;
                    }

                    if (trumpetDialog == null) {
                        trumpetDialog = new NobleGuideDialog(getContext(), liveUid, liveName, liveNo);
                    }
                    trumpetDialog.updateView(4, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                    return;
                }
            }
        }

        // Trimmed, so text made only of spaces counts as empty and gives the empty-input toast.
        String danmuStr = danmuEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(danmuStr)) {
            if (!UserCache.isLogin()) {
                LoginActivity.start(getContext());
                return;
            }
            // Clearing happens before the room 2333 check below, so a text refused there is gone
            // from the field as well.
            danmuEditText.setText("");
            danmuEditText.clearFocus();
            hideOverlay(false);
            Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
            intent.putExtra("live_comment", danmuStr);
            // Extra values: 3 for trumpet and 2 for noble when the noble privilege is enabled, 0
            // for plain text and 1 for color with the TextAttribe. When the privilege is expired
            // or suspended only a toast is shown, and the intent is still sent without a type
            // extra.
            if (danmuType == DanmuType.TRUMPET) {
                if (UserInfoCache.isNobleEnabled()) {
                    intent.putExtra("INTENT_DANMU_TYPE", 3);
                } else if (UserCache.isNobleExpired()) {
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                } else if (UserInfoCache.isNobleSuspended()) {
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                }
            } else if (danmuType == DanmuType.NOBLE) {
                if (UserInfoCache.isNobleEnabled()) {
                    intent.putExtra("INTENT_DANMU_TYPE", 2);
                } else if (UserCache.isNobleExpired()) {
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                } else if (UserInfoCache.isNobleSuspended()) {
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                }
            } else {
                if (normalDanmuButton.isSelected()) {
                    intent.putExtra("INTENT_DANMU_TYPE", 0);
                } else {
                    intent.putExtra("INTENT_DANMU_TYPE", 1);
                    intent.putExtra("INTENT_TEXT_ATTRIBE", textAttribe);
                }
            }
            // 禁止2333房间重复发言
            String roomID = anchorInfo == null || anchorInfo.room == null ? "" : anchorInfo.room.roomId + "";
            // In room 2333, a normal danmu equal to the last sent text is refused. lastSentText is
            // cleared 30 seconds after the latest send, so the same text is accepted again after that.
            boolean room2333 = TextUtils.equals(roomID, "2333");
            if (room2333 && danmuType == DanmuType.NORMAL && TextUtils.equals(lastSentText, danmuStr)) {
                ToastUtils.show("请不要重复发言");
            } else {
                lastSentText = danmuStr;
                BroadcastSender.send(intent);
                unsubscribe(lastSentTimer);
                // Made with Observable.subscribe directly rather than through the scope, so it is
                // cancelled only by the next send through unsubscribe; its errors are ignored.
                lastSentTimer = Observable.timer(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(n -> lastSentText = "", e -> {
                });
            }
        } else {
            // Empty text after trimming shows only a toast; nothing is sent.
            ToastUtils.show(getContext(), "输入为空");
        }
    }

    /**
     * Returns 2 when the area option is selected, otherwise 1 for the whole-site option; sendDanmu
     * picks the zone or world count from it.
     */
    public int getTrumpetType() {
        if (selectAreaText.isSelected()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * A locked screen already has its bars hidden by setLocked, so only the lock and guess entry
     * are updated; otherwise both bars fade out and fadeOut updates the rest when the fade ends.
     */
    private void hideControls(boolean showGuessEntry) {
        setStatusBarOverLay(false);
        if (locked) {
            updateControlVisibility(false, showGuessEntry);
        } else {
            fadeOut(topBar);
            fadeOut(theLiveLayout);
        }
    }

    /**
     * Shown: the lock button appears, and the guess entry too only when a guess is active, the
     * screen is unlocked and the guess_switch preference is on. Hidden: the lock goes, and the
     * guess entry goes unless a countdown is running and checkGuess is false, which keeps a live
     * countdown on screen.
     */
    private void updateControlVisibility(boolean controlsShown, boolean checkGuess) {
        this.controlsShown = controlsShown;
        if (controlsShown) {
            lockView.setVisibility(View.VISIBLE);
            boolean showGuessEntry = guessActive && !locked && PreferenceUtil.defaultStore().getBoolean("guess_switch");
            if (showGuessEntry) {
                guessEntryView.setVisibility(View.VISIBLE);
            }
        } else {
            lockView.setVisibility(View.GONE);
            if (checkGuess || !countdownRunning) {
                guessEntryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes this view visible even if setHorizontal(false) had set it GONE, then fades the bars in
     * unless locked.
     */
    private void showControls() {
        setStatusBarOverLay(true);
        setVisibility(VISIBLE);
        if (!locked) {
            fadeIn(topBar);
            fadeIn(theLiveLayout);
        }
        updateControlVisibility(true, false);
    }

    private void fadeOut(View view) {
        // The end callback hides the view and marks the controls hidden, so controlsShown changes
        // only after the 200 ms fade, not when it starts.
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(GONE);
                updateControlVisibility(false, false);
            }
        }).setDuration(HIDE_ANIM_DURATION).alpha(0).start();
    }

    private void fadeIn(View view) {
        view.setVisibility(VISIBLE);
        // Clearing the listener keeps an unfinished fade-out's end callback from setting this view
        // GONE after it starts fading in.
        view.animate()
                .setListener(null)
                .setDuration(SHOW_ANIM_DURATION)
                .alpha(1)
                .start();
    }

    /**
     * In portrait this does nothing; in landscape it hides the bars, the keyboard, the input area
     * and the system UI. checkGuessStatus true also hides a guess entry whose countdown is
     * running.
     */
    public void hideOverlay(boolean checkGuessStatus) {
        if (horizontal) {
            hideControls(checkGuessStatus);
            hideKeyboardAndBottom();
            StatusBarUtil.hideSystemUI((Activity) getContext());
        }
    }

    /**
     * Uses INVISIBLE, so the box keeps its layout space.
     */
    public void hideBaoxiang() {
        if (baoxiangView != null) {
            baoxiangView.setVisibility(INVISIBLE);
        }
    }

    /**
     * true clears FLAG_FULLSCREEN so the status bar returns, false sets it; on KitKat and below
     * the bottom controls are also padded by the navigation bar height while shown.
     */
    private void setStatusBarOverLay(boolean show) {
        if (show) {
            getActivityWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                bottomControlLayout.setPadding(0, 0, 0, StatusBarUtil.getNavigationBarHeight());
            }
        } else {
            getActivityWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                bottomControlLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Requires an Activity context, as do hideOverlay, onResume and the portrait switch in
     * onReceive.
     */
    private Window getActivityWindow() {
        return ((Activity) getContext()).getWindow();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Most buttons act through broadcasts handled elsewhere in the player; several also hide
        // the overlay or restart the auto-hide first.
        switch (v.getId()) {
            case R.id.button_send: //发送弹幕
                sendDanmu();
                break;
            case R.id.tv_select_area:

                // Choosing the zone trumpet is always allowed; the whole-site option below needs
                // isNobleWeightOver200 and otherwise opens the dialog in mode 4 without changing
                // the selection.
                selectAreaText.setSelected(true);
                selectAllAreaText.setSelected(false);
                desText.setText("分区喇叭");
                break;
            case R.id.tv_select_all_area:
                if (!UserInfoCache.isNobleWeightOver200()) {
                    hideOverlay(false);
                    String liveUid = "";
                    String liveName = "";
                    String liveNo = "";

                    if (trumpetDialog == null) {
                        if (anchorInfo == null) {

                        } else {
                            liveUid = anchorInfo.uid + "";
                            liveName = anchorInfo.nickname;
                            liveNo = anchorInfo.no;
                        }
                        trumpetDialog = new NobleGuideDialog(getContext(), liveUid, liveName, liveNo);
                    }
                    trumpetDialog.updateView(4, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                    return;
                }
                selectAllAreaText.setSelected(true);
                selectAreaText.setSelected(false);
                desText.setText("全区喇叭");
                break;
            case R.id.iv_danmu_normal: // 普通弹幕
                // Normal mode hides the top panel and broadcasts ACTION_DANMU_COLOR_SELECTED with
                // a null text_attribe and no type, which onReceive handles by resetting to plain
                // text and clearing the adapter's color to 0.
                danmuTopRoot.setVisibility(View.GONE);
                setItemSelected(normalDanmuButton);
                setDes(0);
                danmuType = DanmuType.NORMAL;

                danmuEditText.setTextColor(getResources().getColor(R.color.font_black6));
                textAttribe = null;
                Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
                intent.putExtra("text_attribe", textAttribe);
                BroadcastSender.send(intent);
                break;
            case R.id.iv_danmu_color: // 彩色弹幕
                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                // Color danmu needs a login and, when UrlUtils.needVerifyMobile is set, a bound
                // phone; otherwise the user is sent to the verify_mobile route.
                if (!UrlUtils.needVerifyMobile || UserCache.isMobileBound()) {
                    danmuTopRoot.setVisibility(View.VISIBLE);
                    colorDanmuArea.setVisibility(View.VISIBLE);
                    danmuAreaLayout.setVisibility(View.GONE);
                    setItemSelected(colorDanmuButton);
                    setDes(1);
                    danmuType = DanmuType.COLOR;
                } else {
                    ARouter.getInstance().build("/login/verify_mobile").navigation(getContext());
                    return;
                }

                // Reached only after the mode switch above succeeded, since failed checks return
                // earlier; a click is simulated on the adapter's default item when it has one.
                if (colorDanmuAdapter.getDefaultItem() != null) { // 颜色弹幕默认选中

                    colorDanmuAdapter.getDefaultItem().performClick();

                }

                break;
            case R.id.iv_danmu_trumpet: // 喇叭弹幕

                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                if (!(!UrlUtils.needVerifyMobile || UserCache.isMobileBound())) {
                    ARouter.getInstance().build("/login/verify_mobile").navigation(getContext());
                    return;
                }
                // With noble weight, trumpet mode opens the area panel and announces the type
                // through ACTION_DANMU_COLOR_SELECTED, which sets the trumpet hint and clears
                // textAttribe; otherwise keyboard, emoji panel and input area close and the dialog
                // opens in mode 1.
                if (UserInfoCache.hasNobleWeight()) { // 判断是否有喇叭权限

                    danmuTopRoot.setVisibility(View.VISIBLE);
                    colorDanmuArea.setVisibility(View.GONE);
                    danmuAreaLayout.setVisibility(View.VISIBLE);
                    setItemSelected(trumpetButton);
                    setDes(2);
                    danmuType = DanmuType.TRUMPET;

                    Intent noArea = new Intent("ACTION_DANMU_COLOR_SELECTED");
                    noArea.putExtra("intent_send_danmu_type", danmuType);
                    BroadcastSender.send(noArea);
                } else {

                    hideKeyboard();
                    hideGiftView();
                    setBottomVisibility(View.GONE);

                    String liveUid = "";
                    String liveName = "";
                    String liveNo = "";

                    if (trumpetDialog == null) {
                        if (anchorInfo == null) {

                        } else {
                            liveUid = anchorInfo.uid + "";
                            liveName = anchorInfo.nickname;
                            liveNo = anchorInfo.no;
                        }
                        trumpetDialog = new NobleGuideDialog(getContext(), liveUid, liveName, liveNo);
                    }
                    trumpetDialog.updateView(1, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                    return;
                }
                break;
            case R.id.iv_danmu_noble: // 贵族弹幕

                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                if (!(!UrlUtils.needVerifyMobile || UserCache.isMobileBound())) {
                    ARouter.getInstance().build("/login/verify_mobile").navigation(getContext());
                    return;
                }
                // Same login, phone and noble-weight checks as the trumpet button; on success the
                // top panel is hidden and the noble hint set through the broadcast, on failure the
                // dialog opens in mode 2.
                if (UserInfoCache.hasNobleWeight()) {
                    danmuTopRoot.setVisibility(View.GONE);
                    setItemSelected(nobleButton);
                    setDes(3);
                    danmuType = DanmuType.NOBLE;

                    Intent intent1 = new Intent("ACTION_DANMU_COLOR_SELECTED");
                    intent1.putExtra("intent_send_danmu_type", danmuType);
                    BroadcastSender.send(intent1);
                } else {

                    hideKeyboard();
                    hideGiftView();
                    setBottomVisibility(View.GONE);

                    String liveUid = "";
                    String liveName = "";
                    String liveNo = "";

                    if (trumpetDialog == null) {
                        if (anchorInfo == null) {

                        } else {
                            liveUid = anchorInfo.uid + "";
                            liveName = anchorInfo.nickname;
                            liveNo = anchorInfo.no;
                        }
                        trumpetDialog = new NobleGuideDialog(getContext(), liveUid, liveName, liveNo);
                    }
                    trumpetDialog.updateView(2, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                }

                break;
            case R.id.img_btn_back:
                // Back logs the event, cancels pending hides and sends BROAD_ACTION_HOR_HIDDEN,
                // which onReceive turns into a switch to portrait.
                logEvent.c = "room";
                logEvent.evtvalue = "back";
                logEvent.evtname = "返回";
                EventLogger.getInstance().report(logEvent);
                handler.removeCallbacksAndMessages(null);
                BroadcastSender.send("BROAD_ACTION_HOR_HIDDEN");
                break;
            case R.id.txt_btn_clarity:
                // clarityPopup exists only after setRoomInfoModel saw a non-empty road list, so
                // before that a toast reports the failure.
                if (clarityPopup != null) {
                    if (!clarityPopup.isShowing()) {
                        clarityPopup.showPopup();
                    } else {
                        clarityPopup.dismiss();
                    }
                } else {
                    ToastUtils.show("线路获取失败");
                }
                hideOverlay(false);
                break;
            case R.id.img_btn_setting:
                hideOverlay(false);
                BroadcastSender.send("ACTION_HOR_SETTING");
                break;
            case R.id.iv_lebo_touping:
                Intent leBoFindIntent = new Intent("ACTION_SHOW_LEBO_FIND_POP");
                leBoFindIntent.putExtra("INTENT_HOR_OR_VER_POP", "hor");
                BroadcastSender.send(leBoFindIntent);
                PageTracker.onClick(getResources().getString(R.string.page_click_lebo_touping), null, null, "2");
                break;

            case R.id.check_focus:
                // When logged out the box is forced unchecked, so the follow branch runs and
                // broadcasts focus_room true. Unfollowing asks for confirmation: a result of -1
                // unchecks and broadcasts false, any other result keeps it checked.
                if (UserCache.isLogin()) {
                    if (focusCheck.isChecked()) {
                        PageTracker.onClick(getContext().getString(R.string.page_click_follow));
                    } else {
                        PageTracker.onClick(getContext().getString(R.string.page_click_unfollow));
                    }
                } else {
                    focusCheck.setChecked(false);
                }
                if (!focusCheck.isChecked()) {
                    focusCheck.setChecked(true);
                    Intent i = new Intent("BROAD_ACTION_FOCUS_ROOM");
                    i.putExtra("focus_room", focusCheck.isChecked());
                    i.putExtra("focus_room_hor", horizontal);
                    BroadcastSender.send(i);
                } else {
                    DialogUtil.showConfirmDialog(getContext(), R.string.unfollow_dialog_msg, R.string.unfollow_dialog_ok, R.string.unfollow_dialog_cancel)
                            .subscribe(integer -> {
                                if (-1 == integer) {
                                    focusCheck.setChecked(false);
                                    Intent i = new Intent("BROAD_ACTION_FOCUS_ROOM");
                                    i.putExtra("focus_room", focusCheck.isChecked());
                                    i.putExtra("focus_room_hor", horizontal);
                                    BroadcastSender.send(i);
                                } else {
                                    focusCheck.setChecked(true);
                                }
                            }, throwable -> Logger.error(TAG, ", [confirmLogoutAll], throwable: " + throwable));
                }
                break;
            case R.id.img_btn_share:
                logEvent.c = "room";
                logEvent.evtvalue = "share";
                logEvent.evtname = "分享";
                EventLogger.getInstance().report(logEvent);

                // Sharing restarts the auto-hide rather than hiding, so the overlay stays five
                // more seconds.
                delayAutoHide();
                if (this.shareData != null) {
                    new HorScreenSharePopWindow(getContext()).showShare(ShareHelper.createShareInfo(shareData.getTitle(), ShareChannels.getShareText(shareData.getNick()), ShareChannels.getShareUrl(shareData), shareData.getThumb(), 0), null);
                }
                break;
            case R.id.txt_get_seed:
                PageTracker.onClick(getContext().getString(R.string.page_click_gain), null, "seed");
                delayAutoHide();
                // Login is checked here through FrameApplication rather than UserCache.
                if (FrameApplication.getApp().isLogin()) {
                    claimSeed();
                } else {
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(i);
                }
                break;
            case R.id.img_btn_menu:
                BroadcastSender.send("ACTION_HOR_MENU");
                break;
            case R.id.img_btn_rank:
                BroadcastSender.send("ACTION_RANK_HOR_SHOW");
                hideOverlay(false);
                break;
            case R.id.img_btn_noble:
                BroadcastSender.send("ACTION_NOBLE_HOR_SHOW");
                hideOverlay(false);
                break;
            case R.id.iv_refresh:
                BroadcastSender.send("BROAD_LIVE_REFRESH");
                break;
            case R.id.iv_hot_word:
                hideOverlay(false);
                // The popup is built once from the first room's hot words and reused afterwards;
                // it is shown 300 ms after the overlay is hidden.
                if (roomInfo != null && roomInfo.hot_word != null && roomInfo.hot_word.size() != 0) {
                    if (hotWordPopup == null) {
                        hotWordPopup = new HotwordsPopWindow(getContext(), this, this.roomInfo.hot_word);
                    }
                    postDelayed(() -> hotWordPopup.show(), 300);
                    break;
                }

                ToastUtils.show("热词获取失败");
                break;

            case R.id.img_btn_edit:
                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                showEditMode();

                break;
            case R.id.rad_btn_danmu_switch:
                // The cycle is normal (-1 or 0) to top (2), bottom or top (1, 2) to paused (3),
                // paused to normal (0); each step is saved before its action is sent, and any
                // other stored value does nothing.
                if (danmuSetting == null) {
                    danmuSetting = PreferenceUtil.objectStore().get(DanmuSettingModel.class);
                }
                switch (danmuSetting.position) {
                    case -1:
                    case 0:
                        danmuSetting.position = 2;
                        PreferenceUtil.objectStore().put(danmuSetting);
                        BroadcastSender.send("BROAD_ACTION_TEXT_TOP");
                        break;
                    case 1:
                    case 2:
                        danmuSetting.position = 3;
                        PreferenceUtil.objectStore().put(danmuSetting);
                        BroadcastSender.send("BROAD_DANMU_PAUSE");
                        break;
                    case 3:
                        danmuSetting.position = 0;
                        PreferenceUtil.objectStore().put(danmuSetting);
                        BroadcastSender.send("BROAD_ACTION_TEXT_NORMAL");
                        break;
                }
                break;
            case R.id.img_btn_gift:
                // Pending hides are cancelled first, so no queued runnable acts after the gift
                // view opens.
                handler.removeCallbacksAndMessages(null);
                hideOverlay(false);
                BroadcastSender.send("BROAD_ACTION_SHOW_GIFT_VIEW");
                break;
            case R.id.iv_switch:
                // The switch's selected state means the emoji panel is open: selected switches
                // back to the keyboard, unselected hides the keyboard and shows emoji 200 ms
                // later, then the state flips.
                if (keyboardSwitchView.isSelected()) {
                    showKeyboard();
                } else {
                    showGiftDelayed();
                }
                keyboardSwitchView.setSelected(!keyboardSwitchView.isSelected());
                break;
            case R.id.iv_lock:
                // The button's selected state is the lock state passed to setLocked.
                v.setSelected(!v.isSelected());
                setLocked(v.isSelected());
                break;
            case R.id.guess_entry_view:
                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                // The first-time guess notice appears 150 ms later, as consumeFirstShow allows;
                // hideOverlay(true) then hides the guess entry even with a countdown running.
                ThreadUtils.postDelayed(() -> {
                    if (GuessGuideHelper.consumeFirstShow(GuessGuideHelper.GUESS_NOTICE_KEY)) {
                        GuessGuideHelper.showGuessNotice(getContext());
                    }
                }, 150);
                handler.removeCallbacksAndMessages(null);
                hideOverlay(true);
                BroadcastSender.send("BROAD_ACTION_SHOW_GUESS_VIEW");
                break;
        }
    }

    /**
     * Leaves exactly one of the four danmu mode buttons selected.
     */
    private void setItemSelected(ImageView imageView) {
        normalDanmuButton.setSelected(false);
        colorDanmuButton.setSelected(false);
        trumpetButton.setSelected(false);
        nobleButton.setSelected(false);
        imageView.setSelected(true);
    }

    /**
     * 0 normal, 1 color (shows the card count row instead of a label), 2 zone trumpet, 3 noble;
     * other values change nothing.
     */
    private void setDes(int type) {
        switch (type) {
            case 0:
                cardNumberLayout.setVisibility(View.GONE);
                desText.setVisibility(View.VISIBLE);
                desText.setText("普通弹幕");
                break;
            case 1:
                cardNumberLayout.setVisibility(View.VISIBLE);
                desText.setVisibility(View.GONE);
                break;
            case 2:
                cardNumberLayout.setVisibility(View.GONE);
                desText.setVisibility(View.VISIBLE);
                desText.setText("分区喇叭");
                break;
            case 3:
                cardNumberLayout.setVisibility(View.GONE);
                desText.setVisibility(View.VISIBLE);
                desText.setText("贵族弹幕");
                break;
        }
    }

    /**
     * Locking hides both bars at once, and updateControlVisibility removes the lock button and,
     * unless a guess countdown runs, the guess entry; unlocking sets the bars visible. Either way
     * BROAD_GESTURE_SWITCH_CHANGED is sent and the five-second auto-hide restarts.
     */
    private void setLocked(boolean isLocked) {
        locked = isLocked;
        if (locked) {
            topBar.setVisibility(GONE);
            theLiveLayout.setVisibility(GONE);
            updateControlVisibility(false, false);
        } else {
            topBar.setVisibility(VISIBLE);
            theLiveLayout.setVisibility(VISIBLE);
        }
        BroadcastSender.send("BROAD_GESTURE_SWITCH_CHANGED");
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> hideOverlay(false), AUTO_HIDE_DELAY);
    }

    private void claimSeed() {
        // Claims only when a model exists and its count is exactly 0, the value the seed
        // countdown's onFinish sets. A next stage of 7 hides the button; any other stage starts
        // the next countdown from nextCount. Errors go to ErrorHandler.
        if (seedModel == null || seedModel.count != 0) {
            ToastUtils.show(getContext(), "种子还不能领取");
            return;
        }
        subscribe(ApiClient.getInstance().fetchSeedStack(), r -> {
            r.assertSuccessful();
            SeedResult s = r.getData();
            ToastUtils.show(getContext(), "种子领取成功,获得" + s.money + "种子");
            if (s.nextStage == 7) {
                seedText.setVisibility(GONE);
            } else {
                SeedModel sm = new SeedModel();
                sm.count = s.nextCount;
                sm.stage = s.nextStage;
                setSeedModel(sm);
            }
        }, ErrorHandler::handle);
    }

    /**
     * Cancels pending hides so the input stays up, swaps the bars for the input area and danmu
     * settings, hides lock and guess entry, and opens the keyboard with the switch reset so its
     * next tap opens emoji.
     */
    private void showEditMode() {
        handler.removeCallbacksAndMessages(null);
        topBar.setVisibility(GONE);
        theLiveLayout.setVisibility(GONE);
        setBottomVisibility(VISIBLE);
        danmuSettingArea.setVisibility(VISIBLE);
        lockView.setVisibility(GONE);
        guessEntryView.setVisibility(GONE);
        danmuEditText.requestFocus();
        showKeyboard();
        keyboardSwitchView.setSelected(false);
    }

    /**
     * Closes the keyboard and the bottom input area, which also notifies the input visibility
     * listener.
     */
    private void hideKeyboardAndBottom() {
        KeyboardUtil.hide(this);
        setBottomVisibility(GONE);
    }

    /**
     * The listener sees true only for VISIBLE; GONE and INVISIBLE both report false.
     */
    private void setBottomVisibility(int visibility) {
        controllerBottomLayout.setVisibility(visibility);
        if (inputVisibleListener != null) {
            inputVisibleListener.onInputVisibilityChanged(visibility == VISIBLE);
        }
    }

    public void setOnHorInputVisibleListener(OnHorInputVisibleListener listener) {
        this.inputVisibleListener = listener;
    }

    /**
     * Optional; called on each setBottomVisibility once set through setOnHorInputVisibleListener.
     */
    private OnHorInputVisibleListener inputVisibleListener;

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Any child removal clears all pending handler work, including the auto-hide and the
        // delayed emoji show.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A null model is stored but leaves the views unchanged. Viewer counts above 10000 are shown
     * in units of 10000 with one decimal, rounded half up: 15678 becomes 1.6万, exactly 10000 stays
     * 10000, and a non-numeric value is shown as it is.
     */
    public void setRoomInfoModel(RoomInfoModel model) {
        this.roomInfo = model;
        if (model != null) {
            selectAreaText.setText(model.category_name + "区可见");
            describeText.setText(model.roomtitle);
            String view = model.view + "";
            try {
                int viewNum = Integer.parseInt(view);
                if (viewNum > 10000) {
                    view = new BigDecimal(viewNum).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
                }
            } catch (Exception e) {
                // ignore
            }
            viewNumText.setText(view);
            shareData = new UmengShareData();
            shareData.setNo(model.no + "");
            shareData.setNick(model.plyernick + "");
            shareData.setTitle(model.roomtitle + "");
            shareData.setAvatar(model.plyeravatar + "");
            shareData.setThumb(model.thumb + "");
            // The clarity label is hidden only for one road with one quality; with a null or empty
            // list the popup and label keep their previous state.
            if (model.roadlist != null && model.roadlist.size() > 0) {
                VideoRoadLineModel videoRoadLineModel = model.roadlist.get(0);
                if (clarityPopup == null) {
                    clarityPopup = new ClarityPopupWindow(getContext(), this);
                }
                clarityPopup.setRoadList(model.roadlist);

                // 只有一条路线 && 路线上只有一个清晰度的时候，隐藏清晰度Text
                if (model.roadlist.size() == 1
                        && videoRoadLineModel.qulityList.size() == 1) {
                    clarityText.setVisibility(View.GONE);
                } else {
                    clarityText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Toggles on player taps: hidden controls come back with a fresh auto-hide, shown controls are
     * hidden.
     */
    public void resumeOrHide() {
        handler.removeCallbacksAndMessages(null);
        if (!controlsShown) {
            exitFullscreen();
        } else {
            hideOverlay(false);
        }
    }

    /**
     * Back in the room in landscape with the controls hidden, the system bars are hidden again.
     */
    public void onResume() {
        if (horizontal && !controlsShown) {
            StatusBarUtil.hideSystemUI((Activity) getContext());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(String action, Intent intent) {
        // A connectivity change asks the player to play again.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            BroadcastSender.send("BROAD_ACTION_DO_PLAY");
        } else if ("BROAD_CHANGE_VIDEO_QUALITY".equals(action)) {
            VideoQualityModel qualitymodel = (VideoQualityModel) intent.getSerializableExtra("qualitymodel");
            if (qualitymodel != null) {
                clarityText.setText(qualitymodel.name);
            }
            // A quality change keeps the overlay up five more seconds in landscape.
            if (horizontal) {
                delayAutoHide();
            }
        } else if ("BROAD_CHANGE_CLARITY_VIDEO_QUALITY".equals(action)) {
            VideoQualityModel qualitymodel = (VideoQualityModel) intent.getSerializableExtra("qualitymodel");
            if (qualitymodel != null) {
                clarityText.setText(qualitymodel.name);
            }
            if (horizontal) {
                delayAutoHide();
            }
        } else if ("BROAD_ACTION_LOGINOUT".equals(action)) {
            // Logging out removes the seed button with its text and background, and the guess
            // entry.
            seedText.setVisibility(GONE);
            seedText.setText("");
            seedText.setBackgroundDrawable(null);
            guessEntryView.setVisibility(GONE);
        } else if ("BROAD_ACTION_FOCUS_CHANGE".equals(action)) {
            focusCheck.setChecked(intent.getBooleanExtra("focus_change", false));
        } else if (action.equals("BROAD_PLAY_VIEW_CLICK")) {
            Logger.d("_hsc_BROAD_PLAY_VIEW_CLICK");
            if (horizontal) {
                resumeOrHide();
            }
        } else if (action.equals("BROAD_ACTION_HOR_HIDDEN")) { // 横屏相关隐藏控制
            if (horizontal) {
                hideOverlay(false);
                handler.removeCallbacksAndMessages(null);
                // Posted, so the rotation pause and the portrait request run after this broadcast
                // has been handled.
                post(() -> {
                    BroadcastSender.send("BROAD_ROTATE_PAUSE");
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                });
            }
        } else if ("BROAD_ACTION_HOR_DANMU".equals(action)) {
            // Resume is skipped while the stored position is 3, the paused setting.
            if (danmuSetting.position != 3) {
                BroadcastSender.send("BROAD_DANMU_RESUME");
            }
        } else if ("BROAD_ACTION_HIDE_HOR_CONTAINER".equals(action)) {
            hideOverlay(false);
        } else if ("BROAD_ACTION_TEXT_TOP".equals(action)) {
            // Top and bottom positions share one icon, normal and paused have their own, so the
            // switch icon follows every position action, including those sent by this class.
            danmuSwitchView.setBackgroundResource(R.mipmap.btn_hp_write_dmu_ban);
        } else if ("BROAD_ACTION_TEXT_BUTTOM".equals(action)) {
            danmuSwitchView.setBackgroundResource(R.mipmap.btn_hp_write_dmu_ban);
        } else if ("BROAD_ACTION_TEXT_NORMAL".equals(action)) {
            danmuSwitchView.setBackgroundResource(R.mipmap.btn_hp_write_dmu_kai);
        } else if ("BROAD_DANMU_PAUSE".equals(action)) {
            danmuSwitchView.setBackgroundResource(R.mipmap.btn_hp_write_dmu_close);
        } else if ("ACTION_HOR_LIVE_HOR_EMOJI_SEND".equals(action)) {
            sendDanmu();
        } else if (action.equals("ACTION_DANMU_COLOR_SELECTED")) {
            // sendType is -1 when the extra is missing, and textAttribe becomes null when
            // text_attribe is missing, so the trumpet and noble announcements also clear any
            // chosen color.
            int sendType = intent.getIntExtra("intent_send_danmu_type", -1);
            textAttribe = (TextAttribe) intent.getSerializableExtra("text_attribe");

            if (sendType == DanmuType.TRUMPET) {
                danmuEditText.setHint("输入喇叭内容，最多20字");
                danmuEditText.setHintTextColor(getResources().getColor(R.color.textview_title_default));
                danmuEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
            } else if (sendType == DanmuType.NOBLE) {
                danmuEditText.setHint("贵族弹幕，与众不同");
                danmuEditText.setHintTextColor(getResources().getColor(R.color.textview_title_default));
                danmuEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
            } else {
                // Other types: a missing color resets to plain text and clears the adapter's
                // choice to 0; a color switches to color mode with text and hint drawn in it,
                // converted through ColorUtil.toHex.
                danmuEditText.setHint("和主播说点什么...");
                if (textAttribe == null || textAttribe.color == null) {
                    danmuEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
                    danmuEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                    normalDanmuButton.setSelected(true);
                    colorDanmuButton.setSelected(false);
                    colorDanmuArea.setVisibility(View.GONE);
                    colorDanmuAdapter.setSelectedColor(0);
                    danmuType = DanmuType.NORMAL;
                    setDes(0);
                } else {
                    danmuEditText.setTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribe.color)));
                    danmuEditText.setHintTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribe.color)));
                    danmuTopRoot.setVisibility(View.VISIBLE);
                    colorDanmuArea.setVisibility(View.VISIBLE);
                    danmuAreaLayout.setVisibility(View.GONE);
                    setItemSelected(colorDanmuButton);
                    setDes(1);
                    danmuType = DanmuType.COLOR;

                    colorDanmuAdapter.setSelectedColor(textAttribe.color);
                }
            }

        } else if (action.equals("ACTION_HOT_WORD_ITEM_CLICK")) {
            // A hot word click closes the popup.
            if (hotWordPopup != null) {
                hotWordPopup.dismiss();
            }
        }
    }

    /**
     * Cancels any running seed countdown first so two timers never write seedText. Any pending red
     * envelope, a null model or an invalid one hides the button. A count of zero or less shows the
     * claim icon; otherwise the waiting icon with an mm:ss countdown, so count 125 runs from about
     * 02:05 down and ends with the claim icon.
     */
    public void setSeedModel(SeedModel seedModel) {
        this.seedModel = seedModel;
        if (seedCountdownTimer != null) {
            seedCountdownTimer.cancel();
        }
        if (BaoxiangView.getEnvelopeNotifies() != null && !BaoxiangView.getEnvelopeNotifies().isEmpty()) {
            seedText.setVisibility(GONE);
            return;
        } else if (seedModel == null) {
            seedText.setVisibility(GONE);
        } else if (seedModel.isAvalid()) {
            seedText.setVisibility(VISIBLE);
            if (seedModel.count <= 0) {
                seedText.setBackgroundResource(seedCanIcon);
            } else {
                seedText.setBackgroundResource(seedWaitingIcon);
                seedCountdownTimer = new CountDownTimer(seedModel.count * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        seedText.setText(formatTime((int) (millisUntilFinished / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        // Setting count to 0 is what lets claimSeed go ahead after the countdown.
                        if (HorScreenPlayController.this.seedModel != null) {
                            HorScreenPlayController.this.seedModel.count = 0;
                        }
                        seedText.setText("");
                        seedText.setBackgroundResource(seedCanIcon);
                    }
                }.start();
            }
        } else {
            seedText.setVisibility(GONE);
        }

    }

    /**
     * Hours are dropped: secs modulo 3600 gives minutes and seconds, so both 3725 and 125 show
     * 02:05.
     */
    public String formatTime(int secs) {
        int m = secs % 3600;
        int minute = m / 60;
        int seconds = m % 60;
        return padTwo(minute) + ":" + padTwo(seconds);
    }

    /**
     * Any value below 10 gets one leading zero, so 7 becomes 07 and 12 stays 12.
     */
    public String padTwo(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    /**
     * Leaving landscape hides this view and closes the clarity popup. The fullscreen flag is
     * updated on every call, set in landscape and cleared in portrait. Entering landscape shows
     * the controls 400 ms later with a fresh five-second auto-hide, even when already in
     * landscape.
     */
    public void setHorizontal(boolean value) {
        if (horizontal != value) {
            horizontal = value;
            if (!value) {
                setVisibility(View.GONE);
                if (clarityPopup != null && clarityPopup.isShowing()) {
                    clarityPopup.dismiss();
                }
            }
        }
        setStatusBarOverLay(!value);
        if (value) {
            postDelayed(this::exitFullscreen, 400);
        }
    }

    /**
     * Shows the system UI and the bars, closes keyboard and input area, then starts the
     * five-second auto-hide; used to return to the plain overlay.
     */
    private void exitFullscreen() {
        StatusBarUtil.showSystemUI((Activity) getContext());
        showControls();
        hideKeyboardAndBottom();
        delayAutoHide();
    }

    /**
     * Clears all pending handler work, the auto-hide included, without changing visibility.
     */
    public void clearCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true when the overlay handled back. Visible overlay: an open input area closes back
     * to the plain controls, a lock shows a toast and the controls, otherwise the back button is
     * clicked to leave landscape. Hidden in landscape acts the same, sending
     * BROAD_ACTION_HOR_HIDDEN without logging. In portrait false lets the host handle back.
     */
    public boolean onBackPressed() {
        final boolean b;
        if (isShown()) {
            if (controllerBottomLayout != null && controllerBottomLayout.getVisibility() == VISIBLE) {
                exitFullscreen();
            } else if (locked) {
                ToastUtils.show("请先解除屏幕锁定");
                exitFullscreen();
            } else {
                findViewById(R.id.img_btn_back).performClick();
            }
            b = true;
        } else if (horizontal) {
            if (locked) {
                ToastUtils.show("请先解除屏幕锁定");
                exitFullscreen();
            } else {
                handler.removeCallbacksAndMessages(null);
                BroadcastSender.send("BROAD_ACTION_HOR_HIDDEN");
            }
            b = true;
        } else {
            b = false;
        }
        return b;
    }


    /**
     * Must be set before loadData for the seed fetch to run; recycler clears it again.
     */
    public void setSubscribeScope(SubscribeScope subscribeScope) {
        this.subscribeScope = subscribeScope;
    }

    /**
     * All subscribe overloads forward to the scope and return null, never the scope's
     * Subscription; with no scope the observable is not subscribed at all.
     */
    @Override
    public <T> Subscription subscribe(Observable<T> observable) {
        if (subscribeScope != null) {
            subscribeScope.subscribe(observable);
        }
        return null;
    }

    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> action) {
        if (subscribeScope != null) {
            subscribeScope.subscribe(observable, action);
        }
        return null;
    }

    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> next, Action1<Throwable> error) {
        if (subscribeScope != null) {
            subscribeScope.subscribe(observable, next, error);
        }
        return null;
    }

    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> next, Action1<Throwable> error, Action0 complete) {
        if (subscribeScope != null) {
            subscribeScope.subscribe(observable, next, error, complete);
        }
        return null;
    }

    /**
     * The subscription is dropped when there is no scope.
     */
    @Override
    public void addSubscription(Subscription subscription) {
        if (subscribeScope != null) {
            subscribeScope.addSubscription(subscription);
        }
    }

    /**
     * Does nothing for null or already unsubscribed subscriptions.
     */
    public void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onEmojiSelected(String str) {
        // "/DEL" from the emoji page sends a DEL key-down to the field, deleting as a soft
        // keyboard backspace would; any other string is appended at the end of the text, not at
        // the cursor.
        if ("/DEL".equals(str)) {
            KeyEvent keyEventDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            danmuEditText.dispatchKeyEvent(keyEventDown);
        } else {
            danmuEditText.append(str);
        }
    }

    private void hideKeyboard() {
        KeyboardUtil.hide(danmuEditText);
        danmuEditText.clearFocus();
    }

    /**
     * The emoji panel is hidden before the keyboard opens so the two never show together.
     */
    private void showKeyboard() {
        hideGiftView();
        danmuEditText.requestFocus();
        KeyboardUtil.show(danmuEditText);
    }

    private void hideGiftView() {
        emojiContainer.setVisibility(GONE);
    }

    /**
     * The panel appears 200 ms after the keyboard is told to hide; being posted on handler, it is
     * cancelled by any removeCallbacksAndMessages(null) in between.
     */
    private void showGiftDelayed() {
        hideKeyboard();
        handler.postDelayed(showGiftRunnable, 200);
    }

    private Runnable showGiftRunnable = new Runnable() {
        @Override
        public void run() {
            emojiContainer.setVisibility(VISIBLE);
        }
    };

    /**
     * Pausing only gates the first-time guess guide in showGuessEntryHint.
     */
    public void pauseGuessTips() {
        guessTipsPaused = true;
    }

    public void resumeGuessTips() {
        guessTipsPaused = false;
    }

    /**
     * Ids already announced with the new-guess tip, so each open guess is announced once until an
     * update with no subjects clears the list.
     */
    private List<Integer> guessIds = new ArrayList<>();
    /**
     * countdownRunning while the per-second tick shows 60 s or fewer; countdownTicking while
     * guessCountdownTimer waits out a longer deadline; guessCountdownSeconds holds the seconds
     * left for currentGuess.
     */
    private boolean countdownRunning = false;
    private boolean countdownTicking = false;
    private int guessCountdownSeconds = 0;
    /**
     * Set from the last subject in each update; updateControlVisibility shows the guess entry with
     * the controls only while it is true.
     */
    private boolean guessActive = false;
    private GuessSubject currentGuess;

    /**
     * Runs once a second on guessCountdownText. Below zero ends the countdown; above 60 hides the
     * text and stops without reposting; otherwise setGuessCountdown shows the value and posts the
     * next tick. From 3 the texts are 2s, 1s and 0s, and the tick after 0s resets.
     */
    private Runnable guessCountdownTick = () -> {

        if (guessCountdownText != null) {
            guessCountdownSeconds--;

            if (guessCountdownSeconds < 0) {
                resetGuessCountdown();
            } else if (guessCountdownSeconds > 60) {
                guessCountdownText.setVisibility(View.INVISIBLE);
                if (!controlsShown) {
                    guessEntryView.setVisibility(View.GONE);
                }
                countdownRunning = false;
            } else {
                countdownRunning = true;
                setGuessCountdown(guessCountdownSeconds);
            }

        }
    };

    @CallHandlerMethod
    public void onMessage(GuessUpdate models) {
        // 竞猜开关 guess_switch 关闭时不处理
        Logger.debug(TAG, (Object) ("HorScreenPlayController onMessage GuessUpdate :" + models));
        // Updates are dropped when null or when the guess_switch preference is off.
        if (models != null && PreferenceUtil.defaultStore().getBoolean("guess_switch")) {
            handleGuessUpdate(models);
        }
    }

    /**
     * diffTime is device time minus the update's server time, in seconds, and corrects each end
     * time for clock skew. Each subject in status 0 or 1 keeps the guess active, announces a
     * status 1 guess the first time its id appears and may become currentGuess; other statuses
     * deactivate and hide the entry. No subjects clears all guess state.
     */
    private void handleGuessUpdate(GuessUpdate models) {
        long diffTime = elapsedSince(models.nowTime);
        if (models.subjects != null && !models.subjects.isEmpty()) {
            for (int i = 0; i < models.subjects.size(); i++) {
                GuessSubject item = models.subjects.get(i);
                if (item.status == 1 || item.status == 0) {
                    if (controlsShown && !locked && PreferenceUtil.defaultStore().getBoolean("guess_switch")) {
                        guessEntryView.setVisibility(View.VISIBLE);
                    }
                    guessActive = true;
                    if (!guessIds.contains(item.guessID) && item.status == 1) {
                        guessIds.add(item.guessID);
                        showNewGuessTips();
                    }
                    showGuessEntryHint();
                    handleGuessSubject(item, diffTime);
                } else {
                    guessActive = false;
                    guessEntryView.setVisibility(View.GONE);
                }
            }
            Logger.debug(TAG, (Object) ("guessHandle countdown:" + guessCountdownSeconds + " diffTime:" + diffTime));

            // 1 to 60 seconds starts the visible tick now; more than 60 starts a CountDownTimer
            // that hands over to the tick once 60 or fewer remain. For 90 s the text stays hidden
            // about 30 s, then shows 60s.
            if (guessCountdownSeconds > 0 && guessCountdownSeconds <= 60) {
                setGuessCountdown(guessCountdownSeconds);

            } else {
                guessCountdownText.setVisibility(View.INVISIBLE);
                if (guessCountdownSeconds > 60) {

                    if (guessCountdownTimer != null) {
                        guessCountdownTimer.cancel();
                        guessCountdownTimer = null;
                        countdownTicking = false;
                    }
                    guessCountdownTimer = new CountDownTimer(guessCountdownSeconds * 1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownTicking = true;
                            guessCountdownSeconds = (int) (millisUntilFinished / tickInterval);
                            Logger.debug(TAG, (Object) ("onTick countdown:" + guessCountdownSeconds));
                            if (guessCountdownSeconds <= 60) {
                                setGuessCountdown(guessCountdownSeconds);
                                // Cancelling here leaves the visible countdown to
                                // guessCountdownTick alone.
                                cancel();
                                countdownTicking = false;
                            } else {
                                guessCountdownText.setVisibility(View.INVISIBLE);
                                if (!controlsShown) {
                                    guessEntryView.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            countdownTicking = false;
                        }
                    };
                    guessCountdownTimer.start();
                }
            }
        } else {
            // resetGuessCountdown does nothing when no countdown runs, so the seconds are zeroed
            // and the timer cancelled here as well.
            if (guessIds != null && !guessIds.isEmpty()) {
                guessIds.clear();
            }
            resetGuessCountdown();
            guessCountdownSeconds = 0;
            guessEntryView.setVisibility(View.GONE);
            if (guessCountdownTimer != null) {
                guessCountdownTimer.cancel();
                guessCountdownTimer = null;
                countdownTicking = false;
            }
            guessActive = false;
        }
    }

    /**
     * The current guess is refreshed in place: leaving status 1 ends its countdown, otherwise its
     * seconds are recomputed. Another guess is adopted only when none is current, no countdown
     * runs, it is open with a nonzero end time and some item has a positive balance; an existing
     * positive count is kept if smaller.
     */
    private void handleGuessSubject(GuessSubject item, long diffTime) {
        if (this.currentGuess != null && (item.guessID.intValue() == this.currentGuess.guessID.intValue()
                || item.guessID.equals(this.currentGuess.guessID))) {
            this.currentGuess = item;
            if (item.status != 1) {
                resetGuessCountdown();
            } else {
                guessCountdownSeconds = remainingSeconds(item.endTime, diffTime);
            }
        } else if (!countdownRunning && !countdownTicking && item.status == 1
                && (item.endTime != null && item.endTime != 0)) {
            if (item.items != null && !item.items.isEmpty()) {
                for (GuessItem justOne : item.items) {
                    if (justOne.balance != null && justOne.balance > 0) {
                        if (this.currentGuess == null) {
                            this.currentGuess = item;
                            if (guessCountdownSeconds <= 0) {
                                guessCountdownSeconds = remainingSeconds(item.endTime, diffTime);
                            } else {
                                guessCountdownSeconds = Math.min(guessCountdownSeconds, remainingSeconds(item.endTime, diffTime));
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the per-second tick is running; then it stops the tick, forgets the
     * current guess and hides the text, and the entry too when the controls are hidden.
     */
    private void resetGuessCountdown() {
        if (countdownRunning) {
            guessCountdownText.removeCallbacks(guessCountdownTick);
            countdownRunning = false;
            guessCountdownSeconds = 0;
            currentGuess = null;
            guessCountdownText.setVisibility(View.INVISIBLE);
            if (!controlsShown) {
                guessEntryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only one tip timer runs at a time: a guess announced while it runs shows the entry and tip
     * but does not restart the six seconds. Each tick writes the whole seconds left through the
     * new_guess_tips string; at the end the entry stays only if the controls are shown and
     * unlocked.
     */
    private void showNewGuessTips() {

        guessEntryView.setVisibility(View.VISIBLE);
        newGuessTips.setVisibility(View.VISIBLE);

        if (newGuessTimer == null) {
            newGuessTimer = new CountDownTimer((long) 6000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    guessEntryView.setVisibility(View.VISIBLE);
                    newGuessTips.setVisibility(View.VISIBLE);
                    int count = (int) (millisUntilFinished / tickInterval);
                    newGuessTips.setText(String.format(getResources().getString(R.string.new_guess_tips), count));
                }

                @Override
                public void onFinish() {
                    newGuessTips.setVisibility(View.INVISIBLE);

                    if (!controlsShown || locked) {
                        guessEntryView.setVisibility(View.GONE);
                    }
                    newGuessTimer.cancel();
                    newGuessTimer = null;
                }
            };
            newGuessTimer.start();
        }
    }

    /**
     * Shows the value and schedules the next tick only while the current guess still has an item
     * with positive balance; otherwise ends the countdown. Removing the callback first keeps
     * exactly one tick pending.
     */
    private void setGuessCountdown(int sec) {
        if (guessCountdownText != null && hasBetItems()) {
            Logger.debug(TAG, (Object) ("GuessCountdown countdown:" + sec));
            guessEntryView.setVisibility(View.VISIBLE);
            guessCountdownText.setVisibility(View.VISIBLE);
            guessCountdownText.setText(sec + "s");
            guessCountdownText.removeCallbacks(guessCountdownTick);
            guessCountdownText.postDelayed(guessCountdownTick, tickInterval);
        } else {
            resetGuessCountdown();
        }
    }

    private boolean hasBetItems() {
        if (currentGuess != null && currentGuess.status == 1) {
            for (GuessItem justOne : currentGuess.items) {
                if (justOne.balance > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The second argument is the clock offset from elapsedSince, not a time: end 1100 with server
     * time 1000 received at device time 1003 gives offset 3, and at device time 1003 this returns
     * 1100 + 3 - 1003 = 100, matching the server's view.
     */
    private int remainingSeconds(long endTime, long nowTime) {
        int secs = (int) (sumTime(endTime, nowTime) - nowSeconds());
        return secs;
    }

    private long sumTime(long serverEndTime, long serverNowTime) {
        return serverEndTime + serverNowTime;
    }

    /**
     * Server times are treated as epoch seconds, since they are compared with currentTimeMillis()
     * divided by 1000.
     */
    private long elapsedSince(long serverNowTime) {
        return nowSeconds() - serverNowTime;
    }

    private long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Only in landscape and while tips are not paused; 150 ms later the guide bubble is attached
     * to the guess button, as consumeFirstShow allows.
     */
    private void showGuessEntryHint() {
        if (horizontal && !guessTipsPaused) {
            ThreadUtils.postDelayed(() -> {
                if (GuessGuideHelper.consumeFirstShow(GuessGuideHelper.GUESS_KEY)) {
                    GuessGuideHelper.createGuessDialog(guessEntryButton);
                }
            }, 150);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers this view as a socket message handler so onMessage, marked with
        // CallHandlerMethod, receives guess updates; detaching unregisters it.
        SocketThreadController.getInstance().registerHandler(this);
    }

    /**
     * 设置弹幕颜色
     */
    public void setDanmuColorConfig(DanmuColorConfigModel danmuColorConfigModel) {

        // A zero card amount hides the card count row and shows 0, otherwise the amount is shown;
        // the adapter receives the whole config with 0 as its second argument.
        if (danmuColorConfigModel == null || danmuColorConfigModel.data == null) {
            return;
        }
        if (danmuColorConfigModel.data.user.amount != 0) {
            cardNumberText.setText(danmuColorConfigModel.data.user.amount + "");
        } else {
            cardNumberLayout.setVisibility(View.GONE);
            cardNumberText.setText("0");
        }
        colorDanmuAdapter.setData(danmuColorConfigModel, 0);
    }

    /**
     * 设置主播信息
     */
    public void setAnchorInfo(AnchorInfoModel anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    /**
     * 设置喇叭信息
     */
    public void setTrumpetCount(TrumpetCountModel.DataBean trumpetCount) {

        // The model must not be null. When the zone pool is empty but the world pool is not, the
        // whole-site option is selected instead; desText keeps its label.
        this.trumpetCount = trumpetCount;
        if (trumpetCount.zone != null) {
            areaTrumpetCountText.setText(trumpetCount.zone.amount + "");
        }
        if (trumpetCount.world != null) {
            allTrumpetCountText.setText(trumpetCount.world.amount + "");
        }

        if (trumpetCount.zone != null && trumpetCount.world != null &&
                trumpetCount.zone.amount == 0 && trumpetCount.world.amount != 0) { // 区为0 全区有 默认选中 全区
            selectAreaText.setSelected(false);
            selectAllAreaText.setSelected(true);
        }
    }

    /**
     * Told whether the bottom input area is visible each time setBottomVisibility runs.
     */
    public interface OnHorInputVisibleListener {
        void onInputVisibilityChanged(boolean visible);
    }
}
