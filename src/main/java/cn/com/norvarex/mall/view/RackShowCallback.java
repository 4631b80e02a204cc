/*
 * Drives a stacked-card RecyclerView by reacting to drags and page commands. A drag is blocked
 * while the top card sits horizontally centred. Otherwise onChildDraw picks swipeDown or swipeUp
 * from the dragged card's vertical offset, and these restyle every child and set mDownEnd or
 * mUpEnd. fingerUp reads those flags, plus isOver, to either rotate mDatas by one and play an
 * enter animation, or just refresh the adapter. pageUp and pageDown chain an exit AnimatorSet into
 * an enter AnimatorSet, and mAnimIsRunning makes concurrent calls return early.
 */
package cn.com.norvarex.mall.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norvarex.mall.layoutmanager.swipecard.CardConfig;
import cn.com.norvarex.mall.layoutmanager.swipecard.RenRenCallback;

import java.util.List;

public class RackShowCallback extends RenRenCallback {

    /**
     * Set true in each AnimatorSet's onAnimationStart and false in its onAnimationEnd; pageUp,
     * pageDown and fingerUp do nothing while it is true.
     */
    private boolean mAnimIsRunning;
    /**
     * Index of the top child, captured by pageDown just before the exit animation.
     */
    private int mChildCount;
    private static final int MAX_ROTATION = 15;//最大旋转的角度
    /**
     * Pixel tolerance for "centred"; the constructors set it from 50 dp, so on a density-2.0
     * screen it is 100 px.
     */
    int mHorizontalDeviation;
    /**
     * Set by swipeDown when the level-0 card has been dragged past two-thirds of its width; makes
     * fingerUp commit a downward page turn.
     */
    private boolean mDownEnd;
    /**
     * Set by swipeUp when the top card's translation reaches two-thirds of its width; makes
     * fingerUp commit an upward page turn.
     */
    private boolean mUpEnd;
    /**
     * True from a committed fingerUp until the following enter animation ends; while set,
     * swipeDown hides the overlay on lower cards.
     */
    private boolean mFingerUp;
    /**
     * Direction last chosen by onChildDraw; fingerUp uses it to pick which branch to run.
     */
    private boolean isDownSwipe;
    /**
     * Set by setIsOver to force the next fingerUp to commit. It is cleared by the up branch of
     * fingerUp and when addFirstInAnimation ends.
     */
    private boolean isOver;

