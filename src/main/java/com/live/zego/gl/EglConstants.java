package com.live.zego.gl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.EGL14;

import com.live.stream.utils.Logs;

/**
 * Process-wide GL settings and the shared context. The shared context is an offscreen EGL10
 * context that every renderer and encoder context is created from, so textures drawn in one can be
 * sampled in another; it is reference counted (acquire/release) and destroyed with the last
 * release. Fence sync is used while the device has GLES3 and no sync call has failed.
 */
public class EglConstants {
    private static final String TAG = "EglConstants";

    /** GLES client version the contexts are created for. */
    public static final int DEFAULT = 2;
    public static final int DEFAULT_CONFIG = DEFAULT;
    public static final int CONTEXT_CONFIG = DEFAULT;
    public static final int contextAttribs = DEFAULT;

    public static volatile boolean gles3Supported = false;
    public static volatile boolean syncSupported = false;
    public static volatile boolean syncDisabled = false;
    private static boolean syncError = false;
    private static boolean enabled = true;

    private static EglCore sharedCore = null;
    private static EglCore.EglContext sharedContext = null;
    private static int sharedRefs = 0;
    private static final ThreadLocal<EglCore> threadCore = new ThreadLocal<>();

    public static void init(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am != null ? am.getDeviceConfigurationInfo() : null;
        gles3Supported = info != null && info.reqGlEsVersion >= 0x30000;
        syncSupported = gles3Supported;
        Logs.i(TAG, "gles3 " + gles3Supported);
    }

    /** A failed sync call turns fences off for good; glFinish is used instead. */
    public static synchronized void setSyncError(boolean error) {
        syncError = error;
        syncDisabled = syncError || !enabled;
    }

    public static synchronized void setEnabled(boolean enable) {
        enabled = enable;
        syncDisabled = syncError || !enabled;
    }

    /**
     * Takes a reference on the shared context, creating it on first use. The flag only tells
     * whether a failure to create it is an error worth logging; null is returned then.
     */
    public static synchronized EglCore.EglContext acquireSharedContext(boolean required) {
        if (sharedCore == null) {
            try {
                sharedCore = new EglCore(null, EglCore.DEFAULT_FLAGS, gles3Supported ? 3 : DEFAULT);
                sharedCore.init();
                sharedContext = sharedCore.getContext();
            } catch (RuntimeException e) {
                if (required) {
                    Logs.e(TAG, "create shared context failed: " + e.getMessage());
                }
                if (sharedCore != null) {
                    sharedCore.release();
                }
                sharedCore = null;
                return null;
            }
        }
        sharedRefs++;
        return sharedContext;
    }

    public static EglCore.EglContext getSharedContext(boolean required) {
        return acquireSharedContext(required);
    }

    public static EglCore.EglContext acquireContext(boolean required) {
        return acquireSharedContext(required);
    }

    public static EglCore.EglContext createConfig(boolean required) {
        return acquireSharedContext(required);
    }

    /** Drops one reference; the last one destroys the shared context. */
    public static synchronized void releaseSharedContext() {
        if (sharedRefs > 0 && --sharedRefs == 0 && sharedCore != null) {
            sharedCore.release();
            sharedCore = null;
            sharedContext = null;
        }
    }

    public static void releaseContext() {
        releaseSharedContext();
    }

    /**
     * Makes sure a context is current on this thread before GL objects are deleted, using a
     * pbuffer context shared with the shared one when the thread has none.
     */
    public static void ensureContext() {
        if (!EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)) {
            return;
        }
        EglCore core = threadCore.get();
        if (core == null) {
            EglCore.EglContext shared = acquireSharedContext(true);
            try {
                core = new EglCore((GLContextHolder.GLContextHandle) shared, EglCore.DEFAULT_FLAGS, gles3Supported ? 3 : DEFAULT);
                core.init();
            } catch (RuntimeException e) {
                if (core != null) {
                    core.release();
                }
                throw e;
            } finally {
                releaseSharedContext();
            }
            threadCore.set(core);
        }
        core.makeCurrent();
    }

    public static void prepareRelease() {
        ensureContext();
    }

    /** Releases the context ensureContext made for this thread, if any. */
    public static void reset() {
        EglCore core = threadCore.get();
        if (core != null) {
            core.release();
            threadCore.remove();
        }
    }
}
