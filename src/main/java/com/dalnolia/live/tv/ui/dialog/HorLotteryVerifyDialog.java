/*
 * Shows a right-hand side panel with the review state of a lottery and its prize and entry
 * settings, and lets the host start the lottery, cancel it or send it back for editing.
 * onCreateView reads the arguments, registers on EventBus, and then either binds a passed model or
 * fetches one for the current user. refreshViews fills the status, prize and condition sections
 * from that single model field. The buttons call LotteryApi and dismiss on the main thread,
 * setting started or cancelled on success, and onDismiss reports those flags on the bus.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.cydezo.lib.util.DimenUtil;

import la.ixlevel.live.cache.UserCache;
import com.cydezo.biz.lottery.LotteryApi;
import tv.fennevel.api.impl.ApiFactory;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.CloseDialogEvent;
import com.cydezo.biz.core.event.LotteryDialogDismissEvent;
import la.ixlevel.live.utils.event.LotteryDismissEvent;
import la.ixlevel.live.utils.event.LotteryModelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 审核状态弹窗
 */

public class HorLotteryVerifyDialog extends AppCompatDialogFragment {


    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which clears the view
     * fields below.
     */
    Unbinder unbinder;
    @BindView(R.id.dialog_lottery_verify_topbar)
    TopBar mTopbar;
    @BindView(R.id.dialog_lottery_verify_img)
    ImageView mVerifyImg;
    @BindView(R.id.dialog_lottery_verify_tip)
    TextView mTip;
    @BindView(R.id.dialog_lottery_verify_tip_text)
    TextView mTipText;
    @BindView(R.id.dialog_lottery_verify_error_text)
    TextView mErrorText;
    @BindView(R.id.dialog_lottery_verify_condition_layout1_text1)
    TextView mConditionLayout1Text1;
    @BindView(R.id.dialog_lottery_verify_condition_layout1_text2)
    TextView mConditionLayout1Text2;    //配置内容
    @BindView(R.id.dialog_lottery_verify_condition_layout2_text1)
    TextView mConditionLayout2Text1;
    @BindView(R.id.dialog_lottery_verify_condition_layout2_text2)
    TextView mConditionLayout2Text2;
    @BindView(R.id.dialog_lottery_verify_condition_layout4_text1)
    TextView mConditionLayout4Text1;    //自动开启
    @BindView(R.id.dialog_lottery_verify_condition_layout4_text2)
    TextView mConditionLayout4Text2;    //开启或关闭
    @BindView(R.id.dialog_lottery_verify_condition_layout4)
    LinearLayout mConditionLayout4;
    @BindView(R.id.dialog_lottery_verify_condition_layout3_text1)
    TextView mConditionLayout3Text1;
    @BindView(R.id.dialog_lottery_verify_condition_layout3_text2)
    TextView mConditionLayout3Text2;
    @BindView(R.id.dialog_lottery_verify_condition_layout)
    LinearLayout mConditionLayout;
    @BindView(R.id.dialog_lottery_verify_lottery_layout1_text1)
    TextView mLotteryLayout1Text1;
    @BindView(R.id.dialog_lottery_verify_lottery_layout1_text2)
    TextView mLotteryLayout1Text2;
    @BindView(R.id.dialog_lottery_verify_lottery_layout2_text1)
    TextView mLotteryLayout2Text1;
    @BindView(R.id.dialog_lottery_verify_lottery_layout2_text2)
    TextView mLotteryLayout2Text2;
    @BindView(R.id.dialog_lottery_verify_lottery_layout3_text1)
    TextView mLotteryLayout3Text1;
    @BindView(R.id.dialog_lottery_verify_lottery_layout3_text2)
    TextView mLotteryLayout3Text2;
    @BindView(R.id.dialog_lottery_verify_lottery_layout3)
    LinearLayout mLotteryLayout3;
    @BindView(R.id.dialog_lottery_verify_lottery_layout)
    LinearLayout mLotteryLayout;
    @BindView(R.id.dialog_lottery_verify_cancel)
    TextView mVerifyCancel;
    @BindView(R.id.dialog_lottery_verify_sure)
    TextView mVerifySure;
    @BindView(R.id.dialog_lottery_verify_bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * Lottery being shown; null until the arguments, the audit request or a LotteryModelEvent
     * supply one. The bind methods read it without a null check, so refreshViews is only called
     * after it is set.
     */
    private LotteryVerifyModel model;
    /**
     * Set by a successful cancel, by CloseDialogEvent, or by the close button or back key when a
     * real lottery is shown; together with started it decides the flag onDismiss posts.
     */
    private boolean cancelled = false;
    /**
     * Set only after startLottery succeeds.
     */
    private boolean started = false;
    /**
     * Confirmation dialog created on the first cancel click and reused for later clicks.
     */
    private LotteryTipsDialog tipsDialog;
    private HorLotteryDialog lotteryDialog; //返回修改时重新打开的抽奖设置弹窗
    /**
     * Comes from the arguments, default 1; only the value 3 makes a successful edit request reopen
     * the settings dialog.
     */
    private int lotteryVerifyType = 1;
    /**
     * Read from the arguments and only passed on to the reopened settings dialog.
     */
    private int roomId = 0;
    /**
     * Read from the arguments and only passed on to the reopened settings dialog.
     */
    private boolean showDiamondOrCustom;

    @Override
    public void onStart() {
        super.onStart();
        // Tapping outside goes through the normal dismiss path, so onDismiss still posts its
        // events.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.BottomToTopAnim);

        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 leaves the content behind the panel undimmed.
        params.dimAmount = 0.0f;
        // 375dp is converted to pixels for the device; with full height and right gravity the
        // dialog sits as a panel on the right edge.
        params.width = DimenUtil.dp2px(375.0f);
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        params.gravity = Gravity.RIGHT;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lottery_horify, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach the dialog only while
        // its views exist.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Missing keys fall back to type 1, room 0, no model and false.
        lotteryVerifyType = bundle.getInt("lottery_verify_type", 1);
        roomId = bundle.getInt("room_id", 0);
        model = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
        showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");

        // The flags are reset on each view creation, so a reused fragment instance does not report
        // an earlier outcome in onDismiss.
        cancelled = false;
        started = false;
        initTopBar();
        // With no model in the arguments, the current user's lottery is fetched. A lotId of 0
        // means there is none and the sections stay unfilled. A failed request shows a toast.
        if (model != null) {
            refreshViews();
        } else {
            ApiFactory.obtainApi(LotteryApi.class).checkAudit(UserCache.getUid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // If assertSuccessful throws, RxJava passes the exception to the error
                        // lambda, so a failed response also ends in the toast.
                        response.assertSuccessful();
                        if (response.getData().getLotId() != 0) {
                            model = response.getData();
                            refreshViews();
                        }
                    }, throwable -> {
                        ToastUtils.show("获取审核信息失败");
                    });
        }
        return view;
    }

