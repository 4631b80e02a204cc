/*
 * Holds the process-wide socket state as a volatile int and notifies registered listeners each
 * time it changes. setState calls every listener synchronously on the caller's thread, so their
 * reactions, such as scheduling a reconnect, run before setState returns. getState reads the value
 * without locking.
 */
package la.ixlevel.live.socket;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SocketStateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SocketStateManager INSTANCE;
    /**
     * ArrayList allows duplicates, so a listener added twice is notified twice, and each
     * removeListener call drops one entry.
     */
    private List<SocketStateListener> listeners = new ArrayList();
    // 0 = disconnected, 1 = connecting, 2 = connected
    private volatile int state = 0;

    public static SocketStateManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17715, new Class[0], SocketStateManager.class);
        if (proxy.isSupported) {
            return (SocketStateManager) proxy.result;
        }
        if (INSTANCE == null) {
            synchronized (SocketStateManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SocketStateManager();
                }
            }
        }
        return INSTANCE;
    }

    public synchronized void addListener(SocketStateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17716, new Class[]{SocketStateListener.class}, Void.TYPE).isSupported) {
            this.listeners.add(listener);
        }
    }

    public synchronized void removeListener(SocketStateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17717, new Class[]{SocketStateListener.class}, Void.TYPE).isSupported) {
            this.listeners.remove(listener);
        }
    }

    public void setState(int state) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 17718, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Setting the current value again is ignored and notifies no one; for example,
            // setState(0) while the state is already 0 schedules no reconnect.
            if (this.state != state) {
                Log.w("SocketState", "changed:" + state);
                this.state = state;
                if (this.listeners == null || this.listeners.size() <= 0) {
                    return;
                }
                for (SocketStateListener listener : this.listeners) {
                    // The field is read on each pass, so a listener that calls setState during
                    // this loop changes the value that later listeners receive.
                    listener.onStateChanged(this.state);
                }
            }
        }
    }

    public int getState() {
        return this.state;
    }
}
