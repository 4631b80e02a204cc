/*
 * Builds the live-room chat send bar: a text field, a row of mode buttons, and a FrameLayout below
 * them that shows one of five sub-panels (emoji, color, noble, trumpet, fan medal) in the space
 * the soft keyboard would take. Keyboard changes reported by SoftKeyboardManager reach
 * adjustForKeyboard. Button clicks go from onClick to the toggle methods, which either open a
 * panel through a show*Panel method or return to typing through showInput; updateButtonStates then
 * syncs icons and hint with the shared DanmuType strategy. sendDanmu checks the text, login and
 * trumpet counts, hands a "BROAD_LIVE_SEND_COMMENT" intent to OnSendTextListener and blocks
 * repeats through sentMessages. Hosts must set the view models before sending or opening panels.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.NewUser;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sendpanel.emoji.EmojiSelectListener;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.util.SoftKeyboardManager;
import com.cydezo.module.live_room.widget.send_barrage.ColorDanmuSendView;
import com.cydezo.module.live_room.widget.send_barrage.EmojiSendView;
import com.cydezo.module.live_room.widget.send_barrage.FansMedalSendView;
import com.cydezo.module.live_room.widget.send_barrage.NobleSendView;
import com.cydezo.module.live_room.widget.send_barrage.trumpet_send.TrumpetSendView;
import com.cydezo.module_live_room.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.fennevel.analytics.AnalyticsClient;

/**
 * Acts as its own click handler for the mode buttons, as the receiver for the local broadcasts
 * registered in registerBroadcasts, and as the emoji panel's selection callback.
 */
public class RecreationSendDanmuView extends ConstraintLayout implements View.OnClickListener, BroadcastListener, EmojiSelectListener {
    private static final String TAG = "RecreationSendBarrageVi";
    public ImageView fansMedalButton;
    private TextView fansTextView;
    /**
     * Public so hosts can reach the field directly. Its tag holds the User being @-mentioned and
     * is read back in sendDanmu.
     */
    public EmojiconEditText editText;
    public ImageView emojiButton;
    public TextView sendButton;
    private TextView textNumView;
    private FrameLayout barrageLayout;
    private ImageView keyboardButton;
    private ImageView colorDanmuButton;
    private ImageView nobleDanmuButton;
    private ImageView trumpetButton;
    private EmojiSendView emojiSendView;
    private ColorDanmuSendView colorDanmuSendView;
    private NobleSendView nobleSendView;
    private TrumpetSendView trumpetSendView;
    private FansMedalSendView fansMedalSendView;
    /**
     * nobleSelected and trumpetSelected mark which panel is open while the buttons are in panel
     * mode (strategy -1 in updateButtonStates). At most one is true after any toggle method runs,
     * and both are reset when the user returns to plain typing.
     */
    private boolean nobleSelected;
    private boolean trumpetSelected;
    private SendBarrageCallback inputChangeListener;
    private DanmuViewModel danmuViewModel;
    private RoomViewModel roomViewModel;
    private NewRoomInfoModel roomInfoModel;
    private DanmuColorConfigModel colorConfigModel;
    private MedalStatusModel medalStatusModel;
    /**
     * Set by showInputAtUser and cleared in afterTextChanged as soon as the text stops starting
     * with "@" plus this user's nickname, so the mention is dropped once the prefix is edited
     * away.
     */
    private User atUser;//@某人
    private ListBroadCastReceiver broadcastReceiver;
    private OnSendTextListener sendTextListener;
    public LinearLayout bottomLayout;//下排布局
    public ImageView giftButton;//礼物按钮
    /**
     * Runs the delayed tasks from showInput and sendDanmu. onDetachedFromWindow clears it, so
     * pending tasks are dropped when the view leaves the window.
     */
    private Handler handler = new Handler();
    /**
     * Posted 200 ms after showInput to ask for focus on the edit text again. Every show*Panel
     * method removes it first, so a pending re-focus cannot pull the keyboard back over a panel
     * that was just opened.
     */
    private Runnable hideInputTask = new Runnable() {
        @Override
        public void run() {
            requestEditFocus();
        }
    };
    /**
     * Posted 200 ms after a panel opens, and only while the keyboard is reported up.
     */
    private Runnable showPanelTask = new RecreationFocusStateRunnable(this);
    /**
     * Default color. It matches the first case in setColorBtnColor, so before any pick the color
     * button shows the red icon.
     */
    private String selectedColorHex = "#ea5455";
    private DanmuType sendStrategy;
    private boolean recreationMode;
    /**
     * Texts sent recently, used by sendDanmu to refuse repeats. Entries leave the list only
     * through removeSentMessage and removeSentMessageAfterDelay.
     */
    private List<String> sentMessages = new ArrayList<>();
    private OnDismissListener dismissListener;
    private boolean fullScreen;

    /**
     * Code-only construction always inflates the portrait, non-recreation layout. fullScreen keeps
     * its default false while initView runs.
     */
    public RecreationSendDanmuView(Context context) {
        super(context);
        initView(context, false, false);
        fullScreen = false;
    }

