/*
 * Switches a compact lottery panel between two layouts. showIng shows the running layout with
 * current and total counts and stores them. showEnd switches to the finished layout, reuses the
 * stored counts and shows one tip text. After 2000 ms it swaps in a second text through a Handler.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;

public class LotteryLightView extends ReceiveBroadFrameLayout {



    private LinearLayout ingLayout;
    private LinearLayout endLayout;
    private TextView ingNum;
    private TextView ingSize;
    private TextView endNum;
    private TextView endSize;
    private TextView endTip;
    private int currentCount;
    private int totalCount;

    /**
     * A Handler made without a Looper binds to the thread that builds the view, which is normally
     * the main thread, so the delayed update runs there.
     */
    Handler handler = new Handler();

    public LotteryLightView(Context context) {
        super(context);
        initView();
    }

    public LotteryLightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with a null root means the layout's root layout params are dropped before
        // addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_lottery_light_mini, null);
        ingLayout = view.findViewById(R.id.layout_lottery_light_ing_layout);
        endLayout = view.findViewById(R.id.layout_lottery_light_end_layout);
        ingNum = view.findViewById(R.id.layout_lottery_light_ing_num);
        ingSize = view.findViewById(R.id.layout_lottery_light_ing_size);
        endNum = view.findViewById(R.id.layout_lottery_light_end_num);
        endSize = view.findViewById(R.id.layout_lottery_light_end_size);
        endTip = view.findViewById(R.id.layout_lottery_light_end_tip);
        addView(view);
    }

    public void showIng(int currentCount, int totalCount) {
        ingLayout.setVisibility(VISIBLE);
        endLayout.setVisibility(GONE);
        // Clamps only from above: showIng(12, 10) stores and shows 10 of 10. Negative counts pass
        // through.
        if (currentCount > totalCount) currentCount = totalCount;
        this.currentCount = currentCount;
        this.totalCount = totalCount;
        ingNum.setText(currentCount + "");
        ingSize.setText(totalCount + " ");
    }

    public void showEnd() {
        ingLayout.setVisibility(GONE);
        endLayout.setVisibility(VISIBLE);
        // The counts come from the last showIng; with no earlier showIng both show 0.
        if(currentCount > totalCount) currentCount = totalCount;
        endNum.setText(currentCount + "");
        endSize.setText(totalCount + " ");
        endTip.setText("开奖中...");
        // Each call replaces any update still pending from an earlier call. It still runs 2000 ms later even
        // after showIng switches layouts, but it only changes the hidden endTip.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endTip.setText("查看结果");
            }
        }, 2000);
    }
}
