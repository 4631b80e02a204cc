/*
 * Bottom-anchored payment sheet that lets the user pick WeChat or Alipay, creates an order for the
 * amount given in its arguments, and starts payment with the credential the server returns.
 * onCreate reads the arguments and onCreateView wires the views. onViewCreated selects WeChat by
 * default and registers this fragment as the PayManager callback. Tapping the pay icon requests an
 * order through the room view model, and on success payWithCredential hands the credential to the
 * matching channel. The PayCallback methods then handle the result: success posts RechargeState
 * and closes the sheet, cancel shows a toast, and failure posts PayFailedEvent and closes the
 * sheet only when it was opened from H5.
 */
package com.cydezo.module.live_room.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.recharge.event.PayFailedEvent;
import com.cydezo.biz.recharge.event.RechargeState;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class VerFirstChargePayDialog extends DialogFragment implements View.OnClickListener, PayManager.PayCallback {
    private final String logTag = this.getClass().getSimpleName();
    private LinearLayout wxPayLayout;
    private LinearLayout alipayLayout;
    private ImageView payIcon;
    public static final String AMOUNT = "amount";
    public static final String FROM_H5 = "fromH5";
    private int roomId;
    private int amount;
    private boolean fromH5;
    /**
     * Pay type code sent with the order, either wx or alipay. It starts as wx, and selectPayType
     * keeps it in step with the selected row.
     */
    private String payType = "wx";

    /**
     * Flag 1 selects WeChat. Any other value sets alipay as the pay type, but only flag 2 marks
     * the Alipay row as selected; for example, flag 3 leaves both rows unselected.
     */
    private void selectPayType(int flag) {
        payType = flag == 1 ? "wx" : "alipay";
        wxPayLayout.setSelected(flag == 1);
        alipayLayout.setSelected(flag == 2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart, after the dialog window exists. It makes the window full width,
        // sized to its content and pinned to the bottom, with a transparent background behind the
        // inflated layout.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each default applies on its own when its key is missing: room 1, amount 6, not from
            // H5. With no arguments at all, the fields stay 0, 0 and false.
            roomId = args.getInt("room_id", 1);
            amount = args.getInt(AMOUNT, 6);
            fromH5 = args.getBoolean(FROM_H5, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.BottomToTopAnim);
        View view = inflater.inflate(R.layout.dialog_first_charge_pay_layout, container, false);
        wxPayLayout = (LinearLayout) view.findViewById(R.id.ll_first_charge_wx_pay);
        alipayLayout = (LinearLayout) view.findViewById(R.id.ll_first_charge_zfb_pay);
        payIcon = (ImageView) view.findViewById(R.id.iv_first_charge_pay);
        wxPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        payIcon.setOnClickListener(this);
        TextView tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        // Shows the amount in yuan; for example, 6 is shown as 6元.
        tvAmount.setText(amount + "元");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectPayType(1);
        // Registers this fragment with PayManager, which is how onPaySuccess and the other
        // PayCallback methods below get called.
        PayManager.getInstance().setPayCallback(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_first_charge_wx_pay) {
            selectPayType(1);
        } else if (id == R.id.ll_first_charge_zfb_pay) {
            selectPayType(2);
        } else if (id == R.id.iv_first_charge_pay) {
            // The view model is scoped to this fragment, so it is created on the first tap and
            // reused on later taps.
            RoomViewModel model = ViewModelProviders.of(this).get(RoomViewModel.class);
            final String orderPayType = payType == null ? "wx" : payType;
            // The order is requested with the amount multiplied by ten; for example, an amount of
            // 6 is sent as 60.
            model.createOrder(amount * 10, orderPayType, roomId).subscribe(new ApiSubscriber<GeneralResponse<Order>>() {
                @Override
                public void onSuccess(@NonNull GeneralResponse<Order> response) {
                    // The pay type the order was created with is used, so a selection changed
                    // while the request was pending does not affect this order.
                    payWithCredential(orderPayType, response.data.credential);
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    ErrorHandler.handleError(e);
                }
            });
        }
    }

    public void payWithCredential(String payType, String credential) {
        // A pay type matching neither case falls through and starts no payment. Alipay also gets
        // the host activity, while WeChat needs only the credential.
        switch (payType) {
            case "wx":
                PayManager.getInstance().payWechat(credential);
                Logger.info(logTag, (Object) "微信充值成功");
                break;

            case "alipay":
                PayManager.getInstance().payAlipay(credential, getActivity());
                Logger.info(logTag, (Object) "支付宝充值成功");
                break;
        }
    }

    @Override
    public void onPayFinish() {

    }

    @Override
    public void onPaySuccess() {
        // The event carries the amount and whether the sheet came from H5.
        // dismissAllowingStateLoss closes the sheet even if the host has already saved its state.
        EventBus.getDefault().post(new RechargeState(amount, fromH5));
        dismissAllowingStateLoss();
    }

    @Override
    public void onPayCancel() {
        ToastUtils.show("取消支付");
    }

    @Override
    public void onPayFailed() {
        // When the sheet was not opened from H5, a failure leaves it open with no event or
        // message, and the pay icon can be tapped again.
        if (fromH5) {
            PayFailedEvent event = new PayFailedEvent();
            EventBus.getDefault().post(event);
            dismissAllowingStateLoss();
        }
    }

}
