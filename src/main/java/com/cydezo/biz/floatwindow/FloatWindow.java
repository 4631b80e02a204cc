/*
 * Wraps one caller-supplied view as an overlay window, placed by a single shared
 * WindowManager.LayoutParams. The setters fill in the view and params before display. show then
 * picks the window type and, on the FloatActivity path, attaches the view only when the callback
 * reports a grant. The showing and hidden flags gate later calls: hide and resume toggle
 * visibility without detaching, dismiss detaches, and moveBy and update re-apply params only while
 * showing. The touch listener added by resume turns drags into moveBy calls and short presses into
 * listener clicks.
 */
package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;

public class FloatWindow {
    /**
     * Every method first passes its arguments and this field to PatchProxy.proxy; when the result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WindowManager windowManager;
    private final Context context;
    /**
     * Setters only write this object; the window manager sees the changes when addView, update,
     * moveBy or updateY passes params to it.
     */
    private final WindowManager.LayoutParams params;
    /**
     * Optional: every use is null-checked, so leaving it unset just drops grant, denial and click
     * notices.
     */
    private PermissionListener listener;
    private View floatView;

    /**
     * showing is true while the view is attached and visible, hidden is true after hide, and
     * dismiss clears both.
     */
    private boolean showing = false;
    private boolean hidden = false;
    private boolean draggable = false;

