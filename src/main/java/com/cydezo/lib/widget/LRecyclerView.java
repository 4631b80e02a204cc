/*
 * A RecyclerView that installs LinearLayoutManagerWraper in each constructor and can report, as it
 * scrolls, how many items lie below the last visible one. Setting a callback registers the scroll
 * listener, which computes that count from the layout manager and passes it on.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.io.Serializable;

public class LRecyclerView extends RecyclerView {

    public LRecyclerView(Context context) {
        super(context);
        initLayoutManager(context);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManagerWraper(context));
    }

    public interface Callback<T> extends Serializable {
        void onCall(T t);
    }



    private Callback<Integer> positionCallback;


    private RecyclerView.OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final int count = recyclerView.getLayoutManager().getItemCount();
            // The cast relies on the linear manager set in the constructors. A partly visible last
            // item counts here, not only a fully visible one.
            final int lastCompletelyVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // With 20 items and position 17 last visible this gives 2; an empty list gives 0 - 1 -
            // (-1) = 0, since NO_POSITION is -1.
            int fromBottom = count - 1 - lastCompletelyVisibleItemPos;
            if (LRecyclerView.this.positionCallback != null) {
                LRecyclerView.this.positionCallback.onCall(fromBottom);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    public void setPositionFromBottomChangeListener(Callback<Integer> callback) {
        positionCallback = callback;
        // Registration is posted to run later on the UI thread. Removing before adding keeps
        // repeated calls from registering the listener twice.
        post(() -> {
            removeOnScrollListener(scrollListener);
            addOnScrollListener(scrollListener);
        });
    }

}
