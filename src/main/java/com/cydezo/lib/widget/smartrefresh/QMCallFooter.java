/*
 * Load-more footer for a SmartRefreshLayout list. It shows an animated indicator while more items
 * load and a tip view once the list reports there is no more data. The noMoreData flag is written
 * only by setNoMoreData and gates onPulling and onReleasing, so the indicator stays hidden after
 * the end is reached. onFinish hides and stops the indicator after every load whatever the flag
 * holds. The image in the inflated layout must hold an AnimationDrawable, because each callback
 * casts its drawable; a null drawable is simply skipped.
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

import com.cydezo.lib.widget.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class QMCallFooter extends FrameLayout implements RefreshFooter {

    private static final String TAG = "QMFooter--";

    private ImageView refreshingView;
    private View tipView;

    private boolean noMoreData = false;

    /**
     * Chains to the two-argument form with null attributes, which chains to the full form with
     * style 0, so the layout is inflated once whichever constructor is used.
     */
    public QMCallFooter(@NonNull Context context) {
        this(context, null);
    }

    public QMCallFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public QMCallFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this frame as root attaches the layout as its child, so the returned view
        // is the frame itself and the lookups below search its new children; the layout must
        // contain both ids, since later callbacks use them without null checks.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_footer_qmtv_call, this);
        refreshingView = view.findViewById(R.id.iv_refreshing);
        tipView = view.findViewById(R.id.ll_tip);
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
            // onReleasing can fire repeatedly while the footer settles, so start() is only called
            // when the frames are not already cycling.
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
        refreshingView.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) refreshingView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // Returning 0 asks the refresh layout to retract the footer with no extra delay once
        // loading ends.
        return 0;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer slide in with the content as it is pulled up, rather than
        // stretching or staying fixed behind it.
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
        // Only a real change touches visibility, so repeated calls with the same value do nothing;
        // switching back to false shows the indicator again even before the next pull.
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
        // Returns true in every case, telling the refresh layout that this footer displays the
        // no-more-data state itself.
        return true;
    }
}
