/*
 * Shows incoming danmu messages in two stacked single-row ColorDanmuView rows, each 36dp high, and
 * can animate the two rows trading places. showDanmu routes each message to one row, or to an
 * unbounded queue when that row is busy. Each row's shown and passed callbacks update the busy
 * flags, report whether both rows are occupied to CanShowAcrossListener, and replay one queued
 * message when a danmu passes. The swapped flag ties the two rows to their current positions, and
 * both the routing in showDanmu and getDisplayMode read it.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * DoubleSingleDanmuView由两个上下相邻的单行弹幕view组成，分别位置固定：第一个在上、第二个在下
 * <p>
 * <br>可选地，提供{@link #swapViews()}对调第一和第二个弹幕view的功能</br>
 * </p>
 */
public class DoubleSingleDanmuView extends FrameLayout {

    /**
     * Every non-trivial method first passes its arguments and this field to PatchProxy.proxy. When
     * the result reports isSupported, the method returns at once, with proxy.result where a value
     * is due, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the possible results of getDisplayMode. STATE_ANY is -1 rather than 3, so callers
     * must compare against the constants and not rely on their order.
     */
    public static final int STATE_NONE = 0;             // 什么都不能显示
    public static final int STATE_FIRST = 1;            // 只能显示在第一个
    public static final int STATE_SECOND = 2;           // 只能显示在第二个
    public static final int STATE_ANY = -1;             // 哪里都可以显示

    /**
     * The queue is unbounded, so offer in showDanmu never rejects a message. drainPending removes
     * only the head, one message per passed danmu.
     */
    private LinkedBlockingQueue<NewDanmuSocketModel> pendingDanmus = new LinkedBlockingQueue<>();

    private ColorDanmuView firstView;
    private ColorDanmuView secondView;
    /**
     * Toggled on each showDanmu call with fromFirst false, so those messages alternate rows. After
     * the toggle, true selects the top row and false selects the bottom row, whether or not the
     * rows are swapped.
     */
    private boolean nextFirst = false;
    private boolean swapped = false;        // 两个view是否被调转的标记
    /**
     * Holds the fromFirst argument of the most recent showDanmu call. drainPending replays queued
     * messages with this value, not with the value each message was queued under.
     */
    private boolean fromFirst = false;

    /**
     * Set from each row's shown callback and cleared when its danmu passes. showDanmu reads these
     * flags to decide whether a row is free.
     */
    private boolean firstShowing = false;
    private boolean secondShowing = false;

    // 两个弹幕view的高度，默认均等
    private final int offsetHeight = DensityUtils.dp2px(36f);
    private CanShowAcrossListener canShowAcrossListener;                    // 是否可以显示跨排弹幕的listener

    private SingleDanmuClickListener singleDanmuClickListener;


    public DoubleSingleDanmuView(Context context) {
        super(context);
        // In the layout editor no child rows are created, so firstView and secondView stay null.
        // This is why the later methods check for null.
        if (isInEditMode()) {
            return;
        }
        firstView = new ColorDanmuView(context);
        secondView = new ColorDanmuView(context);
        setupViews();
    }

