/*
 * A coordinator behavior that shows or hides every child of its coordinator with a transition (a
 * fade by default) when the user presses down on empty space. With auto-hide on, a five-second
 * RxJava timer on the main thread hides the children again. The coordinator is captured during
 * layout and touch handling, so setVisible works only after the first layout. toggleVisibility is
 * the single place where children change state: it applies the current flag, notifies listeners,
 * and then inverts the flag.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydezo.lib.util.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TouchVisibilityBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Holds whichever five-second timer was scheduled last, so cancelHide can dispose it.
     */
    private Disposable hideTimer;

    /**
     * The flag is inverted after each toggle, so between toggles it holds the state the next
     * toggle will apply.
     */
    private boolean visible;

    private boolean autoHide;

    /**
     * Set once any hide is cancelled or the first timer fires; after that, layout passes stop
     * scheduling the initial timer.
     */
    private boolean timeout;

    private Transition transition = new Fade();

    private CoordinatorLayout parent;

    private List<VisibilityListener> listeners;

    public TouchVisibilityBehavior() {
    }

    public TouchVisibilityBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromLayoutParams() {
        cancelHide();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        this.parent = parent;
        if (autoHide && !timeout) hideTimer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    // The timer's callback toggles only if nothing has cancelled the hide and the
                    // next toggle would hide the children.
                    if (visible || timeout) return;
                    timeout = true;
                    toggleVisibility(parent);
                });
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        this.parent = parent;
        boolean isChildHit = false;
        // Coordinates are truncated to whole pixels before hit-testing each child.
        int x = (int) ev.getX(), y = (int) ev.getY();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View view = parent.getChildAt(i);
            if (parent.isPointInChildBounds(view, x, y)) {
                isChildHit = true;
                break;
            }
        }
        // Only a press outside every child toggles; presses on a child are left to that child.
        if (!isChildHit && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelHide();
            toggleVisibility(parent);
        }
        return super.onTouchEvent(parent, child, ev);
    }

    public TouchVisibilityBehavior setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public TouchVisibilityBehavior addListener(VisibilityListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        this.listeners.add(listener);
        return this;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    /**
     * Set true to show the children, false to hide them.
     */
    public void setVisible(boolean visible) {
        // Without a captured coordinator there are no children to change, so the call is logged
        // and ignored.
        if (parent == null) {
            Logger.e("Ops~ do not invoke it before layout children, fuck you~ gay~", new Object[0]);
            return;
        }
        this.visible = visible;
        cancelHide();
        toggleVisibility(parent);
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        cancelHide();
        scheduleHide(parent);
    }

    /**
     * For example, with the flag true the children become visible, the flag becomes false, and
     * with auto-hide a timer is scheduled; when it fires, the flag is still false, so the children
     * are hidden and the flag turns true again.
     */
    private void toggleVisibility(CoordinatorLayout parent) {
        if (listeners != null && listeners.size() > 0) {
            // Listeners receive the state being applied now, before the flag is inverted.
            for (VisibilityListener listener : listeners) listener.onVisibilityChanged(visible);
        }

        // Setting this up before the visibility changes lets the transition animate all of them
        // together.
        TransitionManager.beginDelayedTransition(parent, transition);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View view = parent.getChildAt(i);
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        visible = !visible;

        // Any earlier timer is disposed first, so only the latest one can hide the children.
        if (autoHide && !visible) {
            cancelHide();
            scheduleHide(parent);
        }
    }

    private void scheduleHide(CoordinatorLayout parent) {
        hideTimer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    if (!visible) toggleVisibility(parent);
                });
    }

    /**
     * Besides disposing the timer, this marks the timeout as passed, which stops later layout
     * passes from scheduling the initial timer.
     */
    private void cancelHide() {
        if (!timeout) timeout = true;
        if (hideTimer != null && !hideTimer.isDisposed()) hideTimer.dispose();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
