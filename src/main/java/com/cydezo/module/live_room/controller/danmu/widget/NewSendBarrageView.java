/*
 * Implements the portrait bottom bar for writing and sending live-room chat barrages: an input
 * field, an emoji panel, a fan-medal panel and a picker for normal, colored, trumpet and noble
 * message modes. Clicks, editor actions and received broadcasts all lead into sendBarrage. It
 * checks the chosen mode, login and duplicates, then hands a BROAD_LIVE_SEND_COMMENT intent to the
 * OnSendTextListener. The mode is held both in sendDanmuType and in the selected state of the four
 * mode icons, and several helpers read the icons back, so the selection must be set before data is
 * refreshed. A global layout listener infers keyboard visibility from the bar's screen position,
 * rearranges the bar and sizes both panels to the measured keyboard height.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.NewUser;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.sendpanel.emoji.EmojiPageFragment;
import com.cydezo.biz.sendpanel.emoji.EmojiSelectListener;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.DebouncedLinkMovementMethod;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.NewColorDanmuAdapter;
import com.cydezo.module.live_room.fragment.NewMedalFragment;
import com.cydezo.module_live_room.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.TextAttribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.fennevel.analytics.AnalyticsClient;

/**
 * Serves as its own click listener for every control, as the receiver for the broadcast actions
 * added in init, and as the emoji selection listener. The hosting context must be a
 * FragmentActivity, because init adds two fragments through its support fragment manager.
 */
public class NewSendBarrageView extends LinearLayout implements View.OnClickListener, BroadcastListener, EmojiSelectListener {

    /**
     * User named by the current @ reply. It is cleared by afterTextChanged once the text stops
     * starting with "@" plus that user's nickname, and again after each successful send.
     */
    private User atUser;

    public static final int DEFAULT_VALUE = 0;
    private TextView medalText;
    /**
     * Trumpet counts last read from the view model by loadTrumpetCount. sendBarrage returns
     * silently while this, or the zone or world part it needs, is still null.
     */
    public TrumpetCountModel.DataBean trumpetData;
    public int roomId;
    private TextView allTrumpetCountText;
    private TextView selectAreaText;
    private TextView selectAllAreaText;
    private RelativeLayout danmuAreaLayout;
    private TextView desText;
    /**
     * Created the first time a guide is needed and then reused. Its constructor arguments are
     * captured once, so a later roomId or roomInfo change does not reach a dialog that already
     * exists.
     */
    private NobleGuideDialog trumpetDialog;
    private RelativeLayout danmuSettingLayout;
    private TextView priceText;
    private TextView areaTrumpetCountText;
    private LinearLayout cardNumberLayout;
    private NewColorDanmuAdapter colorAdapter;
    private ImageView trumpetIcon;
    private TextView cardNumberText;
    private ImageView nobleIcon;
    private ImageView normalIcon;
    private ImageView colorIcon;
    private RelativeLayout colorDanmuLayout;
    /**
     * Snapshot stored by loadColorDanmuConfig. updatePriceText falls back to a fixed price label
     * while it is null.
     */
    private DanmuColorConfigModel colorConfig;
    /**
     * Color attribute of the current colored message. It is replaced by each
     * ACTION_DANMU_COLOR_SELECTED broadcast, cleared by selectNormalDanmu, and put on the send
     * intent only in colored mode.
     */
    private TextAttribe textAttribute;
    private DanmuViewModel danmuViewModel;
    private RelativeLayout commentLayout;
    public NewRoomInfoModel roomInfo;
    /**
     * onReceive compares this with 0 to decide whether an emoji-send broadcast sends.
     * openMedalWebView also puts it into the medal page URL.
     */
    public int category = 1;
    /**
     * Starts at DEFAULT_VALUE. In init it is overwritten by whichever of selectNormalDanmu or
     * selectNobleDanmu updateSendMode runs.
     */
    private int sendDanmuType = DEFAULT_VALUE; //弹幕模式选择
    /**
     * Only onLayoutChanged sets this. The panel methods read it to decide whether to hide the
     * keyboard first and whether to report collapse and unfocus.
     */
    private boolean keyboardShown = false;
    private RelativeLayout bottomLayout;
    private OnDismissListener dismissListener;
    private ImageView switchView;
    private MedalStatusModel medalStatus;
    private ViewStub banStub;
    private TextView banText;
    private EmojiconEditText commentEdit;
    private FrameLayout topRoot;
    private FrameLayout medalContainer;
    private FrameLayout emojiContainer;
    private NewMedalFragment medalFragment;
    /**
     * A delayed task removes each entry 3 s or 30 s after sending. This list is the only state
     * used to suppress duplicate messages.
     */
    private List<String> sentTexts = new ArrayList<>();//发送的消息的集合
    /**
     * Bound to the looper of the constructing thread. Its pending tasks are dropped in
     * onDetachedFromWindow.
     */
    private Handler handler = new Handler();
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * True between a detach and the next attach. onAttachedToWindow therefore registers the
     * receiver again only after detach has unregistered it; the first attach skips this because
     * init already registered.
     */
    private boolean receiverUnregistered = false;
    private View keyboardRootView;
    /**
     * Null until the posted listenKeyboardHeight runs, so the first attach adds nothing. After
     * that, attach and detach add and remove the listener on keyboardRootView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * One instance is shared by all three static names below, so a rule added through any of them
     * shows up in the others.
     */
    public static final RelativeLayout.LayoutParams switchIconParams =
            new RelativeLayout.LayoutParams(ScreenUtil.dip2px(49), ScreenUtil.dip2px(49));
    public static final RelativeLayout.LayoutParams iconParams = switchIconParams;
    public static final RelativeLayout.LayoutParams alignParams = iconParams;
    private ImageView sendDanmuView;//发送弹幕的button
    private InputBoardChangeListener inputBoardListener;
    private View barrageLayout;

