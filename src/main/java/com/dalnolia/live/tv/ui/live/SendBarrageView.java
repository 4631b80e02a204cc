/*
 * Provides the comment input bar of a live room: the user types text or emoji, picks a danmu mode
 * (normal, color, trumpet or noble), opens emoji or medal panels or the gift bag, and the finished
 * comment leaves as a local broadcast intent. Input reaches the view from its own click and touch
 * listeners, from broadcast actions routed to onReceive, and from EventBus events, and each ends
 * in sendComment or a change of visible panel. Shared state lives in danmuSendType, the selected
 * flags of the four mode icons, the area/all-area selection and keyboardShown. A global layout
 * listener watches the screen position of the bottom bar to tell when the soft keyboard opens or
 * closes. The window's softInputMode is switched between resize and nothing so the emoji or medal
 * panel can take the keyboard's place without the layout jumping. The EventBus subscription and
 * broadcast receiver are registered on attach and released on detach.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import com.cydezo.biz.sendpanel.giftbag.HorVerGiftBagView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.FrameApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.ColorDanmuAdapter;
import com.dalnolia.live.tv.common.DanmuType;
import com.dalnolia.live.tv.common.FansMedalManager;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.BottomAdState;
import com.dalnolia.live.tv.model.DanmuColorConfigModel;
import com.dalnolia.live.tv.model.MedalStatusModel;
import com.dalnolia.live.tv.model.NewUser;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.FansMedalBean;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.dalnolia.live.tv.ui.fragment.MedalFragment;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.span.MedalSpan;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.log.Logger;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.concurrent.TimeUnit;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.TextAttribe;
import com.alibaba.android.arouter.launcher.ARouter;
import la.ixlevel.live.ui.dialog.LoginRequestEvent;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A bottom input bar that also acts as the receiver for its broadcast actions (onReceive) and as
 * the emoji fragment's listener (onEmojiSelected), so both feed the same edit text and send path.
 */
public class SendBarrageView extends LinearLayout implements View.OnClickListener, BroadcastListener, EmojiInputListener {

    private ImageView switchImage;
    private EmojiconEditText commentEditText;
    private RelativeLayout bottomLayout;
    private View barrageLayout;
    private HorVerGiftBagView giftBagView;
    private ListBroadCastReceiver broadcastReceiver;
    private ImageView giftImage;
    private ImageView sendDanmuImage;
    private FrameLayout emojiContainer;
    private FrameLayout medalContainer;
    /**
     * A DanmuType constant for the current send mode; sendComment branches on it, and it is
     * changed by mode clicks, selectNobleDanmu and the ACTION_DANMU_COLOR_SELECTED handler.
     */
    private int danmuSendType = 0;
    private ColorDanmuAdapter danmuAdapter;
    private TextView priceText;
    private TextView descText;
    private FrameLayout topRootLayout;
    private RelativeLayout colorDanmuLayout;
    private LinearLayout cardNumberLayout;
    private TextView cardNumberText;
    private RelativeLayout danmuAreaLayout;
    private TextView selectAreaText;
    private TextView selectAllAreaText;
    private TextView areaTrumpetCountText;
    private TextView allTrumpetCountText;
    private DanmuColorConfigModel danmuColorConfig;
    private User atUser;
    private KeyboardChangeListener keyboardListener;
    private GiftBagVisibilityListener giftBagListener;
    private NobleGuideDialog trumpetDialog;
    private RelativeLayout danmuSettingLayout;
    private ImageView normalDanmuImage;
    private ImageView colorDanmuImage;
    private ImageView trumpetDanmuImage;
    private ImageView nobleDanmuImage;
    /**
     * Text style received with ACTION_DANMU_COLOR_SELECTED; each such broadcast replaces it, null
     * included, and it is attached to the send intent only for color danmu.
     */
    private TextAttribe textAttribute;
    /**
     * Last comment sent, compared by the repeat check in sendComment; a 30 second timer resets it
     * to an empty string.
     */
    private String lastComment;
    private Subscription lastCommentTimer;
    public AnchorInfoModel anchorInfo;
    /**
     * Trumpet balances; while null, or while the needed zone or world part is null, sendComment
     * returns early in trumpet mode without sending.
     */
    public TrumpetCountModel.DataBean trumpetData;
    /**
     * When 0, the emoji-send broadcast triggers a send and the gift icon comes back when the
     * keyboard closes; the value is also passed to the color adapter in setDanmuColorConfig.
     */
    public int category = 0;
    private MedalStatusModel medalStatus;
    private MedalFragment medalFragment;
    /**
     * Written only by the global layout listener; the panel show and hide methods read it to
     * decide whether to close the keyboard and whether to send board callbacks.
     */
    private boolean keyboardShown = false;
    /**
     * Keyboard height in pixels, restored from and saved under the "keyboard_height" preference,
     * used to give the emoji and medal containers the same height as the keyboard.
     */
    private int keyboardHeight;
    /**
     * Starts false because initViews already registers the receiver; it becomes true on detach so
     * that a later attach registers again, and only once.
     */
    private boolean receiverUnregistered = false;
    /**
     * Both this and the listener below stay null until the setup runnable posted from initViews
     * has run, so attach and detach only touch the observer when they are set.
     */
    private View keyboardRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private TextView medalText;
    private RelativeLayout commentLayout;
    private InputBoardListener inputBoardListener;
    private MedalOrEmojiClickListener medalOrEmojiListener;


    /**
     * initViews casts the context to FragmentActivity and commits fragment transactions, so it is
     * skipped in the layout editor preview; the same guard is in all three constructors.
     */
    public SendBarrageView(Context context) {
        super(context);
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public SendBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public SendBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public HorVerGiftBagView getHorVerGiftBagView() {
        return giftBagView;
    }

    /**
     * On the first attach the receiver is already registered and the keyboard listener is still
     * null, since the posted setup adds it itself; after a detach, this re-registers the receiver
     * and re-adds the listener.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        if (receiverUnregistered) {
            broadcastReceiver.register();
            receiverUnregistered = false;
        }
        if (keyboardLayoutListener != null) {
            keyboardRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    /**
     * Runs on the main thread; a logged-out user is sent to the login screen instead of having the
     * bar's visibility changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginRequestEvent.TrumpetEvent event) {
        if (!UserCache.isLogin()) {
            LoginActivity.start(getContext());
        } else {
            setVisibilityState(event.visibility);
        }
    }

    /**
     * The pending gift bag task is removed first so it cannot show the bag on a detached view; the
     * receiver is marked unregistered so onAttachedToWindow knows to register it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showGiftBagTask);
        broadcastReceiver.unregister();
        receiverUnregistered = true;
        EventBus.getDefault().unregister(this);
        if (keyboardLayoutListener != null) {
            keyboardRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Builds the view: inflates the layout into this LinearLayout, binds child views, registers
     * the broadcast actions, installs the edit text listeners, adds the emoji and medal fragments
     * to their containers, and posts the keyboard detection setup until the first layout has
     * happened.
     */
    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_ver_send, this);
        switchImage = (ImageView) findViewById(R.id.iv_switch);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        barrageLayout = findViewById(R.id.layout_barrage);
        giftBagView = (HorVerGiftBagView) findViewById(R.id.hor_ver_gift_bag_view);
        barrageLayout = findViewById(R.id.layout_barrage);
        commentEditText = (EmojiconEditText) findViewById(R.id.edt_thelive_commenting);

