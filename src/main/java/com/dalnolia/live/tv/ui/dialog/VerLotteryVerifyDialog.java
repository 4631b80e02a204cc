/*
 * Shows a full-screen sheet describing a lottery under audit and lets the host act on the result.
 * Arguments supply the model, room id, verify type and display flag. When no model is passed, the
 * current user's audit record is fetched and bound only if its lot id is non-zero. Binding fills
 * the audit status, then the prize rows, then the condition rows. The cancel button confirms
 * through a tips dialog before cancelling the lottery, and the sure button starts an approved
 * lottery or cancels a rejected one. Every dismissal posts a closed event saying whether the
 * lottery was started or cancelled, then a dismiss event.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.DialogInterface;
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

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.utils.event.LotteryDismissEvent;
import la.ixlevel.live.utils.event.LotteryModelEvent;
import la.ixlevel.live.utils.event.LotteryVerifyClosedEvent;
import la.ixlevel.live.utils.event.CloseDialogEvent;
import com.cydezo.biz.lottery.LotteryApi;
import com.cydezo.biz.lottery.dialog.VerLotteryDialog;
import tv.fennevel.api.impl.ApiFactory;
import la.ixlevel.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 审核过程中弹层
 */

public class VerLotteryVerifyDialog extends AppCompatDialogFragment {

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
    TextView mConditionLayout1Text2;
    @BindView(R.id.dialog_lottery_verify_condition_layout2_text1)
    TextView mConditionLayout2Text1;
    @BindView(R.id.dialog_lottery_verify_condition_layout2_text2)
    TextView mConditionLayout2Text2;
    @BindView(R.id.dialog_lottery_verify_condition_layout4_text1)
    TextView mConditionLayout4Text1;
    @BindView(R.id.dialog_lottery_verify_condition_layout4_text2)
    TextView mConditionLayout4Text2;
    /**
     * Fourth condition row: shown for lot types 1 and 3, hidden for type 2, which needs only three
     * rows.
     */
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
    /**
     * Third prize row (winner count): visible only when the gift type is 1.
     */
    @BindView(R.id.dialog_lottery_verify_lottery_layout3)
    LinearLayout mLotteryLayout3;
    @BindView(R.id.dialog_lottery_verify_lottery_layout)
    LinearLayout mLotteryLayout;
    @BindView(R.id.dialog_lottery_verify_cancel)
    TextView mVerifyCancel;
    @BindView(R.id.dialog_lottery_verify_sure)
    TextView mVerifySure;
    /**
     * Holds the cancel and sure buttons; hidden while the audit is in progress (audit 0), so
     * neither action can be clicked then.
     */
    @BindView(R.id.dialog_lottery_verify_bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * Set in onCreateView and released in onDestroyView; views are null outside that window.
     */
    Unbinder unbinder;

    /**
     * Source for every bind method, which all dereference it, so they must run only once it is
     * non-null. Set from arguments, the audit fetch or a LotteryModelEvent.
     */
    private LotteryVerifyModel verifyModel;
    /**
     * True once the user closed or cancelled a real lottery (lot id non-zero) or a
     * CloseDialogEvent arrived; reported through the closed event in onDismiss.
     */
    private boolean cancelled = false;
    /**
     * Set only after startLottery succeeds; combined with cancelled in the closed event.
     */
    private boolean started = false;
    /**
     * Only the value 3 matters: after a rejected lottery is cancelled, it makes the dialog show a
     * VerLotteryDialog.
     */
    private int lotteryVerifyType = 1;
    /**
     * Passed unchanged to VerLotteryDialog; not used otherwise.
     */
    private int roomId = 0;
    /**
     * Passed unchanged to VerLotteryDialog; not used otherwise.
     */
    private boolean showDiamondOrCustom;

    /**
     * Created lazily and kept, so repeated cancel clicks reuse one instance instead of stacking
     * dialogs.
     */
    private LotteryTipsDialog tipsDialog;
    /**
     * Created lazily and shown only when it has no live dialog, to avoid opening it twice.
     */
    private VerLotteryDialog verLotteryDialog;
    public VerLotteryVerifyDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();
        //外面的Dialog触摸时能自动关闭
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));//白色背景
        window.setWindowAnimations(R.style.BottomToTopAnim);    //动画
        WindowManager.LayoutParams attr = window.getAttributes();
        // Removes the dimming behind the window, since the sheet covers the whole screen anyway.
        attr.dimAmount = 0f;    //去除黑色透明背景
        // Width and height both match the parent, so the bottom gravity only matters for the entry
        // animation.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attr);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_lottery_verify, container, false);
        unbinder = ButterKnife.bind(this, mView);

        // Registered here and unregistered in onDestroyView, so events reach this dialog only
        // while its views are bound.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // getArguments() must be non-null; the caller has to set a Bundle before showing, or this
        // line throws.
        lotteryVerifyType = bundle.getInt("lottery_verify_type", 1);
        roomId = bundle.getInt("room_id", 0);
        verifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
        showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        // Reset on every view creation, so an earlier result does not leak into the next closed
        // event.
        cancelled = false;
        started = false;
        // Must run after ButterKnife.bind, because it uses mTopbar, and relies on the dialog
        // already existing for the key listener.
        setupListeners();

        // A model passed in is bound at once; otherwise the sections stay as the layout defines
        // them until the fetch returns.
        if (verifyModel != null) {
            bindVerifyData();
        } else {
            ApiFactory.obtainApi(LotteryApi.class).checkAudit(UserCache.getUid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fetchDetailResultResponse -> {
                        // If the assertion throws, RxJava sends the exception to the error
                        // callback, which shows a toast, and the views stay unbound.
                        fetchDetailResultResponse.assertSuccessful();
                        // A lot id of 0 means no lottery record, so nothing is bound and the close
                        // button and Back do not set cancelled.
                        if (fetchDetailResultResponse.getData().getLotId() != 0) {
                            verifyModel = fetchDetailResultResponse.getData();
                            bindVerifyData();
                        }
                    }, throwable -> {
                        ToastUtils.show("获取审核信息失败");
                    });
        }
        return mView;
    }

    /**
     * Replaces the model and rebinds all three sections on the main thread; the event's model must
     * be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LotteryModelEvent lotteryModelEvent) {
        verifyModel = lotteryModelEvent.model;
        bindVerifyData();
    }

    /**
     * Forces cancelled so listeners of the closed event treat this external close as a
     * cancellation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDialogEvent event) {
        cancelled = true;
        dismiss();
    }

    /**
     * Status, prize and condition rows are bound first, then both sections are made visible, so
     * they never appear half filled.
     */
    private void bindVerifyData() {
        bindAuditStatus();
        bindLotteryViews();
        bindConditionViews();
        mConditionLayout.setVisibility(View.VISIBLE);
        mLotteryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Scope 1, 2 and 3 pick a label; any other scope leaves it empty, so the text then begins with
     * a space. Lot types 1 and 3 fill four rows and type 2 fills three. Any other type leaves the
     * rows as they were.
     */
    private void bindConditionViews() {
        String userScope = "";
        if (verifyModel.getScope() == 1) {
            userScope = "在线观众";
        } else if (verifyModel.getScope() == 2) {
            userScope = "关注主播";
        } else if (verifyModel.getScope() == 3) {
            userScope = "粉丝勋章";
        }

        switch (verifyModel.getLotType()) {
            case 1:
                mConditionLayout1Text1.setText("弹幕配置");
                mConditionLayout1Text2.setText(verifyModel.getWord());
                mConditionLayout2Text1.setText("彩色弹幕");
                mConditionLayout2Text2.setText(verifyModel.getCommentType() == 1 ? "开启" : "关闭");

                mConditionLayout3Text1.setText("条件设置");
                // Duration is divided by 60 before the minutes suffix; for example scope 1 with
                // duration 300 shows the online-audience label followed by " 5分钟".
                mConditionLayout3Text2.setText(userScope + " " + verifyModel.getDuration() / 60 + "分钟");
                mConditionLayout4.setVisibility(View.VISIBLE);
                mConditionLayout4Text1.setText("审核完成后自动开启抽奖");
                mConditionLayout4Text2.setText(verifyModel.getAutoStart() == 0 ? "关闭" : "开启");
                break;
            case 2:
                mConditionLayout1Text1.setText("礼物口令");
                mConditionLayout1Text2.setText(verifyModel.getPartGiftName() + "*" + verifyModel.getPartGiftMinNum());

                mConditionLayout2Text1.setText("条件设置");
                // Same scope-and-minutes text as type 1, but in the second row, because type 2 has
                // no coloured-comment row.
                mConditionLayout2Text2.setText(userScope + " " + verifyModel.getDuration() / 60 + "分钟");
                mConditionLayout3Text1.setText("审核完成后自动开启抽奖");
                mConditionLayout3Text2.setText(verifyModel.getAutoStart() == 0 ? "关闭" : "开启");
                mConditionLayout4.setVisibility(View.GONE);
                break;
            case 3:
                mConditionLayout1Text1.setText("爆灯礼物");
                mConditionLayout1Text2.setText(verifyModel.getPartGiftName());

                mConditionLayout2Text1.setText("爆灯数量");
                // Concatenating with "" turns the numeric charge limit into text for setText.
                mConditionLayout2Text2.setText("" + verifyModel.getChargeLimit());

                mConditionLayout3Text1.setText("条件设置");
                mConditionLayout3Text2.setText(userScope);
                mConditionLayout4.setVisibility(View.VISIBLE);
                mConditionLayout4Text1.setText("审核完成后自动开启抽奖");
                mConditionLayout4Text2.setText(verifyModel.getAutoStart() == 0 ? "关闭" : "开启");
                break;
            default:
                break;
        }

    }

    /**
     * Gift type 1 shows a fixed coin label, the total amount and the winner count. Any other gift
     * type shows the custom prize name and total and hides the third row.
     */
    private void bindLotteryViews() {

        if (verifyModel.getGiftType() == 1) {   //牛币
            mLotteryLayout1Text1.setText("奖品配置");
            mLotteryLayout1Text2.setText("牛币");
            mLotteryLayout2Text1.setText("奖品数量");
            mLotteryLayout2Text2.setText("" + verifyModel.getGiftTotalNum());
            mLotteryLayout3.setVisibility(View.VISIBLE);
            mLotteryLayout3Text1.setText("中奖人数");
            mLotteryLayout3Text2.setText("" + verifyModel.getPartitionNum());
        } else {
            mLotteryLayout1Text1.setText("奖品配置");
            mLotteryLayout1Text2.setText(verifyModel.getCustomPrizeName());
            mLotteryLayout2Text1.setText("奖品数量");
            mLotteryLayout2Text2.setText("" + verifyModel.getGiftTotalNum());
            mLotteryLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the image, headline and bottom bar from the audit value. The sure button's label
     * changes here, but onViewClicked branches on the audit value itself. Values other than -1, 0
     * and 1 leave the views unchanged.
     */
    private void bindAuditStatus() {
        switch (verifyModel.getAudit()) {
            case -1:    //没通过（有的可能是牛币已返还）
                mVerifyImg.setImageResource(R.mipmap.img_audit_fail);
                mTip.setText("审核未通过");
                // The refund note is shown only for gift type 1; other gift types get an empty
                // line.
                mTipText.setText(verifyModel.getGiftType() == 1 ? "(牛币已返还)" : "");
                mTipText.setVisibility(View.VISIBLE);
                mErrorText.setVisibility(View.VISIBLE);
                mVerifySure.setText("返回修改");
                mBottomLayout.setVisibility(View.VISIBLE);
                mErrorText.setText(verifyModel.getAuditReason());
                break;
            case 0:     //审核中
                mVerifyImg.setImageResource(R.mipmap.img_audit_inprogress);
                mTip.setText("审核中");
                mTipText.setText("(约3分钟)");
                mTipText.setVisibility(View.VISIBLE);
                mErrorText.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                break;
            case 1:     //通过
                mVerifyImg.setImageResource(R.mipmap.img_audit_pass);
                mTip.setText("恭喜你，审核已通过!");
                mTipText.setVisibility(View.GONE);
                mErrorText.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mVerifySure.setText("立即开启");
                break;
            default:
                break;
        }
    }

    /**
     * Close button and Back key share the same rule: mark cancelled only when a real lottery
     * exists, then dismiss.
     */
    private void setupListeners() {
        mTopbar.init();
        mTopbar.setCloseImgVisiblity(View.VISIBLE);
        mTopbar.setCloseClickListener(v -> {
                    // Without a lot id there is nothing to cancel, so closing reports false unless
                    // started was set.
                    if (verifyModel != null && verifyModel.getLotId() != 0) {
                        this.cancelled = true;
                    }
                    dismiss();
                }
        );

        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Back is consumed here (returns true), so it always dismisses and, like the close
            // button, reports cancelled only when a real lottery exists. Other keys fall through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (verifyModel != null && verifyModel.getLotId() != 0) {
                    this.cancelled = true;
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
        unbinder.unbind();
        // Unregistering after the unbind matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Carries true if the lottery was started or marked cancelled; posted before the dismiss
        // event, so listeners see it first.
        EventBus.getDefault().post(new LotteryVerifyClosedEvent(started || cancelled));
        EventBus.getDefault().post(new LotteryDismissEvent());
    }

    @OnClick({R.id.dialog_lottery_verify_cancel, R.id.dialog_lottery_verify_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_lottery_verify_cancel:     //取消抽奖
                if (tipsDialog == null) {
                    tipsDialog = new LotteryTipsDialog();
                }

                Bundle args0 = new Bundle();
                // Tips type 3 selects the cancel-confirmation variant of LotteryTipsDialog.
                args0.putInt("lottery_tips_type", 3);
                // Shown only when no dialog is live, so a second tap while it is open does not
                // show it again.
                if (tipsDialog.getDialog() == null) {
                    tipsDialog.show(getActivity().getSupportFragmentManager(), "");
                    tipsDialog.setArguments(args0);
                }
                // The listener is replaced on every click, so its callbacks always use the current
                // verifyModel.
                tipsDialog.setListener(new LotteryTipsDialog.Listener() {
                    @Override
                    public void onCancel() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        // On success the lottery is marked cancelled and both dialogs close. On
                        // failure both close too, with a toast, and cancelled keeps its earlier
                        // value.
                        ApiFactory.obtainApi(LotteryApi.class).cancelLottery(verifyModel.getLotId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(cancelVerifyResultResponse -> {
                                    cancelVerifyResultResponse.assertSuccessful();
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
            case R.id.dialog_lottery_verify_sure:   //立即开启/返回修改
                // Branches on the audit value: 1 starts the lottery, -1 cancels it for editing,
                // and 0 does nothing, since the bottom bar is hidden then.
                if (verifyModel.getAudit() == 1) {  //立即开启
                    ApiFactory.obtainApi(LotteryApi.class).startLottery(verifyModel.getLotId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(gotoStartVerifyResultResponse -> {
                                // The assertion must pass before started is set, so a failed start
                                // dismisses with started still false.
                                gotoStartVerifyResultResponse.assertSuccessful();
                                started = true;
                                dismiss();
                            }, throwable -> {
                                dismiss();
                                ToastUtils.show("开启抽奖失败");
                            });
                } else if (verifyModel.getAudit() == -1) {  //返回修改
                    // Cancels the rejected lottery first so it can be resubmitted; cancelled is
                    // not set on this path.
                    ApiFactory.obtainApi(LotteryApi.class).cancelLottery(verifyModel.getLotId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(cancelVerifyResultResponse -> {
                                cancelVerifyResultResponse.assertSuccessful();

                                // Only verify type 3 hands the rejected model to a
                                // VerLotteryDialog; other types just close.
                                if (lotteryVerifyType == 3) {
                                    Bundle args = new Bundle();
                                    args.putInt("room_id", roomId);
                                    args.putSerializable("lottery_verify_model", verifyModel);
                                    args.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);

                                    if (verLotteryDialog == null) {
                                        verLotteryDialog = new VerLotteryDialog();
                                    }

                                    if (verLotteryDialog.getDialog() == null) {
                                        // Arguments are set before show so the new dialog reads
                                        // them when it creates its view.
                                        verLotteryDialog.setArguments(args);
                                        verLotteryDialog.show(getActivity().getSupportFragmentManager(), "");
                                    }
                                }
                                dismiss();
                            }, throwable ->
                                    ToastUtils.show("取消抽奖失败")
                            );
                }
                break;
            default:
                break;
        }
    }
}
