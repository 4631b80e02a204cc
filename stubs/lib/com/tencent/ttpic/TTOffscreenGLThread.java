// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.TTOffscreenGLThread: the read-back thread that shares the preview's GL context: hands each listener the frame in its data type.
package com.tencent.ttpic;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.tencent.ttpic.recordervideo.RetrieveDataListener;
import com.tencent.ttpic.util.RetrieveDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TTOffscreenGLThread {
    private final HandlerThread thread = new HandlerThread("ttpic-offscreen");
    private final Handler handler;
    private final EGLContext sharedContext;

    public TTOffscreenGLThread(EGLContext sharedContext, int width, int height) {
        this.sharedContext = sharedContext;
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void retrieveData(int textureId, int width, int height, SparseArray<Set<RetrieveDataListener>> listeners) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                final int type = listeners.keyAt(i);
                final byte[] data = RetrieveDataUtil.retrieveData(type, textureId, width, height);
                for (final RetrieveDataListener l : new ArrayList<>(listeners.valueAt(i))) {
                    calls.add(new Runnable() {
                        @Override
                        public void run() {
                            l.retrieveData(type, data);
                        }
                    });
                }
            }
        }
        for (Runnable r : calls) {
            r.run();
        }
    }

    public void destroy() {
        thread.quitSafely();
    }
}