        medalText = (TextView) findViewById(R.id.tv_medal);
        commentLayout = (RelativeLayout) findViewById(R.id.rl_comment_et);
        danmuSettingLayout = (RelativeLayout) findViewById(R.id.rl_danmu_setting);
        colorDanmuLayout = (RelativeLayout) findViewById(R.id.rl_color_danmu);
        normalDanmuImage = (ImageView) findViewById(R.id.iv_danmu_normal);
        colorDanmuImage = (ImageView) findViewById(R.id.iv_danmu_color);
        trumpetDanmuImage = (ImageView) findViewById(R.id.iv_danmu_trumpet);
        nobleDanmuImage = (ImageView) findViewById(R.id.iv_danmu_noble);
        cardNumberText = (TextView) findViewById(R.id.tv_number_card);
        cardNumberLayout = (LinearLayout) findViewById(R.id.ll_card_number);
        priceText = (TextView) findViewById(R.id.tv_price_danmu);
        descText = (TextView) findViewById(R.id.tv_des);
        topRootLayout = (FrameLayout) findViewById(R.id.fl_top_root);
        danmuAreaLayout = (RelativeLayout) findViewById(R.id.rl_danmu_area);
        selectAreaText = (TextView) findViewById(R.id.tv_select_area);
        selectAllAreaText = (TextView) findViewById(R.id.tv_select_all_area);
        areaTrumpetCountText = (TextView) findViewById(R.id.tv_number_area_trumpet);
        allTrumpetCountText = (TextView) findViewById(R.id.tv_number_all_trumpet);
        giftImage = (ImageView) findViewById(R.id.iv_thelive_gift);
        sendDanmuImage = (ImageView) findViewById(R.id.send_danmu);
        emojiContainer = (FrameLayout) findViewById(R.id.ver_emoji_container);
        medalContainer = (FrameLayout) findViewById(R.id.fl_medal_container);

        danmuSettingLayout.setOnClickListener(this);
        colorDanmuLayout.setOnClickListener(this);
        normalDanmuImage.setOnClickListener(this);
        colorDanmuImage.setOnClickListener(this);
        trumpetDanmuImage.setOnClickListener(this);
        nobleDanmuImage.setOnClickListener(this);

        medalText.setOnClickListener(this);

        selectAreaText.setOnClickListener(this);
        selectAllAreaText.setOnClickListener(this);

