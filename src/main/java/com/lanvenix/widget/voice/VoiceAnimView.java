/*
 * Lays out five amplitude bars in a centred horizontal row and drives them as a voice activity
 * indicator. Every constructor calls initBars, which creates the bars. show makes the row visible
 * and starts each bar's wave with delays mirrored around the middle bar. hide cancels every wave
 * before hiding the row.
 */
package com.lanvenix.widget.voice;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class VoiceAnimView extends LinearLayout {

    /**
     * initBars fixes this at five entries, and show indexes 0 to 4 directly, so it depends on that
     * count.
     */
    VoiceAmplitudeView[] bars;

    public VoiceAnimView(Context context) {
        super(context);
        initBars(context);
    }

    public VoiceAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBars(context);
    }

    public VoiceAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBars(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoiceAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBars(context);
    }

    /**
     * 创建bars
     */
    private void initBars(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Both sizes are converted from dp to pixels; the width is the budget for the whole row of
        // bars.
        int vWidth = ScreenUtil.dip2px(18);
        int vHeight = ScreenUtil.dip2px(20);
        int sideGap = 20;
        // sideGap and the margins are raw pixels while vWidth is converted; for example, if 18 dp
        // is 54 px, each bar gets (54 - 20) / 5 = 6 px after integer division.
        int layoutWidth = (vWidth - sideGap) / 5;
        // All five bars share this single LayoutParams instance.
        LinearLayout.LayoutParams params = new LayoutParams(layoutWidth, vHeight);
        params.leftMargin = 2;
        params.rightMargin = 2;
        bars = new VoiceAmplitudeView[5];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new VoiceAmplitudeView(context);
            addView(bars[i], i, params);
        }
    }

    public void show() {
        this.setVisibility(VISIBLE);
        // The delays of 600, 300, 0, 300 and 600 ms start the middle bar first and spread the
        // motion outward symmetrically.
        bars[0].startWave(600);
        bars[1].startWave(300);
        bars[2].startWave(0);
        bars[3].startWave(300);
        bars[4].startWave(600);
    }

    public void hide() {
        for (int i = 0; i < bars.length; i++) {
            // Cancelling leaves each bar at its last drawn height; the row is then set to GONE, so
            // that frozen frame is not shown.
            bars[i].cancelAnimation();
        }
        this.setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


}