    /**
     * Reads full_screen and is_recreation from XML, falling back to false for each when missing.
     */
    public RecreationSendDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        boolean isFullScreen = ta.getBoolean(R.styleable.SendView_full_screen, false);
        boolean isRecreation = ta.getBoolean(R.styleable.SendView_is_recreation, false);
        // Set before initView because initKeyboardListener passes !fullScreen to
        // SoftKeyboardManager; assigning it afterwards would give the manager the wrong flag.
        fullScreen = isFullScreen;
        initView(context, isFullScreen, isRecreation);
        ta.recycle();
    }


    /**
     * Same attribute handling as the two-argument constructor, with a default style added.
     */
    public RecreationSendDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        boolean isFullScreen = ta.getBoolean(R.styleable.SendView_full_screen, false);
        boolean isRecreation = ta.getBoolean(R.styleable.SendView_is_recreation, false);
        fullScreen = isFullScreen;
        initView(context, isFullScreen, isRecreation);
        ta.recycle();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context, boolean isFullScreen, boolean isRecreation) {
        int layoutId = R.layout.module_live_room_recreation_sendbarrage;
        // When both flags are set, full screen wins: the landscape layout is chosen and the
        // recreation layout is only used in portrait.
        if (isFullScreen) {
            layoutId = R.layout.module_live_room_recreation_sendbarrage_land;
        } else if (isRecreation){
            layoutId = R.layout.module_live_room_recreation_sendbarrage_recreation;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        barrageLayout = (FrameLayout) view.findViewById(R.id.send_barrage_layout);
        emojiSendView = (EmojiSendView) view.findViewById(R.id.layout_emoji);
        colorDanmuSendView = (ColorDanmuSendView) view.findViewById(R.id.layout_color);
        nobleSendView = (NobleSendView) view.findViewById(R.id.layout_noble);
        trumpetSendView = (TrumpetSendView) view.findViewById(R.id.layout_trumpet);
        fansMedalSendView = (FansMedalSendView) view.findViewById(R.id.layout_fans_medal);

        fansMedalButton = (ImageView) findViewById(R.id.sendbarrage_fans_medal);
        fansTextView = (TextView) findViewById(R.id.sendbarrage_fans_text);
        editText = (EmojiconEditText) findViewById(R.id.sendbarrage_edit);
        emojiButton = (ImageView) findViewById(R.id.sendbarrage_emoji);
        sendButton = (TextView) findViewById(R.id.sendbarrage_send);
        textNumView = (TextView) findViewById(R.id.sendbarrage_text_num);
        keyboardButton = (ImageView) findViewById(R.id.sendbarrage_keyboard);
        colorDanmuButton = (ImageView) findViewById(R.id.sendbarrage_color_danmu);
        nobleDanmuButton = (ImageView) findViewById(R.id.sendbarrage_noble_danmu);
        trumpetButton = (ImageView) findViewById(R.id.sendbarrage_trumpet);
        bottomLayout = (LinearLayout) findViewById(R.id.sendbarrage_bottom);
        giftButton = (ImageView) findViewById(R.id.sendbarrage_gift);

        fansMedalButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        colorDanmuButton.setOnClickListener(this);
        nobleDanmuButton.setOnClickListener(this);
        trumpetButton.setOnClickListener(this);
        // Shared strategy instance. Its type decides how a message is sent, which icons are
        // highlighted and which hint is shown.
        sendStrategy = DanmuType.getInstance();
        initKeyboardListener();
        // initSubViews resets the type to normal before applySendConfig runs, so a fresh view
        // starts in plain text mode.
        initSubViews();
        initEditText();
        registerBroadcasts();
        // Hidden so the panel area takes no space until a panel is opened.
        barrageLayout.setVisibility(GONE);
        applySendConfig();
        // consume touches so they do not reach the views below
        view.setOnTouchListener(RecreationDanmuTouchListener.INSTANCE);
    }

    /**
     * Returns true for every event, which marks each touch as consumed.
     */
    static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Reacts to keyboard show and hide. While hidden the view does nothing. When the keyboard
     * appears, the panel container is resized to the keyboard height so a panel opened later fills
     * exactly the same space.
     */
    final void adjustForKeyboard(final boolean keyboardShown, final int keyboardHeight) {
        if (!isShown()) {
            return;
        }
        // capture keyboard visibility
        inputExpanded = keyboardShown;

        // Records keyboard state first, because prepareSoftInput and the show*Panel methods read
        // inputExpanded to decide whether to notify the listener.
        if (keyboardShown) {
            setPanelVisible(true);

            // adjust barrage layout to keyboard height
            ViewGroup.LayoutParams layoutParams = barrageLayout.getLayoutParams();
            layoutParams.height = keyboardHeight;
            barrageLayout.setLayoutParams(layoutParams);

            if (inputChangeListener != null && isShown()) {
                inputChangeListener.onHide();
            }
        } else {
            // Checks where the bottom row sits to tell whether the bar has dropped to the screen
            // bottom. Example: row top at 1700 px on a 2000 px screen gives 0.85, which is above
            // 0.8, so the panel is closed; at 1000 px the rate is 0.5 and the panel stays, which
            // keeps a panel open when the keyboard went away to make room for it.
            int[] location = new int[2];
            bottomLayout.getLocationOnScreen(location);
            final int screenHeight = ScreenUtils.getScreenHeight();
            final float rate = (float) location[1] / screenHeight;
            boolean collapsed = rate > 0.8f;

            // onClear fires only when the edit text has lost focus. A keyboard closing while the
            // field is still focused, for example when switching to a panel, does not clear the
            // host state.
            if (inputChangeListener != null && !editText.hasFocus() && isShown()) {
                inputChangeListener.onClear();
            }

            if (getVisibility() != View.VISIBLE || !collapsed) {
                return;
            }
            setPanelVisible(false);
        }
    }

    private boolean inputExpanded;
    private SoftKeyboardManager.KeyboardListener softKeyboardListener = new SoftKeyboardManager.KeyboardListener() {
        @Override
        public void onKeyboardChanged(boolean keyboardShown, int keyboardHeight) {
            adjustForKeyboard(keyboardShown, keyboardHeight);
        }
    };

    /**
     * The host context must be a FragmentActivity, otherwise the cast fails during construction.
     * The panel state is reset before the listener is attached, so the first callback starts from
     * a closed state.
     */
    private void initKeyboardListener() {
        inputExpanded = false;
        setPanelVisible(false);
        new SoftKeyboardManager((FragmentActivity) getContext(), !fullScreen).addKeyboardListener(softKeyboardListener);
    }

    /**
     * Trumpet takes precedence over noble, and both require the user to hold noble weight.
     * Otherwise the current type is kept.
     */
    public void applySendConfig() {
        if (trumpetSelected && UserInfoCache.hasNobleWeight()) {
            sendStrategy.setType(DanmuType.TYPE_TRUMPET);
        } else if (nobleSelected && UserInfoCache.hasNobleWeight()) {
            sendStrategy.setType(DanmuType.TYPE_NOBLE);
        } else {
            sendStrategy.setType(sendStrategy.getType());
        }
    }

    /**
     * The receiver is created and registered once, during construction, and unregistered in
     * onDetachedFromWindow. onReceive handles three of these actions;
     * "ACTION_HOR_LIVE_VER_EMOJI_SEND" reaches its default branch.
     */
    private void registerBroadcasts() {
        broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
        broadcastReceiver.addAction("BROAD_CLICK_NAME");
        broadcastReceiver.addAction("BROAD_LONG_CLICK_CONTENT");
        broadcastReceiver.register();
    }

    /**
     * Pushes cached color config, trumpet counts and room info down to the sub-panels. Each block
     * is skipped while its source is still null, so calling this before the view models are set is
     * harmless. The room id is passed to the trumpet and noble panels as a string.
     */
    public void refreshAnchorInfo() {
        /******彩弹数据--默认刷新一次****/
        if (colorConfigModel != null && colorConfigModel.data != null && colorConfigModel.data.user != null) {
            colorDanmuSendView.setmDanmuColorConfigData(colorConfigModel);
        }

        /******喇叭**/
        if (danmuViewModel != null) {
            trumpetSendView.setTrumpetCountModel(danmuViewModel.getTrumpetCountValue());
        }

        if (roomViewModel != null) {
            trumpetSendView.setAnchorUid(roomViewModel.getRoomId() + "");
            trumpetSendView.setRoomInfoModel(roomViewModel.getRoomInfo());
            nobleSendView.setAnchorUid(roomViewModel.getRoomId() + "");
            nobleSendView.setRoomInfo(roomViewModel.getRoomInfo());
            fansMedalSendView.setRid(roomViewModel.getRoomId());
        }
    }


    /**
     * Wires the edit text for touch, back key, focus, text changes and IME actions. The helper
     * listener classes receive this view and call back into the package-private methods below.
     */
    private void initEditText() {
        editText.setOnTouchListener(new RecreationTouchListener(this));
        // 绑定返回键的处理
        editText.setBackListener(new RecreationTextListener(this));
        // 绑定事件焦点变化事件
        editText.setOnFocusChangeListener(new RecreationFocusListener(this));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Broadcasts on each change whether the field is empty, so other screens can
                // follow the input state.
                if (TextUtils.isEmpty(charSequence)) {
                    Intent intent = new Intent("ACTION_HOR_LIVE_ET_EMPTY");
                    intent.putExtra("intent_data", false);
                    BroadcastHelper.sendIntent(intent);
                } else {
                    Intent intent = new Intent("ACTION_HOR_LIVE_ET_NOT_EMPTY");
                    intent.putExtra("intent_data", false);
                    BroadcastHelper.sendIntent(intent);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the raw text, including spaces, while sendDanmu trims before checking.
                // Example: 23 characters show "-3" and keep the send button active, but sending is
                // refused with a toast until the text is back to 20.
                int length = editText.getText().length();
                if (length > 20) {
                    textNumView.setVisibility(VISIBLE);
                    textNumView.setText("-" + (length - 20));
                    sendButton.setBackgroundResource(R.drawable.module_live_room_shape_can_send_bg);
                    sendButton.setTextColor(Color.parseColor("#ffffff"));
                } else if (length > 0) {
                    textNumView.setVisibility(GONE);
                    sendButton.setBackgroundResource(R.drawable.module_live_room_shape_can_send_bg);
                    sendButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    textNumView.setVisibility(GONE);
                    sendButton.setBackgroundResource(R.drawable.module_live_room_shape_send_bg);
                    sendButton.setTextColor(Color.parseColor("#808394"));
                }

                if (atUser != null && !editable.toString().startsWith("@" + atUser.nickname)) {
                    atUser = null;
                    editText.setTag(null);
                }
            }
        });
        editText.setOnEditorActionListener(new RecreationEditorActionListener(this));
    }

    /**
     * Opens the keyboard on finger down and returns false, so the EditText still handles the touch
     * itself, for example to place the cursor.
     */
    final boolean onEditTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            showInput();
            performClick();
        }
        return false;
    }

    /**
     * Reports onSend only when the click lands while the field already has focus.
     */
    final void onEditTextClicked(EditText view) {
        if (inputChangeListener != null && isEditFocused()) {
            inputChangeListener.onSend();
        }
    }

    /**
     * Losing focus while the field is on screen triggers the dismiss callback. Gaining focus on
     * the edit text reports onShow.
     */
    final void onEditFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && editText.isShown() && dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (v == editText && editText.isShown()) {
            if (inputChangeListener != null && hasFocus) {
                inputChangeListener.onShow();
            }
        }
    }

    /**
     * Sends on the IME send action or on an Enter key. When a key event is present, only
     * ACTION_DOWN sends, so one key press does not send the message twice on both down and up.
     */
    final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean sendHandled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                sendDanmu();
                AnalyticsClient.getInstance().onEvent(3935);
                sendHandled = true;
            }
        }
        return sendHandled;
    }

    /**
     * Unregisters the fan medal and emoji panels' own listeners. It does not change any
     * visibility.
     */
    public void hideSubPanels() {
        if (fansMedalSendView != null) {
            fansMedalSendView.unregister();
        }
        if (emojiSendView != null) {
            emojiSendView.unregisterReceiver();
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // A top tap hides the input. A long press on content copies its text into the field. A
        // name click turns the serialized NewUser into a User and posts it on EventBus; a missing
        // or wrong-type extra is caught and only logged.
        switch (action) {
            case "ACTION_HOR_LIVE_VER_CLICK_TOP":
                hideInputPanel();
                break;
            case "BROAD_LONG_CLICK_CONTENT":
                String cont = intent.getStringExtra("long_up_keyboard");
                fillInputText(cont);
                break;
            case "BROAD_CLICK_NAME":
                try {
                    NewUser model = (NewUser) intent.getSerializableExtra("click_up_keyboard");
                    User user = new User(model.uid, model.nickname);
                    EventBus.getDefault().post(new UserHolder(user));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void showInputAtUser(User user) {
        atUser = user;
        String atUserText = "@" + user.nickname + " ";
        editText.setTag(user);
        editText.setText(atUserText);
        editText.setSelection(atUserText.length());
        AnalyticsClient.getInstance().onEvent(3924);
    }

    /**
     * Null text is ignored. Otherwise the field is replaced, the cursor moved to the end and the
     * keyboard opened.
     */
    private void fillInputText(String cont) {
        try {
            if (cont != null) {
                editText.setText(cont);
                Editable msg = editText.getText();
                String str = msg.toString();
                editText.setSelection(str.length());
                showInput();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks run in this order: view shown, text non-empty after trimming, at most 20 characters,
     * logged in, and enough trumpet quota. Each failed check stops the send, and the field keeps
     * its text.
     */
    private void sendDanmu() {
        if (!isShown()) {
            return;
        }
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(getContext(), "输入为空");
            return;
        }

        if (text.length() > 20) {
            ToastUtils.show(getContext(), ToastUtils.POSITION_CUSTOM, DensityUtilsAliases.dp2px(100.0F), "最多可输入20字,已超过" + (text.length() - 20) + "字");
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        showInput();
        // danmuViewModel must be set before sending; the value is read here without a null check.
        TrumpetCountModel.DataBean trumpetCountModel = danmuViewModel.getTrumpetCountValue();
        // For trumpet sends the quota is checked per trumpet type. Type 2 needs zone counts, and a
        // zero zone amount stops the send. Type 1 needs world counts, enough noble weight and a
        // non-zero world amount. Missing count data stops the send silently, and any other failure
        // goes through checkTrumpetOrVerify, which always returns true.
        if (sendStrategy.getType() == DanmuType.TYPE_TRUMPET) {
            if (sendStrategy.getTrumpetType() == 2) {
                if (trumpetCountModel == null || trumpetCountModel.zone == null) {
                    return;
                }
                if (trumpetCountModel.zone.amount == 0) {
                    if (checkTrumpetOrVerify()) {
                        return;
                    }
                }
            } else if (sendStrategy.getTrumpetType() == 1) {
                if (trumpetCountModel == null || trumpetCountModel.world == null) {
                    return;
                }
                if (!UserInfoCache.isNobleWeightOver200()) {
                    if (checkTrumpetOrVerify()) {
                        return;
                    }
                }

                if (trumpetCountModel.world.amount == 0) {
                    if (checkTrumpetOrVerify()) {
                        return;
                    }
                }
            }
        }
        Intent sendIntent = new Intent("BROAD_LIVE_SEND_COMMENT");
        sendIntent.putExtra("live_comment", text);
        // The type extra depends on the mode. Trumpet gets 3 and noble gets 2, but only when noble
        // status is enabled; an expired or suspended status shows a toast and the intent still
        // goes out without a type extra. Normal gets 0, and every other type gets 1 plus the text
        // attribute.
        if (sendStrategy.getType() == DanmuType.TYPE_TRUMPET) {
            sendIntent.putExtra("trumpet_type", sendStrategy.getTrumpetType());
            if (UserInfoCache.isNobleEnabled()) {
                sendIntent.putExtra("INTENT_DANMU_TYPE", 3);
            } else if (UserInfoCache.isNobleExpired()) {
                ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
            } else if (UserInfoCache.isNobleSuspended()) {
                ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
            }
        } else if (sendStrategy.getType() == DanmuType.TYPE_NOBLE) {
            if (UserInfoCache.isNobleEnabled()) {
                sendIntent.putExtra("INTENT_DANMU_TYPE", 2);
            } else if (UserInfoCache.isNobleExpired()) {
                ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
            } else if (UserInfoCache.isNobleSuspended()) {
                ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
            }
        } else if (sendStrategy.getType() == DanmuType.TYPE_NORMAL) {
            sendIntent.putExtra("INTENT_DANMU_TYPE", 0);
        } else {
            sendIntent.putExtra("INTENT_DANMU_TYPE", 1);
            sendIntent.putExtra("INTENT_TEXT_ATTRIBE", DanmuType.getInstance().getTextAttribute());
        }
        // The tag set by showInputAtUser travels with the message as the @ target.
        User tag = (User) editText.getTag();
        if (tag != null) {
            sendIntent.putExtra("intent_chat_at_user", tag);
        }
        // A missing room model gives "", which never matches the special room uid. In that room
        // only normal messages are checked for repeats, and a 30 s task is posted. In every other
        // room any non-trumpet repeat is refused, and a 3 s task is posted.
        String rid = roomInfoModel == null ? "" : (roomInfoModel.uid + "");
        if (TextUtils.equals(rid, "2333")) {
            if (sendStrategy.getType() == DanmuType.TYPE_NORMAL && sentMessages.contains(text)) {
                ToastUtils.show("请不要重复发言");
                return;
            }
            handler.postDelayed(new DanmuNotifyTask(this, text), 30000);
        } else {
            if (sendStrategy.getType() == DanmuType.TYPE_TRUMPET || !sentMessages.contains(text)) {
                handler.postDelayed(new DanmuSendTask(this, text), 3000);
            } else {
                ToastUtils.show("3秒内请不要重复发言");
                return;
            }
        }
        // Added only after the repeat check has passed. Example: sending "hi" twice in a normal
        // room adds it once, and the second attempt gets the toast while the first entry is still
        // in the list.
        sentMessages.add(text);
        if (sendTextListener != null) {
            sendTextListener.onSendText(sendIntent);
        }
        // Clears the text, the mention tag and atUser together so the next message starts without
        // a target. In full screen the keyboard is also hidden after a send.
        editText.setText("");
        editText.setTag(null);
        atUser = null;
        if (fullScreen) {
            updateInputFocus();
        }
    }

    /**
     * Removes one occurrence of the text, which allows it to be sent again.
     */
    void removeSentMessageAfterDelay(String text) {
        sentMessages.remove(text);
    }

    void removeSentMessage(String text) {
        sentMessages.remove(text);
    }

    /**
     * Always returns true so callers stop the current send. If login or phone binding is missing,
     * the user is sent to that flow instead. Otherwise the trumpet button is clicked to open its
     * panel, and 300 ms later the panel is shown again with the creation pop-up flag set.
     */
    private boolean checkTrumpetOrVerify() {
        if (checkLoginAndVerify()) {
            return true;
        }
        trumpetButton.callOnClick();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showTrumpetPopCreate();
            }
        }, 300);
        return true;
    }

    /**
     * Read by showTrumpetPanel. It is set only from showTrumpetPopCreate and reset by a manual tap
     * on the trumpet button, so a manual tap never shows the creation pop-up.
     */
    private boolean showPopCreate;

    /**
     * Sets the flag before showing the panel, because showTrumpetPanel passes the flag to the
     * trumpet view.
     */
    final void showTrumpetPopCreate() {
        showPopCreate = true;
        showTrumpetPanel();
        trumpetSendView.refresh();
    }

    /**
     * 隐藏面板
     */
    public void hideInputPanel() {
        // Closes any panel and the keyboard, then moves focus from the field to this view so the
        // edit text shows as inactive.
        prepareSoftInput();
        updateInputFocus();
        editText.clearFocus();
        requestFocus();
        if (inputChangeListener != null) {
            inputChangeListener.onClear();
        }
    }

    /**
     * 调整到合适的输入键盘显示状态
     */
    private void setPanelVisible(boolean forKeyboard) {
        // true comes from a keyboard showing: the panel is closed and the buttons switch back to
        // typing mode. false clears focus and closes the panel.
        if (forKeyboard) {
            prepareSoftInput();
            updateButtonStates(sendStrategy.getType(), false);
        } else {
            editText.clearFocus();
            requestFocus();
            prepareSoftInput();
        }
    }

    // 初始化子view点击事件
    private void initSubViews() {
        // Color picks only store the hex; the button icon changes on the next updateButtonStates.
        // The trumpet selection switches the send type through setRecreationMode.
        emojiSendView.setListener(this);
        colorDanmuSendView.setOnColorSelectedListener(new ColorDanmuSendView.ColorSelectedListener() {
            @Override
            public void onColorSelected(String hexColor) {
                setColorHex(hexColor);
            }
        });
        trumpetSendView.setOnTrumpetSelect(new TrumpetSendView.OnTrumpetSelectListener() {
            @Override
            public void onSelected(boolean selected) {
                setRecreationMode(selected);
            }
        });
        sendStrategy.setType(DanmuType.TYPE_NORMAL);
    }

    /****彩色弹幕****/
    final void setColorHex(final String hexColor) {
        this.selectedColorHex = hexColor;
    }

    final void setRecreationMode(boolean recreationMode) {
        // Stores the flag and branches on it. When it is false the type falls back to noble if the
        // user holds noble weight, otherwise keeps color if color was active, otherwise goes to
        // normal.
        if (this.recreationMode = recreationMode) {
            sendStrategy.setType(DanmuType.TYPE_TRUMPET);
        } else if (UserInfoCache.hasNobleWeight()) {
            sendStrategy.setType(DanmuType.TYPE_NOBLE);
        } else if (sendStrategy.getType() == DanmuType.TYPE_COLOR) {
            sendStrategy.setType(DanmuType.TYPE_COLOR);
        } else {
            sendStrategy.setType(DanmuType.TYPE_NORMAL);
        }
        updateButtonStates(sendStrategy.getType(), false);
    }

    @Override
    public void onClick(View view) {
        // The id checks are separate ifs rather than else-ifs, but a view has one id, so each
        // click runs at most one branch. The color, noble and trumpet buttons first require login
        // and phone binding.
        int i = view.getId();
        if (i == R.id.sendbarrage_fans_medal) {// 粉丝勋章
            if (UserInfoCache.isLoggedIn()) {
                AnalyticsClient.getInstance().onEvent(4332);
                toggleFansMedalPanel();
            } else {
                ARouter.getInstance().build("/login/on").navigation();
            }
        }
        if (i == R.id.sendbarrage_emoji) {// 表情
            AnalyticsClient.getInstance().onEvent(fullScreen ? 4345 : 4331);
            toggleEmojiPanel();
        }
        if (i == R.id.sendbarrage_send) {
            sendDanmu();
        }
        if (i == R.id.sendbarrage_keyboard) {
            toggleKeyboard();
        }
        if (i == R.id.sendbarrage_color_danmu) {
            if (checkLoginAndVerify()) {
                return;
            }
            toggleColorPanel();
            AnalyticsClient.getInstance().onEvent(fullScreen ? 4346 : 4336);
        }
        if (i == R.id.sendbarrage_noble_danmu) {
            if (checkLoginAndVerify()) {
                return;
            }
            AnalyticsClient.getInstance().onEvent(fullScreen ? 4348 : 4336);
            toggleNoblePanel();
        }
        if (i == R.id.sendbarrage_trumpet) {
            if (checkLoginAndVerify()) {
                return;
            }
            AnalyticsClient.getInstance().onEvent(fullScreen ? 4347 : 4337);
            showPopCreate = false;
            toggleTrumpetPanel();
        }
    }

    /**
     * 判断是否登陆和绑定手机
     */
    private boolean checkLoginAndVerify() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return true;
        }
        if (RoomAppConfig.getInstance().isSharePanelShown() && TextUtils.isEmpty(UserInfoCache.getMobile())) {
            //绑定
            ((LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyMobile((Activity) getContext());
            return true;
        }
        return false;
    }

    /**
     * 点击输入框显示键盘
     */
    public void showInput() {
        editText.requestFocus();
        KeyboardUtils.showSoftInput(editText);
        updateButtonStates(sendStrategy.getType(), false);
        handler.postDelayed(new RecreationSoftInputRunnable(this), 200);
        AnalyticsClient.getInstance().onEvent(625);
        postDelayed(hideInputTask, 200);
    }

    final void requestEditFocus() {
        editText.requestFocus();
    }

    /**
     * Switches the window back to ADJUST_RESIZE so the layout shrinks above the keyboard again,
     * then hides the panel container. The listener gets onSend and onClear only when the keyboard
     * is not up.
     */
    void prepareSoftInput() {
        // 获得当前窗口的属性
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        // 设置当前窗体的属性
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        // 使用窗体属性
        ((Activity) getContext()).getWindow().setAttributes(params);
        if (inputChangeListener != null && !inputExpanded) {
            inputChangeListener.onSend();
        }
        barrageLayout.setVisibility(GONE);

        if (inputChangeListener != null && !inputExpanded) {
            inputChangeListener.onClear();
        }
    }

    /**
     * 贵族弹幕
     */
    private void toggleNoblePanel() {
        // Without noble weight the toggle goes through toggleNobleOff. With noble weight it goes
        // straight to typing in noble mode and clears both panel flags.
        if (!UserInfoCache.hasNobleWeight()) {
            toggleNobleOff();
            return;
        }
        nobleSelected = false;
        trumpetSelected = false;
        showInput();
        refreshAnchorInfo();
        sendStrategy.setType(4);// 贵族弹幕
        updateButtonStates(sendStrategy.getType(), false);
    }

    private void toggleNobleOff() {
        // A button already selected means the noble panel is open, so a second tap returns to the
        // keyboard. Otherwise the noble panel opens and the buttons switch to panel mode with -1.
        if (nobleDanmuButton.isSelected()) {
            showInput();
            sendStrategy.setType(UserInfoCache.hasNobleWeight() ? 4 : sendStrategy.getType());// 贵族弹幕
            updateButtonStates(sendStrategy.getType(), false);
        } else {
            nobleSelected = true;
            trumpetSelected = false;
            showNoblePanel();
            refreshAnchorInfo();
            updateButtonStates(-1, false);
        }
    }

    /**
     * 点击表情按钮
     */
    public void toggleEmojiPanel() {
        // A second tap while the emoji panel is showing returns to the keyboard. The second
        // argument to updateButtonStates keeps the emoji button highlighted only while its panel
        // is open.
        if (emojiButton.isSelected() && barrageLayout.isShown()) {
            showInput();
            updateButtonStates(sendStrategy.getType(), false);
        } else {
            showEmojiPanel();
            updateButtonStates(sendStrategy.getType(), true);
        }
    }

    public void refreshSendState() {
        updateButtonStates(sendStrategy.getType(), false);
    }

    /**
     * 弹出键盘
     */
    private void toggleKeyboard() {
        showInput();
        nobleSelected = false;
        trumpetSelected = false;
        sendStrategy.setType(0);
        updateButtonStates(sendStrategy.getType(), false);
    }


    /**
     * 刷新hint
     */
    public void updateHint() {
        // Picks the hint from the current type. Color shows the remaining card count when it is
        // above 0, and otherwise the per-message price. Trumpet shows the counts for the chosen
        // trumpet type. danmuViewModel must be set when the type is trumpet.
        int strategy = sendStrategy.getType();
        if (strategy == DanmuType.TYPE_NORMAL) {
            editText.setHint("骚年发个弹幕吧");
        } else if (strategy == DanmuType.TYPE_COLOR) {
            if (colorConfigModel != null && colorConfigModel.data != null && colorConfigModel.data.user != null && colorConfigModel.data.user.amount > 0) {
                editText.setHint("彩色弹幕卡 剩余:" + colorConfigModel.data.user.amount);
            } else {
                editText.setHint("彩色弹幕 2牛币/条");
            }
        } else if (strategy == DanmuType.TYPE_NOBLE) {
            editText.setHint("贵族弹幕");
        } else if (strategy == DanmuType.TYPE_TRUMPET) {
            if (sendStrategy.getTrumpetType() == 1) {
                if (danmuViewModel.getTrumpetCountValue() != null && danmuViewModel.getTrumpetCountValue().world != null) {
                    // For world trumpets, if no world count is left but zone count is, the zone
                    // hint is shown. Example: world 0 and zone 3 gives the category name, when
                    // there is one, plus "分区可见 剩余:3". With world -1 and zone 0 neither branch sets
                    // a hint, and the old hint stays.
                    if (danmuViewModel.getTrumpetCountValue().world.amount <= 0 && danmuViewModel.getTrumpetCountValue().zone != null && danmuViewModel.getTrumpetCountValue().zone.amount > 0) {
                        if (roomInfoModel != null && !TextUtils.isEmpty(roomInfoModel.categoryName)) {
                            editText.setHint(roomInfoModel.categoryName + "分区可见 剩余:" + danmuViewModel.getTrumpetCountValue().zone.amount);
                        } else {
                            editText.setHint("分区可见 剩余:" + danmuViewModel.getTrumpetCountValue().zone.amount);
                        }
                    } else {
                        if (danmuViewModel.getTrumpetCountValue().world.amount >= 0) {
                            editText.setHint("全区可见 剩余:" + danmuViewModel.getTrumpetCountValue().world.amount);
                        }
                    }
                }

            } else {
                if (danmuViewModel.getTrumpetCountValue() != null && danmuViewModel.getTrumpetCountValue().zone != null) {
                    if (roomInfoModel != null && !TextUtils.isEmpty(roomInfoModel.categoryName)) {
                        editText.setHint(roomInfoModel.categoryName + "分区可见 剩余:" + danmuViewModel.getTrumpetCountValue().zone.amount);
                    } else {
                        editText.setHint("分区可见 剩余:" + danmuViewModel.getTrumpetCountValue().zone.amount);
                    }
                }
            }
        }
    }


    /**
     * 彩弹
     */
    private void toggleColorPanel() {
        // The type is set to color before the branch, so even opening the panel leaves color as
        // the send type. A second tap while the button is selected returns to the keyboard.
        nobleSelected = false;
        trumpetSelected = false;
        sendStrategy.setType(3);// 彩色弹幕
        if (colorDanmuButton.isSelected()) {
            showInput();
            updateButtonStates(sendStrategy.getType(), false);
        } else {
            showColorPanel();
            refreshColorConfig();
            updateButtonStates(-1, false);
        }
    }

    /**喇叭*/
    private void toggleTrumpetPanel() {
        // A second tap returns to the keyboard in the current mode. Opening the panel refreshes
        // room and count data first, then marks trumpet as the active panel and refreshes the
        // trumpet view.
        if (trumpetButton.isSelected()) {
            showInput();
            updateButtonStates(sendStrategy.getType(), false);
        } else {
            showTrumpetPanel();
            refreshAnchorInfo();
            trumpetSelected = true;
            nobleSelected = false;
            trumpetSendView.refresh();
            updateButtonStates(-1, false);
        }
    }

    /*****粉丝勋章*******/
    public void toggleFansMedalPanel() {
        // The else branch reads roomViewModel without a null check, so setRoomViewModel must run
        // before the panel can be opened. Selection is tracked on the button itself and reset when
        // returning to the keyboard.
        updateButtonStates(sendStrategy.getType(), false);
        if (fansMedalButton.isSelected() && barrageLayout.isShown()) {
            showInput();
            fansMedalButton.setSelected(false);
            fansMedalSendView.setVisibility(View.GONE);
        } else {
            fansMedalButton.setSelected(true);
            fansMedalSendView.updateHonorInfo(roomViewModel.getRoomId(), roomViewModel.getRoomTag());
            fansMedalSendView.getMedalList();
            fansMedalSendView.setVisibility(View.VISIBLE);
            showFansMedalPanel();
        }
    }

    /**
     * 展示贵族弹幕view
     */
    private void showNoblePanel() {
        // All five show*Panel methods follow the same pattern: cancel the pending re-focus, set
        // the window to ADJUST_NOTHING so the layout does not jump when the keyboard goes away,
        // show the container and exactly one child, and notify onHide.
        removeCallbacks(hideInputTask);
        // 获得当前窗口的属性
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        // 设置当前窗体的属性
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        // 使用窗体属性
        ((Activity) getContext()).getWindow().setAttributes(params);
        barrageLayout.setVisibility(View.VISIBLE);
        nobleSendView.setVisibility(View.VISIBLE);
        colorDanmuSendView.setVisibility(View.GONE);
        emojiSendView.setVisibility(View.GONE);
        trumpetSendView.setVisibility(View.GONE);
        fansMedalSendView.setVisibility(View.GONE);
        if (inputExpanded) {
            postDelayed(showPanelTask, 200);
        }
        if (inputChangeListener != null) {
            inputChangeListener.onHide();
        }
    }

    /**
     * 展示彩色弹幕view
     */
    private void showColorPanel() {
        removeCallbacks(hideInputTask);
        // 获得当前窗口的属性
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        // 设置当前窗体的属性
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        // 使用窗体属性
        ((Activity) getContext()).getWindow().setAttributes(params);
        barrageLayout.setVisibility(View.VISIBLE);
        colorDanmuSendView.setVisibility(View.VISIBLE);
        nobleSendView.setVisibility(View.GONE);
        emojiSendView.setVisibility(View.GONE);
        trumpetSendView.setVisibility(View.GONE);
        fansMedalSendView.setVisibility(View.GONE);
        if (inputExpanded) {
            postDelayed(showPanelTask, 200);
        }
        if (inputChangeListener != null) {
            inputChangeListener.onHide();
        }
    }

    /**喇叭*/
    private void showTrumpetPanel() {
        removeCallbacks(hideInputTask);
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(params);
        barrageLayout.setVisibility(View.VISIBLE);
        trumpetSendView.setVisibility(View.VISIBLE);
        // Passes the flag that showTrumpetPopCreate or onClick set just before this call.
        trumpetSendView.setShowPopCreate(showPopCreate);
        emojiSendView.setVisibility(View.GONE);
        colorDanmuSendView.setVisibility(View.GONE);
        fansMedalSendView.setVisibility(View.GONE);
        nobleSendView.setVisibility(View.GONE);
        if (inputExpanded) {
            postDelayed(showPanelTask, 200);
        }
        if (inputChangeListener != null) {
            inputChangeListener.onHide();
        }
    }

    /**
     * 展示表情view
     */
    private void showEmojiPanel() {
        AnalyticsClient.getInstance().onEvent(3926);
        removeCallbacks(hideInputTask);
        // 获得当前窗口的属性
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        // 设置当前窗体的属性
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        // 使用窗体属性
        ((Activity) getContext()).getWindow().setAttributes(params);
        barrageLayout.setVisibility(View.VISIBLE);
        emojiSendView.setVisibility(View.VISIBLE);
        trumpetSendView.setVisibility(View.GONE);
        colorDanmuSendView.setVisibility(View.GONE);
        fansMedalSendView.setVisibility(View.GONE);
        nobleSendView.setVisibility(View.GONE);
        if (inputExpanded) {
            postDelayed(showPanelTask, 200);
        }
        if (inputChangeListener != null) {
            inputChangeListener.onHide();
        }
    }

    /**
     * 展示粉丝勋章 view
     */
    private void showFansMedalPanel() {
        // Loads the medal list only when the panel was hidden. When called from
        // toggleFansMedalPanel the view is already visible, so the list is loaded there instead.
        if (fansMedalSendView.getVisibility() != View.VISIBLE) {
            // 获取勋章列表
            fansMedalSendView.getMedalList();
        }

        AnalyticsClient.getInstance().onEvent(3926);
        removeCallbacks(hideInputTask);
        // 获得当前窗口的属性
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        // 设置当前窗体的属性
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        // 使用窗体属性
        ((Activity) getContext()).getWindow().setAttributes(params);
        barrageLayout.setVisibility(View.VISIBLE);
        fansMedalSendView.setVisibility(View.VISIBLE);
        emojiSendView.setVisibility(View.GONE);
        trumpetSendView.setVisibility(View.GONE);
        colorDanmuSendView.setVisibility(View.GONE);
        nobleSendView.setVisibility(View.GONE);
        if (inputExpanded) {
            postDelayed(showPanelTask, 200);
        }
        if (inputChangeListener != null) {
            inputChangeListener.onHide();
        }
    }

    /**
     * With -1 the buttons show panel mode: icons follow nobleSelected and trumpetSelected, and the
     * keyboard button is unselected. Any other value shows typing mode: icons follow the current
     * send type and the hint is refreshed. The value itself is used only for that comparison; the
     * icons always read the live type.
     */
    private void updateButtonStates(int strategy, boolean emojiButtonState) {
        if (strategy == -1) {
            keyboardButton.setSelected(false);
            emojiButton.setSelected(emojiButtonState);
            colorDanmuButton.setImageResource(nobleSelected || trumpetSelected ? R.drawable.module_live_room_img_cd_nor : (sendStrategy.getType() == DanmuType.TYPE_COLOR ? R.drawable.module_live_room_img_jp_black : R.drawable.module_live_room_img_cd_nor));
            // The color button counts as selected when neither the noble nor the trumpet panel is
            // open, or when color is the send type.
            colorDanmuButton.setSelected((!nobleSelected && !trumpetSelected) || sendStrategy.getType() == DanmuType.TYPE_COLOR);
            trumpetButton.setImageResource(trumpetSelected ? R.drawable.module_live_room_img_jp_black : (nobleSelected ? R.drawable.module_live_room_img_glab_nor : (sendStrategy.getType() == DanmuType.TYPE_TRUMPET ? R.drawable.module_live_room_img_jp_black : R.drawable.module_live_room_img_glab_nor)));
            trumpetButton.setSelected(trumpetSelected ? true : false);
            nobleDanmuButton.setImageResource(nobleSelected ? R.drawable.module_live_room_img_jp_black : (trumpetSelected ? R.drawable.module_live_room_img_gz_nor : (sendStrategy.getType() == DanmuType.TYPE_NOBLE ? R.drawable.module_live_room_img_jp_black : R.drawable.module_live_room_img_gz_nor)));
            nobleDanmuButton.setSelected(nobleSelected ? true : false);
        } else {
            keyboardButton.setSelected(sendStrategy.getType() == DanmuType.TYPE_NORMAL ? true : false);
            emojiButton.setSelected(emojiButtonState);
            colorDanmuButton.setSelected(false);
            trumpetButton.setSelected(false);
            trumpetButton.setImageResource(sendStrategy.getType() == DanmuType.TYPE_TRUMPET ? R.drawable.module_live_room_img_glab_se : R.drawable.module_live_room_img_glab_nor);
            nobleDanmuButton.setImageResource(sendStrategy.getType() == DanmuType.TYPE_NOBLE ? R.drawable.module_live_room_img_gz_se : R.drawable.module_live_room_img_gz_nor);
            nobleDanmuButton.setSelected(false);
            // In color mode the icon follows the chosen color; otherwise the neutral icon is
            // shown.
            if (sendStrategy.getType() == DanmuType.TYPE_COLOR) {
                setColorBtnColor(selectedColorHex);
            } else {
                colorDanmuButton.setImageResource(R.drawable.module_live_room_img_cd_nor);
            }
            updateHint();
        }
    }

    /*****设置彩色弹幕bottom****/

    private void setColorBtnColor(String selectedColorHex) {
        // An empty hex leaves the icon unchanged. Any hex not listed falls back to the red icon.
        if (!TextUtils.isEmpty(selectedColorHex)) {
            switch (selectedColorHex) {
                case "#ea5455":
                    colorDanmuButton.setImageResource(R.drawable.module_live_room_img_cd_red);
                    break;
                case "#63abf7":
                    colorDanmuButton.setImageResource(R.drawable.module_live_room_img_cd_blue);
                    break;
                case "#45c981":
                    colorDanmuButton.setImageResource(R.drawable.module_live_room_img_cd_green);
                    break;
                case "#e86c9c":
                    colorDanmuButton.setImageResource(R.drawable.module_live_room_img_cd_z);
                    break;
                case "#a827f9":
                    colorDanmuButton.setImageResource(R.drawable.module_live_room_img_cd_yellow);
                    break;
                case "#f19e57":
                    colorDanmuButton.setImageResource(R.drawable.module_live_room_img_cd_zh);
                    break;
                default:
                    colorDanmuButton.setImageResource(R.drawable.module_live_room_img_cd_red);
                    break;
            }
        }
    }

    /**
     * Always hides the keyboard. The listener hears onSend and onClear only when neither the
     * keyboard nor any panel is showing; with no listener nothing is reported.
     */
    void updateInputFocus() {
        boolean shouldClear = true;
        if (inputChangeListener != null) {
            shouldClear = !inputExpanded && !emojiSendView.isShown() && !fansMedalSendView.isShown() && !colorDanmuSendView.isShown() && !nobleSendView.isShown() && !trumpetSendView.isShown();
            if (shouldClear) {
                inputChangeListener.onSend();
            }
        }
        KeyboardUtils.hideSoftInput(editText);
        if (inputChangeListener != null && shouldClear) {
            inputChangeListener.onClear();
        }
    }

    public boolean isEditFocused() {
        return editText.hasFocus();
    }

    /**
     * Pulls the latest color config from the view model. The panel and hint update only when the
     * user section is present.
     */
    public void refreshColorConfig() {
        if (danmuViewModel == null) {
            return;
        }
        colorConfigModel = danmuViewModel.getDanmuColorConfigValue();
        if (colorConfigModel != null) {
            if (colorConfigModel.data != null && colorConfigModel.data.user != null) {
                colorDanmuSendView.setmDanmuColorConfigData(colorConfigModel);
                updateHint();
            }
        }
    }

    /**
     * Overwrites the cached card count with the given amount so the panel and hint show the new
     * number without a reload. Nothing happens until a config with user data has arrived.
     */
    public void setDanmuColorConfig(int amount) {
        if (danmuViewModel == null) {
            return;
        }
        colorConfigModel = danmuViewModel.getDanmuColorConfigValue();
        if (colorConfigModel != null) {
            if (colorConfigModel.data != null && colorConfigModel.data.user != null) {
                colorConfigModel.data.user.amount = amount;
                colorDanmuSendView.setmDanmuColorConfigData(colorConfigModel);
                updateHint();
            }
        }

    }


    /**
     * Returns whether a panel was open. If one was, it closes the input and also hides the bottom
     * row; if none was, nothing changes.
     */
    public boolean hidePanelsIfShown() {
        boolean shown = fansMedalSendView.isShown() || nobleSendView.isShown() || emojiSendView.isShown() || colorDanmuSendView.isShown() || trumpetSendView.isShown();
        if (shown) {
            hideInputPanel();
            bottomLayout.setVisibility(View.GONE);
        }
        return shown;
    }

    public void setDanmuViewModel(DanmuViewModel danmuViewModel) {
        this.danmuViewModel = danmuViewModel;
    }

    public void setRoomInfoModel(NewRoomInfoModel roomInfoModel) {
        this.roomInfoModel = roomInfoModel;
    }

    public void setOnInputChangeListener(SendBarrageCallback listener) {
        inputChangeListener = listener;
    }

    /**
     * Requires a non-null model, because its room id is passed to the fan medal panel at once.
     */
    public void setRoomViewModel(RoomViewModel vm) {
        roomViewModel = vm;
        fansMedalSendView.setRid(roomViewModel.getRoomId());
    }

    public void setOnDismissLister(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void emojiSelect(String text) {
        // "/DEL" is turned into a delete key press sent to the edit text, so the field removes
        // text before the cursor just as a keyboard delete would. Any other text is appended at
        // the end.
        if ("/DEL".equals(text)) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            editText.dispatchKeyEvent(event);
        } else {
            editText.append(text);
        }
    }


    public interface OnDismissListener {
        void onDismiss();
    }


    /**
     * Refreshes the hint only once trumpet counts exist, since the trumpet branch of updateHint
     * reads them.
     */
    public void refreshHintIfReady() {
        if (danmuViewModel == null) {
            return;
        }
        if (danmuViewModel.getTrumpetCountValue() == null) {
            return;
        }
        updateHint();
    }

    /**
     * A null model resets the icon only if no model was ever set, so a later null keeps the last
     * badge. A medal number that is missing or not an integer counts as 0 and shows the plain
     * icon, as does a medal that is not worn.
     */
    public void setMedalStatusModel(MedalStatusModel medalStatusModel) {
        if (medalStatusModel == null) {
            if (this.medalStatusModel == null) {
                fansMedalButton.setImageResource(R.drawable.module_live_room_img_fsxz);
                fansTextView.setVisibility(View.GONE);
            }
            return;
        }

        this.medalStatusModel = medalStatusModel;
        fansMedalSendView.setMedalStatusOwId(medalStatusModel);
        int medalNum = 0;
        try {
            medalNum = Integer.parseInt(medalStatusModel.data.number);
        } catch (Exception ex) {
        }
        if (medalNum == 0) {
            fansMedalButton.setImageResource(R.drawable.module_live_room_img_fsxz);
            fansTextView.setVisibility(View.GONE);
            return;
        }
        if (!medalStatusModel.data.wear) {
            fansMedalButton.setImageResource(R.drawable.module_live_room_img_fsxz);
            fansTextView.setVisibility(View.GONE);
            return;
        }
        // Parse failures leave id 0 and level 1. If the id fails to parse, the level parse is
        // skipped and stays 1.
        int currentOwId = 0;
        int currentOwLevel = 1;
        try {
            currentOwId = Integer.parseInt(medalStatusModel.data.currentOwId);
            currentOwLevel = Integer.parseInt(medalStatusModel.data.currentOwLevel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(currentOwId, currentOwLevel);
        // The badge is built only when the config has a bean for this id and level; otherwise the
        // button and text keep their previous state. The medal span is placed between two spaces
        // and drawn at 14 dp.
        if (fansMedalBean != null) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.setImageHeight(DensityUtilsAliases.dp2px(14.0F));
            builder.appendText(" ");
            FansMedalSpan targetSpan = new FansMedalSpan(7, getContext(), medalStatusModel.data.owHonorName, currentOwLevel, medalStatusModel.data.gray, fansMedalBean, fansTextView, DensityUtilsAliases.dp2px(14.0F));
            builder.appendIconSpan(targetSpan);
            builder.appendText(" ");
            fansTextView.setText(builder.build());
            fansTextView.setVisibility(VISIBLE);
            fansMedalButton.setImageResource(R.drawable.module_live_room_img_fsxz_nor);
        }
    }

    public ImageView getNormalBtn() {
        return keyboardButton;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the broadcast and EventBus registrations and drops every pending handler task,
        // including the delayed tasks from sendDanmu.
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here means showInputAtUser receives events only while the view is attached.
        EventBus.getDefault().register(this);
    }

    public void setOnSendTextListener(OnSendTextListener listener) {
        this.sendTextListener = listener;
    }

    /**
     * Receives the finished send intent. The view only builds it, so the host decides how to
     * deliver the message.
     */
    public interface OnSendTextListener {
        void onSendText(Intent intent);
    }

}
