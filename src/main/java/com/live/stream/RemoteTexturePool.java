/*
 * Runs one shared, reference-counted pool of at most two RGBA textures that receive pixel buffers
 * from the CPU and are lent to readers. getInstance and release count users, and the last release
 * waits for every texture to be free before deleting them all. updateTexture uploads into a new
 * texture while fewer than two exist, otherwise into the free texture updated longest ago, then
 * leaves it on the free list. acquireTexture takes the most recently updated free texture and adds
 * a reference, and the texture's listener puts it back when its count returns to zero. Each
 * texture's fence makes an upload or a delete wait until earlier GPU work on it is done.
 */
package com.live.stream;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.live.stream.utils.Logs;
import com.live.zego.gl.EglConstants;
import com.live.zego.gl.GlTextureUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RemoteTexturePool {
    /**
     * Counts getInstance calls; each needs one matching static release, and only the call that
     * brings the count to zero destroys the pool.
     */
    private static AtomicInteger sRefCount = new AtomicInteger(0);
    private static RemoteTexturePool sInstance;

    public static RemoteTexturePool getInstance() {
        synchronized (RemoteTexturePool.class) {
            if (sInstance == null) {
                sInstance = new RemoteTexturePool();
            }
            sRefCount.incrementAndGet();
            return sInstance;
        }
    }

    public static void release() {
        synchronized (RemoteTexturePool.class) {
            if (sRefCount.decrementAndGet() == 0) {
                sInstance.destroyTextures();
                sInstance = null;
            }
        }
    }

    /**
     * Both lists are changed under lock. A texture appears in freeTextures while nobody holds a
     * reference to it.
     */
    private ArrayList<RemoteTexture> freeTextures = new ArrayList<RemoteTexture>();
    private ArrayList<RemoteTexture> allTextures = new ArrayList<RemoteTexture>();
    private Object lock = new Object();

    public RemoteTexture updateTexture(int rotate, int size, ByteBuffer buffer) {
        RemoteTexture texture = null;
        // Calls one and two each create a texture. From call three on, the free texture with the
        // smaller lastUpdateNanos is reused.
        if (allTextures.size() < 2) {    // use only 2 textures
            texture = new RemoteTexture(new RemoteTexture.RemoteReleaseListener() {
                @Override
                public void onRelease(RemoteTexture texture) {
                    synchronized (lock) {
                        // The contains check keeps a texture from being listed twice, since
                        // updateTexture also adds it back directly.
                        if (!freeTextures.contains(texture)) {
                            freeTextures.add(texture);
                        }

                        lock.notifyAll();
                    }
                }
            });
            allTextures.add(texture);
        }

        if (texture == null) {
            synchronized (lock) {
                for (int i = 0; i < freeTextures.size(); i++) {
                    RemoteTexture temp = freeTextures.get(i);
                    // get the oldest one
                    if (texture == null || temp.lastUpdateNanos < texture.lastUpdateNanos) {
                        texture = temp;
                    }
                }
                freeTextures.remove(texture);
            }

            if (texture == null) {
                // Happens when both textures are held by readers at once.
                throw new RuntimeException("can not get remote texture when updateTextureImage");
            }
        }

        // upload first waits on the texture's fence, so data still being read is not replaced.
        texture.upload(rotate, size, buffer);

        synchronized (lock) {   // do not add ref
            // The texture goes back on the list without a reference, so the caller of
            // updateTexture does not own it and acquireTexture can pick it next.
            freeTextures.add(texture);
        }
        return texture;
    }

    public RemoteTexture acquireTexture() {
        RemoteTexture selectedTexture = null;
        synchronized (lock) {
            for (int i = 0; i < freeTextures.size(); i++) {
                RemoteTexture temp = freeTextures.get(i);
                // get the newest one
                if (selectedTexture == null || temp.lastUpdateNanos > selectedTexture.lastUpdateNanos) {
                    selectedTexture = temp;
                }
            }
            freeTextures.remove(selectedTexture);
        }
        if (selectedTexture != null) {
            // The caller owns this reference and must call removeRef to put the texture back on
            // the free list.
            selectedTexture.addRef();
        }
        return selectedTexture;
    }

    public void destroyTextures() {
        try {
            synchronized (lock) {   // wait for free texture
                // wait releases lock, so onRelease can return textures while this loop polls every
                // 10 ms.
                while (freeTextures.size() != allTextures.size()) {
                    Logs.w("GLRemoteTexturePool", "textures are busy");
                    lock.wait(10);
                }
                freeTextures.clear();
            }

        } catch (InterruptedException e1) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
            // textures may still be in use by readers; do not delete them
            Thread.currentThread().interrupt();
            return;
        }
        EglConstants.prepareRelease();
        for (int i = 0; i < allTextures.size(); i++) {
            allTextures.get(i).deleteTexture();
        }
        allTextures.clear();
    }

    public static class RemoteTexture {
        private AtomicInteger refCount = new AtomicInteger(0);
        /**
         * Set to -1 once deleted.
         */
        private int textureId = -1;
        private int width = 0;
        private int height = 0;

        /**
         * Stamped after each upload and used to rank textures by age.
         */
        private long lastUpdateNanos = 0L;

        public interface RemoteReleaseListener {
            void onRelease(RemoteTexture texture);
        }

        static class RemoteFence {
            boolean pending = false;
            long sync = 0;
        }

        /**
         * One fence slot: createWriteFence fills it, and waitFence and deleteTexture wait on it
         * and clear it.
         */
        private RemoteFence readFence = new RemoteFence();

        private RemoteReleaseListener listener = null;

        public RemoteTexture(RemoteReleaseListener aListener) {
            super();
            listener = aListener;
            textureId = GlTextureUtil.createTexture(GLES20.GL_TEXTURE_2D);
        }

        @TargetApi(18)
        private void deleteTexture() {
            waitFence();

            if (EglConstants.syncSupported) {
                if (readFence.pending) {
                    GLES30.glDeleteSync(readFence.sync);
                    readFence.pending = false;

                    int err = GLES20.glGetError();
                    if (err != GLES20.GL_NO_ERROR) {
                        Logs.i("RemoteTexture", "DeleteSync for readSync error = " + err);
                        EglConstants.setSyncError(true);
                    }
                }
            }

            try {
                // A failed delete is only logged, and the id is reset to -1 either way.
                GlTextureUtil.deleteTexture(textureId);
            } catch (Exception e1) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
            }

            textureId = -1;
        }

        public int getTextureId() {
            return textureId;
        }

        /**
         * res and size are used as the width and height, and pixels must hold res*size*4 RGBA
         * bytes, for example 720 by 1280 needs 3,686,400. The position is rewound so a buffer that
         * was already read still uploads from its first byte.
         */
        public void upload(int res, int size, ByteBuffer pixels) {
            waitFence();

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            ((Buffer) pixels).position(0);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, res, size, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            width = res;
            height = size;

            // glFinish makes the upload complete before the texture is stamped and made free for
            // readers.
            GLES20.glFinish();

            lastUpdateNanos = System.nanoTime();
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void addRef() {
            refCount.incrementAndGet();
        }

        public void removeRef() {
            // The step to zero hands the texture back to the pool's free list through the
            // listener.
            if (refCount.decrementAndGet() == 0) {
                if (listener != null) {
                    listener.onRelease(this);
                }
            }
        }

        @TargetApi(18)
        public void createWriteFence() {
            if (EglConstants.syncSupported) {
                // Any earlier fence is deleted first, so only the newest one is kept. Without sync
                // support, or if fence creation fails, glFinish is used instead.
                if (readFence.pending) {
                    GLES30.glDeleteSync(readFence.sync);
                    readFence.pending = false;
                    int err = GLES20.glGetError();
                    if (err != GLES20.GL_NO_ERROR) {
                        Logs.i("RemoteTexture", "DeleteSync for readSync error = " + err);
                        EglConstants.setSyncError(true);
                    }
                }
                if (!EglConstants.syncDisabled) {
                    long sync = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
                    if (sync > 0) {
                        readFence.sync = sync;
                        readFence.pending = true;

                        GLES30.glFlush();
                        return;
                    }
                }
            }
            GLES20.glFinish();
        }

        @TargetApi(18)
        public void waitFence() {
            if (EglConstants.syncSupported && readFence.pending) {
                // Waits up to 0.5 s, then deletes the fence whatever the result.
                GLES30.glClientWaitSync(readFence.sync, 0, 500000000L);
                GLES30.glDeleteSync(readFence.sync);
                readFence.pending = false;

                int err = GLES20.glGetError();
                if (err != GLES20.GL_NO_ERROR) {
                    Logs.i("RemoteTexture", "DeleteSync for readSync error = " + err);
                    EglConstants.setSyncError(true);
                }
            }
        }
    }
}
