/*
 * Shows a bottom-anchored dialog that covers the gap between a price and the user's coin balance,
 * rounded up to a standard amount, then creates an order and pays by WeChat or Alipay. The dialog
 * first pulls its state from the arguments bundle and fills the views (initViews, then initData,
 * then initListeners). It also registers itself as the PayManager callback. A recommendation popup
 * can replace the amount or hand off to RechargeDialogFragment. Confirming sends the amount and
 * pay type through RechargeViewModel.createOrder and startPay. PayManager later reports the result
 * through the PayCallback methods.
 */
package com.cydezo.biz.recharge.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.RechargeViewModel;
import com.cydezo.biz.recharge.event.DefaultRechargeStub;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.recharge.popup.RechargeRecommendPopup;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.widget.image.GlideViewDrawable;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.SizeUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import org.greenrobot.eventbus.EventBus;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;
import la.ixlevel.live.callback.UserInfoCache;

public class QiongRechargeDialogFragment extends DialogFragment implements View.OnClickListener, PayManager.PayCallback {

    /**
     * 充值牛币数超过该值时切换为支付宝支付
     */
    public static final int alipayThreshold = 30000;
    /**
     * Coin amount that will be ordered; starts as price minus balance, is replaced by its rounded
     * value in initData and by any popup choice.
     */
    private long selectedAmount;
    private long price;
    /**
     * Rounded starting amount; it is not updated by popup choices, so the popup is always built
     * from this first value.
     */
    private long roundedAmount;
    private long balance;
    private int anchorId;

    private FrameLayout closeButton;
    private TextView balanceText;
    private TextView priceText;
    private TextView rechargeText;
    private LinearLayout rechargeLayout;
    private ImageView anchorImage;
    private RadioButton wechatButton;
    private RadioButton alipayButton;
    private RadioGroup payGroup;
    private FrameLayout firstRechargeTipLayout;
    private TextView firstRechargeTipText;
    private TextView confirmRechargeText;

    /**
     * Either "wx" or "alipay"; kept in sync with the radio group by the listener in initListeners.
     */
    private String payType = "wx";
    private boolean isFirstCharge;
    private String nickname;
    private RechargeViewModel viewModel;

