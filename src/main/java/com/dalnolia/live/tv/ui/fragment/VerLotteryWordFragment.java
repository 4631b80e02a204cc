/*
 * Builds and validates the setup form for a lottery in a live room. The prize is either a diamond
 * amount split among winners or a custom named prize, and entry is either by sending a barrage
 * word or by sending a gift. Every edit field reports text changes to onEditChanged, which runs a
 * per-field check that sets a validity flag and the value to submit; updateSubmitButton then
 * combines the flags of the current prize and entry modes to enable or disable submission. Mode
 * buttons, the condition, gift and tips dialogs and the two switches write into the same shared
 * fields, which submitLottery hands to the presenter. When the arguments carry a verify model with
 * a nonzero lottery id, initAllWidget first loads that lottery into the form.
 */
package com.dalnolia.live.tv.ui.fragment;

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
import com.cydezo.lib.util.StringUtil;
import com.cydezo.lib.util.KeyboardUtil;

import java.util.ArrayList;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.utils.event.LotteryDismissEvent;

import org.greenrobot.eventbus.EventBus;

public class VerLotteryWordFragment extends BaseCommFragment<LotteryPresenter> implements LotteryEditText.OnEditTextChangedListener, LotterySetupView {

    /**
     * Upper bound on StringUtil.getLength of the trimmed custom prize name; a longer name makes
     * the field invalid and shows the limit message.
     */
    private static final int NAME_MAX = 16;
    private static final int BARRAGE_MAX = 20;
    /**
     * Gift count and custom prize count above these bounds are rejected by checkGiftNum and
     * checkCustomNum; zero is rejected too, so the valid ranges are 1..9999 and 1..999.
     */
    private static final int GIFT_NUM_MAX = 9999;
    private static final int CUSTOM_NUM_MAX = 999;
    /**
     * Cap on the diamond amount, used only when the cached balance is at least this large; below
     * it, checkDiamondName uses the balance itself as the cap.
     */
    private static final int DIAMOND_MAX = 50000;

    @BindView(R.id.verlottery_gift_text)
    TextView mGiftText;
    @BindView(R.id.verlottery_gift_img)
    SimpleDraweeView mGiftImg;
    @BindView(R.id.verlottery_condition_setting)
    TextView mConditionSetting;
    @BindView(R.id.verlottery_word_rules)
    TextView mWordRules;
    @BindView(R.id.verlottery_config_switchview)
    BgWhiteSwitchView mConfigSwitchview;
    @BindView(R.id.verlottery_color_barrage_help)
    TextView mColorBarrageHelp;
    @BindView(R.id.verlottery_color_barrage_switchview)
    BgWhiteSwitchView mColorBarrageSwitchview;
    @BindView(R.id.verlottery_prize_config_diamond)
    TextView mConfigDiamondBtn;
    @BindView(R.id.verlottery_prize_config_custom)
    TextView mConfigCustomBtn;
    @BindView(R.id.verlottery_diamond_prize_layout)
    LinearLayout mDiamondPrizeLayout;
    @BindView(R.id.verlottery_diamond_prize_name_edit)
    LotteryEditText mDiamondPrizeNameEdit;
    @BindView(R.id.verlottery_diamond_prize_name_help)
    TextView mDiamondPrizeNameHelp;
    @BindView(R.id.verlottery_diamond_prize_num_edit)
    LotteryEditText mDiamondPrizeNumEdit;
    @BindView(R.id.verlottery_diamond_prize_num_help)
    TextView mDiamondPrizeNumHelp;
    @BindView(R.id.verlottery_custom_prize_layout)
    LinearLayout mCustomPrizeLayout;
    @BindView(R.id.verlottery_custom_prize_name_edit)
    LotteryEditText mCustomPrizeNameEdit;
    @BindView(R.id.verlottery_custom_prize_name_help)
    TextView mCustomPrizeNameHelp;
    @BindView(R.id.verlottery_custom_prize_num_edit)
    LotteryEditText mCustomPrizeNumEdit;
    @BindView(R.id.verlottery_custom_prize_num_help)
    TextView mCustomPrizeNumHelp;
    @BindView(R.id.verlottery_barrage_btn)
    TextView mBarrageBtn;
    @BindView(R.id.verlottery_gift_btn)
    TextView mGiftBtn;
    @BindView(R.id.verlottery_barrage_layout)
    LinearLayout mBarrageLayout;
    @BindView(R.id.verlottery_barrage_edit)
    LotteryEditText mBarrageEdit;
    @BindView(R.id.verlottery_barrage_help)
    TextView mBarrageHelp;
    @BindView(R.id.verlottery_gift_layout)
    LinearLayout mGiftLayout;
    @BindView(R.id.verlottery_gift_num_edit)
    LotteryEditText mGiftNumEdit;
    @BindView(R.id.verlottery_gift_num_help)
    TextView mGiftNumHelp;
    @BindView(R.id.verlottery_config_btn)
    TextView mConfigPayBtn;
    @BindView(R.id.verlottery_config_btn_help)
    TextView mConfigBtnHelp;
    @BindView(R.id.verlottery_prize_config_help)
    ImageView mConfigHelpBtn;