    /**
     * In the layout editor preview isInEditMode is true and the view stays empty. That skips
     * init's activity cast, fragment transactions and receiver registration.
     */
    public NewSendBarrageView(final Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    /**
     * Has the same edit-mode guard as the one-argument constructor; attrs only reach LinearLayout.
     */
    public NewSendBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    /**
     * Has the same edit-mode guard; attrs and defStyleAttr only reach LinearLayout.
     */
    public NewSendBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each register here is matched by the unregister in onDetachedFromWindow. EventBus throws
        // if the same subscriber is registered twice without an unregister in between.
        EventBus.getDefault().register(this);
        if (receiverUnregistered) {
            broadcastReceiver.register();
            receiverUnregistered = false;
        }
        if (keyboardLayoutListener != null) {
            keyboardRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The broadcast receiver is registered again when the view is reattached.
        broadcastReceiver.unregister();
        receiverUnregistered = true;
        EventBus.getDefault().unregister(this);
        // Drops pending focus requests and duplicate-expiry tasks. sentTexts is cleared right
        // after, so entries whose expiry tasks are gone do not linger.
        handler.removeCallbacksAndMessages(null);
        sentTexts.clear();
        if (keyboardLayoutListener != null) {
            keyboardRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        // Inflates into this LinearLayout itself, so every findViewById below searches the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_send_view, this);
        switchView = findViewById(R.id.iv_switch); //切换输入框和表情面板
        bottomLayout = findViewById(R.id.rl_bottom);
        barrageLayout = findViewById(R.id.layout_barrage);
        commentEdit = findViewById(R.id.edt_thelive_commenting);
        medalText = findViewById(R.id.tv_medal);
        commentLayout = findViewById(R.id.rl_comment_et);
        danmuSettingLayout = findViewById(R.id.rl_danmu_setting);
        colorDanmuLayout = findViewById(R.id.rl_color_danmu);
        normalIcon = findViewById(R.id.iv_danmu_normal);
        colorIcon = findViewById(R.id.iv_danmu_color);
        trumpetIcon = findViewById(R.id.iv_danmu_trumpet);
        nobleIcon = findViewById(R.id.iv_danmu_noble);
        cardNumberText = findViewById(R.id.tv_number_card);
        cardNumberLayout = findViewById(R.id.ll_card_number);
        priceText = findViewById(R.id.tv_price_danmu);
        desText = findViewById(R.id.tv_des);
        topRoot = findViewById(R.id.fl_top_root);
        danmuAreaLayout = findViewById(R.id.rl_danmu_area);
        selectAreaText = findViewById(R.id.tv_select_area);
        selectAllAreaText = findViewById(R.id.tv_select_all_area);
        areaTrumpetCountText = findViewById(R.id.tv_number_area_trumpet);
        allTrumpetCountText = findViewById(R.id.tv_number_all_trumpet);
        sendDanmuView = findViewById(R.id.send_danmu);
        emojiContainer = findViewById(R.id.ver_emoji_container);
        medalContainer = findViewById(R.id.fl_medal_container);
        banStub = findViewById(R.id.stubChatBanTextInPortrait);

        // These two containers get a listener whose branch in onClick does nothing, which makes
        // them clickable so they consume taps.
        danmuSettingLayout.setOnClickListener(this);
        colorDanmuLayout.setOnClickListener(this);
        normalIcon.setOnClickListener(this);
        colorIcon.setOnClickListener(this);
        trumpetIcon.setOnClickListener(this);
        nobleIcon.setOnClickListener(this);
        medalText.setOnClickListener(this);
        selectAreaText.setOnClickListener(this);
        selectAllAreaText.setOnClickListener(this);

        //贵族默认贵族弹幕，否则普通弹幕
        updateSendMode();
        // The zone trumpet is the default area. getTrumpetType reads this selected state and
        // returns 2 for zone, 1 otherwise.
        selectAreaText.setSelected(true);
        // The touch handler returns false, so the EditText still handles the touch itself, for
        // example to place the cursor.
        commentEdit.setOnTouchListener((v, event) -> onCommentTouch(v, event));
        commentEdit.setBackListener(editText -> onCommentBack(editText));
        // On every text change, broadcasts whether the field is now empty, with intent_data set to
        // false.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    Intent intent = new Intent("ACTION_HOR_LIVE_ET_EMPTY");
                    intent.putExtra("intent_data", false);
                    BroadcastHelper.sendIntent(intent);
                } else {
                    Intent intent = new Intent("ACTION_HOR_LIVE_ET_NOT_EMPTY");
                    intent.putExtra("intent_data", false);
                    BroadcastHelper.sendIntent(intent);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: after choosing Ann the text is "@Ann ". Deleting the "@" leaves "Ann ",
                // which drops both atUser and the tag, so sendBarrage adds no at-user extra.
                if (atUser != null) {
                    if (!editable.toString().startsWith("@" + atUser.nickname)) {
                        atUser = null;
                        commentEdit.setTag(null);
                    }
                }
            }
        });
        commentEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

        // Throws ClassCastException unless the context is a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) getContext();
        EmojiPageFragment emojiFragment = new EmojiPageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_data", false);
        emojiFragment.setArguments(bundle);
        emojiFragment.setListener(this);
        // Fragment commits are asynchronous, so neither fragment is attached yet when init
        // returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ver_emoji_container, emojiFragment).commit();

