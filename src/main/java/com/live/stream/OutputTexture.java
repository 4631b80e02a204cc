/*
 * A single render target: a source texture is drawn into it through GLThreadFilter's DrawFrame,
 * and other code then reads it. GL fence syncs order the writer and the readers. The writer calls
 * drawAndSync, which waits on both read fences before drawing and then fences its own draw.
 * Readers call waitWriteFence before sampling and fenceRead with their slot index afterwards. A
 * reference count tracks holders, and the listener is told when the count returns to zero. When
 * syncing is off, unsupported or disabled, the code falls back to glFlush or glFinish.
 */
package com.live.stream;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.live.stream.utils.Logs;
import com.live.zego.gl.EglConstants;

import java.util.concurrent.atomic.AtomicInteger;

public class OutputTexture extends GLThreadFilter {
    private static final String TAG = "OutputTexture";
    private AtomicInteger refCount = new AtomicInteger(0);

    private OutputFence writeFence = new OutputFence();

    /**
     * Pairs a GL sync handle with a flag telling whether it still has to be waited on or deleted.
     */
    static class OutputFence {
        boolean pending = false;
        long sync = 0;
    }

    public static int sCount;
    /**
     * Two read slots, addressed by fenceRead's index. They are allocated only when sync is
     * enabled; with sync off, each fence method checks syncEnabled first and never touches them.
     */
    private OutputFence [] readFences = new OutputFence[2];

    public static int sSyncMode = 1;

    public interface OutputIdleListener {
        void onRelease(OutputTexture texture);
    }

    /**
     * Stores DrawFrame's result, because drawAndSync itself returns 0 on every path.
     */
    private int lastResult = -1;

    public int getLastResult() {
        return lastResult;
    }

    @TargetApi(18)
    public int drawAndSync(int texture, int type, int orientation, boolean flipX, boolean flipY) {
        // Blocks until earlier readers' fences signal, so this draw does not overwrite a frame
        // that is still being sampled.
        waitReadFences();

        lastResult = super.DrawFrame(texture, type, orientation, width, height, flipX, flipY);
        if (syncEnabled) {
            if (EglConstants.syncSupported) {
                // The previous write fence is deleted before a new one is made, so at most one
                // write sync exists. A GL error sets the shared sync-error flag.
                if (writeFence.pending) {
                    GLES30.glDeleteSync(writeFence.sync);
                    writeFence.pending = false;
                    int err = GLES20.glGetError();
                    if (err != GLES20.GL_NO_ERROR) {
                        Logs.i(TAG, "deleteSync for writeSync error = " + err);
                        EglConstants.setSyncError(true);
                    }
                }

                if (!EglConstants.syncDisabled) {
                    long sync = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
                    // glFenceSync returns 0 on failure, so only a nonzero handle is kept. glFlush
                    // submits the fence so a wait in another context can see it.
                    if (sync > 0) {
                        writeFence.sync = sync;
                        writeFence.pending = true;

                        GLES30.glFlush();
                        return 0;
                    }
                }
            }
            // Reached when no fence could be used. glFinish blocks until the draw completes, which
            // gives the same ordering at a CPU cost. With syncing off for this texture, only a
            // flush is issued.
            GLES20.glFinish();
        } else {
            GLES20.glFlush();
        }
        return 0;
    }

    @TargetApi(18)
    public void fenceRead(int index) {
        // Fences the end of a read in slot index, replacing any earlier fence there. With sync on,
        // an index other than 0 or 1 throws.
        if (syncEnabled && EglConstants.syncSupported) {
            if (readFences[index].pending) {
                GLES30.glDeleteSync(readFences[index].sync);
                readFences[index].pending = false;
                int err = GLES20.glGetError();
                if (err != GLES20.GL_NO_ERROR) {

                    Logs.i(TAG, "DeleteSync for readSync error = " + err);
                    EglConstants.setSyncError(true);
                }
            }

            if (!EglConstants.syncDisabled) {
                long sync = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
                if (sync > 0) {
                    readFences[index].sync = sync;
                    readFences[index].pending = true;

                    GLES30.glFlush();
                    return;
                }
            }
        }
        // Reached when sync is off, unsupported or disabled, or when fence creation failed.
        GLES20.glFinish();
    }

