/*
 * Drives the landscape lottery setup form, where the user picks a diamond-backed or custom prize,
 * a winner count, an audience scope, a duration, an entry gift and that gift's count, then submits
 * through the presenter. Every watched edit reports to onEditChanged, which passes the text to one
 * apply method. That method parses it, stores the accepted value and sets a validity flag, and
 * refreshSubmitButton then enables submitting only when the flags for the current mode all hold.
 * Scope and duration come back from the condition dialog, and the gift comes from the gift dialog
 * or the showGift callback. When the arguments carry an existing lottery, initAllWidget refills
 * the form from it.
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
import com.cydezo.biz.lottery.presenter.LotteryBeginPresenter;
import com.cydezo.biz.lottery.view.LotteryView;
import com.cydezo.biz.lottery.widget.LotteryEditText;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.StringUtils;
import com.cydezo.lib.widget.BgWhiteSwitchView;
import la.ixlevel.live.callback.UserInfoCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import la.ixlevel.live.models.GiftConfig;

/**
 * Acts as the view for LotteryBeginPresenter, receiving showGift and onLotterySuccess, and as the
 * edit listener for all five LotteryEditText fields.
 */
public class HorLotteryLightFragment extends BaseCommFragment<LotteryBeginPresenter> implements LotteryView, LotteryEditText.OnEditTextChangedListener {

    /**
     * Serves two purposes: it is the balance at which applyDiamondName switches branches, and it
     * is the largest diamond amount accepted once the balance reaches that level.
     */
    private static final int MAX_DIAMOND_LIMIT = 50000;

    /**
     * Upper bound on the trimmed custom prize name, measured with StringUtils.getLength rather
     * than String.length.
     */
    private static final int MAX_PRIZE_NAME_LENGTH = 16;
    /**
     * Largest accepted custom prize count; 1000 makes the custom count edit invalid.
     */
    private static final int MAX_CUSTOM_PRIZE_COUNT = 999;
    private static final int MAX_GIFT_COUNT = 99999;


    /**
     * The two mode codes are the values sent to startLottery as lotteryMode.
     */
    private static final int TYPE_DIAMOND = 1;
    private static final int TYPE_CUSTOM = 2;

    TextView diamondTab, customTab;

    ImageView prizeConfigHelp;

    LotteryEditText diamondPrizeNameEdit;
    TextView diamondPrizeNameHelp;
    LotteryEditText diamondPrizeNumEdit;

    TextView diamondPrizeNumHelp;
    LinearLayout diamondPrizeLayout;

    LotteryEditText customPrizeNameEdit;
    TextView customPrizeNameHelp;
    LotteryEditText customPrizeNumEdit;
    TextView customPrizeNumHelp;

    LinearLayout customPrizeLayout;

    TextView giftText;
    ImageView giftImage;
    LotteryEditText giftNumEdit;
    TextView giftNumHelp;

    TextView conditionSetting;

    BgWhiteSwitchView switchView;

    TextView configBtnHelp, configBtn;

    LinearLayout giftLayout;

    TextView wordRules;

    private HorLotteryConditionDialog conditionDialog;


    /**
     * Validity flags are written only by the apply methods, the refill in initAllWidget and
     * setGiftInfo, and they are read only by refreshSubmitButton. Each starts false, so the button
     * is disabled until the fields are filled.
     */
    private boolean diamondPrizeValid = false;
    private boolean prizeNumValid = false;
    private boolean customNameValid = false;
    private boolean customNumValid = false;
    private boolean giftSelected = false;


    private boolean giftNumValid = false;


    /**
     * Holds the current tab. It chooses which flags refreshSubmitButton checks and whether
     * submitLottery asks for confirmation first.
     */
    private boolean diamondMode = true;
    /**
     * Holds the last diamond amount that applyDiamondName accepted. An invalid entry leaves the
     * previous value in place, and applyDiamondNum compares the winner count against this value.
     */
    private int diamondAmount = 0;

    private int lotteryScene;
    private int lotteryMode = 1;
    /**
     * These values go unchanged into startLottery; lotteryScene is never assigned here, so it is
     * sent as 0.
     */
    private int giftKind = 3;

