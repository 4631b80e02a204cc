/*
 * Drives one android.hardware.Camera for a live stream. It opens and configures the device, feeds
 * NV21 preview frames into a VideoCache through reusable callback buffers, and handles
 * tap-to-focus, pinch zoom, flash and switching between front and back cameras. Most public
 * setters post their work to a handler from CallbackThread, so opening, releasing and buffer
 * resets run on that thread; onTouch and the preview and autofocus callbacks run on their own
 * threads. All of these share the camera, the cache and the list of queued buffers under one lock.
 * A buffer moves from the cache's free pool through fillBuffers into the camera, comes back out in
 * onPreviewFrame and goes into the cache's queue. Before preview is restarted or the camera
 * released, every buffer still held is recycled to the cache.
 */
package com.live.stream.camera;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.live.stream.CallbackThread;
import com.live.stream.camera.VideoCache.BufferCache;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EffectsController {
    /**
     * Null while no device is open; openCamera returns at once unless this is null, so a reopen
     * needs releaseCamera first.
     */
    protected Camera camera = null;
    /**
     * -1 until a device is chosen; with -1, openCamera picks the front camera and falls back to
     * the back one.
     */
    protected int cameraId = -1;
    /**
     * Set from the chosen preview size in openCamera; fillBuffers compares buffers against it and
     * reallocates any that differ.
     */
    protected int previewWidth = 0;
    protected int previewHeight = 0;
    /**
     * A Camera.CameraInfo facing constant, or -1 before any choice; while it is -1,
     * switchCameraInternal only records the choice and opens nothing.
     */
    private int cameraFacing = -1;
    private Context context = null;
    /**
     * Desired flash state, kept even while no back camera is open so that the next openCamera
     * applies it.
     */
    private boolean flashEnabled = false;
    /**
     * True selects the cropped mapping in calulateFocusBolck, false the letterboxed one.
     */
    private boolean fillMode = true;
    private VideoCache videoCache = null;
    /**
     * Buffers whose data arrays were handed to the camera by addCallbackBuffer and not yet
     * returned in a frame; each leaves this list through queueBuffer or recycleBuffer on the
     * cache.
     */
    private ArrayList<BufferCache> availableBuffers = new ArrayList<>();
    /**
     * Preview rate range scaled by 1000 as the camera API uses it; null when no supported range
     * reaches 25 fps.
     */
    private int[] fpsRange = null;
    private String focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
    private ImageView focusView = null;
    private long lastTouchTime = 0;
    /**
     * Guards camera, videoCache and availableBuffers across the handler thread, the touch thread
     * and the camera callbacks.
     */
    private Object lock = new Object();
    private Handler handler = null;

    public EffectsController(Context context) {
        this.context = context;
        this.handler = CallbackThread.obtainHandler();
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setFocusView(ImageView view) {
        focusView = view;
    }

    /**
     * Blocks the caller until the handler thread has swapped the cache, so the swap is done on
     * return. A call made from that handler's own thread would wait forever, because the posted
     * task can't run until the caller returns. If the wait is interrupted, the trace is printed
     * and the method returns while the task may still be pending.
     */
    public void setVideoCache(final VideoCache videoCache) {
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setVideoCacheLocked(videoCache);
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void switchCamera(final boolean useBackCamera) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                switchCameraInternal(useBackCamera);
            }
        });
    }

    /**
     * Returns true for every event, so the view never sees them. One pointer drives tap-to-focus;
     * two or more drive pinch zoom.
     */
    public boolean onTouch(View v, MotionEvent event) {
        // Any single-pointer event within 1000 ms of the previous one is consumed without action.
        // The timestamp moves on every event, dropped ones included.
        long now = System.currentTimeMillis();
        long delta = now - lastTouchTime;
        lastTouchTime = now;
        if (delta < 1_000 && event.getPointerCount() == 1) {
            return true;
        }
        synchronized (lock) {
            // A single-pointer event that gets here came after a quiet second, so a down, move or
            // up can each start a focus.
            if (event.getPointerCount() == 1) {
                int width = v.getWidth();
                int height = v.getHeight();
                // Before layout the view has no size, and the focus mapping divides by both
                // dimensions.
                if (width <= 0 || height <= 0) {
                    return true;
                }
                focusAt(event, camera, width, height);
            } else {
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    // Recording the spacing when the second finger lands makes the first move
                    // compare against a real distance instead of the initial 1.0.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastSpan = getFingerSpacing(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float span = getFingerSpacing(event);
                        // Each move changes zoom by at most one step, however far the fingers
                        // travelled; equal spacing leaves zoom alone.
                        if (span > lastSpan) {
                            zoomStep(true, camera);
                        } else if (span < lastSpan) {
                            zoomStep(false, camera);
                        }
                        lastSpan = span;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
            }
            return true;
        }
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void toggleCameraAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                toggleCamera();
            }
        });
    }

    /**
     * Reuses the last id and facing; it does nothing while a camera is still open, because
     * openCamera returns early.
     */
    public void reopenCamera() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                openCameraLocked(cameraId, cameraFacing);
            }
        });
    }

    public void releaseCameraAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    releaseCamera();
                }
            }
        });
    }

    public void enableFlash() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                enableFlashInternal();
            }
        });
    }

    public void disableFlash() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                disableFlashInternal();
            }
        });
    }

    /**
     * The flag is cleared even when no back camera is open, so the next open leaves flash unset.
     * If the driver rejects the parameters, the camera is released and reopened with the same id
     * and facing, and openCamera sets no flash mode while the flag is off.
     */
    public void disableFlashInternal() {
        synchronized (lock) {
            if (!flashEnabled) {
                return;
            }
            flashEnabled = false;
            if (camera != null && !isFrontCamera()) {
                try {
                    Camera.Parameters params = camera.getParameters();
                    String mode = CameraUtil.selectFlashMode(params.getSupportedFlashModes(), flashEnabled);
                    if (mode != null) {
                        params.setFlashMode(mode);
                        camera.setParameters(params);
                    }
                } catch (RuntimeException e) {
                    releaseCamera();
                    openCamera(cameraId, cameraFacing);
                }
            }
        }
    }

    public boolean isFrontCamera() {
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isFlashOn() {
        return flashEnabled;
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Distance in pixels between pointers 0 and 1; only called when more than one pointer is down.
     */
    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the index of the first device with the requested facing, or -1 if none has it.
     */
    private int findCameraId(int cameraType) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // 0 selects the back camera and any other value the front, which matches
        // CAMERA_FACING_BACK = 0 and CAMERA_FACING_FRONT = 1, so callers may pass either form.
        cameraType = cameraType == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraType) {
                return i;
            }
        }
        return -1;
    }

    // Maps a touch point on the view to a focus area in camera coordinates (-1000..1000).
    private Rect calulateFocusBolck(float touchX, float touchY, int viewWidth, int viewHeight, float scale,
                                    Camera.Size size) {
        int frameWidth = size.width;
        int frameHeight = size.height;
        // With scale 1, as focusAtPoint passes, the area is 300 units on a side out of the
        // 2000-unit range.
        int areaSize = Float.valueOf(scale * 300.0f).intValue();
        // Preview sizes are given in sensor orientation; in portrait the frame is shown turned a
        // quarter, so its width and height swap.
        if (!isLandscape()) {
            frameWidth = size.height;
            frameHeight = size.width;
        }

        float width = frameWidth;
        float height = frameHeight;
        float frameRatio = width / height;
        float viewW = viewWidth;
        float viewH = viewHeight;
        float viewRatio = viewW / viewH;
        float relativeX = touchX / viewW;
        float relativeY = touchY / viewH;
        float focusX;
        float focusY;
        // Crop mode: the frame fills the view and the overflow is cut equally from both ends of
        // one axis, so the touch maps into the visible middle part.
        if (this.fillMode) {
            float visibleWidth;
            // A frame narrower than the view keeps its full width and loses rows at top and
            // bottom; otherwise it keeps its height and loses columns.
            if (frameRatio < viewRatio) {
                visibleWidth = width;
            } else {
                visibleWidth = viewRatio * height;
            }

            float visibleHeight;
            if (frameRatio < viewRatio) {
                visibleHeight = width / viewRatio;
            } else {
                visibleHeight = height;
            }

            // Example: a 720x1280 portrait frame in a 1080x1080 view keeps 720 of 1280 rows, so a
            // touch at the top edge gives focusY = (560 / 2 + 0) / 1280 = 0.21875.
            focusX = ((width - visibleWidth) / 2.0f + visibleWidth * relativeX) / width;
            focusY = ((height - visibleHeight) / 2.0f + visibleHeight * relativeY) / height;
        } else {
            // Fit mode: the whole frame is scaled into the view, leaving equal margins on the axis
            // it doesn't fill.
            float shownWidth;
            if (frameRatio > viewRatio) {
                shownWidth = viewW;
            } else {
                shownWidth = frameRatio * viewH;
            }

            float shownHeight;
            if (frameRatio > viewRatio) {
                shownHeight = viewW / frameRatio;
            } else {
                shownHeight = viewH;
            }

            float marginX = (viewW - shownWidth) / 2.0f;
            float marginY = (viewH - shownHeight) / 2.0f;
            if (touchX <= marginX || touchX >= viewW - marginX || touchY <= marginY || touchY <= viewH - marginY) {
                return new Rect(-999, -999, 999, 999);
            }
            // Position within the shown picture, from 0 at one edge to 1 at the other.
            focusX = (touchX - marginX) / shownWidth;
            focusY = (touchY - marginY) / shownHeight;
        }

        float areaX;
        float areaY;
        // In portrait the view's vertical axis runs along the sensor's horizontal one, so the axes
        // swap and one is reversed.
        if (!this.isLandscape()) {
            areaY = 1.0f - focusX;
            areaX = focusY;
        } else {
            areaY = focusY;
            areaX = focusX;
        }

        // A front camera's image is mirrored, so the matching axis is flipped for it.
        if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (this.isLandscape()) {
                areaX = 1.0f - areaX;
            } else {
                areaY = 1.0f - areaY;
            }
        }

        // Scales 0..1 to the camera's -1000..1000 range; toFocusCoord then centres the area, so a
        // centred touch gives 0, left = top = -150, and the rect (-150, -150, 150, 150).
        int rawTop = (int) (areaY * 2000.0f - 1000.0f);
        int left = this.toFocusCoord((int) (areaX * 2000.0f - 1000.0f), areaSize);
        int top = this.toFocusCoord(rawTop, areaSize);
        RectF area = new RectF(left, top, left + areaSize, top + areaSize);
        return new Rect(Math.round(area.left), Math.round(area.top), Math.round(area.right),
                Math.round(area.bottom));
    }

    private void openCameraLocked(int cameraId, int cameraFacing) {
        synchronized (lock) {
            openCamera(cameraId, cameraFacing);
        }
    }

    /**
     * Picks the supported range whose maximum is at least 25000 and is the smallest such maximum,
     * keeping the first on ties. For example, from [15000,15000], [7000,30000], [15000,25000] and
     * [30000,30000] it picks [15000,25000]. When nothing qualifies, fpsRange becomes null, and
     * openCamera's setPreviewFpsRange then throws into its catch block.
     */
    private void chooseFpsRange(Camera.Parameters params) {
        long wish = 25 * 1000L;
        int[] choose = null;
        List<int[]> select;
        if (params != null && params.getSupportedPreviewFpsRange() != null) {
            select = params.getSupportedPreviewFpsRange();
            for (int[] it : select) {
                Logs.w(TAG, "fps list:" + it[0] + "-" + it[1]);
                if (it[1] < wish) {
                    continue;
                }
                if (choose == null || choose[1] > it[1]) {
                    choose = it;
                }
            }
        }
        if (choose == null) {
            Logs.e("VideoParam", String.format("Not support fps: %d", wish / 1000L));
        }
        fpsRange = choose;
    }

    /**
     * Called under the lock from onTouch on the touch thread; it starts the focus first, then
     * places and animates the marker.
     */
    private void focusAt(MotionEvent event, Camera camera, int width, int height) {
        // Taps are ignored while the marker's 200 ms shrink runs, as focusAnimatorListener sets
        // this flag only for that span.
        if (focusAnimating) {
            return;
        }
        // Front cameras get neither focus nor marker.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return;
        }
        Point point = new Point((int) event.getX(), (int) event.getY());
        focusAtPoint(point, width, height);

        if (focusView != null) {
            // Centres the marker on the touch point.
            focusView.setX(event.getX() - focusView.getWidth() / 2);
            focusView.setY(event.getY() - focusView.getHeight() / 2);
            focusView.setVisibility(View.VISIBLE);
            // Drops any pending show or hide from an earlier tap so only this tap's sequence runs.
            focusView.clearAnimation();
            focusView.removeCallbacks(showFocusRunnable);
            focusView.removeCallbacks(hideFocusRunnable);
            // Snaps the marker back to full size at once; the shrink is then posted so it starts
            // after this reset.
            focusView.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(0)
                    .setListener(null);
            focusView.postDelayed(showFocusRunnable, 0);
        }
    }

    /**
     * Moves the zoom index one step, clamped to 0..getMaxZoom(); at a limit the unchanged value is
     * still written back.
     */
    private void zoomStep(boolean isAdd, Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            Logs.i(TAG, "zoom not supported");
            return;
        }
        int max = params.getMaxZoom();
        int now = params.getZoom();
        if (isAdd && now < max) {
            now += 1;
        } else if (!isAdd && now > 0) {
            now -= 1;
        }
        params.setZoom(now);
        camera.setParameters(params);
    }

    /**
     * Returns false only when no camera is open; otherwise it returns autoFocusWith's result.
     * Devices with focus-area support get one area centred on the touch, weighted 100; the others
     * just run a plain autofocus.
     */
    private boolean focusAtPoint(Point pt, int width, int height) {
        float multiplier = 1.0f;
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumFocusAreas() <= 0) {
            return autoFocusWith(params);
        }
        Camera.Size size = params.getPreviewSize();
        Rect rect = calulateFocusBolck(pt.x, pt.y, width, height, multiplier, size);
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(rect, 100));
            params.setFocusAreas(areas);
        } else {
            Logs.i(TAG, "focus areas not supported");
        }
        return autoFocusWith(params);
    }

    /**
     * Does nothing if a camera is already open. Otherwise it opens the device, sets focus mode,
     * frame rate, preview size, NV21 format and flash, and starts preview only when a cache is
     * attached. Callers hold the lock.
     */
    private void openCamera(int cameraId, int cameraFacing) {
        try {
            if (camera != null) {
                return;
            }
            this.cameraId = cameraId;
            this.cameraFacing = cameraFacing;

            // No stored id: prefer the front camera and fall back to the back one; if neither
            // exists the id stays -1 and Camera.open fails into the catch.
            if (this.cameraId == -1) {
                this.cameraId = findCameraId(1);
                this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                if (this.cameraId == -1) {
                    this.cameraId = findCameraId(0);
                    this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                }
            }

            camera = Camera.open(this.cameraId);
            Camera.Parameters params = camera.getParameters();
            // Continuous picture focus is used only where the device lists it; otherwise the
            // device keeps its default mode.
            if (params.getSupportedFocusModes().contains(focusMode)) {
                params.setFocusMode(focusMode);
            }
            chooseFpsRange(params);
            Camera.Size size = CameraUtil.selectPictureSize(params.getSupportedPreviewSizes());
            Logs.i("camera", String.format("%dx%d", size.width, size.height));
            previewWidth = size.width;
            previewHeight = size.height;
            params.setPreviewSize(size.width, size.height);
            params.setPreviewFormat(ImageFormat.NV21);

            // Flash is only applied to cameras that are not front-facing, matching the checks in
            // the flash toggles.
            if (flashEnabled && this.cameraFacing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                String mode = CameraUtil.selectFlashMode(params.getSupportedFlashModes(), true);
                if (mode != null) {
                    params.setFlashMode(mode);
                }
            }

            params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            camera.cancelAutoFocus();
            camera.setParameters(params);
            // With no cache attached, the camera stays configured but idle until
            // setVideoCacheLocked starts preview.
            if (videoCache != null) {
                startPreviewInternal();
                camera.startPreview();
            }
        } catch (Exception e) {
            Logs.e(TAG, "[CAMERA ID] open = " + e.toString());
            QSError.emit(9);
            ThrowableExtension.printStackTrace(e);
            releaseCamera();
        }
    }

    /**
     * Called only on the handler thread via setVideoCache. It swaps caches by first stopping
     * preview and returning every queued buffer to the old cache. It then hooks the new cache's
     * listener and restarts preview against it if a camera is open.
     */
    private void setVideoCacheLocked(VideoCache videoCache) {
        synchronized (lock) {
            // Setting the same cache again is a no-op, so its listener and buffers stay untouched.
            if (this.videoCache == videoCache) {
                return;
            }

            if (this.videoCache != null) {
                if (camera != null) {
                    camera.stopPreview();
                }
                this.videoCache.setBufferListener(null);
                while (!availableBuffers.isEmpty()) {
                    this.videoCache.recycleBuffer(availableBuffers.remove(0));
                }
                availableBuffers.clear();
            }

            this.videoCache = videoCache;

            if (this.videoCache != null) {
                // The listener lets the cache ask for more buffers to be queued, or force a full
                // preview reset after it frees its buffers.
                this.videoCache.setBufferListener(new VideoCache.BufferListener() {
                    @Override
                    public void onBufferReady() {
                        synchronized (lock) {
                            if (camera == null || EffectsController.this.videoCache == null) {
                                return;
                            }
                            fillBuffers();
                        }
                    }

                    @Override
                    public void onBufferFreed() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    if (EffectsController.this.videoCache != null) {
                                        if (camera != null) {
                                            camera.stopPreview();
                                        }
                                        // Return all queued buffers to the cache.
                                        while (!availableBuffers.isEmpty()) {
                                            EffectsController.this.videoCache.recycleBuffer(availableBuffers.remove
                                                    (0));
                                        }
                                    }
                                    availableBuffers.clear();

                                    if (camera == null || EffectsController.this.videoCache == null) {
                                        return;
                                    }

                                    startPreviewInternal();
                                    camera.startPreview();
                                }
                            }
                        });
                    }
                });
            }

            // Without a camera nothing more can be wired; openCamera does it when a camera opens.
            if (camera == null) {
                return;
            }

            // Runs even when the new cache is null, so the texture and frame callback are detached
            // from the camera.
            startPreviewInternal();
            if (this.videoCache != null) {
                camera.startPreview();
            }
        }
    }

    /**
     * Before any camera has been chosen, this only records the requested id and facing for the
     * next open. Afterwards it toggles only when the requested side differs from the current one.
     */
    private void switchCameraInternal(boolean useBackCamera) {
        if (cameraFacing == -1) {
            if (useBackCamera) {
                cameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else {
                cameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            return;
        }
        if (useBackCamera && cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return;
        }
        if (!useBackCamera && cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return;
        }
        toggleCamera();
    }

    /**
     * Needs an open camera. It switches to single autofocus, runs it, and in the callback restores
     * continuous picture focus where supported, or else the mode in use before. Any exception ends
     * the attempt with false.
     */
    private boolean autoFocusWith(final Camera.Parameters params) {
        try {
            final String mode = params.getFocusMode();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.cancelAutoFocus();
            camera.setParameters(params);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // Runs on the camera's callback thread; the check skips the restore if the
                    // camera was released while focusing.
                    synchronized (lock) {
                        if (EffectsController.this.camera != null) {
                            EffectsController.this.camera.cancelAutoFocus();
                            Camera.Parameters params = EffectsController.this.camera.getParameters();
                            if (params.getSupportedFocusModes().contains(focusMode)) {
                                params.setFocusMode(focusMode);
                            } else {
                                params.setFocusMode(mode);
                            }

                            EffectsController.this.camera.setParameters(params);
                        }
                    }
                }
            });
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * Shifts a centre point to the area's low edge and clamps it so the area stays inside
     * -1000..1000. Examples with a 300 size: 0 gives -150; 950 gives 800, and since 800 + 300 >=
     * 1000 it becomes 699, so the area spans 699..999; -1000 gives -1150, which becomes -999.
     */
    private int toFocusCoord(int point, int radius) {
        int ret = point - radius / 2;
        if (ret <= -1000) {
            ret = -999;
        } else if (ret + radius >= 1000) {
            ret = 999 - radius;
        }
        return ret;
    }

    /**
     * Opens the camera facing the other way, with -1 treated as not back so the front camera is
     * chosen. The lookup runs outside the lock; release and reopen run inside it.
     */
    private void toggleCamera() {
        int newCameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        int newCameraId = findCameraId(newCameraFacing);
        // No camera on the other side, or the same device, leaves the current camera untouched.
        if (newCameraId < 0 || newCameraId == cameraId) {
            return;
        }
        synchronized (lock) {
            releaseCamera();
            openCamera(newCameraId, newCameraFacing);
        }
    }

    /**
     * Callers hold the lock. With no camera open, the buffer list is left as it is; otherwise
     * every buffer the camera held goes back to the cache, since their arrays are no longer tied
     * to a device.
     */
    private void releaseCamera() {
        if (camera != null) {
            // Detaching the frame callback first means no frame arrives for a buffer that is about
            // to be recycled.
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
        } else {
            return;
        }

        // Return all queued buffers to the cache.
        if (this.videoCache != null) {
            while (!availableBuffers.isEmpty()) {
                this.videoCache.recycleBuffer(availableBuffers.remove(0));
            }
        }
        availableBuffers.clear();
    }

    /**
     * The flag is set even with no camera or a front camera, so the next open of a back camera
     * turns the flash on. A rejected parameter set leads to a release and a reopen with the same
     * id and facing, which applies the flag through openCamera.
     */
    private void enableFlashInternal() {
        synchronized (lock) {
            if (flashEnabled) {
                return;
            }
            flashEnabled = true;

            if (camera == null || isFrontCamera()) {
                return;
            }

            try {
                Camera.Parameters params = camera.getParameters();
                String mode = CameraUtil.selectFlashMode(params.getSupportedFlashModes(), flashEnabled);
                if (mode != null) {
                    params.setFlashMode(mode);
                    camera.setParameters(params);
                }
            } catch (RuntimeException re) {
                releaseCamera();
                openCamera(cameraId, cameraFacing);
            }
        }
    }

    /**
     * Needs a non-null camera. It points the camera's texture and buffered callback at the current
     * cache, or detaches both when there is none. It then queues buffers and asks the cache for a
     * frame.
     */
    private void startPreviewInternal() {
        try {
            if (videoCache == null) {
                camera.setPreviewTexture(null);
                camera.setPreviewCallbackWithBuffer(null);
            } else {
                camera.setPreviewTexture(videoCache.getSurfaceTexture());
                camera.setPreviewCallbackWithBuffer(previewCallback);
                videoCache.setFrameSize(previewWidth, previewHeight);
                // Frames from a back camera are flagged mirrored, the same value fillBuffers puts
                // on each buffer.
                videoCache.setMirrored(cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK);
            }
        } catch (IOException e) {
        }

        // An IOException from setPreviewTexture is swallowed, and buffers are still filled.
        if (videoCache != null) {
            fillBuffers();
            videoCache.requestFrame();
        }
    }

    // Buffer size for a frame whose luma stride is aligned to 16 and chroma stride to half of that.
    private int computeBufferSize(int width, int height, BufferCache buffer) {
        // Example: width 1280, height 720 gives a luma stride of 1280 and a chroma stride of
        // ceil(1280 / 32) * 16 = 640. The sizes are then 921600 + 460800 = 1382400, the NV21 size
        // of 1280 * 720 * 3 / 2. For width 1000, the strides become 1008 and 512.
        int alignYWidth = (int) (Math.ceil((double) width / 16) * 16);
        int alignUvWidth = (int) (Math.ceil((double) width / 32) * 16);
        int ySize = alignYWidth * height;
        int uvSize = height * alignUvWidth / 2 * 2;
        int bufferSize = ySize + uvSize;
        if (buffer != null) {
            if (buffer.strides == null) {
                buffer.strides = new int[3];
            }
            buffer.strides[0] = alignYWidth;
            buffer.strides[2] = buffer.strides[1] = alignUvWidth;
        }

        return bufferSize;
    }

    /**
     * Callers hold the lock, and the camera must be open. It takes free buffers from the cache
     * until none is left, sizes each to the current preview, and hands each to the camera,
     * recording it as queued.
     */
    private void fillBuffers() {
        while ((true)) {
            BufferCache buffer = videoCache.obtainFreeBuffer();
            if (buffer == null) {
                break;
            }
            // A buffer the camera already holds must not be added twice; it is skipped and the
            // loop asks for the next one.
            if (availableBuffers.contains(buffer)) {
                continue;
            }

            // Reallocates when a buffer is new or was sized for another preview, for example after
            // switching cameras; computeBufferSize also updates its strides.
            if (buffer.data == null || buffer.width != previewWidth || buffer.height != previewHeight) {
                int bufferSize = computeBufferSize(previewWidth, previewHeight, buffer);
                buffer.data = new byte[bufferSize];
                buffer.width = previewWidth;
                buffer.height = previewHeight;
            }
            buffer.mirrored = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK);
            // The camera writes frames only into arrays given here, and onPreviewFrame later gets
            // the same array back.
            camera.addCallbackBuffer(buffer.data);
            availableBuffers.add(buffer);
        }
    }

    /**
     * Finger spacing at the last pinch event, in pixels; only meaningful after a second finger has
     * landed.
     */
    private float lastSpan = 1.0f;
    private static final String TAG = "e";
    /**
     * Set and cleared on the UI thread by focusAnimatorListener, and read in focusAt to skip taps.
     */
    private boolean focusAnimating = false;

    /**
     * Shrinks the marker to three quarters over 200 ms; the listener then marks the animation
     * running and schedules the hide.
     */
    private Runnable showFocusRunnable = new Runnable() {
        @Override
        public void run() {
            focusView.animate()
                    .scaleX(0.75f)
                    .scaleY(0.75f)
                    .setDuration(200)
                    .setListener(focusAnimatorListener);
        }
    };

    /**
     * Hides the marker and resets its scale at once, leaving it ready for the next tap.
     */
    private Runnable hideFocusRunnable = new Runnable() {
        @Override
        public void run() {
            focusView.setVisibility(View.GONE);
            focusView.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(0)
                    .setListener(null);
        }
    };

    private Animator.AnimatorListener focusAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            focusAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Keeps the marker visible 600 ms after the shrink ends; any earlier pending hide is
            // removed first.
            focusAnimating = false;
            focusView.removeCallbacks(hideFocusRunnable);
            focusView.postDelayed(hideFocusRunnable, 600);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Rolling frame statistics kept by the preview callback over windows of about one second.
     */
    private long currentFrameTime = 0, lastFrameTime = 0, elapsedMs = 0, frameCount = 0;
    /**
     * Runs on the camera's callback thread for each frame. It finds the queued buffer holding the
     * frame's array and passes it to the cache, then refills the camera. A frame with no matching
     * buffer triggers a full reset on the handler thread instead.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The first frame only sets the clock; later frames add the gap since the previous one
            // and count themselves.
            if (lastFrameTime == 0) {
                lastFrameTime = System.currentTimeMillis();
            } else {
                currentFrameTime = System.currentTimeMillis();
                elapsedMs += (currentFrameTime - lastFrameTime);
                frameCount++;
                lastFrameTime = currentFrameTime;
            }
            // After more than 1000 ms both counters start over, so they describe only the current
            // window.
            if (elapsedMs > 1000L) {
                frameCount = 0L;
                elapsedMs = 0L;
            }
            synchronized (lock) {
                if (videoCache == null) {
                    return;
                }
                BufferCache buffer = null;
                // Matching is by array identity, since the camera returns the very array given to
                // addCallbackBuffer.
                for (int i = 0, size = availableBuffers.size(); i < size; i++) {
                    if (data == availableBuffers.get(i).data) {
                        buffer = availableBuffers.remove(i);
                        break;
                    }
                }
                // An unknown array means the camera and the list disagree; the posted task stops
                // preview, recycles every queued buffer and restarts, after checking camera and
                // cache again.
                if (buffer == null) {
                    Logs.w(TAG, "fetchVideoFromDevice no match buffer in cache");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (lock) {
                                if (videoCache != null) {
                                    if (camera != null) {
                                        camera.stopPreview();
                                    }
                                    while (!availableBuffers.isEmpty()) {
                                        videoCache.recycleBuffer(availableBuffers.remove(0));
                                    }
                                }
                                availableBuffers.clear();

                                if (camera == null || videoCache == null) {
                                    return;
                                }

                                startPreviewInternal();
                                camera.startPreview();
                            }
                        }
                    });
                    return;
                }
                // The buffer now belongs to the cache and is out of availableBuffers, so a reset
                // won't recycle it.
                videoCache.queueBuffer(buffer);
                if (availableBuffers.size() <= 0) {
                    Log.i(TAG, "fetchVideoFromDevice， camera no available buffer");
                }

                // Refilling replaces the buffer just handed off, so the camera keeps arrays to
                // write into.
                if (camera != null) {
                    fillBuffers();
                }
            }
        }
    };
}
