/*
 * Drives a portrait lottery setup screen. It collects either a currency prize (a total amount
 * split among a winner count) or a custom named prize with a quantity, plus a gift-based entry
 * threshold, an audience range, a duration and an auto-start switch. Each edit field reports
 * changes to onEditChanged, which runs a per-field check that stores the parsed value and sets a
 * validity flag, then updatePayButton combines the flags to enable the submit button. Gift data
 * arrives either from the presenter through setGiftConfig or from the gift dialog, and both paths
 * go through setGiftInfo. Submission calls the presenter with the stored fields, after a
 * confirmation dialog in currency mode.
 */
package com.dalnolia.live.tv.ui.fragment;
import la.ixlevel.live.callback.UserInfoCache;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.fragment.BaseCommFragment;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.BgWhiteSwitchView;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.presenter.LotteryPresenter;
import com.dalnolia.live.tv.ui.dialog.LotteryTipsDialog;
import com.cydezo.biz.lottery.dialog.VerLotteryConditionDialog;
import com.cydezo.biz.lottery.dialog.VerLotteryRulesDialog;
import com.dalnolia.live.tv.ui.dialog.VerLotteryVerifyDialog;
import com.dalnolia.live.tv.ui.dialog.VerlotteryGiftDialog;
import com.dalnolia.live.tv.ui.popupwindow.LotteryTipPop;
import com.cydezo.biz.lottery.widget.LotteryEditText;
import com.dalnolia.live.tv.view.LotterySetupView;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.TextLengthUtil;
import com.cydezo.lib.util.KeyboardUtil;

import java.util.ArrayList;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.utils.event.LotteryDismissEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 竖版轻量
 */

public class VerLotteryLightFragment extends BaseCommFragment<LotteryPresenter> implements  LotteryEditText.OnEditTextChangedListener, LotterySetupView{

    /**
     * Views bound by ButterKnife from R.layout.fragment_light_verlottery, so they exist only after
     * the base class inflates that layout and binds it.
     */
    @BindView(R.id.verlottery_condition_setting)
    TextView mConditionSetting;
    @BindView(R.id.verlottery_word_rules)
    TextView mWordRules;
    @BindView(R.id.verlottery_config_btn_help)
    TextView mConfigBtnHelp;
    @BindView(R.id.verlottery_prize_config_diamond)
    TextView mConfigDiamondBtn;
    @BindView(R.id.verlottery_prize_config_custom)
    TextView mConfigCustomBtn;
    @BindView(R.id.verlottery_prize_config_help)
    ImageView mConfigHelpBtn;

    @BindView(R.id.verlottery_diamond_prize_layout)
    LinearLayout mDiamondPrizeLayout;
    @BindView(R.id.verlottery_custom_prize_layout)
    LinearLayout mCustomPrizeLayout;
    @BindView(R.id.verlottery_config_switchview)
    BgWhiteSwitchView mConfigSwitchview;
    @BindView(R.id.verlottery_diamond_prize_name_edit)
    LotteryEditText mDiamondPrizeNameEdit;
    @BindView(R.id.verlottery_diamond_prize_name_help)
    TextView mDiamondPrizeNameHelp;
    @BindView(R.id.verlottery_diamond_prize_num_edit)
    LotteryEditText mDiamondPrizeNumEdit;
    @BindView(R.id.verlottery_diamond_prize_num_help)
    TextView mDiamondPrizeNumHelp;
    @BindView(R.id.verlottery_custom_prize_name_edit)
    LotteryEditText mCustomPrizeNameEdit;
    @BindView(R.id.verlottery_custom_prize_name_help)
    TextView mCustomPrizeNameHelp;
    @BindView(R.id.verlottery_custom_prize_num_edit)
    LotteryEditText mCustomPrizeNumEdit;
    @BindView(R.id.verlottery_custom_prize_num_help)
    TextView mCustomPrizeNumHelp;
    @BindView(R.id.verlottery_gift_layout)
    LinearLayout mGiftLayout;
    @BindView(R.id.verlottery_gift_text)
    TextView mGiftText;
    @BindView(R.id.verlottery_gift_img)
    SimpleDraweeView mGiftImg;
    @BindView(R.id.verlottery_gift_num_edit)
    LotteryEditText mGiftNumEdit;
    @BindView(R.id.verlottery_gift_num_help)
    TextView mGiftNumHelp;
    @BindView(R.id.verlottery_config_btn)
    TextView mConfigPayBtn;

