/*
 * A bottom overlay for horizontal live rooms that hosts a barrage list and a new-message prompt.
 * When the list reports state 1, the prompt appears and list notifications pause. Tapping the
 * prompt or scrolling to the end hides it, re-enables notifications, flushes queued items and
 * stops the list timer. setBarrageCount forwards a room id to the list.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.widgets.ReceiveBroadFrameLayout;
import com.dalnolia.live.tv.ui.widgets.danmu.HorBarrageRecyclerView;

public class HorBottomView extends ReceiveBroadFrameLayout implements View.OnClickListener, HorBarrageRecyclerView.ScrollCallback {

    private TextView messageView;
    private HorBarrageRecyclerView barrageView;

    public HorBottomView(Context context) {
        super(context);
        // Inflation is skipped in the layout editor, so the view fields stay null there.
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public HorBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public HorBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public void initView(Context context) {
        // The layout is inflated without a parent and then added, so its root sits as a single
        // child of this frame.
        View view = View.inflate(context, R.layout.layout_hor_recycle_view, null);
        barrageView = (HorBarrageRecyclerView) view.findViewById(R.id.recycle_view);
        barrageView.setOnCallBackListener(this);
        messageView = (TextView) view.findViewById(R.id.tx_mes);
        messageView.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_mes:
                // These are the same steps as in onScrollToEnd, in the same order: notifications
                // are re-enabled before the pending items are flushed.
                messageView.setVisibility(GONE);
                barrageView.setAllowNotify(true);
                barrageView.flushPending();
                barrageView.stopTimer();
                break;
            default:
                break;
        }


    }

    @Override
    public void setMesState(int nowState) {
        switch (nowState) {
            case 1:
                // Only a state-1 call made while the prompt is hidden shows it and pauses
                // notifications; state 2 hides the prompt without re-enabling them.
                if (messageView.getVisibility() == GONE) {
                    messageView.setVisibility(VISIBLE);
                    barrageView.setAllowNotify(false);
                }
                break;
            case 2:
                messageView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollToEnd() {
        // This runs only while the prompt is showing, so otherwise scrolling to the end leaves the
        // list state alone.
        if (messageView.getVisibility() == VISIBLE) {
            messageView.setVisibility(GONE);
            barrageView.setAllowNotify(true);
            barrageView.flushPending();
            barrageView.stopTimer();
        }
    }

    public void setBarrageCount(int targetId){
        barrageView.setRoomId(targetId);
    }


}
