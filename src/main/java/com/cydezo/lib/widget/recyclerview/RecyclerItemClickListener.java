package com.cydezo.lib.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Reports taps, long presses and touches on the rows of a RecyclerView, with the row's holder and adapter position. */
public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;

    public abstract void onClick(RecyclerView.ViewHolder holder, int position);

    /** A long press on a row; true when handled. */
    public boolean onItemLongClick(RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /** A finger coming down on a row. */
    public void onItemTouch(RecyclerView.ViewHolder holder, int position) {
    }

    private static RecyclerView.ViewHolder holderUnder(RecyclerView rv, MotionEvent ev) {
        View child = rv.findChildViewUnder(ev.getX(), ev.getY());
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        return holder.getAdapterPosition() == RecyclerView.NO_POSITION ? null : holder;
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null) {
                        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onClick(holder, pos);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent ev) {
                    RecyclerView.ViewHolder holder = holderUnder(rv, ev);
                    if (holder != null) {
                        onItemTouch(holder, holder.getAdapterPosition());
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    RecyclerView.ViewHolder holder = holderUnder(rv, ev);
                    if (holder != null) {
                        onItemLongClick(holder, holder.getAdapterPosition());
                    }
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
