/*
 * Popup that loads payment packages from RechargeViewModel, shows them in a sideways-scrolling
 * grid and runs a recharge for the one the user picks. The constructor starts loading, and when
 * the response arrives showPayments binds MyAdapter to the RecyclerView that initView looked up.
 * Tapping an item highlights it through selectedPosition and opens a dialog with WeChat and Alipay
 * buttons; either button leads to startRecharge, which creates an order, and then startPayment
 * hands the order credential to PayManager. PayManager reports back through the PayCallback
 * methods, and the small listener classes in this package route dialog and item events to the
 * package-private handlers here.
 */
package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.recharge.RechargeViewModel;
import com.cydezo.biz.recharge.event.DefaultRechargeStub;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.recharge.fragment.RechargeSuccessDialog;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.Payment;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.recyclerview.SpaceItemDecoration;
import com.cydezo.module_live_room.R;
import com.cydezo.module.live_room.popupwindow.AlipayClickListener;
import com.cydezo.module.live_room.popupwindow.DismissClickListener;
import com.cydezo.module.live_room.popupwindow.RechargeItemClickListener;
import com.cydezo.module.live_room.popupwindow.SelectionResetDismissListener;
import com.cydezo.module.live_room.popupwindow.WechatPayClickListener;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import org.greenrobot.eventbus.EventBus;