    private int prizeCount = 1;
    private int customPrizeCount = 1;
    /**
     * Index into rangeOptions. Index 0 is the header label, so the default of 1 selects the first
     * real scope.
     */
    private int scopeIndex = 1;
    /**
     * Duration is kept in seconds but exchanged with the condition dialog and timeOptions in whole
     * minutes.
     */
    private int durationSeconds = 5 * 60;
    private boolean autoStart = true;
    /**
     * Set by applyDiamondNum. Submission sends 1 whenever this is still 0, which happens in custom
     * mode or when the diamond winner field is empty.
     */
    private int winnerCount = 0;
    private String prizeName = "";
    private String prizeRemark = "";
    private int rewardType = 2;
    /**
     * Gift used as the entry condition. It is restored to this default by a reset and when there
     * is no existing lottery to refill.
     */
    private int partGiftId = 206;
    private int prizeGiftCount;
    private int giftNum;

    private int roomId;
    private int categoryId;

    private LotteryTipsDialog tipsDialog;
    private HorLotteryVerifyDialog verifyDialog;

    private boolean showDiamondOrCustom = false;

    /**
     * Both lists start with a header entry at index 0. timeOptions ends with a custom entry, and
     * the refill inserts an unlisted duration just before it.
     */
    private ArrayList<String> rangeOptions = new ArrayList<>();
    private ArrayList<String> timeOptions = new ArrayList<>();
    private HorlotteryGiftDialog giftDialog;

    private LotteryTipPop tipPop;

    private VerLotteryRulesDialog rulesDialog;

    private LotteryVerifyModel verifyModel;

