/*
 * Builds and validates the form a host fills in to set up a lottery in a live room, then passes
 * the chosen values to HorLotteryLightPresenter for submission. The prize is either a coin amount
 * with a winner count or a named custom prize with a count, and joining costs a gift. Each
 * LotteryEditText reports changes to onEditChanged, whose check methods set one validity flag per
 * input; updateSubmitButton reads those flags to enable or grey out the submit button. Dialogs
 * opened from onViewClicked write the range, duration and gift back into fields, and the presenter
 * returns the gift config through setGiftConfig.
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
import com.dalnolia.live.tv.presenter.HorLotteryLightPresenter;
import com.dalnolia.live.tv.ui.dialog.HorLotteryConditionDialog;
import com.dalnolia.live.tv.ui.dialog.HorLotteryVerifyDialog;
import com.dalnolia.live.tv.ui.dialog.HorlotteryGiftDialog;
import com.dalnolia.live.tv.ui.dialog.LotteryTipsDialog;
import com.cydezo.biz.lottery.dialog.VerLotteryRulesDialog;
import com.dalnolia.live.tv.ui.popupwindow.LotteryTipPop;
import com.cydezo.biz.lottery.widget.LotteryEditText;
import com.dalnolia.live.tv.view.LotterySetupView;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.StringUtil;

import java.util.ArrayList;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.utils.event.LotteryDismissEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment state lives in plain fields that the dialogs, check methods and submit path all read
 * and write, so a field set in one method is what the later commitLottery call sends.
 */
public class HorLotteryLightFragment extends BaseCommFragment<HorLotteryLightPresenter> implements LotteryEditText.OnEditTextChangedListener, LotterySetupView {
    private static final int TYPE_DIAMOND = 1;
    private static final int TYPE_CUSTOM = 2;
    private static final int DIAMOND_LIMIT = 50000;
    private static final int MIN_WINNERS = 10;
    private static final int CUSTOM_NAME_MAX_LEN = 16;
    private static final int CUSTOM_NUM_MAX = 999;
    private static final int GIFT_NUM_MAX = 99999;
    /**
     * Validity flags, one per input. The check methods set them and updateSubmitButton combines
     * them; the edit-mode branch of initAllWidget presets them.
     */
    private boolean diamondNameValid = false;
    private boolean diamondNumValid = false;
    private boolean customNameValid = false;
    private boolean customNumValid = false;
    private boolean giftValid = false;
    private boolean giftNumValid = false;

    private boolean isDiamondPrize = true;   // 是否是虚拟奖品
    private int diamondTotal = 0;   // 虚拟币
    private int prizeType = 1;  // 奖品类型 1 虚拟奖品 2 自定义奖品
    /**
     * Only passed through to commitLottery; nothing in this class changes it.
     */
    private int partitionLimit = 3;
    /**
     * Shared by both prize types. checkDiamondName and switchPrizeType set it to the coin total,
     * checkCustomNum to the custom prize count.
     */
    private int partitionNum = 1;
    private int scopeIndex = 1;   // 抽奖范围
    private int durationSeconds = 300;    // 抽奖时间，单位秒
    private boolean autoStart = true;     // 是否自动开奖
    private int diamondPartitionCount = 0;    // 中奖人数
    private String customPrizeName = "";   // 自定义奖品名称
    /**
     * Sent unchanged to commitLottery, as are chargeLimit and giftCountExtra; no method here
     * assigns them.
     */
    private String extraText = "";
    private int chargeLimit = 2;
    private int giftId = 206;    // 参与礼物id
    /**
     * Set only by checkGiftNum, and only when the entered count is at most GIFT_NUM_MAX, so a
     * rejected entry leaves the last accepted value in place.
     */
    private int giftNum;    // 参与礼物数量
    private int giftCountExtra;
    private boolean showDiamondOrCustom = false;