    public RackShowCallback(RecyclerView rv, RecyclerView.Adapter adapter, List mallItems) {
        super(rv, adapter, mallItems);
        // mRv must already be assigned by the super constructor; the pixel result is truncated by
        // the int cast.
        mHorizontalDeviation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mRv.getContext().getResources().getDisplayMetrics());
    }

    public RackShowCallback(int dragDirs, int swipeDirs, RecyclerView rv, RecyclerView.Adapter adapter, List mallItems) {
        super(dragDirs, swipeDirs, rv, adapter, mallItems);
        mHorizontalDeviation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mRv.getContext().getResources().getDisplayMetrics());
    }

    public int getHorizontalDeviation() {
        return mHorizontalDeviation;
    }

    /**
     * 配置水平方向父View中心偏差,默认50
     *
     * @param horizontalDeviation 偏差值
     */
    public RackShowCallback setHorizontalDeviation(int horizontalDeviation) {
        this.mHorizontalDeviation = horizontalDeviation;
        return this;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // Float.MAX_VALUE is a threshold that can never be reached, so a centred card cannot be
        // swiped away.
        if (isTopViewCenterInHorizontal(viewHolder.itemView)) {
            //禁止滑动
            return Float.MAX_VALUE;
        }
        return super.getSwipeThreshold(viewHolder);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // The last child is drawn on top, so it is the card being tested.
        if (isTopViewCenterInHorizontal(mRv.getChildAt(mRv.getChildCount() - 1))) {
            return Float.MAX_VALUE;
        }
        return super.getSwipeEscapeVelocity(defaultValue);
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        if (isTopViewCenterInHorizontal(mRv.getChildAt(mRv.getChildCount() - 1))) {
            //禁止滑动
            return Float.MAX_VALUE;
        }
        return super.getSwipeVelocityThreshold(defaultValue);
    }

    /**
     * 最上面的View是否在水平方向父View中心
     *
     * @param topView 最上面的View
     * @return 最上面的View是否在中心的标志
     */
    public boolean isTopViewCenterInHorizontal(View topView) {
        // Compares the parent's centre with the child's centre. Example: width 1080, x 200, child
        // width 680 gives 540-200-340 = 0, which is under the deviation, so the card counts as
        // centred.
        return Math.abs(mRv.getWidth() / 2 - topView.getX() - topView.getWidth() / 2) < mHorizontalDeviation;
    }

    //重写
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        //item中心与父View中心的垂直偏差
        float textRL = mRv.getHeight() / 2 - viewHolder.itemView.getY() - viewHolder.itemView.getHeight() / 2;
        int width = mRv.getWidth() / 2;
        viewHolder.itemView.getX();
        int last = viewHolder.itemView.getWidth() / 2;
        // Example: height 1600, item y 500, item height 800 gives 800-500-400 = -100, so the
        // downward path runs. At exactly 0 neither branch runs and isDownSwipe keeps its old
        // value.
        if (textRL < 0) {  // 向下滑动
            isDownSwipe = true;
            swipeDown(recyclerView, viewHolder, dX, dY);
        } else if (textRL > 0) { // 向上滑动
            isDownSwipe = false;
            swipeUp(recyclerView, viewHolder, dX, dY);

        }

    }

    /**
     * 从上向下滑动时 移动布局，缩放布局
     *
     * @param recyclerView
     * @param viewHolder
     * @param dX
     * @param dY
     */
    private void swipeDown(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY) {
        // Drag distance is Euclidean: dX 30, dY 40 gives 50. Divided by the superclass threshold
        // and clamped, this gives a fraction from 0 to 1.
        double swipeValue = Math.sqrt(dX * dX + dY * dY);

        //首个item要滑动的比例
        double fraction = swipeValue / getThreshold(viewHolder);

        //边界修正 最大为1
        if (fraction > 1) {
            fraction = 1;
        }

        int childCount = recyclerView.getChildCount();

        for (int position = 0; position < childCount; position++) {
            View view = recyclerView.getChildAt(position);
            // 第几层,举例：
            // childCount = 6,则index = 1 时,level = 4
            // childCount = 6,则index = 3 时,level = 2
            int level = childCount - position - 1;
            // Only the top two layers (levels 0 and 1) shrink. Each shrinks by
            // SCALE_GAP*(level+fraction), so level 1 at full drag reaches 1-2*SCALE_GAP.
            if (level < 2) {
                //每一层有一个基础的缩小比例，再加上用户滑动的比例，这样当用户反向滑动时有缩小回去的动画

                float scale = (float) (1 - CardConfig.SCALE_GAP * level - CardConfig.SCALE_GAP * fraction);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setTranslationY(CardConfig.TRANS_Y_GAP * level);

                //恢复透明度、水平位移和旋转
                view.setAlpha(1);
                // Undoes any translation, rotation or alpha left on these cards by an earlier
                // swipeUp.
                view.setTranslationX(0);
                view.setRotation(0);
                //level = 0时 为最后一个
                if (level == 0) {
                    //是否达到消失
                    if (1.5 * swipeValue > view.getMeasuredWidth()) {
                        // Example: measured width 600 and a drag of 401 give 601.5 > 600, so the
                        // page turn is armed.
                        mDownEnd = true;
                    } else {
                        mDownEnd = false;
                    }
                }
            } else {
                // 在屏幕下面 并且不最后滑动时 设置最下面一层透明
                //除去滑动方向过滤 类似官方
                float rotation = dY / getThreshold(viewHolder);
                // dY relative to the threshold, clamped to [-1,1], scales MAX_ROTATION, so the
                // tilt is capped at ±15 degrees.
                if (rotation > 1) {
                    rotation = 1;
                } else if (rotation < -1) {
                    rotation = -1;
                }
                view.setRotation(MAX_ROTATION * rotation);
                // Lower layers shift right by the drag distance. The next line assumes the view is
                // a ViewGroup whose first child is also a ViewGroup; its first child's alpha
                // becomes 0 once the turn is armed or the finger is up, and 0.1 otherwise.
                view.setTranslationX((float) swipeValue);
                ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0).setAlpha(mDownEnd || mFingerUp ? 0 : 0.1f);
            }
        }
    }


    /**
     * 底部向上滑动 移动布局，缩放布局
     *
     * @param recyclerView
     * @param viewHolder
     * @param dX
     * @param dY
     */
    private void swipeUp(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY) {
        double swipeValue = Math.sqrt(dX * dX + dY * dY);

        //首个item要滑动的比例
        double fraction = swipeValue / getThreshold(viewHolder);

        //边界修正 最大为1
        if (fraction > 1) {
            fraction = 1;
        }
        // The larger of |dX| and |dY| over the threshold gives valuePercent. Example: dX -90, dY
        // 30, threshold 300 gives 0.3.
        float textValueX = dX;
        float textValueY = dY;

        /*水平方向评估值*/
        textValueX = Math.abs(textValueX);
        /*垂直方向评估值*/
        textValueY = Math.abs(textValueY);
        /*滑动评估值*/
        float valueTest = textValueX < textValueY ? textValueY : textValueX;
        /*滑动评估百分比*/
        float valuePercent = valueTest / getThreshold(viewHolder);

        int childCount = recyclerView.getChildCount();

        for (int position = 0; position < childCount; position++) {
            View view = recyclerView.getChildAt(position);
            // 第几层,举例：
            // childCount = 6,则index = 1 时,level = 4
            // childCount = 6,则index = 3 时,level = 2
            int level = childCount - position - 1;
            // Every card below the top grows by SCALE_GAP*fraction, so at fraction 1 a card at
            // level n reaches the scale of level n-1.
            if (level > 0) {
                //每一层有一个基础的缩小比例，再加上用户滑动的比例，这样当用户反向滑动时有缩小回去的动画
                float scale = (float) (1 - CardConfig.SCALE_GAP * level + CardConfig.SCALE_GAP * fraction);
                view.setScaleX(scale);

                // Only cards within MAX_SHOW_COUNT get Y scale and a lift of
                // TRANS_Y_GAP*(level-fraction); deeper cards change only their X scale.
                if (level < CardConfig.MAX_SHOW_COUNT) {
                    view.setScaleY(scale);
                    view.setTranslationY((float) (CardConfig.TRANS_Y_GAP * level - CardConfig.TRANS_Y_GAP * fraction));
                    view.setTranslationX(0);
                    view.setRotation(0);
                }

                // Children are visited bottom-up, so this level-1 alpha uses valuePercent before
                // the level-0 branch clamps it.
                if (level == 1) {
                    ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0).setAlpha(valuePercent);
                }
            } else {
                //除去滑动方向过滤 类似官方
                if (valuePercent > 1) {
                    valuePercent = 1;
                } else if (valuePercent < -1) {
                    valuePercent = -1;
                }
                view.setRotation(MAX_ROTATION * valuePercent);
                if (valuePercent < 0) {
                    valuePercent = Math.abs(valuePercent);
                }
                float measuredWidth = view.getMeasuredWidth();
                // The top card moves up and right by valuePercent*width. Example: width 600 and
                // percent 0.4 give 240, and 360 < 600, so it is not yet armed; percent ≥ 2/3 arms
                // it. Alpha 1-valuePercent fades it out completely at 1.
                float translationX = valuePercent * measuredWidth;

                //是否达到消失
                if (1.5f * translationX >= measuredWidth) {
                    mUpEnd = true;
                } else {
                    mUpEnd = false;
                }
                //移动X
                view.setTranslationX(translationX);
                //移动Y
                view.setTranslationY(-translationX);
                //屏幕边缘透明
                view.setAlpha(1 - valuePercent);
            }
        }
    }


    /**
     * PageUp 动画开定
     */
    public void pageUp() {


        if (mAnimIsRunning) {
            return;
        }
        // Child 0 is the bottom-most drawn card; it animates out before the data rotates.
        addlastOutAnimation(mRv.getChildAt(0));


    }

    private void addlastOutAnimation(View lastView) {

        ObjectAnimator rotation = ObjectAnimator.ofFloat(lastView, "rotation", 0, MAX_ROTATION);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(lastView, "alpha", 1, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(lastView, "translationX", 0, 500);

        // Rotation to 15°, fade to 0 and a 500 px shift run together for 200 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(rotation, alphaOut, translationX);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimIsRunning = false;
                // Moves the last item to the front: [A,B,C,D] becomes [D,A,B,C].
                final Object remove = mDatas.remove(mDatas.size() - 1);
                mDatas.add(0, remove);
                mAdapter.notifyDataSetChanged();
                // Child 0 ended the exit animation at alpha 0, so it is restored before the top
                // child animates in.
                mRv.getChildAt(0).setAlpha(1);
                addFirstInAnimation(mRv.getChildAt(mRv.getChildCount() - 1));
            }
        });
        animatorSet.start();
    }

    private void addFirstInAnimation(final View firstView) {
        // Mirrors the exit animation, from 15° and 500 px back to rest, with alpha rising from
        // 0.5.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(firstView, "rotation", MAX_ROTATION, 0);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(firstView, "alpha", 0.5f, 1);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(firstView, "translationX", 500, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(rotation, alphaIn, translationX);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the down-path flags and isOver so the next drag starts unarmed.
                mAnimIsRunning = false;
                mFingerUp = false;
                mDownEnd = false;
                isOver = false;
            }
        });
        animatorSet.start();

    }

    /**
     * pageDown 动画开定
     */
    public void pageDown() {

        if (mAnimIsRunning) {
            return;
        }

        // The top card is the last child.
        mChildCount = mRv.getChildCount() - 1;
        addFirstOutAnimation(mRv.getChildAt(mChildCount));
    }

    private void addFirstOutAnimation(final View firstView) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(firstView, "rotation", 0, MAX_ROTATION);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(firstView, "alpha", 1, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(firstView, "translationX", 0, 500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(rotation, alphaOut, translationX);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimIsRunning = false;
                // The view is detached directly, then the data rotates first-to-last and the
                // adapter refreshes.
                mRv.removeView(firstView);
                notifyDataSetChanged();

                // After the refresh, child 0 gets the enter animation.
                View lastView = mRv.getChildAt(0);
                addLastInAnimation(lastView);
            }
        });
        animatorSet.start();
    }

    private void addLastInAnimation(View firstView) {
        //当前显示第一个
        ObjectAnimator rotation = ObjectAnimator.ofFloat(firstView, "rotation", MAX_ROTATION, 0);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(firstView, "alpha", 0.5f, 1);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(firstView, "translationX", 500, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Unlike addFirstInAnimation, this clears mUpEnd and leaves mDownEnd and isOver
                // alone.
                mAnimIsRunning = false;
                mFingerUp = false;
                mUpEnd = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimIsRunning = true;
            }
        });
        animatorSet.setDuration(200);
        animatorSet.playTogether(rotation, alphaIn, translationX);
        animatorSet.start();
    }

    private void notifyDataSetChanged() {
        // Moves the first item to the end: [A,B,C,D] becomes [B,C,D,A].
        final Object remove = mDatas.remove(0);
        mDatas.add(remove);
        mAdapter.notifyDataSetChanged();
    }

    //手指抬起
    public void fingerUp() {
        // Called on release. Without an armed flag or isOver it only refreshes the adapter and
        // leaves the data order unchanged.
        if (mAnimIsRunning) {
            return;
        }
        //未达到翻页时 刷新复位
        if (isDownSwipe) {
            // Commit path for a down drag: rotate last-to-front, then take the new top child.
            if ((isOver || mDownEnd)) {
                mFingerUp = true;
                final Object remove = mDatas.remove(mDatas.size() - 1);
                mDatas.add(0, remove);

                mAdapter.notifyDataSetChanged();
                final View finalFirstView = mRv.getChildAt(mRv.getChildCount() - 1);
                // swipeDown shrank the top card, so its scale is reset before it is revealed.
                finalFirstView.setScaleX(1f);
                finalFirstView.setScaleY(1f);
                finalFirstView.setVisibility(View.INVISIBLE);

                // The card stays invisible for 100 ms, then shows and plays the enter animation.
                mRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalFirstView.setVisibility(View.VISIBLE);
                        addFirstInAnimation(finalFirstView);
                    }
                }, 100);

            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if ((mUpEnd || isOver)) {
                mFingerUp = true;
                // isOver is cleared here directly, while the down branch relies on
                // addFirstInAnimation's end to clear it.
                isOver = false;
                notifyDataSetChanged();
                final View finalFirstView = mRv.getChildAt(0);
                finalFirstView.setVisibility(View.INVISIBLE);
                mRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalFirstView.setVisibility(View.VISIBLE);
                        addLastInAnimation(finalFirstView);
                    }
                }, 100);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 过期
     */
    public void setIsOver() {
        // Makes the next fingerUp commit in either direction, whatever the drag distance.
        isOver = true;
    }
}