    /**
     * Requires arguments to be set before creation, because getArguments is dereferenced directly.
     * The verify model may be absent, which means a new lottery.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        roomId = bundle.getInt("room_id");
        categoryId = bundle.getInt("category_id");
        showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_lottery_fragment_light_hor;
    }



    /**
     * Order matters in this method. initOptions must fill rangeOptions and timeOptions before the
     * refill indexes them, and the edit listeners must be attached before the refill's setText
     * calls. initSwitch runs after the refill so it receives the stored auto-start value.
     */
    @Override
    public void initAllWidget(View view) {
        diamondTab = (TextView) view.findViewById(R.id.verlottery_prize_config_diamond);
        diamondTab.setOnClickListener(this);
        customTab = (TextView) view.findViewById(R.id.verlottery_prize_config_custom);
        customTab.setOnClickListener(this);

        prizeConfigHelp = (ImageView) view.findViewById(R.id.verlottery_prize_config_help);
        prizeConfigHelp.setOnClickListener(this);

        diamondPrizeNameEdit = (LotteryEditText) view.findViewById(R.id.verlottery_diamond_prize_name_edit);
        diamondPrizeNameHelp = (TextView) view.findViewById(R.id.verlottery_diamond_prize_name_help);
        diamondPrizeNumEdit = (LotteryEditText) view.findViewById(R.id.verlottery_diamond_prize_num_edit);
        diamondPrizeNumHelp = (TextView) view.findViewById(R.id.verlottery_diamond_prize_num_help);

        diamondPrizeLayout = (LinearLayout) view.findViewById(R.id.verlottery_diamond_prize_layout);

        customPrizeNameEdit = (LotteryEditText) view.findViewById(R.id.verlottery_custom_prize_name_edit);
        customPrizeNameHelp = (TextView) view.findViewById(R.id.verlottery_custom_prize_name_help);
        customPrizeNumEdit = (LotteryEditText) view.findViewById(R.id.verlottery_custom_prize_num_edit);
        customPrizeNumHelp = (TextView) view.findViewById(R.id.verlottery_custom_prize_num_help);

        customPrizeLayout = (LinearLayout) view.findViewById(R.id.verlottery_custom_prize_layout);

        giftText = (TextView) view.findViewById(R.id.verlottery_gift_text);
        giftImage = (ImageView) view.findViewById(R.id.verlottery_gift_img);
        giftNumEdit = (LotteryEditText) view.findViewById(R.id.verlottery_gift_num_edit);
        giftNumHelp = (TextView) view.findViewById(R.id.verlottery_gift_num_help);

        conditionSetting = (TextView) view.findViewById(R.id.verlottery_condition_setting);
        conditionSetting.setOnClickListener(this);

        switchView = (BgWhiteSwitchView) view.findViewById(R.id.verlottery_config_switchview);

        configBtnHelp = (TextView) view.findViewById(R.id.verlottery_config_btn_help);
        configBtn = (TextView) view.findViewById(R.id.verlottery_config_btn);
        configBtn.setOnClickListener(this);

        giftLayout = (LinearLayout) view.findViewById(R.id.verlottery_gift_layout);

        wordRules = (TextView) view.findViewById(R.id.verlottery_word_rules);
        wordRules.setOnClickListener(this);
        view.findViewById(R.id.verlottery_gift_setting_layout).setOnClickListener(this);
        view.findViewById(R.id.verlottery_config_btn_reset).setOnClickListener(this);

        initOptions();
        refreshBalanceHint();
        // Edit listeners are attached here, before the refill below sets any text. The refill sets
        // its validity flags before each setText, so those flags hold whatever a change callback
        // computed.
        initInputFilters();
        boolean autoStartFlag = true;

        // A model with lotId 0 is treated like no model, so the form stays empty and uses
        // defaults.
        if (verifyModel != null && verifyModel.getLotId() != 0) { // 已有抽奖数据回填
            //是否自动开奖
            autoStartFlag = verifyModel.getAutoStart() == 1;

            //抽奖时间(秒)
            durationSeconds = verifyModel.getDuration();
            //抽奖范围
            scopeIndex = verifyModel.getScope();
            // Uses the stored scope directly as a list index, so it relies on getScope returning 0
            // through 3, the size of rangeOptions.
            conditionSetting.setText(rangeOptions.get(scopeIndex));

            if (verifyModel.getGiftType() == 1) {
                diamondMode = true;
                diamondPrizeValid = true;
                prizeNumValid = true;
                // In diamond mode the amount goes into the field named for the prize name, because
                // applyDiamondName parses that field as an integer. The name field is filled
                // before the winner field, so when the amount is checked winnerCount is still the
                // earlier value.
                diamondPrizeNameEdit.setText(verifyModel.getGiftTotalNum() + "");
                diamondPrizeNumEdit.setText(verifyModel.getPartitionNum() + "");
            } else if (verifyModel.getGiftType() == 2) {
                diamondMode = false;
                customNumValid = true;
                customNameValid = true;
                customPrizeNameEdit.setText(verifyModel.getCustomPrizeName());
                customPrizeNumEdit.setText(verifyModel.getGiftTotalNum() + "");
            }

            // Lottery type 3 carries an entry-gift condition, so the gift id and its required
            // count are refilled as well.
            if (verifyModel.getLotType() == 3) {
                partGiftId = verifyModel.getPartGiftId();
                giftNumValid = true;
                giftSelected = true;
                giftNumEdit.setText(verifyModel.getChargeLimit() + "");
            }

            // Uses integer division, so 90 seconds becomes "1" and matches an existing entry. An
            // unlisted value such as 1200 seconds becomes "20" and is inserted at index 6, which
            // pushes the custom entry to index 7.
            if (!timeOptions.contains(durationSeconds / 60 + "")) {
                timeOptions.add(timeOptions.size() - 1, durationSeconds / 60 + "");
            }

            setDiamondMode(diamondMode);
            refreshSubmitButton();
        }else{
            // Without a model to refill, the default gift is used. initRulesText then asks the
            // presenter for this gift.
            partGiftId = 206;
        }
        initSwitch(autoStartFlag);
        initRulesText();
    }

    /**
     * 重置抽奖
     */
    private void resetLottery() {
        rangeOptions = null;
        timeOptions = null;
        scopeIndex = 1;
        durationSeconds = 5 * 60;
        partGiftId = 206;
        initOptions();
        initSwitch(true);
        presenter.selectGift(roomId, categoryId, partGiftId);

    }

    /**
     * Builds each list only when it is null or empty, so calling this again keeps the existing
     * lists, apart from after resetLottery. It always relabels the condition text from scopeIndex.
     */
    private void initOptions() {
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
        conditionSetting.setText(rangeOptions.get(scopeIndex));
    }

    /**
     * Requests the gift for the current partGiftId, so this must run after the refill sets that
     * id. It hides the custom tab when the argument flag is true.
     */
    private void initRulesText() {
        wordRules.setText(Html.fromHtml("提交审核即表示您已同意 <font color='#E92C33'>《抽奖互动规范》</font>"));
        presenter.selectGift(roomId, categoryId, partGiftId);
        customTab.setVisibility(showDiamondOrCustom ? View.GONE : View.VISIBLE);
    }

