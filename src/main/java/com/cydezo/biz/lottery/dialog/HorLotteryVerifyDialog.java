/*
 * Shows a lottery's review status and settings in a right-side panel and lets the streamer act on
 * the result. When the view is created it reads the verify type, room id, model and display flag
 * from the arguments. If there is no model it asks LotteryApi.checkAudit for the current user's
 * lottery, and a VerifyModelEvent can replace the model later. refreshContent then fills the
 * audit, prize and condition sections from the shared verifyModel. The buttons start, cancel or
 * withdraw the lottery through LotteryApi, setting lotteryOpened or resultHandled before
 * dismissing, and onDismiss posts those flags on the EventBus along with a refresh request.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.CloseEvent;
import com.cydezo.biz.core.event.LotteryDialogDismissEvent;
import com.cydezo.biz.core.event.LotteryRefreshEvent;
import com.cydezo.biz.core.event.VerifyModelEvent;
import com.cydezo.biz.live.R;
import com.cydezo.biz.lottery.LotteryApi;
import com.cydezo.lib.util.DensityUtil;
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
 * Implements OnClickListener itself so both bottom buttons route to onClick, which branches on the
 * view id.
 */
public class HorLotteryVerifyDialog extends AppCompatDialogFragment implements View.OnClickListener{

    /**
     * Static hook handed to PatchProxy.proxy at the top of each guarded method; when the returned
     * result reports isSupported, the method returns at once (with the result's value in
     * onCreateView) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    TopBar topBar;
    ImageView auditImage;
    TextView auditTip;
    TextView auditTipText;
    TextView auditErrorText;
    TextView conditionTitle1;
    TextView conditionValue1;
    TextView conditionTitle2;
    TextView conditionValue2;
    TextView autoStartTitle;
    TextView autoStartValue;
    LinearLayout autoStartLayout;
    TextView conditionTitle3;
    TextView conditionValue3;
    LinearLayout conditionLayout;
    TextView prizeTitle;
    TextView prizeValue;
    TextView prizeCountTitle;
    TextView prizeCountValue;
    TextView winnersTitle;
    TextView winnersValue;
    LinearLayout winnersLayout;
    LinearLayout prizeLayout;
    TextView cancelButton;
    TextView sureButton;
    LinearLayout bottomLayout;
    /**
     * Model currently shown; every refresh method and both button branches read it without a null
     * check, so it must be set before refreshContent runs. It comes from the arguments, the
     * checkAudit response or a VerifyModelEvent.
     */
    private LotteryVerifyModel verifyModel;
    Unbinder unbinder;
    private HorLotteryDialog horLotteryDialog;
    /**
     * Becomes true on a CloseEvent, on a successful cancel from the tips dialog, or when leaving
     * by close or back while a lottery with a non-zero lot id is loaded; onDismiss reports it.
     */
    private boolean resultHandled = false;
    /**
     * Set only after startLottery succeeds; onDismiss ORs it with resultHandled.
     */
    private boolean lotteryOpened = false;
    private LotteryTipsDialog lotteryTipsDialog;
    /**
     * Read from the arguments; only the value 3 changes behaviour, making a withdrawn failed
     * lottery reopen HorLotteryDialog.
     */
    private int verifyType = 1;
    /**
     * Passed on unchanged to HorLotteryDialog when the editor is reopened.
     */
    private int roomId = 0;
    /**
     * Likewise only forwarded to HorLotteryDialog; nothing else in this dialog reads it.
     */
    private boolean showDiamondOrCustom;
    @Override
    public void onStart() {
        // If an installed redirect handles this call, all the window setup below is skipped,
        // including super.onStart.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3402, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        // A tap outside closes the panel, which still passes through onDismiss and posts its
        // events.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // No dimming, so the content behind stays fully visible beside the panel.
        attributes.dimAmount = 0f;
        // A fixed width of 375 dp, converted to pixels for the current density, together with full
        // height forms a side panel.
        attributes.width = DensityUtil.dp2px(375.0F);
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Gravity RIGHT anchors that panel to the right edge of the screen.
        attributes.gravity = Gravity.RIGHT;
        window.setAttributes(attributes);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3403, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.biz_lottery_dialog_horify, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Missing keys fall back to type 1, room 0 and, for the boolean below, false; the bundle
        // itself must have been supplied by the caller.
        verifyType = bundle.getInt("lottery_verify_type",1);
        roomId = bundle.getInt("room_id",0);
        // May be null, which selects the network lookup below instead of an immediate refresh.
        verifyModel = ( LotteryVerifyModel ) bundle.getSerializable("lottery_verify_model");
        showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        // Reset on each view creation so flags from an earlier display of this fragment do not
        // carry into the next dismiss event.
        resultHandled = false;
        lotteryOpened = false;
        // Must run before any refresh, because the refresh methods write to the views looked up
        // here.
        initViews(view);

        if (verifyModel != null) {
            refreshContent();
        } else {
            // Looks up the user's lottery by uid; the result is observed on the main thread
            // because handleResponse updates views.
            ApiFactory.create(LotteryApi.class)
                    .checkAudit(UserInfoCache.getUid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(BaseViewModel.get(getActivity())) {
                        @Override
                        public void onSuccess(@NonNull Object data) {
                            handleResponse((GeneralResponse)data);
                        }


                        public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3416, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                                return;
                            }
                            // A lot id of 0 is ignored: the model stays null and the content
                            // sections are never filled, so a later close or back does not mark
                            // the result handled.
                            if (response.data.getLotId() != 0){
                                verifyModel = response.data;
                                refreshContent();
                            }
                        }
                    });
        }

        return view;
    }

    /**
     * Delivered on the main thread, so the model can be swapped and the views redrawn directly;
     * this only arrives while registered, between onCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerifyModelEvent verifyEvent) {
        if (PatchProxy.proxy(new Object[]{verifyEvent}, this, changeQuickRedirect, false, 3404, new Class[]{VerifyModelEvent.class}, void.class).isSupported) {
            return;
        }
        // Replaces the model wholesale; the event must carry a non-null model since refreshContent
        // reads it unchecked.
        verifyModel = verifyEvent.verifyModel;
        refreshContent();
    }

    /**
     * Lets other code close the panel, and counts that close as handled in the dismiss event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent verifyEvent) {
        if (PatchProxy.proxy(new Object[]{verifyEvent}, this, changeQuickRedirect, false, 3405, new Class[]{CloseEvent.class}, void.class).isSupported) {
            return;
        }
        // Set before dismiss so the onDismiss that follows reports true.
        resultHandled = true;
        dismiss();
    }

    /**
     * Redraws all three sections from verifyModel, then reveals the condition and prize
     * containers; this is the only place they are made visible.
     */
    private void refreshContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3406, new Class[0], void.class).isSupported) {
            return;
        }
        refreshAuditViews();
        refreshPrizeViews();
        refreshConditionViews();
        conditionLayout.setVisibility(View.VISIBLE);
        prizeLayout.setVisibility(View.VISIBLE);
    }

    private void refreshConditionViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3407, new Class[0], void.class).isSupported) {
            return;
        }
        // Scopes 1, 2 and 3 map to a label; any other value leaves it empty, so the condition text
        // starts with a space, e.g. scope 0 and duration 600 give " 10分钟".
        String conditionScope = "";
        if (verifyModel.getScope() == 1) {
            conditionScope = "在线观众";
        } else if (verifyModel.getScope() == 2) {
            conditionScope = "关注主播";
        } else if (verifyModel.getScope() == 3) {
            conditionScope = "粉丝勋章";
        }

        // 1: barrage lottery, 2: gift lottery, 3: charge lottery
        switch (verifyModel.getLotType()) {
            // A lot type outside 1 to 3 matches no case and leaves every condition row and the
            // auto-start row as they were.
            case 1:
                conditionTitle1.setText("弹幕配置");
                conditionValue1.setText(verifyModel.getWord());
                conditionTitle2.setText("彩色弹幕");
                conditionValue2.setText(verifyModel.getCommentType() == 1 ? "开启" : "关闭");
                conditionTitle3.setText("条件设置");
                // Integer division by 60 turns the duration into whole minutes and drops the
                // remainder: 330 shows as 5, 59 as 0.
                conditionValue3.setText(conditionScope + " " + verifyModel.getDuration() / 60 +"分钟");

                autoStartLayout.setVisibility(View.VISIBLE);
                autoStartTitle.setText("审核完成后自动开启抽奖");
                autoStartValue.setText(verifyModel.getAutoStart() == 0 ? "关闭" : "开启");
                break;
            // The gift lottery puts the auto-start setting in the third row and hides the separate
            // auto-start row, unlike types 1 and 3.
            case 2:
                conditionTitle1.setText("礼物口令");
                conditionValue1.setText(verifyModel.getPartGiftName() + "*" + verifyModel.getPartGiftMinNum());
                conditionTitle2.setText("条件设置");
                conditionValue2.setText(conditionScope + " " + verifyModel.getDuration() / 60 +"分钟");
                conditionTitle3.setText("审核完成后自动开启抽奖");
                conditionValue3.setText(verifyModel.getAutoStart() == 0 ? "关闭" : "开启");

                autoStartLayout.setVisibility(View.GONE);
                break;
            case 3:
                conditionTitle1.setText("爆灯礼物");
                conditionValue1.setText(verifyModel.getPartGiftName());
                conditionTitle2.setText("爆灯数量");
                // Appending an empty string hands setText text rather than a number, which an int
                // overload would take as a resource id.
                conditionValue2.setText(verifyModel.getChargeLimit() + "");
                conditionTitle3.setText("条件设置");
                conditionValue3.setText(conditionScope);

                autoStartLayout.setVisibility(View.VISIBLE);
                autoStartTitle.setText("审核完成后自动开启抽奖");
                autoStartValue.setText(verifyModel.getAutoStart() == 0 ? "关闭" : "开启");
                break;
        }
    }

    private void refreshPrizeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3408, new Class[0], void.class).isSupported) {
            return;
        }
        // gift type 1 is a coin prize, anything else a custom prize
        if (verifyModel.getGiftType() == 1) {
            prizeTitle.setText("奖品配置");
            prizeValue.setText("牛币");
            prizeCountTitle.setText("奖品数量");
            prizeCountValue.setText(verifyModel.getGiftTotalNum() + "");
            // Coin prizes also show the number of winners; the custom-prize branch hides that row.
            winnersLayout.setVisibility(View.VISIBLE);
            winnersTitle.setText("中奖人数");
            winnersValue.setText(verifyModel.getPartitionNum() + "");
        } else {
            prizeTitle.setText("奖品配置");
            prizeValue.setText(verifyModel.getCustomPrizeName());
            prizeCountTitle.setText("奖品数量");
            prizeCountValue.setText(verifyModel.getGiftTotalNum() + "");
            winnersLayout.setVisibility(View.GONE);
        }
    }

    private void refreshAuditViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3409, new Class[0], void.class).isSupported) {
            return;
        }
        // -1: audit failed, 0: in progress, 1: passed
        switch (verifyModel.getAudit()) {
            // Failed review: the refund note is filled only for gift type 1, the reason is shown,
            // and the sure button becomes the return-to-edit action handled by the audit -1 branch
            // of onClick.
            case -1:
                auditImage.setImageResource(R.drawable.biz_lottery_img_audit_fail);
                auditTip.setText("审核未通过");
                auditTipText.setText(verifyModel.getGiftType() == 1?"(牛币已返还)":"");
                auditTipText.setVisibility(View.VISIBLE);
                auditErrorText.setVisibility(View.VISIBLE);
                sureButton.setText("返回修改");
                bottomLayout.setVisibility(View.VISIBLE);
                auditErrorText.setText(verifyModel.getAuditReason());
                break;
            // While under review the bottom bar is hidden, so neither button can be pressed until
            // a model with another audit value arrives, for example through VerifyModelEvent.
            case 0:
                auditImage.setImageResource(R.drawable.biz_lottery_img_audit_inprogress);
                auditTip.setText("审核中");
                auditTipText.setText("(约3分钟)");
                auditTipText.setVisibility(View.VISIBLE);
                auditErrorText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
            // Passed review: the sure button now starts the lottery through the audit 1 branch of
            // onClick, and the error text is hidden. Audit values other than -1, 0 and 1 change
            // none of these views.
            case 1:
                auditImage.setImageResource(R.drawable.biz_lottery_img_audit_pass);
                auditTip.setText("恭喜你，审核已通过!");
                auditTipText.setVisibility(View.GONE);
                auditErrorText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                sureButton.setText("立即开启");
                break;
        }
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3410, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The fields are assigned here by id lookup; these are the references the refresh methods
        // and onClick use.
        topBar = ( TopBar ) view.findViewById(R.id.dialog_lottery_verify_topbar);
        auditImage = ( ImageView ) view.findViewById(R.id.dialog_lottery_verify_img);
        auditTip = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_tip);
        auditTipText = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_tip_text);
        auditErrorText = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_error_text);
        conditionTitle1 = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_condition_layout1_text1);
        conditionValue1 = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_condition_layout1_text2);
        conditionTitle2 = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_condition_layout2_text1);
        conditionValue2 = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_condition_layout2_text2);
        autoStartTitle = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_condition_layout4_text1);
        autoStartValue = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_condition_layout4_text2);
        autoStartLayout = ( LinearLayout ) view.findViewById(R.id.dialog_lottery_verify_condition_layout4);
        conditionTitle3 = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_condition_layout3_text1);
        conditionValue3 = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_condition_layout3_text2);
        conditionLayout = ( LinearLayout ) view.findViewById(R.id.dialog_lottery_verify_condition_layout);
        prizeTitle = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_lottery_layout1_text1);
        prizeValue = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_lottery_layout1_text2);
        prizeCountTitle = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_lottery_layout2_text1);
        prizeCountValue = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_lottery_layout2_text2);
        winnersTitle = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_lottery_layout3_text1);
        winnersValue = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_lottery_layout3_text2);
        winnersLayout = ( LinearLayout ) view.findViewById(R.id.dialog_lottery_verify_lottery_layout3);
        prizeLayout = ( LinearLayout ) view.findViewById(R.id.dialog_lottery_verify_lottery_layout);
        cancelButton = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_cancel);
        // Both buttons share this fragment as listener; onClick tells them apart by id.
        cancelButton.setOnClickListener(this);
        sureButton = ( TextView ) view.findViewById(R.id.dialog_lottery_verify_sure);
        sureButton.setOnClickListener(this);
        bottomLayout = ( LinearLayout ) view.findViewById(R.id.dialog_lottery_verify_bottom_layout);

        topBar.init();
        topBar.setCloseImgVisiblity(View.VISIBLE);
        // The close listener is given this fragment, so it can reach the package-visible close
        // logic below.
        topBar.setCloseClickListener(new HorLotteryVerifyClickListener(this));
        // The key listener routes the back key to onKeyBack, so leaving with back counts as
        // handled when a real lottery is loaded, as with the close button.
        getDialog().setOnKeyListener(new HorLotteryVerifyKeyListener(this));
    }

    /**
     * With a loaded lottery (non-zero lot id) the close counts as handled. Without one only the
     * dismiss happens, and the event reports false unless the lottery was opened.
     */
    final void onDismissClick(View view){
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            resultHandled = true;
        }
        dismiss();

    }

    /**
     * Applies the same handled rule as onDismissClick, but only for the back key.
     */
    final boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (verifyModel != null && verifyModel.getLotId() != 0) {
                resultHandled = true;
            }
            dismiss();
            // Returning true consumes the back key, so the dialog's own back handling does not run
            // on top of this dismiss.
            return true;
        } else {
            // Every other key returns false and keeps its normal handling.
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3411, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
        // Pairs with the register call in onCreateView. EventBus rejects registering the same
        // subscriber twice, so a recreated view would fail without this, and events stop reaching
        // views that are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3412, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // The fragment's own dismissal runs first; the events are posted afterwards.
        super.onDismiss(dialog);
        // Listeners get true when the lottery was started or the result was otherwise handled,
        // e.g. after a CloseEvent or a confirmed cancel, and false when the panel closed without
        // either.
        EventBus.getDefault().post(new LotteryDialogDismissEvent(lotteryOpened || resultHandled));

        // A refresh request is posted on every dismissal, whatever the outcome.
        EventBus.getDefault().post(new LotteryRefreshEvent());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3413, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.dialog_lottery_verify_cancel) {
            // One tips dialog is kept per instance and reused on later taps.
            if (lotteryTipsDialog == null) {
                lotteryTipsDialog = new LotteryTipsDialog();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_tips_type", 3);
            // getDialog is null while the tips dialog is not showing, so repeated taps do not show
            // it twice; tips type 3 goes in its arguments.
            if (lotteryTipsDialog.getDialog() == null) {
                lotteryTipsDialog.show(getActivity().getSupportFragmentManager(), "");
                lotteryTipsDialog.setArguments(bundle);
            }
            // The listener is replaced on every tap, so its callbacks act on this panel's
            // verifyModel at confirm time.
            lotteryTipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3417, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // Backing out of the confirmation closes only the tips dialog; the panel stays
                    // open.
                    lotteryTipsDialog.dismiss();
                }

                @Override
                public void onSure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3418, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // Cancels by the current model's lot id; verifyModel must be non-null here.
                    ApiFactory.create(LotteryApi.class)
                            .cancelLottery(verifyModel.getLotId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber(BaseViewModel.get(getActivity())) {
                                @Override
                                public void onSuccess(@NonNull Object data) {
                                    handleResponse((GeneralResponse)data);
                                }


                                public void handleResponse(@NonNull GeneralResponse<Object> response) {
                                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3419, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // A confirmed cancel counts as handled, so the dismiss event
                                    // reports true.
                                    resultHandled = true;
                                    lotteryTipsDialog.dismiss();
                                    dismiss();
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3420, new Class[]{Throwable.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // On failure both dialogs still close, but resultHandled stays
                                    // false, so the event reports false unless the lottery was
                                    // opened; a toast says the cancel failed.
                                    lotteryTipsDialog.dismiss();
                                    dismiss();
                                    ToastUtils.show("取消抽奖失败");
                                }
                            });
                }
            });

        } else if (viewId == R.id.dialog_lottery_verify_sure) {
            // The sure button acts on the audit state: 1 starts the lottery, -1 withdraws it, and
            // any other value, including 0 whose bottom bar is hidden, does nothing.
            if ( verifyModel.getAudit() == 1) {
                //审核通过
                ApiFactory.create(LotteryApi.class)
                        .startLottery(verifyModel.getLotId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(BaseViewModel.get(getActivity())) {
                            @Override
                            public void onSuccess(@NonNull Object data) {
                                handleResponse((GeneralResponse)data);
                            }


                            public void handleResponse(@NonNull GeneralResponse<Object> response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3421, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                                    return;
                                }
                                // Marks the start so the dismiss event reports true while
                                // resultHandled stays unchanged.
                                lotteryOpened = true;
                                dismiss();
                            }

                            @Override
                            public void onFail(Throwable e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3422, new Class[]{Throwable.class}, void.class).isSupported) {
                                    return;
                                }
                                // A failed start still closes the panel, leaves both flags
                                // untouched and shows a toast.
                                dismiss();
                                ToastUtils.show("开启抽奖失败");
                            }
                        });
            } else if (verifyModel.getAudit() == -1) {
                // Withdrawing a rejected lottery cancels it on the server first; the editor is
                // only reopened after that call succeeds.
                ApiFactory.create(LotteryApi.class)
                        .cancelLottery(verifyModel.getLotId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(BaseViewModel.get(getActivity())) {
                            @Override
                            public void onSuccess(@NonNull Object data) {
                                handleResponse((GeneralResponse)data);
                            }


                            public void handleResponse(@NonNull GeneralResponse<Object> response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3423, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                                    return;
                                }
                                // verify type 3 reopens the lottery editor with the current model
                                if (verifyType == 3) {
                                    Bundle b = new Bundle();
                                    // Uses the outer instance's room id explicitly, because this
                                    // code runs inside the anonymous subscriber.
                                    b.putInt("room_id",HorLotteryVerifyDialog.this.roomId);
                                    b.putSerializable("lottery_verify_model",verifyModel);
                                    b.putBoolean("lottery_show_diamond_or_custom",showDiamondOrCustom);
                                    // The editor instance is created once and reused; it is shown
                                    // only when not already showing, with its arguments set before
                                    // show.
                                    if (horLotteryDialog == null) {
                                        horLotteryDialog = new HorLotteryDialog();
                                    }
                                    if (horLotteryDialog.getDialog() == null) {
                                        horLotteryDialog.setArguments(b);
                                        horLotteryDialog.show(getActivity().getSupportFragmentManager(), "");

                                    }
                                }
                                // The panel closes after a successful withdraw for every verify
                                // type; this path does not set resultHandled.
                                dismiss();
                            }

                            @Override
                            public void onFail(Throwable e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3424, new Class[]{Throwable.class}, void.class).isSupported) {
                                    return;
                                }
                                // On failure the panel stays open with its state unchanged so the
                                // user can try again; only a toast appears.
                                ToastUtils.show("取消抽奖失败");
                            }
                        });
            }
        }
    }
}
