/*
 * Provides the portrait send panel for a live room: a comment box with emoji and fan-medal panels
 * that take the soft keyboard's place, a row of danmu mode icons (normal, color, trumpet, noble),
 * and entry icons for gifts, mall, red packets and first charge. Sending collects the text, the
 * chosen mode and any @-mentioned user into a BROAD_LIVE_SEND_COMMENT intent sent through
 * BroadcastHelper, after login, noble-level and repeat-message checks. A ListBroadCastReceiver and
 * EventBus feed outside actions back into the panel. A global layout listener infers keyboard
 * state and reshapes the bottom bar. Hosts follow panel and keyboard changes through four listener
 * interfaces.
 */
package com.cydezo.biz.sendpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.NewUser;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.biz.core.event.FirstChargeEvent;
import com.cydezo.biz.core.event.RedPacketCreateEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.danmu.adapter.ColorDanmuAdapter;
import com.cydezo.biz.sendpanel.emoji.EmojiPageFragment;
import com.cydezo.biz.sendpanel.emoji.EmojiSelectListener;
import com.cydezo.biz.sendpanel.giftbag.HorVerGiftBagView;
import com.cydezo.biz.sendpanel.medal.MedalFragment;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.DebouncedLinkMovementMethod;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.TextAttribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;

/**
 * 竖屏送弹幕view
 */


public class SendBarrageView extends LinearLayout implements View.OnClickListener, BroadcastListener, EmojiSelectListener {
    /**
     * Redirect consulted by every PatchProxy.proxy guard in this class: when a guard's result
     * reports isSupported, the method returns at once (with the redirect's result where it returns
     * a value) and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 0 by default and changed by setCategory. Value 1 hides the gift icon and makes setAtUser
     * ignore mentions. The emoji-send broadcast sends only for 0, and updateLayoutForKeyboard
     * restores the gift row only for 0.
     */
    public int category = 0;
    private EmojiconEditText commentEditText;
    private ImageView danmuNormalIcon;
    private ImageView danmuColorIcon;
    private ImageView danmuTrumpetIcon;
    private ImageView danmuNobleIcon;
    private TextView desText;
    private TextView areaTrumpetCountText;
    private TextView allTrumpetCountText;
    public AnchorInfoModel anchorInfo;
    private TextView selectAreaText;
    private TextView selectAllAreaText;
    private TextView numberCardText;
    private TextView danmuPriceText;
    private TextView medalText;
    /**
     * Fan-medal list shown inside medalContainer; onClick asks its presenter to load the list, and
     * setMedalStatusModel passes status updates to it.
     */
    private MedalFragment medalFragment;
    // 默认的弹幕模式
    private int sendDanmuType = 0;
    private DanmuColorConfigModel danmuColorConfig;
    /**
     * Created on first need from the anchor uid, nickname and number, then reused; those three
     * values are passed only at creation, and each use calls updateView with a mode number before
     * show.
     */
    private NobleGuideDialog trumpetDialog;


    // region widget
    private FrameLayout topRoot;
    private RelativeLayout danmuAreaLayout;
    private RelativeLayout commentLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout colorDanmuLayout;
    private RelativeLayout danmuSettingLayout;
    private LinearLayout numberCardLayout;
    private HorVerGiftBagView giftBagView;
    private View barrageLayout;
    private ImageView sendDanmuIcon;
    private ImageView switchIcon;
    private ImageView giftIcon;
    private ImageView redPacketIcon;
    private ImageView firstChargeIcon;
    private ImageView mallIcon;
    private FrameLayout emojiContainer;
    private FrameLayout medalContainer;
    // endregion

    private InputBoardListener inputBoardListener;
    private View.OnClickListener mallClickListener;
    private ColorDanmuAdapter colorDanmuAdapter;
    /**
     * Set by onKeyboardLayoutChanged. showEmojiPanel and showMedalPanel dismiss the keyboard only
     * when it is true, and the hide methods skip their board-hiding callbacks while it is true,
     * because the keyboard still occupies the board area.
     */
    private boolean keyboardShown = false;
    /**
     * Keyboard height in pixels, loaded from preferences in initViews and re-measured when the
     * keyboard opens; the emoji and medal containers are given this height so each panel fills the
     * same space as the keyboard.
     */
    private int keyboardHeight;
    /**
     * Color attribute for color danmu, taken from ACTION_DANMU_COLOR_SELECTED broadcasts and
     * cleared by selectNormalDanmu; sendComment attaches it when neither trumpet nor noble mode is
     * active and the normal icon is not selected.
     */
    private TextAttribe textAttribute;
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * User currently @-mentioned. The same object is stored as the edit text's tag, which is what
     * sendComment actually reads; both are cleared after a send or once the @ prefix is edited.
     */
    private User atUser;
    /**
     * Inflated at most once, by setChatBanState, into chatBanTextView; after that only the text
     * view is used.
     */
    private ViewStub chatBanStub;
    private TextView chatBanTextView;
    private KeyBoardListener keyBoardListener;
    private GiftBagLayoutListener giftBagLayoutListener;
    // 所有已经发送弹幕集合 使用此集合来判断有哪些已发送，未发送
    private List<String> sentContents = new ArrayList<>();
    /**
     * Handler on the constructing thread's looper for the delayed focus request and the timed
     * removals from sentContents; onDetachedFromWindow drops all of its pending work.
     */
    private Handler handler = new Handler();
    /**
     * True only between a detach and the next attach, so onAttachedToWindow re-registers the
     * receiver only after onDetachedFromWindow unregistered it; initViews already registered it
     * once.
     */
    private boolean receiverUnregistered = false;
    /**
     * Root view and listener stored by observeKeyboardLayout so that attach and detach can add and
     * remove the same listener instance.
     */
    private View keyboardRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    // 是否显示首充的图标
    private boolean firstChargeVisible = false;
    /**
     * Last non-null medal status; setMedalStatusModel keeps it when later called with null, so the
     * placeholder icon appears only if no status has ever arrived.
     */
    private MedalStatusModel medalStatus;
    private MedalEmojiClickListener medalEmojiClickListener;
    /**
     * Read once from preferences during initViews; getMallVisibility combines it with noMall.
     */
    private boolean switchBusinessOn;
    /**
     * noMall and noGift still hold false when initViews runs from the constructor, so their
     * setters only affect later calls such as getMallVisibility and updateLayoutForKeyboard.
     */
    private boolean noMall;
    private boolean noGift;

