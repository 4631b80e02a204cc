/*
 * Shows the recharge dialog. onCreateView restores the anchor, first-charge flag and balance,
 * binds the views, fills the tip and balance, loads the payment tiers and builds a three-column
 * grid of amounts. Taps on a tile arrive as RechargeSelectEvent on the EventBus while the dialog
 * is started and update the shared amount; the last tile opens an input dialog for a custom
 * amount. Confirm creates an order through the activity-scoped RechargeViewModel and passes its
 * credential to PayManager, which reports back through the PayCallback methods.
 */
package com.cydezo.biz.recharge.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.RechargeViewModel;
import com.cydezo.biz.recharge.event.DefaultRechargeStub;
import com.cydezo.biz.recharge.event.RechargeSelectEvent;
import com.cydezo.biz.recharge.adapter.RechargeItemViewHolder;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.Payment;
import com.cydezo.biz.recharge.model.RechargeBean;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.widget.image.GlideViewDrawable;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

/**
 * desc:充值 dialog
 */
public class RechargeDialogFragment extends DialogFragment implements View.OnClickListener, PayManager.PayCallback {

    /**
     * Each method first passes its arguments to PatchProxy with this field; when the returned
     * result is supported, that result (or a bare return) replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView balanceText;
    private RadioGroup payGroup;
    private RadioButton wechatButton;
    private RadioButton alipayButton;
    private FrameLayout firstRechargeLayout;
    private TextView firstRechargeTipText;
    private FrameLayout closeLayout;
    private TextView confirmButton;
    private RechargeViewModel viewModel;
    private CommonRcvAdapter<RechargeBean> rechargeAdapter;
    private RecyclerView recyclerView;
    /**
     * Grid tiles: one per server payment tier plus a trailing manual-entry tile. The adapter is
     * built over this list, so after any change to it the adapter needs notifyDataSetChanged.
     */
    private List<RechargeBean> rechargeBeans = new ArrayList<>();
    private boolean firstCharge;
    private int anchorId;
    private String anchorName;
    /**
     * Amount of the selected tile, sent as the order value. The first tier sets it on load, and
     * tile selection and manual input change it; it stays 0 until one of these runs.
     */
    private int amount;
    /**
     * Channel key, either "wx" or "alipay"; launchPayment switches on exactly these strings.
     */
    private String payType = "wx";
    private long balance;
    /**
     * Amounts strictly above this value force the Alipay channel on confirm; an amount of exactly
     * 30000 keeps the chosen channel.
     */
    public static final int ALIPAY_ONLY_THRESHOLD = 30000;

