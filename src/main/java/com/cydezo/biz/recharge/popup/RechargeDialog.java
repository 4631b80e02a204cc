/*
 * Popup that shows the user's balance and a grid of recharge options, then drives one payment from
 * selection to success. On construction it loads the balance and payment list through
 * RechargeViewModel and registers for three broadcast actions; a selection broadcast carrying id,
 * type and amount creates an order, and the order's credential goes to PayManager for WeChat or
 * Alipay. Because initView registers this dialog as PayManager's callback, pay results arrive
 * here, and a success sends a recharge broadcast, may show a success dialog and dismisses the
 * popup 1500 ms later. release undoes the broadcast registration and any pending dismiss.
 */
package com.cydezo.biz.recharge.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.RechargeViewModel;
import com.cydezo.biz.recharge.dialog.RechargeSelectDialog;
import com.cydezo.biz.recharge.fragment.RechargeSuccessDialog;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.Payment;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.recyclerview.SpaceItemDecoration;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class RechargeDialog extends BasePopupDialog implements BroadcastListener, PayManager.PayCallback {
    public static ChangeQuickRedirect patchRedirect;  // hotfix flag

    private static final int DISMISS_DELAY_MS = 1500;

    private ListBroadCastReceiver broadcastReceiver;
    private TextView accountText;
    private RechargeAdapter adapter;
    private RechargeViewModel viewModel;
    private RecyclerView recyclerView;
    /**
     * Amount of the order being paid, saved by createOrder and read by onPaySuccess; a newer order
     * overwrites it.
     */
    private int rechargeMoney;
    /**
     * One instance so release removes the same runnable that onPaySuccess posted.
     */
    private Runnable dismissRunnable = new DismissRunnable(this);
    /**
     * Read once when the dialog is built; every order from this dialog uses this id.
     */
    private int userId = UserInfoCache.getUserId();

    public RechargeDialog(Context context, View view) {
        super(context, view);
        // The context must be a FragmentActivity, and the ViewModel is scoped to that Activity.
        viewModel = ViewModelProviders.of(((FragmentActivity) context)).get(RechargeViewModel.class);
        loadAccountBalance();
        loadPaymentList();
        // Kept so release can unregister it; the three actions are handled in onReceive.
        broadcastReceiver = BroadcastHelper.registerListener(this, "ACTION_HOR_RECHARGE_DIALOG_SELECT", "ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS", "BROAD_ACTION_HOR_HIDDEN");
        setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Undoes the constructor's broadcast registration and removes a dismiss that onPaySuccess may
     * still have pending.
     */
    final void release() {
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
        ThreadUtils.removeCallbacks2(dismissRunnable);
    }

    @Override
    public int getContentId() {
        return R.layout.biz_recharge_pop_live_hor;
    }

    @Override
    public void initView(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3771, new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        accountText = view.findViewById(R.id.tv_account);
        recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.parent).setOnClickListener(this);

        // Replaces PayManager's single callback, so pay results go to the dialog that ran initView
        // most recently.
        PayManager.getInstance().setPayCallback(this);
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3772, new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // A tap on the root view closes the popup.
        if (v.getId() == R.id.parent) {
            dismiss();
        }
    }

    private void loadPaymentList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3773, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The list arrives asynchronously, after the dialog is built; onFail only defers to
        // ApiSubscriber.
        viewModel.getRichPaymentData().subscribe(new ApiSubscriber<GeneralResponse<RichPaymentData>>() {
            public static ChangeQuickRedirect patchRedirect;  // hotfix flag

            @Override
            public void onFail(Throwable e) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 3785, new Class[]{Throwable.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                super.onFail(e);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<RichPaymentData> data) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 3784, new Class[]{GeneralResponse.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // A null or empty list is ignored by showPayments.
                List<Payment> payments = data.data.payment;
                showPayments(payments);
            }
        });
    }

    private void loadAccountBalance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3774, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        viewModel.getRichUser().subscribe(new ApiSubscriber<GeneralResponse<User.Rich>>() {
            public static ChangeQuickRedirect patchRedirect;  // hotfix flag

            @Override
            public void onFail(Throwable e) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 3787, new Class[]{Throwable.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                super.onFail(e);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<User.Rich> data) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 3786, new Class[]{GeneralResponse.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // The label is a fixed prefix followed by the diamond count from the response.
                StringBuffer text = new StringBuffer().append("账户余额：").append(data.data.diamond);
                accountText.setText(text);
            }
        });
    }

    private void createOrder(int paymentId, String paymentCode, int money) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(paymentId), paymentCode, Integer.valueOf(money)}, this, patchRedirect, false, 3775, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Saved before the request so the success path knows the amount; only onSuccess is
        // overridden, so a failed request leaves the popup as it was.
        this.rechargeMoney = money;
        viewModel.createOrder(paymentId, paymentCode, userId)
                .subscribe(new ApiSubscriber<GeneralResponse<Order>>() {
                    public static ChangeQuickRedirect patchRedirect;  // hotfix flag

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Order> data) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 3788, new Class[]{GeneralResponse.class}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                        // A null order body skips payment; credential is the parameter string
                        // PayManager needs, JSON for WeChat and the order string for Alipay.
                        if (data.data != null)
                            startPay(paymentCode, data.data.credential);
                    }
                });
    }

    public void startPay(String paymentCode, String prepayParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paymentCode, prepayParams}, this, patchRedirect, false, 3776, new Class[]{String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Codes match PayManager's constants "wx" and "alipay"; any other code starts nothing.
        switch (paymentCode) {
            case PayManager.PAY_TYPE_WX:
                PayManager.getInstance().payWechat(prepayParams);
                Logger.log("pay_debug", (Object) "微信充值成功");
                break;
            case PayManager.PAY_TYPE_ALIPAY:
                // getContext() must be an Activity here; PayManager keeps it only weakly.
                PayManager.getInstance().payAlipay(prepayParams, (Activity) getContext());
                Logger.log("pay_debug", (Object) "支付宝充值成功");
            default:
        }
    }

    @Override
    public void onPaySuccess() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3777, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // 充值成功后, 发送充值成功广播
        BroadcastHelper.sendAction("BROAD_ACTION_RECHARGE_SUC");
        // The success dialog comes first, then dismissal is scheduled 1500 ms later; release
        // removes that same runnable if the popup closes earlier.
        showChargeSuccess(rechargeMoney);
        ThreadUtils.postDelayed2(dismissRunnable, DISMISS_DELAY_MS);
    }

    @Override
    public void onPayCancel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3778, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // A cancel only shows a toast; the popup stays open for another choice.
        ToastUtils.show("取消支付");
    }

    /**
     * No action on failure: the popup stays open and the selected item keeps its highlight.
     */
    @Override
    public void onPayFailed() {

    }

    @Override
    public void onPayFinish() {

    }

    private void showChargeSuccess(int rechargeMoney) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(rechargeMoney)}, this, patchRedirect, false, 3779, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Defaults to false when the key is absent, and is passed on to the success dialog.
        boolean isFirstCharge = PreferenceHelper.getInstance().getBoolean("is_first_charge", false);

        // Inclusive threshold: a rechargeMoney of 6 shows the dialog, 5 does not; the amount
        // travels under the key "first_charge".
        if (rechargeMoney >= 6) {
            RechargeSuccessDialog dialog = new RechargeSuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("first_charge", rechargeMoney);
            bundle.putBoolean("isFirstCharge", isFirstCharge);

            dialog.setArguments(bundle);
            // getContext() must be an AppCompatActivity to supply its support FragmentManager.
            dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "rechargePaySuccessDialog");
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action, intent}, this, patchRedirect, false, 3780, new Class[]{String.class, Intent.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        switch (action) {
            case "ACTION_HOR_RECHARGE_DIALOG_SELECT":
                // Missing extras default to 0 for id and amount and to null for the type.
                createOrder(
                        intent.getIntExtra("INTENT_RECHARGE_ID", 0),
                        intent.getStringExtra("INTENT_RECHARGE_TYPE"),
                        intent.getIntExtra("INTENT_RECHARGE_MONEY", 0)
                );
                break;
            case "BROAD_ACTION_HOR_HIDDEN":
                dismiss();
                break;
            case "ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS":
                if (adapter != null) {
                    // -1 matches no position, so the refresh draws every item unselected.
                    adapter.selectedIndex = -1;
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void showPayments(List<Payment> data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 3781, new Class[]{List.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Nothing is set up for an empty or null list, and the RecyclerView keeps no adapter.
        if (data == null || data.size() <= 0) {
            return;
        }
        // Span count 2 with horizontal orientation gives two rows that scroll sideways: positions
        // 0 and 1 form the first column, 2 and 3 the second.
        GridLayoutManager grid = new GridLayoutManager(getContext(), 2);
        grid.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(grid);
        // A 20 dp gap converted to pixels for the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtilsAliases.dp2px(20.0F), 1));
        adapter = new RechargeAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Repeats the balance request; accountText updates when it returns.
     */
    final void reloadBalance() {
        loadAccountBalance();
    }

    /**
     * Holds the payment list and one selected position; the selection only changes each item's
     * background.
     */
    class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.PaymentViewHolder> {
        public static ChangeQuickRedirect patchRedirect;  // hotfix flag
        List<Payment> payments;
        /**
         * -1 means nothing is selected; onItemClick sets it and the SELECT_DISMISS broadcast
         * clears it.
         */
        int selectedIndex = -1;

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull PaymentViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Delegates to bindItem, which starts with the PatchProxy check.
            bindItem(holder, position);
        }

        @NonNull
        @Override
        public PaymentViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        RechargeAdapter(List<Payment> payments) {
            this.payments = payments;
        }

        @NonNull
        public PaymentViewHolder inflateItem(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 3789, new Class[]{ViewGroup.class, Integer.TYPE}, PaymentViewHolder.class);
            if (patchProxyResult.isSupported) {
                return (PaymentViewHolder) patchProxyResult.result;
            }
            // Inflated with attachToRoot false so the RecyclerView attaches the view itself.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_recharge_item_hor, parent, false);
            return new PaymentViewHolder(item);
        }

        @SuppressLint("SetTextI18n")
        public void bindItem(@NonNull PaymentViewHolder holder, @SuppressLint("RecyclerView") int position) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 3790, new Class[]{PaymentViewHolder.class, Integer.TYPE}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            Payment payment = payments.get(position);
            // Price and experience both come from payMoney, so they show the same formatted
            // amount.
            holder.coinText.setText(String.valueOf(payment.diamond));
            holder.priceText.setText("¥ " + MoneyUtil.format(payment.payMoney));
            holder.expText.setText("获得" + MoneyUtil.format(payment.payMoney) + "经验");
            // A new listener on each bind captures the position and payment now shown in this
            // holder.
            holder.rootView.setOnClickListener(new PaymentClickListener(this, position, payment));

            // selected style
            if (selectedIndex == position) {
                holder.rootView.setBackgroundResource(R.drawable.biz_recharge_item_hor_rect_red);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.biz_recharge_rect_item_hor);
            }
        }

        final void onItemClick(@SuppressLint("RecyclerView") int position, Payment payment, View v) {
            selectedIndex = position;
            // Redraws every item so the previous selection loses its highlight, then opens
            // RechargeSelectDialog with the formatted price and the payment id.
            notifyDataSetChanged();
            new RechargeSelectDialog(getContext(), MoneyUtil.format(payment.payMoney), payment.id).show();
        }

        @Override
        public int getItemCount() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3791, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
            // A null list counts as empty.
            if (payments != null) {
                return payments.size();
            }
            return 0;
        }

        /**
         * Looks up its four views once, so binding only sets text and background.
         */
        class PaymentViewHolder extends RecyclerView.ViewHolder {
            TextView coinText;
            TextView priceText;
            TextView expText;
            View rootView;

            PaymentViewHolder(View itemView) {
                super(itemView);
                coinText = itemView.findViewById(R.id.tv_niubi);
                priceText = itemView.findViewById(R.id.tv_money);
                expText = itemView.findViewById(R.id.tv_exp);
                rootView = itemView.findViewById(R.id.parent);
            }
        }
    }
}
