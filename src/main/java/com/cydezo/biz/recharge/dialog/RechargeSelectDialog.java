/*
 * A plain Dialog that asks the user to pick one of two payment types for a given amount and
 * recharge id. It registers a broadcast listener on construction and unregisters it on dismiss,
 * when it also sends "ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS". Picking a type broadcasts
 * "ACTION_HOR_RECHARGE_DIALOG_SELECT" with the type string, id and parsed amount, then dismisses.
 * A "BROAD_ACTION_HOR_HIDDEN" broadcast closes the dialog.
 */
package com.cydezo.biz.recharge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.live.R;

public class RechargeSelectDialog extends Dialog implements View.OnClickListener , BroadcastListener {
    ListBroadCastReceiver receiver;
    int rechargeId;
    TextView contentView;
    TextView wechatPayView;
    TextView alipayView;
    private int money;
    public RechargeSelectDialog(Context context, String moneyStr, int id) {
        super(context, R.style.dialog_base);
        // Registered on construction and undone in the dismiss listener, so every way of closing,
        // including the hidden broadcast, unregisters it.
        receiver = BroadcastHelper.registerListener(this, "BROAD_ACTION_HOR_HIDDEN");
        rechargeId = id;
        View content = View.inflate(context, R.layout.biz_recharge_dialog_hor_select, null);
        setContentView(content);
        contentView = content.findViewById(R.id.tv_content);
        wechatPayView = content.findViewById(R.id.tv_wechatpay);
        alipayView = content.findViewById(R.id.tv_alipay);
        if (moneyStr != null) {
            String text = "支付" + moneyStr + "元，选择支付方式";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The span skips the two-character prefix and covers exactly the amount. For "30" it
            // colors indices 2 to 4, and the text around it stays the default color.
            builder.setSpan(new ForegroundColorSpan(0xFFFF0000), 2, moneyStr.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(builder);
        }
        try {
            // A null or non-integer string ends as 0, for example "30" gives 30 and "30.5" gives
            // 0. Only this int goes into the select intent, while the label shows the raw string.
            money = Integer.parseInt(moneyStr);
        } catch (Exception e) {
            money = 0;
        }
        wechatPayView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        content.findViewById(R.id.iv_close).setOnClickListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (receiver != null) {
                    receiver.unregister();
                }
                // Sent on every dismissal, after a payment choice as well as after the close
                // button.
                BroadcastHelper.sendAction("ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_wechatpay) {
            // This and the next branch differ only in the type extra. The select intent is sent
            // before dismiss, so it goes out ahead of the dismiss action.
            Intent intent = new Intent("ACTION_HOR_RECHARGE_DIALOG_SELECT");
            intent.putExtra("INTENT_RECHARGE_TYPE", "wx");
            intent.putExtra("INTENT_RECHARGE_ID", rechargeId);
            intent.putExtra("INTENT_RECHARGE_MONEY", money);
            BroadcastHelper.sendIntent(intent);
            dismiss();
        } else if (id == R.id.tv_alipay) {
            Intent intent = new Intent("ACTION_HOR_RECHARGE_DIALOG_SELECT");
            intent.putExtra("INTENT_RECHARGE_TYPE", "alipay");
            intent.putExtra("INTENT_RECHARGE_ID", rechargeId);
            intent.putExtra("INTENT_RECHARGE_MONEY", money);
            BroadcastHelper.sendIntent(intent);
            dismiss();
        }
    }

    @Override
    public void onReceive(String actionName, Intent data) {
        if (actionName.equals("BROAD_ACTION_HOR_HIDDEN")) {
            dismiss();
        }
    }
}
