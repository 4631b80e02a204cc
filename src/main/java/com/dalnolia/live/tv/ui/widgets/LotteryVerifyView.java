/*
 * Mini card that shows a review state as text, chosen from an integer code.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

/**
 * 审核结果View
 */

public class LotteryVerifyView extends ReceiveBroadFrameLayout {

    TextView tipView;

    public LotteryVerifyView(Context context) {
        super(context);
        initViews();
    }

    public LotteryVerifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    private void initViews() {
        // Inflated without a parent and then added as this view's only child from this method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_lottery_verify_mini, null);

        tipView = (TextView) view.findViewById(R.id.layout_lottery_verify_tip);

        addView(view);
    }

    /**
     * Codes 0, 1 and -1 each set their own text; any other value leaves the current text
     * unchanged.
     */
    public void setTipType(int verifyType){
        //0-审核中，1-审核通过，-1审核未通过
        if(verifyType==0){
            tipView.setText("审核中");
        }
        if(verifyType==1){
            tipView.setText("审核通过");
        }
        if(verifyType==-1){
            tipView.setText("审核未通过");
        }
    }
}
