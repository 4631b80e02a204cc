/*
 * Lets a host configure and submit a lottery: a prize that is either a diamond amount with a
 * winner count or a custom named prize with a count, joined through a barrage word or a gift of a
 * minimum quantity, plus scope, duration, auto start and color barrage. Every edit box reports to
 * onEditChanged, which runs a check method that parses the text, stores the accepted value and
 * sets a validity flag; updatePayButton then rebuilds the submit button from the flags of the
 * current prize and interaction modes. Arguments read in onCreate may restore a previous lottery
 * in initAllWidget. The pay click hands every field to the presenter, which reports back through
 * showVerifyDialog and setGiftConfig.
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
import butterknife.Unbinder;

import com.base.fragment.BaseCommFragment;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.BgWhiteSwitchView;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.presenter.LotteryWordPresenter;
import com.dalnolia.live.tv.ui.dialog.HorLotteryConditionDialog;
import com.dalnolia.live.tv.ui.dialog.HorLotteryVerifyDialog;
import com.dalnolia.live.tv.ui.dialog.HorlotteryGiftDialog;
import com.dalnolia.live.tv.ui.dialog.LotteryTipsDialog;
import com.cydezo.biz.lottery.dialog.VerLotteryRulesDialog;
import com.dalnolia.live.tv.ui.popupwindow.LotteryTipPop;
import com.cydezo.biz.lottery.widget.LotteryEditText;
import com.dalnolia.live.tv.view.LotterySetupView;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.TextLengthUtil;

import java.util.ArrayList;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.utils.event.LotteryDismissEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Lottery configuration fragment.
 *
 * <p>Handles the lottery configuration interface of the word and gift type.
 */
