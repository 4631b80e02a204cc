/*
 * Draws a two-sided score bar: the left drawable spans leftRatio of the width and the right
 * drawable fills the rest. An animated collision frame sits on the boundary, and each side's score
 * is printed near its own end. setScores recomputes leftRatio and both score texts, then
 * invalidates; onDraw lays out every drawable from the current size and ratio on each pass. The
 * collision animation runs by the view posting itself: start posts run, run advances one frame and
 * reposts with a frame delay, and stop or detaching clears the flags and removes the pending post.
 */
package com.cydezo.biz.giftpk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.biz.gift.R;

public class PkProgressBar extends View implements Runnable{

    private static final String TAG = "PkProgressBar";
    private Drawable leftDrawable, rightDrawable;
    private int progressHeight;

    private int viewHeight, viewWidth;
    private float leftRatio;//左边区域占总长度的比例

    private TextPaint leftPaint, rightPaint;
    /**
     * totalScore is leftValue + rightValue. leftRatio is leftValue / totalScore, or 0.5 when the
     * total is 0.
     */
    private int leftValue, rightValue, totalScore;
    private int scoreSize, scorePadding, scoreColor;
    private String leftScoreText, rightScoreText;

    private Drawable pkCollideDrawable,//碰撞动画
            collideFrame;//碰撞动画的每一帧
    /**
     * collideHeight and collideWidth come from the collide drawable's intrinsic size. frameIndex
     * is the frame to show on the next tick.
     */
    private int collideHeight, collideWidth, frameIndex;
    /**
     * running is cleared by run() and by stop(). stop() also clears animating and drops the
     * pending run, so the loop ends.
     */
    private boolean running = false;//碰撞动画是否在运行
    private boolean animating = false;//碰撞动画是否需要继续执行

    public PkProgressBar(Context context) {
        super(context);
        leftRatio = 0.5f;
        initAttributes(context, null, 0);
    }

