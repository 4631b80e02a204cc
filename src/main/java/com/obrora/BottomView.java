/*
 * Hosts an inflated barrage list with a tip text view and switches between two states: paused,
 * where the tip shows and the list is told not to notify, and live. setMesState moves between them
 * by a count code. onScrollToEnd, a BarrageRecyclerView callback, and a tap on the tip both return
 * to live by hiding the tip, re-enabling notification, flushing buffered items and scrolling to
 * the latest. initView must run before any of these.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.obrora.webview.BarrageRecyclerView;

public class BottomView extends ReceiveBroadFrameLayout implements View.OnClickListener, BarrageRecyclerView.OnBarrageCallback {
    private TextView messageTip;
    private BarrageRecyclerView barrageView;

    @Override
    public void setMesState(int count) {
        // A count of 1 shows the tip and pauses notifications, but only if the tip was hidden. A
        // count of 2 hides a showing tip and resumes notifications. Other values are ignored.
        switch (count) {
            case 1:
                if (messageTip.getVisibility() == View.GONE) {
                    messageTip.setVisibility(View.VISIBLE);
                    barrageView.setAllowNotify(false);
                }
                break;
            case 2:
                if (messageTip.getVisibility() == View.VISIBLE) {
                    messageTip.setVisibility(View.GONE);
                    barrageView.setAllowNotify(true);
                    barrageView.flushBuffered();
                }
                break;
        }
    }

    @Override
    public void onScrollToEnd() {
        // The check makes repeated end-of-list callbacks do nothing once the tip is already
        // hidden.
        if (messageTip.getVisibility() == View.VISIBLE) {
            messageTip.setVisibility(View.GONE);
            barrageView.setAllowNotify(true);
            barrageView.flushBuffered();
            barrageView.scrollToLatest();
        }
    }

    public BottomView(Context context) {
        super(context);
        // In the layout editor initView is skipped, so barrageView and messageTip stay null there.
        if (!isInEditMode())
            initView(context);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            initView(context);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            initView(context);
    }

    public void initView(Context context) {
        // Inflated with no parent, so nothing shows until addView below attaches the root.
        View view = View.inflate(context, R.layout.layout_recycle_view, null);
        barrageView = (BarrageRecyclerView) view.findViewById(R.id.horlive_barrage_recycle_view);
        barrageView.setOnCallBackListener(this);
        messageTip = (TextView) view.findViewById(R.id.tx_mes);
        messageTip.setOnClickListener(this);
        addView(view);
    }

    /**
     * Forwards to barrageView, so it is only valid after initView has run.
     */
    public void setRoomId(String roomId) {
        barrageView.setRoomId(roomId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_mes:
                // Same steps as onScrollToEnd, but without the visibility check.
                messageTip.setVisibility(GONE);
                barrageView.setAllowNotify(true);
                barrageView.flushBuffered();
                barrageView.scrollToLatest();
                break;
        }
    }
}