public class HorLotteryWordFragment extends BaseCommFragment<LotteryWordPresenter>
        implements LotteryEditText.OnEditTextChangedListener, LotterySetupView {

    /**
     * Shows the scope label and duration; written by refreshConditionText or directly by the
     * condition dialog's result text.
     */
    @BindView(R.id.verlottery_condition_setting)
    TextView mConditionSetting;
    @BindView(R.id.verlottery_word_rules)
    TextView mWordRules;
    Unbinder unbinder;
    @BindView(R.id.verlottery_barrage_btn)
    TextView mBarrageBtn;
    @BindView(R.id.verlottery_gift_btn)
    TextView mGiftBtn;
    @BindView(R.id.verlottery_gift_text)
    TextView mGiftText;
    @BindView(R.id.verlottery_barrage_edit)
    LotteryEditText mBarrageEdit;
    @BindView(R.id.verlottery_barrage_help)
    TextView mBarrageHelp;
    @BindView(R.id.verlottery_barrage_layout)
    LinearLayout mBarrageLayout;
    @BindView(R.id.verlottery_gift_num_help)
    TextView mGiftNumHelp;
    /**
     * Locked and forced to "1" by onGiftSelected when the chosen gift has type 2.
     */
    @BindView(R.id.verlottery_gift_num_edit)
    LotteryEditText mGiftNumEdit;
    @BindView(R.id.verlottery_gift_layout)
    LinearLayout mGiftLayout;
    @BindView(R.id.verlottery_gift_img)
    SimpleDraweeView mGiftImg;
    @BindView(R.id.verlottery_prize_config_diamond)
    TextView mConfigDiamondBtn;
    /**
     * Despite its name, holds the diamond amount, which checkDiamondPrize parses as an integer.
     */
    @BindView(R.id.verlottery_diamond_prize_name_edit)
    LotteryEditText mDiamondPrizeNameEdit;
    @BindView(R.id.verlottery_diamond_prize_name_help)
    TextView mDiamondPrizeNameHelp;
    /**
     * Number of diamond winners, checked against the amount by checkDiamondNum and again by
     * checkDiamondPrize.
     */
    @BindView(R.id.verlottery_diamond_prize_num_edit)
    LotteryEditText mDiamondPrizeNumEdit;
    @BindView(R.id.verlottery_diamond_prize_num_help)
    TextView mDiamondPrizeNumHelp;
    @BindView(R.id.verlottery_diamond_prize_layout)
    LinearLayout mDiamondPrizeLayout;
    /**
     * Auto start switch; its state is mirrored into autoStart by the listener set in initSwitches.
     */
    @BindView(R.id.verlottery_config_switchview)
    BgWhiteSwitchView mConfigSwitchview;
    @BindView(R.id.verlottery_color_barrage_switchview)
    BgWhiteSwitchView mColorBarrageSwitchview;
    @BindView(R.id.verlottery_color_barrage_help)
    TextView mColorBarrageHelp;
    /**
     * Submit button; its label, colors and clickability are set only by updatePayButton.
     */
    @BindView(R.id.verlottery_config_btn)
    TextView mConfigPayBtn;
    @BindView(R.id.verlottery_config_btn_help)
    TextView mConfigBtnHelp;
    @BindView(R.id.verlottery_custom_prize_name_edit)
    LotteryEditText mCustomPrizeNameEdit;
    /**
     * Hidden when the showDiamondOrCustom argument is true, leaving only the diamond prize
     * selectable.
     */
    @BindView(R.id.verlottery_prize_config_custom)
    TextView mConfigCustomBtn;
    @BindView(R.id.verlottery_custom_prize_num_edit)
    LotteryEditText mCustomPrizeNumEdit;
    @BindView(R.id.verlottery_custom_prize_name_help)
    TextView mCustomPrizeNameHelp;
    @BindView(R.id.verlottery_custom_prize_num_help)
    TextView mCustomPrizeNumHelp;
    @BindView(R.id.verlottery_custom_prize_layout)
    LinearLayout mCustomPrizeLayout;
    @BindView(R.id.verlottery_prize_config_help)
    ImageView mConfigHelpBtn;

    /**
     * Both a balance threshold and a cap: once the balance reaches this value, the diamond amount
     * may not exceed it instead of the balance.
     */
    private static final int MAX_BALANCE_LIMIT = 50000;
    /**
     * Measured with TextLengthUtil.getLength on the trimmed text, not with String.length.
     */
    private static final int MAX_PRIZE_NAME_LENGTH = 16;
    private static final int MAX_BARRAGE_LENGTH = 20;
    /**
     * Valid custom prize counts run from 1 to this value inclusive.
     */
    private static final int MAX_CUSTOM_PRIZE_NUM = 999;
    /**
     * Valid gift quantities run from 1 to this value inclusive.
     */
    private static final int MAX_GIFT_NUM = 9999;
    // Prize type.
    private static final int TYPE_DIAMOND_PRIZE = 1;
    /**
     * Stored in prizeType by setDiamondMode, which writes the literals 1 and 2 matching these
     * constants.
     */
    private static final int TYPE_CUSTOM_PRIZE = 2;

    /*******
     * Main information area input.
     *******/
    // Input check.
    private boolean diamondPrizeValid = false;
    private boolean diamondNumValid = false;
    private boolean barrageValid = false;
    private boolean customNameValid = false;
    private boolean customNumValid = false;
    /**
     * Set only when a gift is chosen or restored; updatePayButton requires it only in custom prize
     * mode.
     */
    private boolean giftReady = false;
    private boolean giftNumValid = false;

    // True for a diamond prize, false for a custom prize.
    private boolean diamondMode = true;
    // Prize count of a diamond prize.
    private int diamondCount = 0;
    // Interaction: barrage word (true) or gift (false).
    private boolean barrageMode = true;

    /*******
     * Lottery configuration area.
     *******/
    private int roomId;
    /**
     * Passed with roomId to the presenter's gift loading and to the gift dialog.
     */
    private int categoryId;
    /**
     * Zero unless restored from verifyModel; sent unchanged as the first argument of
     * submitLottery.
     */
    private int lotteryId;

    // Prize type, a diamond prize and a custom prize.
    private int prizeType = TYPE_DIAMOND_PRIZE;
    // Type of interaction, 1 is a bulletscreen interaction and 2 is a gift interaction.
    private int lotType = 1;
    // Prize count.
    private int prizeNum = 1;
    // Range of lottery, 1 is an on-line audience, 2 is a concerned anchor and 3 is a fan.
    private int scope = 1;
    // Lottery duration in seconds, 5 minutes by default.
    private int durationSeconds = 300;
    // Whether the lottery starts automatically.
    private boolean autoStart = true;
    // Prize winners of a diamond.
    private int diamondWinners = 0;
    // Name of a custom prize.
    private String customPrizeName = "";
    // Bulletscreen content.
    private String barrageText = "";
    // Color barrage: 1 is on, 2 is off.
    private int colorBarrageType = 2;
    // Gift Id, 206 by default.
    private int giftId = 206;
    // Gift quantity.
    private int giftNum;
    private int giftExtra;

    /**
     * These dialogs are created lazily on first use and reused afterwards.
     */
    private VerLotteryRulesDialog rulesDialog;
    private HorLotteryVerifyDialog verifyDialog;
    private LotteryTipsDialog tipsDialog;

    /**
     * When true, the custom prize button is hidden in initRulesText.
     */
    private boolean showDiamondOrCustom;
    /**
     * May be null; only a model with a nonzero lot id triggers the restore in initAllWidget.
     */
    private LotteryVerifyModel verifyModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, since the bundle is dereferenced without a
        // null check.
        Bundle bundle = getArguments();
        roomId = bundle.getInt("room_id");
        categoryId = bundle.getInt("category_id");
        showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_horlottery;
    }

    @Override
    protected void initAllWidget(View view) {
        // Filling the option lists first matters: the restore below calls timeOptions.contains and
        // timeOptions.add, which need the list built here.
        refreshConditionText();
        refreshBalanceHint();
        // Filters and edit listeners are attached before the restore, so its setText calls pass
        // through the same filter and listener as typed input.
        initEditFilters();
        // Defaults when nothing is restored: auto start on, color barrage off.
        boolean switch1 = true;
        boolean switch2 = false;
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            // Initialize data after verification.
            lotteryId = verifyModel.getLotId();
            switch1 = verifyModel.getAutoStart() == 1;
            // A comment type of 1 turns the color barrage on, matching colorBarrageType 1 set in
            // initSwitches.
            switch2 = verifyModel.getCommentType() == 1;
            // The model gives seconds; the condition text and option lists work in whole minutes.
            durationSeconds = verifyModel.getDuration();
            scope = verifyModel.getScope();
            // Gift type 1 restores a diamond prize and 2 a custom prize; any other value leaves
            // the diamond default in place.
            if (verifyModel.getGiftType() == 1) {
                diamondMode = true;
                // The diamond "name" field holds the prize amount, which checkDiamondPrize parses
                // as an integer. Validity flags are set before each setText, so the checks on
                // the restored text decide them.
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

            if (verifyModel.getLotType() == 1) {
                barrageMode = true;
                barrageValid = true;
                mBarrageEdit.setText(verifyModel.getWord());
                // A barrage interaction keeps the default gift id.
                giftId = 206;
            } else if (verifyModel.getLotType() == 2) {
                barrageMode = false;
                giftId = verifyModel.getPartGiftId();
                giftNumValid = true;
                giftReady = true;
                mGiftNumEdit.setText("" + verifyModel.getPartGiftMinNum());
            }
            // Integer division gives minutes: 420 seconds yields "7", which is absent, so it is
            // inserted at size()-1, just before the final entry; 600 seconds yields "10", already
            // listed.
            boolean contain = timeOptions.contains("" + durationSeconds / 60);
            if (!contain) {
                timeOptions.add(timeOptions.size() - 1, "" + durationSeconds / 60);
            }
            // Applied after the edits are filled so that, in custom mode, setDiamondMode re-parses
            // the restored count into prizeNum.
            setDiamondMode(diamondMode);
            setBarrageMode(barrageMode);
            updatePayButton();
        } else {
            giftId = 206;
        }
        // Run again so the text reflects the restored scope and any inserted duration.
        refreshConditionText();
        initSwitches(switch1, switch2);
        initRulesText();
    }

    /**
     * Initializes the condition setting text display.
     */
    private void refreshConditionText() {
        // Rebuilt whenever null or empty, which is how resetState restores the defaults and drops
        // an inserted duration. Entry 0 is a header label, so scope values 1 to 3 index the range
        // names directly.
        if (rangeOptions == null || rangeOptions.size() == 0) {
            rangeOptions = new ArrayList<>();
            rangeOptions.add("抽奖范围");
            rangeOptions.add("在线观众");
            rangeOptions.add("关注主播");
            rangeOptions.add("粉丝勋章");
        }
        if (timeOptions == null || timeOptions.size() == 0) {
            timeOptions = new ArrayList<>();
            timeOptions.add("抽奖时间");
            timeOptions.add("1");
            timeOptions.add("3");
            timeOptions.add("5");
            timeOptions.add("10");
            timeOptions.add("15");
            timeOptions.add("自定义");
        }

        // Sets the text only when the minutes match an entry; otherwise the text is left
        // unchanged. With 300 seconds, "5" matches index 3 and the text becomes the name at
        // rangeOptions.get(scope), a space, "5" and the minute suffix.
        for (int i = 0; i < timeOptions.size(); i++) {
            if (("" + durationSeconds / 60).equals(timeOptions.get(i))) {
                mConditionSetting.setText(rangeOptions.get(scope) + " " + timeOptions.get(i) + "分钟");
            }
        }
    }

    /**
     * Restores condition and gift defaults after the edit boxes are cleared; the prize and
     * interaction modes are left as they are.
     */
    private void resetState() {
        rangeOptions = null;
        timeOptions = null;
        scope = 1;
        durationSeconds = 300;
        giftId = 206;
        refreshConditionText();
        initSwitches(true, false);
        // Asks the presenter to load the default gift again.
        presenter.loadGift(roomId, categoryId, giftId);
        // Matches the color barrage switch being reset to closed.
        mColorBarrageHelp.setVisibility(View.GONE);
    }

    private void initRulesText() {
        // Html.fromHtml renders the font tag, so the rules title appears in red after the plain
        // sentence.
        mWordRules.setText(Html.fromHtml("提交审核即表示您已同意 <font color='#E92C33'>《抽奖互动规范》</font>"));
        presenter.loadGift(roomId, categoryId, giftId);
        // showDiamondOrCustom hides the custom prize option entirely.
        mConfigCustomBtn.setVisibility(showDiamondOrCustom ? View.GONE : View.VISIBLE);
    }

    /**
     * Initializing the switch switchview.
     */
    private void initSwitches(boolean switch1, boolean switch2) {
        // The listener writes autoStart and the switch state on every toggle.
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
        // Set after the listener is registered, and the field is also assigned directly, so
        // autoStart holds switch1 whether or not setOpened notifies the listener.
        mConfigSwitchview.setOpened(switch1);
        autoStart = switch1;

        mColorBarrageSwitchview.setOnStateChangedListener(new BgWhiteSwitchView.StateChangedListener() {
            @Override
            public void onOpened(View view) {
                colorBarrageType = 1;
                mColorBarrageSwitchview.setOpened(true);
                mColorBarrageHelp.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClosed(View view) {
                colorBarrageType = 2;
                mColorBarrageSwitchview.setOpened(false);
                mColorBarrageHelp.setVisibility(View.GONE);
            }
        });
        mColorBarrageSwitchview.setOpened(switch2);
        // Color barrage uses 1 for on and 2 for off, the values passed to submitLottery.
        colorBarrageType = switch2 ? 1 : 2;
    }

    /**
     * Initialize the filter field for input.
     */
    private void initEditFilters() {
        // One filter instance is shared by all six edit boxes; returning null keeps the input,
        // while an empty string discards it. setFilters replaces each view's whole filter array.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A lone space is dropped; any other insertion is left as it is.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        mDiamondPrizeNameEdit.setFilters(filters);
        // Routes every text change of this box to onEditChanged.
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

    /**
     * One handler serves all bound clicks; each mode button changes a mode and then refreshes the
     * submit button.
     */
    @OnClick({R.id.verlottery_condition_setting, R.id.verlottery_word_rules, R.id.verlottery_config_btn_reset,
            R.id.verlottery_config_btn, R.id.verlottery_barrage_btn, R.id.verlottery_prize_config_diamond,
            R.id.verlottery_gift_setting_layout, R.id.verlottery_gift_btn, R.id.verlottery_prize_config_custom,
            R.id.verlottery_prize_config_help})
    public void onViewClicked(View view) {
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
                onPayClick();
                break;
            case R.id.verlottery_barrage_btn:
                // setBarrageMode does not refresh the submit button itself, so the call after it
                // is needed for the enabled state to follow the new mode.
                setBarrageMode(true);
                updatePayButton();
                break;
            case R.id.verlottery_gift_btn:
                setBarrageMode(false);
                updatePayButton();
                break;
            case R.id.verlottery_prize_config_diamond:
                setDiamondMode(true);
                updatePayButton();
                break;
            case R.id.verlottery_prize_config_custom:
                setDiamondMode(false);
                updatePayButton();
                break;
            case R.id.verlottery_prize_config_help:
                // Created on first use; shown 20 dp left of and 40 dp below the help icon's
                // position in the window.
                if (tipPop == null) {
                    tipPop = new LotteryTipPop(getContext());
                }
                int[] pos = new int[2];
                mConfigHelpBtn.getLocationInWindow(pos);
                tipPop.showAtLocation(mConfigHelpBtn, Gravity.NO_GRAVITY, pos[0] - DimenUtil.dp2px(20.0F),
                        pos[1] + DimenUtil.dp2px(40.0F));
                break;
            default:
                updatePayButton();
                break;
        }
    }

    /**
     * Shows the lottery rules dialog.
     */
    private void showRulesDialog() {
        // getDialog returns null while the dialog is not showing, which keeps a second tap from
        // showing it twice.
        if (rulesDialog == null) {
            rulesDialog = new VerLotteryRulesDialog();
        }
        if (rulesDialog.getDialog() == null) {
            rulesDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Submits the lottery; a diamond prize is confirmed in a payment dialog first.
     */
    private void onPayClick() {
        // The tips dialog is shared with the reset confirmation; the listener is replaced on each
        // call, so the most recently set callback handles the button press.
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        if (diamondMode) { // Prize type is diamond.
            Bundle bundle = new Bundle();
            // Tips type 2 is the payment confirmation and carries diamondCount; the reset dialog
            // uses type 1 with 0.
            bundle.putInt("lottery_tips_type", 2);
            bundle.putInt("lottery_tips_diamond", diamondCount);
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
                    // autoStart becomes 1 or 0, and a winner count of 0 is sent as 1, so a custom
                    // prize, which never sets diamondWinners, submits one winner.
                    presenter.submitLottery(lotteryId, prizeType, lotType, prizeNum, scope, durationSeconds, autoStart ? 1 : 0,
                            diamondWinners == 0 ? 1 : diamondWinners, customPrizeName, barrageText, colorBarrageType, giftId, giftNum,
                            giftExtra);
                }
            });
        } else { // Prize type is custom.
            // A custom prize needs no payment, so it is submitted at once with prizeNum from
            // checkCustomNum.
            presenter.submitLottery(lotteryId, prizeType, lotType, prizeNum, scope, durationSeconds, autoStart ? 1 : 0,
                    diamondWinners == 0 ? 1 : diamondWinners, customPrizeName, barrageText, colorBarrageType, giftId, giftNum,
                    giftExtra);
        }
    }

    /**
     * Shows whether to reset confirmation box.
     */
    private void showResetDialog() {
        // Reuses the same tips dialog as onPayClick; see the listener note there.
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
                // Clearing each box hands empty text to the check methods through the edit
                // listener, where parsing or the empty test fails and the validity flags drop.
                mDiamondPrizeNameEdit.setText("");
                mDiamondPrizeNumEdit.setText("");
                mCustomPrizeNameEdit.setText("");
                mCustomPrizeNumEdit.setText("");
                mBarrageEdit.setText("");
                mGiftNumEdit.setText("");
                // Run after the boxes are cleared so the remaining defaults are applied on top of
                // empty input.
                resetState();
            }
        });
    }

    /**
     * Created on first use and reused by showConditionDialog, showGiftDialog and the help click.
     */
    private HorLotteryConditionDialog conditionDialog;
    private HorlotteryGiftDialog giftDialog;
    private LotteryTipPop tipPop;
    // Range data.
    private ArrayList<String> rangeOptions = new ArrayList<>();
    // Time data.
    private ArrayList<String> timeOptions = new ArrayList<>();

    /**
     * Lottery conditions set dialog boxes.
     */
    private void showConditionDialog() {
        // The dialog receives the current scope, the duration in minutes, and the same list
        // objects this fragment holds.
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_condition", 1);
        bundle.putInt("lottery_condition_range", scope);
        bundle.putInt("lottery_condition_time", durationSeconds / 60);
        bundle.putStringArrayList("lottery_condition_range_data", rangeOptions);
        bundle.putStringArrayList("lottery_condition_time_data", timeOptions);
        if (conditionDialog == null) {
            conditionDialog = new HorLotteryConditionDialog();
        }
        // Arguments are set only when the dialog is not already showing.
        if (conditionDialog.getDialog() == null) {
            conditionDialog.setArguments(bundle);
            conditionDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        conditionDialog.setConditionListener(new HorLotteryConditionDialog.ConditionChangeListener() {
            @Override
            public void onRangeChanged(int pos) {
                // The position is stored directly as scope, so it must stay within the indices of
                // rangeOptions used by refreshConditionText.
                scope = pos;
            }

            @Override
            public void onTimeChanged(int time) {
                // The dialog reports minutes; durationSeconds stores seconds, so 10 becomes 600.
                durationSeconds = time * 60;
            }
        });
        conditionDialog.setResultListener(new HorLotteryConditionDialog.ResultListener() {
            @Override
            public void onResult(String result) {
                // The dialog supplies the display text itself; refreshConditionText is not run
                // here.
                mConditionSetting.setText(result);
            }
        });
    }

    /**
     * Select a gift dialog box.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new HorlotteryGiftDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putInt("category_id", categoryId);
        bundle.putInt("lottery_condition_gift", giftId);
        if (giftDialog.getDialog() == null) {
            giftDialog.setArguments(bundle);
            giftDialog.show(getActivity().getSupportFragmentManager(), "");
        }

        // Registered on each call, so a selection always reaches onGiftSelected even if the dialog
        // was already showing.
        giftDialog.setSelectListener((attrId, name, icon, type) -> onGiftSelected(attrId, name, icon, type));
    }

    /**
     * Applies the chosen gift; a gift of type 2 fixes the required quantity at 1.
     */
    private void onGiftSelected(int attrId, String name, String icon, int type) {
        // Shared by the gift dialog and setGiftConfig, so a gift loaded by the presenter updates
        // the same fields and sets giftReady.
        giftId = attrId;
        giftType = type;
        mGiftText.setText(name);
        ImageLoader.loadImage(mGiftImg, icon);
        giftReady = true;
        updatePayButton();
        // Type 2 locks the quantity box; writing "1" sends that value through checkGiftNum, which
        // then stores a valid quantity of 1.
        mGiftNumEdit.setFocusable(giftType != 2);
        mGiftNumEdit.setEnabled(giftType != 2);
        mGiftNumEdit.setFocusableInTouchMode(giftType != 2);
        if (giftType == 2) {
            mGiftNumEdit.setText("1");
        }
    }

    @Override
    protected void clickView(View view) {

    }

    /**
     * Switches between the barrage word (true) and the gift (false) interaction mode.
     */
    private void setBarrageMode(boolean mode) {
        // lotType follows the mode: 1 for a barrage word, 2 for a gift.
        barrageMode = mode;
        lotType = barrageMode ? 1 : 2;
        // The update lottery mode selection
        mBarrageLayout.setVisibility(mode ? View.VISIBLE : View.GONE);
        mGiftLayout.setVisibility(!mode ? View.VISIBLE : View.GONE);
        // The selected button gets the highlighted background and red text, the other the normal
        // background and gray text.
        mBarrageBtn.setBackgroundResource(
                mode ? R.drawable.shape_verlottery_barrage_bg : R.drawable.shape_verlottery_barrage_bg_normal);
        mGiftBtn.setBackgroundResource(
                mode ? R.drawable.shape_verlottery_gift_bg_normal : R.drawable.shape_verlottery_gift_bg);
        mBarrageBtn.setTextColor(
                mode ? getResources().getColor(R.color.lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        mGiftBtn.setTextColor(
                mode ? getResources().getColor(R.color.lottery_gray_text) : getResources().getColor(R.color.lottery_red_text));
    }

    /*************
     * The main menu adjusts the UI interface of the lottery area.
     ***********/

    // Gift type; type 2 fixes the gift quantity at 1.
    private int giftType = 1;

    /**
     * When true, the prize is diamonds (diamond mode); when false, custom prize mode.
     */
    private void setDiamondMode(boolean diamondMode) {
        this.diamondMode = diamondMode;
        // Writes the literal values of TYPE_DIAMOND_PRIZE and TYPE_CUSTOM_PRIZE.
        prizeType = this.diamondMode ? 1 : 2;
        if (diamondMode) {
            // prizeNum always follows the visible mode: the diamond amount here, or the custom
            // count re-parsed below; an empty custom box fails the parse and leaves prizeNum
            // unchanged.
            prizeNum = diamondCount;
        } else {
            checkCustomNum(mCustomPrizeNumEdit.getText());
        }
        // The update prize mode selects the background UI.
        mDiamondPrizeLayout.setVisibility(diamondMode ? View.VISIBLE : View.GONE);
        mCustomPrizeLayout.setVisibility(!diamondMode ? View.VISIBLE : View.GONE);
        mConfigDiamondBtn.setBackgroundResource(
                diamondMode ? R.drawable.shape_verlottery_config_bg : R.drawable.shape_verlottery_config_bg_normal);
        mConfigCustomBtn.setBackgroundResource(
                !diamondMode ? R.drawable.shape_verlottery_config_bg : R.drawable.shape_verlottery_config_bg_normal);
        mConfigDiamondBtn.setTextColor(
                diamondMode ? getResources().getColor(R.color.lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        mConfigCustomBtn.setTextColor(
                diamondMode ? getResources().getColor(R.color.lottery_gray_text) : getResources().getColor(R.color.lottery_red_text));
        // Updating button state.
        updatePayButton();
    }

    /**
     * The update button enabled state.
     */
    private void updatePayButton() {
        // The label reads pay in diamond mode and submit in custom mode.
        mConfigPayBtn.setText(diamondMode ? "去支付" : "提交");
        if (diamondMode) {
            // Diamond mode needs a valid amount, a valid winner count, and either a valid barrage
            // or a valid gift quantity; giftReady is not required here. The help line shows the
            // total diamondCount.
            if (diamondPrizeValid && diamondNumValid && (barrageMode ? barrageValid : giftNumValid)) {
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
            // Parsed as barrageMode ? barrageValid : (giftReady && giftNumValid), so in gift mode
            // a gift must also have been chosen.
            boolean check = barrageMode ? barrageValid : giftReady && giftNumValid;
            if (customNameValid && customNumValid && check) {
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

    // -------------------   Lian barrages and gift related input callback--------------------------

    @Override
    public void onEditChanged(LotteryEditText view, Editable s) {
        // Dispatches on the edit box id; every branch, including the default, ends by refreshing
        // the submit button.
        switch (view.getId()) {
            case R.id.verlottery_gift_num_edit:
                checkGiftNum(s);
                updatePayButton();
                break;
            case R.id.verlottery_barrage_edit:
                checkBarrageText(s);
                updatePayButton();
                break;
            case R.id.verlottery_diamond_prize_name_edit:
                checkDiamondPrize(s);
                updatePayButton();
                break;
            case R.id.verlottery_diamond_prize_num_edit:
                checkDiamondNum(s);
                updatePayButton();
                break;
            case R.id.verlottery_custom_prize_name_edit:
                checkCustomName(s);
                updatePayButton();
                break;
            case R.id.verlottery_custom_prize_num_edit:
                checkCustomNum(s);
                updatePayButton();
                break;
            default:
                updatePayButton();
                break;
        }
    }

    /**
     * Processing of gift quantity input.
     */
    private void checkGiftNum(Editable s) {
        // Accepts 1 to 9999: "10000" shows the limit help and is invalid; "0" is stored but
        // invalid; a non-number such as empty text fails the parse and leaves giftNum and the help
        // visibility as they were.
        try {
            int giftNum = Integer.parseInt(s.toString());
            if (giftNum > MAX_GIFT_NUM) { // Limited to 9999 individual.
                giftNumValid = false;
                mGiftNumHelp.setVisibility(View.VISIBLE);
                mGiftNumHelp.setText("需小于" + MAX_GIFT_NUM);
            } else {
                // Stored before the zero test, so "0" still overwrites the quantity sent on
                // submit.
                this.giftNum = giftNum;
                giftNumValid = true;
                if (giftNum == 0) { // Cannot be 0.
                    giftNumValid = false;
                }
                mGiftNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            giftNumValid = false;
        }
    }

    /**
     * Processing of custom quantity enter.
     */
    private void checkCustomNum(Editable editable) {
        // Accepts 1 to 999; "1000" shows the limit message, while "0" writes prizeNum as 0 and is
        // invalid without changing the help visibility.
        try {
            int customPrizeNum = Integer.parseInt(editable.toString());
            if (customPrizeNum > MAX_CUSTOM_PRIZE_NUM) { // Maximum 999.
                customNumValid = false;
                mCustomPrizeNumHelp.setVisibility(View.VISIBLE);
                mCustomPrizeNumHelp.setText(R.string.lottery_999_limit);
            } else {
                prizeNum = customPrizeNum;
                customNumValid = true;
                if (customPrizeNum == 0) { // Cannot be 0.
                    customNumValid = false;
                } else {
                    mCustomPrizeNumHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            customNumValid = false;
        }
    }

    /**
     * Customized name input processing.
     */
    private void checkCustomName(Editable editable) {
        try {
            // Trimmed text must be non-empty and within the length limit; when it is rejected,
            // customPrizeName keeps its last accepted value.
            String temp = editable.toString().trim();
            if (TextLengthUtil.getLength(temp) > MAX_PRIZE_NAME_LENGTH) { // Length limit.
                customNameValid = false;
                mCustomPrizeNameHelp.setVisibility(View.VISIBLE);
                mCustomPrizeNameHelp.setText(R.string.lottery_text_limit);
            } else {
                if (temp.length() <= 0) {
                    customNameValid = false;
                } else {
                    customPrizeName = temp;
                    customNameValid = true;
                    mCustomPrizeNameHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            customNameValid = false;
        }
    }

    /**
     * The barrage content input process.
     */
    private void checkBarrageText(Editable editable) {
        try {
            // Same rules as the custom name, with a limit of 20; a rejected text leaves
            // barrageText at its last accepted value.
            String temp = editable.toString().trim();
            if (TextLengthUtil.getLength(temp) > MAX_BARRAGE_LENGTH) { // Length limit.
                barrageValid = false;
                mBarrageHelp.setVisibility(View.VISIBLE);
                mBarrageHelp.setText(R.string.lottery_text_limit);
            } else {
                if (temp.length() == 0) {
                    barrageValid = false;
                } else {
                    barrageText = temp;
                    barrageValid = true;
                    mBarrageHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            barrageValid = false;
        }
    }

    /**
     * The number of winners processed in diamonds.
     */
    private void checkDiamondNum(Editable editable) {
        try {
            // Assigned before the range checks, and a parse failure resets it to 0. The
            // valid range is 1 to diamondCount: 10 diamonds allow 1 to 10 winners.
            diamondWinners = Integer.parseInt(editable.toString());
            // Compared with the amount last accepted by checkDiamondPrize; a count typed before
            // any amount fails against 0, and checkDiamondPrize revalidates it once an amount is
            // entered.
            if (diamondWinners > diamondCount) { // Number of winners greater than the prize.
                diamondNumValid = false;
                mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                mDiamondPrizeNumHelp.setText("需小于奖品数量");
            } else {
                diamondNumValid = true;
                // Zero passes the upper bound test, so it is rejected here with its own message.
                if (diamondWinners == 0) {
                    diamondNumValid = false;
                    mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                    mDiamondPrizeNumHelp.setText("中奖人数不能为0");
                } else {
                    mDiamondPrizeNumHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            diamondNumValid = false;
            diamondWinners = 0;
        }
    }

    /**
     * The prize content entry process of the diamond lottery.
     */
    private void checkDiamondPrize(Editable editable) {
        // Chooses the cap by balance: at or above 50000 the amount may not exceed 50000, otherwise
        // not the balance. With a balance of 800, "1000" shows the balance in red and is invalid,
        // while "500" is accepted as diamondCount 500.
        try {
            int temp = Integer.parseInt(editable.toString());
            if (UserCache.getBalance() >= MAX_BALANCE_LIMIT) { // Diamond balance exceeds the upper limit.
                if (temp > MAX_BALANCE_LIMIT) {
                    mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    mDiamondPrizeNameHelp.setText("需小于" + MAX_BALANCE_LIMIT);
                    mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondPrizeValid = false;
                } else {
                    // Revalidates the winner count against the new amount: 20 winners with an
                    // amount of 10 are invalid; raising the amount to 30 makes them valid because
                    // the count is above 0.
                    if (temp >= diamondWinners) {
                        diamondNumValid = diamondWinners > 0;
                        mDiamondPrizeNumHelp.setVisibility(View.GONE);
                    } else {
                        diamondNumValid = false;
                        mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                        mDiamondPrizeNumHelp.setText("需小于奖品数量");
                    }
                    diamondPrizeValid = true;
                    diamondCount = temp;
                    prizeNum = diamondCount;
                    mDiamondPrizeNameHelp.setVisibility(View.GONE);
                }
            } else {
                // Zero is invalid only under the balance cap, and the help line is left as it was.
                if (temp == 0) { // Lottery prizes cannot be zero.
                    diamondPrizeValid = false;
                } else {
                    mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    if (temp > UserCache.getBalance()) { // More than the current balance.
                        mDiamondPrizeNameHelp.setText("当前余额：" + UserCache.getBalance());
                        mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                        diamondPrizeValid = false;
                    } else {
                        if (temp >= diamondWinners) {
                            diamondNumValid = diamondWinners > 0;
                            mDiamondPrizeNumHelp.setVisibility(View.GONE);
                        } else {
                            diamondNumValid = false;
                            mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                            mDiamondPrizeNumHelp.setText("需小于奖品数量");
                        }
                        diamondCount = temp;
                        prizeNum = diamondCount;
                        diamondPrizeValid = true;
                        mDiamondPrizeNameHelp.setText("当前余额：" + UserCache.getBalance());
                        mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
                    }
                }
            }
        } catch (Exception e) {
            // Non-numeric text, such as an empty box after reset, invalidates the amount and
            // restores the balance hint.
            diamondPrizeValid = false;
            refreshBalanceHint();
        }
    }

    /**
     * Updates the current balance prompts.
     */
    private void refreshBalanceHint() {
        // Above the limit, the balance line is hidden and only the edit hint is set; otherwise the
        // balance is shown in black under a hint asking for less than the balance.
        if (UserCache.getBalance() > MAX_BALANCE_LIMIT) { // Current balance exceeds 5W, change the prompt information.
            mDiamondPrizeNameHelp.setVisibility(View.GONE);
            mDiamondPrizeNameEdit.setHint("请设置牛币数量");
        } else {
            mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
            mDiamondPrizeNameHelp.setText("当前余额：" + UserCache.getBalance());
            mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
            mDiamondPrizeNameEdit.setHint("需小于当前余额");
        }
    }

    // ----------------- Lottery submission check backhaul ------------------------

    @Override
    public void showVerifyDialog() { // Shows the verification dialog.
        // Part of LotterySetupView; shows the verification dialog with type 1.
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_verify_type", 1);
        if (verifyDialog == null) {
            verifyDialog = new HorLotteryVerifyDialog();
        }
        // Unlike the other dialogs, arguments are set and show is called without checking whether
        // it is already showing.
        verifyDialog.setArguments(bundle);
        verifyDialog.show(getActivity().getSupportFragmentManager(), "");
        // Posts a LotteryDismissEvent on the default EventBus after the dialog is shown.
        EventBus.getDefault().post(new LotteryDismissEvent());
    }

    @Override
    public void setGiftConfig(GiftConfig config) { // Applies a gift configuration.
        // Forwards the presenter's gift through onGiftSelected, so the name, icon, giftReady and
        // the type 2 quantity lock are applied as for a user selection.
        onGiftSelected(config.attrId, config.name, config.icon, config.type);
    }
}
