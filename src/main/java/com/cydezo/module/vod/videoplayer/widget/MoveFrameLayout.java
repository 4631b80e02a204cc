/*
 * Lets a frame be dragged by the finger when dragging is enabled. Each move step lays the frame
 * out again at shifted bounds. On release it either reports a tap to its listener or pulls itself
 * back inside the screen margins. Screen size is read once at construction through ScreenUtil, and
 * the four up* fields carry the latest bounds from the move step into the release step. With
 * dragging disabled, touches get plain FrameLayout handling.
 */
package com.cydezo.module.vod.videoplayer.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.vod.util.ScreenUtil;

public class MoveFrameLayout extends FrameLayout{
    private static String TAG = "MoveFrameLayout";
    public static ChangeQuickRedirect changeQuickRedirect;

    private int upLeft, upRight, upTop, upBottom;
    /**
     * Touch point of ACTION_DOWN, in the view's own coordinates.
     */
    private int downX, downy;
    private OnClickTinyViewListener mOnClickTinyViewListener;
    private boolean mCanScroll = false;

    /**
     * Screen size in pixels, set once in init and not updated afterwards by this class.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * After release the top edge is kept at least 210 px from the top of the screen; PADDING is
     * the margin kept on the other three sides.
     */
    private static final int PADDING_TOP = 6 * 35;
    private static final int PADDING = 10;

    /**
     * Sum of the per-move shifts since ACTION_DOWN, used to tell a tap from a drag.
     */
    private int mAllOffsetX;
    private int mAllOffsetY;

    public MoveFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public MoveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MoveFrameLayout(@NonNull Context context, boolean translationSupport) {
        super(context);
        init();
    }

    private void init() {
        // PatchProxy checks changeQuickRedirect; when it reports isSupported, the redirected call
        // has already run and this method returns without its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16436, new Class[0], void.class).isSupported) {
            return;
        }
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        screenHeight = ScreenUtil.getScreenHeight(getContext());
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16437,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With scrolling off, events are handled exactly as by a plain FrameLayout.
        if (!mCanScroll) {
            return super.onTouchEvent(event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.i("devtrace", "xxx = " + x);
        Log.i("devtrace", "yyy = " + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downy = y;
                mAllOffsetX = 0;
                mAllOffsetY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The event coordinates are relative to the view, which has already moved with the
                // finger, so x - downX is the shift since the last layout, not since the press.
                // Example: press at x=50, finger moves 8 px right, the view shifts 8 px and the
                // next event reads about 50 again.
                int disX = x - downX;
                int disY = y - downy;
                upLeft = getLeft() + disX;
                upTop = getTop() + disY;
                upRight = getRight() + disX;
                upBottom = getBottom() + disY;
                layout(upLeft, upTop, upRight, upBottom);
                //实时计算位移
                mAllOffsetX += disX;
                mAllOffsetY += disY;
                break;
            case MotionEvent.ACTION_UP:
                // A total shift of at most 3 px on each axis counts as a tap: offsets (2,-3) call
                // the listener, while (4,0) goes to the edge checks.
                if (mAllOffsetX >= -3 && mAllOffsetX <= 3 && mAllOffsetY >= -3 && mAllOffsetY <= 3) {
                    if (mOnClickTinyViewListener != null) {
                        mOnClickTinyViewListener.clickTinyView();
                    }
                } else {
                    //左边滑出屏幕的处理
                    if (getLeft() < PADDING) {
                        // Shifts right by the overshoot so the width is kept. Example: left -40
                        // gives upRight += 50 and upLeft = 10. Each check reads the bounds left by
                        // the previous layout call, so for a frame wider than the space between
                        // the margins the later right-edge check decides the final position.
                        upRight += PADDING - getLeft();
                        upLeft = PADDING;
                        layout(upLeft, upTop, upRight, upBottom);
                        Log.i(TAG, "left:" + upLeft + "top:" + upTop + "right:" + upRight + "bottom:" + upBottom);
                    }
                    //右边滑出屏幕的处理
                    if (getRight() > screenWidth - PADDING) {
                        // Example with screenWidth 1080 and right 1100: upLeft drops by 30 and
                        // upRight becomes 1070.
                        upLeft -= getRight() - screenWidth + PADDING;
                        upRight = screenWidth - PADDING;
                        layout(upLeft, upTop, upRight, upBottom);
                        Log.i(TAG, "left:" + upLeft + "top:" + upTop + "right:" + upRight + "bottom:" + upBottom);
                    }
                    //顶部滑出屏幕的处理
                    if (getTop() < PADDING_TOP) {
                        // Pushes the frame down so its top sits at 210, moving the bottom by the
                        // same amount.
                        upBottom += PADDING_TOP - getTop();
                        upTop = PADDING_TOP;
                        layout(upLeft, upTop, upRight, upBottom);
                        Log.i(TAG, "left:" + upLeft + "top:" + upTop + "right:" + upRight + "bottom:" + upBottom);
                    }
                    //底部滑出屏幕的处理
                    if (getBottom() > screenHeight - PADDING) {
                        // Example with screenHeight 1920 and bottom 1950: upTop drops by 40 and
                        // upBottom becomes 1910.
                        upTop -= getBottom() - screenHeight + PADDING;
                        upBottom = screenHeight - PADDING;
                        layout(upLeft, upTop, upRight, upBottom);
                        Log.i(TAG, "left:" + upLeft + "top:" + upTop + "right:" + upRight + "bottom:" + upBottom);
                    }
                }

                break;


        }

        // Returning true for every event while scrolling is on makes this view keep receiving the
        // MOVE and UP events of the gesture.
        return true;
    }

    /**
     * With no listener set, or null passed, a tap is ignored.
     */
    public void setOnClickTinyViewListener(OnClickTinyViewListener onClickTinyViewListener) {
        this.mOnClickTinyViewListener = onClickTinyViewListener;
    }

    public interface OnClickTinyViewListener {
        void clickTinyView();
    }
}