    public FloatWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the window below, and NOT_TOUCH_MODAL lets touches
        // outside the view's bounds reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.windowAnimations = 0;
    }

    /**
     * Picks the window type by API level. 7.1 and up always go through FloatActivity. 6.0 to 7.0
     * go through it only when the overlay permission is missing. Below 6.0 with a
     * request needed, the request uses TYPE_PHONE. Every other case tries TYPE_TOAST first.
     * floatView must be set beforehand. On the request and activity paths, showing becomes true
     * only later, in onPermissionGranted.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2770,
                new Class[0], Void.TYPE).isSupported)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            showViaActivity();
        } else if (!FloatWindowPermissionUtils.hasPermission(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showViaActivity();
            } else {
                // The type is written before the activity starts because the callback adds the
                // view with these same params.
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                FloatActivity.start(context, new OverlayCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionGranted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2779,
                                new Class[0], Void.TYPE).isSupported)
                            return;
                        // 6.0以前
                        windowManager.addView(floatView, params);
                        // Set only after addView returns, so an addView exception leaves showing
                        // false.
                        showing = true;
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2780,
                                new Class[0], Void.TYPE).isSupported)
                            return;
                        if (listener != null) {
                            listener.onDenied();
                        }
                    }
                });
            }

        } else {
            // 其余情况先尝试 TYPE_TOAST，失败再走 Activity 流程
            try {
                // When addView succeeds, showing is true at once; when it throws, the catch falls
                // back to the activity path.
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
                windowManager.addView(floatView, params);
                showing = true;
            } catch (Exception e) {
                try {
                    windowManager.removeView(floatView);
                } catch (Exception ignored) {
                    // The view was never attached, so there is nothing to remove.
                }
                Logger.error("TYPE_TOAST 失败");

                // showViaActivity overwrites params.type, so the failed TYPE_TOAST value is not
                // reused.
                showViaActivity();
            }
        }
    }

    private void showViaActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2771,
                new Class[0], Void.TYPE).isSupported)
            return;
        // From 8.0 on, overlay windows must use TYPE_APPLICATION_OVERLAY in place of TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // On this path show() returns with showing still false; callers that need the window
        // should wait for onGranted.
        FloatActivity.start(context, new OverlayCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2781,
                        new Class[0], Void.TYPE).isSupported)
                    return;
                windowManager.addView(floatView, params);
                showing = true;
                if (listener != null) {
                    listener.onGranted();
                }
            }

            @Override
            public void onPermissionDenied() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2782,
                        new Class[0], Void.TYPE).isSupported)
                    return;
                // A denial leaves the view unattached and showing false.
                if (listener != null) {
                    listener.onDenied();
                }
            }
        });
    }

    /**
     * Needs getView() to be non-null, and it replaces any touch listener the view already has.
     */
    private void attachTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2772,
                new Class[0], Void.TYPE).isSupported)
            return;
        getView().setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Per-gesture state: lastX and lastY hold the previous raw screen position, so each
            // move is measured from the last event and not from the press.
            private float lastX;
            private float lastY;
            private float rawX;
            private float rawY;
            private float deltaX;
            private float deltaY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2783,
                        new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;
                switch (event.getAction()) {
                    // 手指按下
                    case MotionEvent.ACTION_DOWN:
                        // The press time goes into the outer startTime field, which ACTION_UP
                        // compares against.
                        startTime = System.currentTimeMillis();
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    // 手指移动
                    case MotionEvent.ACTION_MOVE:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        // Raw screen coordinates are used so the window's own movement doesn't
                        // skew the delta: last (100,200) and raw (110,195) give moveBy(10,-5).
                        deltaX = rawX - lastX;
                        deltaY = rawY - lastY;
                        if (isDraggable()) {
                            moveBy(deltaX, deltaY);
                        }
                        // The last position is updated even when not draggable, so turning
                        // dragging on mid-gesture does not jump by the whole distance.
                        lastX = rawX;
                        lastY = rawY;
                        break;
                    // 手指松开
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        Log.d("loody","endTime:" + endTime + "##startTime:" + startTime + "##endTime - startTime:" + (endTime - startTime));
                        //从按下到抬起不足100毫秒时视为点击,否则不响应点击事件
                        if ((endTime - startTime) < 100 && listener != null) {
                            listener.onClick();
                        }
                        break;
                }
                // 返回 false，不消费事件
                return false;
            }
        });
    }

    /**
     * Written only by the touch listener; startTime is set on each press and endTime on each
     * release.
     */
    long startTime = 0;
    long endTime = 0;

    public boolean isShowing() {
        return showing;
    }

    public boolean isHidden() {
        return hidden;
    }

    public FloatWindow setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * After hide, resume only makes the view visible again; otherwise it runs the full show and
     * attaches the touch listener.
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2773,
                new Class[0], Void.TYPE).isSupported)
            return;
        if (hidden) {
            getView().setVisibility(View.VISIBLE);
            showing = true;
            hidden = false;
        } else {
            show();
            attachTouchListener();
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2774,
                new Class[0], Void.TYPE).isSupported)
            return;
        // INVISIBLE keeps the window attached, so resume can bring it back without another addView
        // or permission check.
        if (isShowing()) {
            getView().setVisibility(View.INVISIBLE);
            showing = false;
            hidden = true;
        }
    }

    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2775,
                new Class[0], Void.TYPE).isSupported)
            return;
        Logger.debug("update");
        // No-op unless showing, so a hidden or dismissed window ignores it.
        if (isShowing()) {
            windowManager.updateViewLayout(floatView, params);
            showing = true;
        }
    }

    public FloatWindow setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public boolean isDraggable() {
        return draggable;
    }


    /**
     * Values are pixels or the WRAP_CONTENT and MATCH_PARENT constants; they are applied on the
     * next push of params.
     */
    public FloatWindow setSize(int width, int height) {
        params.width = width;
        params.height = height;
        return this;
    }

    public FloatWindow setGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    public FloatWindow setView(View view) {
        this.floatView = view;
        return this;
    }

    public FloatWindow setOffsetY(int offsetY) {
        params.y = offsetY;
        return this;
    }

    public FloatWindow setPosition(int x, int y) {
        params.x = x;
        params.y = y;
        return this;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2776,
                new Class[0], Void.TYPE).isSupported)
            return;
        // The guard avoids calling removeView on a view that was never attached, such as one still
        // waiting on FloatActivity.
        if (floatView == null || !isShowing())
            return;
        windowManager.removeView(floatView);
        Logger.debug("dismiss");
        showing = false;
        hidden = false;
    }

    public void moveBy(float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 2777,
                new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (isShowing()) {
            Logger.debug("updateXY x:" + x + " y:" + y);
            // The compound assignment truncates the float sum to int, so a fraction is lost on
            // each move: x 5 plus 10.7 becomes 15.
            params.x += x;
            params.y += y;
            windowManager.updateViewLayout(floatView, params);
        }
    }

    /**
     * Unlike moveBy, there is no showing check, so the view must already be attached when this is
     * called.
     */
    public void updateY(int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(y)}, this, changeQuickRedirect, false, 2778,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            params.y = y;
            windowManager.updateViewLayout(floatView, params);
        }
    }

    public View getView() {
        return floatView;
    }
}
