/*
 * Implements Zego's external render callback as a pool of direct byte buffers. The SDK gets a free
 * index from dequeueInputBuffer, fills the ByteBuffer from getInputBuffer, and returns it with
 * queueInputBuffer, which puts it on filledQueue. A consumer takes the newest frame with
 * takeFilledBuffer and hands it back with releaseBuffer. A buffer counts as free while its
 * refCount is 0. freeCount lets a full pool refuse a frame without searching. The listener is told
 * of the first frame after start and of input idle for over 30 seconds.
 */
package com.live.zego;

import android.annotation.TargetApi;
import android.os.Build;

import com.live.stream.FrameBuffer;
import com.live.stream.camera.ThreadGate;
import com.live.stream.utils.FpsCounter;
import com.live.stream.utils.Logs;
import com.zego.zegoliveroom.callback.IZegoExternalRenderCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ExternalRenderBufferPool implements IZegoExternalRenderCallback {

    public interface BufferPoolListener {
        void onIdleTimeout();

        void onFirstFrame();
    }

    private boolean started = false;
    /**
     * Number of buffers with refCount 0; changed under countLock.
     */
    private int freeCount = 0;
    private final Object countLock = new Object();
    /**
     * Capacity of the current buffers, 0 when none exist; larger frames trigger reallocation.
     */
    private int bufferSize = 0;

    /**
     * Grows by one per queued frame and sets where the free-buffer search starts.
     */
    private int writeIndex = 0;
    /**
     * Refreshed on every dequeueInputBuffer call and used for the 30-second idle check.
     */
    private long lastActivityTime = 0;
    private int queuedCount = 0;

    private ArrayList<FrameBuffer> pixelBuffers = null;
    private ConcurrentLinkedQueue<FrameBuffer> filledQueue = null;

    private BufferPoolListener listener = null;
    private ThreadGate queueLock = null;
    private ThreadGate bufferLock = null;
    private boolean firstFrameSeen = false;
    private FpsCounter monitor;

    public ExternalRenderBufferPool(BufferPoolListener l) {
        listener = l;
        queueLock = new ThreadGate();
        bufferLock = new ThreadGate();
        pixelBuffers = new ArrayList<FrameBuffer>();
        filledQueue = new ConcurrentLinkedQueue<FrameBuffer>();
        monitor = new FpsCounter(null, 4);

    }

    /**
     * Example: a first 640x480 frame gives four 307200-byte buffers. A later 1280x720 frame needs
     * 921600 bytes and replaces them all.
     */
    private void allocateBuffers(int count, int size) {
        drainQueue();
        clearPool();
        Logs.i("zego", "createPixelBufferPool");
        bufferLock.enter();
        for (int i = 0; i < count; i++) {
            FrameBuffer item = new FrameBuffer();
            item.buffer = ByteBuffer.allocateDirect(size);
            item.refCount = new AtomicInteger(0);
            pixelBuffers.add(item);
        }
        bufferSize = size;
        bufferLock.exit();
        freeCount = count;
        // With -1, the next search starts at position 0.
        writeIndex = -1;
    }

    private void drainQueue() {
        queueLock.enter();
        while (!filledQueue.isEmpty()) {
            FrameBuffer item = filledQueue.poll();
            queuedCount--;
            releaseBuffer(item);
        }
        if (monitor != null) {
            monitor.reset();
        }
        queueLock.exit();
    }

    private void clearPool() {
        bufferLock.enter();
        pixelBuffers.clear();
        bufferSize = 0;
        bufferLock.exit();
    }

    public void reset() {
        Logs.i("zego", "reInitBufferPool");
        started = false;
        drainQueue();
        clearPool();
        firstFrameSeen = false;
        writeIndex = 0;
        freeCount = 0;
        queuedCount = 0;
        if (monitor != null) {
            monitor.reset();
        }
    }

    /**
     * Buffers from an older, smaller pool have a different capacity, so releasing them does not
     * raise freeCount for the current pool.
     */
    public void releaseBuffer(FrameBuffer item) {
        if ((item != null) && (item.refCount.decrementAndGet() == 0)
                && (item.buffer.capacity() == bufferSize)) {
            synchronized (countLock) {
                freeCount++;
            }
        }
    }

    public void start() {
        Logs.i("zego", "startBufferPool");
        started = true;
        lastActivityTime = System.currentTimeMillis();
        firstFrameSeen = false;
    }

    /**
     * The returned buffer keeps its reference, so it stays out of the free search until
     * releaseBuffer is called on it.
     */
    public FrameBuffer takeFilledBuffer() {
        FrameBuffer item = null;
        if (queueLock.tryEnter()) {
            // Keep only the newest frame, release the older ones.
            while (filledQueue.size() > 1) {
                releaseBuffer(filledQueue.poll());
                queuedCount--;
            }
            if (!filledQueue.isEmpty()) {
                item = filledQueue.poll();
                queuedCount--;
            }
            queueLock.exit();
        }
        // No frame delivered for 30 seconds after the stream started.
        if (started == true && firstFrameSeen == true && item == null) {
            if ((System.currentTimeMillis() - lastActivityTime) > 30 * 1000) {
                if (listener != null) {
                    listener.onIdleTimeout();
                }
            }
        }
        return item;
    }

    /**
     * Same 30-second idle rule, but it fires only when nothing is queued. Returns whether
     * streaming has started and produced a frame.
     */
    public boolean checkIdle() {
        if (started == true && firstFrameSeen == true) {
            if ((queuedCount <= 0) && (System.currentTimeMillis() - lastActivityTime) > (30 * 1000)) {
                if (listener != null) {
                    listener.onIdleTimeout();
                }
            }
        }
        return (started == true && firstFrameSeen == true);
    }

    @Override
    public synchronized int dequeueInputBuffer(int i, int w, int h) {
        lastActivityTime = System.currentTimeMillis();
        // One byte per pixel is reserved, e.g. 640 by 480 gives 307200 bytes.
        int bufSize = w * h;
        int resultIndex = -1;
        if (started == false) {
            return -1;
        }

        if (firstFrameSeen == false) {
            Logs.i("zego", "FirstFrameComing");
            if (listener != null) {
                listener.onFirstFrame();
            }
            firstFrameSeen = true;

        }

        if (bufSize > bufferSize) {
            allocateBuffers(4, bufSize);
        }

        // A full pool drops the frame with -1 after notifying dispatcher listeners.
        if (freeCount == 0) {
            ZegoEventDispatcher.notifyListeners(ZegoEventDispatcher.mode);
            return -1;
        }

        // Search for a free buffer, starting after the last written one.
        bufferLock.enter();
        for (int index = 0; index < pixelBuffers.size(); index++) {
            // Example: writeIndex 5 with 4 buffers checks positions 2, 3, 0, 1 in that order. If
            // none is free, -1 is returned.
            int position = (writeIndex + index + 1) % pixelBuffers.size();
            if (pixelBuffers.get(position).refCount.get() == 0) {
                synchronized (countLock) {
                    freeCount--;
                }
                resultIndex = position;
                break;
            }
        }
        bufferLock.exit();

        // reset may have stopped the pool during the search, so a found index is not handed out
        // then.
        if (started == false) {
            return -1;
        }

        return resultIndex;
    }

    @Override
    public synchronized ByteBuffer getInputBuffer(int i) {
        ByteBuffer buf = null;
        bufferLock.enter();
        if ((started == true) && (pixelBuffers.size() > i)) {
            buf = pixelBuffers.get(i).buffer;
        }
        bufferLock.exit();
        return buf;
    }

    @Override
    public synchronized void queueInputBuffer(int i, String s, int w, int h, int len) {
        if (i == -1) return;
        FrameBuffer item = null;
        bufferLock.enter();
        if ((started == true) && (pixelBuffers.size() > i)) {
            item = pixelBuffers.get(i);
        }
        bufferLock.exit();
        if (item == null) return;
        item.width = w;
        item.height = h;
        queueLock.enter();
        if (started == true) {
            // The count becomes 1 while queued; takeFilledBuffer or drainQueue release it later
            // through releaseBuffer.
            item.refCount.incrementAndGet();
            filledQueue.add(item);
            queuedCount++;
        }
        queueLock.exit();
        if (monitor != null) {
            monitor.tick();
        }
        writeIndex++;
        ZegoEventDispatcher.notifyListeners(ZegoEventDispatcher.mode);
    }

}
