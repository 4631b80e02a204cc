/*
 * Builds and submits a lottery configuration form inside a fragment. The form has a prize section
 * (a diamond amount split among winners, or a custom named prize with a count), an entry section
 * (a barrage word, or a gift with a minimum count) and a range/time condition. Every
 * LotteryEditText reports changes to onEditChanged, which sends the text to a parse method. That
 * method stores the value, sets a validity flag and updates the help text, and refreshSubmitButton
 * then combines the flags for the current modes to enable or grey out submission. Mode booleans,
 * validity flags and prizeCount are shared across these methods. Presenter results come back
 * through showGift and onLotterySuccess.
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

import butterknife.Unbinder;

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

import java.util.ArrayList;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's LotteryView, which receives gift lookups and lottery results, and as the
 * edit listener for all six LotteryEditText inputs. Validity is tracked field by field, so the
 * submit button can be recomputed after any single change.
 */
public class HorLotteryWordFragment extends BaseCommFragment<LotteryBeginPresenter> implements LotteryView, LotteryEditText.OnEditTextChangedListener {

    private static final int MAX_CUSTOM_NUM = 999; // 自定义奖品最大数量
    private static final int MAX_BARRAGE_LENGTH = 20; // 弹幕口令数上限
    private static final int MAX_GIFT_NUM = 9999; // 礼物数上限
    private static final int PRIZE_TYPE_DIAMOND = 1;  // 牛币类型
    private static final int PRIZE_TYPE_CUSTOM = 2; // 自定义类型
    private static final int MAX_NAME_LENGTH = 16; // 自定义名称最大长度
    /**
     * Used two ways. It caps the diamond amount, and it decides whether the current balance is
     * shown under the amount field.
     */
    private static final int MAX_BALANCE_LIMIT = 50000; // 牛币数量上限5w

    TextView diamondConfigTab;
    TextView customConfigTab;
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
    TextView barrageBtn;
    TextView giftBtn;
    LotteryEditText barrageEdit;
    TextView barrageHelp;
    BgWhiteSwitchView colorBarrageSwitch;
    TextView giftText;
    ImageView giftImage;
    LotteryEditText giftNumEdit;
    TextView giftNumHelp;
    TextView colorBarrageHelp;
    TextView conditionSetting;
    BgWhiteSwitchView configSwitch;
    TextView configBtnHelp;
    TextView configBtn;
    LinearLayout barrageLayout;
    LinearLayout giftLayout;
    TextView wordRules;
    Unbinder unbinder;

    private int roomId;
    private int categoryId;
    private HorLotteryVerifyDialog verifyDialog;
    private LotteryTipPop tipPop;
    private HorlotteryGiftDialog giftDialog; // 礼物设置弹框
    private HorLotteryConditionDialog conditionDialog; // 条件设置弹框
    private VerLotteryRulesDialog rulesDialog; // 互动规范弹框
    private LotteryTipsDialog tipsDialog; // 弹框

    /**
     * Stored in seconds, but the condition dialog and timeData work in whole minutes, so duration
     * / 60 is the key used to match a timeData entry; for example, 300 seconds matches "5".
     */
    private int duration = 300; // 时长（秒）
    /**
     * Used as a direct index into rangeData. Index 0 is a title entry, so 1 is the first real
     * option.
     */
    private int scope = 1; // 范围
    private boolean configOpened = true; // 是否开启观众配置
    private int winnerNum = 0; // 抽奖数量
    private String prizeName = ""; // 自定义奖品口令
    private String barrageText = ""; // 弹幕口令
    /**
     * Sent to the presenter as is: 1 means on, 2 means off.
     */
    private int colorBarrageType = 2; // 是否开启彩色弹幕 1开启 2关闭
    private int giftNum; // 丰富礼物数量

