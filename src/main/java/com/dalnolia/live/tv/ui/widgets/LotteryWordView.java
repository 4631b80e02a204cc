/*
 * Mini lottery card for a draw based on danmaku or gifts. setData fills the type label and the two
 * counts from a LotteryVerifyModel, then starts a countdown. When the countdown ends, or when
 * onScrollToEnd is called, the countdown is hidden and the tip switches to the results text.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LotteryVerifyModel;

public class LotteryWordView extends ReceiveBroadFrameLayout {

    private TextView numView;
    private TextView sizeView;
    private CountdownView countdownView;
    private TextView tipView;
    private TextView giftNameView;

    public LotteryWordView(Context context) {
        super(context);
        initViews();
    }

    public LotteryWordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_lottery_word_mini, null);

        numView = (TextView) view.findViewById(R.id.layout_lottery_word_num);
        sizeView = (TextView) view.findViewById(R.id.layout_lottery_word_size);
        countdownView = (CountdownView) view.findViewById(R.id.layout_lottery_word_time);
        tipView = (TextView) view.findViewById(R.id.layout_lottery_word_tip);
        giftNameView = (TextView) view.findViewById(R.id.layout_lottery_word_gift_name);

        addView(view);
    }

    public void setData(LotteryVerifyModel lotteryVerifyModel) {

        //弹幕
        if (lotteryVerifyModel.getLotType() == 1) {
            giftNameView.setText("弹幕");
            numView.setText(lotteryVerifyModel.getUNum() + "");
            sizeView.setText(lotteryVerifyModel.getDmNum() + "");
        }
        //礼物
        if (lotteryVerifyModel.getLotType() == 2) {
            giftNameView.setText("礼物");
            numView.setText(lotteryVerifyModel.getUNum() + "");
            sizeView.setText(lotteryVerifyModel.getDmNum() + "");
        }

        DynamicConfig.Builder dynamicTimer2 = new DynamicConfig.Builder();
        //时长超过一分钟时才显示的时间单位
        dynamicTimer2.setShowMinute(lotteryVerifyModel.getDuration() / 60 > 0 ? true : false);
        countdownView.dynamicShow(dynamicTimer2.build());

        countdownView.setVisibility(VISIBLE);
        tipView.setText("后开奖");
        // The countdown value is multiplied by 1000 to give the milliseconds that start expects.
        countdownView.start(lotteryVerifyModel.getCountdown() * 1000);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                countdownView.setVisibility(GONE);
                tipView.setText("查看结果");
            }
        });
    }

    /**
     * Switches to the finished state at once, the same as the countdown-end listener.
     */
    public void onScrollToEnd() {
        countdownView.setVisibility(GONE);
        tipView.setText("查看结果");
    }
}
