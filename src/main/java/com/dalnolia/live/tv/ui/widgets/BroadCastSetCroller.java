/*
 * Builds the settings bar laid over a PushSettingActivity before going live: quality, flash,
 * camera, beauty and close buttons, each forwarded to that activity. Quality options come from
 * pushModel.mLeftList; refreshRateButtons moves the saved choice to the front and shows the first
 * three names on charityText, liuchangText and chaoqingText. Tapping a name moves it to the front,
 * saves it and copies its size, frame rate and bit rate into pushModel. Broadcast actions
 * registered in onScrollToEnd drive the refresh and visibility changes. Beauty values are kept in
 * preferences and edited through BeautyPopupWindow, or through a three-option menu on phones
 * flagged as low-performance.
 */
package com.dalnolia.live.tv.ui.widgets;
import la.ixlevel.live.callback.UserInfoCache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.stats.PageTracker;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.PushRateBean;
import com.dalnolia.live.tv.ui.activity.PushSettingActivity;
import com.dalnolia.live.tv.ui.popupwindow.BeautyPopupWindow;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceUtil;

import java.util.HashMap;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.models.User;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.utils.NoTypeDrawable;
import la.ixlevel.live.utils.drawable.NoTypeAnimDrawable;
import la.ixlevel.live.utils.drawable.RawAnimationDrawable;

/**
 * Extends ReceiveBroadFrameLayout; it calls registerAction and startReceiver from there and
 * overrides onReceive and onPushModelReceived.
 */
public class BroadCastSetCroller extends ReceiveBroadFrameLayout implements View.OnClickListener {
    private TextView charityText, liuchangText, chaoqingText, roomText;
    private ImageView cameraButton, deleteButton, flashButton;
    public ImageView beautyButton;
    private LinearLayout charityLayout;
    /**
     * The view's own context, cast in initView, so this widget can only be hosted by a
     * PushSettingActivity; camera, flash, beauty and close actions all go through it.
     */
    private PushSettingActivity settingActivity;
    /**
     * After refreshRateButtons this is the same list object as pushModel.mLeftList, so reordering
     * it also reorders mLeftList; index 0 is the current choice, and indexes 1 and 2 back
     * liuchangText and chaoqingText.
     */
    private List<PushRateBean> rateBeans;
    /**
     * Built at most once by applyNoTypeSpan and released in onDetachedFromWindow.
     */
    private NoTypeDrawable noTypeDrawable;
    private NoTypeAnimDrawable noTypeAnimDrawable;
    private BeautyPopupWindow beautyPopup;
    /**
     * Set back to null by its dismiss listener, so a non-null value means the low-performance menu
     * is open or about to open.
     */
    private PopupWindow lowPerfPopup;

