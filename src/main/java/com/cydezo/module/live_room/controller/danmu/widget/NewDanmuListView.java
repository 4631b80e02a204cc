package com.cydezo.module.live_room.controller.danmu.widget;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's chat list: holds the messages shown by the danmu adapter, keeps the newest line in
 * view while the user is at the bottom, and shows a "new messages" tip once the user has scrolled
 * back.
 */
public class NewDanmuListView extends FrameLayout {
    private static final int MAX_MESSAGES = 200;

    private final List<NewDanmuSocketModel> danmuList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView newMessageTip;
    private BaseDanmuAdapter adapter;
    private boolean followBottom = true;

    public NewDanmuListView(Context context) {
        super(context);
        init(context);
    }

    public NewDanmuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewDanmuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                boolean atBottom = layoutManager.findLastVisibleItemPosition() >= danmuList.size() - 1;
                if (atBottom) {
                    followBottom = true;
                    newMessageTip.setVisibility(GONE);
                } else if (dy < 0) {
                    followBottom = false;
                }
            }
        });

        newMessageTip = new TextView(context);
        newMessageTip.setText(R.string.ctrla_danmu_new_message);
        newMessageTip.setTextColor(0xFFFFFFFF);
        newMessageTip.setBackgroundColor(0xCC4F77F8);
        newMessageTip.setPadding(24, 8, 24, 8);
        newMessageTip.setVisibility(GONE);
        newMessageTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReachBottom2();
            }
        });
        addView(newMessageTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * The adapter is given this view's message list, so both always show the same lines.
     */
    public void setAdapter(BaseDanmuAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setDanmuList(danmuList);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Appends one message; the oldest line goes once MAX_MESSAGES are held. Safe to call from the
     * socket thread: the change is posted to the main thread.
     */
    public void setDanmuData(final NewDanmuSocketModel msg) {
        if (msg == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setDanmuData(msg);
                }
            });
            return;
        }
        danmuList.add(msg);
        if (adapter != null) {
            adapter.notifyItemInserted(danmuList.size() - 1);
        }
        if (danmuList.size() > MAX_MESSAGES) {
            danmuList.remove(0);
            if (adapter != null) {
                adapter.notifyItemRemoved(0);
            }
        }
        if (followBottom) {
            recyclerView.scrollToPosition(danmuList.size() - 1);
        } else {
            newMessageTip.setVisibility(VISIBLE);
        }
    }

    /**
     * Whether the newest line is in view, so new lines keep following the bottom.
     */
    public boolean getIsBottom() {
        return followBottom;
    }

    public void setRootVisible() {
        setVisibility(VISIBLE);
    }

    /**
     * Jumps to the newest line and follows new lines again.
     */
    public void onReachBottom2() {
        followBottom = true;
        newMessageTip.setVisibility(GONE);
        if (!danmuList.isEmpty()) {
            recyclerView.scrollToPosition(danmuList.size() - 1);
        }
    }
}
