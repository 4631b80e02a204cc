/*
 * Builds the live-stream setting bar: a definition picker with up to three entries, flash and
 * camera toggles, a beauty-mode button, a close button and a room-number label, all inflated into
 * this frame layout and routed through one click listener. A chosen definition is moved to the
 * front of rateList, which is the same list object as pushStreamModel.mLeftList. Its name is saved
 * under key "0", and its size, frame rate and bitrate are copied into pushStreamModel through
 * applyRate and then matchPushRate. The beauty mode is stored in the "beauty_face_type" preference
 * as 0, 1 or 2 and forwarded to the host PushSettingActivity. Every constructor runs init, while
 * broadcast handling starts only after onReachBottom2 registers the receiver.
 */
package com.cydezo.module.stream.widget;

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

import com.dalnolia.live.tv.model.PushRateBean;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.AppNetworkUtil;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.PushSettingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * The host context must be a PushSettingActivity: init casts getContext() to it, so any other
 * context throws ClassCastException during construction.
 */
public class BroadCastSetCroller extends ReceiveBroadFrameLayout implements View.OnClickListener {

    private TextView charityText;
    private TextView roomText;
    private ImageView deleteButton;
    public ImageView beautyButton;
    private ImageView cameraButton;
    private ImageView flashButton;
    private LinearLayout charityLayout;
    private TextView liuchangText;
    private TextView chaoqingText;
    private PushSettingActivity settingActivity;
    /**
     * After refreshRateButtons this is the same object as pushStreamModel.mLeftList, so reordering
     * it reorders the model's list. Index 0 is the current definition, and indexes 1 and 2 feed
     * liuchangText and chaoqingText.
     */
    private List<PushRateBean> rateList;
    /**
     * Created on the first showBeautyDialog call and reused after that.
     */
    private BeautyFacePopup beautyDialog;
    private IconTextSpan badgeSpan;
    /**
     * Built once from the user passed on the first showRoomText call and reused until
     * onDetachedFromWindow clears it.
     */
    private BadgeSpan beautySpan;
    /**
     * The low-performance popup currently built; clearPopup sets it to null, and after that
     * showPopup does nothing.
     */
    private PopupWindow popupWindow;
    /**
     * Assigns a new PushStreamModel, inflates the layout with no parent, finds the views, wires
     * seven of them to onClick and then adds the inflated tree as a child.
     */
    public void init(Context context) {
        pushStreamModel = new PushStreamModel();
        settingActivity = (PushSettingActivity) getContext();
        View view = View.inflate(context, R.layout.layout_broadcast_setting_view, null);
        charityText = (TextView) view.findViewById(R.id.img_charity);
        // The definition label starts at half alpha and goes to full alpha while the picker layout
        // is open.
        setButtonAlpha(charityText, false);
        flashButton = (ImageView) view.findViewById(R.id.img_flash);
        // Flash starts disabled; only the camera branch of onClick enables it again.
        flashButton.setEnabled(false);
        setButtonAlpha(flashButton, false);
        cameraButton = (ImageView) view.findViewById(R.id.img_camera);
        setButtonAlpha(cameraButton, false);
        beautyButton = (ImageView) view.findViewById(R.id.img_meiyan);
        deleteButton = (ImageView) view.findViewById(R.id.img_delate);
        roomText = (TextView) view.findViewById(R.id.tx_room);
        if (!TextUtils.isEmpty(UserInfoCache.getDisplayNo() + "")) {
            showRoomText("全民号:", UserInfoCache.getCurrentUser());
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
        addView(view);
    }

    /**
     * Appends the prefix and a space, then appends either a badge span, when the user's noType is
     * above 0, or the plain number string.
     */
    private void showRoomText(String prefix, User user) {
        Spannable.Builder builder = new Spannable.Builder(settingActivity);
        builder.appendText(prefix + " ");
        if (user.noType > 0) {
            appendNoTypeSpan(builder, roomText, user);
        } else {
            builder.appendText(user.getNoString());
        }
        roomText.setText(builder.build());
    }

    private void appendNoTypeSpan(Spannable.Builder builder, TextView textView, User user) {
        if (beautySpan == null) {
            // The badge is sized from 47.33 dp by 14.67 dp, converted to pixels.
            beautySpan = new BadgeSpan(settingActivity, user.getNoString(), user.noType, textView, DensityUtils.dpToPx(47.33f), DensityUtils.dpToPx(14.67f));
        }
        builder.appendLevelBadge(beautySpan);
    }

    public BroadCastSetCroller(Context context) {
        super(context);
        init(context);
    }

    public BroadCastSetCroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BroadCastSetCroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 注册需要监听的广播 action 并注册接收器
     */
    public void onReachBottom2() {
        // The push-model action has no branch in this class's onReceive, so it reaches only
        // super.onReceive; the other four actions are handled below.
        dispatchAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        dispatchAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        dispatchAction("BROAD_CREATE_SETTING_TOUCH");
        dispatchAction("BROAD_ACTION_CLICK_LEFT");
        dispatchAction("BROAD_ACTION_PUSH_MODEL");
        registerReceiver();
    }

    public void updateBeautyIcon() {
        // Defaults to 2 when the preference is unset. Only type 2 also reapplies the stored beauty
        // levels. A value outside 0 to 2 changes no icon but is still passed to the activity.
        int beautyFaceType = PreferenceHelper.getInstance().getInt("beauty_face_type", 2);
        if (beautyFaceType == 0) {
            beautyButton.setImageResource(R.drawable.ic_meyan_hengping_close);

        } else if (beautyFaceType == 1) {
            beautyButton.setImageResource(R.drawable.ic_meyan_hengping_jichu);

        } else if (beautyFaceType == 2) {
            beautyButton.setImageResource(R.drawable.ic_meyan_hengping_gaoji);
            applyBeautyParams();
        }
        settingActivity.setBeautifyFaceType(beautyFaceType);
    }

    private static void setButtonAlpha(View view, boolean enabled) {
        // Changes appearance only, not the enabled state: 1.0 when on, 0.5 when off.
        view.setAlpha(enabled ? 1.0F : 0.5F);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_charity) {
            setButtonAlpha(charityText, true);
            // Opens the definition picker; a BROAD_CREATE_SETTING_TOUCH broadcast closes it and
            // dims the label again.
            charityLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.img_flash) {
            // Flash taps are ignored while isCameraFont is true. Otherwise the selected state
            // flips, and the background, alpha and the activity's flash follow it.
            if (pushStreamModel.isCameraFont) {
                return;
            }
            if (flashButton.isSelected()) {
                flashButton.setBackgroundResource(R.drawable.btn_flash_setted_selector);
                flashButton.setSelected(false);
                setButtonAlpha(flashButton, false);
                settingActivity.setFlashEnabled(false);
            } else {
                flashButton.setBackgroundResource(R.drawable.btn_flash_setting_selector);
                flashButton.setSelected(true);
                setButtonAlpha(flashButton, true);
                settingActivity.setFlashEnabled(true);
            }
        } else if (id == R.id.img_camera) {
            // The flag is read before switchCamera runs. When it is false, flash is switched off,
            // deselected and disabled; when it is true, flash is enabled. The camera button's
            // alpha also follows the flag as it was read before the switch.
            if (!pushStreamModel.isCameraFont) {
                flashButton.setEnabled(false);
                flashButton.setSelected(false);
                flashButton.setBackgroundResource(R.drawable.btn_flash_setted_selector);
                setButtonAlpha(flashButton, false);
                settingActivity.setFlashEnabled(false);
            } else {
                flashButton.setEnabled(true);
            }
            setButtonAlpha(cameraButton, pushStreamModel.isCameraFont);
            settingActivity.switchCamera();
        } else if (id == R.id.img_meiyan) {
            // Low-performance devices get the small three-option popup instead of the full beauty
            // dialog.
            boolean isLowPerformance = PreferenceHelper.getInstance().getBoolean("flag_low_performance_phone", false);
            if (isLowPerformance) {
                showLowPerformancePopup(view);
            } else {
                showBeautyDialog(true);
            }
        } else if (id == R.id.img_delate) {
            ((PushSettingActivity) getContext()).finish();
        } else {
            Exception error;
            if (id == R.id.tx_liuchang) {
                try {
                    // Moves the entry at index 1 to the front, so [A, B, C] becomes [B, A, C]: the
                    // label shows B, liuchang shows A and chaoqing shows C. With [A, B] the result
                    // is [B, A] and only liuchang is rewritten. A list that is too short or null
                    // throws, and the exception is caught and dropped.
                    PushRateBean pushRateBean = rateList.get(1);
                    rateList.remove(pushRateBean);
                    rateList.add(0, pushRateBean);
                    charityText.setText(pushRateBean.getDefinition_name());
                    // Saved under key "0" so that refreshRateButtons can find this entry again by
                    // name and put it first.
                    pushStreamModel.saveChirtyToLocalSp("0",
                            pushRateBean.getDefinition_name());
                    switch (rateList.size()) {
                        case 2:
                            liuchangText.setText(rateList.get(1).getDefinition_name());
                            break;
                        default:
                            liuchangText.setText(rateList.get(1).getDefinition_name());
                            chaoqingText.setText(rateList.get(2).getDefinition_name());
                            break;
                    }
                    if (pushStreamModel != null) {
                        applyRate(pushRateBean);
                    }
                } catch (Exception ex) {
                    error = ex;
                }
            } else if (id == R.id.tx_chaoqing) {
                try {
                    // Moves index 2 to the front, so [A, B, C] becomes [C, A, B]: liuchang shows A
                    // and chaoqing shows B. refreshRateButtons hides chaoqingText when the list
                    // has two entries.
                    PushRateBean pushRateBean = rateList.get(2);
                    rateList.remove(pushRateBean);
                    rateList.add(0, pushRateBean);
                    charityText.setText(pushRateBean.getDefinition_name());
                    pushStreamModel.saveChirtyToLocalSp("0",
                            pushRateBean.getDefinition_name());
                    liuchangText.setText(rateList.get(1).getDefinition_name());
                    chaoqingText.setText(rateList.get(2).getDefinition_name());
                    if (pushStreamModel != null) {
                        applyRate(pushRateBean);
                    }
                } catch (Exception ex) {
                    error = ex;
                }
            }
        }
    }


    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        // When the keyboard appears the room label is hidden; the hide action below shows it
        // again.
        if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            roomText.setVisibility(GONE);
        }
        char c = '\uffff';
        switch (action.hashCode()) {
            case -2081995766:
                if (action.equals("BROAD_CREATE_SETTING_TOUCH")) {
                    c = 1;
                }
                break;
            case 178488714:
                if (action.equals("BROAD_ACTION_CLICK_LEFT")) {
                    c = 2;
                }
                break;
            case 1077585341:
                if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_HIDE")) {
                    c = 0;
                }
                break;
        }
        switch (c) {
            case 0:
                roomText.setVisibility(VISIBLE);
                return;
            case 1:
                // A touch closes the picker and dims its label only if the picker is currently
                // shown.
                if (charityLayout.isShown()) {
                    charityLayout.setVisibility(GONE);
                    setButtonAlpha(charityText, false);
                    return;
                }
                return;
            case 2:
                // A left click rebuilds the definition labels from pushStreamModel.mLeftList.
                refreshRateButtons();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPushModelChanged() {
        super.onPushModelChanged();
        try {
            // The room id is set to the current user id as a string before the labels are rebuilt.
            // Any exception is swallowed, so a failure leaves the labels as they were.
            pushStreamModel.mRoomId = UserInfoCache.getUserId() + "";
            refreshRateButtons();
        } catch (Exception e) {

        }
    }

    /**
     * On every call the dialog is refilled with the levels from BeautyConfig and given three new
     * listener adapters before it is shown.
     */
    private void showBeautyDialog(boolean fromCenterTools) {
        if (beautyDialog == null) {
            beautyDialog = new BeautyFacePopup(getContext(), this);
        }

        if (beautyDialog != null) {
            beautyDialog.applyValues(com.cydezo.module.stream.utils.BeautyConfig.getLevels());
        }

        beautyDialog.setStateListener(new StateListenerAdapter(this));
        beautyDialog.setValueListener(new ValueListenerAdapter(this));
        beautyDialog.setFilterListener(new BroadCastIndexListener(this));
        beautyDialog.show();
    }

    /**
     * With isNo true, this bar and the activity's controls are hidden. With false, both are shown
     * again and an "anchor"/"beauty" event is tracked that carries the given v7.
     */
    final void toggleBeauty(boolean isNo, String v7) {
        if (isNo) {
            this.setVisibility(View.GONE);
            settingActivity.setControlsVisible(false);
        } else {
            this.setVisibility(View.VISIBLE);
            settingActivity.setControlsVisible(true);

            LogEventModel eventModel = new LogEventModel();
            eventModel.category = "anchor";
            eventModel.eventId = "beauty";
            eventModel.v4 = String.valueOf(1L);
            eventModel.v5 = String.valueOf(1L);
            eventModel.v6 = "0";
            eventModel.v7 = v7;
            AnalyticsClient.getInstance().trackEvent(eventModel);
        }
    }

    final void setBeautyParam(int id, float value) {
        Log.d("SettingPopupWindow", "type == " + id + "    value == " + value);
        // Forwards the effect id and its value unchanged after logging both.
        settingActivity.setBeautyEffect(id, value);
    }

    final void setBeautyMode(int type) {
        settingActivity.setBeautyEffectType(type);
    }

    /**
     * Each stored level is scaled by BeautyConfig.scaleLevel and divided by 100 as a float; for
     * example, a scaled value of 60 is sent as 0.6. If the map is null, the levels are skipped but
     * the filter type is still applied.
     */
    private void applyBeautyParams() {
        Map<Integer, Integer> beautyLevels = com.cydezo.module.stream.utils.BeautyConfig.getLevels();
        if (beautyLevels != null) {
            for (Integer key : beautyLevels.keySet()) {
                int param = com.cydezo.module.stream.utils.BeautyConfig.scaleLevel(key, beautyLevels.get(key));
                settingActivity.setBeautyEffect(key, (float) param / 100);
            }
        }

        settingActivity.setBeautyEffectType(com.cydezo.module.stream.utils.BeautyConfig.getFilterType());
    }

    /**
     * Has an effect only once showBeautyDialog has created the dialog; before that the values are
     * ignored.
     */
    public void setBeautyParams(HashMap<Integer, Integer> params) {
        if (beautyDialog != null) {
            beautyDialog.applyValues(params);
        }
    }

    /**
     * Builds a 70 by 110 dp popup with three options, one listener each. The stored type's option
     * is drawn at 1.0 alpha and the other two at 0.4. The popup is shown later through view.post,
     * not inside this call.
     */
    private void showLowPerformancePopup(View view) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.popup_beauty_setting_low, null);
        TextView tvClose = (TextView) popView.findViewById(R.id.text_beauty_setting_close);
        TextView tvCommon = (TextView) popView.findViewById(R.id.text_beauty_setting_common);
        TextView tvAdvanced = (TextView) popView.findViewById(R.id.text_beauty_setting_performance);
        tvClose.setOnClickListener(new TabClickListenerC(this, tvClose, tvCommon, tvAdvanced));
        tvCommon.setOnClickListener(new TabClickListenerB(this, tvClose, tvCommon, tvAdvanced));
        tvAdvanced.setOnClickListener(new TabClickListenerA(this, tvClose, tvCommon, tvAdvanced));
        int beautyFaceType = PreferenceHelper.getInstance().getInt("beauty_face_type", 2);
        if (beautyFaceType == 0) {
            tvClose.setAlpha(1.0F);
            tvCommon.setAlpha(0.4F);
            tvAdvanced.setAlpha(0.4F);
        } else if (beautyFaceType == 1) {
            tvClose.setAlpha(0.4F);
            tvCommon.setAlpha(1.0F);
            tvAdvanced.setAlpha(0.4F);
        } else if (beautyFaceType == 2) {
            tvClose.setAlpha(0.4F);
            tvCommon.setAlpha(0.4F);
            tvAdvanced.setAlpha(1.0F);
        }
        int ptAnchorWindowWidth = DensityUtilsAliases.dpToPx(70.0F);
        int ptAnchorWindowHeight = DensityUtilsAliases.dpToPx(110.0F);
        popupWindow = new PopupWindow(popView, ptAnchorWindowWidth, ptAnchorWindowHeight);
        // Together with outside-touchable, the transparent background lets a touch outside the
        // popup dismiss it, and focusable lets it take input while open.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.BizAnchorWindowAnim);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.post(new ViewRevealRunnable(this, view));
    }

    /**
     * Stores type 0, updates the highlight, icon and activity, and tracks v4 = 2; the common
     * option tracks 3 and the advanced option tracks 1. The popup is dismissed in each case.
     */
    final void selectBeautyOff(TextView tvClose, TextView tvCommon, TextView tvAdvanced, View view) {
        PreferenceHelper.getInstance().putInt("beauty_face_type", 0);
        tvClose.setAlpha(1.0F);
        tvCommon.setAlpha(0.4F);
        tvAdvanced.setAlpha(0.4F);
        if(settingActivity != null) {
            beautyButton.setImageResource(R.drawable.ic_meyan_hengping_close);
            settingActivity.setBeautifyFaceType(0);
            LogEventModel eventModel = new LogEventModel();
            eventModel.category = "anchor";
            eventModel.eventId = "beauty";
            eventModel.v4 = String.valueOf(2L);
            eventModel.v5 = String.valueOf(1L);
            eventModel.v6 = "0";
            AnalyticsClient.getInstance().trackEvent(eventModel);
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Same flow as selectBeautyOff with type 1 and the basic icon.
     */
    final void selectBeautyCommon(TextView tvClose, TextView tvCommon, TextView tvAdvanced, View view) {
        PreferenceHelper.getInstance().putInt("beauty_face_type", 1);
        tvClose.setAlpha(0.4F);
        tvCommon.setAlpha(1.0F);
        tvAdvanced.setAlpha(0.4F);
        if(settingActivity != null) {
            beautyButton.setImageResource(R.drawable.ic_meyan_hengping_jichu);
            settingActivity.setBeautifyFaceType(1);
            LogEventModel eventModel = new LogEventModel();
            eventModel.category = "anchor";
            eventModel.eventId = "beauty";
            eventModel.v4 = String.valueOf(3L);
            eventModel.v5 = String.valueOf(1L);
            eventModel.v6 = "0";
            AnalyticsClient.getInstance().trackEvent(eventModel);
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Same flow with type 2. After the popup closes it also opens the full beauty dialog, so the
     * finer settings can be adjusted.
     */
    final void selectBeautyAdvanced(TextView tvClose, TextView tvCommon, TextView tvAdvanced, View view) {
        PreferenceHelper.getInstance().putInt("beauty_face_type", 2);
        tvClose.setAlpha(0.4F);
        tvCommon.setAlpha(0.4F);
        tvAdvanced.setAlpha(1.0F);
        if(settingActivity != null) {
            beautyButton.setImageResource(R.drawable.ic_meyan_hengping_gaoji);
            settingActivity.setBeautifyFaceType(2);
            LogEventModel eventModel = new LogEventModel();
            eventModel.category = "anchor";
            eventModel.eventId = "beauty";
            eventModel.v4 = String.valueOf(1L);
            eventModel.v5 = String.valueOf(1L);
            eventModel.v6 = "0";
            AnalyticsClient.getInstance().trackEvent(eventModel);
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        showBeautyDialog(false);
    }

    final void clearPopup() {
        popupWindow = null;
    }

    final void showPopup(View view) {
        // Drops the popup below the anchor, and does nothing once clearPopup has run or when no
        // anchor is given.
        if (view != null && popupWindow != null) {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * 按所选分辨率设置 pushstream Model 值
     */
    public void applyRate(PushRateBean rate) {
        // Copies the height, width, frame rate and bitrate, then lets matchPushRate adjust them.
        // An exception is swallowed, and fields set before the failure keep their new values.
        try {
            pushStreamModel.mheight = rate.getHigh();
            pushStreamModel.mwidth = rate.getWide();
            pushStreamModel.mRate = rate.getFrame_rate();
            pushStreamModel.mBitRate = rate.getRate();
            matchPushRate();
        } catch (Exception e) {
        }
    }

    /**
     * 根据分辨率动态调整分辨率
     */
    private void matchPushRate() {
        // Runs only when the network is available and mLeftList has at least three entries. It
        // finds the largest and smallest heights, and with >= a tie for the largest goes to the
        // later index. A current height strictly between them is replaced by the tallest entry:
        // with heights 480, 720 and 1080 and a current 720, the model takes the 1080 entry's four
        // values. A height equal to the minimum or maximum is kept.
        if (AppNetworkUtil.isNetworkAvailable()) {
            try {
                int gameH = Integer.parseInt(pushStreamModel.mheight);
                List<PushRateBean> mList = pushStreamModel.mLeftList;
                if (mList == null || mList.isEmpty()) {
                    return;
                }
                int maxHeight;
                int minHeight;
                int maxIndex = 0;
                if (mList.size() >= 3) {
                    maxHeight = Integer.parseInt(mList.get(0).getHigh());
                    minHeight = Integer.parseInt(mList.get(0).getHigh());
                    for (int i = 1; i < mList.size(); i++) {
                        int currentH = Integer.parseInt(mList.get(i).getHigh());
                        if (currentH >= maxHeight) {
                            maxHeight = currentH;
                            maxIndex = i;
                        }
                        if (currentH <= minHeight) {
                            minHeight = currentH;
                        }
                    }
                    if (gameH != maxHeight && gameH != minHeight) {
                        if (gameH > minHeight && gameH < maxHeight) {
                            PushRateBean pushRateBean = mList.get(maxIndex);
                            pushStreamModel.mheight = pushRateBean.getHigh();
                            pushStreamModel.mwidth = pushRateBean.getWide();
                            pushStreamModel.mRate = pushRateBean.getFrame_rate();
                            pushStreamModel.mBitRate = pushRateBean.getRate();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                // A height that is not a number ends up here: the stack trace is printed and the
                // model keeps the values applyRate set.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                return;
            }
        }
    }

    /**
     * Puts the definition saved under key "0" first and fills the labels. When the stored value is
     * the string "0", the first entry's name is saved and read back before the search. An empty
     * list makes the label and layout unclickable, and a null list throws, which is swallowed.
     */
    public void refreshRateButtons() {
        try {
            if (pushStreamModel.mLeftList.size() != 0) {
                rateList = pushStreamModel.mLeftList;
                PushRateBean targetRate = null;
                String rate = pushStreamModel.takeChirtyMes("0");
                if ("0".equals(rate)) {
                    pushStreamModel.saveChirtyToLocalSp("0",
                            rateList.get(0).getDefinition_name());
                    rate = pushStreamModel.takeChirtyMes("0");
                }
                for (int i = 0; i < rateList.size(); i++) {
                    if (rateList.get(i).getDefinition_name().equals(rate)) {
                        targetRate = rateList.get(i);
                        // Removing inside the loop is fine because the loop breaks right after.
                        rateList.remove(rateList.get(i));
                        break;
                    }
                }
                if (targetRate != null) {
                    rateList.add(0, targetRate);
                }
                switch (rateList.size()) {
                    // One entry leaves the label unclickable. Two entries hide chaoqing. With
                    // three or more, the first three are shown and any further entries have no
                    // label.
                    case 1:
                        charityText.setText(rateList.get(0).getDefinition_name());
                        charityText.setClickable(false);
                        break;
                    case 2:
                        chaoqingText.setVisibility(GONE);
                        charityText.setText(rateList.get(0).getDefinition_name());
                        liuchangText.setText(rateList.get(1).getDefinition_name());
                        charityText.setClickable(true);
                        break;
                    default:
                        chaoqingText.setVisibility(VISIBLE);
                        charityText.setText(rateList.get(0).getDefinition_name());
                        liuchangText.setText(rateList.get(1).getDefinition_name());
                        chaoqingText.setText(rateList.get(2).getDefinition_name());
                        charityText.setClickable(true);
                        break;
                }
                // Because rateList and mLeftList are the same list, this applies the entry that
                // was just moved to the front.
                applyRate(pushStreamModel.mLeftList.get(0));
                return;
            }
            charityLayout.setClickable(false);
            charityText.setClickable(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The spans are released and set to null, so any later showRoomText call builds a new
        // badge.
        super.onDetachedFromWindow();
        if (beautySpan != null) {
            beautySpan.recycle();
        }
        if (badgeSpan != null) {
            badgeSpan.stop();
        }
        beautySpan = null;
        badgeSpan = null;
    }
}