    private int width = 0;
    private int height = 0;

    private boolean syncEnabled = true;

    public OutputTexture(OutputTexture.OutputIdleListener listener, int w, int h) {
        // Syncing defaults to on.
        this(listener, w, h, true);
    }

    public OutputTexture(OutputTexture.OutputIdleListener listener, int w, int h, boolean enableSync) {

        this.listener = listener;
        width = w;
        height = h;
        syncEnabled = enableSync;
        if (syncEnabled) {
            readFences[0] = new OutputFence();
            readFences[1] = new OutputFence();
        }
        // Init runs last, after the size and fences are set.
        Init(w, h);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    //call addRef after you acquire it
    public void addRef() {
        refCount.incrementAndGet();
    }

    //call removeRef then no longer use it
    public void removeRef() {
        // Only the step from one to zero notifies. A null listener, as the single pool passes,
        // means nothing is told.
        if (refCount.decrementAndGet() == 0) {
            if (listener != null) {
                listener.onRelease(this);
            }
        }
    }

    public boolean isIdle() {
        return refCount.get() == 0;
    }

    @TargetApi(18)
    public void waitWriteFence() {       //让CPU等待 直到之前的指令执行完毕 从而保证一部分的同步
        if (syncEnabled && EglConstants.syncSupported && writeFence.pending) {
            // Waits up to 500,000,000 ns, that is 0.5 s, with no flush flag. On timeout it only
            // logs, and the fence stays pending until drawAndSync or release deletes it.
            int ret = GLES30.glClientWaitSync(writeFence.sync, 0, 500000000L);
            if (ret != GLES30.GL_ALREADY_SIGNALED && ret != GLES30.GL_CONDITION_SATISFIED) {
                Logs.i(TAG, "waitWriteSync failed ret = " + ret);
            }

            int err = GLES20.glGetError();
            if (err != GLES20.GL_NO_ERROR) {
                Logs.i(TAG, "WaitSync for writeSync error = " + err);
                EglConstants.setSyncError(true);

            }
        }
    }

    @TargetApi(18)
    public void waitReadFences() {        //让CPU等待 直到之前的指令执行完毕 从而保证一部分的同步
        if (syncEnabled && EglConstants.syncSupported) {
            for (int i = 0; i < readFences.length; i++) {
                if (readFences[i].pending) {
                    // Each read fence is waited on for up to 0.5 s and then deleted whatever the
                    // wait result, so a slow reader is not waited on twice.
                    GLES30.glClientWaitSync(readFences[i].sync, 0, 500000000L);
                    GLES30.glDeleteSync(readFences[i].sync);
                    readFences[i].pending = false;

                    int err = GLES20.glGetError();
                    if (err != GLES20.GL_NO_ERROR) {
                        Logs.i(TAG, "DeleteSync for readSync error = " + err);
                        EglConstants.setSyncError(true);

                    }
                }
            }
        }
    }

    @Override
    @TargetApi(18)
    public void release() {
        // All fences are waited on before any GL object is deleted, then any sync still pending is
        // deleted before the base filter frees its resources.
        waitReadFences();
        waitWriteFence();

        if (syncEnabled && EglConstants.syncSupported) {
            if (writeFence.pending) {
                GLES30.glDeleteSync(writeFence.sync);
                writeFence.pending = false;
                int err = GLES20.glGetError();
                if (err != GLES20.GL_NO_ERROR) {
                    Logs.i(TAG, "DeleteSync for writeSync error = " + err);
                    EglConstants.setSyncError(true);
                }
            }

            for (int i = 0; i < readFences.length; i++) {
                if (readFences[i].pending) {
                    GLES30.glDeleteSync(readFences[i].sync);
                    readFences[i].pending = false;

                    int err = GLES20.glGetError();
                    if (err != GLES20.GL_NO_ERROR) {
                        Logs.i(TAG, "DeleteSync for readSync error = " + err);
                        EglConstants.setSyncError(true);
                    }
                }
            }
        }

        super.release();
    }

    private OutputTexture.OutputIdleListener listener = null;
}
