/*
 * A bottom-anchored dialog that shows the balance and the shortfall and lets the user choose
 * Alipay or WeChat. Tapping a row sets payType and a pair of ToggleButtons shows the choice.
 * Analytics events are sent when the dialog is shown and when pay is tapped, and the pay tap then
 * calls the base pay(). onCreateDialog builds its own full-size Dialog in the BottomDialog style,
 * and onActivityCreated fills in the amounts and sets remainAmount.
 */
package com.cydezo.biz.redpacket.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydezo.biz.live.R;
import com.cydezo.lib.util.MoneyFormatter;
import tv.fennevel.analytics.AnalyticsClient;

public class RedPacketPayVerFragment extends RedPacketPayBaseFragment implements View.OnClickListener {

    private TextView balanceText;
    private TextView needText;

    private ToggleButton alipayToggle;
    private ToggleButton wechatToggle;

    /**
     * Copies the values straight into the inherited fields rather than into an arguments bundle.
     */
    public static RedPacketPayVerFragment newInstance(int totalYuan, long balance, int packetType, int count, String message) {
        RedPacketPayVerFragment fragment = new RedPacketPayVerFragment();

        fragment.balance = balance;
        fragment.totalYuan = totalYuan;
        fragment.packetType = packetType;
        fragment.count = count;
        fragment.message = message;
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Reports an analytics event each time the dialog is shown, after the fragment transaction
        // has been started.
        AnalyticsClient.getInstance().trackEvent(3605);
    }

    @Override
    public void onClick(View v) {
        // Both toggles are set on each tap so only one is checked; this layout has no close
        // handler.
        int id = v.getId();
        if (id == R.id.ll_alipay) {
            payType = ALIPAY;
            alipayToggle.setChecked(true);
            wechatToggle.setChecked(false);
        } else if (id == R.id.ll_wechat) {
            payType = WECHAT;
            wechatToggle.setChecked(true);
            alipayToggle.setChecked(false);
        } else if (id == R.id.tv_pay) {
            //支付按钮上报
            AnalyticsClient.getInstance().trackEvent(3606);
            pay();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.biz_redpacket_fragment_pay_ver, container, false);
        balanceText = contentView.findViewById(R.id.tv_balance);
        needText = contentView.findViewById(R.id.tv_need);
        alipayToggle = contentView.findViewById(R.id.tb_alipay);
        wechatToggle = contentView.findViewById(R.id.tb_wechat);
        contentView.findViewById(R.id.ll_alipay).setOnClickListener(this);
        contentView.findViewById(R.id.ll_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.tv_pay).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        balanceText.setText(String.format("%s元", MoneyFormatter.format(balance)));
        // Same rule as the other layout: a negative shortfall is shown as 0 but stays negative, so
        // pay() refuses.
        remainAmount = totalYuan * 100 - balance;
        needText.setText(String.format("%s元", MoneyFormatter.format(remainAmount >= 0 ? remainAmount : 0)));
        // Syncs the toggles with payType, which is ALIPAY unless changed.
        if (TextUtils.equals(payType, ALIPAY)) {
            alipayToggle.setChecked(true);
            wechatToggle.setChecked(false);
        } else if (TextUtils.equals(payType, WECHAT)) {
            wechatToggle.setChecked(true);
            alipayToggle.setChecked(false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Delegates to the private builder below, which has nothing to do with the base class's
        // private sendRedPacket despite the shared name and only builds the window.
        return sendRedPacket();
    }

    /**
     * 弹框样式，宽度铺满屏幕
     */
    private Dialog sendRedPacket() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // The BottomDialog style comes from resources; the code below sets the window's gravity
        // and size.
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);  //底部
            // Removing the decor view's padding lets the content reach the screen edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width and height both match the parent, so with bottom gravity the dialog fills the
            // screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //填充父窗口
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            return dialog;
        } else {
            return null;
        }
    }
}