    private boolean hideDiamondOrCustom = false; // 是否隐藏自定义tab
    private int roomPrizeType;
    /**
     * Kept in step with diamondMode by setDiamondMode and sent to the presenter as the prize type.
     */
    private int prizeType = 1; // 奖品类型
    /**
     * Kept in step with barrageMode by setBarrageMode: 1 for the barrage word, 2 for a gift.
     */
    private int lotType = 1; // 抽奖类型
    /**
     * Shared by both prize modes. In diamond mode it holds diamondAmount; in custom mode it holds
     * the custom prize count. setDiamondMode re-syncs it on every switch, so whichever mode is
     * active at submit time decides the value.
     */
    private int prizeCount = 1; // 奖品数量
    /**
     * The gift used when nothing else is chosen. Reset and new-lottery setup restore it, and it is
     * looked up through presenter.selectGift.
     */
    private int giftId = 206; // 礼物ID
    private int giftType = 1;
    private int extraPrizeFlag;

    /**
     * Both lists are filled lazily by refreshConditionText and passed to the condition dialog.
     * Element 0 of each is a title entry, and the last timeData entry is the custom-time choice,
     * which edit mode relies on when it inserts extra minutes.
     */
    private ArrayList<String> rangeData = new ArrayList<>();
    private ArrayList<String> timeData = new ArrayList<>();

    /**
     * The validity flags are written only by the parse methods, edit-mode seeding and applyGift.
     * refreshSubmitButton reads them to decide whether submission is allowed.
     */
    private boolean diamondPrizeValid = false;
    private boolean winnerNumValid = false;
    private boolean barrageValid = false;
    private boolean customNameValid = false;
    private boolean customNumValid = false;
    private boolean giftValid = false;
    private boolean giftNumValid = false;

    private boolean diamondMode = true;
    /**
     * The last diamond amount that passed validation. parseWinnerNum compares against it, and it
     * is shown in the confirmation dialog.
     */
    private int diamondAmount = 0;
    private boolean barrageMode = true;

