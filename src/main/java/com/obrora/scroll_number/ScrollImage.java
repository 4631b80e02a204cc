/*
 * Compound view with two horizontal RecyclerViews over one number: a cover row from CoverAdapter
 * and a digit row from ScrollNumberAdapter inside the scroll layout. setDataCover first shows the
 * number on the cover row. After 400 ms it hides that row, reveals the scroll layout, and asks the
 * digit adapter to scroll to the same number, passing this view along. onScrollEnd then forwards
 * the finish to the single registered listener, and playScroll reuses the digit row to scroll to
 * 0.
 */
package com.obrora.scroll_number;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydezo.biz.widget.giftcard.scrollnumber.CoverAdapter;
import com.dalnolia.live.tv.R;

public class ScrollImage extends RelativeLayout {



    private static final String TAG = ScrollImage.class.getSimpleName();
    private RecyclerView scrollList;
    private ScrollNumberAdapter scrollAdapter;

    private RecyclerView coverList;
    private CoverAdapter coverAdapter;

    private LinearLayout coverLayout;
    private LinearLayout scrollLayout;
    private OnceScrollImageAnimEndListener onAnimEndListener;
    private boolean animEnabled = true;
    private int scrollPosition = 0;

    public ScrollImage(Context context) {
        super(context);
        if(!isInEditMode()){
            initViews();
        }
    }

    public ScrollImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            initViews();
        }
    }

    public ScrollImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()){
            initViews();
        }
    }

    /**
     * Runs only outside the layout editor, so in the editor preview every view and adapter field
     * stays null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_scroll_image, this);
        scrollList = (RecyclerView) findViewById(R.id.rv_scroll_image);
        coverList = (RecyclerView) findViewById(R.id.rv_cover);
        coverLayout = (LinearLayout) findViewById(R.id.ll_cover);
        scrollLayout = (LinearLayout) findViewById(R.id.ll_scroll);

        scrollList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        scrollAdapter = new ScrollNumberAdapter();
        scrollList.setAdapter(scrollAdapter);

        coverList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        coverAdapter = new CoverAdapter();
        coverList.setAdapter(coverAdapter);
    }

    public void setData(Integer comboCount) {

    }

    /**
     * Clears any running view animation and resets the digit row before the new number, so the
     * hidden row starts from its reset state when it is shown again 400 ms later.
     */
    public synchronized void setDataCover(Integer number) {
        clearAnimation();
        scrollAdapter.reset();

        coverList.setVisibility(VISIBLE);
        scrollLayout.setVisibility(GONE);

        coverAdapter.setNumber(number);
        // show the cover first, then switch to the scrolling digits
        postDelayed(()->{
            coverList.setVisibility(GONE);
            scrollLayout.setVisibility(VISIBLE);
            scrollAdapter.scrollTo(number, this);
        }, 400);


    }

    /**
     * Holds one listener: a later call replaces it, and passing null turns the callback off
     * because onScrollEnd checks for null.
     */
    public void setOnOnceScrollImageAnimEndListener(OnceScrollImageAnimEndListener listener){
        onAnimEndListener = listener;
    }

    public void playScroll(){
        scrollAdapter.scrollTo(0, this);
    }

    /** Called by the digit row when its last digit has landed. */
    void onScrollEnd() {
        if (onAnimEndListener != null) {
            onAnimEndListener.onAnimationEnd();
        }
    }

    public interface OnceScrollImageAnimEndListener {
        public void onAnimationEnd();
    }
}
