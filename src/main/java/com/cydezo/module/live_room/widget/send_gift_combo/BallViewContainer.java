/*
 * Holds eight small child views stacked at the centre of a square layout and bursts them outward
 * in one run of property animations. initBalls creates one child per BALL_COLORS entry and keeps
 * them in order in balls; playBallAnimation reads indexes 0 to 7, so the list must hold at least
 * eight views before it is called. Each call builds new animators that start every ball from the
 * centre at full opacity.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BallViewContainer extends RelativeLayout {

    public static ChangeQuickRedirect patchRedirect;

    private List<View> balls = new ArrayList<>();

    /**
     * Four #RRGGBB colours listed twice, so ball i and ball i + 4 share a colour; the array length
     * sets how many balls initBalls creates.
     */
    private static String[] BALL_COLORS = new String[]{"#31A8FF", "#FFD931", "#FF3175", "#9024FF",
            "#31A8FF", "#FFD931", "#FF3175", "#9024FF"};

    private final static int ANIM_DURATION = 1500;

    public BallViewContainer(Context context) {
        super(context);
        initBalls();
    }

    public BallViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBalls();
    }

    public BallViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBalls();

    }

    private void initBalls() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The container sizes itself to 200 dp square through its own layout params; a parent that
        // adds it with other params replaces these.
        int ballSize = DensityUtils.dpToPx(200);
        setLayoutParams(new RelativeLayout.LayoutParams(ballSize, ballSize));

        for (int i = 0; i < BALL_COLORS.length; i++) {
            // 20 is used as both width and height in pixels, so each child is a 20 px square at
            // any density.
            int radius = 20;
            final View ball = new OneBallView(getContext(), BALL_COLORS[i]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(radius, radius);
            // Centring every child puts all eight on the same spot until the animation moves them
            // apart.
            params.addRule(CENTER_IN_PARENT);
            addView(ball, params);
            balls.add(ball);
        }
    }

    public void playBallAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ball 0 rises 500 px. The alpha keyframes 1, 1, 0, 0 are spread evenly over 1500 ms, so
        // it stays opaque until 500 ms, fades out by 1000 ms and stays invisible; its scale holds
        // 1 until 500 ms, is 0.9 at 1000 ms and 0 at 1500 ms.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(balls.get(0), "translationY", 0, -500);
        ObjectAnimator disappear1 = ObjectAnimator.ofFloat(balls.get(0), "alpha", 1, 1, 0, 0);
        ObjectAnimator smallerX = ObjectAnimator.ofFloat(balls.get(0), "scaleX", 1, 1, 0.9f, 0);
        ObjectAnimator smallerY = ObjectAnimator.ofFloat(balls.get(0), "scaleY", 1, 1, 0.9f, 0);
        moveUp.setDuration(ANIM_DURATION);
        disappear1.setDuration(ANIM_DURATION);
        smallerX.setDuration(ANIM_DURATION);
        smallerY.setDuration(ANIM_DURATION);

        // Balls 1, 2 and 3 go right, down and left by 500 px with the same fade, but shrink
        // through 0.5 instead of 0.9.
        ObjectAnimator moveRight = ObjectAnimator.ofFloat(balls.get(1), "translationX", 0, 500);
        ObjectAnimator disappear2 = ObjectAnimator.ofFloat(balls.get(1), "alpha", 1, 1, 0, 0);
        ObjectAnimator smallerX2 = ObjectAnimator.ofFloat(balls.get(1), "scaleX", 1, 1, 0.5f, 0);
        ObjectAnimator smallerY2 = ObjectAnimator.ofFloat(balls.get(1), "scaleY", 1, 1, 0.5f, 0);
        moveRight.setDuration(ANIM_DURATION);
        disappear2.setDuration(ANIM_DURATION);
        smallerX2.setDuration(ANIM_DURATION);
        smallerY2.setDuration(ANIM_DURATION);

        ObjectAnimator moveOut2 = ObjectAnimator.ofFloat(balls.get(2), "translationY", 0, 500);
        ObjectAnimator disappear3 = ObjectAnimator.ofFloat(balls.get(2), "alpha", 1, 1, 0, 0);
        ObjectAnimator smallerX3 = ObjectAnimator.ofFloat(balls.get(2), "scaleX", 1, 1, 0.5f, 0);
        ObjectAnimator smallerY3 = ObjectAnimator.ofFloat(balls.get(2), "scaleY", 1, 1, 0.5f, 0);
        moveOut2.setDuration(ANIM_DURATION);
        disappear3.setDuration(ANIM_DURATION);
        smallerX3.setDuration(ANIM_DURATION);
        smallerY3.setDuration(ANIM_DURATION);

        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(balls.get(3), "translationX", 0, -500);
        ObjectAnimator disappear4 = ObjectAnimator.ofFloat(balls.get(3), "alpha", 1, 1, 0, 0);
        ObjectAnimator smallerX4 = ObjectAnimator.ofFloat(balls.get(3), "scaleX", 1, 1, 0.5f, 0);
        ObjectAnimator smallerY4 = ObjectAnimator.ofFloat(balls.get(3), "scaleY", 1, 1, 0.5f, 0);
        // At 1600 ms this move outlasts the ball's fade and shrink, which end at 1500 ms.
        moveLeft.setDuration(ANIM_DURATION + 100);
        disappear4.setDuration(ANIM_DURATION);
        smallerX4.setDuration(ANIM_DURATION);
        smallerY4.setDuration(ANIM_DURATION);

        // Diagonal balls move 354 px on each axis, a straight-line distance of about 500.6 px,
        // close to the 500 px of the straight moves; they fade like the others but are not scaled.
        ObjectAnimator moveTopLeft = ObjectAnimator.ofFloat(balls.get(4), "translationX", 0, -354);
        ObjectAnimator moveTopLeft2 = ObjectAnimator.ofFloat(balls.get(4), "translationY", 0, -354);
        ObjectAnimator disappear5 = ObjectAnimator.ofFloat(balls.get(4), "alpha", 1, 1, 0, 0);
        moveTopLeft.setDuration(ANIM_DURATION);
        moveTopLeft2.setDuration(ANIM_DURATION);
        disappear5.setDuration(ANIM_DURATION);

        ObjectAnimator moveTopRight = ObjectAnimator.ofFloat(balls.get(5), "translationX", 0, 354);
        ObjectAnimator moveTopRight2 = ObjectAnimator.ofFloat(balls.get(5), "translationY", 0, -354);
        ObjectAnimator disappear6 = ObjectAnimator.ofFloat(balls.get(5), "alpha", 1, 1, 0, 0);
        // Balls 5 and 7 travel for 1600 ms while balls 4 and 6 take 1500 ms.
        moveTopRight.setDuration(ANIM_DURATION + 100);
        moveTopRight2.setDuration(ANIM_DURATION + 100);
        disappear6.setDuration(ANIM_DURATION);

        ObjectAnimator moveBottomLeft = ObjectAnimator.ofFloat(balls.get(6), "translationX", 0, -354);
        ObjectAnimator moveBottomLeft2 = ObjectAnimator.ofFloat(balls.get(6), "translationY", 0, 354);
        ObjectAnimator disappear7 = ObjectAnimator.ofFloat(balls.get(6), "alpha", 1, 1, 0, 0);
        moveBottomLeft.setDuration(ANIM_DURATION);
        moveBottomLeft2.setDuration(ANIM_DURATION);
        disappear7.setDuration(ANIM_DURATION);

        ObjectAnimator moveBottomRight = ObjectAnimator.ofFloat(balls.get(7), "translationX", 0, 354);
        ObjectAnimator moveBottomRight2 = ObjectAnimator.ofFloat(balls.get(7), "translationY", 0, 354);
        ObjectAnimator disappear8 = ObjectAnimator.ofFloat(balls.get(7), "alpha", 1, 1, 0, 0);
        moveBottomRight.setDuration(ANIM_DURATION + 100);
        moveBottomRight2.setDuration(ANIM_DURATION + 100);
        disappear8.setDuration(ANIM_DURATION);

        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts all 28 animators at once, so the whole burst lasts 1600 ms, the
        // longest duration set above.
        animatorSet.playTogether(moveUp, moveRight, moveOut2, moveLeft, moveTopLeft, moveTopLeft2, moveTopRight, moveTopRight2,
                moveBottomLeft, moveBottomLeft2, moveBottomRight, moveBottomRight2,
                disappear1, disappear2, disappear3, disappear4, disappear5, disappear6, disappear7, disappear8,
                smallerX, smallerY, smallerX2, smallerY2, smallerX3, smallerY3, smallerX4, smallerY4);
        animatorSet.start();
    }
}
