/*
 * Transparent gesture overlay for a video player. In full-screen mode, a vertical drag on the
 * right half of the video changes the music stream volume and a drag on the left half changes the
 * window brightness. A single tap toggles the top and bottom bars, and a double tap is forwarded
 * to a ControllerListener. init inflates the overlay layout and feeds touches on its touch layer
 * into a GestureDetector. onDown snapshots the starting volume and brightness, onScroll applies
 * changes relative to that snapshot, and onFling stores the brightness in preferences. Outside
 * full screen, the single-tap, down, scroll and fling handlers return false.
 */
package com.cydezo.module.live_room.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;

/**
 * 直播页面右侧上下滑动改变音量，左侧上下滑动改变亮度
 */
public class GameGestureDetectorView extends FrameLayout
        implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The window whose brightness is changed. It is set through setContext and must be set before
     * any left-half drag, because adjustBrightness dereferences it.
     */
    private Activity activity;
    /**
     * Shared by the volume and brightness indicators. Each adjustment clears all of its pending
     * messages, so only the latest hide timer survives.
     */
    private Handler handler;

    private GestureDetector gestureDetector;
    private FrameLayout touchLayer;
    private View soundLayout;
    private ImageView soundIcon;
    private TextView soundText;
    /**
     * Pixel width read once in init. setVolume and adjustBrightness use it as the drag length that
     * spans the full volume range or the full 0..255 brightness range.
     */
    private int screenWidth;
    /**
     * Split point for drags: those starting right of videoWidth / 2 change volume and the rest
     * change brightness. It is 0 until setVideoWidth is called, which sends nearly every drag to
     * volume.
     */
    private int videoWidth;
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * Brightness on the 0..255 scale, read at the start of a gesture. adjustBrightness adds the
     * total drag offset to this value rather than to the previous step.
     */
    private float savedBrightness;
    /**
     * The same brightness on the window's 0..1 scale. onFling multiplies it by 255 to store it.
     */
    private float brightness;

    private boolean isFullScreen; // 是否全屏

    private boolean showFloat = true; //是否显示顶层和底层布局
    private boolean locked; //是否锁定屏幕
    /**
     * When false, onTouch returns false and the detector receives no events.
     */
    private boolean gestureEnabled = true;

    private int initialVolume; // 开始滑动时的音量

    /**
     * May be null, and every call on it is guarded by a null check.
     */
    private ControllerListener showControllerListener;

    /**
     * Callbacks to the host for bar visibility, the unlock prompt and double taps.
     */
    public interface ControllerListener {

        void setTopBarVisible(boolean visibility);

        void setBottomBarVisible(boolean visibility);

        /**
         * Called from showUnlockHint when the screen is locked.
         */
        void onUnlockRequired();

        void onDoubleTap2(); // 双击回调
    }

    public GameGestureDetectorView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GameGestureDetectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameGestureDetectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12136, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInEditMode()) {
            return; // 布局预览时不初始化
        }

        // Bound to the looper of the thread running the constructor, so the delayed hide tasks run
        // on that thread.
        handler = new Handler();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Read once. setVolume uses it both for scaling and as the upper clamp.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Not refreshed later, so a change in width such as rotation is not picked up unless the
        // view is rebuilt.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度

        // Inflated with a null parent and then added, so layout_ attributes on the layout root are
        // ignored and FrameLayout's default params apply.
        View itemView = View.inflate(context, R.layout.layout_game_gesture_detector, null);
        touchLayer = itemView.findViewById(R.id.fl_touch);
        soundLayout = itemView.findViewById(R.id.ll_sound);
        soundIcon = itemView.findViewById(R.id.iv_sound);
        soundText = itemView.findViewById(R.id.tv_sound);
        addView(itemView);

        touchLayer.setVisibility(VISIBLE);
        // Touches come from the touch layer rather than from this view, so gestures are seen only
        // where fl_touch receives them.
        touchLayer.setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 单击屏幕的时候调用
             */
            @Override
            public boolean onSingleTapUp(MotionEvent e) { //简版onSingleTapUp,(无延时)显示或隐藏播放器底层面板
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 12146, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Outside full screen, taps are not consumed.
                if (!isFullScreen) {
                    return false;
                }
                // Taps alternate between showing and hiding based on showFloat, which
                // setShowFloatStatus and showUnlockHint can also change.
                if (!showFloat) {
                    showFloatPanel();
                } else {
                    hideFloatPanel();
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 12149, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Returning false for the down event makes onTouch return false, so the touch
                // layer may not receive the rest of that gesture.
                if (!isFullScreen) {
                    return false;
                }
                // While locked, the gesture is consumed but no volume or brightness snapshot is
                // taken.
                if (locked) {
                    return true;
                }
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前的音量,每一次onDown事件执行后,音量数据都可能有变化,因此丢到onDown方法中处理,而不是滑动时处理
                // 获取当前亮度
                savedBrightness = PreferenceHelper.getInstance("Constant").getFloat("light");
                // The saved value is on the 0..255 scale and the multiplier divides by 255, so 204
                // becomes 0.8.
                brightness = savedBrightness * 0.003921569F;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e1, e2, distanceX, distanceY}, this, changeQuickRedirect, false, 12148, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                if (!isFullScreen) {
                    return false;
                }
                if (locked) {
                    return true;
                }
                // e1 is the down event, so the side is fixed by where the finger started.
                // e1.getY() - e2.getY() is positive when the finger has moved up.
                if (e1.getX() > (videoWidth / 2)) {
                    // Only mostly vertical steps count: the horizontal movement of the latest
                    // scroll step must not exceed its vertical movement.
                    if (PreferenceHelper.getInstance().getBoolean("gesture_open", true) && Math.abs(distanceX) <= Math.abs(distanceY)) {
                        GameGestureDetectorView.this.setVolume(e1.getY() - e2.getY()); //上下滑动改变音量
                    }
                } else {
                    if (PreferenceHelper.getInstance().getBoolean("gesture_open", true) && Math.abs(distanceX) <= Math.abs(distanceY)) {
                        // yDelta<0时亮度变暗
                        GameGestureDetectorView.this.adjustBrightness(activity, e1.getY() - e2.getY()); //上下滑动改变亮度
                    }
                }
                // Returns true even when the gesture preference is off, so the drag is consumed
                // with no effect.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e1, e2, velocityX, velocityY}, this, changeQuickRedirect, false, 12145, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                if (!isFullScreen) {
                    return false;
                }
                //手指离开时保存当前亮度
                if (!locked) {
                    // Only a fling triggers this save; a drag that ends without a fling relies on
                    // the write in adjustBrightness. The value comes from the last
                    // adjustBrightness call or, if there was no drag, from onDown.
                    PreferenceHelper.getInstance("Constant").putFloat("light", (brightness) * 255);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12147, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // This path does not check isFullScreen.
                if (showControllerListener != null && !locked) { //锁定屏幕后不响应双击
                    showControllerListener.onDoubleTap2();
                }
                return true;
            }
        });
    }

    // 设置手势特效
    public void setGestureEffect(boolean gestureOpen) {
        // Takes effect from the next touch event. A gesture already in progress stops being fed to
        // the detector.
        this.gestureEnabled = gestureOpen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 12141, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (gestureEnabled) { // 手势特效
            return gestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
    }

    // 显示浮层
    private void showFloatPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // showFloat is set before the listener calls, so the next full-screen tap takes the hide
        // branch.
        showFloat = true;
        // While locked, the top bar is left as it is, but the bottom bar is updated either way.
        if (!locked && showControllerListener != null) //锁定屏幕之后不操作顶层布局
            showControllerListener.setTopBarVisible(false);
        if (showControllerListener != null)
            showControllerListener.setBottomBarVisible(true);
    }

    // 隐藏浮层
    private void hideFloatPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors showFloatPanel, with each visibility reversed.
        showFloat = false;
        if (!locked && showControllerListener != null)
            showControllerListener.setTopBarVisible(true);
        if (showControllerListener != null)
            showControllerListener.setBottomBarVisible(false);
    }

    private void setVolume(float scrollDistance) {
        if (PatchProxy.proxy(new Object[]{scrollDistance}, this, changeQuickRedirect, false, 12139, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels a pending hide so the indicator stays up during the drag. It also cancels a
        // pending brightness hide, because both share the handler.
        handler.removeCallbacksAndMessages(null);
        //variation是负数时，减小；正数时，增大。
        int tempVolume = (int) (initialVolume + maxVolume * scrollDistance / screenWidth);
        // The sum uses float maths and is then truncated toward zero. Example with maxVolume 15,
        // screenWidth 1080 and initialVolume 6: a 360 px upward drag gives 6 + 15*360/1080 = 11. A
        // 900 px downward drag gives 6 - 12.5 = -6.5, which casts to -6 and is clamped to 0.
        if (tempVolume <= 0) {
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_silence);
            tempVolume = 0;
        } else if (tempVolume >= maxVolume) {
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_sound);
            tempVolume = maxVolume;
        } else {
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_sound);
        }
        // Integer percentage, so 11 * 100 / 15 = 73.
        int percentage = tempVolume * 100 / maxVolume;
        soundText.setText(percentage + "%");
        // Flag 0 changes the volume without showing the system volume UI, leaving this overlay as
        // the only indicator.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
        soundLayout.setVisibility(VISIBLE);
        // The indicator hides 2000 ms after the last adjustment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideVolumeIndicator();
            }
        }, 2000);
    }

    final void hideVolumeIndicator() {
        soundLayout.setVisibility(GONE);
    }

    /**
     * 修改手机亮度.只适用于当前Activity,不需改变系统亮度
     *
     * @param activity 要尝试修改的Activity
     * @param yDelta   触点位移
     */
    private void adjustBrightness(Activity activity, float yDelta) {

        if (PatchProxy.proxy(new Object[]{activity, yDelta}, this, changeQuickRedirect, false, 12140, new Class[]{Activity.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Computed from the onDown snapshot, so the result depends on the total drag. Example with
        // savedBrightness 128 and screenWidth 1080: a 540 px upward drag gives 128 + 127.5 =
        // 255.5, which is clamped to 255.
        float brightness = savedBrightness + (yDelta / screenWidth) * 255;
        if (brightness >= 255) {
            brightness = 255;
        }
        if (brightness < 0) {
            brightness = 0;
        }
        // 设置亮度
        PreferenceHelper.getInstance("Constant").putFloat("light", brightness);
        // For example, 255 becomes 1.0 and 102 becomes 0.4.
        this.brightness = brightness * 0.003921569F; // 即除以255
        // screenBrightness uses the 0..1 scale and affects only this activity's window.
        lp.screenBrightness = this.brightness;
        soundIcon.setImageResource(R.drawable.module_live_room_ic_hp_player_light);
        // Truncated, so 0.4 shows as 40%.
        int percentage = (int) (this.brightness * 100);
        soundText.setText(percentage + "%");
        soundLayout.setVisibility(VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideBrightnessIndicator();
            }
        }, 2000);
        // The new brightness takes effect only once the modified params are written back to the
        // window.
        activity.getWindow().setAttributes(lp);
    }

    final void hideBrightnessIndicator() {
        soundLayout.setVisibility(GONE);
    }

    public void setContext(ControllerActivity activity) {
        this.activity = activity;
    }

    /**
     * Must be true for taps, drags and flings to act. It is false until set.
     */
    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * While locked, drags and flings are consumed with no effect and double taps are not
     * forwarded.
     */
    public void setLockStatus(boolean locked) {
        this.locked = locked;
    }

    public void setShowFloatStatus(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public void setOnShowControllerListener(ControllerListener controllerActivity) {
        this.showControllerListener = controllerActivity;
    }

    /**
     * Returns true only when the view is shown and locked, after showing a toast, setting
     * showFloat and calling onUnlockRequired. Otherwise it returns false with no side effects.
     */
    public boolean showUnlockHint() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12142, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // isShown is true only when this view and all of its ancestors are visible and attached to
        // a window.
        if (isShown()) {
            if (locked) {
                ToastUtils.show("请先解除屏幕锁定");
                showFloat = true;
                if (showControllerListener != null)
                    showControllerListener.onUnlockRequired(); //解锁托盘
                return true;
            }
            return false;
        }
        return false;
    }
}
