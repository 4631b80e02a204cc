/*
 * Builds the form a streamer uses to configure a lottery. The prize is either a diamond total
 * split among a winner count or a custom named prize with a count. Viewers join either by sending
 * a set barrage text or by sending a chosen gift. Each edit runs through onEditChanged into a
 * matching update method, which sets one or two validity flags and help texts; refreshSubmitButton
 * then combines the flags for the two active modes to enable or disable submit. submitLottery
 * hands the collected fields to presenter.startLottery, behind a confirm dialog in diamond mode,
 * and onLotterySuccess shows a verify dialog and posts a refresh event. When arguments carry a
 * saved lottery, initAllWidget restores it into the same fields.
 */
package com.cydezo.biz.lottery.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.event.LotteryRefreshEvent;
import com.cydezo.biz.live.R;
import com.cydezo.biz.lottery.popupwindow.LotteryTipPop;
import com.cydezo.biz.lottery.presenter.LotteryGiftPresenter;
import com.cydezo.biz.lottery.view.LotteryView;
import com.cydezo.biz.lottery.widget.LotteryEditText;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.StringUtils;
import com.cydezo.lib.widget.BgWhiteSwitchView;

import java.util.ArrayList;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import org.greenrobot.eventbus.EventBus;

/**
 * Description: 垂直抽奖-抽奖配置-文字抽奖
 */

