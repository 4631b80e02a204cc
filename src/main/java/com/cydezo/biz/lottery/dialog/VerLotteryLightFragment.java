/*
 * Builds and validates the vertical lottery setup form. The host picks either a diamond prize
 * shared among winners or a custom named prize, then sets a gift requirement, a duration, an
 * audience scope and an auto-start switch. initAllWidget binds the views and installs one input
 * filter and edit listener. When a stored LotteryVerifyModel carries a nonzero lot id, it also
 * refills the form from that model. Each edit goes through onEditChanged to a check method that
 * updates a validity flag and a cached value, and updateSubmitButton then recomputes from those
 * flags whether submission is allowed. Dialogs write their results back into the same fields,
 * submitLottery hands them to the presenter's startLottery, and onLotterySuccess shows the verify
 * dialog and posts a refresh event.
 */
package com.cydezo.biz.lottery.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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
import la.ixlevel.live.callback.UserInfoCache;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import la.ixlevel.live.models.GiftConfig;

/**
 * Implements LotteryView so the presenter can report success and deliver gift data. It also
 * implements OnEditTextChangedListener so every LotteryEditText in the form reports its text
 * changes here.
 */
public class VerLotteryLightFragment extends BaseCommFragment<LotteryGiftPresenter> implements LotteryView, LotteryEditText.OnEditTextChangedListener {

    /**
     * checkDiamondPrize uses this value twice: as the balance threshold that picks its validation
     * branch, and as the cap on the total in the high-balance branch.
     */
    private static final int MAX_DIAMOND_PRIZE = 50000;
    /**
     * Compared with StringUtils.getTextLength of the trimmed custom name, so the unit is whatever
     * that helper counts.
     */
    private static final int MAX_CUSTOM_NAME_LENGTH = 16;
    /**
     * Upper bound for the custom prize count: checkCustomNum accepts 999 and rejects 1000.
     */
    private static final int MAX_CUSTOM_NUM = 999;
    /**
     * Gift count ceiling: 99999 passes checkGiftNum and 100000 fails.
     */
    private static final int MAX_GIFT_NUM = 99999;

