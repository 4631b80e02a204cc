/*
 * Asks the user to confirm opening or renewing a noble rank for one month, either for themselves
 * or as a gift to a friend. setTipText builds the prompt as colored HTML. The buttons only forward
 * to OpenNobleTipListener, which must be set before a click and which decides whether to dismiss.
 */
package com.cydezo.module.awesome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module.awesome.R;

/**
 * 打开贵族提示弹窗
 */

public class OpenNobleTipDialog extends Dialog implements View.OnClickListener {
    private OpenNobleTipListener listener;

    private Context context;
    TextView tipContent;
    TextView cancelButton;
    TextView sureButton;

    public OpenNobleTipDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.module_awesome_dialog_open_noble_tip);
        tipContent = (TextView) findViewById(R.id.open_noble_tip_content);
        cancelButton = (TextView) findViewById(R.id.open_noble_tip_cancle);
        sureButton = (TextView) findViewById(R.id.open_noble_tip_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * isGive picks the gift wording, which includes the friend's name and uid, and isOpen picks 开通
     * over 续费. nobleName and price are shown in gold (#C2A062) on gray text. For example, isGive
     * false, isOpen true, nobleName X and price 30 render as 确认开通：X1个月30?. The name goes through
     * String.valueOf, so null becomes the text null, and then through htmlEncode before it is
     * inserted.
     */
    public void setTipText(String name, String uid, String nobleName, String price, boolean isGive, boolean isOpen) {
        if (isGive) {
            // 好友昵称转义后再拼入HTML
            tipContent.setText(Html.fromHtml("<font color='#3e3e3e'>确定给好友：" + TextUtils.htmlEncode(String.valueOf(name)) + "</font><font color='#3e3e3e'>(" + uid +
                    ")" + (isOpen ? "开通" : "续费") +
                    "</font><font color='#C2A062'>" + nobleName + "</font><font color='#3e3e3e'>1个月(</font><font color='#C2A062'>"+ price +
                    "</font><font color='#3e3e3e'>)?</font>"));
        } else {
            tipContent.setText(Html.fromHtml("<font color='#3e3e3e'>确认" +
                    (isOpen ? "开通" : "续费") +
                    "：</font><font color='#C2A062'>" + nobleName + "</font><font color='#3e3e3e'>1个月</font><font color='#C2A062'>" + price +
                    "</font><font color='#3e3e3e'>?</font>"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.open_noble_tip_cancle) {
            listener.onCancel();
        } else if (id == R.id.open_noble_tip_sure) {
            listener.onConfirm();
        }
    }

    public void setListener(OpenNobleTipListener listener) {
        this.listener = listener;
    }

    public interface OpenNobleTipListener {
        void onCancel();

        void onConfirm();
    }


}