    public BroadCastSetCroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BroadCastSetCroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BroadCastSetCroller(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called by every constructor; pushModel is created new here, before any broadcast or click
     * can use it.
     */
    public void initView(Context context) {
        pushModel = new PushStreamModel();
        settingActivity = (PushSettingActivity) getContext();
        View view = View.inflate(context, R.layout.layout_broadcast_setting_view, null);
        charityText = (TextView) view.findViewById(R.id.img_charity);
        setSelectedAlpha(charityText, false);
        flashButton = (ImageView) view.findViewById(R.id.img_flash);
        // Flash starts disabled and dimmed; only the camera click path enables it again.
        flashButton.setEnabled(false);
        setSelectedAlpha(flashButton, false);
        cameraButton = (ImageView) view.findViewById(R.id.img_camera);
        setSelectedAlpha(cameraButton, false);
        // 美颜按钮
        beautyButton = (ImageView) view.findViewById(R.id.img_meiyan);
        deleteButton = (ImageView) view.findViewById(R.id.img_delate);
        roomText = (TextView) view.findViewById(R.id.tx_room);
        if (!TextUtils.isEmpty("" + UserCache.getUid())) {
            // The prefix is followed either by a number drawable span or by the plain number text,
            // as chosen in setRoomText.
            setRoomText("全民号:", UserCache.getUser());
        }
        charityLayout = (LinearLayout) view.findViewById(R.id.ll_charity);
        liuchangText = (TextView) view.findViewById(R.id.tx_liuchang);
        chaoqingText = (TextView) view.findViewById(R.id.tx_chaoqing);
        deleteButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        charityText.setOnClickListener(this);
        liuchangText.setOnClickListener(this);
        chaoqingText.setOnClickListener(this);
        // The inflated layout had no parent until it is added to this frame here.
        addView(view);
    }

    /**
     * A noType above zero gets a drawable span; zero or below shows getNoString() as plain text,
     * so noType 3 gets a NoTypeDrawable and noType 0 plain text.
     */
    private void setRoomText(String prefix, User user) {
        Spannable.Builder builder = new Spannable.Builder(settingActivity);
        builder.addText(prefix);
        if (user.noType > 0) {
            applyNoTypeSpan(builder, roomText, user);
        } else {
            builder.addText(user.getNoString());
        }
        roomText.setText(builder.build());
    }

    /**
     * 设置全民号动画
     *
     * @param builder {@link Spannable.Builder}
     * @param textView {@link TextView}
     * @param user {@link User}
     */
    private void applyNoTypeSpan(Spannable.Builder builder, TextView textView, User user) {
        // noType 1 to 4 uses the still NoTypeDrawable, and 5 or more the animated one; both are
        // given the same 142 by 44 size and are kept once built, so later calls reuse the first
        // drawable.
        if (user.noType < 5) {
            if (noTypeDrawable == null) {
                noTypeDrawable = new NoTypeDrawable(settingActivity, user.getNoString(), user.noType, textView, 142, 44);
            }
            builder.addViewSpan(noTypeDrawable);
        } else {
            // The frame callback posts an invalidate on textView so the span is redrawn; a new
            // RawAnimationDrawable is built on each call but only used when noTypeAnimDrawable is
            // still null.
            RawAnimationDrawable d = new RawAnimationDrawable(settingActivity, R.raw.d, () -> textView.postInvalidate());
            if (noTypeAnimDrawable == null) noTypeAnimDrawable = new NoTypeAnimDrawable(settingActivity, d, user.getNoString(), 142, 44);
            builder.addTextSpan(noTypeAnimDrawable);
        }
    }

    /**
     * All six actions are registered before startReceiver is called, so the receiver starts with
     * the full set.
     */
    public void onScrollToEnd() {
        registerAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        registerAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        registerAction("BROAD_CREATE_SETTING_TOUCH");
        registerAction("BROAD_ACTION_CLICK_LEFT");
        registerAction("BROAD_ACTION_CLICK_RIGHT");
        registerAction("BROAD_ACTION_PUSH_MODEL");
        startReceiver();
    }

    // 美颜图标刷新
    public void refreshBeautyIcon() {
        // The type defaults to 2 when nothing is stored, and only type 2 reloads the saved slider
        // values; any other number keeps the old icon but is still passed to setBeautyType.
        int beautyType = PreferenceUtil.getInstance().getInt("beauty_face_type", 2);
        if (beautyType == 0) {
            beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_close);
        } else if (beautyType == 1) {
            beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_jichu);
        } else if (beautyType == 2) {
            beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_gaoji);
            loadBeautyParams();
        }
        settingActivity.setBeautyType(beautyType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the quality list and shows its label at full alpha; a touch broadcast closes
            // it again in onReceive.
            case R.id.img_charity:
                setSelectedAlpha(charityText, true);
                charityLayout.setVisibility(VISIBLE);
                break;
            case R.id.img_flash:
                // While isCameraFont is true, flash taps are ignored.
                if (pushModel.isCameraFont) return;
                // The selected state records whether the flash is on, and the background, alpha
                // and switchFlash call change together with it.
                if (flashButton.isSelected()) {
                    flashButton.setBackgroundResource(R.drawable.btn_flash_setted_selector);
                    flashButton.setSelected(false);
                    setSelectedAlpha(flashButton, false);
                    // 关闪光灯
                    settingActivity.switchFlash(false);
                } else {
                    flashButton.setBackgroundResource(R.drawable.btn_flash_setting_selector);
                    flashButton.setSelected(true);
                    setSelectedAlpha(flashButton, true);
                    // 开闪光灯
                    settingActivity.switchFlash(true);
                }
                break;
            case R.id.img_camera:
                // isCameraFont is read before switchCamera, so the branch follows the camera in
                // use before the switch; the other branch turns the flash off and resets its look.
                if (pushModel.isCameraFont) {
                    flashButton.setEnabled(true);
                } else {
                    // 禁用flash, 切换到前置摄像头
                    flashButton.setEnabled(false);
                    flashButton.setSelected(false);
                    flashButton.setBackgroundResource(R.drawable.btn_flash_setted_selector);
                    setSelectedAlpha(flashButton, false);
                    settingActivity.switchFlash(false);
                }
                // 切换摄像头
                setSelectedAlpha(cameraButton, pushModel.isCameraFont);
                settingActivity.switchCamera();
                break;
            case R.id.img_meiyan:
                // 老机型低性能处理
                if (PreferenceUtil.getInstance().getBoolean("flag_low_performance_phone", false)) {
                    showLowPerfMenu(v);
                } else {
                    showBeautyPopup(true);
                }
                break;
            case R.id.img_delate:
                PushSettingActivity activity = (PushSettingActivity) getContext();
                // The destroy broadcast goes out before finish() is called on the activity.
                BroadcastSender.send("BROAD_ACTION_FACE_LIVE_DESTORY");
                activity.finish();
                break;
            case R.id.tx_liuchang:
                try {
                    // Moves index 1 to the front: [A, B, C] becomes [B, A, C], so charityText
                    // shows B, liuchangText A and chaoqingText C, and B's name is saved under key
                    // "0". With fewer than two entries or no list the exception is swallowed and
                    // the tap does nothing.
                    PushRateBean rateBean = rateBeans.get(1);
                    rateBeans.remove(rateBean);
                    rateBeans.add(0, rateBean);
                    charityText.setText(rateBean.getDefinition_name());
                    pushModel.saveChirtyToLocalSp("0", rateBean.getDefinition_name());
                    // With two entries only liuchangText changes, since refreshRateButtons hides
                    // chaoqingText for that size.
                    switch (rateBeans.size()) {
                        case 2:
                            liuchangText.setText(rateBeans.get(1).getDefinition_name());
                            break;
                        default:
                            liuchangText.setText(rateBeans.get(1).getDefinition_name());
                            chaoqingText.setText(rateBeans.get(2).getDefinition_name());
                            break;
                    }
                    // Copies the chosen bean's size, frame rate and bit rate into pushModel.
                    if (pushModel != null) applyRateBean(rateBean);
                } catch (Exception ignored) {
                }
                break;
            case R.id.tx_chaoqing:
                try {
                    // Moves index 2 to the front: [A, B, C] becomes [C, A, B], so the labels read
                    // C, A and B. With fewer than three entries the exception is swallowed.
                    PushRateBean rateBean = rateBeans.get(2);
                    rateBeans.remove(rateBean);
                    rateBeans.add(0, rateBean);
                    charityText.setText(rateBean.getDefinition_name());
                    pushModel.saveChirtyToLocalSp("0", rateBean.getDefinition_name());
                    liuchangText.setText(rateBeans.get(1).getDefinition_name());
                    chaoqingText.setText(rateBeans.get(2).getDefinition_name());
                    if (pushModel != null) applyRateBean(rateBean);
                } catch (Exception ignored) {
                }
                break;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        // The keyboard-show action is handled before the switch and hides the room label; the hide
        // action shows it again.
        if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) roomText.setVisibility(GONE);
        switch (action) {
            case "BROAD_ACTION_SETTING_KEYBORAD_HIDE":
                roomText.setVisibility(VISIBLE);
                break;
            case "BROAD_CREATE_SETTING_TOUCH":
                // A touch elsewhere on the screen closes an open quality list and dims its label.
                if (charityLayout.isShown()) {
                    charityLayout.setVisibility(GONE);
                    setSelectedAlpha(charityText, false);
                }
                break;
            case "BROAD_ACTION_CLICK_LEFT":
                refreshRateButtons();
                break;
            case "BROAD_ACTION_CLICK_RIGHT":
                break;
        }
    }

    @Override
    public void onPushModelReceived() {
        // The room id comes from UserInfoCache, then the quality buttons are rebuilt; an
        // exception, such as no list yet, leaves the buttons as they were.
        super.onPushModelReceived();
        try {
            pushModel.mRoomId = UserInfoCache.getUserId() + "";
            refreshRateButtons();
        } catch (Exception ignored) {
        }
    }

    // 显示美颜弹窗
    private void showBeautyPopup(boolean reset) {
        // The popup is made once, so the reset argument only sets the delay on the first call.
        if (beautyPopup == null) {
            beautyPopup = new BeautyPopupWindow(getContext(), this);
            beautyPopup.setNeedDelay(reset);
        }
        // Saved values are loaded before the popup opens, so both it and the activity start from
        // them.
        loadBeautyParams();
        beautyPopup.setOnShowStateListener((isOff, beautyType, isAdVance) -> {
            // While the popup is open (isOff) this bar and the activity controls are hidden;
            // closing it shows them again and tracks the event when advanced mode was used.
            if (isOff) {
                setVisibility(GONE);
                settingActivity.setControlVisible(false);
            } else {
                setVisibility(VISIBLE);
                settingActivity.setControlVisible(true);
                if (isAdVance) {
                    PageTracker.track("anchor", "beauty", "", "", "", 1L, 1L, 0L, beautyType);
                }
            }
        });
        // A reset takes its values from the presenter's beautyValues, not from preferences.
        beautyPopup.setOnResetListener(() -> applyBeautyParams());
        beautyPopup.setOnValueChangeListener((int type, float value) -> {
            Log.d("SettingPopupWindow", "type == " + type + "    value == " + value);
            settingActivity.setBeautyParam(type, value);
        });
        // The switch only ever sets type 2 or 0, never 1.
        beautyPopup.setOnSwitchListener(isAdvance -> {
            if (isAdvance) {
                settingActivity.setBeautyType(2);
                PageTracker.track("anchor", "beauty", "", "", "", 1L, 1L, 0L);
            } else {
                settingActivity.setBeautyType(0);
                PageTracker.track("anchor", "beauty", "", "", "", 2L, 1L, 0L);
            }
        });
        beautyPopup.show();
    }

    //应用美颜参数
    private void applyBeautyParams() {
        // Maps each index to its progress value; keys 0 to 5 are sent to the activity divided by
        // 100, so progress 60 becomes 0.6f. Higher keys go to the popup only.
        HashMap<Integer, Integer> faceMap = new HashMap<>();
        int[] progress = settingActivity.getPresenter().beautyValues;
        for (int i = 0; i < progress.length; i++) {
            faceMap.put(i, progress[i]);
        }
        if (beautyPopup != null) {
            beautyPopup.setBeautyParams(faceMap);
        }
        for (int i = 0; i <= 5; i++) {
            if (faceMap.containsKey(i)) {
                settingActivity.setBeautyParam(i, faceMap.get(i) / 100.0f);
                Logger.debug("beauty_list", "setBeautFaceParams : i == " + i + ", value == " + faceMap.get(i) / 100.0f);
            }
        }
    }

    // 加载美颜参数
    private void loadBeautyParams() {
        // Reads the saved JSON map from the "Constant" preferences; when fromJson gives null
        // nothing changes. Values are scaled by 1/100 as in applyBeautyParams.
        String json = PreferenceUtil.getInstance("Constant").getString("PARAMS_BEAUTY_FACE");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a map with
        // Integer keys instead of strings.
        HashMap<Integer, Integer> faceMap = JsonUtils.fromJson(json, new TypeToken<HashMap<Integer, Integer>>() {
        });
        if (faceMap != null) {
            if (beautyPopup != null) {
                beautyPopup.setBeautyParams(faceMap);
            }
            for (int i = 0; i <= 5; i++) {
                if (faceMap.containsKey(i)) {
                    settingActivity.setBeautyParam(i, faceMap.get(i) / 100.0f);
                }
            }
        }
    }

    /**
     * Only updates the popup, not the activity; before the popup is first shown it does nothing.
     */
    public void setBeautyParams(HashMap<Integer, Integer> faceMap) {
        if (beautyPopup != null) {
            beautyPopup.setBeautyParams(faceMap);
        }
    }

    // 显示老机型低性能的美颜菜单
    private void showLowPerfMenu(View anchorView) {
        // Builds a new menu on each call. Each option stores its beauty_face_type, shows itself at
        // 1.0 and the others at 0.4, updates the icon and the activity type, and dismisses the
        // menu.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_beauty_setting_low, null);
        TextView textOption1 = (TextView) view.findViewById(R.id.text_beauty_setting_1);
        TextView textOption2 = (TextView) view.findViewById(R.id.text_beauty_setting_2);
        TextView textOption3 = (TextView) view.findViewById(R.id.text_beauty_setting_3);
        textOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.getInstance().putInt(
                        "beauty_face_type", 0);
                textOption1.setAlpha(1.0f);
                textOption2.setAlpha(0.4f);
                textOption3.setAlpha(0.4f);
                if (settingActivity != null) {
                    beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_close);
                    settingActivity.setBeautyType(0);
                    PageTracker.track("anchor", "beauty", "", "", "", 2L, 1L, 0L);
                }
                if (lowPerfPopup != null) {
                    lowPerfPopup.dismiss();
                }
            }
        });
        textOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.getInstance().putInt(
                        "beauty_face_type", 1);
                textOption1.setAlpha(0.4f);
                textOption2.setAlpha(1.0f);
                textOption3.setAlpha(0.4f);
                if (settingActivity != null) {
                    beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_jichu);
                    settingActivity.setBeautyType(1);
                    PageTracker.track("anchor", "beauty", "", "", "", 3L, 1L, 0L);
                }
                if (lowPerfPopup != null) {
                    lowPerfPopup.dismiss();
                }
            }
        });
        textOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.getInstance().putInt(
                        "beauty_face_type", 2);
                textOption1.setAlpha(0.4f);
                textOption2.setAlpha(0.4f);
                textOption3.setAlpha(1.0f);
                if (settingActivity != null) {
                    beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_gaoji);
                    settingActivity.setBeautyType(2);
                    PageTracker.track("anchor", "beauty", "", "", "", 1L, 1L, 0L);
                }
                if (lowPerfPopup != null) {
                    lowPerfPopup.dismiss();
                }
                // The third option also opens the full popup, passing false for its delay setting.
                showBeautyPopup(false);
            }
        });
        // The starting highlight follows the stored type, which defaults to 2.
        int beautyType = PreferenceUtil.getInstance().getInt("beauty_face_type", 2);
        if (beautyType == 0) {
            textOption1.setAlpha(1.0f);
            textOption2.setAlpha(0.4f);
            textOption3.setAlpha(0.4f);
        } else if (beautyType == 1) {
            textOption1.setAlpha(0.4f);
            textOption2.setAlpha(1.0f);
            textOption3.setAlpha(0.4f);
        } else if (beautyType == 2) {
            textOption1.setAlpha(0.4f);
            textOption2.setAlpha(0.4f);
            textOption3.setAlpha(1.0f);
        }
        int width = DimenUtil.dp2px(70f);
        int height = DimenUtil.dp2px(110f);
        // The menu is 70 by 110 dp, converted to pixels.
        lowPerfPopup = new PopupWindow(view, width, height);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the window dismiss it.
        lowPerfPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lowPerfPopup.setFocusable(true);
        lowPerfPopup.setAnimationStyle(R.style.WindowAnim);
        lowPerfPopup.setOutsideTouchable(true);
        // Clearing the field on dismiss makes the option listeners skip their own dismiss call
        // once the menu is gone.
        lowPerfPopup.setOnDismissListener(() -> lowPerfPopup = null);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Shown from a posted runnable, and only if the menu was not dismissed and cleared in the
        // meantime.
        anchorView.post(() -> {
            if (anchorView != null && lowPerfPopup != null) {
                lowPerfPopup.showAsDropDown(anchorView);
            }
        });
    }

    // 选择画质
    public void applyRateBean(PushRateBean rateBean) {
        // Copies height, width, frame rate and bit rate, then may upgrade the choice; an exception
        // part way leaves earlier fields already copied.
        try {
            pushModel.mheight = rateBean.getHigh();
            pushModel.mwidth = rateBean.getWide();
            pushModel.mRate = rateBean.getFrame_rate();
            pushModel.mBitRate = rateBean.getRate();
            selectBestResolution();
        } catch (Exception ignored) {
        }
    }

    private void selectBestResolution() {
        // Only high-end devices are upgraded.
        if (!DeviceUtil.isHighEndDevice()) return;
        try {
            // Heights are strings; a non-numeric one throws and the stack trace is printed.
            int resolution = Integer.parseInt(pushModel.mheight);
            List<PushRateBean> rateBeans = pushModel.mLeftList;
            // At least three options are needed for an upgrade.
            if (rateBeans == null || rateBeans.size() == 1 || rateBeans.size() == 2 || rateBeans.isEmpty()) {
                return;
            }
            // Finds the highest height (a later index wins a tie, since the check is >=) and the
            // lowest. With heights [720, 480, 1080], a chosen 720 lies strictly between 480 and
            // 1080, so the 1080 entry is copied in; a chosen 480 or 1080 stays.
            int maxPosition = 0, maxResolution = Integer.parseInt(rateBeans.get(0).getHigh());
            int definitionRate;
            int currentResolution = Integer.parseInt(rateBeans.get(0).getHigh());
            for (int i = 1; i < rateBeans.size(); i++) {
                definitionRate = Integer.parseInt(rateBeans.get(i).getHigh());
                if (definitionRate >= maxResolution) {
                    maxResolution = definitionRate;
                    maxPosition = i;
                }
                if (definitionRate <= currentResolution) {
                    currentResolution = definitionRate;
                }
            }
            // 当前高度介于最低与最高档之间时改用最高档
            if (resolution != maxResolution && resolution != currentResolution
                    && resolution > currentResolution && resolution < maxResolution) {
                // Only pushModel changes; the labels and the saved name keep the user's choice.
                PushRateBean rateBean = rateBeans.get(maxPosition);
                pushModel.mheight = rateBean.getHigh();
                pushModel.mwidth = rateBean.getWide();
                pushModel.mRate = rateBean.getFrame_rate();
                pushModel.mBitRate = rateBean.getRate();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Rebuilds the labels from mLeftList; an empty list makes the quality controls unclickable,
     * and a missing list throws and is ignored.
     */
    public void refreshRateButtons() {
        try {
            if (pushModel.mLeftList.size() != 0) {
                rateBeans = pushModel.mLeftList;
                // A stored value of "0" counts as nothing saved, so the first entry's name is
                // saved and read back.
                String currentDefinition = pushModel.takeChirtyMes("0");
                String temp = "0";
                if (currentDefinition.equals(temp)) {
                    pushModel.saveChirtyToLocalSp("0", rateBeans.get(0).getDefinition_name());
                    currentDefinition = pushModel.takeChirtyMes("0");
                }
                PushRateBean currentRateBean = null;
                // The saved entry is moved to the front and the loop stops at once, so the shifted
                // indexes are never read; with no match the order is kept. For [A, B, C] with C
                // saved, the list becomes [C, A, B].
                for (int i = 0; i < rateBeans.size(); i++) {
                    if (rateBeans.get(i).getDefinition_name().equals(currentDefinition)) {
                        currentRateBean = rateBeans.get(i);
                        rateBeans.remove(rateBeans.get(i));
                        break;
                    }
                }
                if (currentRateBean != null) rateBeans.add(0, currentRateBean);
                // One entry makes charityText unclickable, two hide chaoqingText, and three or
                // more fill all three labels.
                switch (rateBeans.size()) {
                    case 1:
                        charityText.setText(rateBeans.get(0).getDefinition_name());
                        charityText.setClickable(false);
                        break;
                    case 2:
                        chaoqingText.setVisibility(GONE);
                        charityText.setText(rateBeans.get(0).getDefinition_name());
                        liuchangText.setText(rateBeans.get(1).getDefinition_name());
                        charityText.setClickable(true);
                        break;
                    default:
                        chaoqingText.setVisibility(VISIBLE);
                        charityText.setText(rateBeans.get(0).getDefinition_name());
                        liuchangText.setText(rateBeans.get(1).getDefinition_name());
                        chaoqingText.setText(rateBeans.get(2).getDefinition_name());
                        charityText.setClickable(true);
                }
                // Since rateBeans is the same list as mLeftList, this applies the entry just moved
                // to the front.
                applyRateBean(pushModel.mLeftList.get(0));
            } else {
                charityLayout.setClickable(false);
                charityText.setClickable(false);
            }
        } catch (Exception ignored) {
        }
    }

    private static void setSelectedAlpha(View view, boolean selected) {
        // Full alpha marks a selected button and 0.5 an unselected one.
        view.setAlpha(selected ? 1.0f : 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The drawables are released and the fields cleared, so applyNoTypeSpan would build new
        // ones on a later call.
        if (noTypeDrawable != null) noTypeDrawable.release();
        if (noTypeAnimDrawable != null) noTypeAnimDrawable.release();
        noTypeDrawable = null;
        noTypeAnimDrawable = null;
    }
}