    public DoubleSingleDanmuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        firstView = new ColorDanmuView(context, attrs);
        secondView = new ColorDanmuView(context, attrs);
        setupViews();

    }

    public DoubleSingleDanmuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        firstView = new ColorDanmuView(context, attrs, defStyleAttr);
        secondView = new ColorDanmuView(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12245, new Class[0], Void.TYPE).isSupported) return;
        // add as subview
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, offsetHeight);
        // Both rows share one LayoutParams instance: full width, offsetHeight tall.
        firstView.setLayoutParams(layoutParams);
        secondView.setLayoutParams(layoutParams);
        addView(firstView);
        addView(secondView);
        // FrameLayout stacks both children at the top, so the second row is pushed down by one row
        // height to sit below the first.
        secondView.setTranslationY(offsetHeight);

        // hook queue
        firstView.setOnDanmuShownListener(new ColorDanmuView.DanmuShownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDanmuShownChanged(boolean shown) {
                if (PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12254, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                firstShowing = shown;
                // The across flag is false only when this row is now shown and the other row
                // reports a danmu shown. For example, shown=true with the second row busy reports
                // false, and shown=false always reports true.
                boolean canShowAcross2 = secondView.isDanmuShown();
                if (shown && canShowAcross2) {
                    if (canShowAcrossListener != null) {
                        canShowAcrossListener.onCanShowAcrossChanged(false);
                    }
                } else {
                    if (canShowAcrossListener != null) {
                        canShowAcrossListener.onCanShowAcrossChanged(true);
                    }
                }
            }

            @Override
            public void onDanmuPassed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12255, new Class[0], Void.TYPE).isSupported)
                    return;
                // Frees this row and then tries to place the oldest queued message.
                firstShowing = false;
                drainPending();
            }
        });
        secondView.setOnDanmuShownListener(new ColorDanmuView.DanmuShownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDanmuShownChanged(boolean shown) {
                if (PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12256, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                secondShowing = shown;
                boolean canShowAcross1 = firstView.isDanmuShown();
                if (shown && canShowAcross1) {
                    if (canShowAcrossListener != null) {
                        canShowAcrossListener.onCanShowAcrossChanged(false);
                    }
                } else {
                    if (canShowAcrossListener != null) {
                        canShowAcrossListener.onCanShowAcrossChanged(true);
                    }
                }
            }

            @Override
            public void onDanmuPassed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12257, new Class[0], Void.TYPE).isSupported)
                    return;
                secondShowing = false;
                drainPending();
            }
        });

        // Both click callbacks receive this view.
        firstView.setDanmuClickCallBack(new DoubleDanmuVisibilityListener(this));
        secondView.setDanmuClickCallBack(new DoubleDanmuStateListener(this));
    }

    /**
     * Forwards the arguments unchanged to the same listener as onFirstDanmuClick, so the listener
     * cannot tell which row was clicked.
     */
    final void onSecondDanmuClick(int height, boolean visible) {
        if (singleDanmuClickListener != null) {
            singleDanmuClickListener.onSingleDanmuClick(height, visible);
        }
    }

    final void onFirstDanmuClick(int height, boolean visible) {
        if (singleDanmuClickListener != null) {
            singleDanmuClickListener.onSingleDanmuClick(height, visible);
        }
    }

    private void drainPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12246, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            // Checking for emptiness first means take() does not block here when the queue is
            // empty.
            if (pendingDanmus == null || pendingDanmus.isEmpty()) {
                return;
            }
            NewDanmuSocketModel take = pendingDanmus.take();
            // If the target row is still busy, showDanmu puts the message back at the tail of the
            // queue.
            showDanmu(take, fromFirst);

        } catch (InterruptedException e) {
        }
    }

    /**
     * Synchronized so that routing and the queue offer for one message are not interleaved with
     * another call. A message is never moved to the other row. When its chosen row is busy or
     * released, it falls through to the queue.
     */
    public synchronized void showDanmu(NewDanmuSocketModel msg, boolean fromFirst) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(fromFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12247, new Class[]{NewDanmuSocketModel.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        this.fromFirst = fromFirst;
        // With fromFirst true, the message goes to whichever row is currently at the bottom:
        // secondView when not swapped and firstView when swapped. nextFirst is reset so that the
        // next alternating call starts on the top row.
        if (fromFirst) {
            if (swapped) {
                nextFirst = false;
                if (!firstShowing && firstView != null) {
                    firstView.showDanmu(msg);
                    return;
                }
            } else {
                nextFirst = false;
                if (!secondShowing && secondView != null) {
                    secondView.showDanmu(msg);
                    return;
                }
            }

        } else {
            // Example, not swapped, nextFirst starting false: the first call toggles it to true
            // and shows on firstView (top), and the second call toggles it to false and shows on
            // secondView (bottom). When swapped, the same top-then-bottom order maps to secondView
            // and then firstView.
            if (swapped) {
                nextFirst = !nextFirst;
                if (!nextFirst) {
                    if (!firstShowing && firstView != null) {
                        firstView.showDanmu(msg);
                        return;
                    }
                } else {
                    if (!secondShowing && secondView != null) {
                        secondView.showDanmu(msg);
                        return;
                    }
                }

            } else {
                nextFirst = !nextFirst;
                if (nextFirst) {
                    if (!firstShowing && firstView != null) {
                        firstView.showDanmu(msg);
                        return;
                    }

                } else {
                    if (!secondShowing && secondView != null) {
                        secondView.showDanmu(msg);
                        return;
                    }
                }
            }
        }

        // 如果还没显示，加入队列中
        pendingDanmus.offer(msg);
    }


    /**
     * 返回当前可显示的弹幕区域
     *
     * @return {@link #STATE_ANY}, {@link #STATE_FIRST}, {@link #STATE_SECOND}, {@link #STATE_NONE}
     */
    public int getDisplayMode() {
        // The patched result is unboxed to an int here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12248, new Class[0], Integer.TYPE);
        if (proxy.isSupported)
            return (int) proxy.result;
        // A missing row counts as showing a danmu.
        boolean canShowAcross1 = true;
        if (firstView != null) {
            canShowAcross1 = firstView.isDanmuShown();
        }

        boolean canShowAcross2 = true;
        if (secondView != null) {
            canShowAcross2 = secondView.isDanmuShown();
        }
        Logger.log("jdoe", "canShowAcross = " + canShowAcross1 + "," + canShowAcross2, new Object[0]);
        // After a swap firstView sits at the bottom. Only firstView busy gives STATE_FIRST, and
        // only secondView busy gives STATE_SECOND.
        if (swapped) {
            if (canShowAcross1 && canShowAcross2) {
                return STATE_ANY;
            } else if (canShowAcross1 && !canShowAcross2) {
                return STATE_FIRST;
            } else if (!canShowAcross1 && canShowAcross2) {
                return STATE_SECOND;
            } else if (!canShowAcross1 && !canShowAcross2) {
                return STATE_NONE;
            }
            return STATE_ANY;
        }

        // With the original layout the mapping is reversed: only firstView busy gives
        // STATE_SECOND, and only secondView busy gives STATE_FIRST.
        if (canShowAcross1 && canShowAcross2) {
            return STATE_ANY;
        } else if (canShowAcross1 && !canShowAcross2) {
            return STATE_SECOND;
        } else if (!canShowAcross1 && canShowAcross2) {
            return STATE_FIRST;
        } else if (!canShowAcross1 && !canShowAcross2) {
            return STATE_NONE;
        }
        return STATE_ANY;
    }


    /**
     * 对调两个view，带动画，并在动画期间回调{@link CanShowAcrossListener}
     */
    public void swapViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12249, new Class[0], Void.TYPE).isSupported)
            return;
        // The view currently on top is always the first argument, so it moves down while the other
        // moves up.
        if (swapped) {
            animateSwap(secondView, firstView);
        } else {
            animateSwap(firstView, secondView);
        }
        // The flag flips as soon as the animation starts, so showDanmu and getDisplayMode use the
        // new positions during the 400ms move.
        swapped = !swapped;
    }

    private void animateSwap(View view1, View view2) {
        if (PatchProxy.proxy(new Object[]{view1, view2}, this, changeQuickRedirect, false, 12250, new Class[]{View.class, View.class}, Void.TYPE).isSupported)
            return;
        // The animators use fixed start values rather than the current translation, so a swap
        // started mid-animation makes the views jump to those values.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view1, "translationY", 0f, offsetHeight);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view2, "translationY", offsetHeight, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2);
        set.setDuration(400L);
        set.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12258, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                // Across display is reported unavailable while the rows are moving.
                if (canShowAcrossListener != null) {
                    canShowAcrossListener.onCanShowAcrossChanged(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12259, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled
                // swap still ends by reporting true.
                if (canShowAcrossListener != null) {
                    canShowAcrossListener.onCanShowAcrossChanged(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12260, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                if (canShowAcrossListener != null) {
                    canShowAcrossListener.onCanShowAcrossChanged(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }


    /**
     * There is one listener slot, and each call replaces the previous listener.
     */
    public void setOnCanShowAcrossListener(CanShowAcrossListener listener) {
        canShowAcrossListener = listener;
    }

    public void setOnSingleDanmuClickListener(SingleDanmuClickListener listener) {
        singleDanmuClickListener = listener;
    }

    public interface CanShowAcrossListener {

        /**
         * Receives false when both rows are occupied or a swap is running, and true when a row is
         * freed, a swap ends, or a row's shown state changes without both rows being occupied.
         */
        void onCanShowAcrossChanged(boolean canShowAcross);

    }

    public interface SingleDanmuClickListener {

        void onSingleDanmuClick(int countValue, boolean visibility);

    }

    public void releaseViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12251, new Class[0], Void.TYPE).isSupported)
            return;
        // Each row is cleared, then released, then dropped. After this, showDanmu finds no row and
        // queues every message.
        if (firstView != null) {
            firstView.clear();
            firstView.release();
            firstView = null;
        }
        if (secondView != null) {
            secondView.clear();
            secondView.release();
            secondView = null;
        }
    }
}