        medalFragment = new NewMedalFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_medal_container, medalFragment).commit();

        sendDanmuView.setOnClickListener(this);
        switchView.setOnClickListener(this);


        //颜色弹幕列表初始化
        colorAdapter = new NewColorDanmuAdapter(getContext());
        RecyclerView recyclerView = findViewById(R.id.rv_color_danmu);
        recyclerView.setAdapter(colorAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        // The adapter reports whether the chosen color uses the configured price, and
        // updatePriceText turns that into the label.
        colorAdapter.setOnColorSelectedListener(useConfigPrice -> updatePriceText(useConfigPrice));

        // Last keyboard height saved by onLayoutChanged, or 0 if none was saved. onLayoutChanged
        // compares it with the panels' current height.
        keyboardHeight = PreferenceHelper.getInstance().getInt("keyboard_height", 0);
        // Runs after layout, so bottomLayout already has a screen position to record as the
        // baseline.
        post(() -> {
            //监听键盘的显示隐藏
            listenKeyboardHeight(activity);
        });
        commentEdit.setOnFocusChangeListener((view, b) -> onCommentFocusChange(view, b));

        //接收广播
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        // Each action added here is dispatched to onReceive. Registration happens once at the end
        // of init and again after each reattach.
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
        broadcastReceiver.addAction("BROAD_CLICK_NAME");
        broadcastReceiver.addAction("BROAD_LONG_CLICK_CONTENT");
        broadcastReceiver.addAction("ACTION_DANMU_COLOR_SELECTED");
        broadcastReceiver.addAction("ACTION_SHOWING_SHOW_KEYBROAD");
        broadcastReceiver.register();
    }
    /*******方法拆分**********/
    final boolean onCommentTouch(View v, MotionEvent event) {
        // On ACTION_DOWN it requests focus and the keyboard, schedules the emoji and medal panels
        // to close, and deselects the switch so its next tap opens the emoji panel. performClick
        // is called on this bar, not on the EditText.
        Logger.debug((Object) ("edtTheliveCommenting_onTouch" + event.getAction()));
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            onInputFinished();
            switchView.setSelected(false);
            performClick();
        }
        return false;
    }
    final void onCommentBack(EditText editText) {
        // Reports collapse only when the field has focus or the medal panel is showing.
        if (null != inputBoardListener) {
            if (isInputActive()) {
                inputBoardListener.onInputCollapsed();
            }
        }
    }
    final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Either the IME send action or a hardware Enter key sends. Any other action returns
        // false, so the EditText keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            handled = true;
        } else {
            int keyCode = KeyEvent.KEYCODE_ENTER;
            if (keyEvent != null && keyEvent.getKeyCode() == keyCode) {
                handled = true;
            }
        }
        if (handled) {
            sendBarrage();
            AnalyticsClient.getInstance().trackEvent(3935);
            return true;
        }
        return false;
    }
    //根据所选颜色显示彩色弹幕单价
    final void updatePriceText(boolean useConfigPrice) {
        // Example: with colorConfig loaded and a price of 5, the label shows 5 per message. Before
        // loading it shows the fixed 10, and false always shows 1.
        if (useConfigPrice) {
            if (colorConfig == null) {
                priceText.setText("10牛币/条");
            } else {
                priceText.setText(colorConfig.data.price + "牛币/条");
            }
        } else {
            priceText.setText("1牛币/条");
        }
    }
    final void onCommentFocusChange(View view, boolean b) {
        // dismissListener is called without a null check, so setOnDismissLister must run before
        // the field can lose focus.
        if (!b) {
            dismissListener.onDismiss();
        }
        // Focus gain is reported only while the field is on screen.
        if (view == commentEdit && commentEdit.isShown()) {
            if (null != inputBoardListener && b) {
                inputBoardListener.onInputFocused();
            }
        }
    }

    public void setOnDismissLister(OnDismissListener listener) {
        this.dismissListener = listener;
    }


    public void updateSendMode() {
        // A weight over 300 chooses noble mode through selectNobleDanmu, which repeats the login
        // and verification checks. Any other weight chooses normal mode.
        if (UserInfoCache.isNobleWeightOver300()) {//如果是贵族
            //贵族弹幕
            selectNobleDanmu();
        } else {
            //普通弹幕
            selectNormalDanmu();
        }
    }

    public void setOnInputBoardChangeListener(InputBoardChangeListener inputBoardListener) {
        this.inputBoardListener = inputBoardListener;
    }

    /**
     * 发送弹幕
     */
    private void sendBarrage() {
        // The panels close before any check, so even a rejected send leaves the emoji and medal
        // panels hidden.
        hideEmojiPanel(); //关闭表情
        hideMedalPanel(); //关闭勋章
        AnalyticsClient.getInstance().trackEvent(629);
        // Trumpet mode is checked before the text. A zone trumpet needs a non-zero zone count; a
        // world trumpet needs noble weight over 200 and a non-zero world count. Each failure shows
        // the guide dialog with view type 3 or 4 and returns.
        if (sendDanmuType == DanmuType.TRUMPET) {
            //喇叭弹幕，先判断类型
            if (getTrumpetType() == 2) {//2:分区
                // If the counts are missing because loadTrumpetCount has not seen data yet, the
                // send does nothing and shows nothing.
                if (trumpetData == null || trumpetData.zone == null) {
                    return;
                }
                if (trumpetData.zone.amount == 0) {//道具喇叭数量不足
                    getRootView().requestFocus();
                    closePanels();
                    if (trumpetDialog == null) {
                        String roomId = "" + this.roomId;
                        String nick = roomInfo == null ? "" : roomInfo.user.nickname;
                        String no = roomInfo == null ? "" : "" + roomInfo.user.no;
                        trumpetDialog = new NobleGuideDialog(getContext(), roomId, nick, no);
                    }
                    //道具喇叭数量不足时提示
                    trumpetDialog.updateView(3, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status);
                    trumpetDialog.show();
                    return;
                }
            } else if (getTrumpetType() == 1) {//1:全区

                if (trumpetData == null || trumpetData.world == null) {
                    return;
                }
                if (!UserInfoCache.isNobleWeightOver200()) {//无全区喇叭权限
                    getRootView().requestFocus();
                    closePanels();
                    if (trumpetDialog == null) {
                        String roomId = "" + this.roomId;
                        String nick = roomInfo == null ? "" : roomInfo.user.nickname;
                        String no = roomInfo == null ? "" : "" + roomInfo.user.no;
                        trumpetDialog = new NobleGuideDialog(getContext(), roomId, nick, no);
                    }
                    //引导开通贵族
                    trumpetDialog.updateView(4, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status);
                    trumpetDialog.show();
                    return;
                } else {
                    // Unlike the two branches above, this one does not change focus or close
                    // panels before showing the dialog.
                    if (trumpetData.world.amount == 0) {//世界喇叭数量不足
                        String roomId = "" + this.roomId;
                        String nick = roomInfo == null ? "" : roomInfo.user.nickname;
                        String no = roomInfo == null ? "" : "" + roomInfo.user.no;
                        if (trumpetDialog == null) {
                            trumpetDialog = new NobleGuideDialog(getContext(), roomId, nick, no);
                        }
                        trumpetDialog.updateView(4, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status);
                        trumpetDialog.show();
                        return;
                    }
                }
            }
        }

        //获取输入框的内容
        String commentText = commentEdit.getText().toString().trim();
        // The text is trimmed first, so input made only of whitespace counts as empty.
        if (TextUtils.isEmpty(commentText)) {
            ToastUtils.showToast(getContext(), "输入为空");
            return;
        }

        //是否登录
        if (!UserInfoCache.isLoggedIn()) {
            // Login is checked after the empty-text check, so an empty field shows the toast even
            // when the user is logged out.
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }

        // Extras: live_comment is always set, and trumpet_type only for trumpets.
        // INTENT_DANMU_TYPE is 0 for normal, 1 for color, 2 for noble and 3 for trumpet.
        Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
        intent.putExtra("live_comment", commentText);
        if (sendDanmuType == DanmuType.TRUMPET) {//发送喇叭发言
            intent.putExtra("trumpet_type", getTrumpetType());
            // If noble is not enabled, a suspended or expired noble only gets a toast. The intent
            // is still sent below, without INTENT_DANMU_TYPE.
            if (UserInfoCache.isNobleEnabled()) {
                intent.putExtra("INTENT_DANMU_TYPE", 3);
            } else if (UserInfoCache.isNobleSuspended()) {
                ToastUtils.showShort("您的贵族过期了，续费可继续享受特权~");
            } else if (UserInfoCache.isNobleExpired()) {
                ToastUtils.showShort("您的贵族过期了，续费可继续享受特权~");
            }
        } else if (sendDanmuType == DanmuType.NOBLE) {//发送贵族发言
            if (UserInfoCache.isNobleEnabled()) {
                intent.putExtra("INTENT_DANMU_TYPE", 2);
            } else if (UserInfoCache.isNobleSuspended()) {
                ToastUtils.showShort("您的贵族过期了，续费可继续享受特权~");
            } else if (UserInfoCache.isNobleExpired()) {
                ToastUtils.showShort("您的贵族过期了，续费可继续享受特权~");
            }
        } else {
            // Outside trumpet and noble modes, the normal icon's selected state, not
            // sendDanmuType, decides between normal and colored.
            if (normalIcon.isSelected()) {//普通弹幕
                intent.putExtra("INTENT_DANMU_TYPE", 0);
            } else {//颜色弹幕
                intent.putExtra("INTENT_DANMU_TYPE", 1);
                intent.putExtra("INTENT_TEXT_ATTRIBE", textAttribute);
            }
        }

        // The tag is the User set by showInputAtUser. afterTextChanged clears it when the @ prefix
        // is edited away.
        User tag = (User) commentEdit.getTag();
        if (tag != null) {//@回复
            intent.putExtra("intent_chat_at_user", tag);
        }

        //主播uid为2333时：30秒内不能发送相同的普通弹幕
        if (TextUtils.equals(roomInfo == null ? "" : "" + roomInfo.uid, "2333")) {
            // For this uid only normal messages are checked for duplicates, and each text expires
            // after 30 s. Example: sending "hi" at 0 s and again at 20 s in normal mode shows the
            // repeat toast; at 31 s it goes through.
            if (sendDanmuType == DanmuType.NORMAL && sentTexts.contains(commentText)) {
                ToastUtils.showShort("请不要重复发言");
                return;
            }
            // The expiry is scheduled before the text is added below. Both run on the main thread,
            // so the expiry cannot run first.
            handler.postDelayed(() -> {
                removeSentText(commentText);
            }, 30000);
        } else {
            // For any other room, every mode except trumpet is checked within a 3 s window. A
            // trumpet text is still added and expires later, so it blocks a non-trumpet copy for
            // those 3 s.
            if (sendDanmuType != DanmuType.TRUMPET && sentTexts.contains(commentText)) {
                ToastUtils.showShort("3秒内请不要重复发言");
                return;
            }
            handler.postDelayed(() -> {
                sentTexts.remove(commentText);
            }, 3000);
        }

        // sendTextListener is called without a null check, so it must be set before any send.
        // Afterwards the field, tag and atUser are reset, and clearing the text also broadcasts
        // the empty state through the watcher.
        sentTexts.add(commentText);
        sendTextListener.onSendText(intent);
        commentEdit.setText("");
        commentEdit.setTag(null);
        atUser = null;
    }

    //弹幕超时后移除发送文字
    final void removeSentText(String commentText) {
        // List.remove deletes one occurrence, so a text added twice needs two expiries.
        sentTexts.remove(commentText);
    }

    /**
     * set DanmuViewModel
     */
    public void setDanmuViewModel(DanmuViewModel danmuViewModel) {
        // Until this is set, loadColorDanmuConfig and loadTrumpetCount return without touching the
        // views.
        this.danmuViewModel = danmuViewModel;
    }

    /**
     * 发送文字的回调
     */
    private OnSendTextListener sendTextListener;

    public void setOnSendTextListener(OnSendTextListener listener) {
        this.sendTextListener = listener;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These containers have listeners only so that taps on them are consumed; nothing else
        // happens here.
        if (id == R.id.rl_danmu_setting || id == R.id.rl_color_danmu) {
            //right left click nothing

        } else if (id == R.id.send_danmu) {
            //sendDanmu
            sendBarrage();

        } else if (id == R.id.iv_switch) {
            // Selected means the emoji panel is open, so a tap returns to the keyboard; unselected
            // opens the panel. The toggle runs after either call.
            if (switchView.isSelected()) {
                onInputFinished();
            } else {
                showEmojiPanel();//显示表情
            }
            switchView.setSelected(!switchView.isSelected());

        } else if (id == R.id.iv_danmu_normal) {
            //弹幕选择列表，普通弹幕
            selectNormalDanmu();

        } else if (id == R.id.iv_danmu_color) {
            //弹幕选择列表，彩色弹幕
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }

            // When the share-panel flag is on, a user without auth flag 1 is sent to mobile
            // verification. That path needs the context to be an Activity.
            if (RoomAppConfig.getInstance().isSharePanelShown()) {
                if (!UserInfoCache.currentUserHasAuthFlag1()) {
                    LoginVerifyService service = (LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation();
                    service.startVerify((Activity) getContext());
                    return;
                }
            }

            topRoot.setVisibility(VISIBLE);
            colorDanmuLayout.setVisibility(VISIBLE);
            danmuAreaLayout.setVisibility(GONE);
            // The icon is selected first because refreshSelectedData reads that state to decide
            // what to load.
            setItemSelected(colorIcon);
            refreshSelectedData();
            setDes(1);
            sendDanmuType = DanmuType.COLOR;
            // Clicking the adapter's selected item again makes it report its color and price once
            // more, as if tapped.
            if (colorAdapter.getSelectedView() != null) {
                colorAdapter.getSelectedView().performClick();
            }
            AnalyticsClient.getInstance().trackEvent(3928);
        } else if (id == R.id.iv_danmu_trumpet) {
            //弹幕选择列表，喇叭弹幕
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            if (RoomAppConfig.getInstance().isSharePanelShown()) {
                if (!UserInfoCache.currentUserHasAuthFlag1()) {
                    LoginVerifyService service = (LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation();
                    service.startVerify((Activity) getContext());
                    return;
                }
            }

            // Trumpet mode needs noble weight over 200. Below that the guide dialog opens with
            // view type 1 and the mode stays as it was.
            if (!UserInfoCache.isNobleWeightOver200()) {
                getRootView().requestFocus();
                closePanels();
                String roomId = "" + this.roomId;
                String nick = roomInfo == null ? "" : roomInfo.user.nickname;
                String no = roomInfo == null ? "" : "" + roomInfo.user.no;
                if (trumpetDialog == null) {
                    trumpetDialog = new NobleGuideDialog(getContext(), roomId, nick, no);
                }
                //贵族无法启用引导
                trumpetDialog.updateView(1, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status);
                trumpetDialog.show();
                return;
            }

            setItemSelected(trumpetIcon);
            refreshSelectedData();
            topRoot.setVisibility(VISIBLE);
            colorDanmuLayout.setVisibility(GONE);
            danmuAreaLayout.setVisibility(VISIBLE);
            setDes(2);
            sendDanmuType = DanmuType.TRUMPET;
            AnalyticsClient.getInstance().trackEvent(3929);
            // Announces trumpet mode through the shared ACTION_DANMU_COLOR_SELECTED action;
            // onReceive sets the trumpet hint and colors for that type.
            Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
            intent.putExtra("intent_send_danmu_type", DanmuType.TRUMPET);
            BroadcastHelper.sendIntent(intent);
        } else if (id == R.id.iv_danmu_noble) {
            //贵族弹幕
            selectNobleDanmu();
        } else if (id == R.id.tv_medal) {
            if (!UserInfoCache.isLoggedIn()) {
                //未登录时跳转登录
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            // The medal list loads only when the panel is being opened from hidden, not on every
            // tap.
            if (medalContainer.getVisibility() != VISIBLE) {
                //如果勋章面板还没有展示
                medalFragment.getPresenter().loadMedalList();
            }

            hideEmojiPanel(); //关闭表情
            showMedalPanel(); //显示勋章

        } else if (id == R.id.tv_select_area) {
            //分区
            selectAreaText.setSelected(true);
            selectAllAreaText.setSelected(false);
            desText.setText("分区喇叭");
        } else if (id == R.id.tv_select_all_area) {
            //全区
            if (!UserInfoCache.isNobleWeightOver200()) {
                // Without weight over 200, the keyboard and emoji panel close and the dialog opens
                // with view type 4, and the zone selection stays.
                hideKeyboard(true);
                hideEmojiPanel();
                if (trumpetDialog == null) {
                    String roomId = "" + this.roomId;
                    String nick = roomInfo == null ? "" : roomInfo.user.nickname;
                    String no = roomInfo == null ? "" : "" + roomInfo.user.no;
                    trumpetDialog = new NobleGuideDialog(getContext(), roomId, nick, no);
                }
                //无全区喇叭权限时引导开通贵族
                trumpetDialog.updateView(4, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status);
                trumpetDialog.show();
                return;
            }
            // The two area labels are kept mutually exclusive, and getTrumpetType reads only the
            // zone one.
            selectAllAreaText.setSelected(true);
            selectAreaText.setSelected(false);
            desText.setText("全区喇叭");
        }
    }


    /**
     * 普通弹幕
     */
    private void selectNormalDanmu() {
        // Hides the color and area strip and resets the field colors. textAttribute is cleared
        // before the broadcast, so the intent carries a null text_attribe and no type, which
        // onReceive handles as normal mode.
        topRoot.setVisibility(GONE);
        setItemSelected(normalIcon);
        //根据普通还是彩色发言显示说明文字
        setDes(DEFAULT_VALUE);
        sendDanmuType = DanmuType.NORMAL;

        //这里根据当前文字颜色来改变输入的颜色
        commentEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.font_black6));
        commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
        textAttribute = null;

        Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
        intent.putExtra("text_attribe", textAttribute);
        BroadcastHelper.sendIntent(intent);
        AnalyticsClient.getInstance().trackEvent(627);
    }

    /**
     * 贵族 弹幕
     */
    public void selectNobleDanmu() {
        // Login and optional mobile verification are checked before the weight, as in the other
        // paid modes.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }

        if (RoomAppConfig.getInstance().isSharePanelShown()) {
            if (!UserInfoCache.currentUserHasAuthFlag1()) {
                LoginVerifyService service = (LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation();
                service.startVerify((Activity) getContext());
                return;
            }
        }

        // Noble mode needs weight over 300, more than the 200 that trumpets need. Failing shows
        // the dialog with view type 2 and leaves the mode unchanged.
        if (!UserInfoCache.isNobleWeightOver300()) {
            hideKeyboard(true);
            hideEmojiPanel();
            String roomId = "" + this.roomId;
            String nick = roomInfo == null ? "" : roomInfo.user.nickname;
            String no = roomInfo == null ? "" : "" + roomInfo.user.no;
            if (trumpetDialog == null) {
                trumpetDialog = new NobleGuideDialog(getContext(), roomId, nick, no);
            }
            //未开通贵族时引导开通
            trumpetDialog.updateView(2, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status);
            trumpetDialog.show();
            return;
        }

        AnalyticsClient.getInstance().trackEvent(3934);
        topRoot.setVisibility(GONE);
        setItemSelected(nobleIcon);
        //根据普通还是贵族发言显示说明文字
        setDes(3);
        sendDanmuType = DanmuType.NOBLE;

        Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
        intent.putExtra("intent_send_danmu_type", DanmuType.NOBLE);
        BroadcastHelper.sendIntent(intent);
    }


    /**
     * 设置 itemView选中
     */
    private void setItemSelected(ImageView itemView) {
        // Leaves exactly one of the four icons selected. restoreDanmuArea, refreshSelectedData and
        // sendBarrage read these states.
        normalIcon.setSelected(false);
        colorIcon.setSelected(false);
        trumpetIcon.setSelected(false);
        nobleIcon.setSelected(false);
        itemView.setSelected(true);
    }

    /**
     * 设置文字描述
     */
    private void setDes(int type) {
        switch (type) {
            // -DEFAULT_VALUE is 0, so this is the normal case. Types outside 0 to 3 change
            // nothing.
            case -DEFAULT_VALUE:
                //普通弹幕
                cardNumberLayout.setVisibility(GONE);
                desText.setVisibility(VISIBLE);
                desText.setText("普通弹幕");
                break;
            // Color mode shows the card-count row. loadColorDanmuConfig may hide it again when the
            // count is 0.
            case 1:
                //彩色弹幕
                cardNumberLayout.setVisibility(VISIBLE);
                desText.setVisibility(GONE);
                break;
            case 2:
                //分区喇叭
                cardNumberLayout.setVisibility(GONE);
                desText.setVisibility(VISIBLE);
                desText.setText("分区喇叭");
                break;
            case 3:
                //贵族弹幕
                cardNumberLayout.setVisibility(GONE);
                desText.setVisibility(VISIBLE);
                desText.setText("贵族弹幕");
                break;
        }
    }




    /**********************消息监听***************************/
    @Override
    public void onReceive(String action, Intent intent) {
        // Only the actions added in init reach this switch; any other action falls through
        // untouched.
        switch (action) {
            case "ACTION_HOR_LIVE_VER_CLICK_TOP":
                //点击头部区域，关闭键盘
                closePanels();
                break;
            case "ACTION_HOR_LIVE_VER_EMOJI_SEND":
                // Emoji-send broadcasts send only when category is 0; with the default value 1
                // they are ignored.
                if (category == 0) {
                    sendBarrage();
                }
                break;
            case "BROAD_CLICK_NAME":
                User user = null;
                // A missing or wrongly typed extra throws inside the try and is only printed. On
                // success the user is posted on EventBus wrapped in a UserHolder.
                try {
                    NewUser userModel = (NewUser) intent.getSerializableExtra("click_up_keyboard");
                    user = new User(userModel.uid, userModel.nickname);
                    EventBus.getDefault().post(new UserHolder(user));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "BROAD_LONG_CLICK_CONTENT":
                String longUpKeyBoard = intent.getStringExtra("long_up_keyboard");
                setInputText(longUpKeyBoard);
                break;

            case "ACTION_DANMU_COLOR_SELECTED":
                // The type is -1 when the sender put none, which is the case for color picks and
                // for selectNormalDanmu. textAttribute is replaced on every such broadcast, and
                // becomes null when the extra is absent.
                int intExtra = intent.getIntExtra("intent_send_danmu_type", -1);
                textAttribute = (TextAttribe) intent.getSerializableExtra("text_attribe");
                if (intExtra == DanmuType.TRUMPET) {//设置为喇叭弹幕
                    commentEdit.setHint("输入喇叭内容，最多20字");
                    commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textview_title_default));
                    commentEdit.setTextColor(Color.parseColor("#FF4C4C4C"));
                } else if (intExtra == DanmuType.NOBLE) {//设置贵族弹幕
                    commentEdit.setHint("贵族弹幕，与众不同");
                    commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textview_title_default));
                    commentEdit.setTextColor(Color.parseColor("#FF4C4C4C"));
                } else {
                    commentEdit.setHint("和主播说点什么...");

                    // With a color, the field takes that color, the adapter selects it and the
                    // mode becomes COLOR. An attribute without a color switches to normal mode
                    // but, unlike the path below, keeps the icon selection and the strip.
                    if (textAttribute != null) {
                        if (textAttribute.color != null) {//设置彩色的颜色
                            // ColorUtil turns the color value into hex text, which gets a "#"
                            // prefix for Color.parseColor.
                            commentEdit.setTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribute.color)));
                            commentEdit.setHintTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribute.color)));
                            colorAdapter.setSelectedColor(textAttribute.color);
                            sendDanmuType = DanmuType.COLOR;
                            //设置彩色发言的样式
                            restoreDanmuArea();
                            setDes(1);
                            return;
                        }
                        commentEdit.setTextColor(Color.parseColor("#FF4C4C4C"));
                        commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                        colorAdapter.setSelectedColor(0);
                        sendDanmuType = DanmuType.NORMAL;
                        restoreDanmuArea();
                        return;
                    }

                    // With no attribute at all, everything resets to normal: the normal icon is
                    // selected and the strip is hidden.
                    commentEdit.setTextColor(Color.parseColor("#FF4C4C4C"));
                    commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                    colorAdapter.setSelectedColor(0);
                    sendDanmuType = DanmuType.NORMAL;
                    //设置普通发言的样式
                    setItemSelected(normalIcon);
                    topRoot.setVisibility(GONE);
                    colorDanmuLayout.setVisibility(GONE);
                    setDes(0);
                }
                break;
            case "ACTION_SHOWING_SHOW_KEYBROAD": //唤起键盘
                // Handled like a tap on the field: focus and keyboard are requested, and the
                // panels close after a delay.
                onInputFinished();
                switchView.setSelected(false);
                break;
        }
    }

    /**
     * 关闭表情、勋章、键盘
     */
    public void closePanels() {
        // Hides the medal panel, emoji panel and keyboard, clearing input focus. It then deselects
        // the switch and reports unfocus, which can repeat an unfocus already sent by the hide
        // calls.
        hideMedalPanel();
        hideEmojiPanel();
        hideKeyboard(true);
        switchView.setSelected(false);
        if (null != inputBoardListener) {
            inputBoardListener.onInputUnfocused();
        }
    }

    /******************订阅*******************/

    /**
     * 显示@某人
     */
    @Subscribe
    public void showInputAtUser(User user) {
        // EventBus delivers any posted User here. The trailing space puts the cursor after the
        // mention, and onInputFinished then requests the keyboard.
        this.atUser = user;
        String atStr = "@" + user.nickname + " ";
        commentEdit.setTag(user);
        commentEdit.setText(atStr);
        commentEdit.setSelection(atStr.length());
        AnalyticsClient.getInstance().trackEvent(3924);
        onInputFinished();
    }


    /**
     * 长按聊天获取聊天条目到输入框中
     */
    private void setInputText(String text) {
        // Null text is ignored. The cursor is moved to the end before the keyboard opens.
        if (text != null) {
            try {
                commentEdit.setText(text);
                String etString = commentEdit.getText().toString();
                commentEdit.setSelection(etString.length());
                onInputFinished();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示或隐藏弹幕控件
     *
     * @param visible {@link View#VISIBLE}, {@link View#INVISIBLE}, {@link View#GONE}
     */
    public void setBarrageVisible(int visible) {
        // Panels close in both directions. Any value other than VISIBLE, including INVISIBLE,
        // becomes GONE.
        closePanels();

        if (visible == View.VISIBLE) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void emojiSelect(String text) {
        // The "/DEL" item sends a soft-keyboard delete key to the field, so deletion follows the
        // EditText's normal key handling. Other items are appended at the end of the text, not at
        // the cursor.
        if ("/DEL".equals(text)) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            commentEdit.dispatchKeyEvent(event);
        } else {
            commentEdit.append(text);
        }
    }


    /**
     * 输入完成，关闭键盘
     */
    private void hideKeyboard(boolean clearFocus) {
        // Collapse is reported only if the keyboard or a panel was visible, and unfocus only after
        // such a collapse. With clearFocus false the field keeps focus, so a panel can take the
        // keyboard's place.
        boolean hide = false;
        if (null != inputBoardListener && (keyboardShown || this.medalContainer.isShown() ||
                emojiContainer.isShown())) {
            inputBoardListener.onInputCollapsed();
            hide = true;
        }


        KeyboardUtils.hideSoftInput(commentEdit);
        if (clearFocus) {
            commentEdit.clearFocus();
            requestFocus();
        }

        if (null != inputBoardListener && hide) {
            inputBoardListener.onInputUnfocused();
        }
    }

    /**
     * 弹出软键盘，并延时关闭表情与勋章面板
     */
    public void onInputFinished() {
        // Even with a 0 ms delay the focus request runs on a later loop pass, after the current
        // touch or broadcast has been handled.
        handler.postDelayed(() -> {
            requestCommentFocus();
        }, 0);

        AnalyticsClient.getInstance().trackEvent(625);
        if (emojiContainer.isShown()) {
            // The panels close 300 ms later rather than at once. showEmojiPanel and showMedalPanel
            // cancel these posts, so a quick reopen is not undone.
            postDelayed(hideEmojiRunnable, 300);
        }
        if (medalContainer.isShown()) {
            postDelayed(hideMedalRunnable, 300);
        }
    }

    final void requestCommentFocus() {
        commentEdit.requestFocus();
        KeyboardUtils.showSoftInput(commentEdit);
    }

    private int keyboardHeight;

    /**
     * 键盘高度监听
     */
    final void listenKeyboardHeight(FragmentActivity activity) {
        // Watches the first child of the activity's content view. If there is none, no listener is
        // installed and keyboardShown stays false.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View root = contentView.getChildAt(0);
        if (root != null) {
            ViewTreeObserver obs = root.getViewTreeObserver();
            if (obs != null) {
                // Screen height and bottomLayout's current top are captured once. Every callback
                // reuses the location array to hold the last position it saw.
                final int height = ScreenUtils.getScreenHeight();
                final int[] location = new int[2];
                bottomLayout.getLocationOnScreen(location);
                keyboardRootView = root;
                keyboardLayoutListener = () -> onLayoutChanged(location, height, root);
                obs.addOnGlobalLayoutListener(keyboardLayoutListener);
            }
        }
    }

    /**
     * 监听布局变化
     */
    final void onLayoutChanged(int[] location, int pageHeight, View root) {
        // Acts only while this bar is shown and only when bottomLayout's top has moved since the
        // last callback, so a relayout at the same position does nothing.
        int[] arr = new int[2];
        bottomLayout.getLocationOnScreen(arr);

        if (isShown()) {
            if (location[1] != arr[1]) {
                location[1] = arr[1];

                // The keyboard counts as shown when bottomLayout's top is more than 128 dp above
                // the screen bottom. Example: on a 1920 px screen at density 3 the limit is 384
                // px; a top at 1100 leaves 820, so shown, and a top at 1800 leaves 120, so hidden.
                float minBottom = DensityUtilsAliases.dp2px(BaseApplication.getContext(), 128f);
                if (pageHeight - arr[1] > minBottom) {//键盘显示
                    keyboardShown = true;
                    if (null != keyBoardListener) {
                        keyBoardListener.onKeyboardVisibilityChanged(true);
                    }
                    applyLayoutMode(true);
                    ViewGroup.LayoutParams emojiLp = emojiContainer.getLayoutParams();
                    ViewGroup.LayoutParams medalLp = medalContainer.getLayoutParams();
                    // Measures again when the stored height differs from the panels' current
                    // height. Example: screen 1920, visible frame from 0 to 1100 and a status bar
                    // of 60 give 1920 - 1100 - 60 = 760, which is saved and applied to both
                    // panels. A result of 0 or less is discarded.
                    if (keyboardHeight != emojiLp.height) {
                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);
                        keyboardHeight = pageHeight - (r.bottom - r.top) - StatusBarUtil.getStatusBarHeight();
                        if (keyboardHeight > 0) {
                            PreferenceHelper.getInstance().putInt("keyboard_height", keyboardHeight);
                            emojiLp.height = keyboardHeight;
                            medalLp.height = keyboardHeight;
                            emojiContainer.setLayoutParams(emojiLp);
                            medalContainer.setLayoutParams(medalLp);
                        }
                    } else {
                        // The heights already match, but the layout params are applied again
                        // anyway.
                        emojiLp.height = keyboardHeight;
                        medalLp.height = keyboardHeight;
                        emojiContainer.setLayoutParams(emojiLp);
                        medalContainer.setLayoutParams(medalLp);
                    }
                    if (null != inputBoardListener) {
                        inputBoardListener.onInputExpanded();
                    }
                } else { //键盘隐藏
                    keyboardShown = false;
                    if (null != keyBoardListener) {
                        keyBoardListener.onKeyboardVisibilityChanged(false);
                    }
                    // Focus is read before applyLayoutMode(false) clears it, so unfocus is
                    // reported only if the field had already lost focus.
                    boolean inputFocused = commentEdit.hasFocus();
                    applyLayoutMode(false);
                    if (null != inputBoardListener) {
                        if (!inputFocused) {
                            inputBoardListener.onInputUnfocused();
                        }
                    }
                }
            }
        }
    }


    /**
     * 隐藏表情面板
     */
    void hideEmojiPanel() {
        // Switches the window back to resize mode so the keyboard resizes content again. This runs
        // even when the panel is already hidden.
        WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(attrs);

        // isShown needs every ancestor to be visible, so while this bar is hidden the panel is not
        // set to GONE. Collapse and unfocus are reported only when no keyboard is up, since the
        // panel was then the open input area.
        if (emojiContainer.isShown()) {
            if (null != inputBoardListener) {
                if (!keyboardShown) {
                    inputBoardListener.onInputCollapsed();
                }
            }

            emojiContainer.setVisibility(GONE);
            if (null != inputBoardListener) {
                if (!keyboardShown) {
                    inputBoardListener.onInputUnfocused();
                }
            }
        }


    }

    /**
     * 显示表情面板
     */
    private void showEmojiPanel() {
        AnalyticsClient.getInstance().trackEvent(3926);
        // Cancels a delayed hide posted by onInputFinished so it cannot close the panel being
        // opened.
        removeCallbacks(hideEmojiRunnable);
        hideMedalPanel();
        // The keyboard is hidden without clearing focus. Resize is then turned off, so the panel
        // takes the keyboard's place without the content being resized.
        if (keyboardShown) {
            hideKeyboard(false);
        }

        WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(attrs);
        emojiContainer.setVisibility(View.VISIBLE);
        if (null != inputBoardListener) {
            inputBoardListener.onInputExpanded();
        }
    }

    void hideMedalPanel() {
        WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(attrs);
        if (medalContainer.isShown()) {
            if (null != inputBoardListener) {
                if (!keyboardShown) {
                    inputBoardListener.onInputCollapsed();
                }
            }

            medalContainer.setVisibility(GONE);
            if (null != inputBoardListener) {
                if (!keyboardShown) {
                    inputBoardListener.onInputUnfocused();
                }
            }
        }

    }

    private void showMedalPanel() {
        AnalyticsClient.getInstance().trackEvent(3927);
        removeCallbacks(hideMedalRunnable);
        // The emoji panel is hidden directly here, without the callbacks hideEmojiPanel would
        // send, before the medal panel opens.
        if (emojiContainer.isShown()) {
            emojiContainer.setVisibility(GONE);
        }
        if (keyboardShown) {
            hideKeyboard(false);
        }

        WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(attrs);
        medalContainer.setVisibility(View.VISIBLE);
        if (null != inputBoardListener) {
            inputBoardListener.onInputExpanded();
        }
    }

    /**
     * Posted by onInputFinished through View.postDelayed and cancelled by removeCallbacks in
     * showEmojiPanel.
     */
    private Runnable hideEmojiRunnable = new NewSendBarrageEmojiRunnable(this);

    private Runnable hideMedalRunnable = new NewSendBarrageMedalRunnable(this);

    /**
     * 是否处理完后退键
     */
    public boolean handleBackPress() {
        // Returns true when it consumed the back press: the medal panel closes everything
        // including the keyboard, while the emoji panel closes only itself. Otherwise it returns
        // false so the caller handles back.
        if (medalContainer.getVisibility() == VISIBLE) {
            closePanels();
            return true;
        }
        if (emojiContainer.getVisibility() == VISIBLE) {
            hideEmojiPanel();
            return true;
        }
        return false;
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    /**
     * The parameter shadows the field. Shown: switch on the right, medal label visible, field
     * between medal and switch, settings row visible and strip restored for the selected mode.
     * Hidden: focus cleared, switch on the left, field between switch and layout_1, settings and
     * strip hidden.
     */
    private void applyLayoutMode(boolean keyboardShown) {
        if (keyboardShown) {
            RelativeLayout.LayoutParams switchParam = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(49), ScreenUtil.dip2px(49));
            switchParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            switchView.setLayoutParams(switchParam);
            switchView.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
            medalText.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams commentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(34));
            commentParam.addRule(RelativeLayout.RIGHT_OF, R.id.tv_medal);
            commentParam.addRule(RelativeLayout.LEFT_OF, R.id.iv_switch);
            commentParam.addRule(RelativeLayout.CENTER_VERTICAL);
            commentLayout.setLayoutParams(commentParam);
            danmuSettingLayout.setVisibility(VISIBLE);
            topRoot.setVisibility(GONE);
            restoreDanmuArea();
            refreshSelectedData();
        } else {
            commentEdit.clearFocus();
            requestFocus();
            RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(49), ScreenUtil.dip2px(49));
            slp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            switchView.setLayoutParams(slp);
            medalText.setVisibility(GONE);
            RelativeLayout.LayoutParams commentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(34));
            commentParam.addRule(RelativeLayout.RIGHT_OF, R.id.iv_switch);
            commentParam.addRule(RelativeLayout.LEFT_OF, R.id.layout_1);
            commentParam.addRule(RelativeLayout.CENTER_VERTICAL);
            commentLayout.setLayoutParams(commentParam);
            danmuSettingLayout.setVisibility(GONE);
            topRoot.setVisibility(GONE);
        }
    }


    /**
     * Shows the strip only for color or trumpet. With normal or noble selected, visibility is left
     * as it is.
     */
    private void restoreDanmuArea() {
        if (colorIcon.isSelected()) {
            topRoot.setVisibility(VISIBLE);
            colorDanmuLayout.setVisibility(VISIBLE);
            danmuAreaLayout.setVisibility(GONE);
        }
        if (trumpetIcon.isSelected()) {
            topRoot.setVisibility(VISIBLE);
            colorDanmuLayout.setVisibility(GONE);
            danmuAreaLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Loads data only for the selected paid mode; the other modes need none.
     */
    private void refreshSelectedData() {
        if (colorIcon.isSelected()) {
            loadColorDanmuConfig();
        }
        if (trumpetIcon.isSelected()) {
            loadTrumpetCount();
        }
    }


    public void setOnKeyBoardListener(OnKeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    private OnKeyBoardListener keyBoardListener;

    /**
     * Called from onLayoutChanged each time the inferred keyboard state changes.
     */
    public interface OnKeyBoardListener {
        void onKeyboardVisibilityChanged(boolean shown);
    }


    /**
     * 加载彩色弹幕配置
     */
    public void loadColorDanmuConfig() {
        // Reads the view model's cached value rather than fetching. If any layer is missing it
        // returns with the views unchanged.
        if (danmuViewModel == null) {
            return;
        }
        colorConfig = danmuViewModel.getDanmuColorConfigValue();
        if (colorConfig == null) {
            return;
        }
        if (colorConfig.data == null) {
            return;
        }
        priceText.setText(colorConfig.data.price + "牛币/条");
        // A count of 0 hides the card row and shows "0". A positive count sets the text but does
        // not make a hidden row visible again.
        if (colorConfig.data.user.amount != 0) {
            cardNumberText.setText(colorConfig.data.user.amount + "");
        } else {
            cardNumberLayout.setVisibility(GONE); //隐藏张数区域
            cardNumberText.setText("0");
        }
        // The second argument is DEFAULT_VALUE, which is 0.
        colorAdapter.setColorConfig(colorConfig, DEFAULT_VALUE);
    }

    /**
     * 设置彩色弹幕数据
     */
    public void setDanmuColorConfig(int amount) {
        // Writes the new card count into the loaded config so later reads agree. Nothing happens
        // until loadColorDanmuConfig has stored a config.
        if (colorConfig == null) {
            return;
        }
        if (colorConfig.data == null || colorConfig.data.user == null) {
            return;
        }
        colorConfig.data.user.amount = amount;
        priceText.setText(colorConfig.data.price + "牛币/条");
        if (colorConfig.data.user.amount != 0) {
            cardNumberText.setText(colorConfig.data.user.amount + "");
        } else {
            cardNumberLayout.setVisibility(GONE);
            cardNumberText.setText("0");
        }
        colorAdapter.updateUserAmount(amount);
    }

    /**
     * 加载喇叭弹幕配置
     */
    @SuppressLint("SetTextI18n")
    public void loadTrumpetCount() {
        if (danmuViewModel == null) {
            return;
        }
        // Missing data shows 0 for both counts.
        trumpetData = danmuViewModel.getTrumpetCountValue();
        if (trumpetData == null) {
            areaTrumpetCountText.setText("0");
            allTrumpetCountText.setText("0");
            return;
        }

        if (trumpetData.zone != null) {
            areaTrumpetCountText.setText(trumpetData.zone.amount + "");
        } else {
            areaTrumpetCountText.setText("0");
        }

        if (trumpetData.world != null) {
            allTrumpetCountText.setText(trumpetData.world.amount + "");
        } else {
            allTrumpetCountText.setText("0");
        }

        //分区喇叭不足，但是有全区的，默认选全区
        if (trumpetData.zone != null && trumpetData.world != null) {
            // Example: zone 0 and world 5 move the selection to world, so getTrumpetType then
            // returns 1. Zone 3 keeps the previous selection.
            if (trumpetData.zone.amount == 0 && trumpetData.world.amount != 0) {
                selectAreaText.setSelected(false);
                selectAllAreaText.setSelected(true);
            }
        }
    }


    /**
     * 当前房间观看分区
     */
    public void setWatchArea(String areaName) {
        // Adds a fixed suffix after the area name on the zone label.
        selectAreaText.setText(areaName + "区可见");
    }

    /**
     * 获取喇叭类型 1 全区 2 分区
     */
    public int getTrumpetType() {
        // Depends only on the zone label's selected state.
        if (selectAreaText.isSelected()) {
            return 2;
        }
        return 1;
    }


    public int getMSendDanmuType() {
        return sendDanmuType;
    }


    /**
     * Read when the guide dialog is first built and when the medal page opens.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * May be null, in which case the dialog and the duplicate rule fall back to empty strings.
     * When it is set, its user must be non-null, because the dialog code reads user fields
     * directly.
     */
    public void setRoomInfoModel(NewRoomInfoModel mRoomInfo) {
        this.roomInfo = mRoomInfo;
    }

    /**
     * 设置用户的粉丝勋章状态（未拥有、未佩戴、佩戴中的勋章）
     */
    public void setMedalStatusModel(MedalStatusModel medalStatusModel) {
        // A null model keeps whatever medal is already shown; only before the first model is the
        // unowned icon drawn.
        if (medalStatusModel == null) {
            if (medalStatus == null) {
                //只有当medalStatus为空时才显示未拥有状态
                Spannable.Builder ssBuilder = new Spannable.Builder(getContext());
                Drawable drawableMedal = ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weiyongyou);
                ssBuilder.appendImage(drawableMedal);
                medalText.setText(ssBuilder.build());
            }
            return;
        }
        medalStatus = medalStatusModel;
        medalFragment.updateMedalStatus(medalStatusModel);
        int count = 0;
        try {
            // A missing or unparsable number leaves count at 0, which draws the unowned icon.
            count = Integer.parseInt(medalStatusModel.data.number);
        } catch (Exception ex) {
            //doNothing
        }
        if (count == 0) {
            //显示未拥有勋章
            Spannable.Builder ssBuilder = new Spannable.Builder(getContext());
            Drawable drawableMedal = ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weiyongyou);
            ssBuilder.appendImage(drawableMedal);
            medalText.setText(ssBuilder.build());
        } else {
            if (medalStatusModel.data.wear) {
                //用户佩戴勋章
                int owId = 0;
                int level = 1;//默认一级
                try {
                    // If owId parses but level fails, level stays 1; if owId fails, both stay 0
                    // and 1. When the config manager has no matching bean, the label is left
                    // unchanged.
                    owId = Integer.parseInt(medalStatusModel.data.currentOwId);
                    level = Integer.parseInt(medalStatusModel.data.currentOwLevel);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(owId, level);
                if (medalBean != null) {
                    Spannable.Builder ssBuilder = new Spannable.Builder(getContext());
                    ssBuilder.appendIconSpan(
                            new FansMedalSpan(getContext(), medalStatusModel.data.owHonorName, level, medalStatusModel.data.gray, medalBean, medalText));
                    // A space follows the medal span.
                    ssBuilder.appendText(" ");
                    medalText.setText(ssBuilder.build());
                }
            } else {
                Spannable.Builder ssBuilder = new Spannable.Builder(getContext());
                Drawable drawableMedal = ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weipeidai);
                ssBuilder.appendImage(drawableMedal);
                medalText.setText(ssBuilder.build());
            }
        }
    }

    public boolean isInputActive() {
        // True when the field has focus or the medal panel is shown; the emoji panel is not
        // counted.
        return commentEdit.hasFocus() || medalContainer.isShown();
    }

    /**
     * Returns the live field, so outside edits still go through the text watcher.
     */
    public EditText getEtComment() {
        return commentEdit;
    }

    public ImageView getSendDanmu() {
        return sendDanmuView;

    }

    public ImageView getMIvDanmuNormal() {
        return normalIcon;
    }

    /**
     * Only the emoji-send broadcast check and the medal page URL read this.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * 根据后台的开关状态，禁用或解禁聊天
     *
     * @param banned  是否禁言
     * @param banType 1 长时禁言，2 短时禁言
     */
    public void setChatBanState(boolean banned, int banType) {
        // A ban hides the keyboard, swaps the field and send button for the ban text and disables
        // the switch. The stub inflates once and its TextView is reused afterwards.
        if (banned) {
            hideKeyboard(true);

            if (banText == null && banStub != null) {
                banText = (TextView) banStub.inflate();
            }
            // Ban types other than 1 and 2 get null text from buildBanText.
            banText.setText(buildBanText(getContext(), banType, view -> openMedalWebView(view)));
            banText.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            banText.setVisibility(View.VISIBLE);
            commentEdit.setVisibility(GONE);
            sendDanmuView.setVisibility(View.GONE);
        } else {
            // Lifting the ban restores the views only if a ban text exists, since otherwise the
            // field was never hidden.
            if (banText != null) {
                banText.setVisibility(GONE);
                commentEdit.setVisibility(View.VISIBLE);
                sendDanmuView.setVisibility(View.VISIBLE);
            }
        }
        switchView.setEnabled(!banned);
    }

    final void openMedalWebView(View view) {
        // Opens a web page that cannot be shared, with a URL built from roomId and category.
        ARouter.getInstance().build("/h5/common/webview").withString("title", "粉丝勋章")
                .withString("web", UrlHelper.buildRoomCidUrl(WebUrls.BootUrls.FANS_ALT_URL, "" + roomId, "" + category))
                .withBoolean("shareable", false).navigation();
    }

    /**
     * Type 2 builds one gray sentence. Type 1 builds gray text, a red clickable part wired to the
     * listener, and more gray text.
     */
    private CharSequence buildBanText(Context context, int banType, View.OnClickListener listener) {
        Spannable.Builder builder = new Spannable.Builder(context);
        switch (banType) {
            case 2:
                builder.appendColoredText(context.getString(R.string.str_chat_ban_short), ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                break;
            case 1:
                builder.appendColoredText(context.getString(R.string.str_chat_ban_long_portrait_1), ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                // The listener passed in from setChatBanState makes this part open the medal web
                // page.
                builder.appendColorResClickableText(context.getString(R.string.str_chat_ban_long_2), R.color.chat_ban_tips_red, listener);
                builder.appendColoredText(context.getString(R.string.str_chat_ban_long_3), ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                break;
            default:
                return null;
        }
        return builder.build();
    }


    /**
     * Receives the finished send intent; this view does not broadcast it itself.
     */
    public interface OnSendTextListener {
        void onSendText(Intent intent);
    }

    public interface SimpleCallback {
        void onCallback();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Every call site checks for null first, so this listener is optional, unlike the dismiss and
     * send listeners.
     */
    public interface InputBoardChangeListener {

        /**
         * 输入框获取焦点
         */
        void onInputFocused();

        /**
         * 输入框展开
         */
        void onInputExpanded();

        /**
         * 输入框收起
         */
        void onInputCollapsed();

        /**
         * 输入框失去焦点
         */
        void onInputUnfocused();
    }
}