    private int roomId;
    private int categoryId;
    /**
     * Zero for a new lottery; initAllWidget copies a non-zero id from verifyModel so the submit
     * edits that lottery.
     */
    private int lotId;

    /**
     * Index 0 of each list is a title entry, so scopeIndex is used directly as an index and starts
     * at 1.
     */
    private ArrayList<String> rangeOptions = new ArrayList<>();
    private ArrayList<String> timeOptions = new ArrayList<>();
    private LotteryVerifyModel verifyModel;

    private HorlotteryGiftDialog giftDialog;
    private HorLotteryConditionDialog conditionDialog;
    private HorLotteryVerifyDialog verifyDialog;
    private LotteryTipsDialog tipsDialog;
    private VerLotteryRulesDialog rulesDialog;

    @BindView(R.id.verlottery_gift_text)
    TextView mGiftText;
    @BindView(R.id.verlottery_gift_img)
    SimpleDraweeView mGiftImg;
    @BindView(R.id.verlottery_gift_num_edit)
    LotteryEditText mGiftNumEdit;
    @BindView(R.id.verlottery_gift_num_help)
    TextView mGiftNumHelp;

    @BindView(R.id.verlottery_condition_setting)
    TextView mConditionSetting;

    @BindView(R.id.verlottery_word_rules)
    TextView mWordRules;

    @BindView(R.id.verlottery_config_btn_help)
    TextView mConfigBtnHelp;
    @BindView(R.id.verlottery_config_btn)
    TextView mConfigPayBtn;
    @BindView(R.id.verlottery_config_switchview)
    BgWhiteSwitchView mConfigSwitchview;

    @BindView(R.id.verlottery_prize_config_diamond)
    TextView mConfigDiamondBtn;
    @BindView(R.id.verlottery_prize_config_custom)
    TextView mConfigCustomBtn;

    @BindView(R.id.verlottery_diamond_prize_layout)
    LinearLayout mDiamondPrizeLayout;
    @BindView(R.id.verlottery_custom_prize_layout)
    LinearLayout mCustomPrizeLayout;
    @BindView(R.id.verlottery_gift_layout)
    LinearLayout mGiftLayout;

