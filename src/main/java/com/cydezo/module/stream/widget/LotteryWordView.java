/*
 * Shows a lottery summary card. The inflated mini layout holds a type label, two counts and a
 * countdown, and setData fills them from a LotteryVerifyModel and starts the countdown. When the
 * countdown ends, or when showResult is called, the timer is hidden and the tip switches to the
 * result prompt, so showResult can also be called before the timer runs out.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;

/**
 * 文字中奖信息view
 */

public class LotteryWordView extends ReceiveBroadFrameLayout {
    private TextView numText;
    private TextView sizeText;
    private CountdownView countdownView;
    private TextView tipText;
    private TextView giftNameText;

    public LotteryWordView(Context context) {
        super(context);
        initViews();
    }

    public LotteryWordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with a null parent drops the root's layout_ attributes from the XML; the root
        // is then attached by addView at the end of this method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_lottery_word_mini, null);
        numText = (TextView) view.findViewById(R.id.layout_lottery_word_num);
        sizeText = (TextView) view.findViewById(R.id.layout_lottery_word_size);
        countdownView = (CountdownView) view.findViewById(R.id.layout_lottery_word_time);
        tipText = (TextView) view.findViewById(R.id.layout_lottery_word_tip);
        giftNameText = (TextView) view.findViewById(R.id.layout_lottery_word_gift_name);
        addView(view);
    }

    public void setData(LotteryVerifyModel model) {
        // Types 1 and 2 fill the same two counts and differ only in the label; any other type
        // leaves the label and counts as they were after earlier calls.
        if (model.getLotType() == 1){
            giftNameText.setText("弹幕");
            numText.setText(""+ model.getUNum());
            sizeText.setText(""+ model.getDmNum());
        }
        if (model.getLotType() == 2){
            giftNameText.setText("礼物");
            numText.setText(""+ model.getUNum());
            sizeText.setText(""+ model.getDmNum());
        }

        DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
        // Integer division decides this: a duration of 90 gives 1 and shows minutes, while 45
        // gives 0 and shows seconds only.
        dynamicConfigBuilder.setShowMinute(model.getDuration() / 60 > 0); //显示分钟
        countdownView.dynamicShow(dynamicConfigBuilder.build());
        countdownView.setVisibility(VISIBLE);
        tipText.setText("后开奖");
        // The countdown value is multiplied by 1000 because start takes milliseconds, so 30
        // becomes 30000.
        countdownView.start(model.getCountdown() * 1000);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                countdownView.setVisibility(GONE);
                tipText.setText("查看结果");
            }
        });
    }

    public void showResult() {
        countdownView.setVisibility(GONE);
        tipText.setText("查看结果");
    }
}
