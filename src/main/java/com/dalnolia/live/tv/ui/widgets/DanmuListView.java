/*
 * Wraps a barrage list and a tappable tip view inflated from one layout, and links them through
 * the barrage view's callback. When the barrage view reports state 1, the tip appears and list
 * notifications pause. A tap on the tip or a scroll to the end hides the tip, turns notifications
 * back on, flushes buffered items and clears messages. setRoomId forwards straight to the barrage
 * view, so it needs a view built outside edit mode.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.obrora.webview.BarrageRecyclerView;

/**
 * 弹幕列表
 */
public class DanmuListView extends ReceiveBroadFrameLayout implements View.OnClickListener, BarrageRecyclerView.OnBarrageCallback {
    private TextView tipView;
    private BarrageRecyclerView barrageView;

    public DanmuListView(Context context) {
        super(context);
        // In the layout editor nothing is inflated, so both fields stay null there.
        if (isInEditMode()) return;
        initView(context);
    }

    public DanmuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initView(context);
    }

    public DanmuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_recycle_view, null);
        barrageView = (BarrageRecyclerView) view.findViewById(R.id.horlive_barrage_recycle_view);
        barrageView.setOnCallBackListener(this);
        tipView = (TextView) view.findViewById(R.id.tx_mes);
        tipView.setOnClickListener(this);
        addView(view);
    }

    public void setRoomId(String roomId){
        barrageView.setRoomId(roomId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tx_mes:
                tipView.setVisibility(GONE);
                barrageView.setAllowNotify(true);
                // The flush comes after notify is allowed again, so the buffered items are shown.
                barrageView.flushBuffered();
                barrageView.clearMessages();
                break;
        }
    }

    @Override
    public void setMesState(int set) {
        // State 2 only hides the tip and leaves the notify flag as it was.
        switch (set){
            case 1:
                if(tipView.getVisibility() == GONE){
                    tipView.setVisibility(VISIBLE);
                    barrageView.setAllowNotify(false);
                }
                break;

            case 2:
                tipView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onScrollToEnd() {
        if(tipView.getVisibility() == VISIBLE){
            tipView.setVisibility(GONE);
            barrageView.setAllowNotify(true);
            barrageView.flushBuffered();
            barrageView.clearMessages();
        }
    }
}