    @BindView(R.id.verlottery_prize_config_help)
    ImageView mConfigHelpBtn;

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
    private LotteryTipPop tipPop;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with arguments; a missing bundle would throw here.
        // verifyModel may be absent, which initAllWidget handles.
        Bundle arguments = getArguments();
        roomId = arguments.getInt("room_id");
        categoryId = arguments.getInt("category_id");
        showDiamondOrCustom = arguments.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) arguments.getSerializable("lottery_verify_model");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_light_horlottery;
    }

    @Override
    protected void initAllWidget(View view) {
        // Builds the option lists first, because the edit branch below checks and inserts into
        // timeOptions.
        refreshOptions();
        refreshBalanceHint();
        initFilters();

        boolean autoOpen = true;   // 默认自动开奖
        // A non-zero lotId means an existing lottery is being edited. Its values are copied into
        // the form, and the validity flags are set before each setText, so the edit listeners
        // decide them.
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            lotId = verifyModel.getLotId();
            autoOpen = verifyModel.getAutoStart() == 1;
            durationSeconds = verifyModel.getDuration();
            scopeIndex = verifyModel.getScope();

            if (verifyModel.getGiftType() == 1) {
                isDiamondPrize = true;
                diamondNameValid = true;
                diamondNumValid = true;
                mDiamondPrizeNameEdit.setText(verifyModel.getGiftTotalNum() + "");
                mDiamondPrizeNumEdit.setText(verifyModel.getPartitionNum() + "");
            } else if (verifyModel.getGiftType() == 2) {
                isDiamondPrize = false;
                customNumValid = true;
                customNameValid = true;
                mCustomPrizeNameEdit.setText(verifyModel.getCustomPrizeName());
                mCustomPrizeNumEdit.setText(verifyModel.getGiftTotalNum() + "");
            }

            if (verifyModel.getLotType() == 3) {
                giftId = verifyModel.getPartGiftId();
                giftNumValid = true;
                giftValid = true;
                mGiftNumEdit.setText(verifyModel.getChargeLimit() + "");
            }
            // A stored duration that matches no preset is added as its own entry just before the
            // final custom entry. For example 420 seconds gives "7", placed between "15" and the
            // custom entry.
            if (!timeOptions.contains("" + durationSeconds / 60)) {
                timeOptions.add(timeOptions.size() - 1, "" + durationSeconds / 60);
            }
            switchPrizeType(isDiamondPrize);
            updateSubmitButton();

        } else {
            giftId = 206;
            updateSubmitButton();
        }
        // Called again so the condition label shows the scopeIndex taken from verifyModel, not the
        // default.
        refreshOptions();
        initSwitch(autoOpen);
        refreshRules();
    }

    private void resetConfig() {
        // Nulling both lists makes refreshOptions rebuild the defaults, which also drops any
        // duration inserted by initAllWidget.
        rangeOptions = null;
        timeOptions = null;
        scopeIndex = 1;
        durationSeconds = 300;
        giftId = 206;
        refreshOptions();
        initSwitch(true);
        // Reloads the config for the default gift, and setGiftConfig then marks it as selected
        // again.
        presenter.loadGiftConfig(roomId, categoryId, giftId);
    }

    private void refreshOptions() {
        // Fills each list only when it is null or empty, so repeated calls keep inserted entries.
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

        // Throws if scopeIndex is outside 0..3, for example a scope from verifyModel beyond the
        // four entries.
        mConditionSetting.setText(rangeOptions.get(scopeIndex));
    }

    private void refreshRules() {
        mWordRules.setText(Html.fromHtml("提交审核即表示您已同意 <font color='#E92C33'>《抽奖互动规范》</font>"));
        // The gift config answer comes back through setGiftConfig, which fills the gift row and
        // sets giftValid.
        presenter.loadGiftConfig(roomId, categoryId, giftId);
        // The arguments flag hides the custom prize button, which leaves only the coin prize type
        // selectable.
        mConfigCustomBtn.setVisibility(showDiamondOrCustom ? View.GONE : View.VISIBLE);
    }

    private void initSwitch(boolean isOpen) {
        // The listener keeps autoStart in step with the switch; autoStart is sent as 1 or 0 at
        // submit.
        mConfigSwitchview.setOnStateChangedListener(new BgWhiteSwitchView.StateChangedListener() {
            @Override
            public void onOpened(View v) {
                autoStart = true;
                mConfigSwitchview.setOpened(true);
            }

            @Override
            public void onClosed(View v) {
                autoStart = false;
                mConfigSwitchview.setOpened(false);
            }
        });
        mConfigSwitchview.setOpened(isOpen);
        // Set directly as well, so the field matches the starting state whether or not setOpened
        // calls the listener.
        autoStart = isOpen;
    }

    private void initFilters() {
        // Rejects an insertion that is exactly one space by replacing it with empty text;
        // returning null keeps any other input. A pasted string that contains spaces among other
        // characters still gets through.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.equals(" ")) return "";
                        return null;
                    }
                }
        };
        // The same filter array and this fragment as listener go to all five inputs, so
        // onEditChanged tells them apart by view id.
        mDiamondPrizeNameEdit.setFilters(filters);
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

    @OnClick({R.id.verlottery_gift_setting_layout, R.id.verlottery_condition_setting, R.id.verlottery_word_rules,
            R.id.verlottery_config_btn_reset, R.id.verlottery_config_btn, R.id.verlottery_prize_config_diamond,
            R.id.verlottery_prize_config_custom, R.id.verlottery_prize_config_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verlottery_gift_setting_layout:
                showGiftDialog();
                break;
            case R.id.verlottery_condition_setting:
                showConditionDialog();
                break;
            case R.id.verlottery_word_rules:
                showRules();
                break;
            case R.id.verlottery_config_btn_reset:
                showResetDialog();
                break;
            case R.id.verlottery_config_btn:
                submitLottery();
                break;
            case R.id.verlottery_prize_config_diamond:
                // Switching type changes which flags updateSubmitButton reads; switchPrizeType
                // already calls it, so this second call only repeats the same result.
                switchPrizeType(true);
                updateSubmitButton();
                break;
            case R.id.verlottery_prize_config_custom:
                switchPrizeType(false);
                updateSubmitButton();
                break;
            case R.id.verlottery_prize_config_help:
                if (tipPop == null) {
                    tipPop = new LotteryTipPop(getContext());
                }
                // 获取帮助按钮在窗口中的位置
                int[] location = new int[2];
                // Places the popup from the icon's window position: 20dp to the left and 40dp
                // below its top-left corner.
                mConfigHelpBtn.getLocationInWindow(location);
                tipPop.showAtLocation(mConfigHelpBtn, Gravity.NO_GRAVITY,
                        location[0] - DimenUtil.dp2px(20.0F), location[1] + DimenUtil.dp2px(40.0F));
                break;
            default:
                updateSubmitButton();
        }
    }

    private void submitLottery() {
        // One tips dialog instance serves both the submit confirmation and the reset prompt; each
        // caller sets the listener again, so the last caller decides what onSure does.
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        // A coin prize first shows a confirmation with the coin total (tips type 2); a custom
        // prize is submitted straight away.
        if (isDiamondPrize) {
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_tips_type", 2);
            bundle.putInt("lottery_tips_diamond", diamondTotal);
            // getDialog() is null while the dialog is not showing, which keeps a second tap from
            // showing it twice.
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
                    // A winner count of zero is sent as 1. The same arguments are sent from both
                    // branches.
                    presenter.commitLottery(lotId, prizeType, partitionLimit, partitionNum,
                            scopeIndex, durationSeconds, autoStart ? 1 : 0, diamondPartitionCount != 0 ? diamondPartitionCount : 1,
                            customPrizeName, extraText, chargeLimit, giftId, giftCountExtra, giftNum);
                }
            });
        } else {
            presenter.commitLottery(lotId, prizeType, partitionLimit, partitionNum,
                    scopeIndex, durationSeconds, autoStart ? 1 : 0, diamondPartitionCount != 0 ? diamondPartitionCount : 1,
                    customPrizeName, extraText, chargeLimit, giftId, giftCountExtra, giftNum);
        }
    }

    private void showRules() {
        if (rulesDialog == null) {
            rulesDialog = new VerLotteryRulesDialog();
        }
        if (rulesDialog.getDialog() == null) {
            rulesDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    private void showResetDialog() {
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        Bundle bundle = new Bundle();
        // Tips type 1 with a zero coin value is the reset prompt, unlike the type 2 submit
        // confirmation.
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

                // Clearing the inputs before resetConfig lets their change callbacks clear the
                // validity flags and the greyed submit button return.
                mDiamondPrizeNameEdit.setText("");
                mDiamondPrizeNumEdit.setText("");
                mCustomPrizeNameEdit.setText("");
                mCustomPrizeNumEdit.setText("");
                mGiftNumEdit.setText("");
                resetConfig();
            }
        });
    }

    private void showConditionDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_condition", 2);
        bundle.putInt("lottery_condition_range", scopeIndex);
        // The dialog works in minutes and the duration is stored in seconds; onTimeChanged
        // multiplies back, so choosing 5 stores 300.
        bundle.putInt("lottery_condition_time", durationSeconds / 60);
        bundle.putStringArrayList("lottery_condition_range_data", rangeOptions);
        bundle.putStringArrayList("lottery_condition_time_data", timeOptions);

        if (conditionDialog == null) {
            conditionDialog = new HorLotteryConditionDialog();
        }
        if (conditionDialog.getDialog() == null) {
            conditionDialog.setArguments(bundle);
            conditionDialog.show(getActivity().getSupportFragmentManager(), "");
        }

        conditionDialog.setConditionListener(new HorLotteryConditionDialog.ConditionChangeListener() {
            @Override
            public void onRangeChanged(int result) {
                // The listeners only change the stored values; the visible label changes through
                // onResult.
                scopeIndex = result;
            }

            @Override
            public void onTimeChanged(int result) {
                durationSeconds = result * 60;
            }
        });

        conditionDialog.setResultListener(new HorLotteryConditionDialog.ResultListener() {
            @Override
            public void onResult(String result) {
                mConditionSetting.setText(result);
            }
        });
    }

    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new HorlotteryGiftDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putInt("category_id", categoryId);
        bundle.putInt("lottery_condition_gift", giftId);
        // The arguments are built on every call but only applied when the dialog is not already
        // showing.
        if (giftDialog.getDialog() == null) {
            giftDialog.setArguments(bundle);
            giftDialog.show(getActivity().getSupportFragmentManager(), "");
        }

        // The lambda parameters shadow the giftId field, so the value reaches the field only
        // through onGiftSelected.
        giftDialog.setSelectListener((giftId, giftName, imgUrl, giftType) -> onGiftSelected(giftId, giftName, imgUrl, giftType));
    }

    private void onGiftSelected(int giftId, String giftName, String imgUrl, int giftType) {
        // Both a user pick and the presenter's default config come through here, and either one
        // marks the gift as valid.
        this.giftId = giftId;
        mGiftText.setText(giftName);
        ImageLoader.loadImage(mGiftImg, imgUrl);
        giftValid = true;
        updateSubmitButton();
    }

    @Override
    public void showVerifyDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_verify_type", 2);
        if (verifyDialog == null) {
            verifyDialog = new HorLotteryVerifyDialog();
        }
        if (verifyDialog.getDialog() == null) {
            verifyDialog.setArguments(bundle);
            verifyDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        // Posts the dismiss event right after the verify dialog is shown.
        EventBus.getDefault().post(new LotteryDismissEvent());
    }


    @Override
    public void setGiftConfig(GiftConfig gift) {
        // Maps the presenter's GiftConfig onto the same path as a user pick: attrId becomes the
        // gift id.
        onGiftSelected(gift.attrId, gift.name, gift.icon, gift.type);
    }

    @Override
    public void onEditChanged(LotteryEditText lotteryEditText, Editable s) {
        // Each branch updates exactly one validity flag and then refreshes the submit button.
        switch (lotteryEditText.getId()) {
            case R.id.verlottery_gift_num_edit:
                checkGiftNum(s);
                updateSubmitButton();
                break;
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
            default:
                updateSubmitButton();
        }
    }


    private void checkGiftNum(Editable s) {
        try {
            // Empty or non-numeric text throws and lands in the catch, so an empty field counts as
            // invalid.
            int count = Integer.parseInt(s.toString());
            if (count > GIFT_NUM_MAX) {
                giftNumValid = false;
                mGiftNumHelp.setVisibility(View.VISIBLE);
                // This help text stays as it is when the count later becomes valid; only its
                // visibility changes.
                mGiftNumHelp.setText("需小于99999");
            } else {
                giftNum = count;
                giftNumValid = true;
                // Zero is accepted into giftNum but leaves the flag false, so the button stays
                // disabled.
                if (count == 0) giftNumValid = false;
                mGiftNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            giftNumValid = false;
        }
    }

    private void checkCustomNum(Editable s) {
        try {
            int count = Integer.parseInt(s.toString());
            // More than CUSTOM_NUM_MAX, for example 1000, shows the limit hint and leaves
            // partitionNum unchanged.
            if (count > CUSTOM_NUM_MAX) {
                customNumValid = false;
                mCustomPrizeNumHelp.setVisibility(View.VISIBLE);
                mCustomPrizeNumHelp.setText(R.string.lottery_999_limit);
            } else {
                customNumValid = true;
                // Zero is still written to partitionNum but marked invalid.
                if (count == 0) customNumValid = false;
                partitionNum = count;
                mCustomPrizeNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNumValid = false;
        }
    }

    private void checkCustomName(Editable s) {
        try {
            String text = s.toString().trim();
            // Length is measured with StringUtil.getTextLength on the trimmed text, while the
            // empty check below uses String.length.
            if (StringUtil.getTextLength(text) > CUSTOM_NAME_MAX_LEN) {
                customNameValid = false;
                mCustomPrizeNameHelp.setVisibility(View.VISIBLE);
                mCustomPrizeNameHelp.setText(R.string.lottery_text_limit);
            } else if (text.length() == 0) {
                customNameValid = false;
            } else {
                customPrizeName = text;
                customNameValid = true;
                mCustomPrizeNameHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNameValid = false;
        }
    }

    private void checkDiamondNum(Editable s) {
        try {
            // The winner count must not exceed diamondTotal: with a total of 100, entering 150 is
            // invalid, and 100 is accepted.
            diamondPartitionCount = Integer.parseInt(s.toString());
            if (diamondPartitionCount > diamondTotal) {
                diamondNumValid = false;
                mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                mDiamondPrizeNumHelp.setText("需小于奖品数量");
            } else {
                diamondNumValid = true;
                if (diamondPartitionCount == 0) {
                    mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                    mDiamondPrizeNumHelp.setText("中奖人数不能为0");
                    diamondNumValid = false;
                } else {
                    mDiamondPrizeNumHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            diamondNumValid = false;
            // A parse failure resets the count to 0 so checkDiamondName compares against zero,
            // which keeps diamondNumValid false.
            diamondPartitionCount = 0;
        }
    }

    private void checkDiamondName(Editable s) {
        int count;
        try {
            count = Integer.parseInt(s.toString());
            // Two rules by balance. At or above DIAMOND_LIMIT the amount is capped at that limit;
            // below it the amount is capped at the current balance, which is shown as a hint.
            if (UserCache.getBalance() >= DIAMOND_LIMIT) {
                if (count > DIAMOND_LIMIT) {
                    mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    mDiamondPrizeNameHelp.setText("需小于50000");
                    mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondNameValid = false;
                } else {
                    diamondNameValid = true;

                    // A new total can make the stored winner count valid or invalid again. With 20
                    // winners, a total of 10 sets diamondNumValid false; a total of 30 sets it
                    // true.
                    if (count >= diamondPartitionCount) {
                        diamondNumValid = diamondPartitionCount > 0 ? true : false;
                        mDiamondPrizeNumHelp.setVisibility(View.GONE);
                    } else {
                        diamondNumValid = false;
                        mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                        mDiamondPrizeNumHelp.setText("需小于奖品数量");
                    }

                    // partitionNum is shared by both prize types. It holds the coin total here and
                    // the custom prize count in checkCustomNum; switchPrizeType sets it again for
                    // the type shown.
                    diamondTotal = count;
                    partitionNum = diamondTotal;
                    mDiamondPrizeNameHelp.setVisibility(View.GONE);
                }

            } else {
                // Zero clears the flag without touching the hint or diamondTotal.
                if (count == 0) {
                    diamondNameValid = false;
                } else {
                    mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    // For example, a balance of 1000 and an entry of 1200 shows the balance in red
                    // and rejects the amount; diamondTotal keeps its previous value.
                    if (count > UserCache.getBalance()) {
                        mDiamondPrizeNameHelp.setText("当前余额：" + UserCache.getBalance());
                        mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                        diamondNameValid = false;
                    } else {
                        if (count >= diamondPartitionCount) {
                            diamondNumValid = diamondPartitionCount > 0 ? true : false;
                            mDiamondPrizeNumHelp.setVisibility(View.GONE);
                        } else {
                            diamondNumValid = false;
                            mDiamondPrizeNumHelp.setVisibility(View.VISIBLE);
                            mDiamondPrizeNumHelp.setText("需小于奖品数量");
                        }

                        diamondTotal = count;
                        partitionNum = diamondTotal;
                        diamondNameValid = true;

                        // An accepted amount still shows the balance, in black, so the limit stays
                        // visible while the user types.
                        mDiamondPrizeNameHelp.setText("当前余额：" + UserCache.getBalance());
                        mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
                    }
                }
            }
        } catch (Exception e) {
            diamondNameValid = false;
            // Restores the hint that matches the balance after an empty or non-numeric entry.
            refreshBalanceHint();
        }
    }

    private void refreshBalanceHint() {
        // Above DIAMOND_LIMIT no balance hint is shown, because the fixed limit applies rather
        // than the balance.
        if (UserCache.getBalance() > DIAMOND_LIMIT) {
            mDiamondPrizeNameHelp.setVisibility(View.GONE);
            mDiamondPrizeNameEdit.setHint("请设置牛币数量");
        } else {
            mDiamondPrizeNameHelp.setVisibility(View.VISIBLE);
            mDiamondPrizeNameHelp.setText("当前余额：" + UserCache.getBalance());
            mDiamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
            mDiamondPrizeNameEdit.setHint("需小于当前余额");
        }
    }

    private void switchPrizeType(boolean isDiamond) {
        isDiamondPrize = isDiamond;
        prizeType = isDiamondPrize ? 1 : 2;
        if (isDiamondPrize) {
            // Coin mode takes the stored total back into partitionNum; custom mode parses the
            // custom count field again so partitionNum holds that count.
            partitionNum = diamondTotal;
        } else {
            checkCustomNum(mCustomPrizeNumEdit.getText());
        }
        // Only the layout for the current type is visible, and the two type buttons swap their
        // selected background and color.
        mDiamondPrizeLayout.setVisibility(isDiamondPrize ? View.VISIBLE : View.GONE);
        mCustomPrizeLayout.setVisibility(isDiamondPrize ? View.GONE : View.VISIBLE);
        mConfigDiamondBtn.setBackgroundResource(isDiamondPrize ? R.drawable.shape_verlottery_config_bg : R.drawable.shape_verlottery_config_bg_normal);
        mConfigCustomBtn.setBackgroundResource(isDiamondPrize ? R.drawable.shape_verlottery_config_bg_normal : R.drawable.shape_verlottery_config_bg);

        mConfigDiamondBtn.setTextColor(isDiamondPrize ? getResources().getColor(R.color.lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        mConfigCustomBtn.setTextColor(isDiamondPrize ? getResources().getColor(R.color.lottery_gray_text) : getResources().getColor(R.color.lottery_red_text));
        updateSubmitButton();
    }


    private void updateSubmitButton() {
        // The button text also depends on the type: coin prizes lead to payment, custom prizes to
        // a plain submit.
        mConfigPayBtn.setText(isDiamondPrize ? "去支付" : "提交");
        if (isDiamondPrize) {
            // Coin mode needs both coin flags and the gift count flag. Its help text shows the
            // total to pay, e.g. 500 gives a line with 500 coins.
            if (diamondNameValid && diamondNumValid && giftNumValid) {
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
            // The local name shadows the field; custom mode also requires a gift to have been
            // chosen.
            boolean giftValid = giftNumValid && this.giftValid;
            if (customNameValid && customNumValid && giftValid) {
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

    /**
     * Required by BaseCommFragment; clicks are handled in onViewClicked instead.
     */
    @Override
    protected void clickView(View v) {

    }
}
