package com.dalnolia.live.tv.component.widget.dragchannel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The user's channel grid. While dragging is allowed (setCanDrag(true)), a long press picks an
 * item up and moving the finger over other items moves it there, through
 * {@link ChannelDragAdapter#exchange}; lifting the finger puts it down.
 */
public class DragGrid extends OtherGridView {
    private boolean canDrag;
    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!canDrag || !(getAdapter() instanceof ChannelDragAdapter)) {
                    return false;
                }
                dragPosition = position;
                ((ChannelDragAdapter) getAdapter()).hold(position);
                return true;
            }
        });
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        if (!canDrag) {
            endDrag();
        }
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != AdapterView.INVALID_POSITION && position != dragPosition) {
                    ((ChannelDragAdapter) getAdapter()).exchange(dragPosition, position);
                    dragPosition = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        if (dragPosition != AdapterView.INVALID_POSITION && getAdapter() instanceof ChannelDragAdapter) {
            ((ChannelDragAdapter) getAdapter()).release();
        }
        dragPosition = AdapterView.INVALID_POSITION;
    }
}