    /**
     * Created lazily on first use and reused afterwards; tipsDialog is shared by the pay prompt
     * and the reset prompt.
     */
    private VerlotteryGiftDialog giftDialog;
    private VerLotteryConditionDialog conditionDialog;
    private VerLotteryRulesDialog rulesDialog;
    private VerLotteryVerifyDialog verifyDialog;
    private LotteryTipsDialog tipsDialog;
    private LotteryTipPop tipPop;

    private int roomId;
    /**
     * Validity flags, one per input, written by the check methods and by the restore in
     * initAllWidget, and read only by updateSubmitButton.
     */
    private boolean diamondNameValid = false;
    private boolean diamondNumValid = false;
    private boolean barrageValid = false;
    private boolean customNameValid = false;
    private boolean customNumValid = false;
    private boolean giftSelected = false;
    private boolean giftNumValid = false;
    /**
     * diamondMode picks the prize layout and barrageMode picks the entry layout; both start true,
     * so a new form opens on diamond prize with barrage entry.
     */
    private boolean diamondMode = true;
    private int diamondCount = 0;
    private boolean barrageMode = true;
    /**
     * Numeric codes sent on submit, kept in step with the mode flags: prizeType 1 is diamond and 2
     * is custom, lotType 1 is barrage and 2 is gift.
     */
    private int prizeType = 1;
    private int lotType = 1;
    /**
     * Shared between prize modes: it holds the diamond amount in diamond mode and the custom prize
     * count in custom mode, which is why setPrizeMode reloads it on every switch.
     */
    private int prizeNum = 1;
    /**
     * scope indexes rangeData, where entry 0 is the header label. duration is in seconds and is
     * shown as whole minutes (duration / 60).
     */
    private int scope = 1;
    private int duration = 300;
    private boolean autoStart = true;
    /**
     * Winner count in diamond mode; checkDiamondNum resets it to 0 when the field does not parse,
     * and submit sends 0 as 1.
     */
    private int partitionNum = 0;
    private String customPrizeName = "";
    private String barrageWord = "";
    /**
     * 1 when the colour barrage switch is on, 2 when it is off, the same codes the restore reads
     * from the verify model.
     */
    private int commentType = 2;
    /**
     * Default gift id, also put back by resetConfig and by a restored barrage lottery; a giftType
     * of 2 locks the gift count to 1 in onGiftSelected.
     */
    private int giftId = 207;
    private int giftType = 1;
    /**
     * When true, the custom prize button is hidden, leaving only the diamond prize.
     */
    private boolean showDiamondOrCustom = false;
    private LotteryVerifyModel verifyModel;
    /**
     * Stays 0 for a new lottery; it is copied from the verify model when an existing one is
     * restored and is passed unchanged to submit.
     */
    private int lotId;

    /**
     * Tell the shared tips dialog, through its arguments, which prompt to show.
     */
    private static final int TIPS_TYPE_RESET = 1;
    private static final int TIPS_TYPE_PAY = 2;

