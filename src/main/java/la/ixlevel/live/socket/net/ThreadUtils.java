/*
 * Posts, delays and cancels Runnables on the main thread through one Handler bound to the main
 * Looper, created lazily on first use. Unless a Robust patch handles the call, each helper goes
 * through getMainHandler, so cancelMainThread can remove callbacks queued by the posting helpers
 * when given the same Runnable instance. SafeRunnable wraps a task so that an Exception thrown by
 * execute is stored for later reading instead of escaping run.
 */
package la.ixlevel.live.socket.net;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 线程工具类
 */
public class ThreadUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static Handler mainHandler;

    public static Handler getMainHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17956, new Class[0], Handler.class);
        if (result.isSupported)
            return (Handler) result.result;
        // The second null test inside the lock stops two threads that both saw null from each
        // creating a Handler.
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 17957, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        getMainHandler().post(runnable);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, null, changeQuickRedirect, true, 17958, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getMainHandler().postDelayed(runnable, delay);
    }

    public static void cancelMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 17959, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        getMainHandler().removeCallbacks(runnable);
    }

    public static abstract class SafeRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the last Exception caught by run; stays null until a run fails and is not cleared
         * by a later successful run.
         */
        private Exception error;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17960, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                execute();
            } catch (Exception e) {
                error = e;
            }
        }

        public abstract void execute();

        public Exception getError() {
            return error;
        }
    }
}