    public PkProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        leftRatio = 0.5f;
        initAttributes(context, attrs, 0);
    }

    public PkProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftRatio = 0.5f;
        initAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PkProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        leftRatio = 0.5f;
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PkProgressBar);
        try {
            leftDrawable = typedArray.getDrawable(R.styleable.PkProgressBar_leftProgress);
            rightDrawable = typedArray.getDrawable(R.styleable.PkProgressBar_rightProgress);
            progressHeight = typedArray.getDimensionPixelOffset(R.styleable.PkProgressBar_progressHeight, 0);
            pkCollideDrawable = typedArray.getDrawable(R.styleable.PkProgressBar_pkCollide);
            scoreColor = typedArray.getColor(R.styleable.PkProgressBar_scoreColor, Color.WHITE);
            // These defaults of 30 are raw pixels, not dp.
            scoreSize = typedArray.getDimensionPixelOffset(R.styleable.PkProgressBar_scoreSize, 30);
            scorePadding = typedArray.getDimensionPixelOffset(R.styleable.PkProgressBar_scorePadding, 30);
        } finally {
            typedArray.recycle();
        }

        // The collide drawable must be an AnimationDrawable because it is cast here and again in
        // advanceFrame. Its frame 0 is what gets drawn until the animation runs.
        if (pkCollideDrawable != null) {
            collideHeight = pkCollideDrawable.getIntrinsicHeight();
            collideWidth = pkCollideDrawable.getIntrinsicWidth();
            collideFrame = ((AnimationDrawable)pkCollideDrawable).getFrame(frameIndex);
        }

        // Sets the 0.5 ratio and the "0" texts before any draw. The paints are built after the
        // attributes are read because createPaint uses scoreColor and scoreSize.
        setScores(0, 0);
        leftPaint = createPaint();
        rightPaint = createPaint();
    }

    private TextPaint createPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(scoreColor);
        textPaint.setTextSize(scoreSize);
        return textPaint;
    }

    public void setLeftProgress(@NonNull Drawable drawable) {
        this.leftDrawable = drawable;
        invalidate();
    }

    public void setRightProgress(@NonNull Drawable drawable) {
        this.rightDrawable = drawable;
        invalidate();
    }

    /**
     * 设置左边区域分数, 需要及时刷新同步分数值
     * @param value leftValue 分数值
     */
    public void setLeftValue(int value) {
        // Scores only grow: a nonzero value below the current one is ignored, while 0 always
        // passes as a reset. Example: with left at 50, 30 is ignored, 70 is taken, and 0 resets
        // it.
        if (value != 0 && value < leftValue) return;
        setScores(value, getRightValue());
    }

    /**
     * 设置右边区域分数, 需要及时刷新同步分数值
     * @param value rightValue 分数值
     */
    public void setRightValue(int value) {
        if (value != 0 && value < rightValue) return;
        setScores(getLeftValue(), value);
    }

    /**
     * 设置左右区域分数, 需要及时刷新同步分数值
     * @param leftValue leftValue 分数值
     * @param rightValue rightValue 分数值
     */
    @MainThread
    public synchronized void setScores(int leftValue, int rightValue) {
        this.totalScore = leftValue + rightValue;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        // Guards the division: 0 and 0 give an even 0.5 split, while 30 and 10 give 0.75.
        if (totalScore == 0) {
            leftRatio = 0.5f;
        } else {
            leftRatio = leftValue * 1f / totalScore;
        }

        // The texts are rewritten from the numbers here, so text set through setLeftScore or
        // setRightScore lasts only until the next score change.
        setLeftScore(""+leftValue);
        setRightScore(""+rightValue);

        invalidate();
    }

    public void setLeftScore(String score) {
        this.leftScoreText = score;
        // Null or empty text falls back to "0", so the draw methods always have a string to draw.
        if (TextUtils.isEmpty(this.leftScoreText)) {
            this.leftScoreText = "0";
        }
    }

    public void setRightScore(String score) {
        this.rightScoreText = score;
        if (TextUtils.isEmpty(this.rightScoreText)) {
            this.rightScoreText = "0";
        }
    }

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public Drawable getPkCollide() {
        return pkCollideDrawable;
    }

    /** 开启动画 */
    public void start() {
        // running becomes true only inside run, so this check blocks a second start once a tick
        // has run.
        if (running) return;

        animating = true;
        // Posting rather than calling run directly puts the first tick on the view's message
        // queue.
        post(this);
    }

    /** 停止动画 */
    public void stop() {
        animating = false;
        running = false;

        removeCallbacks(this);
    }

    @Override public void run() {
        // When animating has been cleared, the loop ends here without reposting.
        if (!animating) {
            running = false;
            return;
        }

        running = true;
        advanceFrame();
    }

    private void advanceFrame() {
        AnimationDrawable drawable = (AnimationDrawable)pkCollideDrawable;
        if (drawable == null) return;

        // Invalidates only when the frame object actually changes, so a single-frame animation
        // does not redraw on every tick.
        if (drawable.getFrame(frameIndex) != collideFrame) {
            collideFrame = drawable.getFrame(frameIndex);
            invalidate();
        }
        // Wraps the index: with 4 frames it goes 0, 1, 2, 3, then back to 0.
        if (frameIndex == drawable.getNumberOfFrames() - 1) {
            frameIndex = 0;
        } else {
            frameIndex = frameIndex + 1;
        }

        // The delay is read at the already advanced index.
        postDelayed(this, drawable.getDuration(frameIndex));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under AT_MOST, the height is collideHeight when it is set and taller than
        // progressHeight, otherwise progressHeight when set, otherwise the spec size. Examples:
        // collide 60 with progress 40 gives 60, and no collide with progress 40 gives 40. Other
        // modes use the default measurement.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (collideHeight > 0 && collideHeight > progressHeight) {
                height = collideHeight;
            } else if (progressHeight > 0) {
                height = progressHeight;
            }
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // A progressHeight of 0 means the bars fill the view, so it takes the view height.
        if (progressHeight == 0) progressHeight = viewHeight;
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order: the bars first, then the collide frame over their boundary, then the scores
        // on top.
        drawLeftProgress(canvas);
        drawRightProgress(canvas);
        if (pkCollideDrawable != null) drawCollide(canvas);
        drawLeftScore(canvas);
        drawRightScore(canvas);
    }

    private void drawLeftScore(Canvas canvas) {
        Paint.FontMetricsInt metricsInt = leftPaint.getFontMetricsInt();
        // Centers the text vertically. ascent is negative, so with height 40, ascent -28 and
        // descent 7, the baseline is (40 - 7 + 28) / 2 = 30.
        int baseline = (viewHeight - metricsInt.descent - metricsInt.ascent) / 2;
        canvas.drawText(leftScoreText, scorePadding, baseline, leftPaint);
    }

    private void drawRightScore(Canvas canvas) {
        Paint.FontMetricsInt metricsInt = rightPaint.getFontMetricsInt();
        float scoreWidth = rightPaint.measureText(rightScoreText);
        // Right-aligns the text so that it ends scorePadding pixels from the right edge.
        int x = (int) (viewWidth - scorePadding - scoreWidth);
        int baseline = (viewHeight - metricsInt.descent - metricsInt.ascent) / 2;
        canvas.drawText(rightScoreText, x, baseline, rightPaint);
    }

    private void drawCollide(Canvas canvas) {
        // Centered on the boundary between the bars: width 400 and ratio 0.75 give x 300, and a 60
        // px frame then spans 270 to 330.
        int centerX = (int) (viewWidth * leftRatio);
        int left = centerX - collideWidth / 2;
        int right = centerX + collideWidth / 2;
        int bottom = viewHeight;
        int top = 0;
        // top centers the frame only when the view is taller than the frame; bottom always stays
        // at the view height.
        if (viewHeight > collideHeight) {
            top = (viewHeight - collideHeight) / 2;
        }
        collideFrame.setBounds(left, top, right, bottom);
        collideFrame.draw(canvas);
    }

    private void drawRightProgress(Canvas canvas) {
        if (rightDrawable == null) return;

        layoutRightProgress();
        rightDrawable.draw(canvas);
    }

    private void layoutRightProgress() {
        // Uses the same truncated width * leftRatio as layoutLeftProgress, so the two bars meet
        // with no gap or overlap.
        int left = (int) (viewWidth * leftRatio);
        int top = getBoundTop();
        int bottom = getBoundBottom();
        int right = viewWidth;
        rightDrawable.setBounds(left, top, right, bottom);
    }

    private void drawLeftProgress(Canvas canvas) {
        if (leftDrawable == null) return;

        layoutLeftProgress();
        leftDrawable.draw(canvas);
    }

    private void layoutLeftProgress() {
        int left = 0;
        int right = (int) (viewWidth * leftRatio);
        int top = getBoundTop();
        int bottom = getBoundBottom();
        leftDrawable.setBounds(left, top, right, bottom);
    }

    private int getBoundTop() {
        // Centers the bar band vertically: a view of 60 with progressHeight 40 gives top 10 and
        // bottom 50. A zero progressHeight, or one at least as tall as the view, fills the full
        // height.
        if (progressHeight != 0 && viewHeight > progressHeight) {
            return (viewHeight - progressHeight) / 2;
        }
        return 0;
    }

    private int getBoundBottom() {
        if (progressHeight != 0 && viewHeight > progressHeight) {
            return viewHeight - (viewHeight - progressHeight) / 2;
        }
        return viewHeight;
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting loop so no pending run stays queued after the view is detached.
        stop();
    }
}
