/*
 * Shows a number in two phases: first a static row from CoverAdapter, then, 400 ms later, a
 * rolling animation from ScrollNumberAdapter. The animation ends in onScrollEnd and the optional
 * OnceScrollImageAnimEndListener. Both rows are horizontal RecyclerViews from view_scroll_image.
 * setDataCover switches which one is visible, showing the cover row and hiding the scroll
 * container, then swapping back.
 */
package com.dalnolia.live.tv.ui.widgets.scrollnumber;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.R;
import com.cydezo.biz.widget.giftcard.scrollnumber.CoverAdapter;
import com.obrora.scroll_number.ScrollNumberAdapter;

public class ScrollImage extends RelativeLayout {
    private static final String TAG = ScrollImage.class.getSimpleName();

    private RecyclerView scrollRecycler,
            coverRecycler;
    private ScrollNumberAdapter scrollAdapter;
    private CoverAdapter coverAdapter;
    private LinearLayout coverLayout,
            scrollLayout;

    private boolean animationEnabled = true;

    private int currentIndex = 0;


    public ScrollImage(Context context) {
        super(context);
        if (!isInEditMode()) {
            initView();
        }
    }

    public ScrollImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView();
        }
    }

    public ScrollImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView();
        }
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_scroll_image, this);
        scrollRecycler = (RecyclerView) findViewById(R.id.rv_scroll_image);

        coverRecycler = (RecyclerView) findViewById(R.id.rv_cover);
        coverLayout = (LinearLayout) findViewById(R.id.ll_cover);

        scrollLayout = (LinearLayout) findViewById(R.id.ll_scroll);

        scrollRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        scrollAdapter = new ScrollNumberAdapter();
        scrollRecycler.setAdapter(scrollAdapter);

        coverRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        coverAdapter = new CoverAdapter();
        coverRecycler.setAdapter(coverAdapter);
    }

    public void setData(Integer data) {
    }

    /**
     * synchronized covers only this call. The delayed swap runs later on the view's thread,
     * outside the lock.
     */
    public synchronized void setDataCover(final Integer data) {
        // Resets the rolling row before the cover shows, so the later scroll starts from its reset
        // state.
        clearAnimation();
        scrollAdapter.reset();
        //set cover
        coverRecycler.setVisibility(VISIBLE);
        scrollLayout.setVisibility(GONE);
        coverAdapter.setNumber(data);

        // Each call posts its own delayed swap and none is removed, so two calls within 400 ms run
        // both swaps in order, and the last one sets the final value.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                coverRecycler.setVisibility(GONE);
                scrollLayout.setVisibility(VISIBLE);
                // The adapter gets this view and a callback to onScrollEnd, which passes the end
                // on to the registered listener.
                scrollAdapter.scrollTo(data, ScrollImage.this, ScrollImage.this::onScrollEnd);
            }
        }, 400);
    }

    /**
     * Holds at most one listener; a later set replaces it, and null turns it off.
     */
    private OnceScrollImageAnimEndListener animEndListener;

    public void setOnOnceScrollImageAnimEndListener(OnceScrollImageAnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    /**
     * Rolls back to 0 and, through the same callback, also fires the end listener.
     */
    public void resetScroll() {
        scrollAdapter.scrollTo(0, ScrollImage.this, ScrollImage.this::onScrollEnd);
    }

    /** Called by the scroll adapter when the last digit has landed. */
    void onScrollEnd() {
        if (animEndListener != null) {
            animEndListener.onAnimEnd();
        }
    }

    public interface OnceScrollImageAnimEndListener {
        void onAnimEnd();
    }
}
