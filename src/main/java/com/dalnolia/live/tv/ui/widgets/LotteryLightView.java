/*
 * Mini lottery card with two states: an ongoing layout showing a current and total count, and an
 * ending layout showing the final counts with a tip. The current count is clamped to the total
 * before it is displayed. After onScrollToEnd, the tip changes from the drawing text to the
 * results text after two seconds.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public class LotteryLightView extends ReceiveBroadFrameLayout {

    private LinearLayout ingLayout;
    private LinearLayout endLayout;
    private TextView ingNumView;
    private TextView ingSizeView;
    private TextView endNumView;
    private TextView endSizeView;
    private TextView endTipView;

    /**
     * Kept so onScrollToEnd can show the last counts given to showOngoing.
     */
    private int currentNum;
    private int totalNum;

    /**
     * Bound to the looper of the thread that builds the view; it runs the delayed tip change.
     */
    Handler handler = new Handler();

    public LotteryLightView(Context context) {
        super(context);
        initViews();
    }

    public LotteryLightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added, so the layout's root is wrapped inside this
        // view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_lottery_light_mini, null);

        ingLayout = (LinearLayout) view.findViewById(R.id.layout_lottery_light_ing_layout);
        endLayout = (LinearLayout) view.findViewById(R.id.layout_lottery_light_end_layout);
        ingNumView = (TextView) view.findViewById(R.id.layout_lottery_light_ing_num);
        ingSizeView = (TextView) view.findViewById(R.id.layout_lottery_light_ing_size);
        endNumView = (TextView) view.findViewById(R.id.layout_lottery_light_end_num);
        endSizeView = (TextView) view.findViewById(R.id.layout_lottery_light_end_size);
        endTipView = (TextView) view.findViewById(R.id.layout_lottery_light_end_tip);

        addView(view);
    }

    public void showOngoing(int num, int total) {
        ingLayout.setVisibility(VISIBLE);
        endLayout.setVisibility(GONE);
        // For num 12 and total 10, the ongoing text shows 10.
        if (num > total) {
            num = total;
        }
        currentNum = num;
        totalNum = total;
        ingNumView.setText(num + "");
        ingSizeView.setText(total + " ");
    }

    public void onScrollToEnd() {
        ingLayout.setVisibility(GONE);
        endLayout.setVisibility(VISIBLE);

        if (currentNum > totalNum) {
            currentNum = totalNum;
        }

        endNumView.setText(currentNum + "");
        endSizeView.setText(totalNum + " ");
        endTipView.setText("开奖中...");

        // 开奖中停留2秒
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endTipView.setText("查看结果");
            }
        }, 2000);
    }
}
