/*
 * Shows a number first as a static row of cover digits, then after 400 ms as the scrolling digit
 * row. setDataCover hides the scroll layout, fills the CoverAdapter and posts a ShowCoverTask.
 * That task calls startScroll on the UI thread, which swaps visibility and has the ShakeDetector
 * adapter scroll to the value. startScroll passes this view along so the adapter can report the
 * end through onScrollEnd to the listener. These calls use the views found in initViews, which the
 * constructors skip in the layout editor.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.R;

/**
 * 先展示封面数字，延时后切换为滚动的数字图片
 *
 */
public class ScrollImage extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ScrollImage.class.getSimpleName();

    private RecyclerView scrollRecycler;
    private LinearLayout scrollLayout;
    private RecyclerView coverRecycler;
    private LinearLayout coverLayout;
    /**
     * Installed with setAdapter, so ShakeDetector is a RecyclerView.Adapter; it also gets this
     * view in scrollTo.
     */
    private ShakeDetector scrollAdapter;
    private CoverAdapter coverAdapter;
    private int offset = 0;
    private boolean coverShown = true;

    public ScrollImage(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public ScrollImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public ScrollImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5628, new Class[0], void.class).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.biz_widget_view_scroll_image, this);
        scrollRecycler = (RecyclerView) findViewById(R.id.rv_scroll_image);
        coverRecycler = (RecyclerView) findViewById(R.id.rv_cover);
        coverLayout = (LinearLayout) findViewById(R.id.ll_cover);
        scrollLayout = (LinearLayout) findViewById(R.id.ll_scroll);
        scrollRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        scrollAdapter = new ShakeDetector();
        scrollRecycler.setAdapter(scrollAdapter);
        coverRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        coverAdapter = new CoverAdapter();
        coverRecycler.setAdapter(coverAdapter);
    }

    public void setData(Integer value) {
    }

    /**
     * 设置要展示的数据，给一个封面缓冲时间，然后开始滚动
     *
     * @param value
     */
    synchronized public void setDataCover(Integer value) {
        // synchronized only orders calls to setDataCover itself. The posted task runs later on the
        // UI thread, outside the lock.
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5629, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        // Stops the current motion before the cover takes the scroll row's place; the posted task
        // swaps them back.
        clearAnimation();
        scrollAdapter.cancelScroll();
        coverRecycler.setVisibility(View.VISIBLE);
        scrollLayout.setVisibility(View.GONE);
        coverAdapter.setNumber(value);
        // The cover digits stay on screen for the 400 ms delay, and then startScroll gets the same
        // value. Every call posts its own task.
        postDelayed(new ShowCoverTask(this, value), 400);
    }

    final void startScroll(Integer value) {
        coverRecycler.setVisibility(View.GONE);
        // These two calls undo the visibility that setDataCover set; coverRecycler is toggled,
        // while coverLayout is left as it is.
        scrollLayout.setVisibility(View.VISIBLE);
        scrollAdapter.scrollTo(value, this);
    }

    /**
     * Called by the scroll adapter once every digit has landed.
     */
    final void onScrollEnd() {
        // If no listener has been set, the end of the scroll is ignored.
        if (endListener != null) {
            endListener.onScrollEnd();
        }
    }

    public void setOnOnceScrollImageAnimEndListener(OnScrollEndListener listener) {
        endListener = listener;
    }

    public void resetScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5630, new Class[0], void.class).isSupported) {
            return;
        }
        // Scrolls to 0 without changing visibility, so while the cover is shown the scroll row
        // stays GONE.
        scrollAdapter.scrollTo(0, this);
    }

    public interface OnScrollEndListener {
        public void onScrollEnd();
    }

    private OnScrollEndListener endListener;
}