    /**
     * Mode number for normal danmu in setDes; the other modes use 1 for color, 2 for area trumpet
     * and 3 for noble.
     */
    public static final int DEFAULT_STATE = 0;
    public static final RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(49), DensityUtils.dp2px(49));
    public static final RelativeLayout.LayoutParams defaultLayoutParams;
    public static final RelativeLayout.LayoutParams secondaryLayoutParams;

    static {
        defaultLayoutParams = iconLayoutParams;
        secondaryLayoutParams = defaultLayoutParams;
    }

    public HorVerGiftBagView getHorVerGiftBagView() {
        return giftBagView;
    }

    /**
     * Each constructor inflates and wires the panel through initViews, except in the layout
     * editor, where isInEditMode skips it and the view stays empty.
     */
    public SendBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initViews(context);
    }

    public SendBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initViews(context);
    }

    public SendBarrageView(Context context) {
        super(context);
        if (isInEditMode()) return;
        initViews(context);
    }

    /**
     * Registers with EventBus on every attach. The receiver was registered in initViews, so it is
     * re-registered here only after a detach. On the first attach keyboardLayoutListener is still
     * null, because observeKeyboardLayout runs from a post and adds the listener itself; later
     * attaches restore what detach removed.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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
     * Receives UserHolder events on the main thread and starts an @-mention of holder.user through
     * setAtUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, patchRedirect, false, 3947, new Class[]{UserHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        setAtUser(holder.user);
    }

    /**
     * Undoes onAttachedToWindow and drops pending work: the delayed gift-bag task, every handler
     * message including the timed sentContents removals, and the list itself, so a later attach
     * starts with no remembered messages.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeCallbacks(showPanelTask);
        broadcastReceiver.unregister();
        receiverUnregistered = true;
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        sentContents.clear();
        if (keyboardLayoutListener != null) {
            keyboardRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Inflates the layout into this view, binds widgets and listeners, attaches the emoji and
     * medal fragments, and registers for six broadcast actions. The context must be a
     * FragmentActivity, since it is cast to one for the fragment transactions.
     */
    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 3949, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.biz_sendpanel_layout_ver_send, this);

        // region find widget
        switchIcon = findViewById(R.id.iv_switch);
        bottomLayout = findViewById(R.id.rl_bottom);
        barrageLayout = findViewById(R.id.layout_barrage);
        giftBagView = findViewById(R.id.hor_ver_gift_bag_view);
        barrageLayout = findViewById(R.id.layout_barrage);
        commentEditText = findViewById(R.id.edt_thelive_commenting);
        medalText = findViewById(R.id.tv_medal);
        commentLayout = findViewById(R.id.rl_comment_et);
        danmuSettingLayout = findViewById(R.id.rl_danmu_setting);
        colorDanmuLayout = findViewById(R.id.rl_color_danmu);
        danmuNormalIcon = findViewById(R.id.iv_danmu_normal);
        danmuColorIcon = findViewById(R.id.iv_danmu_color);
        danmuTrumpetIcon = findViewById(R.id.iv_danmu_trumpet);
        danmuNobleIcon = findViewById(R.id.iv_danmu_noble);
        numberCardText = findViewById(R.id.tv_number_card);
        numberCardLayout = findViewById(R.id.ll_card_number);
        danmuPriceText = findViewById(R.id.tv_price_danmu);
        desText = findViewById(R.id.tv_des);
        topRoot = findViewById(R.id.fl_top_root);
        danmuAreaLayout = findViewById(R.id.rl_danmu_area);
        selectAreaText = findViewById(R.id.tv_select_area);
        selectAllAreaText = findViewById(R.id.tv_select_all_area);
        areaTrumpetCountText = findViewById(R.id.tv_number_area_trumpet);
        allTrumpetCountText = findViewById(R.id.tv_number_all_trumpet);
        giftIcon = findViewById(R.id.iv_thelive_gift);
        redPacketIcon = findViewById(R.id.iv_red_packet_create);
        firstChargeIcon = findViewById(R.id.iv_firstcharge_entrance);
        mallIcon = findViewById(R.id.iv_mall);
        sendDanmuIcon = findViewById(R.id.send_danmu);
        emojiContainer = findViewById(R.id.ver_emoji_container);
        medalContainer = findViewById(R.id.fl_medal_container);
        chatBanStub = findViewById(R.id.stubChatBanTextInPortrait);
        // endregion

        // region set listener
        danmuSettingLayout.setOnClickListener(this);
        colorDanmuLayout.setOnClickListener(this);
        danmuNormalIcon.setOnClickListener(this);
        danmuColorIcon.setOnClickListener(this);
        danmuTrumpetIcon.setOnClickListener(this);
        danmuNobleIcon.setOnClickListener(this);
        medalText.setOnClickListener(this);
        selectAreaText.setOnClickListener(this);
        selectAllAreaText.setOnClickListener(this);
        redPacketIcon.setOnClickListener(this);
        firstChargeIcon.setOnClickListener(this);
        // endregion

        switchBusinessOn = isSwitchBusinessOn();
        // The mall icon shows only when the business switch is on and noMall is false.
        mallIcon.setVisibility(getMallVisibility());
        if(noGift) {
            giftIcon.setVisibility(GONE);
        }
        // Picks noble mode for users whose noble weight is over 300, normal mode otherwise.
        updateDanmuMode();

        // 默认分区可见
        selectAreaText.setSelected(true);

        // 触摸输入框
        commentEditText.setOnTouchListener(this::onEditTouch);

        // 点击返回键
        commentEditText.setBackListener(this::onCommentClicked);

        // After every change, broadcasts whether the box is empty, and drops the @-mention once
        // its prefix no longer matches.
        commentEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 4004, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent;
                // Both actions carry intent_data false, so only the action name tells listeners
                // whether the box became empty.
                if (TextUtils.isEmpty(s)) {
                    intent = new Intent("ACTION_HOR_LIVE_ET_EMPTY");
                    intent.putExtra("intent_data", false);
                    BroadcastHelper.sendIntent(intent);
                } else {
                    intent = new Intent("ACTION_HOR_LIVE_ET_NOT_EMPTY");
                    intent.putExtra("intent_data", false);
                    BroadcastHelper.sendIntent(intent);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 4005, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // @前缀被修改后取消@用户
                if (atUser != null && !editable.toString().startsWith("@" + atUser.nickname)) {
                    // Example: with atUser nickname Amy, the text @Amy hi keeps the mention;
                    // deleting the y gives @Am hi, which no longer starts with @Amy, so both the
                    // user and the tag are cleared.
                    atUser = null;
                    commentEditText.setTag(null);
                }
            }
        });
        commentEditText.setOnEditorActionListener(this::onEditorAction);
        FragmentActivity activity = (FragmentActivity) getContext();
        // The emoji page receives intent_data false and this view as its EmojiSelectListener, so
        // picks arrive in emojiSelect.
        EmojiPageFragment fragment = new EmojiPageFragment();
        Bundle data = new Bundle();
        data.putBoolean("intent_data", false);
        fragment.setArguments(data);
        fragment.setListener(this);
        // replace removes any fragment already in the container before adding this one, so a
        // second inflation into the same container does not stack pages.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ver_emoji_container, fragment).commit();
        // 插入荣誉勋章信息
        medalFragment = new MedalFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_medal_container, medalFragment).commit();

        if(!noGift) {
            giftIcon.setOnClickListener(this);
        }
        if(!noMall) {
            mallIcon.setOnClickListener(this);
        }
        sendDanmuIcon.setOnClickListener(this);
        switchIcon.setOnClickListener(this);
        // The adapter reports selection changes to updatePriceText: true shows the configured
        // color price, false the fixed single price.
        colorDanmuAdapter = new ColorDanmuAdapter(getContext());

        RecyclerView rvColorDanmu = findViewById(R.id.rv_color_danmu);
        rvColorDanmu.setAdapter(colorDanmuAdapter);
        rvColorDanmu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorDanmuAdapter.setSelectionListener(this::updatePriceText);

        // 获取保存的键盘高度
        keyboardHeight = PreferenceHelper.getInstance().getInt("keyboard_height", 0);
        // 界面显示后要执行的逻辑
        post(() -> observeKeyboardLayout(activity));

        // A gained focus calls onInputFocused only while the box is actually on screen and a
        // listener is set.
        commentEditText.setOnFocusChangeListener(this::onCommentFocusChange);
        // The red-packet and first-charge icons exclude each other: while firstChargeVisible is
        // true only the first-charge icon shows; otherwise RedPacketCache decides the red-packet
        // visibility.
        redPacketIcon.setVisibility(firstChargeVisible ? GONE : RedPacketCache.getVisibility());
        firstChargeIcon.setVisibility(firstChargeVisible ? VISIBLE : GONE);
        // The receiver routes the six actions below to onReceive; it is registered here once and,
        // after each detach, again on the next attach.
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
        broadcastReceiver.addAction("BROAD_CLICK_NAME");
        broadcastReceiver.addAction("BROAD_LONG_CLICK_CONTENT");
        broadcastReceiver.addAction("ACTION_DANMU_COLOR_SELECTED");
        broadcastReceiver.addAction("ACTION_SHOWING_SHOW_KEYBROAD");
        broadcastReceiver.register();
    }

    /**
     * On finger down it asks for the keyboard and marks the switch icon unselected, which onClick
     * reads as keyboard mode, so the next switch tap opens emoji.
     */
    final boolean onEditTouch(View v, MotionEvent event) {
        Logger.d((Object) ("edtTheliveCommenting_onTouch" + event.getAction()));
        // Returning false lets the EditText still handle the touch itself, including cursor
        // placement.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showKeyboard();
            switchIcon.setSelected(false);
            performClick();
        }
        return false;
    }

    /**
     * Back callback from commentEditText: tells the host the board is hiding, but only while
     * isInputActive reports active input.
     */
    final void onCommentClicked(EditText et) {
        if (inputBoardListener != null && isInputActive()) {
            inputBoardListener.onBoardHiding();
        }
    }

    /**
     * Sends on the IME send action or on an Enter key event and consumes it; any other action
     * returns false so the editor's default handling still runs.
     */
    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The event is null for plain IME actions.
        if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            handled = true;
        }

        if (handled) {
            sendComment();
            return true;
        }
        return false;
    }

    /**
     * Price label for the color danmu row. With useConfigPrice true it uses
     * danmuColorConfig.data.price, or a fixed fallback of 10 while no config has arrived; with
     * false it shows the fixed price of 1.
     */
    final void updatePriceText(boolean useConfigPrice) {
        if (useConfigPrice) {
            if (danmuColorConfig == null) {
                danmuPriceText.setText("10牛币/条");
            } else {
                danmuPriceText.setText(danmuColorConfig.data.price + "牛币/条");
            }
        } else {
            danmuPriceText.setText("1牛币/条");
        }
    }

    /**
     * Runs once after the first layout pass, through post. It finds the activity's content root,
     * records the bottom bar's current screen position in a two-int array, and installs a global
     * layout listener that compares later positions against it; it returns without a listener when
     * the content root has no child.
     */
    final void observeKeyboardLayout(FragmentActivity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        final View rootView = contentView.getChildAt(0);
        if (rootView == null) return;

        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (observer == null) return;

        final int screenHeight = ScreenUtils.getScreenHeight();

        final int[] point = new int[2];
        bottomLayout.getLocationOnScreen(point);
        keyboardRootView = rootView;
        // The lambda captures point, so each call compares against the y stored by the previous
        // change rather than the first one.
        keyboardLayoutListener = () -> onKeyboardLayoutChanged(point, screenHeight, rootView);
        observer.addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Infers keyboard state from the bottom bar's screen y. It returns when the view is hidden or
     * y is unchanged, otherwise stores the new y. The keyboard counts as shown when the bar's top
     * lies more than 128dp above the screen bottom: with a 2000px screen at density 3 the
     * threshold is 384px, so y 1200 leaves 800px and counts as shown, while y 1850 leaves 150px
     * and counts as hidden.
     */
    final void onKeyboardLayoutChanged(int[] point, int screenHeight, View rootView) {
        int[] temp = new int[2];
        bottomLayout.getLocationOnScreen(temp);
        if (!isShown() || point[1] == temp[1]) {
            return;
        }
        point[1] = temp[1];
        float softKeyboardMinHeight = DensityUtilsAliases.dipToPx(BaseApplication.getContext(), 128.0F);
        boolean isKeyboardShown = (float) (screenHeight - temp[1]) > softKeyboardMinHeight;
        if (isKeyboardShown) {
            this.keyboardShown = true;
            if (this.keyBoardListener != null) {
                keyBoardListener.onKeyBoardChanged(true);
            }

            updateLayoutForKeyboard(true);

            ViewGroup.LayoutParams emojiParams = emojiContainer.getLayoutParams();
            ViewGroup.LayoutParams medalParams = medalContainer.getLayoutParams();

            // Re-measures only when the stored height differs from the emoji container's height;
            // otherwise the stored value is simply applied to both containers.
            if (keyboardHeight != emojiParams.height) {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // Height is screen height minus the visible frame height minus the status bar,
                // e.g. 2000 - 1150 - 75 = 775px. Only a positive result is saved and applied to
                // both containers; zero or less leaves the containers as they were.
                keyboardHeight = screenHeight - (rect.bottom - rect.top) - StatusBarUtil.getStatusBarHeight();
                // 键盘高度有效时才保存并应用
                if (keyboardHeight > 0) {
                    PreferenceHelper.getInstance().putInt("keyboard_height", keyboardHeight);
                    emojiParams.height = keyboardHeight;
                    medalParams.height = keyboardHeight;
                    emojiContainer.setLayoutParams(emojiParams);
                    medalContainer.setLayoutParams(medalParams);
                }
            } else {
                emojiParams.height = keyboardHeight;
                medalParams.height = keyboardHeight;
                emojiContainer.setLayoutParams(emojiParams);
                medalContainer.setLayoutParams(medalParams);
            }

            if (inputBoardListener != null) {
                inputBoardListener.onBoardShown();
            }
        } else {
            this.keyboardShown = false;
            if (this.keyBoardListener != null) {
                keyBoardListener.onKeyBoardChanged(false);
            }

            // Focus is captured before updateLayoutForKeyboard(false) clears it, so onBoardHidden
            // is skipped when the box was focused as the keyboard closed.
            boolean inputFocused = commentEditText.hasFocus();
            updateLayoutForKeyboard(false);

            if (inputBoardListener != null && !inputFocused) {
                inputBoardListener.onBoardHidden();
            }
        }
    }

    final void onCommentFocusChange(View v, boolean hasFocus) {
        if (v == commentEditText && commentEditText.isShown() && inputBoardListener != null && hasFocus) {
            inputBoardListener.onInputFocused();
        }
    }

    /**
     * Reads the switch_business preference flag.
     */
    private boolean isSwitchBusinessOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3950, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PreferenceHelper.getInstance().getBoolean("switch_business");
    }

    private int getMallVisibility() {
        return !noMall && this.switchBusinessOn ? VISIBLE : GONE;
    }

    /**
     * Also run from initViews; selectNobleDanmu repeats the login, verification and weight checks
     * before switching.
     */
    public void updateDanmuMode() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (UserInfoCache.isNobleWeightOver300()) {
            selectNobleDanmu();
        } else {
            selectNormalDanmu();
        }
    }

    public void setOnInputBoardChangeListener(InputBoardListener inputBoardListener) {
        this.inputBoardListener = inputBoardListener;
    }

    /**
     * Hides the keyboard and panels first, then applies trumpet checks, validates the text and
     * sends. Area trumpets (type 2) need zone data and a non-zero zone amount; all-area trumpets
     * (type 1) need world data, noble weight over 500 and a non-zero world amount. A missing count
     * returns silently and an empty one opens trumpetDialog; in both cases nothing is sent and the
     * text stays in the box.
     */
    private void sendComment() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dismissInput(true);
        this.hideEmojiPanel();
        this.hideMedalPanel();
        BroadcastHelper.sendAction("BROAD_LIVE_HIED_KEYBOAD");
        AnalyticsClient.getInstance().trackEvent(629);
        if (sendDanmuType == DanmuType.TRUMPET) {
            if (getTrumpetType() == 2) {
                if (this.trumpetCount == null || this.trumpetCount.zone == null) {
                    return;
                }

                if (this.trumpetCount.zone.amount == 0) {
                    // Each dialog is given uid, nickname and number from anchorInfo, each of them
                    // an empty string when anchorInfo is null.
                    String uid = "";
                    if (anchorInfo == null) {
                        uid = "";
                    } else {
                        uid = anchorInfo.uid + "";
                    }

                    String nickname = "";
                    if (anchorInfo == null) {
                        nickname = "";
                    } else {
                        nickname = anchorInfo.nickname;
                    }

                    String no = "";
                    if (anchorInfo == null) {
                        no = "";
                    } else {
                        no = anchorInfo.no;
                    }
                    if (trumpetDialog == null) {
                        trumpetDialog = new NobleGuideDialog(getContext(), uid, nickname, no);
                    }
                    trumpetDialog.updateView(3, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status);
                    trumpetDialog.show();
                    return;
                }
            } else if (getTrumpetType() == 1) {
                if (trumpetCount == null || trumpetCount.world == null) {
                    return;
                }
                /**
                 * 不能使用全区喇叭时提示去购买
                 */
                if (!UserInfoCache.isNobleWeightOver500()) {
                    dismissInput(true);
                    hideEmojiPanel();
                    String uid = "";
                    if (anchorInfo == null) {
                        uid = "";
                    } else {
                        uid = anchorInfo.uid + "";
                    }

                    String nickname = "";
                    if (anchorInfo == null) {
                        nickname = "";
                    } else {
                        nickname = anchorInfo.nickname;
                    }

                    String no = "";
                    if (anchorInfo == null) {
                        no = "";
                    } else {
                        no = anchorInfo.no;
                    }

                    if (trumpetDialog == null) {
                        trumpetDialog = new NobleGuideDialog(getContext(), uid, nickname, no);
                    }
                    trumpetDialog.updateView(4, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status);
                    trumpetDialog.show();
                    return;
                }
                if (this.trumpetCount.world.amount == 0) {
                    String uid = "";
                    if (anchorInfo == null) {
                        uid = "";
                    } else {
                        uid = anchorInfo.uid + "";
                    }

                    String nickname = "";
                    if (anchorInfo == null) {
                        nickname = "";
                    } else {
                        nickname = anchorInfo.nickname;
                    }

                    String no = "";
                    if (anchorInfo == null) {
                        no = "";
                    } else {
                        no = anchorInfo.no;
                    }

                    if (trumpetDialog == null) {
                        trumpetDialog = new NobleGuideDialog(getContext(), uid, nickname, no);
                    }
                    trumpetDialog.updateView(4, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status);
                    trumpetDialog.show();
                    return;
                }
            }
        }
        // The text is trimmed, so whitespace-only input counts as empty and shows the empty-input
        // toast.
        final String comment = commentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) {
            // Not logged in: the login route opens and the text stays for a later send.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            Intent sendCommentIntent = new Intent("BROAD_LIVE_SEND_COMMENT");
            sendCommentIntent.putExtra("live_comment", comment);
            if (sendDanmuType == DanmuType.TRUMPET) { // 喇叭
                // Trumpet sends type 3 and noble sends type 2 only while noble status is enabled;
                // in the expired or suspended branches a toast is shown and the intent still goes
                // out without INTENT_DANMU_TYPE.
                if (UserInfoCache.isNobleEnabled()) {
                    sendCommentIntent.putExtra("INTENT_DANMU_TYPE", 3);
                } else if (UserInfoCache.isNobleExpired()) {
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                } else if (UserInfoCache.isNobleSuspended()) {
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                }
            } else if (sendDanmuType == DanmuType.NOBLE) { //贵族弹幕
                if (UserInfoCache.isNobleEnabled()) {
                    sendCommentIntent.putExtra("INTENT_DANMU_TYPE", 2);
                } else if (UserInfoCache.isNobleExpired()) {
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                } else if (UserInfoCache.isNobleSuspended()) {
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                }
            } else {
                // Outside trumpet and noble, the normal icon decides: selected sends type 0,
                // otherwise type 1 with textAttribute attached.
                if (danmuNormalIcon.isSelected()) {
                    sendCommentIntent.putExtra("INTENT_DANMU_TYPE", 0);
                } else {
                    sendCommentIntent.putExtra("INTENT_DANMU_TYPE", 1);
                    sendCommentIntent.putExtra("INTENT_TEXT_ATTRIBE", textAttribute);
                }
            }
            // The mention is read from the edit text's tag, which setAtUser sets together with
            // atUser.
            User atUser = (User) commentEditText.getTag();

            if (atUser != null) {
                sendCommentIntent.putExtra("intent_chat_at_user", atUser);
            }

            // This room id comes from anchorInfo, not from the roomId field set by setRoomId; it
            // is empty when anchorInfo or its room is null.
            String roomId = anchorInfo != null && anchorInfo.room != null ? anchorInfo.room.roomId + "" : "";
            // In the room whose id is 2333, repeats are refused only in normal mode and each sent
            // text stays remembered for 30 seconds; in every other room repeats are refused in all
            // modes except trumpet, for 3 seconds. In both cases every sent text is recorded,
            // trumpet included.
            if (TextUtils.equals(roomId, "2333")) {
                if (sendDanmuType == DanmuType.NORMAL && sentContents.contains(comment)) {
                    ToastUtils.show("请不要重复发言");
                    return;
                }
                // 30秒后移除已发送的消息
                handler.postDelayed(() -> removeSentContent(comment), 30000L);
            } else {
                // 判断是不是3S内已经发过,喇叭不判断
                if (sendDanmuType != DanmuType.TRUMPET) {
                    Log.d("soulnq", "List content:" + sentContents.toString());
                    Log.d("soulnq", "sendContent:" + comment);
                    // Example outside that room: sending hi twice one second apart, the first adds
                    // hi and schedules its removal at 3 seconds; the second finds it in
                    // sentContents, shows the toast and returns, leaving the text in the box.
                    if (sentContents.contains(comment)) {
                        ToastUtils.show("3秒内请不要重复发言");
                        return;
                    }
                }
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4006, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Log.d("soulnq", "remove content:" + comment);
                        sentContents.remove(comment);
                    }
                }, 3000L);
            }
            Log.d("soulnq", "add content:" + comment);
            // Trumpet texts are added without the duplicate check, so the list can hold the same
            // text twice; each timed task removes one copy.
            sentContents.add(comment);
            BroadcastHelper.sendIntent(sendCommentIntent);
            // Clearing the text fires afterTextChanged, and the tag and atUser are reset so the
            // mention does not carry into the next message.
            this.commentEditText.setText("");
            this.commentEditText.setTag(null);
            this.atUser = null;
        } else {
            ToastUtils.show(this.getContext(), "输入为空");
        }

    }


    /**
     * Target of the 30-second task; List.remove drops only the first matching entry.
     */
    final void removeSentContent(String content) {
        sentContents.remove(content);
    }

    public void setOnClickMallListener(OnClickListener listener) {
        mallClickListener = listener;
    }

    /**
     * Dispatches by view id. Color, trumpet and noble modes require login and, when RoomAppConfig
     * reports the share panel shown, the user's auth flag, otherwise mobile verification starts.
     * Trumpet needs noble weight over 200 and all-area over 500, otherwise trumpetDialog opens in
     * its matching mode.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3953, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_thelive_gift) {
            showGiftBag();
            EventBus.getDefault().post(new BarrageToggle(true));
            AnalyticsClient.getInstance().trackEvent(630);
        } else if (id == R.id.iv_mall) {
            if (mallClickListener != null) {
                mallClickListener.onClick(v);
            }
        } else if (id == R.id.rl_danmu_setting || id == R.id.rl_color_danmu) {
            // 底部弹幕图标、颜色图标：不处理
        } else if (id == R.id.send_danmu) { // 发送按钮
            sendComment();
        } else if (id == R.id.iv_switch) { // 表情切换按钮
            if (medalEmojiClickListener != null) {
                medalEmojiClickListener.onIconClick();
            }
            // Selected means the emoji panel is up, so a tap returns to the keyboard; unselected
            // opens emoji. The flag flips after either action.
            if (switchIcon.isSelected()) {
                showKeyboard();
            } else {
                showEmojiPanel();
            }
            // 切换表情和键盘的显示
            switchIcon.setSelected(!switchIcon.isSelected());
        } else if (id == R.id.iv_danmu_normal) { // 普通弹幕
            selectNormalDanmu();
        } else if (id == R.id.iv_danmu_color) { // 彩色弹幕
            // 需要登录
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            // A share-panel configuration plus a missing auth flag starts mobile verification with
            // the host activity, which must be an Activity, and leaves the mode unchanged.
            if (RoomAppConfig.getInstance().isSharePanelShown()) {
                if (!UserInfoCache.currentUserHasAuthFlag1()) {
                    LoginVerifyService verifyService = (LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation();
                    verifyService.startVerify((Activity) getContext());
                    return;
                }
            }

            topRoot.setVisibility(VISIBLE);
            colorDanmuLayout.setVisibility(VISIBLE);
            danmuAreaLayout.setVisibility(GONE);

            setItemSelected(danmuColorIcon);
            setDes(1);
            sendDanmuType = DanmuType.COLOR;
            // Replays a click on the adapter's current selection, if any, so its selection
            // handling runs again after the mode change.
            if (colorDanmuAdapter.getSelectedView() != null) {
                colorDanmuAdapter.getSelectedView().performClick();
            }
            AnalyticsClient.getInstance().trackEvent(626);
        } else if (id == R.id.iv_danmu_trumpet) { // 喇叭弹幕
            // 需要登录
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            if (RoomAppConfig.getInstance().isSharePanelShown()) {
                if (!UserInfoCache.currentUserHasAuthFlag1()) {
                    LoginVerifyService verifyService = (LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation();
                    verifyService.startVerify((Activity) getContext());
                    return;
                }
            }

            if (!UserInfoCache.isNobleWeightOver200()) {
                dismissInput(true);
                hideEmojiPanel();
                String uid = "";
                if (anchorInfo == null) {
                    uid = "";
                } else {
                    uid = (anchorInfo.uid + "");
                }

                String nickname = "";
                if (anchorInfo == null) {
                    nickname = "";
                } else {
                    nickname = anchorInfo.nickname;
                }

                String no = "";
                if (anchorInfo == null) {
                    no = "";
                } else {
                    no = anchorInfo.no;
                }

                if (trumpetDialog == null) {
                    trumpetDialog = new NobleGuideDialog(getContext(), uid, nickname, no);
                }
                trumpetDialog.updateView(1, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status);
                trumpetDialog.show();
                return;
            }
            // topRoot shows the area row instead of the color row while trumpet is selected;
            // restoreSelectedPanel repeats this when the keyboard reopens.
            topRoot.setVisibility(VISIBLE);
            colorDanmuLayout.setVisibility(GONE);
            danmuAreaLayout.setVisibility(VISIBLE);

            setItemSelected(danmuTrumpetIcon);
            setDes(2);
            sendDanmuType = DanmuType.TRUMPET;

            // This view registers for this action itself, and its onReceive handles the TRUMPET
            // type by setting the trumpet hint and text colors.
            Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
            intent.putExtra("intent_send_danmu_type", DanmuType.TRUMPET);
            BroadcastHelper.sendIntent(intent);
        } else if (id == R.id.iv_danmu_noble) { // 贵族弹幕
            selectNobleDanmu();
        } else if (id == R.id.tv_medal) { // 粉丝勋章icon
            if(UserInfoCache.isLoggedIn()) {
                // The medal list is loaded only when the medal panel is not already open, so a tap
                // while it is visible does not reload it.
                if (medalContainer.getVisibility() != VISIBLE) {
                    medalFragment.getPresenter().loadMedalList();
                }
                if (medalEmojiClickListener != null) {
                    medalEmojiClickListener.onIconClick();
                }
                dismissInput(true);
                hideEmojiPanel();
                showMedalPanel();
            } else {
                ARouter.getInstance().build("/login/on").navigation();
            }
        } else if (id == R.id.tv_select_area) { // 分区可见
            selectAreaText.setSelected(true);
            selectAllAreaText.setSelected(false);
            desText.setText("分区喇叭");
        } else if (id == R.id.tv_select_all_area) { // 全区可见
            // All-area visibility needs noble weight over 500; otherwise the area selection stays
            // as it was and the guide dialog opens.
            if (!UserInfoCache.isNobleWeightOver500()) {
                dismissInput(true);
                hideEmojiPanel();
                String uid = "";
                if (anchorInfo == null) {
                    uid = "";
                } else {
                    uid = anchorInfo.uid + "";
                }

                String nickname = "";
                if (anchorInfo == null) {
                    nickname = "";
                } else {
                    nickname = anchorInfo.nickname;
                }

                String no = "";
                if (anchorInfo == null) {
                    no = "";
                } else {
                    no = anchorInfo.no;
                }

                if (trumpetDialog == null) {
                    trumpetDialog = new NobleGuideDialog(getContext(), uid, nickname, no);
                }
                trumpetDialog.updateView(4, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status);
                trumpetDialog.show();
                return;
            }
            selectAllAreaText.setSelected(true);
            selectAreaText.setSelected(false);
            desText.setText("全区喇叭");
        } else if (id == R.id.iv_red_packet_create) {
            // Red-packet and first-charge taps are handed to EventBus subscribers; the
            // first-charge event carries 1.
            EventBus.getDefault().post(new RedPacketCreateEvent());
        } else if (id == R.id.iv_firstcharge_entrance) {
            EventBus.getDefault().post(new FirstChargeEvent(1));
        }

    }

    /**
     * 切换到普通弹幕模式
     */
    private void selectNormalDanmu() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        topRoot.setVisibility(GONE);

        setItemSelected(danmuNormalIcon);
        setDes(0);
        sendDanmuType = DanmuType.NORMAL;
        commentEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_black6));
        commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
        textAttribute = null;

        // The broadcast carries a null text_attribe and no intent_send_danmu_type, so onReceive
        // reads -1, finds no attribute and takes its reset-to-normal branch.
        Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
        intent.putExtra("text_attribe", textAttribute);
        BroadcastHelper.sendIntent(intent);
        AnalyticsClient.getInstance().trackEvent(627);
    }

    /**
     * 切换到贵族弹幕模式
     */
    public void selectNobleDanmu() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same login and verification checks as the color and trumpet icons; noble mode also needs
        // noble weight over 300, otherwise trumpetDialog opens in its noble mode.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        if (RoomAppConfig.getInstance().isSharePanelShown()) {
            if (!UserInfoCache.currentUserHasAuthFlag1()) {
                LoginVerifyService verifyService = (LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation();
                verifyService.startVerify((Activity) getContext());
                return;
            }
        }

        if (!UserInfoCache.isNobleWeightOver300()) {
            dismissInput(true);
            hideEmojiPanel();
            String uid = "";
            if (anchorInfo == null) {
                uid = "";
            } else {
                uid = anchorInfo.uid + "";
            }

            String nickname = "";
            if (anchorInfo == null) {
                nickname = "";
            } else {
                nickname = anchorInfo.nickname;
            }

            String no = "";
            if (anchorInfo == null) {
                no = "";
            } else {
                no = anchorInfo.no;
            }

            if (trumpetDialog == null) {
                trumpetDialog = new NobleGuideDialog(getContext(), uid, nickname, no);
            }
            trumpetDialog.updateView(2, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status);
            trumpetDialog.show();
            return;
        }
        topRoot.setVisibility(GONE);

        setItemSelected(danmuNobleIcon);
        setDes(3);
        sendDanmuType = DanmuType.NOBLE;

        // Broadcasts NOBLE so that onReceive switches the hint and text colors.
        Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
        intent.putExtra("intent_send_danmu_type", DanmuType.NOBLE);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * Keeps exactly one of the four mode icons selected; sendComment, restoreSelectedPanel and the
     * color branch of onClick read these selection states.
     */
    private void setItemSelected(ImageView icon) {
        if (PatchProxy.proxy(new Object[]{icon}, this, patchRedirect, false, 3956, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        danmuNormalIcon.setSelected(false);
        danmuColorIcon.setSelected(false);
        danmuTrumpetIcon.setSelected(false);
        danmuNobleIcon.setSelected(false);
        icon.setSelected(true);
    }


    /**
     * Updates the label under the mode icons: 0 shows the normal text, 1 shows the color card
     * counter instead of text, 2 the area trumpet text, 3 the noble text; any other state leaves
     * both views as they were.
     */
    private void setDes(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, patchRedirect, false, 3957, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case SendBarrageView.DEFAULT_STATE:
                numberCardLayout.setVisibility(GONE);
                desText.setVisibility(VISIBLE);
                desText.setText("普通弹幕");
                break;
            case 1:
                numberCardLayout.setVisibility(VISIBLE);
                desText.setVisibility(GONE);
                break;
            case 2:
                numberCardLayout.setVisibility(GONE);
                desText.setVisibility(VISIBLE);
                desText.setText("分区喇叭");
                break;
            case 3:
                numberCardLayout.setVisibility(GONE);
                desText.setVisibility(VISIBLE);
                desText.setText("贵族弹幕");
                break;
            default:
                break;
        }
    }

    /**
     * Handles the six registered actions: a top-area click closes panels, emoji-send sends when
     * category is 0, name clicks start an @-mention, long presses copy a message into the box,
     * color selection updates mode and colors, and the show-keyboard action opens the keyboard in
     * keyboard mode.
     */
    @Override
    public void onReceive(String action, Intent data) {
        if (PatchProxy.proxy(new Object[]{action, data}, this, patchRedirect, false, 3958, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        NewUser item;
        int danmuType;
        switch (action) {
            case "ACTION_HOR_LIVE_VER_CLICK_TOP":
                closePanels();
                break;
            case "ACTION_HOR_LIVE_VER_EMOJI_SEND":
                if (category == 0) {
                    sendComment();
                }
                break;
            case "BROAD_CLICK_NAME":
                // A missing or wrongly typed extra throws inside the try and is only logged,
                // leaving the box unchanged.
                try {
                    item = (NewUser) data.getSerializableExtra("click_up_keyboard");
                    setAtUser(new User(item.uid, item.nickname));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "BROAD_LONG_CLICK_CONTENT":
                String content = data.getStringExtra("long_up_keyboard");
                setCommentText(content);
                break;
            case "ACTION_DANMU_COLOR_SELECTED":
                // -1 when the sender sets no type, as selectNormalDanmu does; such intents fall to
                // the last branch.
                danmuType = data.getIntExtra("intent_send_danmu_type", -1);
                textAttribute = (TextAttribe) data.getSerializableExtra("text_attribe");
                if (danmuType == DanmuType.TRUMPET) {
                    commentEditText.setHint("输入喇叭内容，最多20字");
                    commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textview_title_default));
                    commentEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
                } else if (danmuType == DanmuType.NOBLE) {
                    commentEditText.setHint("贵族弹幕，与众不同");
                    commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textview_title_default));
                    commentEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
                } else {
                    commentEditText.setHint("和主播说点什么...");
                    // A TextAttribe with a color switches to color mode: text and hint take that
                    // color, the adapter selects it, and the color row and card counter show.
                    // Without any TextAttribe the view resets to normal mode and hides the top
                    // row.
                    if (textAttribute != null) {
                        if (textAttribute.color != null) {
                            commentEditText.setTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribute.color)));
                            commentEditText.setHintTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribute.color)));
                            colorDanmuAdapter.selectColor(textAttribute.color);
                            sendDanmuType = DanmuType.COLOR;
                            setItemSelected(danmuColorIcon);
                            colorDanmuLayout.setVisibility(VISIBLE);
                            setDes(1);
                        } else {
                            commentEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
                            commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                            colorDanmuAdapter.selectColor(0);
                            sendDanmuType = DanmuType.NORMAL;
                            setItemSelected(danmuColorIcon);
                            colorDanmuLayout.setVisibility(VISIBLE);
                        }
                    } else {
                        commentEditText.setTextColor(Color.parseColor("#FF4C4C4C"));
                        commentEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                        colorDanmuAdapter.selectColor(0);
                        sendDanmuType = DanmuType.NORMAL;
                        setItemSelected(danmuNormalIcon);
                        topRoot.setVisibility(GONE);
                        colorDanmuLayout.setVisibility(GONE);
                        setDes(0);
                    }
                }
                break;
            case "ACTION_SHOWING_SHOW_KEYBROAD":
                this.showKeyboard();
                this.switchIcon.setSelected(false);
                break;
        }
    }

    /**
     * True only while the gift bag is on screen; emoji and medal panels are not counted.
     */
    public boolean isPanelShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3959, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return giftBagView != null && giftBagView.isShown();
    }

    /**
     * Closes the gift bag, restoring the barrage row and notifying the host, then hides the medal
     * and emoji panels and the keyboard and returns the switch icon to keyboard mode.
     */
    public void closePanels() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (giftBagView.getVisibility() == VISIBLE) {
            giftBagView.setVisibility(GONE);
            barrageLayout.setVisibility(VISIBLE);
            if (giftBagLayoutListener != null) {
                giftBagLayoutListener.onGiftBagLayoutChanged(false);
            }
        }
        hideMedalPanel();
        hideEmojiPanel();
        dismissInput(true);
        switchIcon.setSelected(false);
    }


    /**
     * The gift bag appears 200 ms later through showPanelTask, after the keyboard and emoji panel
     * have been dismissed; the host is told at once.
     */
    public void showGiftBag() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideEmojiPanel();
        dismissInput(true);
        switchIcon.setSelected(false);
        postDelayed(showPanelTask, 200L);
        if (giftBagLayoutListener != null) {
            giftBagLayoutListener.onGiftBagLayoutChanged(true);
        }
    }

    private void setAtUser(User atUser) {
        if (PatchProxy.proxy(new Object[]{atUser}, this, patchRedirect, false, 3962, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }

        if (category == 1) {
            return;
        }

        // 设置输入框内容为@某人
        this.atUser = atUser;
        final String ref = "@" + atUser.nickname + " ";
        commentEditText.setTag(atUser);
        commentEditText.setText(ref);

        commentEditText.setSelection(ref.length());

        showKeyboard();
    }

    /**
     * Copies long-pressed content into the box with the cursor at the end and opens the keyboard;
     * null content does nothing, and any exception is only logged.
     */
    private void setCommentText(String content) {
        if(PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, 3963, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content != null) {
            try {
                commentEditText.setText(content);
                String text = this.commentEditText.getText().toString();
                commentEditText.setSelection(text.length());
                showKeyboard();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Closes all panels first; VISIBLE shows the view, and any other value, INVISIBLE included,
     * removes it with GONE.
     */
    public void setBarrageVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, patchRedirect, false, 3964, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        closePanels();
        if (visibility == VISIBLE) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The /DEL marker from the emoji page becomes a single soft-keyboard DEL key-down dispatched
     * to the box, so it deletes as backspace would; any other string is appended at the end of the
     * text.
     */
    @Override
    public void emojiSelect(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 3965, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("/DEL".equals(str)) {
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            commentEditText.dispatchKeyEvent(event);
        } else {
            commentEditText.append(str);
        }
    }

    /**
     * Hides the soft keyboard. With hideKeyboard true it also moves focus from the box to this
     * view; showEmojiPanel and showMedalPanel pass false so the box keeps focus. The host hears
     * onBoardHiding only while input is active.
     */
    private void dismissInput(boolean hideKeyboard) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hideKeyboard ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3966, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (this.inputBoardListener != null && isInputActive()) {
            this.inputBoardListener.onBoardHiding();
        }

        KeyboardUtils.hideSoftInput(commentEditText);
        if (hideKeyboard) {
            commentEditText.clearFocus();
            requestFocus();
        }

    }

    /**
     * Focus and keyboard are requested 200 ms later on the handler, while open emoji or medal
     * panels are hidden after 300 ms through view posts; showEmojiPanel and showMedalPanel cancel
     * those posts, so switching back quickly leaves the new panel open.
     */
    private void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3967, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        handler.postDelayed(this::requestCommentFocus, 200);
        AnalyticsClient.getInstance().trackEvent(625);
        if (emojiContainer.isShown()) {
            postDelayed(emojiHideTask, 300);
        }
        if (medalContainer.isShown()) {
            postDelayed(medalHideTask, 300);
        }
    }

    /**
     * Runs from showKeyboard's delay; focus comes first because the soft input is shown for the
     * focused box.
     */
    final void requestCommentFocus() {
        commentEditText.requestFocus();
        KeyboardUtils.showSoftInput(commentEditText);
    }

    /**
     * Kept as fields so the same Runnable instance can be posted and later cancelled with
     * removeCallbacks.
     */
    private Runnable emojiHideTask = this::onEmojiHide;
    private Runnable medalHideTask = this::onMedalHide;
    // 隐藏表情
    private void hideEmojiPanel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3968, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Restores ADJUST_RESIZE so the window resizes for the keyboard again; the show methods
        // switch to ADJUST_NOTHING while a panel sits in the keyboard's place.
        WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(attrs);

        if (emojiContainer.isShown()) {
            // Hide callbacks fire around the removal only when the keyboard is down; with the
            // keyboard up the board area is still occupied.
            if (inputBoardListener != null && !keyboardShown) {
                inputBoardListener.onBoardHiding();
            }
            this.emojiContainer.setVisibility(GONE);
            if (inputBoardListener != null && !keyboardShown) {
                inputBoardListener.onBoardHidden();
            }
        }
    }

    /**
     * Posted by showGiftBag and removed on detach; exceptions while showing or refreshing are
     * swallowed.
     */
    private Runnable showPanelTask = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4003, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                giftBagView.setVisibility(VISIBLE);
                barrageLayout.setVisibility(GONE);
                giftBagView.refreshPages();   //刷新数据

            } catch (Exception e) {

            }
        }
    };

    /**
     * Cancels a pending emoji hide, closes the medal panel and the keyboard without clearing
     * focus, pins the window with ADJUST_NOTHING, shows the emoji container at keyboardHeight,
     * then reports onBoardShown.
     */
    private void showEmojiPanel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(624);
        this.removeCallbacks(emojiHideTask);
        this.hideMedalPanel();
        if (this.keyboardShown) {
            this.dismissInput(false);
        }

        WindowManager.LayoutParams attrs = ((Activity) this.getContext()).getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) this.getContext()).getWindow().setAttributes(attrs);

        emojiContainer.setVisibility(VISIBLE);
        if (inputBoardListener != null) {
            inputBoardListener.onBoardShown();
        }
    }

    /**
     * Mirrors hideEmojiPanel for the medal container.
     */
    private void hideMedalPanel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3970, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(attrs);

        if (medalContainer.isShown()) {
            if (inputBoardListener != null && !keyboardShown) {
                inputBoardListener.onBoardHiding();
            }
            this.medalContainer.setVisibility(GONE);
            if (inputBoardListener != null && !keyboardShown) {
                inputBoardListener.onBoardHidden();
            }
        }
    }

    /**
     * Like showEmojiPanel but for medals; the emoji container is hidden directly, without
     * hideEmojiPanel's callbacks or soft input reset.
     */
    private void showMedalPanel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3971, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.removeCallbacks(medalHideTask);
        if (this.emojiContainer.isShown()) {
            this.emojiContainer.setVisibility(GONE);
        }
        if (this.keyboardShown) {
            this.dismissInput(false);
        }

        WindowManager.LayoutParams attrs = ((Activity) this.getContext()).getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) this.getContext()).getWindow().setAttributes(attrs);

        this.medalContainer.setVisibility(VISIBLE);
        if (inputBoardListener != null) {
            inputBoardListener.onBoardShown();
        }
    }

    /**
     * Closes at most one layer and reports whether it did: an open gift bag or medal panel
     * triggers closePanels, an open emoji panel only hides itself; false when none is visible.
     */
    public boolean closePanelIfOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3972, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.giftBagView.getVisibility() == VISIBLE) {
            closePanels();
            return true;
        }
        if (this.medalContainer.getVisibility() == VISIBLE) {
            closePanels();
            return true;
        }
        if (this.emojiContainer.getVisibility() == VISIBLE) {
            hideEmojiPanel();
            return true;
        }
        return false;
    }

    /**
     * Only forwards to LinearLayout after the redirect guard.
     */
    @Override
    public void onViewAdded(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, patchRedirect, false, 3973, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewAdded(child);
    }

    /**
     * Rearranges the bottom bar. With the keyboard up, the switch icon moves right, the side icons
     * hide, the medal button shows and the comment box spans from medal to switch, then
     * restoreSelectedPanel re-shows the color or trumpet row. With it down, focus leaves the box,
     * the switch moves left and the box spans from switch to layout_1.
     */
    private void updateLayoutForKeyboard(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3974, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (show) {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(49), DensityUtils.dp2px(49));
            llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.switchIcon.setLayoutParams(llp);
            this.switchIcon.setVisibility(VISIBLE);

            this.bottomLayout.setVisibility(VISIBLE);
            this.giftIcon.setVisibility(GONE);
            this.mallIcon.setVisibility(GONE);
            this.redPacketIcon.setVisibility(GONE);
            this.firstChargeIcon.setVisibility(GONE);
            this.medalText.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams llp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(34));
            llp1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_medal);
            llp1.addRule(RelativeLayout.LEFT_OF, R.id.iv_switch);
            llp1.addRule(RelativeLayout.CENTER_VERTICAL);
            this.commentLayout.setLayoutParams(llp1);
            this.danmuSettingLayout.setVisibility(VISIBLE);
            this.topRoot.setVisibility(GONE);

            restoreSelectedPanel();

        } else {
            this.commentEditText.clearFocus();
            this.requestFocus();

            // The switch icon gets its own params aligned to the parent's left.
            RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(49), DensityUtils.dp2px(49));
            slp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            this.switchIcon.setLayoutParams(slp);
            this.mallIcon.setVisibility(this.getMallVisibility());
            // Gift, red-packet and first-charge icons return only for category 0 without noGift;
            // otherwise only the gift icon is set hidden, and red packet and first charge keep
            // their current visibility.
            if (this.category == 0 && !noGift) {
                this.giftIcon.setVisibility(VISIBLE);
                this.redPacketIcon.setVisibility(firstChargeVisible ? GONE : RedPacketCache.getVisibility());
                this.firstChargeIcon.setVisibility(firstChargeVisible ? VISIBLE : GONE);
            } else {
                this.giftIcon.setVisibility(GONE);
            }
            this.medalText.setVisibility(GONE);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(34));
            llp.addRule(RelativeLayout.RIGHT_OF, R.id.iv_switch);
            llp.addRule(RelativeLayout.LEFT_OF, R.id.layout_1);
            llp.addRule(RelativeLayout.CENTER_VERTICAL);
            this.commentLayout.setLayoutParams(llp);
            this.danmuSettingLayout.setVisibility(GONE);
            this.topRoot.setVisibility(GONE);

        }
    }

    /**
     * Color selection shows the color row and trumpet the area row; with normal or noble selected,
     * topRoot stays hidden as updateLayoutForKeyboard left it.
     */
    private void restoreSelectedPanel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3975, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.danmuColorIcon.isSelected()) {
            this.topRoot.setVisibility(VISIBLE);
            this.colorDanmuLayout.setVisibility(VISIBLE);
            this.danmuAreaLayout.setVisibility(GONE);
        }

        if (this.danmuTrumpetIcon.isSelected()) {
            this.topRoot.setVisibility(VISIBLE);
            this.colorDanmuLayout.setVisibility(GONE);
            this.danmuAreaLayout.setVisibility(VISIBLE);
        }
    }

    public void setOnKeyBoardListener(KeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    public void setOnGiftBagLayoutListener(GiftBagLayoutListener listener) {
        this.giftBagLayoutListener = listener;
    }


    /**
     * Switches between the first-charge and red-packet icons, which never show together here, and
     * passes the flag on to the gift bag.
     */
    public void setFirstChargeVisiable(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visiable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3976, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.firstChargeVisible = visiable;
        if (this.firstChargeVisible) {
            this.firstChargeIcon.setVisibility(VISIBLE);
            this.redPacketIcon.setVisibility(GONE);
        } else {
            this.firstChargeIcon.setVisibility(GONE);
            this.redPacketIcon.setVisibility(RedPacketCache.getVisibility());
        }
        this.giftBagView.setFirstChargeVisiable(this.firstChargeVisible);
    }


    /**
     * Stores the config even when null. With data present it shows the configured price and the
     * user's card amount, hiding the counter when that amount is 0 until setDes(1) shows it again,
     * then hands config and category to the adapter.
     */
    public void setDanmuColorConfig(DanmuColorConfigModel danmuColorConfig) {
        if (PatchProxy.proxy(new Object[]{danmuColorConfig}, this, patchRedirect, false, 3977, new Class[]{DanmuColorConfigModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.danmuColorConfig = danmuColorConfig;
        if (this.danmuColorConfig == null) {
            return;
        }
        if (danmuColorConfig.data == null) {
            return;
        }

        danmuPriceText.setText(danmuColorConfig.data.price + "牛币/条");
        if (danmuColorConfig.data.user.amount != 0) {
            numberCardText.setText(danmuColorConfig.data.user.amount + "");
        } else {
            numberCardLayout.setVisibility(GONE);
            numberCardText.setText("0");
        }

        colorDanmuAdapter.setData(danmuColorConfig, category);
    }

    /**
     * Updates only the stored user amount and its labels; returns unchanged when no config, data
     * or user is stored. Example: amount 0 hides the counter and writes 0.
     */
    public void setDanmuColorConfig(int amount) {
        if (PatchProxy.proxy(new Object[]{amount}, this, patchRedirect, false, 3978, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (danmuColorConfig == null) {
            return;
        } else if (!(danmuColorConfig.data == null || danmuColorConfig.data.user == null)) {
            danmuColorConfig.data.user.amount = amount;
        } else {
            return;
        }
        danmuPriceText.setText(danmuColorConfig.data.price + "牛币/条");
        if (danmuColorConfig.data.user.amount != 0) {
            numberCardText.setText(danmuColorConfig.data.user.amount + "");
        } else {
            numberCardLayout.setVisibility(GONE);
            numberCardText.setText("0");
        }

        colorDanmuAdapter.setUserAmount(amount);
    }

    /**
     * Last trumpet counts; sendComment reads zone for area trumpets and world for all-area ones.
     */
    public TrumpetCountModel.DataBean trumpetCount;

    /**
     * Writes both counters and switches to all-area when the zone count is 0 and the world count
     * is not, e.g. zone 0 and world 3 select all-area, so getTrumpetType then returns 1.
     */
    public void setTrumpetCount(TrumpetCountModel.DataBean trumpetCount) {
        if (PatchProxy.proxy(new Object[]{trumpetCount}, this, patchRedirect, false, 3979, new Class[]{TrumpetCountModel.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.trumpetCount = trumpetCount;
        if (trumpetCount.zone != null) {
            areaTrumpetCountText.setText("" + trumpetCount.zone.amount);
        }

        if (trumpetCount.world != null) {
            allTrumpetCountText.setText("" + trumpetCount.world.amount);
        }
        /**
         * 分区全区喇叭切换
         */
        if (trumpetCount.zone != null && trumpetCount.world != null) {
            if (trumpetCount.zone.amount == 0 && trumpetCount.world.amount != 0) {
                selectAreaText.setSelected(false);
                selectAllAreaText.setSelected(true);
            }
        }
    }

    /**
     * The area option's label is the given name followed by a fixed suffix.
     */
    public void setWatchArea(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, 3980, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        selectAreaText.setText(name + "区可见");
    }

    /**
     * 2 while the area option is selected, otherwise 1 for all-area.
     */
    public int getTrumpetType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3981, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (selectAreaText.isSelected()) {
            return 2;
        }
        return 1;
    }

    public int getMSendDanmuType() {
        return sendDanmuType;
    }

    public void setAnchorInfoModel(AnchorInfoModel anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    /**
     * Renders the medal button. A null model shows the not-owned image only when no status was
     * ever stored. Otherwise the count is parsed, with failure treated as 0: 0 shows not-owned, an
     * unworn medal shows not-worn, and a worn one is drawn as a FansMedalSpan from the config for
     * its id and level.
     */
    public void setMedalStatusModel(MedalStatusModel medalStatusModel) {
        if (PatchProxy.proxy(new Object[]{medalStatusModel}, this, patchRedirect, false, 3982, new Class[]{MedalStatusModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (medalStatusModel == null) {
            // 有可能拿不到medalStatus数据
            if (this.medalStatus==null) {
                Spannable.Builder builder = new Spannable.Builder(getContext());
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weiyongyou));
                medalText.setText(builder.build());
            }

            return;
        }
        this.medalStatus = medalStatusModel;
        medalFragment.updateMedalStatus(medalStatusModel);
        int medalCount = 0;
        try {
            medalCount = Integer.parseInt(this.medalStatus.data.number);
        } catch (Exception e) {
            medalCount = 0;
        }

        if (medalCount == 0) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weiyongyou));
            medalText.setText(builder.build());
            return;
        }
        // 未佩戴勋章
        if (!this.medalStatus.data.wear) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weipeidai));
            medalText.setText(builder.build());
            return;
        }
        // 佩戴的当前牌子的id
        int medalId = 0;
        // 等级
        int level = 1;
        // Parse failures keep id 0 and level 1; if the id parses but the level does not, level
        // stays 1. When no FansMedalBean exists for the pair, the button keeps its previous
        // content.
        try {
            medalId = Integer.parseInt(this.medalStatus.data.currentOwId);
            level = Integer.parseInt(this.medalStatus.data.currentOwLevel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(medalId, level);
        if (fansMedalBean != null) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.appendIconSpan(new FansMedalSpan(getContext(),  this.medalStatus.data.owHonorName, level, this.medalStatus.data.gray, fansMedalBean, medalText));
            builder.appendText(" ");
            medalText.setText(builder.build());
        }
    }

    public void setOnMedalOrEmojiIconClickListener(MedalEmojiClickListener listener) {
        this.medalEmojiClickListener = listener;
    }

    /**
     * True while the box has focus or the medal panel or gift bag is shown; the emoji panel alone
     * does not count.
     */
    public boolean isInputActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3983, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return commentEditText.hasFocus() || this.medalContainer.isShown() || this.giftBagView.isShown();
    }

    public EditText getEtComment() {
        return this.commentEditText;
    }


    public ImageView getSendDanmu() {
        return sendDanmuIcon;
    }

    public ImageView getMIvDanmuNormal() {
        return danmuNormalIcon;
    }

    /**
     * Category 1 hides the gift icon at once; updateLayoutForKeyboard keeps it hidden when the
     * keyboard closes.
     */
    public void setCategory(int category) {
        if (PatchProxy.proxy(new Object[]{category}, this, patchRedirect, false, 3984, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.category = category;
        if (this.category == 1 && giftIcon != null) {
            giftIcon.setVisibility(GONE);
        }
    }

    public void setNoMallImport(boolean noMall) {
        this.noMall = noMall;
    }

    public void setNoGiftImport(boolean noGift) {
        this.noGift = noGift;
    }

    /**
     * Ban on: closes input, inflates the ban text on first use, fills it from buildChatBanText
     * with a clickable fans-medal link, and hides the box and send button. Ban off: reverses this
     * only if the ban text was ever inflated. The switch icon stays disabled for the whole ban.
     */
    public void setChatBanState(boolean isChatBan, int banType) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isChatBan ? (byte) 1 : (byte) 0), Integer.valueOf(banType)}, this, patchRedirect, false, 3985, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatBan) {
            dismissInput(true);
            // 禁言状态
            if (chatBanTextView == null && chatBanStub != null) {
                chatBanTextView = (TextView) chatBanStub.inflate();
            }
            chatBanTextView.setText(buildChatBanText(getContext(), banType, this::openFansMedalPage));
            chatBanTextView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            chatBanTextView.setVisibility(VISIBLE);

            this.commentEditText.setVisibility(GONE);
            this.sendDanmuIcon.setVisibility(GONE);

        } else {
            if (chatBanTextView != null) {
                chatBanTextView.setVisibility(GONE);
                this.commentEditText.setVisibility(VISIBLE);
                this.sendDanmuIcon.setVisibility(VISIBLE);
            }
        }
        this.switchIcon.setEnabled(!isChatBan);
    }

    /**
     * Opens the fans medal page through the web view route, with a URL built from the roomId field
     * and category.
     */
    final void openFansMedalPage(View view) {
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "粉丝勋章")
                .withString("web", UrlHelper.buildRoomCidUrl(WebUrls.BootUrls.FANS_ALT_URL, roomId, category + ""))
                .withBoolean("shareable", false)
                .withBoolean("shareable", false).navigation();
    }

    /**
     * Type 1 builds gray text, a red clickable middle part wired to listener, then gray text
     * again; type 2 builds one gray sentence; any other type returns null.
     */
    private CharSequence buildChatBanText(Context context, int banType, OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(banType), listener}, this, patchRedirect, false, 3986, new Class[]{Context.class, Integer.TYPE, OnClickListener.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Spannable.Builder builder = new Spannable.Builder(context);
        switch (banType) {
            case 1:
                builder.appendColoredText(context.getString(R.string.str_chat_ban_long_portrait_1), ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                builder.appendColorResClickableText(context.getString(R.string.str_chat_ban_long_2), R.color.chat_ban_tips_red, listener);
                builder.appendColoredText(context.getString(R.string.str_chat_ban_long_3), ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                break;
            case 2:
                builder.appendColoredText(context.getString(R.string.str_chat_ban_short), ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                break;
            default:
                return null;
        }
        return builder.build();
    }


    /**
     * Used only by openFansMedalPage; sendComment takes its room id from anchorInfo instead.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private String roomId;

    /**
     * Host callbacks for the input board, whether keyboard or panel: focus gained, shown, about to
     * hide, and hidden.
     */
    public interface InputBoardListener {
        void onInputFocused();

        void onBoardShown();

        void onBoardHiding();

        void onBoardHidden();
    }

    /**
     * Reports keyboard show and hide as inferred in onKeyboardLayoutChanged.
     */
    public interface KeyBoardListener {
        void onKeyBoardChanged(boolean shown);
    }

    /**
     * Reports the gift bag opening from showGiftBag and closing from closePanels.
     */
    public interface GiftBagLayoutListener {
        void onGiftBagLayoutChanged(boolean shown);
    }

    /**
     * Called before the emoji switch or medal icon acts.
     */
    public interface MedalEmojiClickListener {
        void onIconClick();
    }

    /**
     * Targets of emojiHideTask and medalHideTask.
     */
    final void onEmojiHide() {
        hideEmojiPanel();
    }

    final void onMedalHide() {
        hideMedalPanel();
    }
}