    public static QiongRechargeDialogFragment newInstance(int anchorId,
            String nickname, boolean isFirstCharge, long price,
            long balance) {
        QiongRechargeDialogFragment fragment = new QiongRechargeDialogFragment();
        fragment.anchorId = anchorId;
        fragment.nickname = nickname;
        fragment.price = price;
        fragment.balance = balance;
        // The shortfall can be zero or negative when the balance already covers the price;
        // roundAmount later lifts such values to 100.
        fragment.selectedAmount = price - balance;
        fragment.isFirstCharge = isFirstCharge;
        Bundle args = new Bundle();
        args.putInt("anchorId", anchorId);
        args.putString("nickname", nickname);
        args.putLong("price", price);
        args.putLong("balance", balance);
        args.putBoolean("isFirstCharge", isFirstCharge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are re-read from the arguments so that a fragment recreated by the system, which
        // skips newInstance, gets the same state.
        Bundle args = getArguments();
        if (args != null) {
            anchorId = args.getInt("anchorId");
            nickname = args.getString("nickname");
            price = args.getLong("price");
            balance = args.getLong("balance");
            selectedAmount = price - balance;
            isFirstCharge = args.getBoolean("isFirstCharge");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be found before initData writes to them, and listeners are attached last.
        getDialog().getWindow().setWindowAnimations(R.style.BizRechargeDialogBottomInOut);
        View view = inflater.inflate(R.layout.biz_recharge_fragment_dialog_qiong_recharge, container, false);
        initViews(view);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog window exists, so the sheet spans the full width at
        // the bottom over a transparent background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View view) {
        closeButton = view.findViewById(R.id.fl_close);
        balanceText = view.findViewById(R.id.tv_balance);
        priceText = view.findViewById(R.id.tv_price);
        rechargeText = view.findViewById(R.id.tv_recharge);
        rechargeLayout = view.findViewById(R.id.ll_recharge);
        payGroup = view.findViewById(R.id.rg_pay);
        anchorImage = view.findViewById(R.id.iv_achor);
        wechatButton = view.findViewById(R.id.rb_wechat);
        alipayButton = view.findViewById(R.id.rb_alipay);
        firstRechargeTipText = view.findViewById(R.id.tv_tip_first_recharge);
        confirmRechargeText = view.findViewById(R.id.tv_confirm_recharge);
        firstRechargeTipLayout = view.findViewById(R.id.fl_first_recharge_tip);

        confirmRechargeText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);

        // The first-recharge tip row is shown only for first charges; its text is built in
        // initData.
        firstRechargeTipLayout.setVisibility(isFirstCharge ? View.VISIBLE : View.GONE);

    }

    private void initData() {
        // PayManager is used as a singleton holding one callback, so this dialog receives the pay
        // results for the orders it starts.
        PayManager.getInstance().setPayCallback(this);
        // Marks the radio button for the current pay type before initListeners attaches the change
        // listener, so this initial check does not reach the listener.
        if (payType == "wx") {
            wechatButton.setChecked(true);
        } else if (payType == "alipay") {
            alipayButton.setChecked(true);
        }
        viewModel = ViewModelProviders.of(getActivity()).get(RechargeViewModel.class);
        priceText.setText("" + price);
        balanceText.setText("" + balance);
        // Amounts display as coins with yuan equal to coins divided by 10, e.g. a shortfall of
        // 1234 rounds to 2000 and shows "2000（200元）".
        roundedAmount = roundAmount(selectedAmount);
        rechargeText
                .setText(String.format("%d（%d元）", roundedAmount, roundedAmount / 10));
        selectedAmount = roundedAmount;

        if (isFirstCharge) {
            Spannable.Builder firstRechargeBuilder = new Spannable.Builder(getActivity());
            firstRechargeBuilder.appendColorResText("首次充值满", R.color.white);
            firstRechargeBuilder.appendColoredText("6", Color.parseColor("#fff187"));
            firstRechargeBuilder.appendColorResText("元，", R.color.white);
            firstRechargeBuilder.appendColoredText("首充勋章", Color.parseColor("#fff187"));


            // The badge image URL comes from preferences. It is drawn inline as a 40x16 dp
            // drawable whose callback is the tip TextView, so the view is redrawn once the image
            // arrives.
            String image = PreferenceHelper.getInstance()
                    .getString("first_charge_img_url", "");
            GlideViewDrawable drawable = new GlideViewDrawable(this.getContext(), UrlHelper.parseUri(image), DensityUtils.dp2px(40.0F), DensityUtils.dp2px(16.0F));
            drawable.setCallback(firstRechargeTipText);
            firstRechargeBuilder.appendText(" ");
            firstRechargeBuilder.appendImage(drawable);

            firstRechargeBuilder.appendColoredText("、粉丝勋章", Color.parseColor("#fff187"));
            // The level-1 fans medal for this anchor is appended only when its config exists and a
            // nickname is present; otherwise the text ends after the label.
            FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(anchorId, 1);
            if (bean != null && !TextUtils.isEmpty(nickname)) {
                int size = SizeUtils.dp2px(15.0F);
                FansMedalSpan fansMedalSpan = new FansMedalSpan(getContext(), nickname, 1, false, bean, firstRechargeTipText, size);
                firstRechargeBuilder.appendIconSpan(fansMedalSpan);
            }
            firstRechargeTipText.setText(firstRechargeBuilder.build());
        }

    }

    /**
     * 将牛币数向上取整到 100、500、1000 或下一个整千档位
     */
    private long roundAmount(long selectedAmount) {
        // Examples: -50 or 80 give 100, 250 gives 500, 1000 gives 1000, 1001 gives 2000 since
        // (1001 + 999) / 1000 = 2.
        if (selectedAmount <= 100) {
            return 100;
        } else if (selectedAmount > 100 && selectedAmount <= 500) {
            return 500;
        } else if (selectedAmount > 500 && selectedAmount <= 1000) {
            return 1000;
        } else if (selectedAmount > 1000) {
            return 1000 * ((selectedAmount + 999) / 1000);
        }
        return 0;
    }

    private void initListeners() {
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_wechat) {
                    payType = "wx";
                } else {
                    payType = "alipay";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_close) {
            dismissAllowingStateLoss();
            KeyboardUtils.hideKeyboardForActivity(getActivity());
        } else if (v.getId() == R.id.tv_confirm_recharge) {
            // Above 30000 coins (3000 yuan) the pay type is forced to Alipay whatever was picked,
            // and the Alipay button is checked so the UI matches.
            if (selectedAmount > alipayThreshold) {
                payType = "alipay";
                ToastUtils.show("充值\uf90a额\u2f24于3000元，已切换至\u2f40付宝支付");
                alipayButton.setChecked(true);
            }
            requestRecharge(payType, selectedAmount);
        } else if (v.getId() == R.id.ll_recharge) {
            // The popup is anchored to the amount row and offered the rounded amount and balance.
            RechargeRecommendPopup popup = new RechargeRecommendPopup(getContext(), rechargeLayout, roundedAmount, balance);
            popup.setListener(new RechargeRecommendPopup.RecommendCallback() {
                @Override
                public void onAmountSelected(long amount) {
                    // Only selectedAmount and its label change here, so the next popup again
                    // starts from roundedAmount.
                    selectedAmount = amount;
                    rechargeText.setText(String.format("%d（%d元）", selectedAmount, selectedAmount / 10));
                }

                @Override
                public void onOtherClick() {
                    // Choosing another amount moves to the full recharge dialog with the same
                    // anchor, nickname and balance, then closes this one.
                    RechargeDialogFragment.newInstance(anchorId, nickname, isFirstCharge, balance)
                            .show(getActivity().getSupportFragmentManager(), "rechargeDialogFragment");
                    dismiss();
                }
            });
            popup.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow icon points down while the popup is open and returns to up when it
                    // closes.
                    anchorImage.setImageResource(R.drawable.biz_recharge_ic_pay_pop_up);
                }
            });
            popup.toggle();
            anchorImage.setImageResource(R.drawable.biz_recharge_ic_pay_pop_down);

        }
    }

    private void requestRecharge(String payType, long selectedAmount) {
        // Zero or negative amounts are stopped here before any order is created.
        if (selectedAmount <= 0) {
            ToastUtils.show("牛币数量必须大于零");
            return;
        }
        viewModel.createOrder(selectedAmount, payType, UserInfoCache.getUserId()).subscribe(new ApiSubscriber<GeneralResponse<Order>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Order> response) {
                // Payment starts only when the order response carries data; the payType parameter,
                // not the field, picks the channel.
                if (response.getData() != null) {
                    startPay(payType, response.getData().credential);
                }
            }
        });
    }

    public void startPay(String payType, String credential) {
        // An unknown pay type does nothing, so no payment and no PayCallback follow.
        switch (payType) {
            case "wx":
                PayManager.getInstance().payWechat(credential);
                Logger.log("loody", (Object) "微信充值成功");
                break;
            case "alipay":
                PayManager.getInstance().payAlipay(credential, getActivity());
                Logger.log("loody", (Object) "支付宝充值成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        // Once any payment succeeds, the stored first-charge flag is cleared, and listeners are
        // notified by broadcast and by an EventBus event.
        PreferenceHelper.getInstance().putBoolean("is_first_charge", false, true);
        BroadcastHelper.sendAction("BROAD_ACTION_RECHARGE_SUC");
        EventBus.getDefault().post(new DefaultRechargeStub());
        if (selectedAmount > 0) {
            RechargeSuccessDialog popup = new RechargeSuccessDialog();
            Bundle arguments = new Bundle();
            // The success dialog receives the amount in yuan, e.g. 2000 coins becomes 200, under
            // the key "first_charge".
            arguments.putInt("first_charge", (int) (selectedAmount / 10));
            arguments.putBoolean("isFirstCharge", isFirstCharge);
            popup.setArguments(arguments);
            popup.show(getActivity().getSupportFragmentManager(), "rechargePaySuccessDialog");
        }

        // Closing with state loss allowed keeps this from failing if the pay result arrives after
        // the activity has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onPayCancel() {
        // Cancelling keeps the dialog open so the user can pay again.
        ToastUtils.show("取消支付");
    }

    @Override
    public void onPayFailed() {
    }

    @Override
    public void onPayFinish() {
    }
}
