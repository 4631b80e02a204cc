/*
 * Lets the user top up the shortfall for a red packet, then sends the packet once payment
 * succeeds. onCreate registers this fragment as PayManager's pay callback and onDestroy clears it.
 * pay() checks the amount and the WeChat client, creates an order through the activity-scoped view
 * model, and hands the returned credential to PayManager's Alipay or WeChat entry. onPaySuccess
 * waits one second and calls sendRedPacket. A reply with a non-zero code is retried after a delay
 * until the static retryCount, which all instances share, reaches its limit.
 */
package com.cydezo.biz.redpacket.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.redpacket.RedPacketViewModel;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class RedPacketPayBaseFragment extends BaseDialogFragment implements PayManager.PayCallback {

    public static final String ALIPAY = "alipay";
    public static final String WECHAT = "wx";

    /**
     * Sent multiplied by 100 as the red packet amount; subclasses also use it to compute
     * remainAmount.
     */
    protected int totalYuan;
    protected int count;
    protected int packetType = -1;
    protected String message;
    protected long balance;
    /**
     * Set by subclasses in onActivityCreated as totalYuan * 100 - balance, so it stays 0 until
     * then and pay() refuses to run.
     */
    protected long remainAmount;

    /**
     * Static, so the count carries over between dialogs; it starts at 1 and is reset to 1 on
     * success or when sending gives up.
     */
    private static int retryCount = 1;

    protected boolean sending = false;

    @PayType
    protected String payType = ALIPAY;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the reset in onDestroy so pay results are only delivered while this fragment
        // exists.
        PayManager.getInstance().setPayCallback(this);
    }

    @Override
    public void onDestroy() {
        PayManager.getInstance().setPayCallback(null);
        super.onDestroy();
    }

    private RedPacketViewModel viewModel;

    /**
     * Fetches the activity-scoped view model once and caches it; returns null while detached, and
     * callers then skip the request.
     */
    public RedPacketViewModel getViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(activity).get(RedPacketViewModel.class);
        }
        return viewModel;
    }

    public void pay() {
        if (remainAmount <= 0) {
            ToastUtils.show("充值金额必须大于0");
            return;
        }

        if (TextUtils.equals(payType, WECHAT) && !DeviceUtils.isWeChatInstalled(getContext())) {
            ToastUtils.show("请安装微信客户端");
            return;
        }

        RedPacketViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // The order amount is remainAmount / 10 with integer division, e.g. 3000 gives 300 and
            // 2995 gives 299.
            viewModel.createOrder((int) (remainAmount / 10), payType, 1).subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    handleResponse((GeneralResponse<Order>) o);
                }

                void handleResponse(@NonNull GeneralResponse<Order> response) {
                    // A response without data is ignored and shows no message.
                    if (response.data != null) {
                        handlePayResult(payType, response.data.credential);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    // Falls back to the network-unavailable string when the error has no message.
                    ToastUtils.show(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.network_is_not_available) : e.getMessage());
                }
            });
        }
    }

    public void handlePayResult(String payType, String credential) {
        // A payType other than the two constants does nothing; a null payType throws
        // NullPointerException from the string switch.
        switch (payType) {
            case ALIPAY:
                PayManager.getInstance().payAlipay(credential, getActivity());
                Logger.log("redpacket_dev", "支付宝充值成功");
                break;
            case WECHAT:
                PayManager.getInstance().payWechat(credential);
                Logger.log("redpacket_dev", "微信充值成功");
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(this::sendRedPacketDirect, 1000);
    }

    final void sendRedPacketDirect() {
        sendRedPacket();
    }

    @Override
    public void onPayFailed() {
        ToastUtils.show("充值失败");
    }

    @Override
    public void onPayFinish() {

    }

    @Override
    public void onPayCancel() {

    }

    private void sendRedPacket() {
        Logger.log("redpacket_dev", "执行发红包请求");
        RedPacketViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // The amount is totalYuan * 100, e.g. 50 is sent as 5000.
            viewModel.sendRedPacket(packetType, message, count, totalYuan * 100).subscribe(new ApiSubscriber() {
                @Override
                public boolean onAssert(@NonNull Object o) {
                    return checkResponse((GeneralResponse<RedPacketRoomINormModel>) o);
                }

                @Override
                public void onSuccess(@NonNull Object o) {
                    handleSuccessResponse((GeneralResponse<RedPacketRoomINormModel>) o);
                }

                boolean checkResponse(@NonNull GeneralResponse<RedPacketRoomINormModel> response) {
                    sending = false;

                    // A non-zero code schedules a retry and returns true; a zero code goes through
                    // the default check.
                    if (response.code != 0) {
                        retrySendRedPacket();

                        return true;
                    }

                    return super.onAssert(response);
                }

                void handleSuccessResponse(@NonNull GeneralResponse<RedPacketRoomINormModel> response) {
                    sending = false;
                    Logger.log("redpacket_dev", "红包发送成功");
                    // Resets the shared counter so the next send starts with a full set of
                    // retries.
                    retryCount = 1;
                    ToastUtils.show("红包发送成功");
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    sending = false;
                    ErrorHandler.showError(e);
                }
            });
        }
    }

    private void retrySendRedPacket() {
        Logger.log("redpacket_dev", "重试红包发送第" + retryCount + "次");
        // Trace: the first failure logs 1 and raises the count to 2; the second raises it to 3;
        // the third sees 3, resets it and shows the failure toast, so there are three sends in
        // all.
        if (retryCount >= 3) {
            retryCount = 1;
            ToastUtils.show("红包发送失败");
            return;
        }
        retryCount++;
        new Handler().postDelayed(this::sendRedPacketNow, 1000);
    }

    /**
     * Same as sendRedPacketDirect; each gives postDelayed a method reference.
     */
    final void sendRedPacketNow() {
        sendRedPacket();
    }

    /**
     * Limits payType to ALIPAY and WECHAT for annotation checks.
     */
    @StringDef({ALIPAY, WECHAT})
    public @interface PayType {

    }
}
