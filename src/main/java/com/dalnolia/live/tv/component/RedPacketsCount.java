/*
 * Red-packet countdown that shows the remaining time as mm:ss on a TextView, keeps the view
 * unclickable while counting, and makes it clickable again when the countdown ends.
 */
package com.dalnolia.live.tv.component;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 红包倒计时
 */

public class RedPacketsCount extends CountDownTimer {

    private TextView tv;
    private ImageView iv;

    /**
     * @param millisInFuture    数据总时长,比如总时间是100秒,调用cancel会停止计时,
     *                          若设置为1秒,在100秒时会回调onFinish()方法
     * @param countDownInterval 设置间隔时长,每隔countDownInterval时长会回调onTick(long millisUntilFinished)
     *                          方便我们在onTick(long millisUntilFinished)方法做一些状态更新
     * @param tv                需要进行动态文本改变的btn
     */
    public RedPacketsCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }

    //在这个方法中更新textView
    @Override
    public void onTick(long millisUntilFinished) {
        if (tv != null) {
            tv.setClickable(false);//设置不能点击
            // Whole seconds left, truncated: 65400 ms gives 65, shown as 01:05. At one second or
            // less the text switches to 可领取 instead.
            int second = (int) millisUntilFinished / 1000;
            String remind_time = getDuration(second);
            if (second <= 1) {
                tv.setText("可领取");
            } else {
                tv.setText(remind_time);
            }
        }
    }

    /**
     * 获取时间的字符串表示
     *
     * @param durationSeconds
     * @return
     */
    public static String getDuration(int durationSeconds) {
        // Hours are dropped and only minutes and seconds are shown: 3725 seconds leaves 125, which
        // gives 02:05.
        int leftSeconds = durationSeconds % 3600;
        int minutes = leftSeconds / 60;
        int seconds = leftSeconds % 60;
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(addZeroPrefix(minutes));
        sBuffer.append(":");
        sBuffer.append(addZeroPrefix(seconds));
        return sBuffer.toString();
    }

    /**
     * 给数字添加0前缀
     *
     * @param number
     * @return
     */
    public static String addZeroPrefix(int number) {
        // Pads single digits to two characters: 7 becomes 07, while 12 stays 12.
        return (number < 10) ? "0" + number : "" + number;
    }

    @Override
    public void onFinish() {
        if (tv != null) {
            // Only clickability is restored; the text keeps whatever the last tick set.
            tv.setClickable(true);
        }
    }

}
