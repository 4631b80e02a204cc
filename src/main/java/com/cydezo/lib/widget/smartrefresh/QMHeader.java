/*
 * Pull-to-refresh header that swaps between two animated images: a pull animation while the user
 * drags down and a refreshing animation after release. onPulling shows the first and hides the
 * second, and onReleased does the reverse. onFinish changes nothing, so the refreshing image stays
 * shown until the next pull swaps the pair back. Both images must hold AnimationDrawables because
 * their drawables are cast; a null drawable is skipped.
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
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class QMHeader extends FrameLayout implements RefreshHeader {

    private static final String TAG = "QMHeader--";

    ImageView pullView;
    ImageView refreshingView;

    public QMHeader(@NonNull Context context) {
        this(context, null);
    }

    public QMHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with null attributes or style 0 filled in.
     */
    public QMHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this frame attaches the layout as its child; the layout must supply both
        // ids, since every later callback uses the two images without null checks.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_header_qmtv, this);
        pullView = view.findViewById(R.id.iv_pull);
        refreshingView = view.findViewById(R.id.iv_refreshing);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int extendHeight) {
    }

    // Shows the pull animation and hides the refreshing one
    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {
        pullView.setVisibility(View.VISIBLE);
        refreshingView.setVisibility(View.GONE);
        // Runs on each drag step, so visibility is set every time, but start() is only called
        // while the animation is not already running.
        AnimationDrawable animationDrawable = (AnimationDrawable) pullView.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    // Shows the refreshing animation and hides the pull one
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        pullView.setVisibility(View.GONE);
        refreshingView.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) refreshingView.getDrawable();
        // Release happens once per pull, and the running check also covers a refreshing animation
        // still cycling from the previous refresh.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }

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
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 lets the layout retract with no extra delay; no views change here, which is
        // why the refreshing image is still showing when the next pull begins.
        return 0;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down with the content instead of stretching it.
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
}