    // 编辑已有抽奖时传入的信息
    private LotteryVerifyModel verifyModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires an arguments bundle: getArguments() returning null would make the first getInt
        // throw. A verify model with a non-zero lot id switches initAllWidget into edit mode.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        roomId = bundle.getInt("room_id");
        categoryId = bundle.getInt("category_id");
        hideDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_lottery_fragment_word_hor;
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void initAllWidget(View rootView) {
        // 奖品配置
        diamondConfigTab = (TextView) rootView.findViewById(R.id.verlottery_prize_config_diamond);
        diamondConfigTab.setOnClickListener(this);
        customConfigTab = (TextView) rootView.findViewById(R.id.verlottery_prize_config_custom);
        customConfigTab.setOnClickListener(this);
        prizeConfigHelp = (ImageView) rootView.findViewById(R.id.verlottery_prize_config_help);
        prizeConfigHelp.setOnClickListener(this);
        diamondPrizeNameEdit = (LotteryEditText) rootView.findViewById(R.id.verlottery_diamond_prize_name_edit);
        diamondPrizeNameHelp = (TextView) rootView.findViewById(R.id.verlottery_diamond_prize_name_help);
        diamondPrizeNumEdit = (LotteryEditText) rootView.findViewById(R.id.verlottery_diamond_prize_num_edit);
        diamondPrizeNumHelp = (TextView) rootView.findViewById(R.id.verlottery_diamond_prize_num_help);
        diamondPrizeLayout = (LinearLayout) rootView.findViewById(R.id.verlottery_diamond_prize_layout);
        customPrizeNameEdit = (LotteryEditText) rootView.findViewById(R.id.verlottery_custom_prize_name_edit);
        customPrizeNameHelp = (TextView) rootView.findViewById(R.id.verlottery_custom_prize_name_help);
        customPrizeNumEdit = (LotteryEditText) rootView.findViewById(R.id.verlottery_custom_prize_num_edit);
        customPrizeNumHelp = (TextView) rootView.findViewById(R.id.verlottery_custom_prize_num_help);
        customPrizeLayout = (LinearLayout) rootView.findViewById(R.id.verlottery_custom_prize_layout);
        // 口令配置
        barrageBtn = (TextView) rootView.findViewById(R.id.verlottery_barrage_btn);
        barrageBtn.setOnClickListener(this);
        giftBtn = (TextView) rootView.findViewById(R.id.verlottery_gift_btn);
        giftBtn.setOnClickListener(this);
        barrageEdit = (LotteryEditText) rootView.findViewById(R.id.verlottery_barrage_edit);
        barrageHelp = (TextView) rootView.findViewById(R.id.verlottery_barrage_help);
        colorBarrageSwitch = (BgWhiteSwitchView) rootView.findViewById(R.id.verlottery_color_barrage_switchview);
        giftText = (TextView) rootView.findViewById(R.id.verlottery_gift_text);
        giftImage = (ImageView) rootView.findViewById(R.id.verlottery_gift_img);
        giftNumEdit = (LotteryEditText) rootView.findViewById(R.id.verlottery_gift_num_edit);
        giftNumHelp = (TextView) rootView.findViewById(R.id.verlottery_gift_num_help);
        colorBarrageHelp = (TextView) rootView.findViewById(R.id.verlottery_color_barrage_help);
        // 抽奖配置
        conditionSetting = (TextView) rootView.findViewById(R.id.verlottery_condition_setting);
        conditionSetting.setOnClickListener(this);
        configSwitch = (BgWhiteSwitchView) rootView.findViewById(R.id.verlottery_config_switchview);
        configBtnHelp = (TextView) rootView.findViewById(R.id.verlottery_config_btn_help);
        configBtn = (TextView) rootView.findViewById(R.id.verlottery_config_btn);
        configBtn.setOnClickListener(this);
        barrageLayout = (LinearLayout) rootView.findViewById(R.id.verlottery_barrage_layout);
        giftLayout = (LinearLayout) rootView.findViewById(R.id.verlottery_gift_layout);
        wordRules = (TextView) rootView.findViewById(R.id.verlottery_word_rules);
        wordRules.setOnClickListener(this);

        // 礼物选择
        rootView.findViewById(R.id.verlottery_gift_setting_layout).setOnClickListener(this);
        // 重置
        rootView.findViewById(R.id.verlottery_config_btn_reset).setOnClickListener(this);
        // Runs with the defaults first (scope 1, 300 seconds) so the label is filled in even when
        // no verify model is given.
        refreshConditionText();
        refreshBalanceHint();
        setupInputFilters();

        boolean configOpen; // 观众配置，默认打开
        boolean colorBarrage; // 彩色弹幕，默认关闭
        // Edit mode. The flags are set true before each setText, so they hold whatever the
        // inputs' listeners computed.
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            configOpen = verifyModel.getAutoStart() == 1;
            colorBarrage = verifyModel.getCommentType() == 1;
            duration = verifyModel.getDuration();
            scope = verifyModel.getScope();
            // 初始化"奖品"信息
            if (verifyModel.getGiftType() == 1) {
                diamondMode = true;
                diamondPrizeValid = true;
                winnerNumValid = true;
                diamondPrizeNameEdit.setText("" + verifyModel.getGiftTotalNum());
                diamondPrizeNumEdit.setText("" + verifyModel.getPartitionNum());
            } else if (verifyModel.getGiftType() == 2) {
                diamondMode = false;
                customNumValid = true;
                customNameValid = true;
                customPrizeNameEdit.setText(verifyModel.getCustomPrizeName());
                customPrizeNumEdit.setText("" + verifyModel.getGiftTotalNum());
            }
            // 初始化口令信息
            if (verifyModel.getLotType() == 1) {
                barrageMode = true;
                barrageValid = true;
                barrageEdit.setText(verifyModel.getWord());
                giftId = 206;
            } else if (verifyModel.getLotType() == 2) {
                barrageMode = false;
                giftId = verifyModel.getPartGiftId();
                giftNumValid = true;
                giftValid = true;
                giftNumEdit.setText("" + verifyModel.getPartGiftMinNum());
            }
            // Uses timeData.size() - 1 as the insertion point so the custom entry stays last.
            if (!timeData.contains("" + duration / 60)) {
                // 插入到"自定义"之前
                timeData.add(timeData.size() - 1, "" + duration / 60);
            }
            // 按钮模式初始化
            setDiamondMode(diamondMode);
            setBarrageMode(barrageMode);
            refreshSubmitButton();
        } else {
            giftId = 206;
            configOpen = true;
            colorBarrage = false;
        }
        // Called again so the label picks up the edit-mode scope and duration, including any time
        // entry just inserted.
        refreshConditionText();
        initSwitches(configOpen, colorBarrage);
        refreshRules();
    }

    /**
     * Rebuilds either list only when it is null or empty, so resetConfig can null them to restore
     * the defaults. Each timeData entry is compared with duration / 60 in whole minutes; for
     * example, scope 2 with duration 600 gives the range at index 2 followed by "10分钟". If no
     * entry matches, the label keeps its previous text. A scope outside 0 to 3 would make
     * rangeData.get throw.
     */
    private void refreshConditionText() {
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
        for (int i = 0; i < timeData.size(); i++) {
            if (("" + duration / 60).equals(timeData.get(i))) {
                conditionSetting.setText(rangeData.get(scope) + " " + timeData.get(i) + "分钟");
            }
        }
    }

    /**
     * 重置设置
     */
    private void resetConfig() {
        rangeData = null;
        timeData = null;
        scope = 1;
        duration = 300;
        giftId = 206;
        refreshConditionText();
        initSwitches(true, false);
        presenter.selectGift(roomId, categoryId, giftId);
        colorBarrageHelp.setVisibility(View.GONE);
    }

    /**
     * Html.fromHtml turns the font tag into a colored span for the rules link. The gift lookup
     * uses the current giftId, which in edit mode is the lottery's gift. The custom-prize tab is
     * hidden when the argument flag is set.
     */
    private void refreshRules() {
        String text = "提交审核即表示您已同意 <font color='#E92C33'>《抽奖互动规范》</font>";
        wordRules.setText(Html.fromHtml(text));
        presenter.selectGift(roomId, categoryId, giftId);
        customConfigTab.setVisibility(hideDiamondOrCustom ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化开关
     */
    private void initSwitches(boolean configOpen, boolean colorBarrage) {
        configSwitch.setOnStateChangedListener(new BgWhiteSwitchView.SwitchStateListener() {
            @Override
            public void toggleToOn(View v) {
                configOpened = true;
                configSwitch.setOpened(true);
            }

            @Override
            public void toggleToOff(View v) {
                configOpened = false;
                configSwitch.setOpened(false);
            }
        });
        configSwitch.setOpened(configOpen);
        this.configOpened = configOpen;

        colorBarrageSwitch.setOnStateChangedListener(new BgWhiteSwitchView.SwitchStateListener() {
            @Override
            public void toggleToOn(View v) {
                colorBarrageType = 1;
                colorBarrageSwitch.setOpened(true);
                colorBarrageHelp.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(View v) {
                colorBarrageType = 2;
                colorBarrageSwitch.setOpened(false);
                colorBarrageHelp.setVisibility(View.GONE);
            }
        });
        colorBarrageSwitch.setOpened(colorBarrage);
        this.colorBarrageType = colorBarrage ? 1 : 2;
    }

    /**
     * 设置输入过滤器
     */
    private void setupInputFilters() {
        // A single filter array is shared by all six inputs. Under the InputFilter contract,
        // returning "" drops an insertion equal to a single space, and returning null keeps any
        // other insertion as typed.
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }
        };

        // Each field also registers this fragment as its edit listener, which is how onEditChanged
        // is reached.
        diamondPrizeNameEdit.setFilters(inputFilters); // 牛币数量
        diamondPrizeNameEdit.setEditListener(this);
        diamondPrizeNumEdit.setFilters(inputFilters); // 获奖数量
        diamondPrizeNumEdit.setEditListener(this);
        customPrizeNumEdit.setFilters(inputFilters); // 自定义奖品个数
        customPrizeNumEdit.setEditListener(this);
        customPrizeNameEdit.setFilters(inputFilters); // 自定义奖品名字
        customPrizeNameEdit.setEditListener(this);
        barrageEdit.setFilters(inputFilters); // 口令名称
        barrageEdit.setEditListener(this);
        giftNumEdit.setFilters(inputFilters); // 丰富礼物数量
        giftNumEdit.setEditListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.verlottery_prize_config_diamond){ // 牛币tab
            setDiamondMode(true);
            refreshSubmitButton();
        }else if(id == R.id.verlottery_prize_config_custom){ // 自定义tab
            setDiamondMode(false);
            refreshSubmitButton();
        }else if(id == R.id.verlottery_prize_config_help){ // 帮助弹框
            if (tipPop == null) {
                tipPop = new LotteryTipPop(getContext());
            }
            int[] location = new int[2];
            prizeConfigHelp.getLocationInWindow(location);
            // Positions the popup from the help icon's position in the window, shifted 20dp left
            // and 40dp down; dp2px converts these offsets to pixels for the current screen
            // density.
            tipPop.showAtLocation(prizeConfigHelp, Gravity.NO_GRAVITY, location[0] - DensityUtilsAliases.dp2px(20f), location[1] + DensityUtilsAliases.dp2px(40f));
        }else if(id == R.id.verlottery_barrage_btn){// 弹幕口令
            setBarrageMode(true);
            refreshSubmitButton();
        }else if(id == R.id.verlottery_gift_btn){// 丰富礼物
            setBarrageMode(false);
            refreshSubmitButton();
        }else if(id == R.id.verlottery_condition_setting){// 条件设置
            showConditionDialog();
        }else if(id == R.id.verlottery_gift_setting_layout){// 礼物选择
            showGiftDialog();
        }else if(id == R.id.verlottery_config_btn_reset){// 重置
            showResetTips();
        }else if (id == R.id.verlottery_config_btn){// 提交
            submit();
        }else if (id == R.id.verlottery_word_rules) {// 互动规范
            showRulesDialog();
        }else{
            refreshSubmitButton();
        }
    }

    /**
     * 显示互动规范
     */
    private void showRulesDialog() {
        // One instance is reused. It is shown only while it has no dialog, so repeated taps do not
        // stack copies.
        if (rulesDialog == null) {
            rulesDialog = new VerLotteryRulesDialog();
        }
        if (rulesDialog.getDialog() == null) { // 单例
            rulesDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * 提交设置
     */
    private void submit() {
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        if (diamondMode) { // 消耗牛币提示
            Bundle tipsBundle = new Bundle();
            tipsBundle.putInt("lottery_tips_type", 2);
            tipsBundle.putInt("lottery_tips_diamond", diamondAmount);
            if (tipsDialog.getDialog() == null) { // 单例
                tipsDialog.show(getActivity().getSupportFragmentManager(), "");
                tipsDialog.setArguments(tipsBundle);
            }
            tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
                @Override
                public void onCancel() {
                    tipsDialog.dismiss();
                }

                @Override
                public void onSure() {
                    tipsDialog.dismiss();
                    presenter.startLottery(roomPrizeType, prizeType, lotType, prizeCount, scope, duration, configOpened?1:0, winnerNum == 0 ? 1 : winnerNum, prizeName, barrageText, colorBarrageType, giftId, giftNum, extraPrizeFlag);
                }
            });
        } else { // 自定义奖品直接提交
            presenter.startLottery(roomPrizeType, prizeType, lotType, prizeCount, scope, duration, configOpened?1:0, winnerNum == 0 ? 1 : winnerNum, prizeName, barrageText, colorBarrageType, giftId, giftNum, extraPrizeFlag);
        }
    }

    /**
     * 展示重置提示
     */
    private void showResetTips() {
        if (tipsDialog == null) {
            tipsDialog = new LotteryTipsDialog();
        }
        Bundle tipsBundle = new Bundle();
        tipsBundle.putInt("lottery_tips_type", 1);
        tipsBundle.putInt("lottery_tips_diamond", 0);
        if (tipsDialog.getDialog() == null) { // 单例
            tipsDialog.show(getActivity().getSupportFragmentManager(), "");
            tipsDialog.setArguments(tipsBundle);
        }
        tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
            @Override
            public void onCancel() {
                tipsDialog.dismiss();
            }

            @Override
            public void onSure() {
                tipsDialog.dismiss();
                // Clearing the inputs makes the parse methods mark their fields invalid:
                // Integer.parseInt throws on empty text, and the text parsers reject zero length.
                diamondPrizeNameEdit.setText("");
                diamondPrizeNumEdit.setText("");
                customPrizeNameEdit.setText("");
                customPrizeNumEdit.setText("");
                barrageEdit.setText("");
                giftNumEdit.setText("");
                resetConfig();
            }
        });
    }

    /**
     * 展示条件设置弹框
     */
    private void showConditionDialog() {
        // Passes the current scope, the duration in minutes and the two lists so the dialog opens
        // on the current selection.
        Bundle conditionBundle = new Bundle();
        conditionBundle.putInt("lottery_condition", 1);
        conditionBundle.putInt("lottery_condition_range", scope);
        conditionBundle.putInt("lottery_condition_time", duration / 60);
        conditionBundle.putStringArrayList("lottery_condition_range_data", rangeData);
        conditionBundle.putStringArrayList("lottery_condition_time_data", timeData);
        if (conditionDialog == null) {
            conditionDialog = new HorLotteryConditionDialog();
        }
        if (conditionDialog.getDialog() == null) {// 单例
            conditionDialog.setArguments(conditionBundle);
            conditionDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        // Both callbacks are set on every call. The time callback treats position as minutes; for
        // example, 10 becomes duration 600. The label text comes from the dialog through
        // onConditionSelected rather than from refreshConditionText.
        conditionDialog.setConditionPresenter(new HorLotteryConditionDialog.ConditionPresenter() {
            @Override
            public void onRangeSelected(int position) {
                scope = position;
            }

            @Override
            public void onTimeSelected(int position) {
                duration = position * 60;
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
     * 展示礼物选择弹框
     */
    private void showGiftDialog() {
        // Passes the room, the category and the current giftId so the dialog can mark the current
        // gift. The listener is given this fragment, and onGiftSelected below is the
        // package-visible way into applyGift.
        if (giftDialog == null) {
            giftDialog = new HorlotteryGiftDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putInt("category_id", categoryId);
        bundle.putInt("lottery_condition_gift", giftId);
        if (giftDialog.getDialog() == null) { // 单例
            giftDialog.setArguments(bundle);
            giftDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        giftDialog.setListener(new HorLotteryWordGiftListener(this));
    }

    final void onGiftSelected(int id, String name, String iconUrl, int giftType) {
        applyGift(id, name, iconUrl, giftType);
    }

    /**
     * 选择礼物
     * @param giftId 礼物ID
     * @param name 礼物名称
     * @param icon 礼物图标Url
     * @param type 礼物类型
     */
    private void applyGift(int giftId, String name, String icon, int type) {
        this.giftId = giftId;
        this.giftType = type;
        giftText.setText(name);
        ImageLoaders.loadUrl(icon, giftImage); // 加载礼物图标
        giftValid = true;
        refreshSubmitButton();
        // 类型为2的礼物数量不可更改
        giftNumEdit.setFocusable(giftType != 2);
        giftNumEdit.setEnabled(giftType != 2);
        giftNumEdit.setFocusableInTouchMode(giftType == 2 ? false : true);
        if (giftType == 2) { // 数量固定为1
            giftNumEdit.setText("1");
        }
    }

    @Override
    public void onLotterySuccess() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_verify_type", 1);
        if (verifyDialog == null) {
            verifyDialog = new HorLotteryVerifyDialog();
        }
        verifyDialog.setArguments(bundle);
        verifyDialog.show(getActivity().getSupportFragmentManager(), "");
        EventBus.getDefault().post(new LotteryRefreshEvent());
    }

    @Override
    public void showGift(GiftConfig giftConfig) {
        applyGift(giftConfig.attrId, giftConfig.name, giftConfig.icon, giftConfig.type);
    }

    @Override
    public void onEditChanged(LotteryEditText editText, Editable editable) {
        int id = editText.getId();
        if (id == R.id.verlottery_diamond_prize_name_edit) {// 牛币数量
            parseDiamondNum(editable);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_diamond_prize_num_edit) {// 获奖数量
            parseWinnerNum(editable);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_custom_prize_name_edit) {// 自定义奖品名称
            parseCustomName(editable);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_custom_prize_num_edit) {// 自定义奖品个数
            parseCustomNum(editable);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_barrage_edit) {// 弹幕口令
            parseBarrage(editable);
            refreshSubmitButton();
        } else if (id == R.id.verlottery_gift_num_edit) {// 礼物数量
            parseGiftNum(editable);
            refreshSubmitButton();
        } else {
            refreshSubmitButton();
        }
    }

    /**
     * 礼物口令数量
     */
    private void parseGiftNum(Editable editable) {
        try {
            int num = Integer.parseInt(editable.toString());
            if (num > MAX_GIFT_NUM) {
                giftNumValid = false;
                giftNumHelp.setVisibility(View.VISIBLE);
                giftNumHelp.setText("需小于9999");
            } else {
                giftNum = num;
                giftNumValid = (num != 0);
                giftNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            giftNumValid = false;
        }
    }

    /**
     * 自定义奖品数量
     */
    private void parseCustomNum(Editable editable) {
        try {
            int customNum = Integer.parseInt(editable.toString());
            if (customNum > MAX_CUSTOM_NUM) {
                customNumValid = false;
                customPrizeNumHelp.setVisibility(View.VISIBLE);
                customPrizeNumHelp.setText(R.string.lottery_999_limit);
            } else {
                prizeCount = customNum;
                customNumValid = true;
                if (customNum == 0) {
                    customNumValid = false;
                    return;
                }
                customPrizeNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNumValid = false;
        }
    }

    /**
     * 自定义奖品名称
     */
    private void parseCustomName(Editable editable) {
        try {
            String content = editable.toString().trim();
            if (StringUtils.getByteLength(content) > MAX_NAME_LENGTH) {
                customNameValid = false;
                customPrizeNameHelp.setVisibility(View.VISIBLE);
                customPrizeNameHelp.setText(R.string.lottery_text_limit);
            } else {
                if (content.length() <= 0) {
                    customNameValid = false;
                    return;
                }
                prizeName = content;
                customNameValid = true;
                customPrizeNameHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            customNameValid = false;
        }
    }

    /**
     * 弹幕口令
     */
    private void parseBarrage(Editable editable) {
        try {
            String content = editable.toString().trim();
            if (StringUtils.getByteLength(content) > MAX_BARRAGE_LENGTH) {
                barrageValid = false;
                barrageHelp.setVisibility(View.VISIBLE);
                barrageHelp.setText(R.string.lottery_text_limit);
            } else {
                if (content.length() == 0) {
                    barrageValid = false;
                } else {
                    barrageText = content;
                    barrageValid = true;
                    barrageHelp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            barrageValid = false;
        }
    }

    /**
     * 获奖数量
     */
    private void parseWinnerNum(Editable editable) {
        try {
            winnerNum = Integer.parseInt(editable.toString());
            if (winnerNum > diamondAmount) {
                winnerNumValid = false;
                diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                diamondPrizeNumHelp.setText("需小于奖品数量");
            } else {
                winnerNumValid = true;
                if (winnerNum == 0) {
                    winnerNumValid = false;
                    diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                    diamondPrizeNumHelp.setText("中奖人数不能为0");
                    return;
                }
                diamondPrizeNumHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            winnerNumValid = false;
            winnerNum = 0;
        }
    }

    /**
     * 牛币数量
     */
    private void parseDiamondNum(Editable editable) {
        try {
            int diamond = Integer.parseInt(editable.toString());
            if (UserInfoCache.getDiamondAmount() >= MAX_BALANCE_LIMIT) { // 余额达到5w，则下面不显示余额提示
                if (diamond > MAX_BALANCE_LIMIT) {
                    diamondPrizeNameHelp.setVisibility(View.VISIBLE);
                    diamondPrizeNameHelp.setText("需小于" + MAX_BALANCE_LIMIT);
                    diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondPrizeValid = false;
                    return;
                }
                if (diamond >= winnerNum) {
                    winnerNumValid = winnerNum > 0;
                    diamondPrizeNumHelp.setVisibility(View.GONE);
                } else {
                    winnerNumValid = false;
                    diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                    diamondPrizeNumHelp.setText("需小于奖品数量");
                }
                diamondPrizeValid = true;
                diamondAmount = diamond;
                prizeCount = diamondAmount;
                diamondPrizeNameHelp.setVisibility(View.GONE);
                return;
            }
            // Zero is rejected before the help text changes, so whatever hint was showing stays
            // visible.
            if (diamond == 0) {
                diamondPrizeValid = false;
                return;
            }
            diamondPrizeNameHelp.setVisibility(View.VISIBLE);
            if (diamond > UserInfoCache.getDiamondAmount()) {
                diamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
                diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                diamondPrizeValid = false;
                return;
            }
            if (diamond >= winnerNum) {
                winnerNumValid = winnerNum > 0;
                diamondPrizeNumHelp.setVisibility(View.GONE);
            } else {
                winnerNumValid = false;
                diamondPrizeNumHelp.setVisibility(View.VISIBLE);
                diamondPrizeNumHelp.setText("需小于奖品数量");
            }
            diamondAmount = diamond;
            prizeCount = diamondAmount;
            diamondPrizeValid = true;
            diamondPrizeNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
            diamondPrizeNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
        } catch (Exception e) {
            diamondPrizeValid = false;
            refreshBalanceHint();
        }
    }

    /**
     * 刷新余额提示
     */
    private void refreshBalanceHint() {
        if (UserInfoCache.getDiamondAmount() > MAX_BALANCE_LIMIT) {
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
     * 设置抽奖口令模式
     * @param barrage true弹幕口令 false丰富礼物
     */
    private void setBarrageMode (boolean barrage) {
        this.barrageMode = barrage;
        lotType = barrage ? 1 : 2;
        barrageLayout.setVisibility(barrage ? View.VISIBLE : View.GONE);
        giftLayout.setVisibility(barrage ? View.GONE : View.VISIBLE);
        barrageBtn.setBackgroundResource(barrage ? R.drawable.biz_lottery_shape_ver_barrage_bg : R.drawable.biz_lottery_shape_ver_barrage_bg_normal);
        giftBtn.setBackgroundResource(barrage ? R.drawable.biz_lottery_shape_ver_gift_bg_normal : R.drawable.biz_lottery_shape_ver_gift_bg);
        barrageBtn.setTextColor(barrage ? getResources().getColor(R.color.lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        giftBtn.setTextColor(barrage ? getResources().getColor(R.color.lottery_gray_text) : getResources().getColor(R.color.lottery_red_text));
    }

    /**
     * 设置奖品模式
     * @param diamond true牛币 false自定义
     */
    private void setDiamondMode (boolean diamond) {
        this.diamondMode = diamond;
        prizeType = diamondMode ? PRIZE_TYPE_DIAMOND : PRIZE_TYPE_CUSTOM;
        if (diamond) {
            prizeCount = diamondAmount;
        } else {
            parseCustomNum(customPrizeNumEdit.getText());
        }
        diamondPrizeLayout.setVisibility(diamond ? View.VISIBLE : View.GONE);
        customPrizeLayout.setVisibility(diamond ? View.GONE : View.VISIBLE);
        diamondConfigTab.setBackgroundResource(diamond ? R.drawable.biz_lottery_shape_ver_config_bg : R.drawable.biz_lottery_shape_ver_config_bg_normal);
        customConfigTab.setBackgroundResource(diamond ? R.drawable.biz_lottery_shape_ver_config_bg_normal : R.drawable.biz_lottery_shape_ver_config_bg);
        diamondConfigTab.setTextColor(diamond ? getResources().getColor(R.color.lottery_red_text) : getResources().getColor(R.color.lottery_gray_text));
        customConfigTab.setTextColor(diamond ? getResources().getColor(R.color.lottery_gray_text) : getResources().getColor(R.color.lottery_red_text));
        refreshSubmitButton();
    }

    /**
     * Diamond mode needs a valid amount, a valid winner count, and either a valid barrage word or
     * a valid gift count, depending on barrageMode. It then shows the total spend, for example
     * 2000 when the amount is 2000. Custom mode needs a valid name and count, and in gift mode
     * both a valid gift count and a chosen gift. When the conditions fail, the button is greyed
     * and made unclickable, so onClick never reaches submit.
     */
    private void refreshSubmitButton() {
        configBtn.setText(diamondMode ? "去支付" : "提交");
        if (diamondMode) { // 奖品为牛币
            if (diamondPrizeValid && winnerNumValid && (barrageMode ? barrageValid : giftNumValid)) { // 模式相关参数
                configBtn.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg);
                configBtn.setTextColor(Color.WHITE);
                configBtn.setClickable(true);
                configBtnHelp.setText("共" + diamondAmount + "牛币");
            } else { // 置灰
                configBtn.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg_normal);
                configBtn.setTextColor(Color.parseColor("#999999"));
                configBtn.setClickable(false);
                configBtnHelp.setText("请完善抽奖信息");
            }
        } else { // 奖品自定义
            boolean flag = barrageMode ? barrageValid : (giftNumValid && giftValid);
            if (customNameValid && customNumValid && flag) {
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