    //是否自动开奖
    private void initSwitch(boolean isAuto) {
        switchView.setOnStateChangedListener(new BgWhiteSwitchView.SwitchStateListener() {
            @Override
            public void toggleToOn(View view) {
                autoStart = true;
                switchView.setOpened(true);
            }

            @Override
            public void toggleToOff(View view) {
                autoStart = false;
                switchView.setOpened(false);
            }
        });
        switchView.setOpened(isAuto);
        autoStart = isAuto;
    }



    /**
     * Builds one shared filter for all five edits. It drops an insertion only when the inserted
     * text is exactly one space; returning null keeps the input as typed. setFilters replaces any
     * filters already on each edit.
     */
    private void initInputFilters() {


        InputFilter[] filters = new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }};
        diamondPrizeNameEdit.setFilters(filters);
        diamondPrizeNameEdit.setEditListener(this);

        diamondPrizeNumEdit.setFilters(filters);
        diamondPrizeNumEdit.setEditListener(this);


        customPrizeNumEdit.setFilters(filters);
        customPrizeNumEdit.setEditListener(this);
        customPrizeNameEdit.setFilters(filters);
        customPrizeNameEdit.setEditListener(this);

        giftNumEdit.setFilters(filters);
        giftNumEdit.setEditListener(this);

    }


    @Override
    public void clickView(View v) {

    }

    /**
     * The else branch covers clicks from views not listed above and only recomputes the button
     * state.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.verlottery_prize_config_diamond) {
            setDiamondMode(true);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_prize_config_custom) {
            setDiamondMode(false);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_prize_config_help) {
            if (tipPop == null) {
                tipPop = new LotteryTipPop(getContext());
            }
            int[] location = new int[2];
            prizeConfigHelp.getLocationInWindow(location);
            // Positions the tip 20dp left of and 40dp below the help icon's position in the
            // window.
            tipPop.showAtLocation(prizeConfigHelp, Gravity.NO_GRAVITY, location[0] - DensityUtilsAliases.dp2px(20.0F), location[1] + DensityUtilsAliases.dp2px(40.0F));
        } else if (id == R.id.verlottery_condition_setting) {
            showConditionDialog();
        } else if (id == R.id.verlottery_gift_setting_layout) {
            showGiftDialog();
        } else if (id == R.id.verlottery_config_btn_reset) { // 重置
            confirmReset();
        } else if (id == R.id.verlottery_config_btn) {
            submitLottery();
        } else if (id == R.id.verlottery_word_rules) {
            showRulesDialog();
        } else {
            refreshSubmitButton();
        }
    }

    /**
     * Diamond mode asks for confirmation first, using tips type 2 and the total diamond amount;
     * custom mode submits at once. Both paths send the same arguments, with autoStart turned into
     * 1 or 0 and a winner count of at least 1.
     */
    private void submitLottery() {
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        if (diamondMode) {
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_tips_type", 2);
            bundle.putInt("lottery_tips_diamond", diamondAmount);
            // The dialog is shown only when it is not already showing. The listener is still
            // replaced on every call, so onSure always submits the values current at confirmation
            // time.
            if (tipsDialog.getDialog() == null) {
                tipsDialog.show(getActivity().getSupportFragmentManager(), "");
                tipsDialog.setArguments(bundle);
            }
            tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
                @Override
                public void onCancel() {
                    tipsDialog.dismiss();
                }

                @Override
                public void onSure() {
                    tipsDialog.dismiss();
                    presenter.startLottery(lotteryScene, lotteryMode, giftKind, prizeCount, scopeIndex, durationSeconds, autoStart ? 1 : 0, winnerCount == 0 ? 1 : winnerCount, prizeName, prizeRemark, rewardType, partGiftId, prizeGiftCount, giftNum);
                }

            });
        } else {
            presenter.startLottery(lotteryScene, lotteryMode, giftKind, prizeCount, scopeIndex, durationSeconds, autoStart ? 1 : 0, winnerCount == 0 ? 1 : winnerCount, prizeName, prizeRemark, rewardType, partGiftId, prizeGiftCount, giftNum);

        }
    }

    private void showRulesDialog() { // 弹出抽奖规则
        if (rulesDialog == null) {
            rulesDialog = new VerLotteryRulesDialog();
        }
        if (rulesDialog.getDialog() == null) {
            rulesDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Uses tips type 1 with a zero amount. On confirmation it clears all five edits, and each
     * cleared field fails to parse in its apply method, which turns the matching flag off. It then
     * calls resetLottery.
     */
    private void confirmReset() {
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
        tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
            @Override
            public void onCancel() {
                tipsDialog.dismiss();

            }

            @Override
            public void onSure() {
                tipsDialog.dismiss();
                diamondPrizeNameEdit.setText("");
                diamondPrizeNumEdit.setText("");
                customPrizeNameEdit.setText("");
                customPrizeNumEdit.setText("");
                giftNumEdit.setText("");
                resetLottery();
            }
        });
    }

    /**
     * Passes the current scope index and the duration in minutes, together with both option lists.
     * The lists are passed by reference, so they must be ready before this runs.
     */
    private void showConditionDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_condition", 2);
        bundle.putInt("lottery_condition_range", scopeIndex);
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
        // The callbacks are replaced on every opening. A chosen range index is stored as
        // scopeIndex, and chosen minutes are stored as seconds, for example 10 becomes 600.
        conditionDialog.setConditionPresenter(new HorLotteryConditionDialog.ConditionPresenter() {
            @Override
            public void onRangeSelected(int range) {
                scopeIndex = range;
            }

            @Override
            public void onTimeSelected(int min) {
                durationSeconds = min * 60;
            }

        });
        conditionDialog.setConditionListener(new HorLotteryConditionDialog.ConditionListener() {
            @Override
            public void onConditionSelected(String condition) {
                conditionSetting.setText(condition);
            }
        });
    }

    /**
     * Passes the current gift id so the dialog can mark it. The chosen gift comes back through
     * HorLotteryLightGiftListener, which holds this fragment.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new HorlotteryGiftDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putInt("category_id", categoryId);
        bundle.putInt("lottery_condition_gift", partGiftId);
        if (giftDialog.getDialog() == null) {
            giftDialog.setArguments(bundle);
            giftDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        giftDialog.setListener(new HorLotteryLightGiftListener(this));
    }

    /**
     * Package-visible entry that forwards to setGiftInfo, so code in this package outside the
     * class can apply a gift choice.
     */
    final void applyGiftSelection(int gid, String name, String url, int type) {
        setGiftInfo(gid, name, url, type);
    }

    /**
     * The type argument is ignored. Any call marks a gift as selected, which custom mode needs
     * before the button can be enabled.
     */
    private void setGiftInfo(int gid,String name, String url, int type) {
        partGiftId = gid;
        giftText.setText(name);
        ImageLoaders.loadUrl(url, giftImage);
        giftSelected = true;
        refreshSubmitButton();
    }

    //抽奖成功
    @Override
    public void onLotterySuccess() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_verify_type", 2);
        if (verifyDialog == null) {
            verifyDialog = new HorLotteryVerifyDialog();
        }
        if (verifyDialog.getDialog() == null) {
            verifyDialog.setArguments(bundle);
            verifyDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        EventBus.getDefault().post(new LotteryRefreshEvent());
    }

    @Override
    public void showGift(GiftConfig giftConfig) {
        // Maps the presenter's gift config to setGiftInfo using attrId as the gift id and icon as
        // the image URL.
        setGiftInfo(giftConfig.attrId, giftConfig.name, giftConfig.icon, giftConfig.type);
    }

    /**
     * Each branch ends with refreshSubmitButton, so the button state follows every keystroke in
     * any watched edit.
     */
    @Override
    public void onEditChanged(LotteryEditText editText, Editable s) {
        int id = editText.getId();
        if (id == R.id.verlottery_diamond_prize_name_edit) { // 钻石抽奖名称
            applyDiamondName(s);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_diamond_prize_num_edit) { // 钻石抽奖数量
            applyDiamondNum(s);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_custom_prize_name_edit) {
            applyCustomName(s);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_custom_prize_num_edit) {
            applyCustomNum(s);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_gift_num_edit) {
            applyGiftNum(s);
            refreshSubmitButton();
        } else {
            refreshSubmitButton();
        }
    }

    /**
     * For example, 100000 fails the limit and shows the help text; 50 is stored and valid; 0 is
     * stored but invalid. Empty or non-numeric text, or a number too large for int, makes the
     * field invalid while giftNum and the help visibility keep their old values.
     */
    private void applyGiftNum(Editable s) {
        try {
            int num = Integer.parseInt(s.toString());
            if (num > MAX_GIFT_COUNT) {
                giftNumValid = false;
                giftNumHelp.setVisibility(View.VISIBLE);
                giftNumHelp.setText("需小于" + MAX_GIFT_COUNT);
            } else {
                giftNum = num;
                //礼物数量是0，不能发起抽奖
                giftNumValid = num != 0;
                giftNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            giftNumValid = false;
        }
    }

    /**
     * A valid count goes to both prizeCount and customPrizeCount, so setDiamondMode can restore it
     * after a tab switch. For example, 1000 is rejected with the limit message, and 3 sets both
     * counts to 3.
     */
    private void applyCustomNum(Editable s) {
        try {
            int num = Integer.parseInt(s.toString());
            if (num > MAX_CUSTOM_PRIZE_COUNT) {
                customNumValid = false;
                customPrizeNumHelp.setVisibility(View.VISIBLE);
                customPrizeNumHelp.setText(R.string.lottery_999_limit);
            } else {
                //奖项数量为0，不能发起抽奖
                customNumValid = num != 0;
                prizeCount = num;
                customPrizeCount = num;
                customPrizeNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNumValid = false;
        }
    }

    /**
     * The text is trimmed first, so a name made only of spaces counts as empty. That case turns
     * the flag off without showing help or changing the stored prizeName.
     */
    private void applyCustomName(Editable s) {
        try {
            String text = s.toString().trim();
            if (StringUtils.getLength(text) > MAX_PRIZE_NAME_LENGTH) {
                customNameValid = false;
                customPrizeNameHelp.setVisibility(View.VISIBLE);
                customPrizeNameHelp.setText(R.string.lottery_text_limit);
            } else if (text.length() == 0) {
                //自定义奖品名称为空，不能发起抽奖
                customNameValid = false;
            } else {
                prizeName = text;
                customNameValid = true;
                customPrizeNameHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNameValid = false;
        }
    }

    /**
     * For example, with diamondAmount 100, entering 120 shows the over-limit hint, 0 shows the
     * zero hint, and 5 is valid. Text that fails to parse resets winnerCount to 0, which
     * submission later sends as 1.
     */
    private void applyDiamondNum(Editable s) {
        try {
            winnerCount = Integer.parseInt(s.toString());
            if (winnerCount > diamondAmount) {
                prizeNumValid = false;
                diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                diamondPrizeNumHelp.setText("需小于奖品数量");
            } else {
                prizeNumValid = true;
                if (winnerCount == 0) {
                    //中奖人数不能为0，不能发起抽奖
                    diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                    diamondPrizeNumHelp.setText("中奖人数不能为0");
                    prizeNumValid = false;

                } else {
                    diamondPrizeNumHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            prizeNumValid = false;
            winnerCount = 0;
        }
    }

    /**
     * Branches on the cached balance. At 50000 or more, the cap is MAX_DIAMOND_LIMIT and no
     * balance line is shown. Below that, the amount must not exceed the balance. In both branches
     * an accepted amount rechecks the winner field, because prizeNumValid needs the amount to be
     * at least winnerCount and winnerCount to be above 0.
     */
    private void applyDiamondName(Editable s) {
        try {
            int diamond = Integer.parseInt(s.toString());
            // 大于5万的情况下
            if (UserInfoCache.getDiamondAmount() >= MAX_DIAMOND_LIMIT) {
                if (diamond > MAX_DIAMOND_LIMIT) {
                    diamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    diamondPrizeNameHelp.setText("需小于" + MAX_DIAMOND_LIMIT);
                    diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondPrizeValid = false;
                } else {
                    if (diamond >= winnerCount) {
                        prizeNumValid = winnerCount > 0;
                        diamondPrizeNumHelp.setVisibility(View.GONE);
                    } else {
                        prizeNumValid = false;
                        diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                        diamondPrizeNumHelp.setText("需小于奖品数量");
                    }
                    //大于5万时，可以不用显示余额
                    diamondPrizeValid = true;
                    diamondAmount = diamond;
                    prizeCount = diamondAmount;
                    diamondPrizeNameHelp.setVisibility(View.GONE);
                }
            } else {
                //钻石数量是0
                if (diamond == 0) {
                    diamondPrizeValid = false;
                    return;
                }
                diamondPrizeNameHelp.setVisibility(View.VISIBLE);
                // 钻石余额不足
                if (diamond > UserInfoCache.getDiamondAmount()) {
                    diamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
                    diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondPrizeValid = false;
                } else {
                    if (diamond >= winnerCount) {
                        prizeNumValid = winnerCount > 0;
                        diamondPrizeNumHelp.setVisibility(View.GONE);
                    } else {
                        prizeNumValid = false;
                        diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                        diamondPrizeNumHelp.setText("需小于奖品数量");
                    }
                    diamondAmount = diamond;
                    prizeCount = diamondAmount;
                    diamondPrizeValid = true;
                    diamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
                    diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
                }
            }
        } catch (Exception e) {
            // Reached on empty or non-numeric text; the help and hint are restored to match the
            // balance.
            diamondPrizeValid = false;
            refreshBalanceHint();
        }
    }

    /**
     * Uses strictly greater than, so a balance of exactly 50000 still gets the balance line and
     * the less-than-balance hint here, even though applyDiamondName already treats that balance as
     * the high case.
     */
    private void refreshBalanceHint() {
        if (UserInfoCache.getDiamondAmount() > MAX_DIAMOND_LIMIT) {
            diamondPrizeNameHelp.setVisibility(View.GONE);
            diamondPrizeNameEdit.setHint("请设置牛币数量");
        } else {
            diamondPrizeNameHelp.setVisibility(View.VISIBLE);
            diamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
            diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
            diamondPrizeNameEdit.setHint("需小于当前余额");
        }
    }

    /**
     * Restores prizeCount from the amount remembered for the chosen tab, so switching tabs does
     * not lose either entry. For example, switching to custom with customPrizeCount 3 sets
     * prizeCount to 3.
     */
    private void setDiamondMode(boolean isDiamond) {
        diamondMode = isDiamond;
        lotteryMode = diamondMode ? TYPE_DIAMOND : TYPE_CUSTOM;
        prizeCount = diamondMode ? diamondAmount : customPrizeCount;
        diamondPrizeLayout.setVisibility(isDiamond ? View.VISIBLE : View.GONE);
        customPrizeLayout.setVisibility(isDiamond ? View.GONE : View.VISIBLE);
        diamondTab.setBackgroundResource(isDiamond ? R.drawable.biz_lottery_shape_ver_config_bg : R.drawable.biz_lottery_shape_ver_config_bg_normal);
        customTab.setBackgroundResource(isDiamond ? R.drawable.biz_lottery_shape_ver_config_bg_normal : R.drawable.biz_lottery_shape_ver_config_bg);
        diamondTab.setTextColor(isDiamond ? getResources().getColor(R.color.lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        customTab.setTextColor(isDiamond ? getResources().getColor(R.color.lottery_gray_text) : getResources().getColor(R.color.lottery_red_text));


        refreshSubmitButton();
    }

    /**
     * Diamond mode requires the amount, winner and gift-count flags but not giftSelected, and when
     * enabled it shows the total amount. Custom mode also requires a selected gift. When disabled,
     * the button stops taking clicks and shows a prompt to finish the form.
     */
    private void refreshSubmitButton() {
        configBtn.setText(diamondMode ? "去支付" : "提交");
        if (diamondMode) {
            if (diamondPrizeValid && prizeNumValid && giftNumValid) {
                configBtn.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg);
                configBtn.setTextColor(Color.WHITE);
                configBtn.setClickable(true);
                configBtnHelp.setText("共" + diamondAmount + "牛币");
            } else {
                configBtn.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg_normal);
                configBtn.setTextColor(Color.parseColor("#999999"));
                configBtn.setClickable(false);
                configBtnHelp.setText("请完善抽奖信息");
            }
        } else {
            boolean valid;
            valid = giftNumValid && giftSelected;
            if (customNameValid && customNumValid && valid) {
                configBtn.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg);
                configBtn.setTextColor(Color.WHITE);
                configBtn.setClickable(true);
                configBtnHelp.setText("");
            } else {
                configBtn.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg_normal);
                configBtn.setTextColor(Color.parseColor("#999999"));
                configBtn.setClickable(false);
                configBtnHelp.setText("请完善抽奖信息");
            }
        }
    }

}
