/*
 * Slides a target view up out of sight while a RecyclerView scrolls with positive dy and brings it
 * back on negative dy, using one translationY animator that plays forward to hide and in reverse
 * to show. attach must run first: it posts AnimationInitTask, which builds the animator from the
 * view's height. The hidden flag is shared by the scroll listener and the end listener and decides
 * whether the view is set GONE when an animation finishes. Every scroll also posts a RedSpotEvent
 * telling whether dy was positive.
 */
package com.cydezo.module.homepage.index.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydezo.biz.core.event.RedSpotEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * 监听 RecyclerView 滚动：向上滚动时隐藏目标 View，向下滚动时重新显示
 */
public class ScrollHideHelper {
    private ObjectAnimator animator;
    private boolean hidden;

    public void attach(RecyclerView recyclerView, final View targetView) {
        if(recyclerView == null || targetView == null){
            return ;
        }
        targetView.post(new AnimationInitTask(this, targetView));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                EventBus.getDefault().post(new RedSpotEvent(dy <= 0 ? false : true));
                if (dy > 0 && !hidden) {// 向上滑动
                    hide(targetView);
                } else if (dy < 0 && hidden) {
                    // The view must be made visible again because the end listener set it GONE
                    // after hiding.
                    targetView.setVisibility(View.VISIBLE);
                    show();
                }

            }
        });
    }

    final void initAnimation(final View view) {
        // The height is read once, so the slide distance does not follow later size changes.
        animator = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hidden) {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * animator is null until the posted init task has run.
     */
    public void hide(View view) {
        hidden = true;
        animator.start();
    }

    public void show() {
        hidden = false;
        animator.reverse();
    }
}
