/*
 * Shows a one-line banner naming a user, saying whether they opened or renewed, and giving their
 * noble level, next to a level icon. An intro grows in horizontally over 2000 ms, holds for 4300
 * ms, shrinks over 200 ms and then hides, and the animating flag covers that whole span. Requests
 * that arrive while the flag is set wait in pendingQueue, and the end of the shrink clears the
 * flag and pulls the next one. As a ShowIntroListener, it turns string-typed callbacks into queued
 * requests.
 */
package com.cydezo.biz.widget.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 开通贵族的入场文字
 */
public class NobleOpenIntroView extends RelativeLayout implements NobleOpenView.ShowIntroListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textView;
    private ImageView iconView;

    public NobleOpenIntroView(Context context) {
        super(context);

        // In the layout editor the layout is not inflated, so textView and iconView stay null.
        if (isInEditMode()) return;
        initViews();
    }

    public NobleOpenIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) return;
        initViews();
    }

    public NobleOpenIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) return;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NobleOpenIntroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (isInEditMode()) return;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = inflate(getContext(), R.layout.biz_widget_view_noble_open_intro, this);
        textView = (TextView) view.findViewById(R.id.text);
        iconView = (ImageView) view.findViewById(R.id.image);
    }

    /**
     * One queued request: the nick, the noble weight used to pick the label and icon, and type 0
     * for opened or 1 for renewed.
     */
    private class IntroInfo {
        public String name;
        public int weight;
        public int type;
    }

    /**
     * True from the start of showIntro until the shrink animation ends, and both enqueueIntro and
     * showIntro check it.
     */
    private boolean animating;

    /**
     * 使用单容器排队。
     */
    @NonNull
    private List<IntroInfo> pendingQueue = new LinkedList<>();

    public void enqueueIntro(@Nullable IntroInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5649, new Class[]{IntroInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // While busy, the request waits in arrival order and is shown only after the current
        // intro's shrink finishes.
        if (animating) {
            pendingQueue.add(info);
            return;
        }
        if (info == null) return;
        showIntro(info.name, info.weight, info.type);
    }

    public void showIntro(String userName, int weight, int type) {
        if (PatchProxy.proxy(new Object[]{userName, new Integer(weight), new Integer(type)}, this, changeQuickRedirect, false, 5650, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A direct call made during an intro is dropped rather than queued, because only
        // enqueueIntro queues.
        if (animating) return;

        this.animating = true;
        clearAnimation();
        setVisibility(VISIBLE);

        Spannable.Builder spannable = new Spannable.Builder(getContext());
        spannable.appendColoredText(userName, Color.WHITE);
        spannable.appendText(" ");
        // Type 0 gives the opened wording and 1 the renewed wording. Any other value gives an
        // empty coloured span, so the line still reads name, verb, level.
        spannable.appendColoredText(type == 0 ? "开通了" : (type == 1 ? "续费了" : ""), Color.parseColor("#FFFC00"));
        spannable.appendText(" ");
        spannable.appendColoredText(NobleResources.getNobleLabel(weight), Color.WHITE);
        spannable.appendText("贵族");
        textView.setText(spannable.build());
        iconView.setImageResource(NobleResources.getOpenTipsResId(weight));

        // Grows scaleX from 0.1 to 1 over 2 s, and the overshoot interpolator briefly passes 1
        // before settling.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", 0.1F, 1.0F);
        animator.setDuration(2000);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5654, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removing before posting keeps only one hide pending, so the banner shrinks once,
                // 4300 ms after the grow ends.
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, 4300);
            }
        });
        animator.start();
    }

    /**
     * 显示动画播放完毕之后，播放下一个。
     */
    private void playNextQueued() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only when idle. The head is shown through enqueueIntro, which starts it because
        // animating is false, and is then removed, so later items keep their order.
        if (!pendingQueue.isEmpty() && !animating) {
            enqueueIntro(pendingQueue.get(0));
            pendingQueue.remove(0);
        }
    }

    @NonNull
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5655, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The reverse of the grow animation, and its end is the only place animating is reset.
            ObjectAnimator animator = ObjectAnimator.ofFloat(NobleOpenIntroView.this, "scaleX", 1.0F, 0.1F);
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5656, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing the flag first is what lets playNextQueued start the next intro;
                    // while the flag is set, enqueueIntro would only put it back in the queue.
                    animating = false;
                    setVisibility(GONE);
                    playNextQueued();
                }
            });
            animator.start();
        }
    };

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Drops a pending hide so it cannot run while detached, and onAttachedToWindow posts it
        // again if an intro was in progress.
        removeCallbacks(hideRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the hold of an intro that was interrupted by a detach.
        if (animating) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 4300);
        }
    }

    @Override public void onIntroShow(String nick, String nobleWeight, String status) {
        if (PatchProxy.proxy(new Object[]{nick, nobleWeight, status}, this, changeQuickRedirect, false, 5653, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both strings must parse as integers. A non-numeric weight or status throws, the
            // exception is swallowed and nothing is queued. For example, weight "400" and status
            // "1" queue a renewal at weight 400.
            int weight = Integer.parseInt(nobleWeight);
            int status_i = Integer.parseInt(status);
            IntroInfo info = new IntroInfo();
            info.name = nick;
            info.weight = weight;
            info.type = status_i;
            enqueueIntro(info);
        } catch (Exception e) {
        }
    }
}
