/*
 * Hosts a horizontal barrage list with a mesText label on top of it, both inflated from one layout
 * and added as this view's only child. The list drives the label through the Callback2 methods:
 * setMesState(1) shows the label and stops the list's notifications. A tap on the label, or the
 * list calling onReachBottom2 while the label shows, hides the label again. It then re-enables
 * notifications, flushes the pending items and clears the list's history.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.widget.danmu.HorBarrageRecyclerView;

public class HorBottomView extends ReceiveBroadFrameLayout implements View.OnClickListener, HorBarrageRecyclerView.Callback2 {

    private HorBarrageRecyclerView barrageView;
    private TextView mesText;

    public HorBottomView(Context context) {
        super(context);
        // In the layout editor the constructor returns before initView, so barrageView and mesText
        // stay null and every other method here would fail.
        if (isInEditMode()) return;
        initView(context);
    }

    public HorBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initView(context);
    }

    public HorBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_hor_recycle_view, null);
        barrageView = ((HorBarrageRecyclerView) view.findViewById(R.id.recycle_view));
        barrageView.setOnCallBackListener(this);
        mesText = ((TextView) view.findViewById(R.id.tx_mes));
        mesText.setOnClickListener(this);
        addView(view);
    }

    /**
     * mesText 的OnClick事件
     */
    @Override
    public void onClick(View v) {
        // Runs the same three-step resume sequence as onReachBottom2: allow notifications, flush
        // pending items, then clear history.
        if (v.getId() == R.id.tx_mes) {
            mesText.setVisibility(View.GONE);
            barrageView.setAllowNotify(true);
            barrageView.flushPending();
            barrageView.clearHistory();
        }

    }

    @Override
    public void setMesState(int state) {
        // State 1 pauses notifications only when the label was hidden, so repeated calls don't
        // repeat the pause. State 2 only hides the label and leaves notifications as they are. Any
        // other value is ignored.
        switch (state) {
            case 1:
                if (mesText.getVisibility() == View.GONE) {
                    mesText.setVisibility(View.VISIBLE);
                    barrageView.setAllowNotify(false);
                }
                break;
            case 2:
                mesText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onReachBottom2() {
        // Acts only while the label is visible, so reaching the bottom again with the label hidden
        // does not flush or clear a second time.
        if (mesText.getVisibility() == View.VISIBLE) {
            mesText.setVisibility(View.GONE);
            barrageView.setAllowNotify(true);
            barrageView.flushPending();
            barrageView.clearHistory();
        }

    }

    public void resetList() {
        barrageView.release();
    }

    public void setBarrageLevel(int userLevel) {
        // Forwards the user level through setRoomId as it stands.
        barrageView.setRoomId(userLevel);
    }
}
