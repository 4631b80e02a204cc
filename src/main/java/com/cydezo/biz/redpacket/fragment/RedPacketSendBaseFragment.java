/*
 * Validates a red-packet form and sends it: submit takes the caller's input views, runs the room,
 * password, money and count checks in that order, then sends through RedPacketViewModel. Most
 * failed checks show a toast and some reset the field. The limits come from roomNorm, roomId and
 * maxCount, which this class only reads. The sending flag blocks another send until a response or
 * failure arrives. A response code of 2020 opens the vertical or horizontal pay dialog matching
 * sendType and closes this one; the other handled codes show the server message.
 */
package com.cydezo.biz.redpacket.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.RedPacketApi;
import com.cydezo.biz.redpacket.RedPacketViewModel;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.ToastUtils;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiServiceFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class RedPacketSendBaseFragment extends BaseDialogFragment {

    /**
     * Values for sendType; showPayDialog opens the vertical pay dialog for TYPE_VERTICAL and the
     * horizontal one for anything else.
     */
    public static final int TYPE_VERTICAL = 1;
    public static final int TYPE_HORIZONTAL = 2;

    @SendType
    protected int sendType = TYPE_VERTICAL;
    protected RedPacketRoomINormModel roomNorm;
    /**
     * -1 means no room, which checkRoomId rejects.
     */
    protected int roomId = -1;
    protected int totalMoney, count, maxCount;
    protected String password;
    protected long sendId;
    /**
     * Set in submit before the request and cleared in handleResult or onFail.
     */
    protected boolean sending = false;

    protected boolean locked = false;

    /**
     * Kept from the last submit so the response callbacks and onDestroy can reach them.
     */
    private EditText moneyInput, countInput;
    private View sendButton;
    private RedPacketViewModel viewModel;

    public int getSendType() {
        return sendType;
    }

    public void setSendType(@SendType int type) {
        this.sendType = type;
    }

    /**
     * Trims the text; an empty password is refilled with roomNorm's default code when there is one
     * but still fails, so the user must submit again. Up to 20 characters pass.
     */
    public boolean checkPassword(EditText passwordInput) {
        String pass = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show("红包口令不能为空");
            if (roomNorm != null && !TextUtils.isEmpty(roomNorm.defaultCode)) {
                passwordInput.setText(String.valueOf(roomNorm.defaultCode));
            }
            return false;
        }
        if (pass.length() > 20) {
            ToastUtils.show("红包口令不能超过20个字哦");
            return false;
        }
        return true;
    }

    /**
     * Fails without a toast when roomNorm is missing. Empty or below-minimum input is replaced by
     * the minimum, and above-maximum by the maximum; e.g. with limits 5 to 500, 3 becomes 5 and
     * 900 becomes 500. The range text is rewritten in each case.
     */
    public boolean checkMoney(EditText money, TextView moneyRangeText) {
        String moneys = money.getText().toString().trim();
        if (roomNorm == null) return false;
        if (TextUtils.isEmpty(moneys)) {
            ToastUtils.show("红包金额不能为空");
            money.setText(String.valueOf(roomNorm.getMinmoney()));
            moneyRangeText.setText(getResources().getString(R.string.biz_redpacket_create_ver_limits, roomNorm.getMinmoney(), roomNorm.getMinmoney()));
            return false;
        }
        int m = Integer.valueOf(moneys);
        if (m < roomNorm.getMinmoney()) {
            ToastUtils.show(String.format(Locale.getDefault(), "红包金额不能少于%d元哦~", roomNorm.getMinmoney()));
            money.setText(String.valueOf(roomNorm.getMinmoney()));
            moneyRangeText.setText(getResources().getString(R.string.biz_redpacket_create_ver_limits, roomNorm.getMinmoney(), roomNorm.getMinmoney()));
            return false;
        }
        if (m > roomNorm.getMaxmoney()) {
            ToastUtils.show(String.format(Locale.getDefault(), "红包金额不能多余%d元哦~", roomNorm.getMaxmoney()));
            money.setText(String.valueOf(roomNorm.getMaxmoney()));
            moneyRangeText.setText(getResources().getString(R.string.biz_redpacket_create_ver_limits, roomNorm.getMinmoney(), roomNorm.getMaxmoney()));
            return false;
        }
        return true;
    }

    /**
     * Count must be non-zero and at most maxCount, and money divided by count must not exceed 200:
     * 1000 over 4 gives 250 and fails, while 1000 over 5 gives 200 and passes. Empty or zero
     * counts reset to roomNorm.num, too many to maxCount.
     */
    public boolean checkCount(EditText money, EditText countInput) {
        if (roomNorm == null) return false;
        String moneys = money.getText().toString().trim();
        String counts = countInput.getText().toString().trim();
        if (TextUtils.isEmpty(moneys)) {
            ToastUtils.show("红包金额不能为空");
            money.setText(String.valueOf(roomNorm.getMinmoney()));
            return false;
        }
        if (TextUtils.isEmpty(counts)) {
            ToastUtils.show("红包个数不能为空");
            countInput.setText(String.valueOf(roomNorm.num));
            return false;
        }
        int count = Integer.valueOf(counts);
        if (count == 0) {
            ToastUtils.show(String.format("红包个数不能为0哦~"));
            countInput.setText(String.valueOf(roomNorm.num));
            return false;
        }
        if (count > maxCount) {
            ToastUtils.show(String.format("红包个数不能多于%d个哦~", maxCount));
            countInput.setText(String.valueOf(maxCount));
            return false;
        }
        float everage = Float.valueOf(moneys) / count;
        if (everage > 200f) {
            ToastUtils.show(String.format("单个红包金额不能超过200元~"));
            return false;
        }
        return true;
    }

    public boolean checkRoomId() {
        if (getRoomId() == -1) {
            ToastUtils.show("房间号有误");
            return false;
        }
        return true;
    }

    public int getRoomId() {
        return roomId;
    }

    public void submit(EditText moneyInput, EditText countInput, EditText passwordInput, TextView moneyRangeText, View sendButton) {
        this.moneyInput = moneyInput;
        this.countInput = countInput;
        this.sendButton = sendButton;

        // A room norm reporting zero people stops the send before any other check; a missing
        // roomNorm skips this check but fails later in checkMoney.
        if (roomNorm != null && roomNorm.num == 0) {
            ToastUtils.show("房间人数为0，无法创建红包");
            return;
        }

        if (!checkRoomId()) return;

        if (!checkPassword(passwordInput)) return;

        if (!checkMoney(moneyInput, moneyRangeText)) return;

        if (!checkCount(moneyInput, countInput)) return;

        // The guard comes after validation, so a second tap during a send reruns the checks but
        // sends nothing.
        if (sending) return;
        sending = true;

        // Parsed again after validation; these fields feed sendRedPacket and a later
        // showPayDialog.
        totalMoney = Integer.valueOf(moneyInput.getText().toString().trim());
        count = Integer.valueOf(countInput.getText().toString().trim());
        password = passwordInput.getText().toString().trim();

        sendRedPacket();

        FragmentActivity activity = getActivity();
        // The rich-info refresh runs alongside the send and only stores its result in
        // UserInfoCache.
        if (activity != null) {
            // refresh the current user's rich info
            ApiServiceFactory.createService(RedPacketApi.class).fetchRichUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<User.Rich>>(BaseViewModel.get(activity)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User.Rich> response) {
                        UserInfoCache.setRich(response.data);
                    }
                });
        }
    }

    private void sendRedPacket() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // The view model is scoped to the activity, created on first use and reused for later
        // sends.
        if (viewModel == null) viewModel = ViewModelProviders.of(activity).get(RedPacketViewModel.class);
        // The amount goes out multiplied by 100, so an entry of 5 is sent as 500.
        viewModel.sendRedPacket(getRoomId(), password, count, totalMoney * 100)
            .subscribe(new ApiSubscriber<GeneralResponse<RedPacketRoomINormModel>>() {
                @Override
                public boolean onAssert(@NonNull GeneralResponse<RedPacketRoomINormModel> value) {
                    // Non-zero codes go to handleSendError here, which answers true for the
                    // handled codes and false otherwise; code 0 falls back to the default
                    // assertion.
                    return checkResult(value);
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse<RedPacketRoomINormModel> value) {
                    handleResult(value);
                }

                public void handleResult(@NonNull GeneralResponse<RedPacketRoomINormModel> result) {
                    // Cleared first so the user can submit again after any code; non-zero codes go
                    // to handleSendError, while 0 hides the keyboard, shows a success toast and
                    // closes this dialog.
                    sending = false;
                    if (result.code != 0) {
                        handleSendError(result, moneyInput, countInput);
                        return;
                    }

                    KeyboardUtils.hideKeyboard(sendButton);
                    ToastUtils.show("红包发送成功");
                    dismissAllowingStateLoss();
                }

                public boolean checkResult(@NonNull GeneralResponse<RedPacketRoomINormModel> value) {
                    if (value.code != 0) {
                        return handleSendError(value, moneyInput, countInput);
                    }
                    return super.onAssert(value);
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    // Clears the flag so the form can be submitted again after a request error.
                    sending = false;
                    ErrorHandler.showError(e);
                }
            });
    }

    private boolean handleSendError(GeneralResponse<RedPacketRoomINormModel> result, EditText moneyInput, EditText countInput) {
        // Returns true only for the five listed codes: 2020 leads to the pay dialog and the rest
        // show the server's message. Any other code returns false and shows nothing.
        switch (result.code) {
            case 2019:
                ToastUtils.show(result.message);
                return true;
            case 2020:
                KeyboardUtils.hideKeyboard(sendButton);
                showPayDialog();
                return true;
            case 2021:
                ToastUtils.show(result.message);
                return true;
            case 2022:
                ToastUtils.show(result.message);
                return true;
            case 2029:
                ToastUtils.show(result.message);
                return true;
        }
        return false;
    }

    /**
     * The pay dialog receives the same amount, count and password, and this dialog then closes.
     * Nothing opens if there is no activity.
     */
    public void showPayDialog(){
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (getSendType() == RedPacketSendBaseFragment.TYPE_VERTICAL) {
            RedPacketPayVerFragment.newInstance(totalMoney, sendId, getRoomId(), count, password).show(activity.getSupportFragmentManager(), "RedPacketPayVerFragment");
        } else {
            RedPacketPayHorFragment.newInstance(totalMoney, sendId, getRoomId(), count, password).show(activity.getSupportFragmentManager(), "RedPacketPayHorFragment");

        }
        dismissAllowingStateLoss();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard only if submit ever ran, since sendButton is set only there.
        if (sendButton != null) KeyboardUtils.hideKeyboard(sendButton);
    }

    public @interface SendType {
    }
}
