/*
 * Shows a compact verification panel with a single tip label. setTipType maps a status code to one
 * of three fixed texts.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;

public class LotteryVerifyView extends ReceiveBroadFrameLayout {


    TextView tipText;

    public LotteryVerifyView(Context context) {
        super(context);
        initView();
    }

    public LotteryVerifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with a null root means the layout's root layout params are dropped before
        // addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_lottery_verify_mini, null);
        tipText = view.findViewById(R.id.layout_lottery_verify_tip);
        addView(view);
    }

    public void setTipType(int type) {
        // Codes 0, 1 and -1 each set their own text. Any other code leaves the previous text, or
        // the layout's default before the first call.
        if (type == 0) {
            tipText.setText("审核中");
        }
        if (type == 1) {
            tipText.setText("审核通过");
        }
        if (type == -1) {
            tipText.setText("审核未通过");
        }
    }

}