    /**
     * Values go into fields and the arguments bundle. A dialog built with the no-arg constructor has anchorId 0, a
     * null anchorName, balance 0 and no first-charge tip.
     */
    public static RechargeDialogFragment newInstance(int anchorId, String anchorName, boolean firstCharge, long balance) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchorId, anchorName, new Byte(firstCharge ? (byte) 1 : (byte) 0), balance}, null, changeQuickRedirect, true, 3734, new Class[]{int.class, String.class, boolean.class, long.class}, RechargeDialogFragment.class);
        if (proxyResult.isSupported) {
            return (RechargeDialogFragment) proxyResult.result;
        }
        RechargeDialogFragment dialog = new RechargeDialogFragment();
        Bundle args = new Bundle();
        args.putInt("anchorId", anchorId);
        args.putString("anchorName", anchorName);
        args.putBoolean("firstCharge", firstCharge);
        args.putLong("balance", balance);
        // The values are kept in the arguments as well as the fields because a fragment the system
        // recreates gets back only its arguments; onCreateView reads them again.
        dialog.setArguments(args);
        dialog.anchorId = anchorId;
        dialog.anchorName = anchorName;
        dialog.balance = balance;
        dialog.firstCharge = firstCharge;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3735, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // 底部弹出，动画
        getDialog().getWindow().setWindowAnimations(R.style.BizRechargeDialogBottomInOut);
        View rechargeLayout = inflater.inflate(R.layout.biz_recharge_fragment_dialog_recharge, container, false);
        // For each key the argument value wins, and the current field value is only the default
        // for a missing key.
        Bundle args = getArguments();
        if (args != null) {
            anchorId = args.getInt("anchorId", anchorId);
            anchorName = args.getString("anchorName", anchorName);
            firstCharge = args.getBoolean("firstCharge", firstCharge);
            balance = args.getLong("balance", balance);
        }
        // The order matters: bindViews sets the views that initData fills, and initData gets the
        // viewModel that loadPayments subscribes to. initRecycler runs last, so a payment response
        // handled before it finds rechargeAdapter null and relies on that null check.
        bindViews(rechargeLayout);
        initData();
        loadPayments();
        initRecycler();
        return rechargeLayout;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3736, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Registering here and unregistering in onStop means selection events are delivered only
        // while the dialog is started.
        EventBus.getDefault().register(this);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //底部弹出
        params.gravity = Gravity.BOTTOM;
        //宽度填充屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度自适应
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        //背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3737, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3738, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeLayout = (FrameLayout) view.findViewById(R.id.fl_close);
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        payGroup = (RadioGroup) view.findViewById(R.id.rg_pay);
        wechatButton = (RadioButton) view.findViewById(R.id.rb_wechat);
        alipayButton = (RadioButton) view.findViewById(R.id.rb_alipay);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_recharge);
        firstRechargeLayout = (FrameLayout) view.findViewById(R.id.fl_first_recharge_tip);
        firstRechargeTipText = (TextView) view.findViewById(R.id.tv_tip_first_recharge);

        // Confirm and close share onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        firstRechargeLayout.setVisibility(firstCharge ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3739, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Makes this dialog the receiver of PayManager's results: onPaySuccess, onPayCancel and
        // the other PayCallback methods.
        PayManager.getInstance().setPayCallback(this);

        if (firstCharge) {
            // Builds the tip as one spannable: coloured text pieces, an image whose URL is read
            // from preferences, more text and, when one is available, the anchor's level-1 fans
            // medal icon.
            Spannable.Builder builder = new Spannable.Builder(getActivity());
            builder.appendColorResText("\u9996\u6b21\u5145\u503c\u6ee1", R.color.white);
            builder.appendColoredText(" 6 ", Color.parseColor("#fff187"));
            builder.appendColorResText("\u5143\uff0c", R.color.white);
            builder.appendColoredText("\u9996\u5145\u52cb\u7ae0", Color.parseColor("#fff187"));

            String firstChargeImgUrl = PreferenceHelper.getInstance().getString("first_charge_img_url", "");
            // 加载首充图片
            GlideViewDrawable drawable = new GlideViewDrawable(getContext(), UrlHelper.parseUri(firstChargeImgUrl), DensityUtils.dp2px(40.0F), DensityUtils.dp2px(16.0F));
            // Invalidation requests from the drawable go to the tip TextView, so the text can
            // redraw once the image has loaded.
            drawable.setCallback(firstRechargeTipText);
            builder.appendImage(drawable);

            builder.appendColoredText("\u3001\u7c89\u4e1d\u52cb\u7ae0", Color.parseColor("#fff187"));

            // 加载粉丝勋章
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(anchorId, 1);
            // The medal icon is added only when a medal is configured for this anchorId and the
            // anchor name is non-empty; otherwise the tip ends with the preceding text.
            if (fansMedalBean != null && !TextUtils.isEmpty(anchorName)) {
                FansMedalSpan span = new FansMedalSpan(getContext(), anchorName, 1, false, fansMedalBean, firstRechargeTipText,
                        DensityUtilsAliases.dp2px(15.0F));
                builder.appendIconSpan(span);
            }

            firstRechargeTipText.setText(builder.build());
        }

        // The ViewModel is scoped to the activity, so other callers that use the same activity get
        // this same RechargeViewModel instance.
        viewModel = ViewModelProviders.of(getActivity()).get(RechargeViewModel.class);
        // 初始化默认选中 wx 支付
        if (payType == "wx") {
            wechatButton.setChecked(true);
        } else if (payType == "alipay") {
            alipayButton.setChecked(true);
        }
        // The balance is shown as the raw number, with no formatting.
        balanceText.setText(balance + "");
    }

    private void initRecycler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3740, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rechargeAdapter = new CommonRcvAdapter<RechargeBean>(rechargeBeans) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3748, new Class[]{Object.class}, AdapterItem.class);
                if (proxyResult.isSupported) {
                    return (AdapterItem) proxyResult.result;
                }
                return new RechargeItemViewHolder();
            }
        };
        recyclerView.setAdapter(rechargeAdapter);

        // The listener is attached after initData's setChecked, so only later changes reach it.
        // Any checked id other than the WeChat button sets Alipay.
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (PatchProxy.proxy(new Object[]{radioGroup, new Integer(i)}, this, changeQuickRedirect, false, 3749, new Class[]{RadioGroup.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (i == R.id.rb_wechat) {
                    payType = "wx";
                } else {
                    payType = "alipay";
                }
            }
        });
    }

    private void loadPayments() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3741, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        viewModel.getRichPaymentData().subscribe(new ApiSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull Object result) {
                GeneralResponse<RichPaymentData> response = (GeneralResponse<RichPaymentData>) result;
                handlePayments(response);
            }

            public void handlePayments(@NonNull GeneralResponse<RichPaymentData> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3750, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<Payment> payments = response.getData().payment;
                // A null payment list leaves the grid empty, with no manual tile, and amount at 0.
                // For example, tiers 60, 300 and 980 give the tiles [60 selected, 300, 980, manual
                // 0] and amount 60.
                if (payments != null) {
                    for (int i = 0; i < payments.size(); i++) {
                        Payment pay = payments.get(i);
                        if (i == 0) {
                            amount = pay.diamond;
                            // The first tier starts selected, and its diamond count becomes the
                            // initial amount.
                            rechargeBeans.add(new RechargeBean(pay.diamond, true));
                        } else {
                            rechargeBeans.add(new RechargeBean(pay.diamond, false));
                        }

                    }
                    // 添加手动输入
                    rechargeBeans.add(new RechargeBean(0, false));
                    // The adapter stays null until initRecycler runs. Because it is built over
                    // this same list, the tiles still show once it exists.
                    if (rechargeAdapter != null) {
                        rechargeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread while the dialog is registered. It marks only the tile at the
     * event's position as selected and copies that tile's nb into amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeSelectEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3742, new Class[]{RechargeSelectEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = event.getPosition();
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            for (int i = 0; i < rechargeBeans.size(); i++) {
                RechargeBean bean = rechargeBeans.get(i);
                if (i == position) {
                    amount = bean.nb;
                }
                // Every flag is rewritten, so at most one tile stays selected. A position outside
                // the list clears all flags and leaves amount unchanged.
                bean.isSelected = i == event.getPosition();
            }

            if (rechargeAdapter != null) {
                rechargeAdapter.notifyDataSetChanged();
            }
        }

        // 当等于最后一个 手动输入时，弹出输入框
        if (position == rechargeBeans.size() - 1) {
            RechargeBean bean = rechargeBeans.get(position);
            if (bean == null) {
                return;
            }
            // 弹出手动输入框
            InputDialogFragment dialog = InputDialogFragment.newInstance(bean.nb);
            dialog.show(getFragmentManager(), "InputDialogFragment");
            // Writes the entered amount into both the manual tile and amount, so confirm sends it.
            // For example, picking the manual tile sets amount to 0, and entering 500 makes the
            // tile show 500 and amount 500.
            dialog.setAmountListener(new InputDialogFragment.OnAmountChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAmountChanged(int amt) {
                    if (PatchProxy.proxy(new Object[]{amt}, this, changeQuickRedirect, false, 3751, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    rechargeBeans.get(position).nb = amt;
                    amount = amt;
                    if (rechargeAdapter != null) {
                        rechargeAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3743, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Close cancels without paying: it shows a toast, dismisses in a way that tolerates saved
        // state, and hides the activity's soft keyboard.
        if (view.getId() == R.id.fl_close) {
            ToastUtils.showToast("\u5145\u503c\u5df2\u53d6\u6d88");
            dismissAllowingStateLoss();
            KeyboardUtils.hideKeyboardForActivity(getActivity());
        } else if (view.getId() == R.id.tv_confirm_recharge) {
            // 超过阈值时切换为支付宝支付
            if (amount > ALIPAY_ONLY_THRESHOLD) {
                payType = "alipay";
                alipayButton.setChecked(true);
                ToastUtils.showToast("\u5145\u503c\uf90a\u989d\u2f24\u4e8e3000\u5143\uff0c\u5df2\u5207\u6362\u81f3\u2f40\u4ed8\u5b9d\u652f\u4ed8");
            }
            recharge(payType, amount);
        }
    }

    private void recharge(final String type, final int value) {
        if (PatchProxy.proxy(new Object[]{type, value}, this, changeQuickRedirect, false, 3744, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the manual tile before anything is entered (its nb is 0) and the case where no
        // tiers loaded and amount stayed 0.
        if (value <= 0) {
            ToastUtils.showToast("\u725b\u5e01\u6570\u91cf\u5fc5\u987b\u5927\u4e8e\u96f6");
            return;
        }
        // The order carries the amount as a long, the channel and anchorId. The callback uses the
        // captured type rather than the payType field, so changing the radio after confirm does
        // not change the channel for this order. A response without data starts no payment.
        viewModel.createOrder((long) value, type, anchorId).subscribe(new ApiSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull Object result) {
                GeneralResponse<Order> response = (GeneralResponse<Order>) result;
                handleOrder(response);
            }

            public void handleOrder(@NonNull GeneralResponse<Order> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3752, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response.getData() != null) {
                    launchPayment(type, response.getData().credential);
                }
            }
        });
    }

    public void launchPayment(String payType, String credential) {
        if (PatchProxy.proxy(new Object[]{payType, credential}, this, changeQuickRedirect, false, 3745, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only "alipay" and "wx" start a payment, and any other key does nothing. Alipay takes the
        // activity as well as the credential, while WeChat takes only the credential. The outcome
        // comes back through the PayCallback methods.
        switch (payType) {
            case "alipay":
                PayManager.getInstance().payAlipay(credential, getActivity());

                Logger.log("devuser", (Object) "支付宝充值成功");
                break;
            case "wx":
                PayManager.getInstance().payWechat(credential);
                Logger.log("devuser", (Object) "微信充值成功");
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3746, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Records that the first charge has happened, then notifies other components with a
        // broadcast action and a DefaultRechargeStub event.
        PreferenceHelper.getInstance().putBoolean("is_first_charge", false, true);
        BroadcastHelper.sendAction("BROAD_ACTION_RECHARGE_SUC");
        EventBus.getDefault().post(new DefaultRechargeStub());
        // 首充且充值数量不少于 60 时显示首充成功 dialog
        if (firstCharge && amount >= 60) {
            // Uses the activity's fragment manager rather than this dialog's, so the dismissal
            // below does not remove the new dialog.
            FirstRechargePaySuccessDialogFragment f = new FirstRechargePaySuccessDialogFragment();
            f.show(getActivity().getSupportFragmentManager(), "rechargePaySuccessDialogFragment");
        } else {
            ToastUtils.showToast("\u5145\u503c\u6210\u529f");
        }
        // Both success branches end here. dismissAllowingStateLoss still dismisses if the host's
        // state has already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onPayFailed() {

    }

    @Override
    public void onPayCancel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3747, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling only shows a toast, and the dialog stays open for another attempt.
        ToastUtils.showToast("取消支付");
    }

    @Override
    public void onPayFinish() {

    }
}
