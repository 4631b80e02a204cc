package com.lanvenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What a list shows instead of its items: TYPE_LOADING, TYPE_EMPTY (nothing to show),
 * TYPE_HIDE (the items are shown, this view goes away) or TYPE_ERROR (loading failed).
 */
public class CustomEmptyView extends FrameLayout {
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_HIDE = 3;
    public static final int TYPE_ERROR = 4;

    private final TextView messageView;

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setErrorType(TYPE_HIDE);
    }

    public void setErrorType(int type) {
        switch (type) {
            case TYPE_LOADING:
                messageView.setText("加载中…");
                setVisibility(VISIBLE);
                break;
            case TYPE_EMPTY:
                messageView.setText("暂无数据");
                setVisibility(VISIBLE);
                break;
            case TYPE_ERROR:
                messageView.setText("加载失败，请检查网络");
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
