/*
 * FrameLayout that wraps an activity's content view to measure drawing time and to pass touch
 * events to a TouchHighlighter. attachTo is called once with the activity: it moves the existing
 * content child into this layout and installs the layout under android.R.id.content. After that,
 * each dispatchDraw reports the time elapsed since the first draw to the DrawTimeListener, once
 * per draw until endMeasure is called, then once more as a final report. Touches reach the
 * highlighter unless the activity implements TouchDispatcher itself.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.R;
import tv.fennevel.analytics.util.TimeFormatter;

public class AnalyticsLayout extends FrameLayout implements TouchDispatcher {

    /**
     * Number of draws reported so far; reporting stops at 1000.
     */
    int drawCount;
    DrawTimeListener drawTimeListener;
    /**
     * Uptime of the first draw, captured lazily in getDrawingTime; 0 means not yet captured.
     */
    long firstDrawTime;
    /**
     * elapsedRealtime of the latest draw, passed to the listener as the stop time in the final
     * report.
     */
    long lastDrawTime;
    boolean stopRequested;
    Window window;
    String activityName;
    TouchHighlighter touchTracker;
    /**
     * Set when the activity is itself a TouchDispatcher, so this layout skips its own touch
     * tracking.
     */
    boolean touchDisabled;
    boolean attached;
    /**
     * Ensures the final report after endMeasure is sent only once.
     */
    boolean drawEnded;

    public AnalyticsLayout(@NonNull Context context) {
        super(context);
    }

    public AnalyticsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public long getDrawingTime() {

        long drawingTime = super.getDrawingTime();
        // Only the first call records the time; later calls leave the start point unchanged.
        if (firstDrawTime == 0L) {
            firstDrawTime = drawingTime;
        }
        return drawingTime;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
        lastDrawTime = SystemClock.elapsedRealtime();
        if (drawTimeListener == null) {
            return;
        }
        // After 1000 reports, further draws are ignored, which bounds the logging for a screen
        // that keeps redrawing.
        if (drawCount >= 1000) {
            return;
        }
        // Example: a first draw at uptime 5000 ms and this draw at 5350 ms give a costTime of 350.
        long costTime = SystemClock.uptimeMillis() - firstDrawTime;
        drawCount++;
        // Once endMeasure has been called, the next draw sends the final report with the stop
        // time; later draws only update lastDrawTime and drawCount.
        if (stopRequested) {
            if (!drawEnded) {
                AnalyticsClient.getInstance().log("结束统计，总耗时：" + TimeFormatter.formatDuration(costTime) + ", 结束时间：" + lastDrawTime);
                drawTimeListener.onDrawn(costTime, lastDrawTime);
            }
            drawEnded = true;
        } else {
            AnalyticsClient.getInstance().log("第" + drawCount + "次绘制结束 , 已耗时 ：" + TimeFormatter.formatDuration(costTime));
            drawTimeListener.onDrawn(costTime, drawCount);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch always goes on to the base dispatch, so tracking never consumes or changes it.
        if (!touchDisabled) {
            dispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dispatchTouch(MotionEvent event) {

        // The highlighter is created on the first touch, using the window and activity name stored
        // by attachTo.
        if (touchTracker == null) {
            touchTracker = new TouchHighlighter(window, activityName);
        }
        touchTracker.highlightTouch(event);
    }

    public boolean attach(@NonNull Activity activity, DrawTimeListener listener) {
        return attachTo(activity, listener);
    }

    public boolean attachTo(@NonNull Activity activity, DrawTimeListener listener) {

        // attached is set before any check, so only the first call does any work; later calls fall
        // through to the failure log and return false.
        if (!attached) {
            attached = true;
            if (activity instanceof TouchDispatcher) {
                touchDisabled = true;
            }
            window = activity.getWindow();
            activityName = activity.getClass().getCanonicalName();
            ViewGroup contentViewContainer = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            if (contentViewContainer != null) {
                View contentView = contentViewContainer.getChildAt(0);
                if (contentView != null) {
                    // If the content is already wrapped by another AnalyticsLayout, that layout
                    // just receives the new listener and this instance is not inserted.
                    if (contentView instanceof AnalyticsLayout) {
                        ((AnalyticsLayout) contentView).setDrawTimeListener(listener);
                        AnalyticsClient.getInstance().logWtf("attachTo: " + activityName + " AnalyticsLayout is exist");
                        return true;
                    }
                    drawTimeListener = listener;
                    setId(R.id.layout_analytics);
                    // The content view must leave its parent before it can be added here; this
                    // layout then takes its place and fills the content container.
                    contentViewContainer.removeView(contentView);
                    addView(contentView);
                    contentViewContainer.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return true;
                }
            }
        }
        AnalyticsClient.getInstance().logWtf("attachTo: " + activityName + " failed!");
        return false;
    }

    public void endMeasure() {
        stopRequested = true;
    }

    public void setDrawTimeListener(DrawTimeListener listener) {
        drawTimeListener = listener;
    }

    public interface DrawTimeListener {

        void onDrawn(long costTime, int drawCount);

        void onDrawn(long costTime, long stopTime);
    }
}