    /**
     * Dialogs are created on first use and reused; each show method checks getDialog() == null so
     * that a dialog already on screen is not shown again.
     */
    private VerLotteryConditionDialog conditionDialog;
    private VerLotteryRulesDialog rulesDialog;
    private VerLotteryVerifyDialog verifyDialog;
    private LotteryTipsDialog tipsDialog;
    private LotteryTipPop tipPop;
    private VerlotteryGiftDialog giftDialog;

    /**
     * Both lists hold a title at index 0, so rangeIndex 1 to 3 picks a real range. timeItems holds
     * minute values and ends with a custom entry.
     */
    private ArrayList<String> rangeItems = new ArrayList<>();
    private ArrayList<String> timeItems = new ArrayList<>();

    private int roomId;
    private int lotteryId;
    private static final int MAX_TIP_LENGTH = 10;
    /**
     * Upper bounds used by the check methods; each compares with ">", so a value equal to the
     * bound is accepted.
     */
    private static final int MAX_PRIZE_NAME_LENGTH = 16;
    private static final int MAX_CUSTOM_PRIZE_NUM = 999;
    private static final int MAX_DIAMOND_AMOUNT = 50000;
    private static final int MAX_GIFT_NUM = 99999;
    /**
     * Values sent to the presenter as prizeType; setPrizeMode keeps prizeType in step with
     * diamondMode.
     */
    private static final int TYPE_DIAMOND = 1;
    private static final int TYPE_CUSTOM = 2;
    /**
     * Validity flags written by the check methods and read by updatePayButton; none of them is
     * cleared by resetConfig.
     */
    private boolean diamondPrizeValid = false;
    private boolean diamondNumValid = false;
    private boolean customNameValid = false;
    private boolean customNumValid = false;
    private boolean giftSelected = false;
    private boolean giftNumValid = false;
    private boolean diamondMode = true;
    /**
     * Last accepted currency amount; checkDiamondNum compares the winner count against it.
     */
    private int diamondTotal = 0;
    private LotteryVerifyModel verifyModel;
    /**
     * Fields below are the arguments of presenter.submitLottery, kept in the order they are
     * passed, and initAllWidget may overwrite them from verifyModel.
     */
    private int prizeType = 1;
    private int lotType = 3;
    private int prizeNum = 1;
    private int rangeIndex = 1;
    /**
     * 300 seconds is five minutes, which matches the "5" entry that initConditionData puts in
     * timeItems.
     */
    private int durationSeconds = 300;
    private boolean autoStart = true;
    private int winnerNum = 0;
    private String customPrizeName = "";
    private String extraText = "";
    private int limitType = 2;
    /**
     * Default gift id, loaded on start and reloaded by resetConfig.
     */
    private int giftId = 207;
    private int giftCount;
    private int chargeLimit;
    /**
     * When true, initPrizeView hides the custom-prize button, so only the currency option can be
     * chosen.
     */
    private boolean showDiamondOption = false;

