/*
 * Plays a frame animation in an image view, from either a list of image paths loaded through
 * ImageLoaders or a list of drawable resource ids. Each setter replaces both lists and shows the
 * first frame. A start call picks the source, resets the index and posts frameRunnable on a
 * Handler. The runnable shows the next frame and reposts itself every frameDuration ms until the
 * list runs out or stop is called, and the listener hears start, each frame, the frame before the
 * last, and finish.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;

import java.util.LinkedList;
import java.util.List;

/**
 * description: 播放帧动画的 ImageView ，可指定帧间隔时间 ＋ 循环
 */
public class FrameAnimImageView extends AppCompatImageView {

    private static final String TAG = "FrameAnimImageView";

    private Handler handler;
    private LinkedList<String> framePaths;
    private LinkedList<Integer> frameResIds;
    private int frameDuration;
    private boolean repeat;

    /**
     * Set by stop so scheduleNext posts nothing more; only startWithDelay clears it.
     */
    private boolean stopped = false;
    /**
     * Index of the frame last shown; -1 means the next tick shows frame 0.
     */
    private int index = -1;
    /**
     * 0 until a start call finds frames, then 1 for paths or 2 for resource ids; it keeps its last
     * value if both lists are empty at start, and at 0 a tick does nothing.
     */
    private int frameSource = 0;

    private Bitmap currentBitmap;
    private OnFrameAnimListener listener;

    public FrameAnimImageView(Context context) {
        super(context);
        // In the layout editor init is skipped, so the handler and lists stay null.
        if (isInEditMode()) {
            return;
        }
        init();
    }

    public FrameAnimImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init();
    }

    public FrameAnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init();
    }

    private void init() {
        framePaths = new LinkedList<>();
        frameResIds = new LinkedList<>();
        handler = new Handler();
        frameDuration = 84;
    }

    public void setFrameDir(List<String> frameImgs) {
        frameResIds.clear();
        framePaths.clear();
        framePaths.addAll(frameImgs);
        // Only the first path is loaded here, and the bitmap it yields is what the first tick
        // shows.
        if (frameImgs != null && frameImgs.size() > 0) {
            ImageLoaders.downloadBitmap(frameImgs.get(0), new ImageCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    currentBitmap = bitmap;
                    setImageBitmap(currentBitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    public void setFrameResId(List<Integer> frameImgs) {
        frameResIds.clear();
        framePaths.clear();
        frameResIds.addAll(frameImgs);
        if (frameImgs != null && frameImgs.size() > 0) {
            setImageResource(frameImgs.get(0));
        }
    }

    public void start() {
        startWithDuration(true, 84);
    }

    public void startWithDuration(boolean repeat, int frameDuration) {
        startWithDelay(repeat, frameDuration, 0);
    }

    public void startWithDelay(boolean repeat, int frameDuration, int delay) {
        this.repeat = repeat;
        this.frameDuration = frameDuration;
        index = -1;
        stopped = false;

        // Paths win when both lists hold frames, though each setter clears one list when it fills
        // the other.
        if (framePaths != null && framePaths.size() > 0) {
            frameSource = 1;
        } else if (frameResIds != null && frameResIds.size() > 0){
            frameSource = 2;
        }

        if (listener != null) {
            listener.onStart();
        }
        // Drops a tick queued by an earlier run, so a new start leaves only one tick pending.
        handler.removeCallbacks(frameRunnable);
        scheduleNext(delay);
    }
    private void scheduleNext(int delay) {
        if (stopped) {
            return;
        }
        handler.postDelayed(frameRunnable, delay);
    }

    private Runnable frameRunnable = () -> {
        try {
                if (frameSource == 1) {
                    // 优先使用 Bitmap 类型
                    if (framePaths != null && framePaths.size() > 0) {
                        showNextBitmap();
                    }
                } else if (frameSource == 2) {
                    if (frameResIds != null && frameResIds.size() > 0) {
                        showNextResource();
                    }
                }

        } catch (Exception e) {
            finishAnim();
        }
    };

    private void showNextResource() {
        index++;
        if (index < frameResIds.size()) {
            setImageResource(frameResIds.get(index));

            if (listener != null) {
                listener.onFrame(index);
            }
            // onNearLastFrame fires only in repeat mode; with 5 frames it fires at index 3.
            if (repeat && index == frameResIds.size() - 2) {
                if (listener != null) {
                    listener.onNearLastFrame(index);
                }
            }
            scheduleNext(frameDuration);
        } else {
            // Past the last frame, repeat false loops back through restart and repeat true calls
            // finishAnim; with 5 frames, the tick that moves index to 5 takes this branch.
            if (!repeat) {
                restart();
            } else {
                finishAnim();
            }

        }
    }



    private void showNextBitmap() {
        index++;
        if (index < framePaths.size()) {

            // Shows the bitmap stored by the most recent onSuccess, then starts loading the path
            // at index. So a tick shows whichever frame last finished loading, not necessarily the
            // frame at index.
            setImageBitmap(currentBitmap);
            // The next tick is queued before the listener calls and the load, so an exception
            // after this point calls finishAnim while that tick still runs.
            scheduleNext(frameDuration);

            if (listener != null) {
                listener.onFrame(index);
            }
            if (repeat && index == framePaths.size() - 2) {
                if (listener != null) {
                    listener.onNearLastFrame(index);
                }
            }

            String bmpPath = framePaths.get(index);
            Log.d(TAG, "bmpPath = " + bmpPath + ", index = " + index);
            ImageLoaders.downloadBitmap(framePaths.get(index), new ImageCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    currentBitmap = bitmap;
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            if (!repeat) {
                restart();
            } else {
                finishAnim();
            }

        }
    }
    private void restart() {
        index = -1;
        // Waits one frameDuration before showing frame 0 again.
        scheduleNext(frameDuration);
    }
    /**
     * Only resets the index and notifies the listener; no further tick is posted from here.
     */
    private void finishAnim() {
        index = -1;
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void setOnFrameAnimListener(OnFrameAnimListener l) {
        listener = l;
    }

    /**
     * Also blanks the image and removes every pending callback on this view's handler. It does
     * nothing when init was skipped in the editor.
     */
    public void stop() {
        if (handler != null) {
            index = -1;
            stopped = true;
            currentBitmap = null;
            setImageDrawable(null);
            clearAnimation();
            handler.removeCallbacksAndMessages(null);
        }
    }


    public interface OnFrameAnimListener {
        void onStart();
        void onFrame(int index);
        void onFinish();

        void onNearLastFrame(int index);
    }
}