public class HorRechargePopupWindow extends BasePopupDialog implements BroadcastListener, PayManager.PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    /**
     * Passed unchanged to createOrder as the order's recharge type.
     */
    private int rechargeType;
    /**
     * Together with rechargeAmount, decides in onPaySuccess whether a toast or the success dialog
     * is shown.
     */
    private boolean firstCharge;
    /**
     * Diamond count of the last order started; set by startRecharge only after the positive-amount
     * check passes.
     */
    private int rechargeAmount;

    /**
     * Adapter position of the highlighted item; -1 means none, because adapter positions start at
     * 0. onPaymentItemClick sets it and onSelectionDismissed resets it.
     */
    private int selectedPosition = -1;

    /**
     * Inner (non-static) class so that bindPayment can read the enclosing popup's
     * selectedPosition.
     */
    class MyAdapter extends BaseQuickAdapter<Payment, BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyAdapter(int layoutResId, @Nullable List<Payment> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Payment payment) {
            bindPayment(holder, payment);
        }

        public void bindPayment(BaseViewHolder holder, Payment payment) {
            if (PatchProxy.proxy(new Object[]{holder, payment}, this, changeQuickRedirect, false, 11948, new Class[]{BaseViewHolder.class, Payment.class}, Void.TYPE).isSupported) {
                return;
            }
            holder.setText(R.id.tv_niubi, String.valueOf(payment.diamond));
            // payMoney goes through intValue before formatting, so any fractional part is dropped
            // from the displayed price and experience text.
            holder.setText(R.id.tv_money, "¥ " + MoneyUtil.formatMoney(payment.payMoney.intValue()));
            holder.setText(R.id.tv_exp, "获得" + MoneyUtil.formatMoney(payment.payMoney.intValue()) + "经验");

            // The else branch must clear the background because rows are recycled; without it a
            // reused row would keep the red highlight.
            if (holder.getAdapterPosition() == selectedPosition) {
                holder.itemView.setBackgroundResource(R.drawable.module_live_room_rect_item_hor_recharge_red);
            } else {
                holder.itemView.setBackgroundResource(0);
            }
        }
    }

    private RechargeViewModel rechargeViewModel;

    public HorRechargePopupWindow(FragmentActivity activity, View rootView, int rechargeType, boolean firstCharge) {
        super(activity, rootView);
        this.rechargeType = rechargeType;
        this.firstCharge = firstCharge;
        // ViewModelProviders.of(activity) scopes the view model to the activity, so other users of
        // RechargeViewModel in that activity get the same instance.
        rechargeViewModel = ViewModelProviders.of(activity).get(RechargeViewModel.class);
        // Loading starts here, but its result lands in showPayments, which needs the recyclerView
        // field that initView assigns.
        loadPayments();
    }

    @Override
    public int getContentId() {
        return R.layout.module_live_room_hor_recharge;
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 11933, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv_account = rootView.findViewById(R.id.tv_account);
        // The balance is read from UserInfoCache once, when the view is set up.
        tv_account.setText(String.valueOf(UserInfoCache.getDiamond()));

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Tapping the view with id parent reaches onClick, which dismisses the popup.
        rootView.findViewById(R.id.parent).setOnClickListener(this);
        // PayManager's results reach onPaySuccess and onPayCancel only after this registration.
        PayManager.getInstance().setPayCallback(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11934, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.parent) {
            dismiss();
        }
    }


     private void loadPayments() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11935, new Class[0], Void.TYPE).isSupported) {
             return;
         }
         // ApiSubscriber delivers an untyped Object, so onSuccess casts it to GeneralResponse
         // before handling it.
         rechargeViewModel.getRichPaymentData().subscribe(new ApiSubscriber() {
             public static ChangeQuickRedirect changeQuickRedirect;

             @Override
             public void onSuccess(@NonNull Object o) {
                 handleRichPayment((GeneralResponse) o);
             }

             public void handleRichPayment(@NonNull GeneralResponse<RichPaymentData> o) {
                 if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11946, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                     return;
                 }
                 List<Payment> payments = o.getData().payment;
                 // A null payment list is ignored here; an empty list is filtered out in
                 // showPayments.
                 if (payments != null) {
                     showPayments(payments);
                 }
             }
         });
     }

    /**
     * amount is the item's diamond count. For example, an item with diamond 60 and type "wx" leads
     * to createOrder(60L, "wx", rechargeType); once the order returns, startPayment("wx",
     * credential) runs. Zero or negative amounts only show a toast.
     */
    private void startRecharge(final String payType, final int amount) {
        if (PatchProxy.proxy(new Object[]{payType, new Integer(amount)}, this, changeQuickRedirect, false, 11936, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (amount <= 0) {
            ToastUtils.show("牛币数量必须大于零");
            return;
        }
        // Stored before the order request so that onPaySuccess can compare it against 60 later.
        rechargeAmount = amount;
        rechargeViewModel.createOrder((long) amount, payType, rechargeType).subscribe(new ApiSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull Object o) {
                handleOrder((GeneralResponse) o);
            }

            public void handleOrder(@NonNull GeneralResponse<Order> o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11947, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no order data, no payment is started.
                if (o.getData() != null) {
                    startPayment(payType, o.getData().credential);
                }
            }
        });
    }


    /**
     * Only "alipay" and "wx" do anything; any other type falls through the switch with no effect.
     * In both cases the popup is dismissed before PayManager takes over, and the Alipay path casts
     * getContext() to Activity, so the context must be one.
     */
    public void startPayment(String payType, String credential) {
        if (PatchProxy.proxy(new Object[]{payType, credential}, this, changeQuickRedirect, false, 11937, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (payType) {
            case "alipay":
                dismiss();
                PayManager.getInstance().payAlipay(credential, (Activity) getContext());

                // This entry is logged as soon as the request is handed off; the actual outcome
                // arrives later through the PayCallback methods.
                Logger.log("paylog",
                        (Object) "支付宝充值成功");
                break;
            case "wx":
                dismiss();
                PayManager.getInstance().payWechat(credential);

                Logger.log("paylog",
                        (Object) "微信充值成功");
                break;
        }
    }


    @Override
    public void onPayFinish() {

    }

    @Override
    public void onPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores false under is_first_charge in preferences.
        PreferenceHelper.getInstance().putBoolean("is_first_charge", false, true);
        // The broadcast and the EventBus event let other components react to the completed
        // recharge.
        BroadcastHelper.sendAction("BROAD_ACTION_RECHARGE_SUC");
        // post event
        DefaultRechargeStub stub = new DefaultRechargeStub();
        EventBus.getDefault().post(stub);
        // show dialog
        if (!firstCharge || rechargeAmount < 60) {
            ToastUtils.show("充值成功");
        } else {
            RechargeSuccessDialog rechargeSuccessDialog = new RechargeSuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("first_charge", rechargeAmount / 10);
            bundle.putBoolean("isFirstCharge", firstCharge);
            rechargeSuccessDialog.setArguments(bundle);
            rechargeSuccessDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "rechargePaySuccessDialog");
        }
        // Runs after either branch, so the popup always closes on success.
        dismiss();
    }

    @Override
    public void onPayFailed() {

    }

    @Override
    public void onPayCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show("取消支付");
    }

    private void showPayments(List<Payment> payments) {
        if (PatchProxy.proxy(new Object[]{payments}, this, changeQuickRedirect, false, 11940, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns early, leaving the grid without an adapter.
        if (payments == null || payments.size() <= 0) {
            return;
        }
        // With 2 spans and horizontal orientation, items form two rows that scroll sideways.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtilsAliases.dp2px(20.0F), 1));
        final MyAdapter adapter = new MyAdapter(R.layout.module_live_room_item_hor_recharge, payments);
        // The listener holds this adapter and list, so each tap reaches onPaymentItemClick with
        // both.
        adapter.setOnItemClickListener(new RechargeItemClickListener(this, adapter, payments));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Records the tapped position and calls notifyDataSetChanged, so every row rebinds: the old
     * highlight clears and the new one appears. It then opens the payment-method dialog, whose
     * WeChat, Alipay and close buttons map to the listeners below. Its dismiss listener resets the
     * selection, and showing it requires mContext to be a FragmentActivity.
     */
    final void onPaymentItemClick(MyAdapter adapter, final List payments, final BaseQuickAdapter clickedAdapter, final View clickedView, final int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.module_live_room_dialog_hor_recharge_select, null);
        CharSequence contentSpannable = new Spannable.Builder(getContext())
                .appendText("支付")
                .appendColoredText(String.valueOf(((Payment) payments.get(position)).payMoney), ContextCompat.getColor(getContext(), R.color.colorAccent))
                .appendText("元，选择支付方式")
                .build();

        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(contentSpannable);
        AwesomeDialog.newTransparentBuilder(getContext())
                .setContentView(contentView)
                .setClickListener(R.id.tv_wechatpay, new WechatPayClickListener(this, payments, position))
                .setClickListener(R.id.tv_alipay, new AlipayClickListener(this, payments, position))
                .setClickListener(R.id.iv_close, DismissClickListener.dismissListener)
                .setWidth(DensityUtilsAliases.dp2px(260.0F))
                .setDismissListener(new SelectionResetDismissListener(this, adapter))
                .create()
                .show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
    }

    /**
     * Closes the choice dialog and then orders the item's diamond count, not its payMoney, through
     * WeChat.
     */
    final void onWechatPayClick(List payments, int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        startRecharge("wx", ((Payment) payments.get(position)).diamond.intValue());
    }

    /**
     * Same as onWechatPayClick, but with the "alipay" pay type.
     */
    final void onAlipayClick(List payments, int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        startRecharge("alipay", ((Payment) payments.get(position)).diamond.intValue());
    }

    /**
     * Static because it needs no popup state, which lets a single shared listener instance serve
     * every dialog.
     */
    static final void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * With -1, no row matches selectedPosition in bindPayment, so the rebind clears every
     * highlight.
     */
    final void onSelectionDismissed(MyAdapter adapter, DialogInterface dialogInterface) {
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

}
