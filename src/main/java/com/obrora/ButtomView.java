/*
 * Hosts a BarrageRecyclerView and a tip TextView, and switches between a paused mode and a live
 * mode. In paused mode the tip is shown and the list's notifying is off. In live mode the tip is
 * hidden, notifying is on and the list's buffered items are flushed. setMesState(1) enters paused
 * mode. Tapping the tip, setMesState(2) or reaching the end of the list (onScrollToEnd) return to
 * live mode.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.obrora.webview.BarrageRecyclerView;

public class ButtomView extends ReceiveBroadFrameLayout implements View.OnClickListener,BarrageRecyclerView.OnBarrageCallback {
    private BarrageRecyclerView recyclerView;//弹幕列表
    private TextView messageView;//显示最新消息

    public ButtomView(Context context) {
        super(context);
        initView(context);
    }


    public ButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors call this, so recyclerView and messageView are set once construction
     * finishes. The layout is inflated with no parent and then added with addView. This view
     * registers itself as the list's callback and as the tip's click listener.
     */
    public void initView(Context context) {
        View view = inflate(context, R.layout.layout_recycle_view, null);
        recyclerView = (BarrageRecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setOnCallBackListener(this);
        messageView = (TextView) view.findViewById(R.id.tx_mes);
        messageView.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the tip always resumes live mode, even if the list is not at its end, and
            // then jumps to the newest item.
            case R.id.tx_mes:
                messageView.setVisibility(View.GONE);
                recyclerView.setAllowNotify(true);
                recyclerView.flushBuffered();
                recyclerView.scrollToLatest();
                break;
            default:
                break;
        }
    }

    /**
     * 改变底部消息显示
     * @param state 1 -> 出现提示  2->隐藏提示
     */
    @Override
    public void setMesState(int state) {
        switch (state){
            case 1:
                // Notifications are switched off only when the tip first appears. State 2 hides
                // the tip and switches notifications back on.
                if(messageView.getVisibility()==View.GONE){
                    messageView.setVisibility(View.VISIBLE);
                    recyclerView.setAllowNotify(false);
                };
                break;
            case 2:
                // The visibility check keeps repeated state-2 calls from flushing again; unlike
                // the tap and end-of-list paths, this path does not scroll.
                if(messageView.getVisibility()==View.VISIBLE){
                    messageView.setVisibility(View.GONE);
                    recyclerView.setAllowNotify(true);
                    recyclerView.flushBuffered();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onScrollToEnd() {
        // Reaching the end while already in live mode does nothing; only a visible tip triggers
        // the resume, flush and scroll.
        if(messageView.getVisibility()==View.VISIBLE){
            messageView.setVisibility(View.GONE);
            recyclerView.setAllowNotify(true);
            recyclerView.flushBuffered();
            recyclerView.scrollToLatest();
        }

    }
}