    /**
     * Labels for the condition dialog. Index 0 of each list is a header; timeData holds minute
     * counts as strings, and its last entry is the custom choice.
     */
    private ArrayList<String> rangeData = new ArrayList<>();
    private ArrayList<String> timeData = new ArrayList<>();
    /**
     * Last gift count accepted by checkGiftNum, including 0, which checkGiftNum still marks
     * invalid.
     */
    private int giftNum;
    private int extraParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle here; a fragment created without arguments fails on
        // the next line.
        Bundle bundle = getArguments();
        this.roomId = bundle.getInt("room_id");
        this.showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        this.verifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
    }

    /**
     * Moves focus to the diamond amount field, but only while the soft keyboard is already shown;
     * otherwise it does nothing.
     */
    public void focusDiamondPrizeName() {
        if (KeyboardUtil.isKeyboardShown(getActivity().getWindow().getDecorView())) {
            mDiamondPrizeNameEdit.requestFocus();
            KeyboardUtil.showKeyboard(mDiamondPrizeNameEdit);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_verlottery;
    }

    @Override
    protected void clickView(View view) {
    }

    @Override
    protected void initAllWidget(View view) {
        // The first initData call builds the label lists and shows the default condition text
        // (duration 300 gives "5"), before any restore changes scope or duration.
        initData();
        updateDiamondHint();
        // Change listeners are attached here, before any restored text is set below.
        setupFilters();
        // Locals shadowing the fields; they carry the restored switch states into setupSwitches at
        // the end. For a new lottery they default to auto start on and colour barrage off.
        boolean autoStart = true;
        boolean colorBarrage = false;
        // A nonzero lottery id means an existing lottery is being edited, so its values replace
        // the defaults.
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            lotId = verifyModel.getLotId();
            autoStart = verifyModel.getAutoStart() == 1 ? true : false;
            colorBarrage = verifyModel.getCommentType() == 1 ? true : false;
            duration = verifyModel.getDuration();
            scope = verifyModel.getScope();
            if (verifyModel.getGiftType() == 1) {
                diamondMode = true;
                // In diamond mode, the "name" field holds the total amount and the "num" field
                // holds the winner count. The valid flags are set before each setText, so the
                // checks on the restored values decide them.
                diamondNameValid = true;
                diamondNumValid = true;
                // The amount is set before the winner count. If setText reaches the change
                // listener, checkDiamondName stores diamondCount first, so checkDiamondNum then
                // compares the winner count against the restored amount rather than against 0.
                mDiamondPrizeNameEdit.setText(verifyModel.getGiftTotalNum() + "");
                mDiamondPrizeNumEdit.setText(verifyModel.getPartitionNum() + "");
            } else if (verifyModel.getGiftType() == 2) {
                diamondMode = false;
                customNumValid = true;
                customNameValid = true;
                mCustomPrizeNameEdit.setText(verifyModel.getCustomPrizeName());
                mCustomPrizeNumEdit.setText(verifyModel.getGiftTotalNum() + "");
            }
            if (verifyModel.getLotType() == 1) {
                barrageMode = true;
                barrageValid = true;
                mBarrageEdit.setText(verifyModel.getWord());
                giftId = 207;
            } else if (verifyModel.getLotType() == 2) {
                barrageMode = false;
                giftId = verifyModel.getPartGiftId();
                giftNumValid = true;
                giftSelected = true;
                // For a gift-entry lottery the restored min number fills the gift count; giftId is
                // reloaded by loadGiftConfig in updateRulesAndButtons.
                mGiftNumEdit.setText(verifyModel.getPartGiftMinNum() + "");
            }
            // A restored duration missing from the presets is inserted just before the custom
            // entry. Example: duration 420 gives "7", added at index size - 1 = 6, so the list
            // ends "15", "7", custom.
            if (!timeData.contains(duration / 60 + "")) {
                timeData.add(timeData.size() - 1, duration / 60 + "");
            }
            setPrizeMode(diamondMode);
            setBarrageMode(barrageMode);
            updateSubmitButton();
        }
        // Runs again so the condition text reflects the restored scope and duration, which the
        // list now contains.
        initData();
        setupSwitches(autoStart, colorBarrage);
        updateRulesAndButtons();
    }

    /**
     * 重置抽奖配置 弹幕颜色 抽奖条件
     */
    private void resetConfig() {
        // Nulling both lists makes initData rebuild the default presets, which drops any custom
        // duration inserted during a restore.
        rangeData = null;
        timeData = null;
        scope = 1;
        duration = 300;
        giftId = 207;
        initData();
        setupSwitches(true, false);
        // Reloads the default gift so the gift row matches the reset giftId.
        presenter.loadGiftConfig(roomId, giftId);
        mColorBarrageHelp.setVisibility(View.GONE);
    }

    private void initData() {
        // Rebuilt only when missing or empty, so a list already built (including an inserted
        // duration) is kept across calls.
        if (rangeData == null || rangeData.size() == 0) {
            rangeData = new ArrayList<>();
            rangeData.add("抽奖范围");
            rangeData.add("在线观众");
            rangeData.add("关注主播");
            rangeData.add("粉丝勋章");
        }
        if (timeData == null || timeData.size() == 0) {
            timeData = new ArrayList<>();
            timeData.add("抽奖时间");
            timeData.add("1");
            timeData.add("3");
            timeData.add("5");
            timeData.add("10");
            timeData.add("15");
            timeData.add("自定义");
        }
        // Sets the condition text only when duration / 60 matches an entry; with no match the text
        // keeps its previous value. Example: scope 1 and duration 300 give rangeData entry 1, a
        // space, "5" and the minute suffix. scope must lie in 0..3 for the lookup.
        for (int i = 0; i < timeData.size(); i++) {
            if ((duration / 60 + "").equals(timeData.get(i))) {
                mConditionSetting.setText(rangeData.get(scope) + " " + timeData.get(i) + "分钟");
            }
        }
    }

    private void updateRulesAndButtons() {
        // Html.fromHtml renders the font tag, so only the rules name appears in red.
        mWordRules.setText(Html.fromHtml("提交审核即表示您已同意 " + "<font" +
                " color='#E92C33'>《抽奖互动规范》</font>"));
        // Loads the config for the current giftId. setGiftConfig, the view callback that takes a
        // GiftConfig, passes it to onGiftSelected.
        presenter.loadGiftConfig(roomId, giftId);
        mConfigCustomBtn.setVisibility(showDiamondOrCustom ? View.GONE : View.VISIBLE);
    }

    private void setupSwitches(boolean autoStart, boolean colorBarrage) {
        // The listeners write through VerLotteryWordFragment.this because the parameter autoStart
        // shadows the field.
        mConfigSwitchview.setOnStateChangedListener(new BgWhiteSwitchView.StateChangedListener() {
            @Override
            public void onOpened(View view) {
                VerLotteryWordFragment.this.autoStart = true;
                mConfigSwitchview.setOpened(true);
            }

            @Override
            public void onClosed(View view) {
                VerLotteryWordFragment.this.autoStart = false;
                mConfigSwitchview.setOpened(false);
            }
        });
        // The initial state is applied directly and also copied into the field, so the field
        // matches the switch even if setOpened does not fire the listener.
        mConfigSwitchview.setOpened(autoStart);
        this.autoStart = autoStart;

        mColorBarrageSwitchview.setOnStateChangedListener(new BgWhiteSwitchView.StateChangedListener() {
            @Override
            public void onOpened(View view) {
                commentType = 1;
                mColorBarrageSwitchview.setOpened(true);
                mColorBarrageHelp.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClosed(View view) {
                commentType = 2;
                mColorBarrageSwitchview.setOpened(false);
                mColorBarrageHelp.setVisibility(View.GONE);
            }
        });
        mColorBarrageSwitchview.setOpened(colorBarrage);
        // Same initial sync for commentType: true maps to 1 and false to 2.
        this.commentType = colorBarrage ? 1 : 2;
    }

    private void setupFilters() {
        // Drops input only when the inserted text is exactly one space, by returning an empty
        // replacement; null keeps the input unchanged. Longer inserted text that contains spaces
        // is not equal to " " and passes.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                return source.equals(" ") ? "" : null;
            }
        };
        // setFilters replaces the whole filter array of each field, so this one filter is all each
        // field has afterwards.
        InputFilter[] filters = {inputFilter};
        mDiamondPrizeNameEdit.setFilters(filters);
        // Routes every text change of the six fields to onEditChanged.
        mDiamondPrizeNameEdit.setEditListener(this);
        mDiamondPrizeNumEdit.setFilters(filters);
        mDiamondPrizeNumEdit.setEditListener(this);
        mCustomPrizeNumEdit.setFilters(filters);
        mCustomPrizeNumEdit.setEditListener(this);
        mCustomPrizeNameEdit.setFilters(filters);
        mCustomPrizeNameEdit.setEditListener(this);
        mBarrageEdit.setFilters(filters);
        mBarrageEdit.setEditListener(this);
        mGiftNumEdit.setFilters(filters);
        mGiftNumEdit.setEditListener(this);
    }

    @OnClick({R.id.verlottery_gift_setting_layout, R.id.verlottery_condition_setting, R.id
            .verlottery_word_rules, R.id.verlottery_config_btn_reset, R.id.verlottery_config_btn, R.id
            .verlottery_barrage_btn, R.id.verlottery_gift_btn, R.id.verlottery_prize_config_diamond, R.id
            .verlottery_prize_config_custom, R.id.verlottery_prize_config_help})
    public void onViewClicked(View view) {
        // Mode buttons switch the visible layouts and then re-evaluate the submit button for the
        // new combination of flags.
        switch (view.getId()) {
            case R.id.verlottery_gift_setting_layout:
                showGiftDialog();
                break;
            case R.id.verlottery_condition_setting:
                showConditionDialog();
                break;
            case R.id.verlottery_word_rules:
                showRulesDialog();
                break;
            case R.id.verlottery_config_btn_reset:
                showResetDialog();
                break;
            case R.id.verlottery_config_btn:
                submitLottery();
                break;
            case R.id.verlottery_barrage_btn:
                setBarrageMode(true);
                updateSubmitButton();
                break;
            case R.id.verlottery_gift_btn:
                setBarrageMode(false);
                updateSubmitButton();
                break;
            case R.id.verlottery_prize_config_diamond:
                setPrizeMode(true);
                updateSubmitButton();
                break;
            case R.id.verlottery_prize_config_custom:
                setPrizeMode(false);
                updateSubmitButton();
                break;
            case R.id.verlottery_prize_config_help:
                // show help
                if (tipPop == null) {
                    tipPop = new LotteryTipPop(getContext());
                }
                // Places the popup relative to the help icon's position in the window: 20dp to the
                // left and 40dp below its top-left corner.
                int[] location = new int[2];
                mConfigHelpBtn.getLocationInWindow(location);
                tipPop.showAtLocation(mConfigHelpBtn, Gravity.NO_GRAVITY, location[0] - DimenUtil
                        .dp2px(20.0F), location[1] + DimenUtil.dp2px(40.0F));
                break;
            default:
                updateSubmitButton();
                break;
        }
    }

    private void showRulesDialog() {
        if (rulesDialog == null) {
            rulesDialog = new VerLotteryRulesDialog();
        }
        // Shows only while the dialog fragment holds no dialog, so a second tap while it is open
        // does not call show again.
        if (rulesDialog.getDialog() == null) {
            rulesDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * In diamond mode submission waits for the pay prompt, which receives the total diamond
     * amount; custom mode submits at once. autoStart is sent as 1 or 0 and a zero winner count as
     * 1.
     */
    private void submitLottery() {
        // show tips dialog
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        if (diamondMode) {
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_tips_type", TIPS_TYPE_PAY);
            bundle.putInt("lottery_tips_diamond", diamondCount);
            if (tipsDialog.getDialog() == null) {
                tipsDialog.show(getActivity().getSupportFragmentManager(), "");
                // Arguments are set only when the dialog is shown, so the diamond amount passed is
                // the one current at that moment.
                tipsDialog.setArguments(bundle);
            }
            // The listener is replaced on every call. Because reset uses the same dialog,
            // whichever prompt set its listener last decides what onSure does.
            tipsDialog.setListener(new LotteryTipsDialog.Listener() {
                @Override
                public void onCancel() {
                    tipsDialog.dismiss();
                }

                @Override
                public void onSure() {
                    // submit diamond lottery
                    tipsDialog.dismiss();
                    presenter.submitLottery(lotId, prizeType, lotType, prizeNum,
                            scope, duration, autoStart ? 1 : 0, partitionNum != 0 ? partitionNum : 1,
                            customPrizeName, barrageWord, commentType, giftId, giftNum, extraParam);
                }
            });
        } else {
            // submit custom lottery
            presenter.submitLottery(lotId, prizeType, lotType, prizeNum,
                    scope, duration, autoStart ? 1 : 0, partitionNum != 0 ? partitionNum : 1,
                    customPrizeName, barrageWord, commentType, giftId, giftNum, extraParam);
        }
    }

    /**
     * Uses the shared tips dialog with the reset type and a zero amount; confirming clears the six
     * fields and then restores the default condition, switches and gift.
     */
    private void showResetDialog() {
        // show tips dialog
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_tips_type", TIPS_TYPE_RESET);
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
                // reset all
                tipsDialog.dismiss();
                // Clearing the fields goes through the change listeners, so each check sees empty
                // text and marks its flag invalid before resetConfig runs.
                mDiamondPrizeNameEdit.setText("");
                mDiamondPrizeNumEdit.setText("");
                mCustomPrizeNameEdit.setText("");
                mCustomPrizeNumEdit.setText("");
                mBarrageEdit.setText("");
                mGiftNumEdit.setText("");
                resetConfig();
            }
        });
    }

    private void showConditionDialog() {
        // Passes the current scope, duration in whole minutes and both label lists so the dialog
        // can preselect the current choices.
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_condition", 1);
        bundle.putInt("lottery_condition_range", scope);
        bundle.putInt("lottery_condition_time", duration / 60);
        bundle.putStringArrayList("lottery_condition_range_data", rangeData);
        bundle.putStringArrayList("lottery_condition_time_data", timeData);
        if (conditionDialog == null) {
            conditionDialog = new VerLotteryConditionDialog();
        }
        if (conditionDialog.getDialog() == null) {
            conditionDialog.setArguments(bundle);
            conditionDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        // Scope and duration change as soon as the user picks in the dialog; the visible condition
        // text changes only when the dialog confirms. Example: picking 10 minutes sets duration to
        // 600.
        conditionDialog.setSelectionListener(new VerLotteryConditionDialog.SelectionListener() {

            @Override
            public void onRangeChanged(int conditionRange) {
                scope = conditionRange;
            }

            @Override
            public void onTimeChanged(int time) {
                duration = time * 60;
            }
        });
        conditionDialog.setResultListener(new VerLotteryConditionDialog.ResultListener() {

            @Override
            public void onConditionConfirmed(String text) {
                mConditionSetting.setText(text);
            }
        });
    }

    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new VerlotteryGiftDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        // The current gift id is passed so the dialog knows the existing selection; the chosen
        // gift comes back through the listener into onGiftSelected.
        bundle.putInt("lottery_condition_gift", giftId);
        if (giftDialog.getDialog() == null) {
            giftDialog.setArguments(bundle);
            giftDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        giftDialog.setListener((id, name, icon, type) -> onGiftSelected(id, name, icon, type));
    }

    /**
     * Shared by the gift dialog and setGiftConfig. It records the gift, updates the row and marks
     * a gift as chosen before re-evaluating submit.
     */
    private void onGiftSelected(int id, String name, String icon, int type) {
        giftId = id;
        giftType = type;
        mGiftText.setText(name);
        ImageLoader.loadImage(mGiftImg, icon);
        giftSelected = true;
        updateSubmitButton();
        // A type 2 gift fixes the count: the field is disabled and set to 1, which runs
        // checkGiftNum and makes the count valid. Any other type leaves the field editable.
        mGiftNumEdit.setFocusable(giftType != 2);
        mGiftNumEdit.setEnabled(giftType != 2);
        mGiftNumEdit.setFocusableInTouchMode(giftType != 2);
        if (giftType == 2) {
            mGiftNumEdit.setText("1");
        }
    }

    @Override
    public void showVerifyDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_verify_type", 1);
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
    public void setGiftConfig(GiftConfig gift) {
        // attrId is used as the gift id that later goes into submit.
        onGiftSelected(gift.attrId, gift.name, gift.icon, gift.type);
    }

    @Override
    public void onEditChanged(LotteryEditText v, Editable s) {
        // Dispatches on the id of the field that changed; every branch ends by re-evaluating the
        // submit button, so the button always reflects the latest flags.
        switch (v.getId()) {
            case R.id.verlottery_diamond_prize_name_edit:
                checkDiamondName(s);
                updateSubmitButton();
                break;
            case R.id.verlottery_diamond_prize_num_edit:
                checkDiamondNum(s);
                updateSubmitButton();
                break;
            case R.id.verlottery_custom_prize_name_edit:
                checkCustomName(s);
                updateSubmitButton();
                break;
            case R.id.verlottery_custom_prize_num_edit:
                checkCustomNum(s);
                updateSubmitButton();
                break;
            case R.id.verlottery_barrage_edit:
                checkBarrage(s);
                updateSubmitButton();
                break;
            case R.id.verlottery_gift_num_edit:
                checkGiftNum(s);
                updateSubmitButton();
                break;
            default:
                updateSubmitButton();
                break;
        }
    }

    private void checkGiftNum(Editable s) {
        try {
            // Empty or non-numeric text throws NumberFormatException, which marks the count
            // invalid without changing the help text or giftNum.
            int checked = Integer.parseInt(s.toString());
            // Over the limit the count is rejected and giftNum keeps its previous value. Example:
            // 10000 is rejected, while 0 is stored but invalid.
            if (checked > GIFT_NUM_MAX) {
                giftNumValid = false;
                mGiftNumHelp.setVisibility(View.VISIBLE);
                mGiftNumHelp.setText("需小于9999");
            } else {
                this.giftNum = checked;
                giftNumValid = true;
                if (checked == 0) {
                    giftNumValid = false;
                }
                mGiftNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            giftNumValid = false;
        }
    }

    private void checkCustomNum(Editable s) {
        try {
            // Empty or non-numeric text throws and lands in the catch, leaving prizeNum unchanged.
            int checked = Integer.parseInt(s.toString());
            if (checked > CUSTOM_NUM_MAX) {
                customNumValid = false;
                mCustomPrizeNumHelp.setVisibility(View.VISIBLE);
                mCustomPrizeNumHelp.setText(R.string.lottery_999_limit);
            } else {
                // prizeNum is written even for 0, which is still marked invalid; the help text is
                // hidden only for a nonzero count.
                this.prizeNum = checked;
                customNumValid = true;
                if (checked == 0) {
                    customNumValid = false;
                } else {
                    mCustomPrizeNumHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            customNumValid = false;
        }
    }

    private void checkCustomName(Editable s) {
        try {
            // Trimmed before measuring. A blank name is invalid and leaves customPrizeName at its
            // previous value, which is what submit would send.
            String str = s.toString().trim();
            if (StringUtil.getLength(str) > NAME_MAX) {
                customNameValid = false;
                mCustomPrizeNameHelp.setVisibility(View.VISIBLE);
                mCustomPrizeNameHelp.setText(R.string.lottery_text_limit);
            } else {
                if (str.length() <= 0) {
                    customNameValid = false;
                } else {
                    customPrizeName = str;
                    customNameValid = true;
                    mCustomPrizeNameHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            customNameValid = false;
        }
    }

    private void checkBarrage(Editable s) {
        try {
            // Same rules as the custom name with a limit of 20: over the limit shows the message,
            // blank is silently invalid, and only an accepted word is stored in barrageWord.
            String str = s.toString().trim();
            if (StringUtil.getLength(str) > BARRAGE_MAX) {
                barrageValid = false;
                mBarrageHelp.setVisibility(View.VISIBLE);
                mBarrageHelp.setText(R.string.lottery_text_limit);
            } else if (str.length() == 0) {
                barrageValid = false;
            } else {
                barrageWord = str;
                barrageValid = true;
                mBarrageHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            barrageValid = false;
        }
    }

    /**
     * Validates the winner count against the diamond amount stored by checkDiamondName. Example:
     * with amount 100, 150 is rejected, 0 is rejected with its own message and 10 is accepted.
     * Unparsable text resets partitionNum to 0.
     */
    private void checkDiamondNum(Editable s) {
        try {
            partitionNum = Integer.parseInt(s.toString());
            if (partitionNum > diamondCount) {
                diamondNumValid = false;
                mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                mDiamondPrizeNumHelp.setText("需小于奖品数量");
            } else {
                diamondNumValid = true;
                if (partitionNum == 0) {
                    mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                    mDiamondPrizeNumHelp.setText("中奖人数不能为0");
                    diamondNumValid = false;
                } else {
                    mDiamondPrizeNumHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            diamondNumValid = false;
            partitionNum = 0;
        }
    }

    /**
     * Validates the diamond amount and, because the amount bounds the winner count, re-checks the
     * winner count too. With a balance of at least 50000 the cap is 50000; below that the cap is
     * the balance, and the balance stays on show as help text.
     */
    private void checkDiamondName(Editable s) {
        try {
            int checked = Integer.parseInt(s.toString());

            if (UserCache.getBalance() >= DIAMOND_MAX) {
                if (checked > DIAMOND_MAX) {
                    mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    mDiamondPrizeNameHelp.setText("需小于50000");
                    mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondNameValid = false;
                } else {
                    // Example: amount 500 with 10 winners gives diamondNumValid true and prizeNum
                    // 500; amount 5 with 10 winners marks the winner count invalid. A winner count
                    // of 0 stays invalid even when the amount is large enough.
                    if (checked >= partitionNum) {
                        diamondNumValid = partitionNum > 0;
                        mDiamondPrizeNumHelp.setVisibility(View.GONE);
                    } else {
                        diamondNumValid = false;
                        mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                        mDiamondPrizeNumHelp.setText("需小于奖品数量");
                    }
                    diamondNameValid = true;
                    this.diamondCount = checked;
                    this.prizeNum = diamondCount;
                    mDiamondPrizeNameHelp.setVisibility(View.GONE);
                }
            } else {
                // user count < 50000
                if (checked == 0) {
                    diamondNameValid = false;
                } else {
                    mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    // Example: with a balance of 10000, entering 12000 shows the balance in red
                    // and rejects the amount, while 8000 is accepted and the balance is shown in
                    // black.
                    if (checked > UserCache.getBalance()) {
                        mDiamondPrizeNameHelp.setText("当前余额：" + UserCache
                                .getBalance());
                        mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                        diamondNameValid = false;
                    } else {
                        if (checked >= partitionNum) {
                            diamondNumValid = partitionNum > 0;
                            mDiamondPrizeNumHelp.setVisibility(View.GONE);
                        } else {
                            diamondNumValid = false;
                            mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                            mDiamondPrizeNumHelp.setText("需小于奖品数量");
                        }
                        this.diamondCount = checked;
                        this.prizeNum = diamondCount;
                        diamondNameValid = true;
                        mDiamondPrizeNameHelp.setText("当前余额：" + UserCache
                                .getBalance());
                        mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
                    }
                }
            }
        } catch (Exception e) {
            // Empty or non-numeric text restores the default hint and help text through
            // updateDiamondHint.
            diamondNameValid = false;
            updateDiamondHint();
        }
    }

    private void updateDiamondHint() {
        // Example: a balance of 60000 hides the help and asks for an amount; a balance of 50000 or
        // less shows the balance and asks for an amount below it.
        if (UserCache.getBalance() > DIAMOND_MAX) {
            mDiamondPrizeNameHelp.setVisibility(View.GONE);
            mDiamondPrizeNameEdit.setHint("请设置牛币数量");
        } else {
            mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
            mDiamondPrizeNameHelp.setText("当前余额：" + UserCache.getBalance());
            mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
            mDiamondPrizeNameEdit.setHint("需小于当前余额");
        }
    }

    /**
     * Switches entry mode. lotType follows the flag, and the two layouts and the two tab styles
     * are swapped so exactly one of each is active.
     */
    private void setBarrageMode(boolean barrageMode) {
        this.barrageMode = barrageMode;
        this.lotType = this.barrageMode ? 1 : 2;
        mBarrageLayout.setVisibility(barrageMode ? View.VISIBLE : View.GONE);
        mGiftLayout.setVisibility(barrageMode ? View.GONE : View.VISIBLE);
        mBarrageBtn.setBackgroundResource(barrageMode ? R.drawable.shape_verlottery_barrage_bg :
                R.drawable.shape_verlottery_barrage_bg_normal);
        mGiftBtn.setBackgroundResource(barrageMode ? R.drawable.shape_verlottery_gift_bg_normal :
                R.drawable.shape_verlottery_gift_bg);
        mBarrageBtn.setTextColor(barrageMode ? getResources().getColor(R.color.lottery_red_text) :
                getResources().getColor(R.color.lottery_gray_text));
        mGiftBtn.setTextColor(barrageMode ? getResources().getColor(R.color.lottery_gray_text) :
                getResources().getColor(R.color.lottery_red_text));
    }

    private void setPrizeMode(boolean diamondMode) {
        this.diamondMode = diamondMode;
        // prizeNum is shared between modes, so it is reloaded here: from diamondCount for diamond,
        // or by re-running checkCustomNum on the custom count field for custom.
        this.prizeType = this.diamondMode ? 1 : 2;
        if (diamondMode) {
            prizeNum = diamondCount;
        } else {
            checkCustomNum(mCustomPrizeNumEdit.getText());
        }
        mDiamondPrizeLayout.setVisibility(diamondMode ? View.VISIBLE : View.GONE);
        mCustomPrizeLayout.setVisibility(diamondMode ? View.GONE : View.VISIBLE);
        mConfigDiamondBtn.setBackgroundResource(diamondMode ? R.drawable.shape_verlottery_config_bg :
                R.drawable.shape_verlottery_config_bg_normal);
        mConfigCustomBtn.setBackgroundResource(diamondMode ? R.drawable.shape_verlottery_config_bg_normal :
                R.drawable.shape_verlottery_config_bg);
        mConfigDiamondBtn.setTextColor(diamondMode ? getResources().getColor(R.color
                .lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        mConfigCustomBtn.setTextColor(diamondMode ? getResources().getColor(R.color.lottery_gray_text) :
                getResources().getColor(R.color.lottery_red_text));
        updateSubmitButton();
    }

    /**
     * The label reads pay in diamond mode and submit in custom mode. Only a valid form makes the
     * button clickable, and in diamond mode the help line then shows the total amount.
     */
    private void updateSubmitButton() {
        mConfigPayBtn.setText(diamondMode ? "去支付" : "提交");
        if (diamondMode) {
            boolean valid = diamondNameValid && diamondNumValid;
            // In diamond mode the gift entry needs only a valid count, while custom mode below
            // also needs giftSelected; the default gift from loadGiftConfig sets that flag through
            // onGiftSelected.
            valid = valid && (barrageMode ? barrageValid : giftNumValid);
            if (valid) {
                mConfigPayBtn.setBackgroundResource(R.drawable.shape_verlottery_paybtn_bg);
                mConfigPayBtn.setTextColor(Color.WHITE);
                mConfigPayBtn.setClickable(true);
                mConfigBtnHelp.setText("共" + diamondCount + "牛币");
            } else {
                mConfigPayBtn.setBackgroundResource(R.drawable.shape_verlottery_paybtn_bg_normal);
                mConfigPayBtn.setTextColor(Color.parseColor("#999999"));
                mConfigPayBtn.setClickable(false);
                mConfigBtnHelp.setText("请完善抽奖信息");
            }
        } else {
            boolean valid = customNameValid && customNumValid;
            valid = valid && (barrageMode ? barrageValid : giftNumValid && giftSelected);
            if (valid) {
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