    /**
     * getArguments() must be non-null here, because the bundle is read without a check;
     * verifyModel may be absent, and initAllWidget handles that case.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        roomId = bundle.getInt("room_id");
        showDiamondOption = bundle.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
    }

    /**
     * Moves focus to the amount field only when the soft keyboard is already open, so it never
     * opens the keyboard itself.
     */
    public void focusDiamondNameEdit(){
        if (KeyboardUtil.isSoftInputActive(getActivity().getWindow().getDecorView())){
            mDiamondPrizeNameEdit.requestFocus();
            KeyboardUtil.showSoftInput(mDiamondPrizeNameEdit);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_light_verlottery;
    }

    /**
     * Order matters: the label lists and balance hint are set first, and initEditFilters attaches
     * the edit listeners before any setText, so the restored values pass through the same checks
     * as typed input.
     */
    @Override
    protected void initAllWidget(View view) {
        boolean isFirstTime = true;
        initConditionData();
        updateBalanceHint();
        initEditFilters();
        // A non-zero lot id means an existing lottery is being edited, so its settings replace the
        // defaults.
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            // The switch starts open unless a restored lottery has autoStart other than 1.
            isFirstTime = verifyModel.getAutoStart() == 1;
            lotteryId = verifyModel.getLotId();
            durationSeconds = verifyModel.getDuration();
            rangeIndex = verifyModel.getScope();
            if (verifyModel.getGiftType() == 1) {
                diamondMode = true;
                // For a diamond prize, the name field holds the total amount and the num field
                // holds the partition count.
                // The valid flags are set before setText, so the checks of the restored values
                // against the current balance decide them.
                diamondPrizeValid = true;
                diamondNumValid = true;
                mDiamondPrizeNameEdit.setText("" + verifyModel.getGiftTotalNum());
                mDiamondPrizeNumEdit.setText("" + verifyModel.getPartitionNum());
            } else if (verifyModel.getGiftType() == 2) {
                diamondMode = false;
                customNumValid = true;
                customNameValid = true;
                mCustomPrizeNameEdit.setText(verifyModel.getCustomPrizeName());
                mCustomPrizeNumEdit.setText("" + verifyModel.getGiftTotalNum());
            }
            if (verifyModel.getLotType() == 3) {
                giftId  = verifyModel.getPartGiftId();
                giftNumValid = true;
                giftSelected = true;
                mGiftNumEdit.setText("" + verifyModel.getChargeLimit());
            }
            // A restored duration missing from the list is added just before the custom entry. For
            // example, 420 seconds adds "7" at index 6, between "15" and "自定义". Integer division
            // makes 90 seconds read as "1", which already exists.
            if (!timeItems.contains("" + durationSeconds / 60)) {
                timeItems.add(timeItems.size() - 1, "" + durationSeconds / 60);
            }
            setPrizeMode(diamondMode);
            updatePayButton();
        }
        // The second call only refreshes the range label with the restored rangeIndex; the lists
        // are non-empty here, so they are not rebuilt.
        initConditionData();
        setupSwitch(isFirstTime);
        initPrizeView();
    }

    @Override
    protected void clickView(View view) {

    }

    /**
     * Lists are rebuilt only when null or empty, which is how resetConfig drops a custom duration
     * added during restore. rangeIndex must be 0 to 3 or get() throws.
     */
    private void initConditionData() {
        if (rangeItems == null || rangeItems.size() == 0) {
            rangeItems = new ArrayList<>();
            //0         1        2       3
            rangeItems.add("抽奖范围");
            rangeItems.add("在线观众");
            rangeItems.add("关注主播");
            rangeItems.add("粉丝勋章");
        }
        if (timeItems == null || timeItems.size() == 0) {
            timeItems = new ArrayList<>();
            timeItems.add("抽奖时间");
            timeItems.add("1");
            timeItems.add("3");
            timeItems.add("5");
            timeItems.add("10");
            timeItems.add("15");
            timeItems.add("自定义");
        }
        mConditionSetting.setText(rangeItems.get(rangeIndex));
    }

    /**
     * Loads the config for the current giftId; the result comes back through setGiftConfig, which
     * fills the gift row.
     */
    private void initPrizeView() {
        mWordRules.setText(Html.fromHtml("提交审核即表示您已同意 <font color='#E92C33'>《抽奖互动规范》</font>"));
        presenter.loadGiftConfig(roomId, giftId);
        mConfigCustomBtn.setVisibility(showDiamondOption ? View.GONE: View.VISIBLE);
    }

