/*
 * Animates drawables rising from the bottom centre of the view along random quadratic curves,
 * fading in and then out. Drawables come from a static cache that subclasses fill in
 * initDrawables, which the constructor calls. startAnimation picks one by index, createDrawer
 * builds a path and a private copy of it, and a ValueAnimator moves that copy along the path. The
 * copy joins showingDrawers on animation start and leaves on end or cancel, and onDraw paints
 * every item in that list. At most 40 items animate at once.
 */
package com.cydezo.biz.widget.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DrawerView extends View {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "DrawerView";
    /**
     * Static, so every DrawerView and subclass in the process shares it. Each construction runs
     * initDrawables, so a subclass that adds drawables there appends a fresh batch per instance.
     */
    private static List<Drawable> drawableCache = new ArrayList();

    private Random random = new Random();
    /**
     * Items currently animating; its size is what startAnimation compares against the limit of 40.
     */
    private List<DrawerView.DrawerItem> showingDrawers = new ArrayList();
    /**
     * Maps path progress to opacity.
     */
    private FadeInterpolator alphaInterpolator = new FadeInterpolator();
    /**
     * Eases position along the path, slow at both ends and fastest in the middle.
     */
    private AccelerateDecelerateInterpolator motionInterpolator = new AccelerateDecelerateInterpolator();

    public DrawerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initialisers and constructor body.
        this.initDrawables();
    }

    /**
     * Hook for subclasses to fill the cache through addDrawable. The base version adds nothing, so
     * an empty cache makes getDrawable2 return null and startAnimation do nothing.
     */
    public void initDrawables() {
    }

    public static void addDrawable(Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, (Object)null, quickRedirect, true, 5441, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            // No null or duplicate check; entries are only ever appended, never removed.
            drawableCache.add(drawable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, quickRedirect, false, 5442, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            // Each item is drawn with the bounds and alpha its update listener set last.
            for (DrawerItem item : this.showingDrawers) {
                item.drawable.draw(canvas);
            }

        }
    }

    public static Drawable getDrawable2(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, (Object)null, quickRedirect, true, 5443, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable)result.result;
        } else if (drawableCache != null && drawableCache.size() != 0) {
            // 越界时回退到第一个
            if (index < 0 || index >= drawableCache.size()) {
                index = 0;
            }

            return drawableCache.get(index);
        } else {
            // An empty cache yields null, which createDrawer turns into no animation.
            return null;
        }
    }

    public void startAnimation(int index) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, quickRedirect, false, 5444, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Requests made while 40 items are showing are dropped, not queued.
            if (this.getShowingCount() < 40) {
                final DrawerView.DrawerItem item = this.createDrawer(index);
                if (item != null) {
                    final float length = item.pathMeasure.getLength();
                    // Zero-length paths get no animator, which also keeps the division by length
                    // below away from zero.
                    if (length > 0.0F) {
                        // Animates distance travelled along the path, from 0 to its full length,
                        // over two seconds.
                        ValueAnimator va = ValueAnimator.ofFloat(new float[]{0.0F, length});
                        va.setDuration(2000L);
                        va.setInterpolator(this.motionInterpolator);
                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public static ChangeQuickRedirect quickRedirect;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!PatchProxy.proxy(new Object[]{animation}, this, quickRedirect, false, 5447, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                                    float valX = (Float)animation.getAnimatedValue();
                                    float[] pos = new float[2];
                                    // Converts the distance travelled into an x, y point on the
                                    // curve; the tangent is not needed.
                                    item.pathMeasure.getPosTan(valX, pos, (float[])null);
                                    if (valX == 0.0F) {
                                        item.drawable.setAlpha(0);
                                    } else {
                                        // Progress is the fraction of path covered. With length
                                        // 500, a distance of 25 gives 0.05, fade value 0.5 and
                                        // alpha 127; a distance of 400 gives 0.8, fade value 0.4
                                        // and alpha 102.
                                        item.drawable.setAlpha((int)(255.0F * DrawerView.this.alphaInterpolator.getInterpolation(valX / length)));
                                    }

                                    // Centres the drawable horizontally on the point and rests its
                                    // bottom edge on it: a 40×40 drawable at (100, 300) gets
                                    // bounds (80, 260, 120, 300).
                                    item.drawable.setBounds((int)pos[0] - item.drawable.getIntrinsicWidth() / 2, (int)pos[1] - item.drawable.getIntrinsicHeight(), (int)pos[0] + item.drawable.getIntrinsicWidth() / 2, (int)pos[1]);
                                    // postInvalidate can be called from any thread and schedules
                                    // onDraw to repaint every item.
                                    DrawerView.this.postInvalidate();
                                }
                            }
                        });
                        va.addListener(new AnimatorListenerAdapter() {
                            public static ChangeQuickRedirect quickRedirect;

                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (!PatchProxy.proxy(new Object[]{animation}, this, quickRedirect, false, 5448, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    // The item is only drawn once the animation has started.
                                    DrawerView.this.showingDrawers.add(item);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                if (!PatchProxy.proxy(new Object[]{animation}, this, quickRedirect, false, 5449, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    // Removed on cancel as well as on end, so a cancelled
                                    // animation leaves nothing behind in the list.
                                    DrawerView.this.showingDrawers.remove(item);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!PatchProxy.proxy(new Object[]{animation}, this, quickRedirect, false, 5450, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    DrawerView.this.showingDrawers.remove(item);
                                }
                            }
                        });
                        va.start();
                    }
                }
            }
        }
    }

    public int getShowingCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5445, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.showingDrawers == null ? 0 : this.showingDrawers.size();
    }

    public DrawerItem createDrawer(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, quickRedirect, false, 5446, new Class[]{Integer.TYPE}, DrawerItem.class);
        if (result.isSupported) {
            return (DrawerItem) result.result;
        } else {
            int height = this.getHeight();
            int width = this.getWidth();
            // Before layout, width and height are 0, so nothing is created. The random bounds
            // below are width/2 and height/2, which nextInt requires to be positive.
            if (height != 0 && width != 0) {
                Drawable drawable = getDrawable2(index);
                if (drawable == null) {
                    return null;
                } else {
                    // 从底部中间出发，沿二次贝塞尔曲线飘向上半部分的随机位置
                    Path path = new Path();
                    int contralX_0 = width / 2;
                    path.moveTo((float)contralX_0, (float)height);
                    // For a 400×800 view and a 40×40 drawable, the start point is (200, 800), endX
                    // falls in 180–379 (the right half, shifted by half the drawable width) and
                    // endY falls in 40–439.
                    int endX = this.random.nextInt(contralX_0) + contralX_0 - drawable.getIntrinsicWidth() / 2;
                    int endY = this.random.nextInt(height / 2) + drawable.getIntrinsicHeight();
                    // The control point's x falls in the left half, 40–239 in the example, which
                    // bends the curve leftward before it reaches the right-hand end.
                    int contralX_1 = this.random.nextInt(contralX_0) + drawable.getIntrinsicWidth();
                    // The control point's y lies halfway between the end point and the bottom:
                    // with endY 240 and height 800, it is 520.
                    int contralY_1 = endY + (height - endY) / 2;
                    path.quadTo((float)contralX_1, (float)contralY_1, (float)endX, (float)endY);
                    return new DrawerItem(drawable, path);
                }
            } else {
                return null;
            }
        }
    }

    private class DrawerItem {
        Drawable drawable;
        PathMeasure pathMeasure;

        public DrawerItem(Drawable drawable, Path path) {
            // Measured as an open curve, so the length covers only the quadratic segment from
            // start to end.
            this.pathMeasure = new PathMeasure(path, false);
            // 复制一份 Drawable，避免多个动画共用同一实例的透明度和边界
            if (drawable instanceof BitmapDrawable) {
                // A new wrapper around the same Bitmap, so the pixels are shared but bounds and
                // alpha belong to this item alone.
                this.drawable = new BitmapDrawable(DrawerView.this.getResources(), ((BitmapDrawable)drawable).getBitmap());
            } else {
                this.drawable = drawable.getConstantState().newDrawable();
            }

        }
    }
}
