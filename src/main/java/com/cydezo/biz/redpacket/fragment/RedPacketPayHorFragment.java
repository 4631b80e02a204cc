/*
 * A full-height dialog with a transparent background that shows the balance and the shortfall. The
 * user picks Alipay or WeChat by tapping icons, and a checkmark image marks the current choice.
 * The pay button calls the base pay() and the close button dismisses the dialog. The shortfall
 * computed here sets the remainAmount that pay() uses.
 */
package com.cydezo.biz.redpacket.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.live.R;
import com.cydezo.lib.util.MoneyFormatter;

public class RedPacketPayHorFragment extends RedPacketPayBaseFragment implements View.OnClickListener {

    private ImageView alipaySelected;
    private ImageView wechatSelected;
    private TextView balanceText;
    private TextView needText;

    /**
     * Copies the values straight into the inherited fields rather than into an arguments bundle.
     */
    public static RedPacketPayHorFragment newInstance(int totalYuan, long balance, int packetType, int count, String message) {

        RedPacketPayHorFragment fragment = new RedPacketPayHorFragment();

        fragment.balance = balance;
        fragment.totalYuan = totalYuan;
        fragment.packetType = packetType;
        fragment.count = count;
        fragment.message = message;

        return fragment;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay) {
            pay();
        } else if (id == R.id.iv_alipay) {
            payType = ALIPAY;
            alipaySelected.setVisibility(View.VISIBLE);
            wechatSelected.setVisibility(View.GONE);
        } else if (id == R.id.iv_wechat) {
            payType = WECHAT;
            alipaySelected.setVisibility(View.GONE);
            wechatSelected.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_pay_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.biz_redpacket_fragment_pay_hor, container, false);
        alipaySelected = contentView.findViewById(R.id.iv_selected_alipay);
        wechatSelected = contentView.findViewById(R.id.iv_selected_wechat);
        balanceText = contentView.findViewById(R.id.tv_balance);
        needText = contentView.findViewById(R.id.tv_need);
        contentView.findViewById(R.id.tv_pay).setOnClickListener(this);
        contentView.findViewById(R.id.iv_alipay).setOnClickListener(this);
        contentView.findViewById(R.id.iv_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.iv_pay_close).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the mark for the current payType, which is ALIPAY unless the user changed it.
        if (TextUtils.equals(payType, ALIPAY)) {
            alipaySelected.setVisibility(View.VISIBLE);
            wechatSelected.setVisibility(View.GONE);
        } else if (TextUtils.equals(payType, WECHAT)) {
            alipaySelected.setVisibility(View.GONE);
            wechatSelected.setVisibility(View.VISIBLE);
        }
        balanceText.setText(String.format("%s元", MoneyFormatter.format(balance)));
        // E.g. totalYuan 20 and balance 1500 give 500; a balance of 2500 gives -100, which is
        // displayed as 0 but kept negative, so pay() refuses.
        remainAmount = totalYuan * 100 - balance;
        needText.setText(String.format("%s元", MoneyFormatter.format(remainAmount >= 0 ? remainAmount : 0)));
    }

    @Override
    public int getLayoutParamsHeight() {
        // Makes the dialog fill the screen height.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
