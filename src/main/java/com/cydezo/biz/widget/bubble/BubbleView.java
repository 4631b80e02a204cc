/*
 * Text bubble with three chained animations. startScaleAnimation shrinks the view to nothing and
 * back; if that finishes without a cancel it starts the bounce and tells the
 * BubbleInCenterListener. The bounce moves the view from currentPoint to targetPoint, stopping the
 * endless wander when it starts and, when it ends, copying the target into currentPoint,
 * re-enabling the view and resuming the wander. The wander adds small random offsets around
 * currentPoint and records them in floatFrame. cancelAnimations stops all three, saving the
 * wander's play time on API 26+ so a later start resumes where it stopped.
 */
package com.cydezo.biz.widget.bubble;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

import la.ixlevel.live.proto.gateway.CashPacketSend;

public class BubbleView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ValueAnimator bounceAnimator;
    private AnimatorSet scaleAnimator;
    private AnimatorSet wanderAnimator;
    private Context context;
    /**
     * End value of the bounce; its coordinates are copied into currentPoint when the bounce ends.
     */
    public BubblePosition targetPoint = new BubblePosition(0, 0);//目标位置
    /**
     * Base position: the wander offsets are added to it, and setPosition and the bounce end
     * overwrite its fields.
     */
    public BubblePosition currentPoint = new BubblePosition(0, 0);// 移动后位置
    /**
     * Last wander offset per axis, written by updateTranslationX and updateTranslationY.
     */
    public BubblePosition floatFrame = new BubblePosition(0, 0);//浮层框
    public CashPacketSend cashPacket;
    private String owid;
    public long invalidTime;
    private String bubbleId;// 气泡ID
    private long midTime;
    private Rect rect;
    private Point point;
    protected boolean enabled = true;
    /**
     * Wander play time saved when the wander is cancelled and restored on restart; it is only
     * written on API 26+, so below that it stays 0 and the wander restarts from its beginning.
     */
    private long pausedPlayTime = 0;
    /**
     * Optional; while null, the end of the shrink only starts the bounce.
     */
    private BubbleInCenterListener bubbleInCenterListener = null;

    public BubbleView(Context context) {
        super(context);
        this.context = context;
        // setPadding takes pixels: 15 px here, 5 px in the inflation constructor.
        setPadding(15, 15, 15, 15);
        // Both constructors build the animators here, so the start and cancel methods can rely on
        // them existing.
        initAnimators();
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setPadding(5, 5, 5, 5);
        initAnimators();
    }

    private void initAnimators() {
        // When PatchProxy.proxy reports the call as supported, the redirected code has handled it
        // and the body is skipped; every guarded method below follows this pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setGravity(Gravity.CENTER);
        //浮层动画
        ValueAnimator floatAnimatorX = ValueAnimator.ofFloat(getRandomDp(), getRandomDp());
        // floatAnimatorX's start and end are drawn separately, each 6 to 11 dp with a random sign,
        // so the X sweep might run from -8 dp to +10 dp, or both ends may coincide and leave that
        // axis still.
        floatAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);//重新回到起点
        floatAnimatorX.addUpdateListener(new BubbleScaleListener(this));
        // Y gets its own random range, so the two axes drift independently.
        ValueAnimator floatAnimatorY = ValueAnimator.ofFloat(getRandomDp(), getRandomDp());
        floatAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);//重新回到起点
        floatAnimatorY.addUpdateListener(new BubbleAlphaListener(this));
        wanderAnimator = new AnimatorSet();
        wanderAnimator.playTogether(floatAnimatorX, floatAnimatorY);
        // The set's duration applies to each child, so each axis takes 2000 ms per sweep and then
        // reverses, with no end.
        wanderAnimator.setDuration(2000);

        //移动动画
        bounceAnimator = ValueAnimator.ofObject(new PointEvaluator(), currentPoint, targetPoint);
        // The evaluator interpolates linearly between the two points; the BounceInterpolator
        // reshapes the time fraction so the view bounces as it reaches targetPoint.
        bounceAnimator.setInterpolator(new BounceInterpolator());
        bounceAnimator.setDuration(2000);

        //缩小动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0);
        // With REVERSE and one repeat, scale runs from 1 to 0 and back to 1, so the bubble ends at
        // full size; at 500 ms per leg the whole shrink takes about 1000 ms.
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleXAnimator.setRepeatCount(1);//执行2次
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(1);//执行2次
        scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(scaleXAnimator, scaleYAnimator);
        scaleAnimator.setDuration(500);
        // Set on the AnimatorSet, the AnticipateInterpolator reaches each child, so each leg first
        // swings slightly the other way before moving.
        scaleAnimator.setInterpolator(new AnticipateInterpolator());
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Android calls onAnimationEnd after onAnimationCancel as well; this flag keeps a
            // cancelled shrink from starting the bounce.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5275, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The bubble stays disabled through the shrink and the bounce. It is enabled again
                // when the shrink is cancelled or the bounce ends or is cancelled.
                cancelled = false;
                BubbleView.this.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5276, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (cancelled) {
                    return;
                }
                // Only a shrink that ran to completion gets here, so the view is back at scale 1
                // when the bounce begins.
                bounceAnimator.start();
                if (null != bubbleInCenterListener) {
                    bubbleInCenterListener.onBubbleInCenter(BubbleView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                BubbleView.this.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        bounceAnimator.addUpdateListener(new BubbleMoveListener(this));
        bounceAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5277, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The wander and the bounce both move the view, so the wander is stopped while the
                // bounce runs; its play time is saved first so startFloatAnimation can resume it.
                if (wanderAnimator.isStarted()) {
                    // AnimatorSet.getCurrentPlayTime exists only from API 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        pausedPlayTime = wanderAnimator.getCurrentPlayTime();
                    }
                    wanderAnimator.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5278, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The fields are copied rather than the reference, so currentPoint and targetPoint
                // stay separate objects and later wander offsets are added to the bounce's end
                // point.
                currentPoint.x = targetPoint.x;
                currentPoint.y = targetPoint.y;
                BubbleView.this.setEnabled(true);
                startFloatAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5279, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                BubbleView.this.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    final void updateTranslationX(ValueAnimator animation) {
        floatFrame.x = (float) animation.getAnimatedValue();//层心相距
        // Screen X is getLeft() plus translation, which works out to currentPoint.x plus the
        // offset: currentPoint.x 300, left 100 and an offset of 20 give translation 220 and screen
        // X 320.
        setTranslationX(this.currentPoint.x - getLeft() + (float) animation.getAnimatedValue());//真实位置
    }

    final void updateTranslationY(ValueAnimator animation) {
        floatFrame.y = (float) animation.getAnimatedValue();//层心相距
        // Same as for X, measured against getTop() and currentPoint.y.
        setTranslationY(this.currentPoint.y - getTop() + (float) animation.getAnimatedValue());//真实位置
    }

    final void updateFloatPosition(ValueAnimator valueAnimator) {//浮层位置
        // Sets absolute X and Y from a BubblePosition value, the type the bounce produces, without
        // adding any wander offset.
        BubblePosition coordinate = (BubblePosition) valueAnimator.getAnimatedValue();
        this.setX(coordinate.x);
        this.setY(coordinate.y);
    }

    class PointEvaluator implements TypeEvaluator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            return interpolatePoint(t, (BubblePosition) startValue, (BubblePosition) endValue);
        }

        /**
         * Linear blend per axis: t 0.5 from (0, 0) to (100, 200) gives (50, 100); a new object is
         * returned on each call, so neither endpoint is changed.
         */
        public BubblePosition interpolatePoint(float t, BubblePosition start, BubblePosition end) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(t), start, end}, this, changeQuickRedirect, false, 5280, new Class[]{Float.TYPE, BubblePosition.class, BubblePosition.class}, BubblePosition.class);
            if (result.isSupported) {
                return (BubblePosition) result.result;
            }
            float x = start.x + (end.x - start.x) * t;
            float y = start.y + t * (end.y - start.y);
            return new BubblePosition(x, y);
        }

    }

    public void startScaleAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A call while the shrink is running is ignored rather than restarting it.
        if (!scaleAnimator.isStarted()) {
            scaleAnimator.start();
        }
    }

    public void stopAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelAnimations();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 5262, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void startFloatAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!wanderAnimator.isStarted()) {
            // Starting and then seeking to pausedPlayTime resumes the wander where the bounce or
            // cancelAnimations stopped it, say 1500 ms into a 2000 ms sweep; with 0 it starts
            // fresh.
            wanderAnimator.start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wanderAnimator.setCurrentPlayTime(pausedPlayTime);
            }
        }
    }

    public void cancelAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks let this run at any time; the wander's play time is read before the
        // cancel so it can be restored later.
        if (wanderAnimator != null && wanderAnimator.isStarted()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 保存进度，重新开始时恢复
                pausedPlayTime = wanderAnimator.getCurrentPlayTime();
            }
            wanderAnimator.cancel();
        }
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
    }

    public boolean isMoving() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5265, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reflects only the wander set, so it is false while a bounce runs, because the bounce
        // start cancels the wander.
        return wanderAnimator.isStarted();
    }

    /**
     * 处理特殊名字用换行显示
     */
    private String wrapBubbleText(String bubbleText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bubbleText}, this, changeQuickRedirect, false, 5266, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Text before the first "(" is the name: "abc(9)" gives "abc\n(9)", "abcde(9)" gives
        // "ab\ncde\n(9)", and "abcdefg(9)" gives "ab\ncde.\n(9)"; text without "(" is returned
        // unchanged.
        int index = bubbleText.indexOf("(");
        if (index != -1) {
            String namePart = bubbleText.substring(0, index);
            int nameLength = namePart.length();
            if (nameLength <= 3) { // 名称长度<=3
                builder.append(namePart);
                builder.append("\n");
                builder.append(bubbleText.substring(index));
            } else if (nameLength <= 5) {    // 名称长度<=5
                builder.append(namePart.substring(0, 2));
                builder.append("\n");
                builder.append(namePart.substring(2, nameLength));
                builder.append("\n");
                builder.append(bubbleText.substring(index));
            } else {    // 名称长度>5 取前5个字符
                builder.append(namePart.substring(0, 2));
                builder.append("\n");
                builder.append(namePart.substring(2, 5));
                builder.append(".");
                builder.append("\n");
                builder.append(bubbleText.substring(index));
            }
            return builder.toString();
        }
        return bubbleText;
    }

    /**
     * 浮层范围
     *
     * @return 正负6到11之间的随机值
     */
    private int getRandom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5267, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Random random = new Random();
        if (random.nextBoolean()) {
            // nextInt(6) + 6 is 6 to 11 and the coin flip picks the sign, so results fall in -11
            // to -6 or 6 to 11 and are never 0.
            return random.nextInt(6) + 6;
        }
        return (random.nextInt(6) + 6) * -1;
    }

    /**
     * 浮层范围
     *
     * @return 随机范围转换后的px值
     */
    private int getRandomDp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5268, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Converts the random dp value for the current screen density: 8 dp at density 2 gives 16
        // px.
        return dipToPx(getRandom());
    }

    /**
     * dip转px
     */
    private int dipToPx(int val) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(val)}, this, changeQuickRedirect, false, 5269, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // applyDimension returns a float and the cast truncates toward zero: 7 dp at density 1.5
        // is 10.5, giving 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, getContext().getResources().getDisplayMetrics());
    }

    public void setPosition(float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 5270, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // currentPoint is updated along with X and Y so later wander offsets are applied around
        // the new place.
        currentPoint.x = x;
        currentPoint.y = y;
        setX(x);
        setY(y);
    }

    public BubblePosition getCenterPoint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5271, new Class[0], BubblePosition.class);
        if (result.isSupported) {
            return (BubblePosition) result.result;
        }
        // getWidth() / 2 is integer division done before the float add: width 101 at X 10 gives
        // center X 60.
        float x = getX() + getWidth() / 2;
        float y = getY() + getHeight() / 2;
        return new BubblePosition(x, y);
    }

    public BubblePosition getFloatFrame() {
        return floatFrame;
    }

    public void setFloatFrame(BubblePosition floatFrame) {
        this.floatFrame = floatFrame;
    }

    public void setBubbleInCenterListener(BubbleInCenterListener listener) {
        bubbleInCenterListener = listener;
    }

    public interface BubbleInCenterListener {
        /**
         * Called with the bubble when its shrink completes without a cancel, just after the bounce
         * starts.
         */
        void onBubbleInCenter(BubbleView view);
    }

    public String getOwid() {
        return owid;
    }

    public void setOwid(String owid) {
        this.owid = owid;
    }

    public String getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public long getMidTime() {
        return midTime;
    }

    public void setMidTime(long midTime) {
        this.midTime = midTime;
    }

}