    /**
     * Redirect handle passed to each PatchProxy.proxy call below. Whenever the proxy reports a
     * call as supported, that method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These three fields are read once from the fragment arguments in onCreate. verifyModel may be
     * null, and then the form starts from its field defaults.
     */
    private int roomId;
    private boolean showDiamondOrCustom;
    private LotteryVerifyModel verifyModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments() must return a Bundle here, or the getInt call throws. Missing keys fall
        // back to the Bundle defaults of 0, false and null.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 3511, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            roomId = arguments.getInt("room_id");
            showDiamondOrCustom = arguments.getBoolean("lottery_show_diamond_or_custom");
            verifyModel = (LotteryVerifyModel) arguments.getSerializable("lottery_verify_model");
        }
    }

    /**
     * Acts only while the soft keyboard is open. It then moves focus to the diamond total field
     * and hides the keyboard through it. A closed keyboard leaves focus untouched.
     */
    public void requestInputFocus() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3512, new Class[0], Void.TYPE).isSupported && KeyboardUtils.isKeyboardOpen(getActivity().getWindow().getDecorView())) {
            diamondNameEdit.requestFocus();
            KeyboardUtils.hideKeyboard(diamondNameEdit);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_lottery_fragment_light_ver;
    }

    @Override
    public void clickView(View v) {

    }

    /**
     * View references are bound in initAllWidget and stay null until it runs, so none of the check
     * or update methods may run earlier.
     */
    TextView diamondTab;
    TextView customTab;
    ImageView helpIcon;
    LotteryEditText diamondNameEdit;
    TextView diamondNameHelp;
    LotteryEditText diamondNumEdit;
    TextView diamondNumHelp;
    LinearLayout diamondLayout;
    LotteryEditText customNameEdit;
    TextView customNameHelp;
    LotteryEditText customNumEdit;
    TextView customNumHelp;
    LinearLayout customLayout;
    TextView giftText;
    ImageView giftImage;
    LotteryEditText giftNumEdit;
    TextView giftNumHelp;
    TextView conditionText;
    BgWhiteSwitchView switchView;
    TextView submitHelp;
    TextView submitButton;
    LinearLayout giftLayout;
    TextView rulesText;

    /**
     * Labels for the scope picker. Index 0 holds a title, so scope is used directly as an index,
     * and the default scope of 1 selects the first real option.
     */
    private ArrayList<String> rangeItems = new ArrayList<>();
    /**
     * Duration choices as minute strings. They sit between a title at index 0 and a trailing
     * custom entry, and initAllWidget may insert a stored duration just before that last entry.
     */
    private ArrayList<String> timeItems = new ArrayList<>();
    private VerLotteryConditionDialog conditionDialog;
    private VerlotteryGiftDialog giftDialog;

    /**
     * The check methods write these flags and updateSubmitButton reads them. Each starts false, so
     * the button stays disabled until the fields are filled.
     */
    private boolean diamondValid = false;
    private boolean diamondNumValid = false;
    private boolean customNameValid = false;
    private boolean customNumValid = false;
    private boolean giftValid = false;
    private boolean giftNumValid = false;
    /**
     * True for the diamond layout and false for the custom one. switchPrizeMode keeps giftType at
     * 1 or 2 to match.
     */
    private boolean diamondMode = true;
    /**
     * Last diamond total that checkDiamondPrize accepted, or 0 until one is accepted. It serves as
     * the ceiling for the winner count and as the amount sent in diamond mode.
     */
    private int diamondTotal = 0;
    private int giftType = 1;
    private int displayMode = 3;
    /**
     * Both modes write this field: checkDiamondPrize sets it to the diamond total and
     * checkCustomNum sets it to the custom count. Only the custom-mode submit sends it.
     */
    private int partitionNum = 1;
    private int scope = 1;
    /**
     * Kept in seconds, while the lists and the condition dialog work in minutes. The default of 5
     * * 60 matches the "5" entry.
     */
    private int durationSeconds = 5 * 60;
    private boolean autoStart = true;
    /**
     * Diamond winner count. A value of 0 means nothing valid was parsed, and submitLottery sends 1
     * in its place.
     */
    private int winnerCount = 0;
    /**
     * Keeps the last non-empty trimmed name that checkCustomName accepted. Both of these strings
     * go to startLottery in either mode.
     */
    private String customPrizeName = "";
    private String customDescription = "";
    private int chargeType = 2;
    /**
     * Default selected gift id. resetConfig restores this same value, and applyGiftPrize replaces
     * it with the chosen gift's id.
     */
    private int giftId = 207;
    private int lotteryType;
    private int mode;
    private int giftNum;
    private LotteryTipsDialog tipsDialog;
    private LotteryTipPop helpPop;
    private VerLotteryVerifyDialog verifyDialog;
    private VerLotteryRulesDialog rulesDialog;

    @Override
    public void initAllWidget(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3513, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        diamondTab = (TextView) view.findViewById(R.id.verlottery_prize_config_diamond);
        diamondTab.setOnClickListener(this);
        customTab = (TextView) view.findViewById(R.id.verlottery_prize_config_custom);
        customTab.setOnClickListener(this);
        helpIcon = (ImageView) view.findViewById(R.id.verlottery_prize_config_help);
        helpIcon.setOnClickListener(this);
        diamondNameEdit = (LotteryEditText) view.findViewById(R.id.verlottery_diamond_prize_name_edit);
        diamondNameHelp = (TextView) view.findViewById(R.id.verlottery_diamond_prize_name_help);
        diamondNumEdit = (LotteryEditText) view.findViewById(R.id.verlottery_diamond_prize_num_edit);
        diamondNumHelp = (TextView) view.findViewById(R.id.verlottery_diamond_prize_num_help);
        diamondLayout = (LinearLayout) view.findViewById(R.id.verlottery_diamond_prize_layout);
        customNameEdit = (LotteryEditText) view.findViewById(R.id.verlottery_custom_prize_name_edit);
        customNameHelp = (TextView) view.findViewById(R.id.verlottery_custom_prize_name_help);
        customNumEdit = (LotteryEditText) view.findViewById(R.id.verlottery_custom_prize_num_edit);
        customNumHelp = (TextView) view.findViewById(R.id.verlottery_custom_prize_num_help);
        customLayout = (LinearLayout) view.findViewById(R.id.verlottery_custom_prize_layout);
        giftText = (TextView) view.findViewById(R.id.verlottery_gift_text);
        giftImage = (ImageView) view.findViewById(R.id.verlottery_gift_img);
        giftNumEdit = (LotteryEditText) view.findViewById(R.id.verlottery_gift_num_edit);
        giftNumHelp = (TextView) view.findViewById(R.id.verlottery_gift_num_help);
        conditionText = (TextView) view.findViewById(R.id.verlottery_condition_setting);
        conditionText.setOnClickListener(this);
        switchView = (BgWhiteSwitchView) view.findViewById(R.id.verlottery_config_switchview);
        submitHelp = (TextView) view.findViewById(R.id.verlottery_config_btn_help);
        submitButton = (TextView) view.findViewById(R.id.verlottery_config_btn);
        submitButton.setOnClickListener(this);
        giftLayout = (LinearLayout) view.findViewById(R.id.verlottery_gift_layout);
        rulesText = (TextView) view.findViewById(R.id.verlottery_word_rules);
        rulesText.setOnClickListener(this);
        view.findViewById(R.id.verlottery_gift_setting_layout).setOnClickListener(this);
        view.findViewById(R.id.verlottery_config_btn_reset).setOnClickListener(this);
        // Fills the option lists first so the restore step below can check and extend timeItems.
        // This call also shows the label for the default scope.
        initOptionData();
        // Sets the diamond field's hint and balance line before anything is typed.
        updateBalanceHint();
        // Filters and listeners are installed before the restore step, so its setText calls pass
        // through onEditChanged and the check methods.
        setupInputFilters();
        // Auto-start defaults to on, and only a stored model can turn it off.
        boolean switchState = true;
        // A lotId of 0 is treated as no stored lottery, and the form keeps its defaults. The
        // validity flags are set true before each setText, so they hold whatever the edit
        // listener computed from that text.
        if (verifyModel != null && verifyModel.getLotId() != 0){
            switchState = verifyModel.getAutoStart() == 1;
            durationSeconds = verifyModel.getDuration();
            scope = verifyModel.getScope();
            // Gift type 1 restores the diamond fields and type 2 the custom ones. These are the
            // same codes switchPrizeMode writes into giftType.
            if (verifyModel.getGiftType() == 1){
                diamondMode = true;
                diamondValid = true;
                diamondNumValid = true;
                diamondNameEdit.setText(verifyModel.getGiftTotalNum() + "");
                diamondNumEdit.setText(verifyModel.getPartitionNum() + "");
            } else if(verifyModel.getGiftType() == 2){
                diamondMode = false;
                customNumValid = true;
                customNameValid = true;
                customNameEdit.setText(verifyModel.getCustomPrizeName());
                customNumEdit.setText(verifyModel.getGiftTotalNum() + "");
            }
            // Lot type 3 carries a gift requirement, so the gift id is restored and the charge
            // limit becomes the gift count.
            if (verifyModel.getLotType() == 3){
                giftId = verifyModel.getPartGiftId();
                giftNumValid = true;
                giftValid = true;
                giftNumEdit.setText(verifyModel.getChargeLimit() + "");
            }
            // Insert the stored duration before the trailing "custom" entry
            if (!timeItems.contains(durationSeconds / 60 + "")){
                // Example: a stored duration of 420 seconds gives "7", which is not in the
                // defaults. It is inserted at index 6, giving title, 1, 3, 5, 10, 15, 7, custom.
                // Integer division drops leftover seconds, so 450 also gives 7.
                timeItems.add(timeItems.size() - 1, durationSeconds / 60 + "");
            }
            // Applies the restored mode to the tabs and layouts. In custom mode this also reruns
            // checkCustomNum, so partitionNum holds the custom count.
            switchPrizeMode(diamondMode);
            updateSubmitButton();
        }
        // Both lists are non-empty by now and are kept as they are. The call still rewrites the
        // condition label, using the scope that may just have been restored.
        initOptionData();
        // Must run after the restore step so that switchState reflects the stored auto-start flag.
        // It sets both the switch view and autoStart.
        initSwitch(switchState);
        // Last step: sets the rules text, looks up the gift for giftId (restored or default) and
        // sets the custom tab's visibility.
        initRulesAndPresenter();
    }

    /**
     * Builds each list only when it is null or empty, so repeated calls keep existing entries,
     * including an inserted duration. resetConfig nulls both lists to force a rebuild.
     */
    private void initOptionData() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3514, new Class[0], Void.TYPE).isSupported) {
            if (rangeItems == null || rangeItems.size() == 0) {
                rangeItems = new ArrayList<>();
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
            // scope indexes rangeItems directly, so a scope outside 0 to 3 throws
            // IndexOutOfBoundsException.
            conditionText.setText(rangeItems.get(scope));
        }
    }

    private void initRulesAndPresenter() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3515, new Class[0], Void.TYPE).isSupported) {
            // Html.fromHtml renders the font tag, so the rules title appears in red inside the
            // sentence.
            rulesText.setText(Html.fromHtml("提交审核即表示您已同意 <font color='#E92C33'>《抽奖互动规范》</font>"));
            // Asks the presenter for the gift matching the current giftId. Gift data comes back to
            // this view through showGift.
            presenter.selectGift(roomId, giftId);
            // When showDiamondOrCustom is true, only the diamond tab stays visible.
            customTab.setVisibility(showDiamondOrCustom ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Each call installs a fresh switch listener and then applies the given state directly, so
     * autoStart always matches the switch state.
     */
    private void initSwitch(boolean switchOn) {
        if (!PatchProxy.proxy(new Object[]{switchOn ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 3516, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Each toggle both records autoStart and sets the switch view's opened state.
            switchView.setOnStateChangedListener(new BgWhiteSwitchView.SwitchStateListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void toggleToOn(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3540, new Class[]{View.class}, Void.TYPE).isSupported) {
                        autoStart = true;
                        switchView.setOpened(true);
                    }
                }

                @Override
                public void toggleToOff(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3541, new Class[]{View.class}, Void.TYPE).isSupported) {
                        autoStart = false;
                        switchView.setOpened(false);
                    }
                }
            });
            switchView.setOpened(switchOn);
            autoStart = switchOn;
        }
    }

    /**
     * Restores scope, duration and gift to the field defaults and turns auto-start back on. Prize
     * mode and the cached totals are left as they are, and showResetDialog clears the edit fields
     * first.
     */
    private void resetConfig() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3517, new Class[0], Void.TYPE).isSupported) {
            // Nulling both lists makes initOptionData rebuild them, which drops any duration
            // inserted during the restore step.
            rangeItems = null;
            timeItems = null;
            scope = 1;
            durationSeconds = 5 * 60;
            giftId = 207;
            initOptionData();
            initSwitch(true);
            // Fetches the default gift again so the gift row shows it.
            presenter.selectGift(roomId, giftId);
        }
    }

    /**
     * Every edit field gets the same one-filter array and this fragment as its listener, so all
     * five run through spaceFilter and onEditChanged. setFilters replaces any filters set before,
     * including a maxLength from the layout.
     */
    private void setupInputFilters() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3518, new Class[0], Void.TYPE).isSupported) {
            InputFilter[] filters = new InputFilter[]{VerLotteryLightFragment::spaceFilter};
            diamondNameEdit.setFilters(filters);
            diamondNameEdit.setEditListener(this);
            diamondNumEdit.setFilters(filters);
            diamondNumEdit.setEditListener(this);
            customNumEdit.setFilters(filters);
            customNumEdit.setEditListener(this);
            customNameEdit.setFilters(filters);
            customNameEdit.setEditListener(this);
            giftNumEdit.setFilters(filters);
            giftNumEdit.setEditListener(this);
        }
    }


    /**
     * Dispatches on view id. The two tab ids switch prize mode and recompute the button, the other
     * known ids open their dialog or submit, and any unmatched id only recomputes the button.
     */
    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3519, new Class[]{View.class}, Void.TYPE).isSupported) {
            int vId = view.getId();

            if (vId == R.id.verlottery_prize_config_diamond) {
                switchPrizeMode(true);
                updateSubmitButton();
            } else {
                if (vId == R.id.verlottery_prize_config_custom) {
                    switchPrizeMode(false);
                    updateSubmitButton();
                } else if (vId == R.id.verlottery_prize_config_help) {
                    if (helpPop == null) {
                        helpPop = new LotteryTipPop(getContext());
                    }
                    // Places the help popup in window coordinates, 20dp left of the icon's left
                    // edge and 40dp below its top, with no gravity applied.
                    int[] location = new int[2];
                    helpIcon.getLocationInWindow(location);
                    helpPop.showAtLocation(helpIcon, 0, location[0] - DensityUtilsAliases.dp2px(20F), location[1] + DensityUtilsAliases.dp2px(40F));
                } else {
                    if (vId == R.id.verlottery_condition_setting) {
                        showConditionDialog();
                    } else if (vId == R.id.verlottery_gift_setting_layout) {
                        showGiftDialog();
                    } else if (vId == R.id.verlottery_config_btn_reset) {
                        showResetDialog();
                    } else if (vId == R.id.verlottery_config_btn) {
                        submitLottery();
                    } else if (vId == R.id.verlottery_word_rules) {
                        showRules();
                    } else {
                        updateSubmitButton();
                    }
                }
            }
        }
    }

    /**
     * Diamond mode asks for confirmation with the total shown before it calls startLottery. Custom
     * mode submits at once.
     */
    private void submitLottery() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3520, new Class[0], Void.TYPE).isSupported) {
            if (tipsDialog == null) {
                tipsDialog = new LotteryTipsDialog();
            }
            // In diamond mode the fourth argument is diamondTotal. Example: a total of 500 with 10
            // winners sends 500 and a winner count of 10.
            if (diamondMode) {
                Bundle bundle = new Bundle();
                bundle.putInt("lottery_tips_type", 2);
                bundle.putInt("lottery_tips_diamond", diamondTotal);
                // The dialog is shown only when it has no live Dialog, so a second tap does not
                // show it twice. The listener below is still replaced on every tap.
                if (tipsDialog.getDialog() == null) {
                    tipsDialog.show(getActivity().getSupportFragmentManager(), "");
                    tipsDialog.setArguments(bundle);
                }
                // tipsDialog is shared with showResetDialog, so setting this listener replaces the
                // reset one. The dialog's buttons act for whichever action opened it last.
                this.tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onCancel() {
                        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3542, new Class[0], Void.TYPE).isSupported) {
                            tipsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSure() {
                        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3543, new Class[0], Void.TYPE).isSupported) {
                            tipsDialog.dismiss();
                            (presenter).startLottery(lotteryType, giftType, displayMode, diamondTotal, scope, durationSeconds, autoStart ? 1 : 0, winnerCount == 0 ? 1 : winnerCount, customPrizeName, customDescription, chargeType, giftId, mode, giftNum);
                        }
                    }
                });
            } else {
                // Custom path, with no confirmation step. partitionNum carries the custom count.
                // winnerCount still holds whatever the diamond winner field last parsed, with 1
                // sent in place of 0.
                presenter.startLottery(lotteryType, giftType, displayMode, partitionNum, scope, durationSeconds, autoStart ? 1 : 0, winnerCount == 0 ? 1 : winnerCount, customPrizeName, customDescription, chargeType, giftId, mode, giftNum);
            }
        }
    }

    /**
     * Creates the rules dialog once and shows it only when it is not already showing.
     */
    private void showRules() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3521, new Class[0], Void.TYPE).isSupported) {
            if (rulesDialog == null) {
                rulesDialog = new VerLotteryRulesDialog();
            }
            if (rulesDialog.getDialog() == null) {
                rulesDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Asks for confirmation with tips type 1 and a zero diamond amount before clearing the form.
     */
    private void showResetDialog() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3522, new Class[0], Void.TYPE).isSupported) {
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
            this.tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onCancel() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3544, new Class[0], Void.TYPE).isSupported) {
                        tipsDialog.dismiss();
                    }
                }

                @Override
                public void onSure() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3545, new Class[0], Void.TYPE).isSupported) {
                        tipsDialog.dismiss();
                        // Empty text fails every check method, either on the parse or on the
                        // empty-name test. Once the edit listener runs, the matching flags are
                        // false and the button is disabled.
                        diamondNameEdit.setText("");
                        diamondNumEdit.setText("");
                        customNameEdit.setText("");
                        customNumEdit.setText("");
                        giftNumEdit.setText("");
                        // Prize mode is not reset here, so the form stays on its current tab.
                        resetConfig();
                    }
                }
            });
        }
    }

    /**
     * Passes the current scope, the duration in minutes and both option lists to the dialog.
     * Arguments are set only when the dialog is not already showing.
     */
    private void showConditionDialog() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3523, new Class[0], Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_condition", 2);
            bundle.putInt("lottery_condition_range", scope);
            // Converts seconds to minutes, so 300 is sent as 5.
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
            // Listeners are replaced on each open. Range and time changes write straight into
            // scope and durationSeconds, while the label text arrives separately through the
            // result listener.
            conditionDialog.setSelectionListener(new VerLotteryConditionDialog.SelectionListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onRangeChanged(int position) {
                    if (!PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 3546, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        scope = position;
                    }
                }

                @Override
                public void onTimeChanged(int time) {
                    if (!PatchProxy.proxy(new Object[]{time}, this, patchRedirect, false, 3547, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // Converts minutes back to seconds, so a choice of 10 stores 600.
                        durationSeconds = time * 60;
                    }
                }
            });
            // The dialog's chosen label comes back through setConditionText.
            conditionDialog.setResultListener(this::setConditionText);
        }
    }

    /**
     * Target of the condition dialog's result listener. It only replaces the label text, and scope
     * is set through the selection listener.
     */
    final void setConditionText(String cdtText) {
        conditionText.setText(cdtText);
    }

    /**
     * Passes the room and the current gift id so the dialog can mark the current selection. The
     * chosen gift comes back through setGiftPrize.
     */
    private void showGiftDialog() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3524, new Class[0], Void.TYPE).isSupported) {
            if (giftDialog == null) {
                giftDialog = new VerlotteryGiftDialog();
            }

            Bundle bundle = new Bundle();
            bundle.putInt("room_id", roomId);
            bundle.putInt("lottery_condition_gift", giftId);
            if (giftDialog.getDialog() == null) {
                giftDialog.setArguments(bundle);
                giftDialog.show(getActivity().getSupportFragmentManager(), "");
            }
            giftDialog.setListener(this::setGiftPrize);
        }
    }

    /**
     * Target of the gift dialog's listener. It forwards to applyGiftPrize, which also handles
     * presenter data arriving through showGift.
     */
    final void setGiftPrize(int giftId, String name, String pic, int giftType) {
        applyGiftPrize(giftId, name, pic, giftType);
    }

    /**
     * Stores the gift id used by the next submit and by the gift dialog, then shows the gift's
     * name and icon. It also marks a gift as chosen, which only the custom-mode check requires.
     */
    private void applyGiftPrize(int giftId, String name, String pic, int giftType) {
        if (!PatchProxy.proxy(new Object[]{giftId, name, pic, giftType}, this, patchRedirect, false, 3525, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.giftId = giftId;
            giftText.setText(name);
            ImageLoaders.loadUrl(pic, giftImage);
            giftValid = true;
            updateSubmitButton();
        }
    }

    /**
     * Called through LotteryView after the start request succeeds. It shows the verify dialog in
     * type 2 when that dialog is not already showing, and posts the refresh event every time.
     */
    @Override
    public void onLotterySuccess() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3526, new Class[0], Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_verify_type", 2);
            if (verifyDialog == null) {
                verifyDialog = new VerLotteryVerifyDialog();
            }
            if (verifyDialog.getDialog() == null) {
                verifyDialog.setArguments(bundle);
                verifyDialog.show(getActivity().getSupportFragmentManager(), "");
            }

            // Posted on the default EventBus, so any subscriber to LotteryRefreshEvent can reload
            // lottery state.
            EventBus.getDefault().post(new LotteryRefreshEvent());
        }
    }

    @Override
    public void showGift(GiftConfig giftConfig) {
        if (!PatchProxy.proxy(new Object[]{giftConfig}, this, patchRedirect, false, 3527, new Class[]{GiftConfig.class}, Void.TYPE).isSupported) {
            // Maps GiftConfig fields onto applyGiftPrize, with attrId as the gift id and icon as
            // the image URL.
            applyGiftPrize(giftConfig.attrId, giftConfig.name, giftConfig.icon, giftConfig.type);
        }
    }

    /**
     * Routes each change to the check method for that edit's id, then always recomputes the button
     * so its state follows every keystroke.
     */
    @Override
    public void onEditChanged(LotteryEditText editText, Editable s) {
        if (!PatchProxy.proxy(new Object[]{editText, s}, this, patchRedirect, false, 3528, new Class[]{LotteryEditText.class, Editable.class}, Void.TYPE).isSupported) {
            int vId = editText.getId();

            if (vId == R.id.verlottery_diamond_prize_name_edit) {
                checkDiamondPrize(s);
                updateSubmitButton();
            } else {
                if (vId == R.id.verlottery_diamond_prize_num_edit) {
                    checkDiamondNum(s);
                    updateSubmitButton();
                } else if (vId == R.id.verlottery_custom_prize_name_edit) {
                    checkCustomName(s);
                    updateSubmitButton();
                } else if (vId == R.id.verlottery_custom_prize_num_edit) {
                    checkCustomNum(s);
                    updateSubmitButton();
                } else {
                    if (vId == R.id.verlottery_gift_num_edit) {
                        checkGiftNum(s);
                        updateSubmitButton();
                    } else {
                        updateSubmitButton();
                    }
                }
            }
        }
    }

    /**
     * Parses the gift count. Above 99999 it fails with a visible hint, and 0 fails without a hint.
     * Example: "100000" is rejected and "50" sets giftNum to 50.
     */
    private void checkGiftNum(Editable s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 3529, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            try {
                int num = Integer.parseInt(s.toString());
                if (num > MAX_GIFT_NUM) {
                    giftNumValid = false;
                    giftNumHelp.setVisibility(View.VISIBLE);
                    giftNumHelp.setText("需小于99999");
                } else {
                    giftNum = num;
                    giftNumValid = num != 0;
                    giftNumHelp.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // A parse failure, as on empty text, only clears the flag. giftNum and the hint
                // keep their last state.
                giftNumValid = false;
            }


        }
    }

    /**
     * Checks the custom winner count against a limit of 999. Any count in range, including 0,
     * overwrites partitionNum, which the custom-mode submit sends. Example: "1000" is rejected,
     * while "0" is stored but flagged invalid.
     */
    private void checkCustomNum(Editable s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 3530, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            try {
                int num = Integer.parseInt(s.toString());
                if (num > MAX_CUSTOM_NUM) {
                    customNumValid = false;
                    customNumHelp.setVisibility(View.VISIBLE);
                    customNumHelp.setText(R.string.lottery_999_limit);
                } else {
                    customNumValid = num != 0;
                    partitionNum = num;
                    customNumHelp.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                customNumValid = false;
            }

        }
    }

    /**
     * Trims the name before checking it. A name that is too long by StringUtils.getTextLength
     * shows the limit hint. An empty name fails and returns early, leaving the hint as it was.
     * Otherwise the trimmed name becomes customPrizeName.
     */
    private void checkCustomName(Editable s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 3531, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            try {
                String name = s.toString().trim();
                if (StringUtils.getTextLength(name) > MAX_CUSTOM_NAME_LENGTH) {
                    customNameValid = false;
                    customNameHelp.setVisibility(View.VISIBLE);
                    customNameHelp.setText(R.string.lottery_text_limit);
                } else {
                    if (name.length() == 0) {
                        customNameValid = false;
                        return;
                    }
                    customPrizeName = name;
                    customNameValid = true;
                    customNameHelp.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                customNameValid = false;
            }
        }
    }

    private void checkDiamondNum(Editable s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 3532, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            try {
                // winnerCount is stored before it is checked, so even an invalid count is kept and
                // later rechecked by checkDiamondPrize. It is compared with diamondTotal, which
                // holds the last accepted total and is 0 until one is accepted. A failed parse
                // resets winnerCount to 0.
                winnerCount = Integer.parseInt(s.toString());
                // Example: with diamondTotal at 100, "120" fails with the upper-limit hint, "0"
                // fails with its own hint, and "10" passes.
                if (winnerCount > diamondTotal) {
                    diamondNumValid = false;
                    diamondNumHelp.setVisibility(View.VISIBLE);
                    diamondNumHelp.setText("需小于奖品数量");
                } else {
                    diamondNumValid = true;
                    if (winnerCount == 0) {
                        diamondNumHelp.setVisibility(View.VISIBLE);
                        diamondNumHelp.setText("中奖人数不能为0");
                        diamondNumValid = false;
                    } else {
                        diamondNumHelp.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                diamondNumValid = false;
                winnerCount = 0;
            }

        }
    }

    /**
     * Validates the diamond total in one of two branches, chosen by the cached balance. It also
     * rechecks the winner count against the new total, because that flag depends on both fields.
     */
    private void checkDiamondPrize(Editable s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 3533, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            try {
                int total = Integer.parseInt(s.toString());
                // Balance of at least 50000: the total is capped at 50000 rather than at the
                // balance, and the help line is hidden once a total is accepted.
                if (UserInfoCache.getDiamondAmount() >= MAX_DIAMOND_PRIZE) {
                    if (total > MAX_DIAMOND_PRIZE) {
                        diamondNameHelp.setVisibility(View.VISIBLE);
                        diamondNameHelp.setText("需小于50000");
                        diamondNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                        diamondValid = false;
                        return;
                    }

                    // Example: with winnerCount at 10, a total of 8 marks the winners invalid, and
                    // raising the total to 12 makes them valid again without touching that field.
                    // With no winners entered, winnerCount is 0 and the flag stays false.
                    if (total >= winnerCount) {
                        diamondNumValid = (winnerCount > 0);
                        diamondNumHelp.setVisibility(View.GONE);
                    } else {
                        diamondNumValid = false;
                        diamondNumHelp.setVisibility(View.VISIBLE);
                        diamondNumHelp.setText("需小于奖品数量");
                    }

                    // diamondTotal and partitionNum change only when a total is accepted. A
                    // rejected total leaves the previous accepted one in place for
                    // checkDiamondNum.
                    diamondValid = true;
                    diamondTotal = total;
                    partitionNum = diamondTotal;
                    diamondNameHelp.setVisibility(View.GONE);
                    return;
                }

                // Lower-balance branch: a total of zero is rejected before the balance line is
                // shown.
                if (total == 0) {
                    diamondValid = false;
                    return;
                }

                diamondNameHelp.setVisibility(View.VISIBLE);
                // Example: with a balance of 3000, a total of 5000 fails and shows the balance in
                // red, while 2000 passes and the line turns black.
                if (total > UserInfoCache.getDiamondAmount()) {
                    diamondNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
                    diamondNameHelp.setTextColor(getResources().getColor(R.color.lottery_red_text));
                    diamondValid = false;
                    return;
                }

                if (total >= winnerCount) {
                    diamondNumValid = (winnerCount > 0);
                    diamondNumHelp.setVisibility(View.GONE);
                } else {
                    diamondNumValid = false;
                    diamondNumHelp.setVisibility(View.VISIBLE);
                    diamondNumHelp.setText("需小于奖品数量");
                }

                diamondTotal = total;
                partitionNum = diamondTotal;
                diamondValid = true;
                diamondNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
                diamondNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
            } catch (Exception ex) {
                // A parse failure, on empty or non-numeric text, marks the total invalid and
                // resets the hint. diamondTotal and the winner-count flag keep their values.
                diamondValid = false;
                updateBalanceHint();
            }

        }
    }

    /**
     * Sets the diamond field's hint from the balance. Above 50000 the balance line is hidden.
     * Otherwise the current balance is shown in black, and the hint asks for less than the
     * balance.
     */
    private void updateBalanceHint() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3534, new Class[0], Void.TYPE).isSupported) {
            if (UserInfoCache.getDiamondAmount() > MAX_DIAMOND_PRIZE) {
                diamondNameHelp.setVisibility(View.GONE);
                diamondNameEdit.setHint("请设置牛币数量");
            } else {
                diamondNameHelp.setVisibility(View.VISIBLE);
                diamondNameHelp.setText("当前余额：" + UserInfoCache.getDiamondAmount());
                diamondNameHelp.setTextColor(getResources().getColor(R.color.lottery_black_text));
                diamondNameEdit.setHint("需小于当前余额");
            }
        }
    }

    /**
     * Switches the visible layout and the tab styling. Switching to custom reruns checkCustomNum
     * because diamond edits may have overwritten partitionNum. Switching to diamond needs no
     * rerun, since that path sends diamondTotal.
     */
    private void switchPrizeMode(boolean toDiamond) {
        if (!PatchProxy.proxy(new Object[]{toDiamond ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 3535, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            diamondMode = toDiamond;
            giftType = diamondMode ? 1 : 2;
            if (!toDiamond) {
                checkCustomNum(customNumEdit.getText());
            }
            diamondLayout.setVisibility(toDiamond ? View.VISIBLE : View.GONE);
            customLayout.setVisibility(toDiamond ? View.GONE : View.VISIBLE);
            diamondTab.setBackgroundResource(toDiamond ? R.drawable.biz_lottery_shape_ver_config_bg : R.drawable.biz_lottery_shape_ver_config_bg_normal);
            customTab.setBackgroundResource(toDiamond ? R.drawable.biz_lottery_shape_ver_config_bg_normal : R.drawable.biz_lottery_shape_ver_config_bg);
            diamondTab.setTextColor(toDiamond ? ContextCompat.getColor(getContext(), R.color.lottery_red_text) : ContextCompat.getColor(getContext(), R.color.lottery_gray_text));
            customTab.setTextColor(toDiamond ? ContextCompat.getColor(getContext(), R.color.lottery_gray_text) : ContextCompat.getColor(getContext(), R.color.lottery_red_text));
            updateSubmitButton();
        }
    }

    // Enables the submit button only when every field of the current prize mode is valid
    private void updateSubmitButton() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3536, new Class[0], Void.TYPE).isSupported) {
            // The button label depends on the mode, and only diamond mode shows the total in the
            // help line below it.
            submitButton.setText(diamondMode ? "去支付" : "提交");
            boolean prizeValid;
            if (diamondMode) {
                // Diamond mode needs a valid total, winner count and gift count, but not
                // giftValid. The custom branch below also requires a chosen gift.
                prizeValid = diamondValid && diamondNumValid && giftNumValid;
                if (prizeValid) {
                    submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg);
                    submitButton.setTextColor(Color.WHITE);
                    // setClickable decides whether taps reach onClick at all, which is what keeps
                    // submitLottery from running on an incomplete form.
                    submitButton.setClickable(true);
                    submitHelp.setText("共" + diamondTotal + "牛币");
                } else {
                    submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg_normal);
                    submitButton.setTextColor(Color.parseColor("#999999"));
                    submitButton.setClickable(false);
                    submitHelp.setText("请完善抽奖信息");
                }
            } else {
                prizeValid = customNameValid && customNumValid && giftNumValid && giftValid;
                if (prizeValid) {
                    submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg);
                    submitButton.setTextColor(Color.WHITE);
                    submitButton.setClickable(true);
                    submitHelp.setText("");
                } else {
                    submitButton.setBackgroundResource(R.drawable.biz_lottery_shape_ver_paybtn_bg_normal);
                    submitButton.setTextColor(Color.parseColor("#999999"));
                    submitButton.setClickable(false);
                    submitHelp.setText("请完善抽奖信息");
                }
            }
        }
    }

    // Input filter body: swallows a typed single space
    static final CharSequence spaceFilter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Drops only a source equal to a single space, so text that has a space among other
        // characters, such as a paste, is kept.
        if (source.equals(" ")) {
            return "";
        }
        // Returning null tells the InputFilter framework to keep the source unchanged.
        return null;
    }
}
