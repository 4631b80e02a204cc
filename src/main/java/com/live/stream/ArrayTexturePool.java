/*
 * Lends out three same-sized OutputTextures in turn so a new frame can be drawn while earlier ones
 * are still being read. acquire blocks until a texture is free, takes a reference, draws the given
 * source texture into it and returns it. When a holder's removeRef drops the count to zero, the
 * texture calls onRelease, which puts it back in the available queue and wakes waiters. release2
 * waits until all three are back, then frees every texture.
 */
package com.live.stream;

import com.live.stream.utils.Logs;
import com.live.zego.gl.EglConstants;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ArrayTexturePool extends TexturePool implements OutputTexture.OutputIdleListener {
    /**
     * Holds the idle textures; each one is also in all, so the two sizes match only when nothing
     * is lent out.
     */
    private ConcurrentLinkedQueue<OutputTexture> available = new ConcurrentLinkedQueue<>();
    private ArrayList<OutputTexture> all = new ArrayList<>();

    private Object lock = new Object();

    public ArrayTexturePool(int texw, int texh) {
        super();
        for (int i = 0; i < 3; i++) {
            OutputTexture texture = new OutputTexture(this, texw, texh);
            all.add(texture);
            available.add(texture);
        }
    }

    @Override
    public OutputTexture acquire(int texture, int type, int orientation, boolean isFlipX, boolean isFlipY) {
        // Polls in 10 ms steps; onRelease's notifyAll can end a step early. An interrupt is only
        // logged, so the loop keeps waiting.
        while (available.isEmpty()) {
            try {
                synchronized (lock) {
                    lock.wait(10);
                }
            } catch (InterruptedException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        OutputTexture remoteTexture = available.poll();
        // The reference is taken before drawing, and the caller must later call removeRef to
        // return the texture here.
        remoteTexture.addRef();

        remoteTexture.drawAndSync(texture, type, orientation, isFlipX, isFlipY);
        return remoteTexture;
    }

    @Override
    public void release2() {
        //等待全部 remove ref
        while (available.size() != all.size()) {
            Logs.w("GLOutputTextureArray", "textures are busy");

            try {
                synchronized (lock) {
                    lock.wait(10);
                }
            } catch (InterruptedException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        EglConstants.prepareRelease();

        for (int i = 0; i < all.size(); i++) {
            all.get(i).release();
        }
        all.clear();
        available.clear();
    }

    @Override
    public void onRelease(OutputTexture texture) {
        // The contains check keeps a texture from being queued twice if onRelease is reached more
        // than once.
        if (!available.contains(texture)) {
            available.add(texture);
        }

        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public int getSize() {
        // Returns the TYPE_ARRAY tag, not a texture count.
        return TYPE_ARRAY;
    }
}