        // The receiver is created and registered here, which is why receiverUnregistered starts
        // false; each action added is handled in onReceive.
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
        broadcastReceiver.addAction("BROAD_AT_USER");
        broadcastReceiver.addAction("BROAD_CLICK_NAME");
        broadcastReceiver.addAction("BROAD_LONG_CLICK_CONTENT");
        broadcastReceiver.addAction("ACTION_DANMU_COLOR_SELECTED");
        broadcastReceiver.addAction("ACTION_SHOWING_SHOW_KEYBROAD");
        broadcastReceiver.register();
        // Starts in noble mode for users with noble weight, otherwise only marks the normal icon
        // selected and leaves danmuSendType at its initial 0.
        refreshDanmuMode();
        // The area trumpet is the default target, so getTrumpetType returns 2 until all-area is
        // chosen.
        selectAreaText.setSelected(true);
        // On ACTION_DOWN the keyboard is shown and the switch icon is reset so that the next
        // switch tap opens the emoji panel; returning false lets the edit text still handle the
        // touch, for example to place the cursor.
        commentEditText.setOnTouchListener((v, event) -> {
            Logger.log("edtTheliveCommenting_onTouch" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showKeyboard();

                switchImage.setSelected(false);
                performClick();
            }
            return false;
        });
        // The back key on the edit text warns the board listener before the keyboard goes away,
        // but only while some input surface is active.
        commentEditText.setBackListener(event -> {
            if (inputBoardListener != null && isInputActive()) {
                inputBoardListener.onBoardWillHide();
            }
        });
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every text change broadcasts whether the field is now empty, so other screens can
            // follow the empty/non-empty state of this input.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    Intent i = new Intent("ACTION_HOR_LIVE_ET_EMPTY");
                    i.putExtra("intent_data", false);
                    BroadcastSender.send(i);
                } else {
                    Intent i = new Intent("ACTION_HOR_LIVE_ET_NOT_EMPTY");
                    i.putExtra("intent_data", false);
                    BroadcastSender.send(i);
                }
            }

            // Keeps the @mention only while the text still starts with "@" plus the nickname; with
            // nickname "Ann", "@Ann hi" keeps it, while "Ann hi" clears atUser and the tag so
            // sendComment sends no mention.
            @Override
            public void afterTextChanged(Editable s) {
                if (atUser != null && !s.toString().startsWith("@" + atUser.nickname)) {
                    atUser = null;
                    commentEditText.setTag(null);
                }
            }
        });
        // Both the IME send action and a hardware Enter key send the comment; other actions return
        // false so the edit text keeps its default handling.
        commentEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 当按了发送
                sendComment();
                handled = true;
            }
            return handled;
        });
        // The view must live in a FragmentActivity; any other context makes this cast throw.
        FragmentActivity context1 = (FragmentActivity) getContext();
        // The emoji page gets "intent_data" false as its argument and reports picks back to
        // onEmojiSelected through this view.
        EmojiPageFragment fragment = new EmojiPageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_data", false);
        fragment.setArguments(bundle);
        fragment.setListener((EmojiInputListener) this);
        context1.getSupportFragmentManager().beginTransaction().replace(R.id.ver_emoji_container, fragment).commit();

        // The medal fragment is kept in a field because its presenter loads the medal list when
        // the panel opens and it receives each new medal status.
        medalFragment = new MedalFragment();
        context1.getSupportFragmentManager().beginTransaction().replace(R.id.fl_medal_container, medalFragment).commit();

        giftImage.setOnClickListener(this);
        sendDanmuImage.setOnClickListener(this);
        switchImage.setOnClickListener(this);
        danmuAdapter = new ColorDanmuAdapter(getContext());

        RecyclerView colorDanmuRecyclerView = (RecyclerView) findViewById(R.id.rv_color_danmu);
        colorDanmuRecyclerView.setAdapter(danmuAdapter);
        colorDanmuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Picks the price label for the chosen color: a noble color uses the configured price, or
        // the fallback 10 when no config has arrived yet, and any other color costs 1.
        danmuAdapter.setOnColorSelectListener(noblePrice -> {
            if (noblePrice) {
                if (danmuColorConfig == null) {
                    priceText.setText("10牛币/条");
                } else {
                    priceText.setText(danmuColorConfig.data.price + "牛币/条");
                }
            } else {
                priceText.setText("1牛币/条");
            }
        });
        // Starts from the last measured keyboard height, 0 if none has been saved, so the panels
        // can match the keyboard before it is measured again.
        keyboardHeight = PreferenceUtil.getInstance().getInt("keyboard_height", 0);
        // Posted so the setup runs after the first layout pass, when the content root's first
        // child exists and the bottom bar has a real screen position.
        post(() -> {
            //虚拟键盘的显示和隐藏
            View rootView = ((ViewGroup) context1.findViewById(android.R.id.content)).getChildAt(0);
            if (rootView == null) {
                return;
            }
            ViewTreeObserver obs = rootView.getViewTreeObserver();
            if (obs == null) {
                return;
            }
            // rootHeight is the full screen height, and location holds the bottom bar's starting y
            // position, which the listener updates as the baseline for spotting changes.
            final int rootHeight = DisplayUtil.getScreenHeight();
            final int[] location = new int[2];
            bottomLayout.getLocationOnScreen(location);
            keyboardRootView = rootView;
            // Called on every layout of the root; work is done only when this view is shown and
            // the bottom bar's y position has moved since the last check.
            keyboardLayoutListener = () -> {
                int[] currentLocation = new int[2];
                bottomLayout.getLocationOnScreen(currentLocation);
                if (isShown() && location[1] != currentLocation[1]) {//位置改变
                    location[1] = currentLocation[1];
                    // The bar counts as lifted by the keyboard when the space below its top
                    // exceeds 128 dp; with a 2000 px screen and density 3 the limit is 384 px, so
                    // y 1200 leaves 800 px (shown) and y 1850 leaves 150 px (hidden).
                    float statusBarHeight = DimenUtil.dp2px(FrameApplication.getApp(), 128.0F);
                    if (rootHeight - currentLocation[1] > statusBarHeight) {
                        keyboardShown = true;
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardVisibilityChanged(true);
                            // The bar layout is rearranged only when a KeyboardChangeListener has
                            // been set.
                            layoutForKeyboard(true);
                        }
                        ViewGroup.LayoutParams emojiLp = emojiContainer.getLayoutParams();
                        ViewGroup.LayoutParams medalLp = medalContainer.getLayoutParams();
                        // When the stored height differs from the panel height, it is measured
                        // again as screen height minus visible frame height minus status bar
                        // height; screen 2000, visible frame 60..1250 and status bar 60 give 2000
                        // - 1190 - 60 = 750 px, which is saved only if positive.
                        if (keyboardHeight != emojiLp.height) {
                            Rect rect = new Rect();
                            rootView.getWindowVisibleDisplayFrame(rect);
                            keyboardHeight = rootHeight - (rect.bottom - rect.top) - StatusBarUtil.getStatusBarHeight();
                            if (keyboardHeight > 0) {
                                PreferenceUtil.getInstance().putInt("keyboard_height", keyboardHeight);
                                emojiLp.height = keyboardHeight;
                                medalLp.height = keyboardHeight;
                                emojiContainer.setLayoutParams(emojiLp);
                                medalContainer.setLayoutParams(medalLp);
                            }
                        } else {
                            emojiLp.height = keyboardHeight;
                            medalLp.height = keyboardHeight;
                            emojiContainer.setLayoutParams(emojiLp);
                            medalContainer.setLayoutParams(medalLp);
                        }
                        if (inputBoardListener != null) {
                            inputBoardListener.onBoardShown();
                        }
                    } else {
                        keyboardShown = false;
                        // Focus is read before layoutForKeyboard(false), which clears the edit
                        // text's focus, so the value reflects the state before the bar is
                        // rearranged.
                        boolean inputFocused = commentEditText.hasFocus();
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardVisibilityChanged(false);
                            layoutForKeyboard(false);
                        }
                        // onBoardHidden is skipped while the edit text still had focus, since the
                        // input is then still active.
                        if (inputBoardListener != null && !inputFocused) {
                            inputBoardListener.onBoardHidden();
                        }
                    }
                }
            };
            obs.addOnGlobalLayoutListener(keyboardLayoutListener);
        });
        // Reports focus only while the edit text is on screen and has just gained focus; losing
        // focus sends nothing here.
        commentEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (v == commentEditText) {
                if (commentEditText.isShown() && inputBoardListener != null && hasFocus) {
                    inputBoardListener.onInputFocused();
                }
            }
        });
    }

    /**
     * Noble mode goes through selectNobleDanmu, which can open the login screen, the mobile
     * verification route or the noble guide dialog instead of switching mode.
     */
    public void refreshDanmuMode() {
        if (UserInfoCache.hasNobleWeight()) {
            selectNobleDanmu();
        } else {
            normalDanmuImage.setSelected(true);
        }
    }

    public void setOnInputBoardChangeListener(InputBoardListener listener) {
        inputBoardListener = listener;
    }

    /**
     * Closes the keyboard and both panels and broadcasts the keyboard-hidden action before any
     * check, so they are closed even when the send is then refused.
     */
    private void sendComment() {
        hideKeyboard(true);
        hideEmojiPanel();
        hideMedalPanel();
        BroadcastSender.sendAction("BROAD_LIVE_HIED_KEYBOAD");
        // Trumpet sends first check the balance of the selected target: type 2 reads the zone
        // count and type 1 the world count; missing data returns silently and a zero balance opens
        // the guide dialog on page 3 or 4.
        if (danmuSendType == DanmuType.TRUMPET) {
            if (getTrumpetType() == 2) {
                if (trumpetData == null || trumpetData.zone == null) {
                    return;
                }
                if (trumpetData.zone.amount == 0) {
                    // The guide dialog is built once and reused, so the anchor id, name and number
                    // it gets are those present at first creation.
                    if (trumpetDialog == null) {
                        String anchorVerId = anchorInfo == null ? "" : anchorInfo.uid + "";
                        String anchorName = anchorInfo == null ? "" : anchorInfo.nickname;
                        String anchorNo = anchorInfo == null ? "" : anchorInfo.no;
                        trumpetDialog = new NobleGuideDialog(getContext(), anchorVerId, anchorName, anchorNo);
                    }
                    trumpetDialog.updateView(3, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                    return;
                }
            } else if (getTrumpetType() == 1) {
                if (trumpetData == null || trumpetData.world == null) {
                    return;
                }
                if (trumpetData.world.amount == 0) {
                    String anchorVerId = anchorInfo == null ? "" : anchorInfo.uid + "";
                    String anchorName = anchorInfo == null ? "" : anchorInfo.nickname;
                    String anchorNo = anchorInfo == null ? "" : anchorInfo.no;
                    if (trumpetDialog == null) {
                        trumpetDialog = new NobleGuideDialog(getContext(), anchorVerId, anchorName, anchorNo);
                    }
                    trumpetDialog.updateView(4, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                    return;
                }
            }
        }
        // The text is trimmed, so input made only of spaces is treated as empty and answered with
        // a toast.
        String comment = commentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) {
            if (!UserCache.isLogin()) {
                LoginActivity.start(getContext());
                return;
            }
            Intent signIntent = new Intent("BROAD_LIVE_SEND_COMMENT");
            signIntent.putExtra("live_comment", comment);

            // INTENT_DANMU_TYPE is 3 for trumpet and 2 for noble, but only with noble weight;
            // without it no type extra is added and a toast appears only when the noble status is
            // expired or suspended.
            if (danmuSendType == DanmuType.TRUMPET) {//当前的弹幕类型
                if (UserInfoCache.hasNobleWeight()) {
                    signIntent.putExtra("INTENT_DANMU_TYPE", 3);
                } else {
                    if (UserCache.isNobleExpired() ||
                            UserInfoCache.isNobleSuspended()) {
                        ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                    }
                }
            } else if (danmuSendType == DanmuType.NOBLE) {
                if (UserInfoCache.hasNobleWeight()) {
                    signIntent.putExtra("INTENT_DANMU_TYPE", 2);
                } else {
                    if (UserCache.isNobleExpired() ||
                            UserInfoCache.isNobleSuspended()) {
                        ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                    }
                }
            } else {
                // In the remaining modes the normal icon's selected flag, not danmuSendType,
                // decides between type 0 and type 1 with the text attribute.
                if (normalDanmuImage.isSelected()) {
                    signIntent.putExtra("INTENT_DANMU_TYPE", 0);
                } else {
                    signIntent.putExtra("INTENT_DANMU_TYPE", 1);
                    signIntent.putExtra("INTENT_TEXT_ATTRIBE", textAttribute);
                }
            }
            // The tag is the User set by setAtUser, kept only while the mention prefix survives in
            // the text.
            User userAt = (User) commentEditText.getTag();
            if (userAt != null) {
                signIntent.putExtra("intent_chat_at_user", userAt);
            }

            // A repeat is refused only when all three hold: the room id, as a string, equals the
            // fixed value here, the mode is NORMAL, and the text matches the last comment sent
            // within the past 30 seconds.
            if (TextUtils.equals(anchorInfo != null && anchorInfo.room != null ? anchorInfo.room.roomId + "" : "", "2333") && danmuSendType == DanmuType.NORMAL && TextUtils.equals(lastComment, comment)) {
                ToastUtils.show("请不要重复发言");
            } else {
                lastComment = comment;
                BroadcastSender.send(signIntent);
                // Each send replaces the previous 30 s timer, which clears lastComment on the main
                // thread.
                if (lastCommentTimer != null) {
                    lastCommentTimer.unsubscribe();
                }
                lastCommentTimer = Observable.timer(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(l -> {
                    lastComment = "";
                }, e -> {

                });
                // The field, its tag and atUser are cleared only after a successful send; a
                // refused or failed send keeps the text for editing.
                commentEditText.setText("");
                commentEditText.setTag(null);
                atUser = null;
            }
        } else {
            ToastUtils.showToast(getContext(), "输入为空");
        }
    }

    /**
     * Dispatches clicks by view id; the mode icons and the area options each change selection and
     * labels, and the color, trumpet and noble choices first require login and, when set, a bound
     * mobile number.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_medal:
                if (UserCache.isLogin()) {
                    // The medal list is reloaded only when the panel is not already open, so
                    // tapping while it is open does not reload.
                    if (medalContainer.getVisibility() != VISIBLE) {
                        medalFragment.getPresenter().loadMedalList();
                    }
                    if (medalOrEmojiListener != null) {
                        medalOrEmojiListener.onMedalOrEmojiClick();
                    }
                    hideKeyboard(true);
                    hideEmojiPanel();
                    showMedalPanel();
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            // Area and all-area are kept as an exclusive pair of selected flags, which
            // getTrumpetType reads when sending.
            case R.id.tv_select_area:
                selectAreaText.setSelected(true);
                selectAllAreaText.setSelected(false);
                descText.setText("分区喇叭");
                break;
            case R.id.tv_select_all_area:
                // All-area trumpet needs the noble weight above 200; otherwise the keyboard and
                // emoji panel close and the guide dialog opens on page 4.
                if (!UserInfoCache.isNobleWeightOver200()) {
                    hideKeyboard(true);
                    hideEmojiPanel();
                    if (trumpetDialog == null) {
                        String anchorVerId = anchorInfo == null ? "" : anchorInfo.uid + "";
                        String anchorName = anchorInfo == null ? "" : anchorInfo.nickname;
                        String anchorNo = anchorInfo == null ? "" : anchorInfo.no;
                        trumpetDialog = new NobleGuideDialog(getContext(), anchorVerId, anchorName, anchorNo);
                    }
                    trumpetDialog.updateView(4, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                } else {
                    selectAllAreaText.setSelected(true);
                    selectAreaText.setSelected(false);
                    descText.setText("全区喇叭");
                }
                break;
            case R.id.iv_danmu_normal:
                topRootLayout.setVisibility(View.GONE);
                setItemSelected(normalDanmuImage);
                setDes(0);
                danmuSendType = DanmuType.NORMAL;
                commentEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_black6));
                commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                textAttribute = null;
                // This view is itself registered for ACTION_DANMU_COLOR_SELECTED, so onReceive
                // also gets this broadcast with type -1 and a null attribute and runs its full
                // normal reset.
                Intent i = new Intent("ACTION_DANMU_COLOR_SELECTED");
                i.putExtra("text_attribe", textAttribute);
                BroadcastSender.send(i);
                break;
            case R.id.iv_danmu_color:
                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                if (UrlUtils.needVerifyMobile && !UserInfoCache.isMobileBound()) {
                    ARouter.getInstance().build("/login/verify_mobile").navigation(getContext());
                    return;
                }
                topRootLayout.setVisibility(View.VISIBLE);
                colorDanmuLayout.setVisibility(View.VISIBLE);
                danmuAreaLayout.setVisibility(View.GONE);
                setItemSelected(colorDanmuImage);
                setDes(1);
                danmuSendType = DanmuType.COLOR;
                // Replays a click on the adapter's selected item view so its selection handling
                // runs again when color mode is chosen.
                if (danmuAdapter.getSelectedView() != null) {
                    danmuAdapter.getSelectedView().performClick();
                }
                break;
            case R.id.iv_danmu_trumpet:
                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                if (UrlUtils.needVerifyMobile && !UserInfoCache.isMobileBound()) {
                    ARouter.getInstance().build("/login/verify_mobile").navigation(getContext());
                    return;
                }
                // Without noble weight the trumpet mode is refused with the guide dialog on page
                // 1; with it, the broadcast carries TRUMPET so onReceive sets the trumpet hint and
                // text colors.
                if (!UserInfoCache.hasNobleWeight()) {
                    hideKeyboard(true);
                    hideEmojiPanel();
                    String anchorVerId = anchorInfo == null ? "" : anchorInfo.uid + "";
                    String anchorName = anchorInfo == null ? "" : anchorInfo.nickname;
                    String anchorNo = anchorInfo == null ? "" : anchorInfo.no;
                    if (trumpetDialog == null) {
                        trumpetDialog = new NobleGuideDialog(getContext(), anchorVerId, anchorName, anchorNo);
                    }
                    trumpetDialog.updateView(1, UserCache.getUser().level, UserCache.getUser().status);
                    trumpetDialog.show();
                } else {
                    topRootLayout.setVisibility(View.VISIBLE);
                    colorDanmuLayout.setVisibility(View.GONE);
                    danmuAreaLayout.setVisibility(View.VISIBLE);
                    setItemSelected(trumpetDanmuImage);
                    setDes(2);
                    danmuSendType = DanmuType.TRUMPET;
                    Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
                    intent.putExtra("intent_send_danmu_type", DanmuType.TRUMPET);
                    BroadcastSender.send(intent);
                }
                break;
            case R.id.iv_danmu_noble:
                selectNobleDanmu();
                break;
            case R.id.iv_switch:
                if (medalOrEmojiListener != null) {
                    medalOrEmojiListener.onMedalOrEmojiClick();
                }
                // A selected switch icon means the emoji panel is open, so a tap goes back to the
                // keyboard; otherwise it opens the emoji panel; the flag then flips to match.
                if (switchImage.isSelected()) {
                    showKeyboard();
                } else {
                    showEmojiPanel();
                }
                switchImage.setSelected(!switchImage.isSelected());
                break;
            // The gift bag appears after a delay; the BottomAdState event is posted right away.
            case R.id.iv_thelive_gift:
                showGiftBag();
                EventBus.getDefault().post(new BottomAdState(true));
                break;
            case R.id.send_danmu:
                sendComment();
                break;
            default:
                break;
        }
    }

    /**
     * Noble mode needs login, a bound mobile number when verification is required, and noble
     * weight; lacking the last, the guide dialog opens on page 2 and the mode stays as it was.
     */
    public void selectNobleDanmu() {
        if (!UserCache.isLogin()) {
            LoginActivity.start(getContext());
            return;
        }
        if (UrlUtils.needVerifyMobile && !UserInfoCache.isMobileBound()) {
            ARouter.getInstance().build("/login/verify_mobile").navigation(getContext());
            return;
        }
        if (!UserInfoCache.hasNobleWeight()) {
            hideKeyboard(true);
            hideEmojiPanel();
            String anchorVerId = anchorInfo == null ? "" : anchorInfo.uid + "";
            String anchorName = anchorInfo == null ? "" : anchorInfo.nickname;
            String anchorNo = anchorInfo == null ? "" : anchorInfo.no;
            if (trumpetDialog == null) {
                trumpetDialog = new NobleGuideDialog(getContext(), anchorVerId, anchorName, anchorNo);
            }
            trumpetDialog.updateView(2, UserCache.getUser().level, UserCache.getUser().status);
            trumpetDialog.show();
        } else {
            topRootLayout.setVisibility(View.GONE);
            setItemSelected(nobleDanmuImage);
            setDes(3);
            danmuSendType = DanmuType.NOBLE;
            Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
            intent.putExtra("intent_send_danmu_type", DanmuType.NOBLE);
            BroadcastSender.send(intent);
        }
    }

    /**
     * Keeps exactly one of the four mode icons selected; sendComment and showDanmuSettings read
     * these flags as the mode state.
     */
    private void setItemSelected(ImageView view) {
        normalDanmuImage.setSelected(false);
        colorDanmuImage.setSelected(false);
        trumpetDanmuImage.setSelected(false);
        nobleDanmuImage.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Index 0 to 3 match normal, color, trumpet and noble; color shows the card count row instead
     * of the description, and any other index changes nothing.
     */
    private void setDes(int index) {
        switch (index) {
            case 0:
                cardNumberLayout.setVisibility(View.GONE);
                descText.setVisibility(VISIBLE);
                descText.setText("普通弹幕");
                break;
            case 1:
                cardNumberLayout.setVisibility(VISIBLE);
                descText.setVisibility(View.GONE);
                break;
            // Trumpet mode always resets the label to the area trumpet text, even when all-area is
            // the one selected.
            case 2:
                cardNumberLayout.setVisibility(View.GONE);
                descText.setVisibility(VISIBLE);
                descText.setText("分区喇叭");
                break;
            case 3:
                cardNumberLayout.setVisibility(View.GONE);
                descText.setVisibility(VISIBLE);
                descText.setText("贵族弹幕");
                break;
            default:
                break;
        }
    }

    /**
     * Handles the registered broadcast actions by key; a key with no matching branch is ignored.
     */
    @Override
    public void onReceive(String key, Intent intent) {
        if ("ACTION_HOR_LIVE_VER_CLICK_TOP".equals(key)) {
            hidePanels();
        } else if ("ACTION_HOR_LIVE_VER_EMOJI_SEND".equals(key)) {
            // Emoji-triggered sends happen only for category 0.
            if (category == 0) {
                sendComment();
            }
        } else if ("BROAD_CLICK_NAME".equals(key)) {
            try {
                // The extra must be a NewUser; a missing or wrong-type extra throws inside the try
                // and is only printed.
                NewUser user = (NewUser) intent.getSerializableExtra("click_up_keyboard");
                setAtUser(new User(user.uid, user.nickname));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if ("BROAD_LONG_CLICK_CONTENT".equals(key)) {
            fillLongClickedText(intent.getStringExtra("long_up_keyboard"));
        } else if (key.equals("ACTION_DANMU_COLOR_SELECTED")) {
            // type defaults to -1 when the sender omits it, as the normal-mode click does, which
            // leads to the last branch below.
            int type = intent.getIntExtra("intent_send_danmu_type", -1);
            textAttribute = (TextAttribe) intent.getSerializableExtra("text_attribe");
            if (type == DanmuType.TRUMPET) {
                commentEditText.setHint("输入喇叭内容，最多20字");
                commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textview_title_default));
                commentEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
            } else if (type == DanmuType.NOBLE) {
                commentEditText.setHint("贵族弹幕，与众不同");
                commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textview_title_default));
                commentEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
            } else {
                commentEditText.setHint("和主播说点什么...");
                // A non-null attribute selects the color icon; with a color it becomes COLOR and
                // uses that color for text and hint, and without one it becomes NORMAL while the
                // color icon stays selected.
                if (textAttribute != null) {
                    if (textAttribute.color != null) {
                        // The color value is turned into hex by ColorUtil and parsed with a "#"
                        // prefix, so the helper's output must be a form Color.parseColor accepts.
                        commentEditText.setTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribute.color)));
                        commentEditText.setHintTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribute.color)));
                        danmuAdapter.setSelectedColor(textAttribute.color);
                        danmuSendType = DanmuType.COLOR;
                    } else {
                        commentEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
                        commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                        danmuAdapter.setSelectedColor(0);
                        danmuSendType = DanmuType.NORMAL;
                    }
                    setItemSelected(colorDanmuImage);
                    colorDanmuLayout.setVisibility(View.VISIBLE);
                } else {
                    // A null attribute fully restores normal mode: default colors, top row hidden,
                    // normal icon selected and adapter selection cleared.
                    commentEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
                    commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                    topRootLayout.setVisibility(View.GONE);
                    setItemSelected(normalDanmuImage);
                    danmuAdapter.setSelectedColor(0);
                    danmuSendType = DanmuType.NORMAL;
                    setDes(0);
                }
            }
        } else if (key.equals("ACTION_SHOWING_SHOW_KEYBROAD")) {
            showKeyboard();
            switchImage.setSelected(false);
        }
    }

    /**
     * isShown is also false when any ancestor is hidden, so this can be false while the bag's own
     * visibility is VISIBLE.
     */
    public boolean isGiftBagShowing() {
        return giftBagView != null && giftBagView.isShown();
    }

    /**
     * Closing the gift bag brings back the barrage layout and notifies the listener; medal, emoji
     * and keyboard are then closed with focus cleared, and the switch icon is reset.
     */
    public void hidePanels() {
        if (giftBagView.getVisibility() == VISIBLE) {
            giftBagView.setVisibility(GONE);
            barrageLayout.setVisibility(VISIBLE);
            if (giftBagListener != null) {
                giftBagListener.onGiftBagVisibilityChanged(false);
            }
        }
        hideMedalPanel();
        hideEmojiPanel();
        hideKeyboard(true);
        switchImage.setSelected(false);
    }

    /**
     * The panels and keyboard close first and the bag is shown by a task posted 200 ms later,
     * while the listener hears true at once.
     */
    public void showGiftBag() {
        hideEmojiPanel();
        hideKeyboard(true);
        switchImage.setSelected(false);
        postDelayed(showGiftBagTask, 200L);
        if (giftBagListener != null) {
            giftBagListener.onGiftBagVisibilityChanged(true);
        }
    }

    /**
     * Swaps the gift bag in for the barrage layout and refreshes its pages; onDetachedFromWindow
     * removes it if it is still pending.
     */
    private Runnable showGiftBagTask = new Runnable() {
        @Override
        public void run() {
            try {
                giftBagView.setVisibility(VISIBLE);
                barrageLayout.setVisibility(GONE);
                giftBagView.refreshPages();
            } catch (Exception e) {
            }
        }
    };

    private void setAtUser(User user) {
        atUser = user;
        String userName = "@" + user.nickname + " ";
        commentEditText.setTag(user);
        commentEditText.setText(userName);
        commentEditText.setSelection(userName.length());
        showKeyboard();
    }

    /**
     * A null text is ignored; otherwise the text replaces the field and the cursor is placed at
     * its end before the keyboard opens.
     */
    private void fillLongClickedText(String text) {
        if (text != null) {
            try {
                commentEditText.setText(text);
                String str1 = commentEditText.getText().toString();
                commentEditText.setSelection(str1.length());
                showKeyboard();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Panels and keyboard are always closed first; any value other than VISIBLE, INVISIBLE
     * included, hides the bar with GONE.
     */
    public void setVisibilityState(int visibility) {
        hidePanels();
        if (visibility == View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmojiSelected(String emoji) {
        // "/DEL" is turned into a synthetic key-down of KEYCODE_DEL so the edit text deletes as it
        // would for the soft keyboard; any other emoji is appended at the end of the text, not at
        // the cursor.
        if ("/DEL".equals(emoji)) {
            KeyEvent event = new KeyEvent(0L, 0L,
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            commentEditText.dispatchKeyEvent(event);
        } else {
            commentEditText.append(emoji);
        }
    }

    /**
     * onBoardWillHide is sent before the keyboard closes, while isInputActive can still be true;
     * with shouldClearFocus the focus moves to this view, and false is used when a panel is about
     * to take the keyboard's place.
     */
    private void hideKeyboard(boolean shouldClearFocus) {
        if (inputBoardListener != null && isInputActive()) {
            inputBoardListener.onBoardWillHide();
        }
        KeyboardUtil.hideSoftInput(commentEditText);
        if (shouldClearFocus) {
            commentEditText.clearFocus();
            requestFocus();
        }
    }

    /**
     * The emoji and medal panels are hidden 200 ms after the keyboard is asked to show, not at
     * once; showEmojiPanel and showMedalPanel cancel these tasks if called in between.
     */
    private void showKeyboard() {
        commentEditText.requestFocus();
        KeyboardUtil.showSoftInput(commentEditText);
        if (emojiContainer.isShown()) {
            postDelayed(hideKeyboardTask, 200L);
        }
        if (medalContainer.isShown()) {
            postDelayed(hideMedalTask, 200L);
        }
    }

    /**
     * Despite its name this task hides the emoji panel; it is posted by showKeyboard and removed
     * by showEmojiPanel.
     */
    private Runnable hideKeyboardTask = this::hideEmojiPanel;

    /**
     * 隐藏表情面板
     */
    private void hideEmojiPanel() {
        // The window goes back to resize mode on every call, even when the panel is already gone.
        android.view.WindowManager.LayoutParams windowparams = ((Activity) getContext()).getWindow().getAttributes();
        windowparams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(windowparams);
        if (emojiContainer.isShown()) {
            // Board callbacks are sent only when the keyboard is not open, because an open
            // keyboard means the input board is still visible.
            if (inputBoardListener != null && !keyboardShown) {
                inputBoardListener.onBoardWillHide();
            }
            emojiContainer.setVisibility(View.GONE);
            if (inputBoardListener != null && !keyboardShown) {
                inputBoardListener.onBoardHidden();
            }
        }
    }


    /**
     * 显示表情页面
     */
    private void showEmojiPanel() {
        // The pending hide from showKeyboard is cancelled first, or it would close the panel just
        // opened.
        removeCallbacks(hideKeyboardTask);
        hideMedalPanel();
        if (keyboardShown) {
            hideKeyboard(false);
        }
        android.view.WindowManager.LayoutParams windowparams = ((Activity) getContext()).getWindow().getAttributes();
        // With adjust-nothing the window does not resize as the keyboard closes, so the emoji
        // panel, sized to the keyboard height, takes its place without the layout jumping.
        windowparams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(windowparams);
        emojiContainer.setVisibility(VISIBLE);
        if (inputBoardListener != null) {
            inputBoardListener.onBoardShown();
        }
    }

    /**
     * 隐藏勋章面板
     */
    private void hideMedalPanel() {
        android.view.WindowManager.LayoutParams windowparams = ((Activity) getContext()).getWindow().getAttributes();
        // Same as hideEmojiPanel: resize mode comes back on every call, and callbacks fire only
        // when the keyboard is not open.
        windowparams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(windowparams);
        if (medalContainer.isShown()) {
            if (inputBoardListener != null && !keyboardShown) {
                inputBoardListener.onBoardWillHide();
            }
            medalContainer.setVisibility(GONE);
            if (inputBoardListener != null && !keyboardShown) {
                inputBoardListener.onBoardHidden();
            }
        }
    }


    /**
     * 展示勋章页面
     */
    private void showMedalPanel() {
        // The pending hide posted by showKeyboard is cancelled, and the emoji panel is hidden
        // directly without callbacks, because the medal panel takes over the same space.
        removeCallbacks(hideMedalTask);
        if (emojiContainer.isShown()) {
            emojiContainer.setVisibility(GONE);
        }
        if (keyboardShown) {
            hideKeyboard(false);
        }
        android.view.WindowManager.LayoutParams windowparams = ((Activity) getContext()).getWindow().getAttributes();
        windowparams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(windowparams);
        medalContainer.setVisibility(VISIBLE);
        if (inputBoardListener != null) {
            inputBoardListener.onBoardShown();
        }
    }

    /**
     * Posted by showKeyboard and removed by showMedalPanel.
     */
    private Runnable hideMedalTask = this::hideMedalPanel;

    /**
     * The gift bag is checked before the medal panel, and both close everything, while an open
     * emoji panel closes only itself; false tells the caller nothing was open.
     */
    public boolean handleBackPressed() {
        boolean isHandled = false;
        if (giftBagView.getVisibility() == VISIBLE) {
            isHandled = true;
            hidePanels();
        } else if (medalContainer.getVisibility() == VISIBLE) {
            isHandled = true;
            hidePanels();
        } else if (emojiContainer.getVisibility() == VISIBLE) {
            isHandled = true;
            hideEmojiPanel();
        }
        return isHandled;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    /**
     * With the keyboard up the switch icon moves to the right, the gift icon is replaced by the
     * medal entry and the settings row shows; with it down the switch goes left, the gift icon
     * returns only for category 0 and the settings rows hide.
     */
    private void layoutForKeyboard(boolean keyboardShown) {
        if (keyboardShown) {
            bottomLayout.setVisibility(View.VISIBLE);
            // Fresh layout params are built for each change so the RelativeLayout rules of the
            // other state do not remain.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(49), ScreenUtil.dip2px(49));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            switchImage.setLayoutParams(lp);
            switchImage.setVisibility(VISIBLE);
            giftImage.setVisibility(View.GONE);
            medalText.setVisibility(VISIBLE);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(34));
            lp1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_medal);
            lp1.addRule(RelativeLayout.LEFT_OF, R.id.iv_switch);
            lp1.addRule(RelativeLayout.CENTER_VERTICAL);
            commentLayout.setLayoutParams(lp1);

            showDanmuSettings();
        } else {
            // Closing the keyboard also clears the edit text's focus, which is why the layout
            // listener reads the focus before calling this.
            commentEditText.clearFocus();
            this.requestFocus();
            RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(49), ScreenUtil.dip2px(49));
            slp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            switchImage.setLayoutParams(slp);
            if (category == 0) {
                giftImage.setVisibility(View.VISIBLE);
            }
            medalText.setVisibility(GONE);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(34));
            lp2.addRule(RelativeLayout.RIGHT_OF, R.id.iv_switch);
            lp2.addRule(RelativeLayout.LEFT_OF, R.id.iv_thelive_gift);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            commentLayout.setLayoutParams(lp2);
            danmuSettingLayout.setVisibility(View.GONE);
            topRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The top row is shown only when color or trumpet is the selected mode; for normal and noble
     * it stays hidden.
     */
    private void showDanmuSettings() {
        danmuSettingLayout.setVisibility(VISIBLE);
        topRootLayout.setVisibility(View.GONE);
        if (colorDanmuImage.isSelected()) {
            topRootLayout.setVisibility(View.VISIBLE);
            colorDanmuLayout.setVisibility(View.VISIBLE);
            danmuAreaLayout.setVisibility(View.GONE);
        }
        if (trumpetDanmuImage.isSelected()) {
            topRootLayout.setVisibility(View.VISIBLE);
            colorDanmuLayout.setVisibility(View.GONE);
            danmuAreaLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnKeyBoardListener(KeyboardChangeListener listener) {
        keyboardListener = listener;
    }

    public void setOnGiftBagLayoutListener(GiftBagVisibilityListener listener) {
        giftBagListener = listener;
    }

    /**
     * The model is stored even when null, but the UI changes only when it has data; category is
     * read here, so setCATEGORY must come first to take effect.
     */
    public void setDanmuColorConfig(DanmuColorConfigModel model) {
        danmuColorConfig = model;
        if (model != null && model.data != null) {
            priceText.setText(danmuColorConfig.data.price + "牛币/条");
            // A zero card count hides the count row and shows "0"; a non-zero count only updates
            // the text, so the row's visibility stays as setDes last left it.
            if (model.data.user.amount != 0) {
                cardNumberText.setText(model.data.user.amount + "");
            } else {
                cardNumberLayout.setVisibility(View.GONE);
                cardNumberText.setText("0");
            }
            danmuAdapter.setData(model, category);
        }
    }

    /**
     * The argument must not be null; each count is shown only when its part exists, and when the
     * area count is 0 while the all-area count is not, the selection moves to all-area, for
     * example zone 0 and world 3 give getTrumpetType 1.
     */
    public void setTrumpetCount(TrumpetCountModel.DataBean trumpetData) {
        this.trumpetData = trumpetData;
        if (trumpetData.zone != null) {
            areaTrumpetCountText.setText(trumpetData.zone.amount + "");
        }
        if (trumpetData.world != null) {
            allTrumpetCountText.setText(trumpetData.world.amount + "");
        }
        if (trumpetData.zone != null && trumpetData.world != null) {
            if (trumpetData.zone.amount == 0 && trumpetData.world.amount != 0) {
                selectAreaText.setSelected(false);
                selectAllAreaText.setSelected(true);
            }
        }
    }

    /**
     * The label is the given area name followed by a fixed suffix.
     */
    public void setWatchArea(String watchArea) {
        selectAreaText.setText(watchArea + "区可见");
    }

    /**
     * Reads only the area option's selected flag: 2 when it is selected, otherwise 1.
     */
    public int getTrumpetType() {
        return selectAreaText.isSelected() ? 2 : 1;
    }

    public int getMSendDanmuType() {
        return danmuSendType;
    }

    public void setAnchorInfoModel(AnchorInfoModel anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    /**
     * A null model keeps the last known status and shows the not-owned icon only when none has
     * been seen; an unparsable medal number counts as 0.
     */
    public void setMedalStatusModel(MedalStatusModel medalStatusModel) {
        if (medalStatusModel == null) {
            if (medalStatus == null) {
                Spannable.Builder builder = new Spannable.Builder(getContext());
                builder.addImage(ContextCompat.getDrawable(getContext(), R.mipmap.ic_weiyongyou));
                medalText.setText(builder.build());
            }
        } else {
            medalStatus = medalStatusModel;
            medalFragment.updateMedalStatus(medalStatus);
            int num = 0;
            try {
                num = Integer.parseInt(medalStatusModel.data.number);
            } catch (Exception e) {
            }
            if (num == 0) {
                Spannable.Builder builder = new Spannable.Builder(getContext());
                builder.addImage(ContextCompat.getDrawable(getContext(), R.mipmap.ic_weiyongyou));
                medalText.setText(builder.build());
            } else if (!medalStatusModel.data.wear) {
                Spannable.Builder builder = new Spannable.Builder(getContext());
                builder.addImage(ContextCompat.getDrawable(getContext(), R.mipmap.ic_weipeidai));
                medalText.setText(builder.build());
            } else {
                // Defaults of id 0 and level 1 remain when parsing fails; when no matching medal
                // bean exists the label keeps its previous content.
                int medalId = 0;
                int level = 1;
                try {
                    medalId = Integer.parseInt(medalStatusModel.data.currentOwId);
                    level = Integer.parseInt(medalStatusModel.data.currentOwLevel);
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                FansMedalBean bean = FansMedalManager.getInstance().getMedal(medalId, level);
                if (bean != null) {
                    Spannable.Builder builder = new Spannable.Builder(getContext());
                    builder.addCustomSpan(new MedalSpan(getContext(), medalStatusModel.data.owHonorName, level, medalStatusModel.data.gray, bean, medalText));
                    medalText.setText(builder.build());
                }
            }
        }
    }


    public void setOnMedalOrEmojiIconClickListener(MedalOrEmojiClickListener listener) {
        this.medalOrEmojiListener = listener;
    }

    /**
     * The emoji panel is not part of this check, so an open emoji panel alone does not count as
     * active input.
     */
    public boolean isInputActive() {
        return commentEditText.hasFocus() || medalContainer.isShown() || giftBagView.isShown();
    }

    /**
     * Receives the keyboard state from the global layout listener; setting it also turns on the
     * bar layout changes in layoutForKeyboard.
     */
    public interface KeyboardChangeListener {
        void onKeyboardVisibilityChanged(boolean paramBoolean);
    }

    /**
     * Told true when the gift bag is requested and false when hidePanels closes it.
     */
    public interface GiftBagVisibilityListener {
        void onGiftBagVisibilityChanged(boolean visible);
    }

    /**
     * A hide is reported as onBoardWillHide followed by onBoardHidden; onBoardShown follows the
     * keyboard opening or an emoji or medal panel appearing.
     */
    public interface InputBoardListener {
        void onInputFocused();

        void onBoardShown();

        void onBoardWillHide();

        void onBoardHidden();
    }

    public EditText getEtComment() {
        return commentEditText;
    }

    public ImageView getSendDanmu() {
        return sendDanmuImage;
    }

    public ImageView getMIvDanmuNormal() {
        return normalDanmuImage;
    }

    /**
     * A public constant with value 0.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Created once when the class loads, and all three names refer to this single LayoutParams
     * object, so a change made through one is seen through the others.
     */
    public static final RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(49), ScreenUtil.dip2px(49));
    public static final RelativeLayout.LayoutParams iconLayoutParamsAlt = iconLayoutParams;
    public static final RelativeLayout.LayoutParams leftIconLayoutParams = iconLayoutParamsAlt;

    public interface MedalOrEmojiClickListener {
        void onMedalOrEmojiClick();
    }

    /**
     * Sets the category read by the emoji-send check, the gift icon restore and
     * setDanmuColorConfig.
     */
    public void setCATEGORY(int index) {
        this.category = index;
    }

}