    /**
     * Replaces the shown model with the one on the event and rebinds all sections; it is delivered
     * on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LotteryModelEvent event) {
        model = event.model;
        refreshViews();
    }

    /**
     * Marks the dialog as cancelled before dismissing, so onDismiss posts true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDialogEvent event) {
        cancelled = true;
        dismiss();
    }

    /**
     * Status first, then the prize and condition sections; those two sections are made visible
     * only here, so before a model is bound they keep the visibility set in the layout.
     */
    private void refreshViews() {
        bindAuditStatus();
        bindLotteryLayout();
        bindConditionLayout();

        mConditionLayout.setVisibility(View.VISIBLE);
        mLotteryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills up to four condition rows whose meaning depends on lotType. The same row views hold
     * different fields for each type, so row 2 is the colour setting for type 1 but the scope and
     * duration for type 2.
     */
    private void bindConditionLayout() {
        //观众范围：1=在线观众，2=关注主播，3=粉丝勋章
        String range = "";
        // Any scope other than 1 to 3 leaves range empty, so the condition text starts with a bare
        // space before the minutes.
        if (model.getScope() == 1) {
            range = "在线观众";
        } else if (model.getScope() == 2) {
            range = "关注主播";
        } else if (model.getScope() == 3) {
            range = "粉丝勋章";
        }
        //抽奖类型 1=弹幕口令 2=礼物口令 3=爆灯礼物
        switch (model.getLotType()) {
            case 1:
                mConditionLayout1Text1.setText("弹幕配置");
                mConditionLayout1Text2.setText(model.getWord());

                mConditionLayout2Text1.setText("彩色弹幕");
                //1开启彩色弹幕，其它为关闭
                mConditionLayout2Text2.setText(model.getCommentType() == 1 ? "开启" : "关闭");

                mConditionLayout3Text1.setText("条件设置");
                // Integer division drops leftover seconds: a duration of 150 gives 150 / 60 = 2,
                // shown as 2分钟.
                mConditionLayout3Text2.setText(range + " " + model.getDuration() / 60 + "分钟");  //duration持续时间。单位：秒

                mConditionLayout4.setVisibility(View.VISIBLE);
                mConditionLayout4Text1.setText("审核完成后自动开启抽奖");
                mConditionLayout4Text2.setText(model.getAutoStart() == 0 ? "关闭" : "开启");
                break;
            case 2:
                mConditionLayout1Text1.setText("礼物口令");
                mConditionLayout1Text2.setText(model.getPartGiftName() + "*" + model.getPartGiftMinNum());

                mConditionLayout2Text1.setText("条件设置");
                mConditionLayout2Text2.setText(range + " " + model.getDuration() / 60 + "分钟");

                mConditionLayout3Text1.setText("审核完成后自动开启抽奖");
                mConditionLayout3Text2.setText(model.getAutoStart() == 0 ? "关闭" : "开启");
                // Type 2 uses row 3 for auto-start, so row 4 is hidden; types 1 and 3 show it
                // again, which matters when the model is rebound with another type.
                mConditionLayout4.setVisibility(View.GONE);
                break;
            case 3:
                mConditionLayout1Text1.setText("爆灯礼物");
                mConditionLayout1Text2.setText(model.getPartGiftName());

                mConditionLayout2Text1.setText("爆灯数量");
                // Adding an empty string turns the number into text; an int passed straight to
                // setText would be read as a string resource id.
                mConditionLayout2Text2.setText(model.getChargeLimit() + "");

                mConditionLayout3Text1.setText("条件设置");
                // Type 3 shows the scope alone, with no duration.
                mConditionLayout3Text2.setText(range);

                mConditionLayout4.setVisibility(View.VISIBLE);
                mConditionLayout4Text1.setText("审核完成后自动开启抽奖");
                mConditionLayout4Text2.setText(model.getAutoStart() == 0 ? "关闭" : "开启");
                break;
            // Unknown types leave every row with whatever text it held before.
            default:
                break;
        }
    }

    /**
     * Gift type 1 shows three prize rows, including the number of winners; any other type shows
     * the custom prize name and hides row 3.
     */
    private void bindLotteryLayout() {
        //Gift_type 1=牛币，其它=自定义奖品
        if (model.getGiftType() == 1) {
            mLotteryLayout1Text1.setText("奖品配置");
            mLotteryLayout1Text2.setText("牛币");
            mLotteryLayout2Text1.setText("奖品数量");
            mLotteryLayout2Text2.setText(model.getGiftTotalNum() + "");
            mLotteryLayout3.setVisibility(View.VISIBLE);
            mLotteryLayout3Text1.setText("中奖人数");
            mLotteryLayout3Text2.setText(model.getPartitionNum() + "");
        } else {
            mLotteryLayout1Text1.setText("奖品配置");
            mLotteryLayout1Text2.setText(model.getCustomPrizeName());
            mLotteryLayout2Text1.setText("奖品数量");
            mLotteryLayout2Text2.setText(model.getGiftTotalNum() + "");
            mLotteryLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the image, status text and buttons for audit -1 (not passed), 0 (in review) and 1
     * (passed); any other value changes nothing.
     */
    private void bindAuditStatus() {
        switch (model.getAudit()) {
            case -1:
                mVerifyImg.setImageResource(R.mipmap.img_audit_fail);

                mTip.setText("审核未通过");
                // Only gift type 1 gets the refund note; other types clear the text while the view
                // stays visible.
                mTipText.setText(model.getGiftType() == 1 ? "(牛币已返还)" : "");
                mTipText.setVisibility(View.VISIBLE);
                mErrorText.setVisibility(View.VISIBLE);

                mVerifySure.setText("返回修改");
                mBottomLayout.setVisibility(View.VISIBLE);
                mErrorText.setText(model.getAuditReason());
                break;
            case 0:
                mVerifyImg.setImageResource(R.mipmap.img_audit_inprogress);

                mTip.setText("审核中");
                mTipText.setText("(约3分钟)");

                mTipText.setVisibility(View.VISIBLE);
                mErrorText.setVisibility(View.GONE);

                // While the lottery is in review, the bottom buttons are hidden, so neither cancel
                // nor sure can be pressed.
                mBottomLayout.setVisibility(View.GONE);
                break;
            case 1:
                mVerifyImg.setImageResource(R.mipmap.img_audit_pass);

                mTip.setText("恭喜你，审核已通过!");

                mTipText.setVisibility(View.GONE);
                mErrorText.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                // onViewClicked picks the sure button's action again from model.getAudit(), not
                // from this label.
                mVerifySure.setText("立即开启");
                break;
            default:
                break;
        }
    }

    private void initTopBar() {
        mTopbar.init();
        mTopbar.setCloseImgVisiblity(View.VISIBLE);
        mTopbar.setCloseClickListener(v -> {
            // The close button and the back key below count as a cancellation only when a real
            // lottery (lotId != 0) is shown.
            if (model != null && model.getLotId() != 0) {
                cancelled = true;
            }
            dismiss();
        });
        // Returning true consumes the back key, so the dialog's default cancel does not also run;
        // other keys return false and keep their default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (model != null && model.getLotId() != 0) {
                    cancelled = true;
                }
                dismiss();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind would throw, so this must run only once
        // per view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is true when the lottery was started or cancelled and false when the panel was
        // simply closed; LotteryDismissEvent follows and carries no data.
        EventBus.getDefault().post(new LotteryDialogDismissEvent(started || cancelled));
        EventBus.getDefault().post(new LotteryDismissEvent());
    }

    @OnClick({R.id.dialog_lottery_verify_cancel, R.id.dialog_lottery_verify_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_lottery_verify_cancel:
                // The confirmation dialog is created once and is shown only when it has no Dialog,
                // so repeated clicks while it is open do not stack copies.
                if (tipsDialog == null) {
                    tipsDialog = new LotteryTipsDialog();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("lottery_tips_type", 3);

                if (tipsDialog.getDialog() == null) {
                    tipsDialog.show(getActivity().getSupportFragmentManager(), "");
                    tipsDialog.setArguments(bundle);
                }

                // The listener is replaced on every click, so only the latest one is called.
                tipsDialog.setListener(new LotteryTipsDialog.Listener() {
                    @Override
                    public void onCancel() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        // Cancels by the shown lottery's id. Success sets cancelled, so onDismiss
                        // reports true. Failure closes both dialogs and shows a toast, leaving
                        // cancelled unchanged.
                        ApiFactory.obtainApi(LotteryApi.class).cancelLottery(model.getLotId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(commonResponse -> {
                                    commonResponse.assertSuccessful();
                                    cancelled = true;
                                    tipsDialog.dismiss();
                                    dismiss();
                                }, throwable -> {
                                    tipsDialog.dismiss();
                                    dismiss();
                                    ToastUtils.show("取消抽奖失败");
                                });
                    }
                });

                break;
            case R.id.dialog_lottery_verify_sure:
                // The action follows the audit value: 1 starts the lottery and -1 cancels it for
                // editing; other values do nothing.
                if (model.getAudit() == 1) {
                    //开启
                    ApiFactory.obtainApi(LotteryApi.class).startLottery(model.getLotId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // Only a successful start sets started; a failure still closes the
                                // panel and shows a toast, leaving started false.
                                response.assertSuccessful();
                                started = true;
                                dismiss();
                            }, throwable -> {
                                dismiss();
                                ToastUtils.show("开启抽奖失败");
                            });
                } else if (model.getAudit() == -1) {
                    //修改
                    ApiFactory.obtainApi(LotteryApi.class).cancelLottery(model.getLotId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // Editing first cancels the lottery that did not pass; after
                                // success, type 3 reopens the settings dialog filled with this
                                // model, the room id and the flag.
                                response.assertSuccessful();
                                if (lotteryVerifyType == 3) {   //重新打开抽奖设置弹窗
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putInt("room_id", roomId);
                                    bundle1.putSerializable("lottery_verify_model", model);
                                    bundle1.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);

                                    if (lotteryDialog == null) {
                                        lotteryDialog = new HorLotteryDialog();
                                    }
                                    // The settings dialog is shown only if it has no Dialog yet,
                                    // so a second success does not open a duplicate.
                                    if (lotteryDialog.getDialog() == null) {
                                        lotteryDialog.setArguments(bundle1);
                                        lotteryDialog.show(getActivity().getSupportFragmentManager(), "");
                                    }
                                }
                                dismiss();
                            }, throwable -> {
                                // On failure the panel stays open with only a toast, unlike the
                                // start path, which dismisses.
                                ToastUtils.show("取消抽奖失败");
                            });
                }
                break;
        }
    }
}
