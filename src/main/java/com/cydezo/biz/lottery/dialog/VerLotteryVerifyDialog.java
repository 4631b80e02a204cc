/*
 * Shows the review result of a submitted lottery in a full-screen dialog and lets the host start
 * it, cancel it, or go back to edit it. The model comes from the "lottery_verify_model" argument
 * or, when that is absent, from a checkAudit request for the current user. Later VerifyModelEvent
 * posts replace it, and updateViews rebinds the audit, prize and condition sections from it. The
 * fragment is on the default EventBus from onCreateView until onDestroyView, where a CloseEvent
 * also closes it. The close, cancel and start paths set closeRequested or lotteryOpened, and
 * onDismiss reports them in a LotteryVerifyClosedEvent followed by a LotteryRefreshEvent.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.cydezo.biz.core.event.CloseEvent;
import com.cydezo.biz.core.event.LotteryRefreshEvent;
import com.cydezo.biz.core.event.LotteryVerifyClosedEvent;
import com.cydezo.biz.core.event.VerifyModelEvent;
import com.cydezo.biz.live.R;
import com.cydezo.biz.lottery.LotteryApi;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.topbar.TopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.callback.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * Views are looked up by id in initViews, and the click handler picks its action from the current
 * model's audit state.
 */
public class VerLotteryVerifyDialog extends AppCompatDialogFragment implements View.OnClickListener {

    TopBar topBar;
    ImageView resultImage;
    TextView resultTipText;
    TextView resultTipSubText;
    TextView errorText;
    TextView conditionText1;
    TextView conditionValue1;
    TextView conditionText2;
    TextView conditionValue2;
    TextView conditionText4;
    TextView conditionValue4;
    LinearLayout conditionLayout4;
    TextView conditionText3;
    TextView conditionValue3;
    LinearLayout conditionLayout;
    TextView prizeText1;
    TextView prizeValue1;
    TextView prizeText2;
    TextView prizeValue2;
    TextView prizeText3;
    TextView prizeValue3;
    LinearLayout prizeLayout3;
    LinearLayout prizeLayout;
    TextView cancelButton;
    TextView sureButton;
    LinearLayout bottomLayout;
    Unbinder unbinder;

    /**
     * Created on the first cancel tap and reused on later taps.
     */
    private LotteryTipsDialog lotteryTipsDialog;
    private LotteryVerifyModel lotteryVerifyModel;

    /**
     * True once the close should count as settled: a CloseEvent, a successful cancel, or the close
     * button or back key while a model with a non-zero lot id is bound.
     */
    private boolean closeRequested = false;
    /**
     * Set only when the start request succeeds, just before the dialog dismisses itself.
     */
    private boolean lotteryOpened = false;   // 立即开启抽奖
    /**
     * Read from the arguments with a default of 1. Only the value 3 is tested, on the
     * return-to-edit success path, to reopen VerLotteryDialog.
     */
    private int verifyType = 1;
    /**
     * Forwarded unchanged to VerLotteryDialog when it is reopened.
     */
    private int roomId = 0;
    /**
     * Created lazily in the return-to-edit success path and reused, so a second success does not
     * stack a new instance.
     */
    private VerLotteryDialog lotteryDialog;
    /**
     * Passed straight through to VerLotteryDialog's arguments; nothing here reads it.
     */
    private boolean showDiamondOrCustom;

