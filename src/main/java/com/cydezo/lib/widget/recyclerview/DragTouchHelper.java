package com.cydezo.lib.widget.recyclerview;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;

/**
 * Drag and swipe of rows. {@link #onInterceptTouch} sees every touch first; returning true there
 * keeps that touch from the drag handling.
 */
public class DragTouchHelper extends ItemTouchHelper {

    /** A callback with fixed drag and swipe directions. */
    public abstract static class SimpleCallback extends ItemTouchHelper.SimpleCallback {
        public SimpleCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }
    }

    @Nullable
    private RecyclerView mInterceptRecyclerView;

    @Nullable
    private RecyclerView.OnItemTouchListener mInterceptListener;

    public DragTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }

    public boolean onInterceptTouch(RecyclerView parent, MotionEvent event) {
        return false;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (recyclerView != mInterceptRecyclerView) {
            if (mInterceptRecyclerView != null && mInterceptListener != null) {
                mInterceptRecyclerView.removeOnItemTouchListener(mInterceptListener);
            }
            mInterceptRecyclerView = recyclerView;
            mInterceptListener = null;
            if (recyclerView != null) {
                mInterceptListener = new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        return onInterceptTouch(rv, e);
                    }
                };
                recyclerView.addOnItemTouchListener(mInterceptListener);
            }
        }
        super.attachToRecyclerView(recyclerView);
    }
}
