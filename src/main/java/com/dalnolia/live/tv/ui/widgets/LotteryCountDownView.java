/*
 * Inflates layout_lottery_countdown into this LinearLayout and adds no behaviour of its own.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnolia.live.tv.R;

public class LotteryCountDownView extends LinearLayout {

    public LotteryCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public LotteryCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LotteryCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root adds the inflated views directly as children of this layout.
        View.inflate(context, R.layout.layout_lottery_countdown, this);

    }


}