    /**
     * The listener keeps autoStart equal to the switch state on user toggles, and the last two
     * lines set both directly for the initial state.
     */
    private void setupSwitch(boolean isOpen) {
        mConfigSwitchview.setOnStateChangedListener(new BgWhiteSwitchView.StateChangedListener() {
            @Override
            public void onOpened(View view) {
                autoStart = true;
                mConfigSwitchview.setOpened(true);
            }

            @Override
            public void onClosed(View view) {
                autoStart = false;
                mConfigSwitchview.setOpened(false);
            }
        });
        mConfigSwitchview.setOpened(isOpen);
        autoStart = isOpen;
    }

    /**
     * Restores range, duration, gift and auto-start to their defaults. The prize fields are
     * cleared by showResetDialog before this call, and diamondMode is left unchanged.
     */
    private void resetConfig() {
        timeItems = null;
        rangeItems = null;
        rangeIndex = 1;
        durationSeconds = 300;
        giftId = 207;
        initConditionData();
        setupSwitch(true);
        presenter.loadGiftConfig(roomId, giftId);
    }

    /**
     * Only an input chunk equal to a single space is dropped by returning ""; null keeps the input
     * as typed, so pasted text that contains spaces passes.
     */
    private void initEditFilters() {
        InputFilter[] filters = new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ")) {
                return "";
            } else {
                return null;
            }
        }};
        mDiamondPrizeNameEdit.setFilters(filters);
        // Each field reports to this fragment's onEditChanged, which uses the view id to pick the
        // check.
        mDiamondPrizeNameEdit.setEditListener(this);
        mDiamondPrizeNumEdit.setFilters(filters);
        mDiamondPrizeNumEdit.setEditListener(this);
        mCustomPrizeNumEdit.setFilters(filters);
        mCustomPrizeNumEdit.setEditListener(this);
        mCustomPrizeNameEdit.setFilters(filters);
        mCustomPrizeNameEdit.setEditListener(this);
        mGiftNumEdit.setFilters(filters);
        mGiftNumEdit.setEditListener(this);
    }

    @OnClick({R.id.verlottery_gift_setting_layout,
            R.id.verlottery_condition_setting,
            R.id.verlottery_word_rules,
            R.id.verlottery_config_btn_reset,
            R.id.verlottery_config_btn,
            R.id.verlottery_prize_config_diamond,
            R.id.verlottery_prize_config_custom,
            R.id.verlottery_prize_config_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verlottery_gift_setting_layout:{
                showGiftDialog();
                break;
            }
            case R.id.verlottery_condition_setting:{
                showConditionDialog();
                break;
            }
            case R.id.verlottery_word_rules:{
                showRulesDialog();
                break;
            }
            case R.id.verlottery_config_btn_reset:{
                showResetDialog();
                break;
            }
            case R.id.verlottery_config_btn:{
                submitConfig();
                break;
            }
            case R.id.verlottery_prize_config_diamond:{
                setPrizeMode(true);
                updatePayButton();
                break;
            }
            case R.id.verlottery_prize_config_custom:{
                setPrizeMode(false);
                updatePayButton();
                break;
            }
            // The tip popup is placed 20dp left of and 40dp below the help icon's position in the
            // window.
            case R.id.verlottery_prize_config_help:{
                if (tipPop == null) {
                    tipPop = new LotteryTipPop(getContext());
                }
                int[] location = new int[2];
                mConfigHelpBtn.getLocationInWindow(location);
                tipPop.showAtLocation(mConfigHelpBtn,
                        Gravity.NO_GRAVITY,
                        location[0] - DimenUtil.dp2px(20.0F),
                        location[1] + DimenUtil.dp2px(40.0F));
                break;
            }
            // Not reached for the ids listed in the annotation, since each of them has its own
            // case.
            default:{
                updatePayButton();
                break;
            }
        }
    }

    /**
     * Currency mode asks for confirmation with the total amount (tips type 2) before submitting;
     * custom mode submits at once. tipsDialog is shared with the reset flow, so the listener is
     * set again on each call to decide what onSure does.
     */
    private void submitConfig() {
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        if (diamondMode) {
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_tips_type", 2);
            bundle.putInt("lottery_tips_diamond", diamondTotal);
            if (tipsDialog.getDialog() == null) {
                tipsDialog.show(getActivity().getSupportFragmentManager(), "");
                tipsDialog.setArguments(bundle);
            }
            tipsDialog.setListener(new LotteryTipsDialog.Listener() {
                @Override
                public void onCancel() {
                    tipsDialog.dismiss();
                }

                @Override
                public void onSure() {
                    tipsDialog.dismiss();
                    // A winner count of 0 is sent as 1.
                    presenter.submitLottery(lotteryId, prizeType, lotType, prizeNum, rangeIndex, durationSeconds, autoStart ? 1 : 0, winnerNum == 0 ? 1 : winnerNum, customPrizeName, extraText, limitType, giftId, giftCount, chargeLimit);
                }
            });
        } else {
            presenter.submitLottery(lotteryId, prizeType, lotType, prizeNum, rangeIndex, durationSeconds, autoStart ? 1 : 0, winnerNum == 0 ? 1 : winnerNum, customPrizeName, extraText, limitType, giftId, giftCount, chargeLimit);
        }
    }

    private void showRulesDialog() {
        if (rulesDialog == null) {
            rulesDialog = new VerLotteryRulesDialog();
        }
        if (rulesDialog.getDialog() == null) {
            rulesDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Uses the shared tipsDialog with tips type 1 and amount 0; on confirmation it clears every
     * prize and gift field, then restores the condition defaults.
     */
    private void showResetDialog() {
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_tips_type", 1);
        bundle.putInt("lottery_tips_diamond", 0);
        if (tipsDialog.getDialog() == null) {
            tipsDialog.show(getActivity().getSupportFragmentManager(), "");
            tipsDialog.setArguments(bundle);
        }
        tipsDialog.setListener(new LotteryTipsDialog.Listener() {
            @Override
            public void onCancel() {
                tipsDialog.dismiss();
            }

            @Override
            public void onSure() {
                tipsDialog.dismiss();
                mDiamondPrizeNameEdit.setText("");
                mDiamondPrizeNumEdit.setText("");
                mCustomPrizeNameEdit.setText("");
                mCustomPrizeNumEdit.setText("");
                mGiftNumEdit.setText("");
                resetConfig();
            }
        });
    }

    /**
     * The dialog gets the current range index, the duration in minutes and both label lists. Its
     * callbacks write back rangeIndex and durationSeconds (picking 10 stores 600) and update the
     * range label text.
     */
    private void showConditionDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_condition", 2);
        bundle.putInt("lottery_condition_range", rangeIndex);
        bundle.putInt("lottery_condition_time", durationSeconds / 60);
        bundle.putStringArrayList("lottery_condition_range_data", rangeItems);
        bundle.putStringArrayList("lottery_condition_time_data", timeItems);
        if (conditionDialog == null) {
            conditionDialog = new VerLotteryConditionDialog();
        }
        if (conditionDialog.getDialog() == null) {
            conditionDialog.setArguments(bundle);
            conditionDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        conditionDialog.setSelectionListener(new VerLotteryConditionDialog.SelectionListener() {
            @Override
            public void onRangeChanged(int index) {
                rangeIndex = index;
            }

            @Override
            public void onTimeChanged(int time) {
                durationSeconds = time * 60;
            }
        });
        conditionDialog.setResultListener(s -> mConditionSetting.setText(s));
    }

    /**
     * Passes the room and the current gift id so the dialog can preselect it; a pick is forwarded
     * to setGiftInfo.
     */
    private void showGiftDialog(){
        if (giftDialog == null){
            giftDialog = new VerlotteryGiftDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putInt("lottery_condition_gift", giftId);
        if (giftDialog.getDialog() == null){
            giftDialog.setArguments(bundle);
            giftDialog.show(getActivity().getSupportFragmentManager(),"");
        }
        giftDialog.setListener((int giftId, String name, String iconUrl, int costType) -> setGiftInfo(giftId, name, iconUrl, costType));
    }

    /**
     * Shared by the gift dialog and the presenter's config result; costType is accepted but not
     * stored.
     */
    private void setGiftInfo(int giftId, String name, String iconUrl, int costType) {
        this.giftId = giftId;
        mGiftText.setText(name);
        ImageLoader.loadImage(mGiftImg, iconUrl);
        giftSelected = true;
        updatePayButton();
    }

    /**
     * As a LotterySetupView callback, shows the verify dialog (verify type 2) and posts
     * LotteryDismissEvent on the default EventBus.
     */
    @Override
    public void showVerifyDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_verify_type", 2);
        if (verifyDialog == null) {
            verifyDialog = new VerLotteryVerifyDialog();
        }
        if (verifyDialog.getDialog() == null) {
            verifyDialog.setArguments(bundle);
            verifyDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        EventBus.getDefault().post(new LotteryDismissEvent());
    }

    @Override
    public void setGiftConfig(GiftConfig config) {
        setGiftInfo(config.attrId, config.name, config.icon, config.type);
    }

    @Override
    public void onEditChanged(LotteryEditText editText, Editable s) {
        switch (editText.getId()) {
            case R.id.verlottery_gift_num_edit:{
                checkGiftNum(s);
                updatePayButton();
            }
            break;
            case R.id.verlottery_diamond_prize_name_edit:{
                checkDiamondPrize(s);
                updatePayButton();
            }
            break;
            case R.id.verlottery_diamond_prize_num_edit:{
                checkDiamondNum(s);
                updatePayButton();
            }
            break;
            case R.id.verlottery_custom_prize_name_edit: {
                checkCustomName(s);
                updatePayButton();
            }
            break;
            case R.id.verlottery_custom_prize_num_edit:{
                checkCustomNum(s);
                updatePayButton();
            }
            break;
            default:{
                updatePayButton();
            }
        }
    }

    /**
     * Parse failure (empty, non-numeric or beyond int range) marks the count invalid and keeps the
     * previous chargeLimit. Above 99999 shows "需小于99999". Zero is stored but marked invalid, so 0
     * never enables submit.
     */
    private void checkGiftNum(Editable s){
        try {
            int chargeLimit = Integer.parseInt(s.toString());
            if (chargeLimit > MAX_GIFT_NUM) {
                giftNumValid = false;
                mGiftNumHelp.setVisibility(View.VISIBLE);
                mGiftNumHelp.setText("需小于" + MAX_GIFT_NUM);
            } else {
                this.chargeLimit = chargeLimit;
                giftNumValid = true;
                if (chargeLimit == 0){
                    giftNumValid = false;
                }
                mGiftNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            giftNumValid = false;
        }
    }

    /**
     * Same scheme with a limit of 999: 1000 shows the limit hint and is not stored, while 0 is
     * stored into prizeNum but marked invalid.
     */
    private void checkCustomNum(Editable s){
        try {
            int prizeNum = Integer.parseInt(s.toString());
            if (prizeNum > MAX_CUSTOM_PRIZE_NUM) {
                customNumValid = false;
                mCustomPrizeNumHelp.setVisibility(View.VISIBLE);
                mCustomPrizeNumHelp.setText(R.string.lottery_999_limit);
            } else {
                customNumValid = true;
                if (prizeNum == 0){
                    customNumValid = false;
                }
                this.prizeNum = prizeNum;
                mCustomPrizeNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNumValid = false;
        }
    }

    /**
     * Length is measured with TextLengthUtil.getCharLength on the trimmed text against 16.
     * customPrizeName changes only when the name is accepted, so an empty or too-long entry leaves
     * the previous name in place.
     */
    private void checkCustomName(Editable s){
        try {
            String customPrize = s.toString().trim();
            if (TextLengthUtil.getCharLength(customPrize) > MAX_PRIZE_NAME_LENGTH) {
                customNameValid = false;
                mCustomPrizeNameHelp.setVisibility(View.VISIBLE);
                mCustomPrizeNameHelp.setText(R.string.lottery_text_limit);
            } else if (customPrize.length() == 0) {
                customNameValid = false;
            } else {
                customPrizeName = customPrize;
                customNameValid = true;
                mCustomPrizeNameHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNameValid = false;
        }
    }

    /**
     * Winner count is checked against the current amount: with a total of 100, a count of 101
     * shows "需小于奖品数量" and 100 is accepted. A count of 0 shows a hint and is invalid, and a parse
     * failure resets winnerNum to 0.
     */
    private void checkDiamondNum(Editable s){
        try {
            winnerNum = Integer.parseInt(s.toString());
            if (winnerNum > diamondTotal) {
                diamondNumValid = false;
                mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                mDiamondPrizeNumHelp.setText("需小于奖品数量");
            } else {
                diamondNumValid = true;
                if (winnerNum == 0){
                    mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                    mDiamondPrizeNumHelp.setText("中奖人数不能为0");
                    diamondNumValid = false;
                } else {
                    mDiamondPrizeNumHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            diamondNumValid = false;
            winnerNum = 0;
        }
    }

    /**
     * The cap depends on the balance. At 50000 or more, amounts up to 50000 pass. Below that, the
     * amount may not exceed the balance: with a balance of 800, 1000 shows the balance in red and
     * is rejected, while 500 is accepted and the balance is shown in black. Each accepted amount
     * also rechecks the winner count, so a stored count of 600 against 500 turns the count
     * invalid.
     */
    private void checkDiamondPrize(Editable s){
        try {
            int diamondPrize = Integer.parseInt(s.toString());
            if (UserInfoCache.getDiamondAmount() >= MAX_DIAMOND_AMOUNT) {
                if (diamondPrize > MAX_DIAMOND_AMOUNT) {
                    mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    mDiamondPrizeNameHelp.setText("需小于" + MAX_DIAMOND_AMOUNT);
                    mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondPrizeValid = false;
                } else {
                    if (diamondPrize >= winnerNum) {
                        diamondNumValid = (winnerNum > 0) ? true : false;
                        mDiamondPrizeNumHelp.setVisibility(View.GONE);
                    } else {
                        diamondNumValid = false;
                        mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                        mDiamondPrizeNumHelp.setText("需小于奖品数量");
                    }
                    diamondPrizeValid = true;
                    diamondTotal = diamondPrize;
                    prizeNum = diamondTotal;
                    mDiamondPrizeNameHelp.setVisibility(View.GONE);
                }
            } else {
                if (diamondPrize == 0) {
                    diamondPrizeValid = false;
                } else {
                    mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    if (diamondPrize > UserInfoCache.getDiamondAmount()) {
                        mDiamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
                        mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                        diamondPrizeValid = false;
                    } else {
                        if (diamondPrize >= winnerNum) {
                            diamondNumValid = (winnerNum > 0) ? true : false;
                            mDiamondPrizeNumHelp.setVisibility(View.GONE);
                        } else {
                            diamondNumValid = false;
                            mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                            mDiamondPrizeNumHelp.setText("需小于奖品数量");
                        }
                        diamondTotal = diamondPrize;
                        prizeNum = diamondTotal;
                        diamondPrizeValid = true;
                        mDiamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
                        mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
                    }
                }
            }
        } catch (Exception e) {
            // An empty or non-numeric amount restores the default balance hint.
            diamondPrizeValid = false;
            updateBalanceHint();
        }
    }

    /**
     * Above 50000 the help line is hidden; otherwise it shows the current balance, and the hint
     * asks for an amount below it.
     */
    private void updateBalanceHint() {
        if (UserInfoCache.getDiamondAmount() > MAX_DIAMOND_AMOUNT) {
            mDiamondPrizeNameHelp.setVisibility(View.GONE);
            mDiamondPrizeNameEdit.setHint("请设置牛币数量");
        } else {
            mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
            mDiamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
            mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
            mDiamondPrizeNameEdit.setHint("需小于当前余额");
        }
    }

    /**
     * Switching modes also switches what prizeNum means: the currency total in currency mode, or
     * the custom quantity, re-parsed from its field, in custom mode.
     */
    private void setPrizeMode(boolean diamondMode) {
        this.diamondMode = diamondMode;
        prizeType = diamondMode ? TYPE_DIAMOND: TYPE_CUSTOM;
        if (diamondMode) {
            prizeNum = diamondTotal;
        } else {
            checkCustomNum(mCustomPrizeNumEdit.getText());
        }
        mDiamondPrizeLayout.setVisibility(diamondMode ? View.VISIBLE : View.GONE);
        mCustomPrizeLayout.setVisibility((diamondMode) ? View.GONE : View.VISIBLE);
        mConfigDiamondBtn.setBackgroundResource(diamondMode ? R.drawable.shape_verlottery_config_bg : R.drawable.shape_verlottery_config_bg_normal);
        mConfigCustomBtn.setBackgroundResource(diamondMode ? R.drawable.shape_verlottery_config_bg_normal : R.drawable.shape_verlottery_config_bg);
        mConfigDiamondBtn.setTextColor(diamondMode ? ContextCompat.getColor(getContext(), R.color.lottery_red_text) : ContextCompat.getColor(getContext(), R.color.lottery_gray_text));
        mConfigCustomBtn.setTextColor(diamondMode ? ContextCompat.getColor(getContext(), R.color.lottery_gray_text) : ContextCompat.getColor(getContext(), R.color.lottery_red_text));
        updatePayButton();
    }

    /**
     * Currency mode needs a valid amount, winner count and gift count, and shows the total on the
     * help line. Custom mode needs a valid name and quantity plus a selected gift with a valid
     * count. Otherwise the button is greyed and made unclickable.
     */
    private void updatePayButton() {
        mConfigPayBtn.setText(diamondMode ? "去支付" : "提交");
        if (diamondMode){
            if (diamondPrizeValid && diamondNumValid && giftNumValid){
                mConfigPayBtn.setBackgroundResource(R.drawable.shape_verlottery_paybtn_bg);
                mConfigPayBtn.setTextColor(Color.WHITE);
                mConfigPayBtn.setClickable(true);
                mConfigBtnHelp.setText("共" + diamondTotal + "牛币");
            } else {
                mConfigPayBtn.setBackgroundResource(R.drawable.shape_verlottery_paybtn_bg_normal);
                mConfigPayBtn.setTextColor(Color.parseColor("#999999"));
                mConfigPayBtn.setClickable(false);
                mConfigBtnHelp.setText("请完善抽奖信息");
            }
        } else {
            boolean giftConfig = giftNumValid && giftSelected;
            if (customNameValid && customNumValid && giftConfig){
                mConfigPayBtn.setBackgroundResource(R.drawable.shape_verlottery_paybtn_bg);
                mConfigPayBtn.setTextColor(Color.WHITE);
                mConfigPayBtn.setClickable(true);
                mConfigBtnHelp.setText("");
            } else {
                mConfigPayBtn.setBackgroundResource(R.drawable.shape_verlottery_paybtn_bg_normal);
                mConfigPayBtn.setTextColor(Color.parseColor("#999999"));
                mConfigPayBtn.setClickable(false);
                mConfigBtnHelp.setText("请完善抽奖信息");
            }
        }
    }

}