    @Override
    public void onStart() {
        super.onStart();
        // Tapping outside dismisses the dialog, and onDismiss still posts both events on that
        // path.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero leaves the content behind undarkened; the white background covers
        // the whole window anyway.
        params.dimAmount = 0.0f;
        // Full width and height with bottom gravity, so the bottom-to-top window animation slides
        // the whole sheet up from the screen edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_lottery_dialog_verify, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration must be balanced by the unregister in onDestroyView. Registering the same
        // subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);

        // Arguments are required here, because the reads below dereference the bundle without a
        // null check.
        Bundle bundle = getArguments();
        verifyType = bundle.getInt("lottery_verify_type", 1);
        roomId = bundle.getInt("room_id", 0);
        lotteryVerifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
        showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        // Both flags are reset so that a view recreated on the same instance does not carry over a
        // start or close result.
        closeRequested = false;
        lotteryOpened = false;
        initViews(view);
        // With a passed-in model the sections bind at once and no request is made.
        if (lotteryVerifyModel != null) { // 里面已经传递过来数据，直接使用这个数据
            updateViews();
        } else {    // 内部还没有获取数据，需要重新请求获取
            // Fallback path: the pending lottery is fetched for the current user id and handled on
            // the main thread, because it touches views.
            ApiFactory.obtainApi(LotteryApi.class).checkAudit(UserInfoCache.getUserId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(getActivity())) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                            // A lot id of 0 means there is no lottery to show. The model stays
                            // null and updateViews is not called, so the sections are never made
                            // visible.
                            if (response.data.getLotId() != 0) {
                                lotteryVerifyModel = response.data;
                                updateViews();
                            }
                        }
                    });
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerifyModelEvent event) {
        this.lotteryVerifyModel = event.model;
        updateViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        // Marked as settled whatever model is bound, so the closed event reports true.
        closeRequested = true;
        dismiss();
    }

    /**
     * 初始化当前view所有数据以及控件
     */
    private void updateViews() {
        // The audit state is bound first. The two sections are made visible only after their rows
        // are filled, so they never show stale or placeholder text.
        bindAuditState();
        bindPrizeInfo();
        bindConditionInfo();
        conditionLayout.setVisibility(View.VISIBLE);
        prizeLayout.setVisibility(View.VISIBLE);
    }

    private void bindConditionInfo() {
        // Scope 1, 2 and 3 map to the three audience labels. Any other value leaves an empty
        // string, so the shown text then begins with a space.
        String audienceScopeStr = "";
        if (lotteryVerifyModel.getScope() == 1) {
            audienceScopeStr = "在线观众";
        } else if (lotteryVerifyModel.getScope() == 2) {
            audienceScopeStr = "关注主播";
        } else if (lotteryVerifyModel.getScope() == 3) {
            audienceScopeStr = "粉丝勋章";
        }
        // Lot type 1 is barrage, 2 is gift and 3 is light-up. Any other value leaves the condition
        // rows with their previous text.
        switch (lotteryVerifyModel.getLotType()) {
            case 1: // 弹幕
                conditionText1.setText("弹幕配置");
                conditionValue1.setText(lotteryVerifyModel.getWord());
                conditionText2.setText("彩色弹幕");
                conditionValue2.setText(lotteryVerifyModel.getCommentType() == 1 ? "开启" : "关闭");
                conditionText3.setText("条件设置");
                // Duration is in seconds and integer-divided, so 150 shows as 2 minutes and the
                // 30-second remainder is dropped.
                conditionValue3.setText(audienceScopeStr + " " + lotteryVerifyModel.getDuration() / 60 + "分钟");
                conditionLayout4.setVisibility(View.VISIBLE);
                conditionText4.setText("审核完成后自动开启抽奖");
                // Only 0 reads as off; any other auto-start value reads as on.
                conditionValue4.setText(lotteryVerifyModel.getAutoStart() == 0 ? "关闭" : "开启");
                break;
            case 2:  // 礼物
                conditionText1.setText("礼物口令");
                // The gift name and minimum count are joined with an asterisk, so a gift named X
                // with minimum 5 shows "X*5".
                conditionValue1.setText(lotteryVerifyModel.getPartGiftName() + "*" + lotteryVerifyModel.getPartGiftMinNum());
                conditionText2.setText("条件设置");
                conditionValue2.setText(audienceScopeStr + " " + lotteryVerifyModel.getDuration() / 60 + "分钟");
                conditionText3.setText("审核完成后自动开启抽奖");
                conditionValue3.setText(lotteryVerifyModel.getAutoStart() == 0 ? "关闭" : "开启");
                // The gift type needs only three rows, so the fourth row is hidden; types 1 and 3
                // show it again.
                conditionLayout4.setVisibility(View.GONE);
                break;
            case 3: //爆灯
                conditionText1.setText("爆灯礼物");
                conditionValue1.setText(lotteryVerifyModel.getPartGiftName());
                conditionText2.setText("爆灯数量");
                conditionValue2.setText("" + lotteryVerifyModel.getChargeLimit());
                conditionText3.setText("条件设置");
                // The light-up type shows the audience scope with no duration, unlike types 1 and
                // 2.
                conditionValue3.setText(audienceScopeStr);
                conditionLayout4.setVisibility(View.VISIBLE);
                conditionText4.setText("审核完成后自动开启抽奖");
                conditionValue4.setText(lotteryVerifyModel.getAutoStart() == 0 ? "关闭" : "开启");
                break;
        }
    }

    private void bindPrizeInfo() {
        // Gift type 1 is a coin prize and shows a third row with the winner count. Every other
        // type shows the custom prize name and hides that row.
        if (lotteryVerifyModel.getGiftType() == 1) {    // 奖品是牛币
            prizeText1.setText("奖品配置");
            prizeValue1.setText("牛币");
            prizeText2.setText("奖品数量");
            // String concatenation is used to turn the int into text for setText.
            prizeValue2.setText("" + lotteryVerifyModel.getGiftTotalNum());

            prizeLayout3.setVisibility(View.VISIBLE);
            prizeText3.setText("中奖人数");
            prizeValue3.setText("" + lotteryVerifyModel.getPartitionNum());
        } else {    // 奖品是自定义奖品
            prizeText1.setText("奖品配置");
            prizeValue1.setText(lotteryVerifyModel.getCustomPrizeName());
            prizeText2.setText("奖品数量");
            prizeValue2.setText("" + lotteryVerifyModel.getGiftTotalNum());
            prizeLayout3.setVisibility(View.GONE);
        }

    }

    private void bindAuditState() {
        // Audit 1 is passed, -1 is failed and 0 is in review. Other values leave the header as it
        // was. The button label set here matches the action onClick picks for the same audit
        // value.
        switch (lotteryVerifyModel.getAudit()) {
            case 1: // 审核通过
                resultImage.setImageResource(R.drawable.biz_lottery_img_audit_pass);
                resultTipText.setText("恭喜你，审核已通过!");
                resultTipSubText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                sureButton.setText("立即开启");
                break;
            case -1: // 审核没通过
                resultImage.setImageResource(R.drawable.biz_lottery_img_audit_fail);
                resultTipText.setText("审核未通过");
                // The refund note appears only for coin prizes; otherwise the sub-text is emptied
                // but stays visible.
                resultTipSubText.setText(lotteryVerifyModel.getGiftType() == 1 ? "(牛币已返还)" : "");
                resultTipSubText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                sureButton.setText("返回修改");
                bottomLayout.setVisibility(View.VISIBLE);
                errorText.setText(lotteryVerifyModel.getAuditReason());
                break;
            case 0:    // 审核中
                resultImage.setImageResource(R.drawable.biz_lottery_img_audit_inprogress);
                resultTipText.setText("审核中");
                resultTipSubText.setText("(约3分钟)");
                resultTipSubText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                // While in review, the buttons are hidden, so neither start nor cancel can be
                // tapped until a new model arrives by event.
                bottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void initViews(View root) {
        topBar = root.findViewById(R.id.dialog_lottery_verify_topbar);
        resultImage = root.findViewById(R.id.dialog_lottery_verify_img);
        resultTipText = root.findViewById(R.id.dialog_lottery_verify_tip);
        resultTipSubText = root.findViewById(R.id.dialog_lottery_verify_tip_text);
        errorText = root.findViewById(R.id.dialog_lottery_verify_error_text);
        conditionText1 = root.findViewById(R.id.dialog_lottery_verify_condition_layout1_text1);
        conditionValue1 = root.findViewById(R.id.dialog_lottery_verify_condition_layout1_text2);
        conditionText2 = root.findViewById(R.id.dialog_lottery_verify_condition_layout2_text1);
        conditionValue2 = root.findViewById(R.id.dialog_lottery_verify_condition_layout2_text2);
        conditionText4 = root.findViewById(R.id.dialog_lottery_verify_condition_layout4_text1);
        conditionValue4 = root.findViewById(R.id.dialog_lottery_verify_condition_layout4_text2);
        conditionLayout4 = root.findViewById(R.id.dialog_lottery_verify_condition_layout4);
        conditionText3 = root.findViewById(R.id.dialog_lottery_verify_condition_layout3_text1);
        conditionValue3 = root.findViewById(R.id.dialog_lottery_verify_condition_layout3_text2);
        conditionLayout = root.findViewById(R.id.dialog_lottery_verify_condition_layout);
        prizeText1 = root.findViewById(R.id.dialog_lottery_verify_lottery_layout1_text1);
        prizeValue1 = root.findViewById(R.id.dialog_lottery_verify_lottery_layout1_text2);
        prizeText2 = root.findViewById(R.id.dialog_lottery_verify_lottery_layout2_text1);
        prizeValue2 = root.findViewById(R.id.dialog_lottery_verify_lottery_layout2_text2);
        prizeText3 = root.findViewById(R.id.dialog_lottery_verify_lottery_layout3_text1);
        prizeValue3 = root.findViewById(R.id.dialog_lottery_verify_lottery_layout3_text2);
        prizeLayout3 = root.findViewById(R.id.dialog_lottery_verify_lottery_layout3);
        prizeLayout = root.findViewById(R.id.dialog_lottery_verify_lottery_layout);
        cancelButton = root.findViewById(R.id.dialog_lottery_verify_cancel);
        // Both buttons route to onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        sureButton = root.findViewById(R.id.dialog_lottery_verify_sure);
        sureButton.setOnClickListener(this);
        bottomLayout = root.findViewById(R.id.dialog_lottery_verify_bottom_layout);

        topBar.init();
        topBar.setCloseImgVisiblity(View.VISIBLE);
        // The top-bar close and the back key (below) share the same settle-then-dismiss logic.
        topBar.setCloseClickListener(this::onCloseClick);
        getDialog().setOnKeyListener(this::onDialogKey);
    }

    final void onCloseClick(View view) {
        // A close counts as settled only when a real lottery is bound. With no model, or a lot id
        // of 0, the closed event reports false unless the lottery was started.
        if (!(lotteryVerifyModel == null || lotteryVerifyModel.getLotId() == 0)) {
            this.closeRequested = true;
        }
        dismiss();
    }

    final boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false so the dialog handles them normally, and back is consumed after
        // marking the close, as the close button does.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (!(lotteryVerifyModel == null || lotteryVerifyModel.getLotId() == 0)) {
            closeRequested = true;
        }
        dismiss();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are released here, matching the bind done in onCreateView.
        unbinder.unbind();
        // Unregistering here, not in onDismiss, keeps events flowing for as long as the view
        // exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal. For example, a successful start gives lotteryOpened true and
        // the event carries true; closing with lot id 0 and no start carries false.
        EventBus.getDefault().post(new LotteryVerifyClosedEvent(lotteryOpened || closeRequested));
        // A refresh is posted on every dismissal, whatever the outcome.
        EventBus.getDefault().post(new LotteryRefreshEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel first asks for confirmation through a tips dialog of type 3. The cancel request
        // is sent only from its sure callback.
        if (id == R.id.dialog_lottery_verify_cancel) { // 取消
            if (lotteryTipsDialog == null) {
                lotteryTipsDialog = new LotteryTipsDialog();
            }
            Bundle bundle1 = new Bundle();
            bundle1.putInt("lottery_tips_type", 3);
            // The tips dialog is shown only if it is not already showing, so repeated taps do not
            // add it twice.
            if (lotteryTipsDialog.getDialog() == null) {
                lotteryTipsDialog.show(getActivity().getSupportFragmentManager(), "");
                lotteryTipsDialog.setArguments(bundle1);
            }
            // The listener is replaced on every tap, and the callback reads the bound model's lot
            // id when confirmed.
            lotteryTipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
                @Override
                public void onCancel() {
                    lotteryTipsDialog.dismiss();
                }

                @Override
                public void onSure() {
                    // 发送取消抽奖消息
                    ApiFactory.obtainApi(LotteryApi.class).cancelLottery(lotteryVerifyModel.getLotId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get(getActivity())) {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                    // Set before dismissing, so onDismiss reports the cancelled
                                    // lottery as settled.
                                    closeRequested = true;
                                    lotteryTipsDialog.dismiss();
                                    VerLotteryVerifyDialog.this.dismiss();
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    // On failure both dialogs close anyway, and closeRequested is
                                    // not set, so the closed event carries whatever the flags
                                    // already hold.
                                    lotteryTipsDialog.dismiss();
                                    VerLotteryVerifyDialog.this.dismiss();
                                    ToastUtils.show("取消抽奖失败");
                                }
                            });
                }
            });
        } else if (id == R.id.dialog_lottery_verify_sure) { // 立即开启与返回修改
            // The action follows the audit state. An audit of 0 matches neither branch, so a tap
            // then does nothing.
            if (lotteryVerifyModel.getAudit() == 1) { // 审核通过的情况下点击立即开启
                // 发送抽奖开启消息
                ApiFactory.obtainApi(LotteryApi.class).startLottery(lotteryVerifyModel.getLotId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get(getActivity())) {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                // Set before dismiss so that onDismiss, which runs from dismiss,
                                // already sees it.
                                lotteryOpened = true;
                                VerLotteryVerifyDialog.this.dismiss();
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // A failed start still closes the dialog, and the closed event
                                // then does not reflect a start.
                                VerLotteryVerifyDialog.this.dismiss();
                                ToastUtils.show("开启抽奖失败");
                            }
                        });
            } else if (lotteryVerifyModel.getAudit() == -1) { // 审核失败的情况下点击返回修改
                // 发送取消抽奖的请求
                ApiFactory.obtainApi(LotteryApi.class).cancelLottery(lotteryVerifyModel.getLotId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get(getActivity())) {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                // Only verify type 3 reopens the editing dialog, with the same
                                // room id, model and display flag, so the rejected lottery can be
                                // changed and resubmitted.
                                if (verifyType == 3) {  // 类型为3时重新打开抽奖dialog
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putInt("room_id", roomId);
                                    bundle2.putSerializable("lottery_verify_model", lotteryVerifyModel);
                                    bundle2.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
                                    if (lotteryDialog == null) {
                                        lotteryDialog = new VerLotteryDialog();
                                    }
                                    // The editing dialog is shown only when it is not already
                                    // showing, so a repeated success does not add it twice.
                                    if (lotteryDialog.getDialog() == null) {
                                        lotteryDialog.setArguments(bundle2);
                                        lotteryDialog.show(getActivity().getSupportFragmentManager(), "");
                                    }
                                }
                                // This dialog closes after every successful cancel, whatever the
                                // verify type. Neither flag is set on this path.
                                VerLotteryVerifyDialog.this.dismiss();
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Unlike the other failure paths, this one keeps the dialog open
                                // so the user can try return-to-edit again.
                                ToastUtils.show("取消抽奖失败");
                            }
                        });
            }
        }
    }
}
