/*
 * Keeps a socket link alive by sending a zero-filled 16-byte buffer through SocketThreadController
 * on the main thread every 10 s. Each send re-posts itself, so the cycle runs until stopHeartbeat
 * cancels it; restartHeartbeat starts a fresh 10 s wait, and sendNow fires one beat at once. The
 * constructor registers a decoder for packet type 0 with the controller. checkConnection compares
 * the controller's timing value against the clock and sets the shared state to 0 when the gap
 * exceeds 15 s, which lets state listeners react.
 */
package la.ixlevel.live.socket;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;

import la.ixlevel.live.socket.net.ThreadUtils;

public class HeartbeatKeeper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long HEARTBEAT_INTERVAL = 10000;
    private static final long HEARTBEAT_TIMEOUT = 15000;
    private static HeartbeatKeeper INSTANCE;
    private static final String TAG = "Socket.HeartbeatKeeper";
    private Object lock = new Object();
    private Runnable heartbeatTask = new Runnable() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17714, new Class[0], Void.TYPE).isSupported) {
                Log.v(HeartbeatKeeper.TAG, "sendHeartBeat");
                // writeZero advances the writer index, so the controller receives 16 readable zero
                // bytes rather than an empty buffer.
                ByteBuf content = Unpooled.buffer(16);
                content.writeZero(16);
                SocketThreadController.getInstance().sendBuffer(content);
                // Each beat queues the next one, so the cycle continues until stopHeartbeat
                // cancels the pending task.
                HeartbeatKeeper.this.scheduleHeartbeat();
            }
        }
    };

    public static HeartbeatKeeper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17706, new Class[0], HeartbeatKeeper.class);
        if (proxy.isSupported) {
            return (HeartbeatKeeper) proxy.result;
        }
        // Double-checked creation; the first call also registers the type-0 decoder through the
        // constructor.
        if (INSTANCE == null) {
            synchronized (HeartbeatKeeper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeartbeatKeeper();
                }
            }
        }
        return INSTANCE;
    }

    public HeartbeatKeeper() {
        // Packets of type 0 are heartbeat replies; they all decode to the same marker object.
        SocketThreadController.getInstance().registerDecoder(0, new SocketThreadController.Decoder() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object decode(byte[] data) throws IOException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17713, new Class[]{byte[].class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return HeartbeatKeeper.this.lock;
            }
        });
    }

    public void checkConnection() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17707, new Class[0], Void.TYPE).isSupported) {
            checkLastReceived();
        }
    }

    private void checkLastReceived() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17708, new Class[0], Void.TYPE).isSupported) {
            long last = SocketThreadController.getInstance().getRoundTripTime();
            // Example: a value 20 000 ms behind the clock exceeds 15 000, so the state drops to 0
            // and SocketStateManager notifies its listeners.
            if (System.currentTimeMillis() - last > 15000) {
                Log.w(TAG, "lastReceived more than 15000, link should be lost");
                SocketStateManager.getInstance().setState(0);
            }
        }
    }

    private void scheduleHeartbeat() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17709, new Class[0], Void.TYPE).isSupported) {
            // The pending task is cancelled before being posted again, so repeated calls replace
            // the queued beat rather than adding another.
            ThreadUtils.cancelMainThread(this.heartbeatTask);
            ThreadUtils.runOnMainThreadDelayed(this.heartbeatTask, 10000);
        }
    }

    public void restartHeartbeat() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17710, new Class[0], Void.TYPE).isSupported) {
            ThreadUtils.cancelMainThread(this.heartbeatTask);
            scheduleHeartbeat();
        }
    }

    public void stopHeartbeat() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17711, new Class[0], Void.TYPE).isSupported) {
            ThreadUtils.cancelMainThread(this.heartbeatTask);
        }
    }

    public void sendNow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17712, new Class[0], Void.TYPE).isSupported) {
            // Runs the beat on the calling thread at once; because the task reschedules itself,
            // this also restarts the 10 s countdown.
            this.heartbeatTask.run();
        }
    }
}
