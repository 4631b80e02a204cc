/*
 * Load-more footer for a SmartRefreshLayout list. An animated image shows while the next page
 * loads, and a text tip replaces it once the list has no more data. setNoMoreData is the only
 * writer of the noMoreData flag; onPulling and onReleasing read that flag before showing the
 * indicator. onFinish always hides and stops the indicator at the end of a load. The layout's
 * image must carry an AnimationDrawable, because its drawable is cast in each callback; a null
 * drawable is passed over.
 */
package com.cydezo.lib.widget.smartrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.widget.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class QMFooter extends FrameLayout implements RefreshFooter {

    private static final String TAG = "QMFooter--";

    private ImageView refreshingView;
    private TextView tipView;

    private boolean noMoreData = false;

    public QMFooter(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Null attributes and style 0 flow down to the three-argument constructor, which does all the
     * setup.
     */
    public QMFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public QMFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this frame as root attaches the inflated views to it, and the returned view is
        // the frame; both ids must exist in the layout or the later callbacks fail on a null
        // field.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_footer_qmtv, this);
        refreshingView = view.findViewById(R.id.iv_refreshing);
        tipView = view.findViewById(R.id.tv_tip);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int extendHeight) {
    }

    // Shows the loading indicator unless there is no more data
    @Override
    public void onPulling(float percent, int offset, int footerHeight, int extendHeight) {
        if (!noMoreData) {
            refreshingView.setVisibility(View.VISIBLE);
        }
    }

    // Shows the loading indicator and starts its animation unless there is no more data
    @Override
    public void onReleasing(float percent, int offset, int footerHeight, int extendHeight) {
        if (!noMoreData) {
            refreshingView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) refreshingView.getDrawable();
            // The running check lets repeated release callbacks pass without calling start()
            // again.
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int footerHeight, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {
    }

    // Hides the loading indicator and stops its animation
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Runs after every load, success or not, and regardless of noMoreData, so a finished load
        // never leaves the indicator spinning.
        refreshingView.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) refreshingView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // A return of 0 means no extra delay before the refresh layout pulls the footer back.
        return 0;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The footer translates along with the content instead of being scaled or pinned.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    // Switches between the loading indicator and the no-more-data tip
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Skips work when the value is unchanged; a change to false restores the indicator and
        // hides the tip at once.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                refreshingView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
            } else {
                refreshingView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
            }
        }
        // Always true, so the refresh layout leaves no-more-data display to this footer.
        return true;
    }
}