public class VerLotteryWordFragment extends BaseCommFragment<LotteryGiftPresenter> implements
        LotteryView, LotteryEditText.OnEditTextChangedListener {

    /**
     * Prize mode is tracked by diamondMode and prizeConfigType, so these two constants are not
     * read anywhere in this class.
     */
    private final static int CONFIG_TYPE_DIAMOND = 1;
    private final static int CONFIG_TYPE_CUSTOM = 2;

    /**
     * Limit on the barrage text, measured with StringUtils.getTextLength after trimming; longer
     * text marks the barrage invalid.
     */
    private final static int BARRAGE_MAX_LENGTH = 20;
    /**
     * Limit on the trimmed custom prize name, measured the same way as the barrage text.
     */
    private final static int CUSTOM_NAME_MAX_LENGTH = 16;
    /**
     * Largest custom prize count accepted; 1000 or more marks the count invalid.
     */
    private final static int CUSTOM_NUM_MAX = 999;
    /**
     * Largest gift count accepted; 10000 or more marks the gift count invalid.
     */
    private final static int GIFT_NUM_MAX = 9999;
    /**
     * Serves twice: as the balance threshold that picks which diamond check applies, and as the
     * cap on the diamond amount when the balance reaches it.
     */
    private final static int PRIZE_DIAMOND_LIMIT = 50000;

    TextView diamondTab, customTab;
    ImageView prizeHelpIcon;
    LotteryEditText diamondPrizeNameEdit;
    TextView diamondPrizeNameHelp;
    LotteryEditText diamondPrizeNumEdit;
    TextView diamondPrizeNumHelp;
    LinearLayout diamondPrizeLayout;
    LotteryEditText customPrizeNameEdit,customPrizeNumEdit;
    TextView customPrizeNameHelp;
    TextView customPrizeNumHelp;
    LinearLayout customPrizeLayout;

    TextView barrageTab, giftTab;
    LotteryEditText barrageEdit;
    TextView barrageHelp;
    BgWhiteSwitchView colorBarrageSwitch;
    TextView giftText;
    LotteryEditText giftNumEdit;
    TextView giftNumHelp;
    ImageView giftImage;
    LinearLayout barrageLayout, giftLayout;
    TextView colorBarrageHelp;

    TextView conditionText;
    BgWhiteSwitchView configSwitch;
    TextView tipText;
    TextView submitButton;
    TextView rulesText;

    // 配置信息
    private boolean diamondPrizeValid = false;
    /**
     * Each validity flag is written by one update method (or by restore and applyGift) and only
     * read by refreshSubmitButton.
     */
    private boolean winnerCountValid = false;
    private boolean barrageValid = false;
    private boolean customNameValid = false;
    private boolean customNumValid = false;
    private boolean giftConfigValid = false;
    private boolean giftNumValid = false;

    /**
     * Which prize layout is active; also picks the button text and whether submit asks for
     * confirmation first.
     */
    private boolean diamondMode = true;
    /**
     * Last accepted diamond amount; the winner count is checked against it and it is shown in the
     * tip text.
     */
    private int diamondTotal = 0;
    /**
     * True when viewers join by barrage text, false when they join by sending a gift.
     */
    private boolean barrageMode = true;

    private int prizeAmount;
    private int prizeConfigType = 1;// 奖品配置方式
    private int barrageConfigType = 1;// 弹幕配置方式
    /**
     * Shared by both prize modes: the diamond amount check and the custom count check each
     * overwrite it.
     */
    private int prizeCount = 1;// 奖品个数
    /**
     * Index into rangeOptions; position 0 holds a header, so real choices start at 1.
     */
    private int conditionRange = 1;// 抽奖范围
    /**
     * Kept in seconds, but matched against timeOptions and passed to the condition dialog as whole
     * minutes (integer division).
     */
    private int durationSeconds = 5 * 60;// 持续时间
    /**
     * Tied to configSwitch, not to the colour barrage switch; sent to the presenter as 1 for on
     * and 0 for off.
     */
    private boolean colorBarrageOn = true;// 是否自动开始
    /**
     * Winners for a diamond prize; a value of 0 is sent to the presenter as 1.
     */
    private int winnerCount = 0; // 中奖人数

    /**
     * Only overwritten by a valid name, so an invalid edit leaves the last valid name here.
     */
    private String customPrizeName = "";// 自定义奖品名称
    /**
     * Like customPrizeName, only overwritten when the trimmed text passes the checks.
     */
    private String barrageWord = ""; // 设置弹幕文字
    /**
     * 1 while the colour barrage switch is on, 2 while it is off.
     */
    private int colorBarrageType = 2;// 彩色弹幕类型
    /**
     * Gift id sent with the lottery; resetForm and barrage restore set it back to this default,
     * and selectGift looks it up.
     */
    private int giftAttrId = 207; // 赠送礼物id
    /**
     * Updated on every parsed gift count within the limit, including 0, which is still marked
     * invalid.
     */
    private int giftMinNum;// 送礼数量
    private int extraId;
    /**
     * A value of 2 locks the gift count field at "1".
     */
    private int giftType = 1;// 礼物类型

    /**
     * Read from the fragment arguments and passed to the presenter and to the gift dialog.
     */
    private int roomId; // 直播房间号

    /**
     * When true, refreshRulesText hides the custom prize tab.
     */
    private boolean showDiamondOrCustom;

    /**
     * Each dialog is created on first use and kept; a getDialog() null check stops a second show
     * while one is on screen.
     */
    private VerLotteryConditionDialog conditionDialog;
    private VerlotteryGiftDialog giftDialog;
    private LotteryTipsDialog tipsDialog;
    private VerLotteryVerifyDialog verifyDialog;
    private VerLotteryRulesDialog rulesDialog;
    private LotteryTipPop tipPop;

    /**
     * A saved lottery to edit; a non-zero lot id switches initAllWidget into restore mode.
     */
    private LotteryVerifyModel verifyModel;
    /**
     * Both option lists keep a header at position 0; timeOptions also ends with a custom entry
     * that restored durations are inserted before.
     */
    private ArrayList<String> rangeOptions = new ArrayList<>();
    private ArrayList<String> timeOptions = new ArrayList<>();

    /**
     * Reads room id, tab flag and saved lottery from the arguments; getArguments() is expected to
     * be non-null here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        roomId = arguments.getInt("room_id");
        showDiamondOrCustom = arguments.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) arguments.getSerializable("lottery_verify_model");
    }

    /**
     * Acts only when the keyboard is already open: focuses the diamond amount field, then hides
     * the keyboard from it.
     */
    public void showInputKeyboard(){
        if(KeyboardUtils.isKeyboardOpen(getActivity().getWindow().getDecorView())){
            diamondPrizeNameEdit.requestFocus();
            KeyboardUtils.hideKeyboard(diamondPrizeNameEdit);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_lottery_fragment_word_ver;
    }

    /**
     * Binds views and click listeners, then sets up option lists, balance hint and input filters
     * before any restore. Those steps must come first because the restore code inserts into
     * timeOptions and writes into fields that already carry edit listeners.
     */
    @Override
    public void initAllWidget(View root) {
        diamondTab = (TextView) root.findViewById(R.id.verlottery_prize_config_diamond);
        diamondTab.setOnClickListener(this);

        customTab = (TextView) root.findViewById(R.id.verlottery_prize_config_custom);
        customTab.setOnClickListener(this);

        prizeHelpIcon = (ImageView) root.findViewById(R.id.verlottery_prize_config_help);
        prizeHelpIcon.setOnClickListener(this);

        // 钻石奖品
        diamondPrizeNameEdit = (LotteryEditText) root.findViewById(R.id.verlottery_diamond_prize_name_edit);
        diamondPrizeNameHelp = (TextView) root.findViewById(R.id.verlottery_diamond_prize_name_help);
        diamondPrizeNumEdit = (LotteryEditText) root.findViewById(R.id.verlottery_diamond_prize_num_edit);
        diamondPrizeNumHelp = (TextView) root.findViewById(R.id.verlottery_diamond_prize_num_help);
        diamondPrizeLayout = (LinearLayout) root.findViewById(R.id.verlottery_diamond_prize_layout);

        // 自定义奖品
        customPrizeNameEdit = (LotteryEditText) root.findViewById(R.id.verlottery_custom_prize_name_edit);
        customPrizeNameHelp = (TextView) root.findViewById(R.id.verlottery_custom_prize_name_help);
        customPrizeNumEdit = (LotteryEditText) root.findViewById(R.id.verlottery_custom_prize_num_edit);

        customPrizeNumHelp = (TextView) root.findViewById(R.id.verlottery_custom_prize_num_help);
        customPrizeLayout = (LinearLayout) root.findViewById(R.id.verlottery_custom_prize_layout);

        barrageTab = (TextView) root.findViewById(R.id.verlottery_barrage_btn);
        barrageTab.setOnClickListener(this);
        giftTab = (TextView) root.findViewById(R.id.verlottery_gift_btn);
        giftTab.setOnClickListener(this);

        // 弹幕文字
        barrageEdit = (LotteryEditText) root.findViewById(R.id.verlottery_barrage_edit);
        barrageHelp = (TextView) root.findViewById(R.id.verlottery_barrage_help);
        colorBarrageSwitch = (BgWhiteSwitchView) root.findViewById(R.id.verlottery_color_barrage_switchview);

        // 礼物抽奖
        giftText = (TextView) root.findViewById(R.id.verlottery_gift_text);
        giftImage = (ImageView) root.findViewById(R.id.verlottery_gift_img);
        giftNumEdit = (LotteryEditText) root.findViewById(R.id.verlottery_gift_num_edit);
        giftNumHelp = (TextView) root.findViewById(R.id.verlottery_gift_num_help);
        colorBarrageHelp = (TextView) root.findViewById(R.id.verlottery_color_barrage_help);

        conditionText = (TextView) root.findViewById(R.id.verlottery_condition_setting);
        conditionText.setOnClickListener(this);
        configSwitch = (BgWhiteSwitchView) root.findViewById(R.id.verlottery_config_switchview);
        tipText = (TextView) root.findViewById(R.id.verlottery_config_btn_help);
        submitButton = (TextView) root.findViewById(R.id.verlottery_config_btn);
        submitButton.setOnClickListener(this);

        barrageLayout = (LinearLayout) root.findViewById(R.id.verlottery_barrage_layout);
        giftLayout = (LinearLayout) root.findViewById(R.id.verlottery_gift_layout);

        rulesText = (TextView) root.findViewById(R.id.verlottery_word_rules);
        rulesText.setOnClickListener(this);

        root.findViewById(R.id.verlottery_gift_setting_layout).setOnClickListener(this);
        root.findViewById(R.id.verlottery_config_btn_reset).setOnClickListener(this);

        // 刷新页面信息
        refreshConditionText();
        refreshBalanceHintView();
        setupInputFilters();

        // Defaults for a new lottery: auto start on, colour barrage off; restore may replace both.
        boolean checked_auto_lottery = true;
        boolean checked_comment_type = false;

        // A non-zero lot id means an existing lottery is being edited. Its values are restored and
        // the validity flags are set before each setText, so the input checks decide them.
        if(verifyModel != null &&verifyModel.getLotId() != 0){
            //重新编辑
            checked_auto_lottery = verifyModel.getAutoStart() == 1;
            // The saved comment type picks the initial state of the colour barrage switch through
            // setupSwitches.
            checked_comment_type = verifyModel.getCommentType() == 1;
            durationSeconds = verifyModel.getDuration();
            conditionRange = verifyModel.getScope();

            // Gift type 1 restores a diamond prize (total and winners); 2 restores a custom prize
            // (name and count).
            if(verifyModel.getGiftType() == 1){
                diamondMode = true;
                diamondPrizeValid = true;
                winnerCountValid = true;
                diamondPrizeNameEdit.setText(verifyModel.getGiftTotalNum()+"");
                diamondPrizeNumEdit.setText(verifyModel.getPartitionNum()+"");
            }else if(verifyModel.getGiftType() == 2){
                diamondMode = false;
                customNumValid = true;
                customNameValid = true;
                customPrizeNameEdit.setText(verifyModel.getCustomPrizeName());
                customPrizeNumEdit.setText(verifyModel.getGiftTotalNum()+"");
            }

            // Lot type 1 restores a barrage lottery with the default gift id; 2 restores a gift
            // lottery with its saved gift and count.
            if(verifyModel.getLotType() == 1){
                barrageMode = true;
                barrageValid = true;
                barrageEdit.setText(verifyModel.getWord());
                giftAttrId = 207;
            }else if(verifyModel.getLotType() == 2){
                barrageMode = false;
                giftAttrId = verifyModel.getPartGiftId();
                giftNumValid = true;
                giftConfigValid = true;
                giftNumEdit.setText(verifyModel.getPartGiftMinNum()+"");
            }
            // A saved duration that is not a preset is added just before the final custom entry.
            // Example: 420 seconds gives "7", so the list becomes header, 1, 3, 5, 10, 15, 7,
            // custom.
            if(!timeOptions.contains( (durationSeconds / 60)+"")){
                timeOptions.add(timeOptions.size() - 1, (durationSeconds / 60) + "");
            }
            // Applies both restored modes to the layouts and tabs; setDiamondMode also rechecks
            // the custom count and refreshes the button.
            setDiamondMode(diamondMode);
            setBarrageMode(barrageMode);

            refreshSubmitButton();
        }
        // Runs again so the label matches the restored range and any inserted duration.
        refreshConditionText();
        setupSwitches(checked_auto_lottery, checked_comment_type);
        refreshRulesText();
    }

    /**
     * Nulls both option lists so refreshConditionText rebuilds the defaults, which drops any
     * inserted custom duration.
     */
    private void resetForm() {
        rangeOptions = null;// 抽奖范围
        timeOptions = null;// 抽奖时间

        conditionRange = 1;// 范围默认值：在线观众
        durationSeconds = 5 * 60;// 时间默认值 ：5分钟

        // Gift selection goes back to the default id, and selectGift below asks the presenter for
        // it again.
        giftAttrId = 207;// 礼物默认值

        refreshConditionText();
        setupSwitches(true, false);
        // Colour barrage help is hidden because setupSwitches(true, false) has just turned colour
        // barrage off.
        presenter.selectGift(roomId, giftAttrId);
        colorBarrageHelp.setVisibility(View.GONE);
    }

    /**
     * Rebuilds a missing or empty option list, then writes the label only when the current minutes
     * match an entry; with no match the label keeps its old text.
     */
    private void refreshConditionText() {
        // Header, then the three range choices at indexes 1 to 3, matching conditionRange.
        if(rangeOptions == null || rangeOptions.size() == 0){
            rangeOptions = new ArrayList<>();
            rangeOptions.add("抽奖范围");
            rangeOptions.add("在线观众");
            rangeOptions.add("关注主播");
            rangeOptions.add("粉丝勋章");
        }

        // Header, preset minute values as strings, then the custom entry last.
        if(timeOptions == null || timeOptions.size() == 0){
            timeOptions = new ArrayList<>();
            timeOptions.add("抽奖时间");
            timeOptions.add("1");
            timeOptions.add("3");
            timeOptions.add("5");
            timeOptions.add("10");
            timeOptions.add("15");
            timeOptions.add("自定义");
        }

        // Matching is by string. Example: 300 seconds gives "5", found at index 3, so with range 1
        // the label is rangeOptions[1], a space, "5" and the minutes suffix.
        for(int i = 0 ; i < timeOptions.size(); i++){
            if(((durationSeconds / 60)+"").equals( timeOptions.get(i) )){
                // conditionRange indexes rangeOptions directly, so it must stay within the list's
                // size.
                conditionText.setText(rangeOptions.get(conditionRange) + " " + timeOptions.get(i)+"分钟");
            }
        }
    }

    /**
     * Sets the rules link text, requests the current gift from the presenter and applies the
     * custom tab visibility.
     */
    private void refreshRulesText() {
        rulesText.setText(Html.fromHtml("提交审核即表示您已同意 <font color='#E92C33'>《抽奖互动规范》</font>"));
        // Lets the presenter load details for giftAttrId.
        presenter.selectGift(roomId, giftAttrId);
        // showDiamondOrCustom true leaves only the diamond tab visible.
        customTab.setVisibility(showDiamondOrCustom ? View.GONE : View.VISIBLE);
    }

    /**
     * Installs listeners on both switches, then sets their initial state and the matching fields
     * directly, so the fields are right whether or not setOpened calls the listener.
     */
    private void setupSwitches(boolean checked_auto_start, boolean checked_comment_type) {
        // 自动抽奖按钮
        configSwitch.setOnStateChangedListener(new BgWhiteSwitchView.SwitchStateListener() {
            @Override
            public void toggleToOn(View view) {
                colorBarrageOn = true;
                configSwitch.setOpened(true);
            }

            @Override
            public void toggleToOff(View view) {
                colorBarrageOn = false;
                configSwitch.setOpened(false);
            }
        });

        // configSwitch drives colorBarrageOn, which is sent as the auto start value.
        configSwitch.setOpened(checked_auto_start);
        colorBarrageOn = checked_auto_start;
        // 彩色弹幕
        colorBarrageSwitch.setOnStateChangedListener(new BgWhiteSwitchView.SwitchStateListener() {
            @Override
            public void toggleToOn(View view) {
                colorBarrageType = 1;
                colorBarrageSwitch.setOpened(true);
                colorBarrageHelp.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(View view) {
                colorBarrageType = 2;
                colorBarrageSwitch.setOpened(false);
                colorBarrageHelp.setVisibility(View.GONE);
            }
        });
        // colorBarrageSwitch drives colorBarrageType and shows or hides its help text.
        colorBarrageSwitch.setOpened(checked_comment_type);
        // The starting type must match the switch: 1 when on, 2 when off.
        colorBarrageType = checked_comment_type ? 1 : 2;
    }

    /**
     * Gives every input the same space filter and routes its edits to onEditChanged.
     */
    private void setupInputFilters() {
        // 过滤空格输入
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is dropped; pasted text that holds
                // spaces passes whole.
                if (source.equals(" "))
                    return "";
                // Under the InputFilter contract, null keeps the inserted text unchanged.
                return null;
            }
        };

        // The same filter instance is shared by all six fields; it holds no state, so sharing is
        // harmless.
        diamondPrizeNameEdit.setFilters(new InputFilter[]{inputFilter});
        diamondPrizeNameEdit.setEditListener(this);

        diamondPrizeNumEdit.setFilters(new InputFilter[]{inputFilter});
        diamondPrizeNumEdit.setEditListener(this);

        customPrizeNumEdit.setFilters(new InputFilter[]{inputFilter});
        customPrizeNumEdit.setEditListener(this);

        customPrizeNameEdit.setFilters(new InputFilter[]{inputFilter});
        customPrizeNameEdit.setEditListener(this);

        barrageEdit.setFilters(new InputFilter[]{inputFilter});
        barrageEdit.setEditListener(this);

        giftNumEdit.setFilters(new InputFilter[]{inputFilter});
        giftNumEdit.setEditListener(this);
    }

    @Override
    public void clickView(View v) {
    }

    /**
     * Sends each click to its handler by view id; mode switches refresh the button right after,
     * since setBarrageMode does not.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();

        // After switching prize mode the button is refreshed so the other mode's flags decide it.
        if (i == R.id.verlottery_prize_config_diamond) {
            setDiamondMode(true);
            refreshSubmitButton();

        } else if (i == R.id.verlottery_prize_config_custom) {
            setDiamondMode(false);
            refreshSubmitButton();

        } else if (i == R.id.verlottery_prize_config_help) {
            // The tip popup is created once and shown 20 dp left of and 40 dp below the help
            // icon's window position.
            if (tipPop == null) {
                tipPop = new LotteryTipPop(getContext());
            }
            // getLocationInWindow fills x at index 0 and y at index 1.
            int[] location = new int[2];
            prizeHelpIcon.getLocationInWindow(location);
            tipPop.showAtLocation(prizeHelpIcon, Gravity.NO_GRAVITY,
                    location[0] - DensityUtilsAliases.dp2px(20.0F), location[1] + DensityUtilsAliases.dp2px(40.0F));

        } else if (i == R.id.verlottery_barrage_btn) {
            setBarrageMode(true);
            refreshSubmitButton();

        } else if (i == R.id.verlottery_gift_btn) {
            setBarrageMode(false);
            refreshSubmitButton();

        } else if (i == R.id.verlottery_condition_setting) {
            showConditionDialog();

        } else if (i == R.id.verlottery_gift_setting_layout) {
            showGiftDialog();

        } else if (i == R.id.verlottery_config_btn_reset) {
            showResetDialog();

        } else if (i == R.id.verlottery_config_btn) {
            submitLottery();

        } else if (i == R.id.verlottery_word_rules) {
            showRulesDialog();

        } else {
            // Clicks from other views only refresh the button.
            refreshSubmitButton();

        }
    }

    /**
     * Creates the rules dialog once and shows it only when it is not already showing.
     */
    private void showRulesDialog() {
        if (rulesDialog == null) {
            rulesDialog = new VerLotteryRulesDialog();
        }
        // A null dialog means the fragment is not on screen, so show is safe to call.
        if (rulesDialog.getDialog() == null) {
            rulesDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Diamond mode asks for confirmation with the total first; custom mode starts the lottery at
     * once. Both paths send the same fields except the fourth argument.
     */
    private void submitLottery() {
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        // Tips type 2 is the payment confirm; the dialog is given diamondTotal to display.
        if (diamondMode) {
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_tips_type", 2);
            bundle.putInt("lottery_tips_diamond", diamondTotal);
            // The dialog is shown only when it is not already showing, but its listener is
            // replaced on every call.
            if (tipsDialog.getDialog() == null) {
                tipsDialog.show(getActivity().getSupportFragmentManager(), "");
                tipsDialog.setArguments(bundle);
            }
            // The listener is set on each submit, replacing the one that showResetDialog may have
            // left on the shared tipsDialog.
            tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
                @Override
                public void onCancel() { //Cancel
                    tipsDialog.dismiss();
                }

                @Override
                public void onSure() { //sure
                    tipsDialog.dismiss();

                    // Diamond mode sends diamondTotal as the count, turns colorBarrageOn into 1 or
                    // 0, and sends a winner count of 0 as 1.
                    presenter.startLottery(
                            prizeAmount,
                            prizeConfigType,
                            barrageConfigType,
                            diamondTotal,
                            conditionRange,
                            durationSeconds,
                            colorBarrageOn ? 1 : 0,
                            winnerCount == 0 ? 1 : winnerCount,
                            customPrizeName,
                            barrageWord,
                            colorBarrageType,
                            giftAttrId,
                            giftMinNum,
                            extraId
                    );
                }
            });

        } else {
            // Custom mode sends prizeCount, the last count accepted by updateCustomNumInput, in
            // the same argument position.
            presenter.startLottery(
                    prizeAmount,
                    prizeConfigType,
                    barrageConfigType,
                    prizeCount,
                    conditionRange,
                    durationSeconds,
                    colorBarrageOn ? 1 : 0,
                    winnerCount == 0 ? 1 : winnerCount,
                    customPrizeName,
                    barrageWord,
                    colorBarrageType,
                    giftAttrId,
                    giftMinNum,
                    extraId
            );
        }
    }

    /**
     * Asks for confirmation, then clears all six inputs and restores defaults through resetForm.
     */
    private void showResetDialog() {
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }

        // Tips type 1 is the reset confirm; no amount is shown, so 0 is passed.
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_tips_type", 1);
        bundle.putInt("lottery_tips_diamond", 0);
        if (tipsDialog.getDialog() == null) {
            tipsDialog.show(getActivity().getSupportFragmentManager(), "");
            tipsDialog.setArguments(bundle);

        }
        // This replaces any submit listener on the shared tipsDialog, so the next sure press
        // resets the form instead.
        tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
            @Override
            public void onCancel() { //取消
                tipsDialog.dismiss();
            }

            @Override
            public void onSure() { //确定
                tipsDialog.dismiss();

                // Empty text leaves the number parsers failing, so the matching flags end up false
                // when the edit listeners run.
                diamondPrizeNameEdit.setText("");
                diamondPrizeNumEdit.setText("");
                customPrizeNameEdit.setText("");
                customPrizeNumEdit.setText("");
                barrageEdit.setText("");
                giftNumEdit.setText("");

                // Runs after the fields are cleared, so defaults for range, time, gift and
                // switches apply to an empty form.
                resetForm();

            }
        });
    }

    /**
     * Opens the range and time picker with the current values and lists; picks update the fields
     * live and the confirmed text becomes the label.
     */
    private void showConditionDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_condition", 1);
        bundle.putInt("lottery_condition_range", conditionRange);
        // Minutes, not seconds, matching the entries in timeOptions.
        bundle.putInt("lottery_condition_time", (durationSeconds / 60));

        bundle.putStringArrayList("lottery_condition_range_data", rangeOptions);
        bundle.putStringArrayList("lottery_condition_time_data", timeOptions);


        // Arguments are set only before a fresh show, since the dialog is reused.
        if (conditionDialog == null) {
            conditionDialog = new VerLotteryConditionDialog();
        }
        if (conditionDialog.getDialog() == null) {
            conditionDialog.setArguments(bundle);
            conditionDialog.show(getActivity().getSupportFragmentManager(), "");

        }
        // Range and time are written into the fields as soon as they change in the dialog, before
        // any confirm.
        conditionDialog.setSelectionListener(new VerLotteryConditionDialog.SelectionListener() {
            @Override
            public void onRangeChanged(int value) {
                conditionRange = value;
            }

            @Override
            public void onTimeChanged(int value) {
                // The dialog reports minutes; they are stored as seconds.
                durationSeconds = value * 60;
            }
        });
        // The label comes from the dialog's text here, not from refreshConditionText.
        conditionDialog.setResultListener(new VerLotteryConditionDialog.ResultListener() {
            @Override
            public void onConditionConfirmed(String text) {
                conditionText.setText(text);
            }
        });
    }

    /**
     * Opens the gift picker for this room with the current gift preselected, and attaches a
     * listener that holds this fragment.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new VerlotteryGiftDialog();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putInt("lottery_condition_gift", giftAttrId);

        // Same reuse rule as the other dialogs: arguments only before a fresh show.
        if (giftDialog.getDialog() == null) {
            giftDialog.setArguments(bundle);
            giftDialog.show(getActivity().getSupportFragmentManager(), "");

        }
        // A new listener object is attached on each open.
        giftDialog.setListener(new VerLotteryWordGiftListener(this));
    }

    /**
     * 设置礼物
     */
    final void setGift(int attrId, String attrName, String icoAddress, int type) {
        // Shares applyGift with showGift so a picked gift and a loaded gift update the same
        // fields.
        applyGift(attrId, attrName, icoAddress, type);
    }

    /**
     * Presenter callback with the gift's id, name, icon and type.
     */
    @Override
    public void showGift(GiftConfig giftInfo) {
        applyGift(giftInfo.attrId, giftInfo.name, giftInfo.icon, giftInfo.type);
    }

    /**
     * Stores the gift, shows its name and icon, marks gift config valid and refreshes the button
     * before the count field is locked or unlocked.
     */
    private void applyGift(int attrId, String attrName, String icoAddress, int type) {
        giftAttrId = attrId;
        giftType = type;
        giftText.setText(attrName);
        ImageLoaders.loadUrl(icoAddress, giftImage);
        giftConfigValid = true;
        refreshSubmitButton();
        // Type 2 makes the count field read-only; any other type lets the user edit it again.
        giftNumEdit.setFocusable(giftType != 2);
        giftNumEdit.setEnabled(giftType != 2);
        giftNumEdit.setFocusableInTouchMode(giftType != 2);
        // A type 2 gift forces the count to "1"; through the edit listener this is meant to make
        // the count valid with giftMinNum 1.
        if (giftType == 2) {
            giftNumEdit.setText("1");
        }
    }

    /**
     * Shows the verify dialog of type 1 once, then posts a LotteryRefreshEvent so other EventBus
     * subscribers can reload.
     */
    @Override
    public void onLotterySuccess() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_verify_type", 1);

        // Created once and reused; shown only when not already showing.
        if (verifyDialog == null) {
            verifyDialog = new VerLotteryVerifyDialog();
        }
        if (verifyDialog.getDialog() == null) {
            verifyDialog.setArguments(bundle);
            verifyDialog.show(getActivity().getSupportFragmentManager(), "");

        }
        // 发送刷新事件
        EventBus.getDefault().post(new LotteryRefreshEvent());
    }

    /**
     * Every edit is dispatched by the field's view id to its check, and the button is refreshed
     * after each, so the button state always follows the latest flags.
     */
    @Override
    public void onEditChanged(LotteryEditText editText, Editable editable) {
        // Each id matches one field set up in setupInputFilters.
        int id = editText.getId();

        if (id == R.id.verlottery_diamond_prize_name_edit) {//钻石奖品名称
            updateDiamondNameInput(editable);
            refreshSubmitButton();

        } else if (id == R.id.verlottery_diamond_prize_num_edit) {//钻石奖品个数
            updateDiamondNumInput(editable);
            refreshSubmitButton();

        } else if (id == R.id.verlottery_custom_prize_name_edit) {//自定义名称
            updateCustomNameInput(editable);
            refreshSubmitButton();

        } else if (id == R.id.verlottery_custom_prize_num_edit) {//自定义个数
            updateCustomNumInput(editable);
            refreshSubmitButton();

        } else if (id == R.id.verlottery_barrage_edit) {// 弹幕
            updateBarrageInput(editable);
            refreshSubmitButton();

        } else if (id == R.id.verlottery_gift_num_edit) {// 送礼数量
            updateGiftNumInput(editable);
            refreshSubmitButton();

        } else {
            // Unknown fields still refresh the button.
            refreshSubmitButton();
        }
    }

    /**
     * Sets giftNumValid and giftMinNum from the gift count text.
     */
    private void updateGiftNumInput(Editable editable) {
        try {
            // Empty or non-numeric text, or text too large for an int, throws and marks the count
            // invalid without changing help text.
            int intVal = Integer.parseInt(editable.toString());
            if (intVal > GIFT_NUM_MAX) {
                giftNumValid = false;
                giftNumHelp.setVisibility(View.VISIBLE);
                giftNumHelp.setText("需小于9999");
                return;
            }
            giftMinNum = intVal;
            // Example: "0" stores giftMinNum 0 and hides the help but leaves the count invalid;
            // "20" stores 20 and is valid; "10000" only shows the limit message.
            giftNumValid = intVal == 0 ? false : true;
            giftNumHelp.setVisibility(View.GONE);
        } catch (Exception e) {
            // The last parsed giftMinNum stays as it was.
            giftNumValid = false;
        }
    }

    /**
     * Sets customNumValid and prizeCount from the custom count text.
     */
    private void updateCustomNumInput(Editable editable) {
        try {
            int intVal = Integer.parseInt(editable.toString());
            if (intVal > CUSTOM_NUM_MAX) {
                customNumValid = false;
                customPrizeNumHelp.setVisibility(View.VISIBLE);
                customPrizeNumHelp.setText(R.string.lottery_999_limit);
                return;
            } else {
                // prizeCount is set before the zero check, so "0" stores 0 but stays invalid.
                prizeCount = intVal;
                customNumValid = true;
                // Returning here skips hiding the help text, so any earlier limit message stays
                // visible.
                if (intVal == 0) {
                    customNumValid = false;
                    return;
                }
            }
            // Reached only for a count from 1 to 999.
            customPrizeNumHelp.setVisibility(View.GONE);
        } catch (Exception e) {
            customNumValid = false;
        }
    }

    /**
     * Checks the trimmed custom name: over the limit shows a help message, empty is invalid,
     * anything else is stored and valid.
     */
    private void updateCustomNameInput(Editable editable) {
        try {
            String text = editable.toString().trim();
            // Length is measured with StringUtils.getTextLength, not String.length.
            if (StringUtils.getTextLength(text) > CUSTOM_NAME_MAX_LENGTH) {
                customNameValid = false;
                customPrizeNameHelp.setVisibility(View.VISIBLE);
                customPrizeNameHelp.setText(R.string.lottery_text_limit);
            } else {
                // An empty name is invalid but leaves the help text and the stored name as they
                // were.
                if (text.length() <= 0) {
                    customNameValid = false;
                    return;
                }
                // Only a valid name reaches customPrizeName.
                customPrizeName = text;
                customNameValid = true;
                customPrizeNameHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNameValid = false;
        }
    }

    /**
     * Same checks as the custom name, with the barrage limit, writing barrageWord and
     * barrageValid.
     */
    private void updateBarrageInput(Editable editable) {
        try {
            String text = editable.toString().trim();
            // Over-length text shows the limit help and does not touch barrageWord.
            if (StringUtils.getTextLength(text) > BARRAGE_MAX_LENGTH) {
                barrageValid = false;
                barrageHelp.setVisibility(View.VISIBLE);
                barrageHelp.setText(R.string.lottery_text_limit);
            } else {
                if (text.length() == 0) {
                    barrageValid = false;
                    return;
                }
                // Only a valid, non-empty trimmed text replaces barrageWord.
                barrageWord = text;
                barrageValid = true;
                barrageHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            barrageValid = false;
        }
    }

    /**
     * Validates the winner count against the current diamondTotal.
     */
    private void updateDiamondNumInput(Editable editable) {
        try {
            // The count is stored before it is checked, so an invalid value still reaches
            // winnerCount. A parse failure resets it to 0.
            winnerCount = Integer.parseInt(editable.toString());
            // The count may equal the total. Example: total 100, input 150 is invalid with the
            // help shown; input 100 is valid.
            if (winnerCount > diamondTotal) {
                winnerCountValid = false;
                diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                diamondPrizeNumHelp.setText("需小于奖品数量");
            } else {
                winnerCountValid = true;
                // Zero passes the total check, so it is rejected here with its own message.
                if (winnerCount == 0) {
                    diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                    diamondPrizeNumHelp.setText("中奖人数不能为0");
                    winnerCountValid = false;
                    return;
                }
                diamondPrizeNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Empty text lands here, so clearing the field marks the winners invalid with
            // winnerCount 0.
            winnerCountValid = false;
            winnerCount = 0;
        }
    }

    /**
     * Checks the diamond amount against the cached balance and rechecks the winner count against
     * the new amount, since updateDiamondNumInput compares winners only with the amount at that
     * time.
     */
    private void updateDiamondNameInput(Editable editable) {
        try {
            int intVal = Integer.parseInt(editable.toString());

            //用户余额足够
            if (UserInfoCache.getNormalDiamond() >= PRIZE_DIAMOND_LIMIT) {
                // Above the limit the amount is refused and diamondTotal keeps its old value.
                if (intVal > PRIZE_DIAMOND_LIMIT) {
                    diamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    diamondPrizeNameHelp.setText("需小于50000");
                    diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondPrizeValid = false;
                    return;
                } else {
                    // Winners are rechecked against the new amount. Example: winnerCount 5 and
                    // amount 3 shows the winner help and marks winners invalid; amount 10 with 5
                    // winners clears it.
                    if (intVal >= winnerCount) {
                        winnerCountValid = winnerCount > 0;
                        diamondPrizeNumHelp.setVisibility(View.GONE);
                    } else {
                        winnerCountValid = false;
                        diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                        diamondPrizeNumHelp.setText("需小于奖品数量");
                    }
                }
                // diamondTotal and prizeCount are updated together, since submit and the winner
                // check both read them.
                diamondPrizeValid = true;
                diamondTotal = intVal;
                prizeCount = diamondTotal;
                diamondPrizeNameHelp.setVisibility(View.GONE);
            } else {
                // With a balance below the limit, zero is refused without showing any help.
                if (intVal == 0) {
                    diamondPrizeValid = false;
                } else {
                    diamondPrizeNameHelp.setVisibility(View.VISIBLE);

                    //余额不足
                    if (intVal > UserInfoCache.getNormalDiamond()) {
                        // Example: balance 30000 and input 40000 shows the balance in red and
                        // marks the amount invalid.
                        diamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getNormalDiamond());
                        diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                        diamondPrizeValid = false;
                    } else {
                        // Same winner recheck as in the branch above.
                        if (intVal >= winnerCount) {
                            winnerCountValid = winnerCount > 0;
                            diamondPrizeNumHelp.setVisibility(View.GONE);
                        } else {
                            winnerCountValid = false;
                            diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                            diamondPrizeNumHelp.setText("需小于奖品数量");
                        }
                        // Example: balance 30000 and input 20000 stores 20000 and shows the
                        // balance in black as a plain note.
                        diamondTotal = intVal;
                        prizeCount = diamondTotal;
                        diamondPrizeValid = true;
                        diamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getNormalDiamond());
                        diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
                    }
                }

            }

        } catch (Exception e) {
            // Empty or non-numeric text marks the amount invalid and restores the default hint and
            // balance line.
            diamondPrizeValid = false;
            // Puts the help text back to its default for the current balance.
            refreshBalanceHintView();
        }
    }

    /**
     * Chooses the hint and balance line by balance. Only a balance strictly above the limit hides
     * the line, so a balance of exactly 50000 still shows it here.
     */
    private void refreshBalanceHintView() {
        // This check uses >, while updateDiamondNameInput uses >= for its branch choice.
        if (UserInfoCache.getNormalDiamond() > PRIZE_DIAMOND_LIMIT) {
            diamondPrizeNameHelp.setVisibility(View.GONE);
            diamondPrizeNameEdit.setHint("请设置牛币数量");
        } else {
            diamondPrizeNameHelp.setVisibility(View.VISIBLE);
            diamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getNormalDiamond());
            diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
            diamondPrizeNameEdit.setHint("需小于当前余额");
        }
    }

    /**
     * Switches the entry mode and restyles both tabs; callers refresh the button themselves.
     */
    private void setBarrageMode(boolean barrage) {
        barrageMode = barrage;
        // Sent to the presenter: 1 for barrage text, 2 for gift.
        barrageConfigType = barrage ? 1 : 2;

        // Only one of the two entry layouts is visible at a time.
        barrageLayout.setVisibility(barrage ? View.VISIBLE : View.GONE);
        giftLayout.setVisibility(barrage ? View.GONE : View.VISIBLE);

        barrageTab.setBackgroundResource(barrage ?
                R.drawable.biz_lottery_shape_ver_barrage_bg : R.drawable.biz_lottery_shape_ver_barrage_bg_normal);

        giftTab.setBackgroundResource(barrage ?
                R.drawable.biz_lottery_shape_ver_gift_bg_normal : R.drawable.biz_lottery_shape_ver_gift_bg);

        barrageTab.setTextColor(barrage ? getResources().getColor(R.color.lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        giftTab.setTextColor(barrage ? getResources().getColor(R.color.lottery_gray_text) : getResources().getColor(R.color.lottery_red_text));
    }

    /**
     * Switches the prize mode, restyles both tabs and refreshes the button.
     */
    private void setDiamondMode(boolean diamond) {
        diamondMode = diamond;
        prizeConfigType = diamond ? 1 : 2; // 奖品配置方式 1:钻石奖品 2:自定义奖品
        // The custom count is rechecked because prizeCount is shared with the diamond amount; this
        // puts the custom count back into it before custom mode is used.
        if (!diamond) {
            updateCustomNumInput(customPrizeNumEdit.getText());
        }

        diamondPrizeLayout.setVisibility(diamond ? View.VISIBLE : View.GONE);
        customPrizeLayout.setVisibility(diamond ? View.GONE : View.VISIBLE);

        diamondTab.setBackgroundResource(diamond ?
                R.drawable.biz_lottery_shape_ver_config_bg : R.drawable.biz_lottery_shape_ver_config_bg_normal);
        customTab.setBackgroundResource(diamond ?
                R.drawable.biz_lottery_shape_ver_config_bg_normal : R.drawable.biz_lottery_shape_ver_config_bg);

        diamondTab.setTextColor(diamond ? getResources().getColor(R.color.lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        customTab.setTextColor(diamond ? getResources().getColor(R.color.lottery_gray_text) : getResources().getColor(R.color.lottery_red_text));

        // Needed after every switch, because each mode reads a different set of flags.
        refreshSubmitButton();
    }

    /**
     * Enables submit only when both halves are valid for the active modes, and sets the button
     * text, colours and tip text to match.
     */
    private void refreshSubmitButton() {
        // 第一部分：钻石抽奖|自定义抽奖 配置通过
        // 第二部分：弹幕抽奖|送礼抽奖 配置通过
        submitButton.setText(diamondMode ? "去支付" : "提交");
        // Diamond mode needs a valid amount and winner count first.
        if (diamondMode) {
            if (diamondPrizeValid && winnerCountValid) {
                // In diamond mode the gift side checks only giftNumValid, not giftConfigValid.
                boolean part_2_valid = barrageMode ? barrageValid : giftNumValid;

                if (part_2_valid) {
                    submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg);
                    submitButton.setTextColor(Color.WHITE);
                    submitButton.setClickable(true);
                    // The tip shows the diamond total to be paid.
                    tipText.setText("共" + diamondTotal + "牛币");
                } else {
                    submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg_normal);
                    submitButton.setTextColor(Color.parseColor("#999999"));
                    submitButton.setClickable(false);
                    tipText.setText("请完善抽奖信息");
                }
            } else {
                submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg_normal);
                submitButton.setTextColor(Color.parseColor("#999999"));
                submitButton.setClickable(false);
                tipText.setText("请完善抽奖信息");
            }

        } else {
            // && binds tighter than ?:, so gift mode needs both giftNumValid and giftConfigValid.
            boolean part_2_valid = barrageMode ? barrageValid : giftNumValid && giftConfigValid;
            // Custom mode needs a valid name, a valid count and a valid entry side; the tip is
            // cleared when all pass.
            if (customNameValid && customNumValid && part_2_valid) {
                submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg);
                submitButton.setTextColor(Color.WHITE);
                submitButton.setClickable(true);
                tipText.setText("");

            } else {
                submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg_normal);
                submitButton.setTextColor(Color.parseColor("#999999"));
                submitButton.setClickable(false);
                tipText.setText("请完善抽奖信息");
            }
        }
    }
}
