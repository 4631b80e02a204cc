/*
 * Builds a broadcast setup overlay with flash, camera, beauty and close buttons, a quality picker
 * and a room-number label, and forwards choices to the PushSettingActivity that must be its
 * context. Quality entries live in pushStreamModel.mLeftList. refreshRateList puts the saved entry
 * first and labels up to three texts. Every pick copies that entry's size, frame rate and bit rate
 * into pushStreamModel through applyRate. Beauty state comes from preferences and is pushed to the
 * activity: the type is stored under "beauty_face_type" and per-index levels as JSON under
 * "PARAMS_BEAUTY_FACE". On devices flagged as low performance, a three-choice popup comes before
 * the full beauty popup. Actions registered in initReceiver drive the keyboard, touch and
 * left-click reactions.
 */
package com.obrora;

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
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.PushRateBean;
import com.dalnolia.live.tv.statistics.ClickTracker;
import com.dalnolia.live.tv.ui.activity.PushSettingActivity;
import com.dalnolia.live.tv.ui.popupwindow.BeautyPopupWindow;
import com.util.AppPrefs;
import com.util.DeviceUtils;
import com.util.FloatPrefs;

import java.util.HashMap;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.JsonUtils;
import la.ixlevel.live.utils.NoTypeDrawable;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.utils.drawable.NoTypeAnimDrawable;
import la.ixlevel.live.utils.drawable.RawAnimationDrawable;

public class BroadCastSetCroller extends ReceiveBroadFrameLayout implements View.OnClickListener {
    public ImageView beautyButton;
    private ImageView deleteButton;
    private ImageView cameraButton;
    private ImageView flashButton;
    private TextView roomText;
    private LinearLayout charityLayout;
    private TextView charityText;
    private TextView smoothRateText;
    private TextView hdRateText;
    private NoTypeDrawable nameSpan;
    private NoTypeAnimDrawable effectSpan;
    /**
     * Once refreshRateList runs this is the same list object as pushStreamModel.mLeftList, so
     * reordering it here also reorders the list that adjustToRateList and refreshRateList read.
     */
    private List<PushRateBean> rateList;

    /**
     * Set from getContext() in initView; every activity call in this class goes through it.
     */
    private PushSettingActivity settingActivity;

    /**
     * Created on the first showBeautyPopup call and kept afterwards.
     */
    private BeautyPopupWindow beautyPopup;
    /**
     * Non-null only while the low-performance popup exists; its dismiss listener sets it back to
     * null.
     */
    private android.widget.PopupWindow lowBeautyPopup;

    public BroadCastSetCroller(Context context) {
        super(context);
        initView(context);
    }

    public BroadCastSetCroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BroadCastSetCroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // pushStreamModel gets a new instance here, before any rate or camera logic reads it.
        pushStreamModel = new PushStreamModel();
        // The context must be a PushSettingActivity or this cast throws and the view cannot be
        // built.
        settingActivity = (PushSettingActivity) getContext();
        View view = View.inflate(context, R.layout.layout_broadcast_setting_view, null);

        charityText = (TextView) view.findViewById(R.id.img_charity);
        // Controls start at half alpha; setAlphaByState raises them to full when active.
        setAlphaByState(charityText, false);

        flashButton = (ImageView) view.findViewById(R.id.img_flash);
        // Flash starts disabled and is enabled only by the camera branch of onClick.
        flashButton.setEnabled(false);
        setAlphaByState(flashButton, false);

        cameraButton = (ImageView) view.findViewById(R.id.img_camera);
        setAlphaByState(cameraButton, false);
        beautyButton = (ImageView) view.findViewById(R.id.img_meiyan);

        deleteButton = (ImageView) view.findViewById(R.id.img_delate);
        roomText = (TextView) view.findViewById(R.id.tx_room);
        if (!TextUtils.isEmpty("" + UserInfoCache.getNo())) {
            setRoomNumber("全民号:", UserInfoCache.getUser());
        }
        charityLayout = (LinearLayout) view.findViewById(R.id.ll_charity);

        smoothRateText = (TextView) view.findViewById(R.id.tx_liuchang);
        hdRateText = (TextView) view.findViewById(R.id.tx_chaoqing);

        deleteButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        charityText.setOnClickListener(this);
        smoothRateText.setOnClickListener(this);
        hdRateText.setOnClickListener(this);
        addView(view);
    }

    /**
     * Builds the label from the prefix plus the user's number; a noType above 0 renders the number
     * as a drawable span instead of plain text.
     */
    private void setRoomNumber(String text, User user) {
        Spannable.Builder ssb = new Spannable.Builder(settingActivity);
        ssb.addText(text);
        if (user.noType > 0) {
            applyNameEffect(ssb, roomText, user);
        } else {
            ssb.addText(user.getNoString());
        }
        roomText.setText(ssb.build());
    }

    /**
     * noType 1 to 4 uses a static NoTypeDrawable, 5 and above an animated one whose callback calls
     * postInvalidate on the label so it redraws. Each drawable is cached in its field on first
     * use, so later calls reuse it with the first user's number until onDetachedFromWindow clears
     * it.
     */
    private void applyNameEffect(Spannable.Builder ssb, final TextView view, User user) {
        if (user.noType < 5) {
            if (nameSpan == null)
                nameSpan = new NoTypeDrawable(settingActivity, user.getNoString(), user.noType,
                        view, 142, 44);
            ssb.addViewSpan(nameSpan);
        } else {
            RawAnimationDrawable effect = new RawAnimationDrawable(settingActivity,
                    R.raw.d,
                    () -> {
                        view.postInvalidate();
                    });
            if (effectSpan == null)
                effectSpan = new NoTypeAnimDrawable(settingActivity,
                        effect,
                        user.getNoString(),
                        142, 44);
            ssb.addTextSpan(effectSpan);
        }
    }

    /**
     * Registers six action names and starts receiving; onReceive here has no case for
     * BROAD_ACTION_PUSH_MODEL, so only super.onReceive sees it.
     */
    public void initReceiver() {
        sendAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        sendAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        sendAction("BROAD_CREATE_SETTING_TOUCH");
        sendAction("BROAD_ACTION_CLICK_LEFT");
        sendAction("BROAD_ACTION_CLICK_RIGHT");
        sendAction("BROAD_ACTION_PUSH_MODEL");
        startReceiving();
    }

    /**
     * The stored type defaults to 2 when unset. Values 0, 1 and 2 pick an icon, and only 2 also
     * reapplies saved beauty levels. Any other value keeps the current icon but is still passed to
     * setBeautyType.
     */
    public void applyBeautyType() {
        int beautyFaceType = AppPrefs.getInstance().getInt("beauty_face_type", 2);
        if (beautyFaceType == 0) {
            beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_close);
        } else if (beautyFaceType == 1) {
            beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_jichu);
        } else if (beautyFaceType == 2) {
            beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_gaoji);
            loadBeautyParams();
        }
        settingActivity.setBeautyType(beautyFaceType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the quality picker; the BROAD_CREATE_SETTING_TOUCH action in onReceive closes
            // it again.
            case R.id.img_charity: {
                setAlphaByState(charityText, true);
                charityLayout.setVisibility(VISIBLE);
                break;
            }
            case R.id.img_flash: {
                // Flash toggles only while isCameraFont is false, otherwise the tap does nothing;
                // selected state, background, alpha and the activity's flash change together.
                if (!pushStreamModel.isCameraFont) {
                    if (flashButton.isSelected()) {
                        flashButton.setBackgroundResource(R.drawable.btn_flash_setted_selector);
                        flashButton.setSelected(false);
                        setAlphaByState(flashButton, false);
                        settingActivity.switchFlash(false);
                    } else {
                        flashButton.setBackgroundResource(R.drawable.btn_flash_setting_selector);
                        flashButton.setSelected(true);
                        setAlphaByState(flashButton, true);
                        settingActivity.switchFlash(true);
                    }
                }
                break;
            }
            case R.id.img_camera: {
                // isCameraFont is read before switchCamera, so this branch and the camera alpha
                // follow the flag as it was before the switch. When the flag is false the flash is
                // forced off and disabled.
                if (pushStreamModel.isCameraFont) {
                    flashButton.setEnabled(true);
                } else {
                    flashButton.setEnabled(false);
                    flashButton.setSelected(false);
                    flashButton.setBackgroundResource(R.drawable.btn_flash_setted_selector);
                    setAlphaByState(flashButton, false);
                    settingActivity.switchFlash(false);
                }
                setAlphaByState(cameraButton, pushStreamModel.isCameraFont);
                settingActivity.switchCamera();
                break;
            }
            case R.id.img_meiyan: {
                // On devices flagged as low performance the small three-choice popup opens
                // instead; return here has the same effect as break.
                if (AppPrefs.getInstance().getBoolean("flag_low_performance_phone", false)) {
                    showLowPerformancePopup(view);
                    return;
                }
                showBeautyPopup(true);
                break;
            }
            case R.id.img_delate: {
                PushSettingActivity activity = (PushSettingActivity) getContext();
                BroadcastHelper.sendAction("BROAD_ACTION_FACE_LIVE_DESTORY");
                activity.finish();
                break;
            }
            case R.id.tx_liuchang: {
                // With one entry or no list, get throws before the list changes and the catch
                // leaves everything as it was.
                try {
                    // Moves the second entry to the front. Removing B from [A, B, C] gives [A, C],
                    // and inserting it at 0 gives [B, A, C], so the labels read B, A and C. With
                    // two entries, [A, B] becomes [B, A].
                    PushRateBean rateBean = rateList.get(1);
                    rateList.remove(rateBean);
                    rateList.add(0, rateBean);
                    charityText.setText(rateBean.getDefinition_name());
                    // Saves the chosen name under key "0" so refreshRateList restores this entry
                    // first later.
                    pushStreamModel.saveChirtyToLocalSp("0", rateBean.getDefinition_name());
                    switch (rateList.size()) {
                        case 2:
                            smoothRateText.setText(rateList.get(1).getDefinition_name());
                            break;
                        default:
                            smoothRateText.setText(rateList.get(1).getDefinition_name());
                            hdRateText.setText(rateList.get(2).getDefinition_name());
                            break;
                    }
                    if (null != pushStreamModel) {
                        applyRate(rateBean);
                    }
                } catch (Exception e) {
                }
                break;
            }
            case R.id.tx_chaoqing: {
                try {
                    // Moves the third entry to the front: [A, B, C] becomes [C, A, B], so the
                    // labels read C, A and B. With fewer than three entries get throws before the
                    // list changes and the tap is ignored.
                    PushRateBean rateBean = rateList.get(2);
                    rateList.remove(rateBean);
                    rateList.add(0, rateBean);
                    charityText.setText(rateBean.getDefinition_name());
                    pushStreamModel.saveChirtyToLocalSp("0", rateBean.getDefinition_name());
                    smoothRateText.setText(rateList.get(1).getDefinition_name());
                    hdRateText.setText(rateList.get(2).getDefinition_name());
                    if (null != pushStreamModel) {
                        applyRate(rateBean);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        // Keyboard show is handled before the switch, which has no case for it; the room label
        // stays hidden until the hide action arrives.
        if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            roomText.setVisibility(GONE);
        }
        switch (action) {
            case "BROAD_ACTION_SETTING_KEYBORAD_HIDE": {
                roomText.setVisibility(VISIBLE);
                break;
            }
            case "BROAD_CREATE_SETTING_TOUCH": {
                // isShown needs the picker and all its ancestors visible, so it is closed and the
                // label dimmed only when it is actually on screen.
                if (charityLayout.isShown()) {
                    charityLayout.setVisibility(GONE);
                    setAlphaByState(charityText, false);
                }
                break;
            }
            case "BROAD_ACTION_CLICK_LEFT": {
                // Rebuilds the picker labels from the model's list.
                refreshRateList();
                break;
            }
            case "BROAD_ACTION_CLICK_RIGHT": {
                break;
            }
        }
    }

    @Override
    public void onPushModelChanged() {
        super.onPushModelChanged();
        try {
            // Sets the model's room id from the cached user id, then rebuilds the picker; any
            // exception here is swallowed.
            pushStreamModel.mRoomId = "" + UserInfoCache.getUserId();
            refreshRateList();
        } catch (Exception e) {
        }
    }

    /**
     * The popup is built once, so needSetDelay only takes effect on the first call; a later call
     * with false from the low-performance popup does not change it. Saved levels are reapplied and
     * all four listeners are set again on every call, replacing the earlier ones.
     */
    private void showBeautyPopup(boolean needSetDelay) {
        if (beautyPopup == null) {
            beautyPopup = new BeautyPopupWindow(getContext(), this);
            beautyPopup.setNeedDelay(needSetDelay);
        }
        loadBeautyParams();
        beautyPopup.setOnShowStateListener((hide, paramsInfo, isChanged) -> {
            // true hides this overlay and the activity's controls. false shows both again and, if
            // levels changed, records a tracking event with the popup's parameter info.
            if (hide) {
                setVisibility(View.GONE);
                settingActivity.setControlVisible(false);
            } else {
                setVisibility(View.VISIBLE);
                settingActivity.setControlVisible(true);
                if (isChanged) {
                    ClickTracker.track("anchor", "beauty", "", "", "", 1L, 1L, 0L, paramsInfo);
                }
            }
        });
        beautyPopup.setOnResetListener(() -> {
            applyBeautyParams();
        });
        // Forwards the popup's progress unscaled, while the load and reset paths divide stored
        // levels by 100 first.
        beautyPopup.setOnValueChangeListener((index, progress) -> {
            Log.d("SettingPopupWindow", "type == " + index + "    value == " + progress);
            settingActivity.setBeautyParam(index, progress);
        });
        // true selects type 2 and false type 0, tracked with codes 1 and 2; unlike the
        // low-performance choices, this does not write beauty_face_type.
        beautyPopup.setOnSwitchListener(beautyType -> {
            if (beautyType) {
                settingActivity.setBeautyType(2);
                ClickTracker.track("anchor", "beauty", "", "", "",
                        1L, 1L, 0L);
            } else {
                settingActivity.setBeautyType(0);
                ClickTracker.track("anchor", "beauty", "", "", "",
                        2L, 1L, 0L);
            }
        });
        beautyPopup.show();
    }

    /**
     * Copies the presenter's beautyValues into a map keyed by index and shows them in the popup.
     * It then applies indexes 0 to 5 scaled to a fraction, so a stored 60 at index 2 becomes 0.6.
     * Indexes above 5 reach the popup only.
     */
    private void applyBeautyParams() {
        HashMap<Integer, Integer> params = new HashMap<>();
        int[] settingParams = settingActivity.getPresenter().beautyValues;
        for (int i = 0; i < settingParams.length; i++) {
            params.put(i, settingParams[i]);
        }
        if (beautyPopup != null) {
            beautyPopup.setBeautyParams(params);
        }
        for (int i = 0; i <= 5; i++) {
            if (params.containsKey(i)) {
                float value = params.get(i) / 100.0f;
                settingActivity.setBeautyParam(i, value);
                Logger.d("beauty_list", "setBeautFaceParams : i == " + i
                        + ", value == " + params.get(i) / 100.0f);
            }
        }
    }

    /**
     * Reads levels as JSON from float preferences; if parsing gives no map, nothing changes. The
     * popup is updated only if it already exists, while the activity always gets indexes 0 to 5
     * divided by 100.
     */
    private void loadBeautyParams() {
        String paramsStr = FloatPrefs.getString("PARAMS_BEAUTY_FACE");
        HashMap<Integer, Integer> params = JsonUtils.fromJson(paramsStr,
                new TypeToken<HashMap<Integer, Integer>>() {});
        if (params != null) {
            if (beautyPopup != null) {
                beautyPopup.setBeautyParams(params);
            }
            for (int i = 0; i <= 5; i++) {
                if (params.containsKey(i)) {
                    float value = params.get(i) / 100.0f;
                    settingActivity.setBeautyParam(i, value);
                }
            }
        }
    }

    /**
     * Updates only the popup, not the activity, and does nothing before the popup is first built.
     */
    public void setBeautyParams(HashMap<Integer, Integer> params) {
        if (beautyPopup != null) {
            beautyPopup.setBeautyParams(params);
        }
    }

    /**
     * Each of the three choices stores its type and shows itself at full alpha against 0.4 for the
     * others. It also updates the icon and activity, records a tracking code (2, 3 and 1 in order)
     * and dismisses the popup. The third choice also opens the full beauty popup without delay.
     */
    private void showLowPerformancePopup(View anchorView) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View popupView = inflater.inflate(R.layout.popup_beauty_setting_low, null);
        final TextView textSetting1 = (TextView) popupView.findViewById(R.id.text_beauty_setting_1);
        final TextView textSetting2 = (TextView) popupView.findViewById(R.id.text_beauty_setting_2);
        final TextView textSetting3 = (TextView) popupView.findViewById(R.id.text_beauty_setting_3);
        textSetting1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.getInstance().putInt("beauty_face_type", 0);
                textSetting1.setAlpha(1f);
                textSetting2.setAlpha(.4f);
                textSetting3.setAlpha(.4f);
                if (settingActivity != null) {
                    beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_close);
                    settingActivity.setBeautyType(0);
                    ClickTracker.track("anchor", "beauty", "", "", "",
                            2L, 1L, 0L);
                }
                if (lowBeautyPopup != null) {
                    lowBeautyPopup.dismiss();
                }
            }
        });
        textSetting2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.getInstance().putInt("beauty_face_type", 1);
                textSetting1.setAlpha(.4f);
                textSetting2.setAlpha(1f);
                textSetting3.setAlpha(.4f);
                if (settingActivity != null) {
                    beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_jichu);
                    settingActivity.setBeautyType(1);
                    ClickTracker.track("anchor", "beauty", "", "", "",
                            3L, 1L, 0L);
                }
                if (lowBeautyPopup != null) {
                    lowBeautyPopup.dismiss();
                }
            }
        });
        textSetting3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.getInstance().putInt("beauty_face_type", 2);
                textSetting1.setAlpha(.4f);
                textSetting2.setAlpha(.4f);
                textSetting3.setAlpha(1f);
                if (settingActivity != null) {
                    beautyButton.setImageResource(R.mipmap.ic_meyan_hengping_gaoji);
                    settingActivity.setBeautyType(2);
                    ClickTracker.track("anchor", "beauty", "", "", "",
                            1L, 1L, 0L);
                }
                if (lowBeautyPopup != null) {
                    lowBeautyPopup.dismiss();
                }

                showBeautyPopup(false);
            }
        });
        // The first highlight follows the stored type, defaulting to 2; any other value leaves all
        // three at their inflated alpha.
        int beautyFaceType = AppPrefs.getInstance().getInt("beauty_face_type", 2);
        if (beautyFaceType == 0) {
            textSetting1.setAlpha(1f);
            textSetting2.setAlpha(.4f);
            textSetting3.setAlpha(.4f);
        } else if (beautyFaceType == 1) {
            textSetting1.setAlpha(.4f);
            textSetting2.setAlpha(1f);
            textSetting3.setAlpha(.4f);
        } else if (beautyFaceType == 2) {
            textSetting1.setAlpha(.4f);
            textSetting2.setAlpha(.4f);
            textSetting3.setAlpha(1f);
        }

        // The popup is 70 by 110 dp, converted to pixels.
        int width = DensityUtils.dpToPx(70f);
        int height = DensityUtils.dpToPx(110f);
        lowBeautyPopup = new android.widget.PopupWindow(popupView, width, height);
        // A background drawable is set along with outside-touchable so a tap outside the popup
        // dismisses it.
        lowBeautyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lowBeautyPopup.setFocusable(true);
        lowBeautyPopup.setAnimationStyle(R.style.WindowAnim);
        lowBeautyPopup.setOutsideTouchable(true);
        // Clearing the field lets the option handlers skip dismiss once the popup is gone.
        lowBeautyPopup.setOnDismissListener(() -> {
            lowBeautyPopup = null;
        });
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Shown after the current message on the anchor's queue; the null check skips showing if
        // the popup was dismissed in between.
        anchorView.post(() -> {
            if (anchorView != null && lowBeautyPopup != null)
                lowBeautyPopup.showAsDropDown(anchorView);
        });
    }

    /**
     * Copies the entry's four values into the model and then lets adjustToRateList replace them; a
     * null entry throws before any field is set, and the catch swallows it.
     */
    public void applyRate(PushRateBean rateBean) {
        try {
            pushStreamModel.mheight = rateBean.getHigh();
            pushStreamModel.mwidth = rateBean.getWide();
            pushStreamModel.mRate = rateBean.getFrame_rate();
            pushStreamModel.mBitRate = rateBean.getRate();
            adjustToRateList();
        } catch (Exception e) {
        }
    }

    /**
     * When the current height lies strictly between the lowest and highest
     * available rate, switches to the rate with the highest height.
     */
    private void adjustToRateList() {
        // Runs only when DeviceUtils.shouldAdjustResolution() is true and the list holds at least
        // three entries.
        if (DeviceUtils.shouldAdjustResolution()) {
            try {
                int height = Integer.parseInt(pushStreamModel.mheight);
                List<PushRateBean> rateBeans = pushStreamModel.mLeftList;
                int min = 0;
                int max = 0;
                if (null != rateBeans && !rateBeans.isEmpty() && 1 != rateBeans.size() && 2 != rateBeans.size()) {
                    min = Integer.parseInt(rateBeans.get(0).getHigh());
                    max = Integer.parseInt(rateBeans.get(0).getHigh());
                    int maxPosition = 0;
                    for (int i = 1; i < rateBeans.size(); i++) {
                        int size = Integer.parseInt(rateBeans.get(i).getHigh());
                        // Because of >=, a tie for the largest height picks the last such entry.
                        // Example: heights 360, 540 and 720 with a current 540 give min 360 and
                        // max 720, so the 720 entry replaces the current values; a current 360 or
                        // 720 stays.
                        if (size >= max) {
                            max = size;
                            maxPosition = i;
                        }
                        if (size <= min) {
                            min = size;
                        }
                    }
                    if (height != max && height != min
                            && height > min && height < max) {
                        PushRateBean rateBean = rateBeans.get(maxPosition);
                        pushStreamModel.mheight = rateBean.getHigh();
                        pushStreamModel.mwidth = rateBean.getWide();
                        pushStreamModel.mRate = rateBean.getFrame_rate();
                        pushStreamModel.mBitRate = rateBean.getRate();
                    }
                }
            } catch (Exception e) {
                // Every height is parsed before any field is written, so a non-numeric height
                // leaves the model unchanged.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Puts the saved quality first in the model's list, labels the picker from it and applies that
     * first entry.
     */
    public void refreshRateList() {
        try {
            if (pushStreamModel.mLeftList.size() != 0) {
                rateList = pushStreamModel.mLeftList;

                // takeChirtyMes("0") gives the saved definition name; a result of "0" counts as
                // nothing saved, so the first entry's name is saved and read back.
                String mes = pushStreamModel.takeChirtyMes("0");
                if (mes.equals("0")) {
                    pushStreamModel.saveChirtyToLocalSp("0", rateList.get(0).getDefinition_name());
                    mes = pushStreamModel.takeChirtyMes("0");
                }
                PushRateBean rateBean = null;
                // Moves the entry with the matching name to index 0: [A, B, C] with C saved
                // becomes [C, A, B]. If no name matches the order stays.
                for (int i = 0; i < rateList.size(); i++) {
                    if (rateList.get(i).getDefinition_name().equals(mes)) {
                        rateBean = rateList.get(i);
                        rateList.remove(rateList.get(i));
                        break;
                    }
                }
                if (rateBean != null)
                    rateList.add(0, rateBean);
                // One entry leaves only the main label, untappable; two hide the HD label; three
                // or more fill all three labels, and entries past index 2 get no label.
                switch (rateList.size()) {
                    case 1:
                        charityText.setText(rateList.get(0).getDefinition_name());
                        charityText.setClickable(false);
                        break;
                    case 2:
                        hdRateText.setVisibility(GONE);
                        charityText.setText(rateList.get(0).getDefinition_name());
                        smoothRateText.setText(rateList.get(1).getDefinition_name());
                        charityText.setClickable(true);
                        break;
                    default:
                        hdRateText.setVisibility(VISIBLE);
                        charityText.setText(rateList.get(0).getDefinition_name());
                        smoothRateText.setText(rateList.get(1).getDefinition_name());
                        hdRateText.setText(rateList.get(2).getDefinition_name());
                        charityText.setClickable(true);
                        break;
                }
                // mLeftList is the same list as rateList, so this applies the entry just moved to
                // the front.
                applyRate(pushStreamModel.mLeftList.get(0));
            } else {
                // An empty list makes the picker untappable; a null list throws at the size check
                // and the catch leaves the view as it was.
                charityLayout.setClickable(false);
                charityText.setClickable(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Active views get full alpha and inactive ones half.
     */
    private static void setAlphaByState(View view, boolean state) {
        view.setAlpha(state ? 1f : .5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases both cached spans and nulls the fields so a later applyNameEffect builds new
        // ones rather than reusing released ones.
        if (nameSpan != null) {
            nameSpan.release();
        }
        if (effectSpan != null) {
            effectSpan.release();
        }
        nameSpan = null;
        effectSpan = null;
    }
}
