/*
 * Connects and reconnects a chat socket. It listens for connectivity broadcasts and for changes of
 * the shared state in SocketStateManager, and posts link attempts to the main thread with a
 * growing delay. relink, keepLink and checkLink turn linking on, and stopLink turns it off;
 * shouldLink combines allowKeepLink and networkLost to decide whether any attempt runs. doLink
 * picks an address, asks SocketThreadController to connect and sets the state to 1. Reaching state
 * 2 resets the backoff and restarts the heartbeat, while falling back to 0 stops the heartbeat and
 * schedules the next attempt.
 */
package la.ixlevel.live.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import la.ixlevel.live.socket.net.NetworkUtils;
import la.ixlevel.live.socket.net.ThreadUtils;

public class SocketConnectionManager implements SocketStateListener {
    private static final int BASE_RETRY_DELAY = 50;
    private static SocketConnectionManager INSTANCE = null;
    private static final int MAX_RETRY_DELAY = 45000;
    private static final String TAG = "SocketConnectionManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to every connect call in doLink; it stays null until setLinkCallback is called.
     */
    private static SocketThreadController.ConnectCallback linkCallback;
    private List<ChatServerAddress> addresses;
    /**
     * Together with networkLost this gates shouldLink: attempts run only while allowKeepLink is
     * true and networkLost is false.
     */
    private boolean allowKeepLink = false;
    private Context context;
    private boolean networkLost = false;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17739, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                // Any connectivity change drops the state to 0 before the network is checked, so
                // listeners see a disconnect even when a network remains.
                SocketStateManager.getInstance().setState(0);
                if (NetworkUtils.isNetworkAvailable(context)) {
                    SocketConnectionManager.this.networkLost = false;
                    Log.i(SocketConnectionManager.TAG, "network connectivity changed , " + (NetworkUtils.isWifiConnected(context) ? "wifi" : "mobile"));
                    // A network that comes back restarts the backoff from 50 ms instead of
                    // continuing a long wait.
                    SocketConnectionManager.this.resetAndRetry();
                    return;
                }
                // With no network, networkLost blocks scheduleLink and doLink until a later
                // broadcast or checkLink clears it.
                SocketConnectionManager.this.networkLost = true;
                Log.i(SocketConnectionManager.TAG, "network connectivity changed , none");
            }
        }
    };
    private ChatServerAddress primaryAddress;
    /**
     * Set once a connection reaches state 2; after that, doLink checks for a network before each
     * attempt. relink, keepLink, stopLink and resetLink clear it again.
     */
    private boolean reconnecting = false;
    /**
     * Delay for the next attempt. nextRetryDelay consumes it and advances it, and resetRetryDelay
     * sets it back to 50.
     */
    private int retryDelay = 50;
    private Runnable timeoutTask = new Runnable() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17737, new Class[0], Void.TYPE).isSupported) {
                Log.i(SocketConnectionManager.TAG, "waitingReceive timeout");
                // Fires 5 s after checkLink unless the first packet cancels it first. It forces a
                // disconnect and restarts the backoff.
                SocketStateManager.getInstance().setState(0);
                SocketConnectionManager.this.resetAndRetry();
            }
        }
    };

    public static SocketConnectionManager getInstance() {
        // Returns null until init has run.
        return INSTANCE;
    }

    public static synchronized void init(Context context) {
        synchronized (SocketConnectionManager.class) {
            if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17719, new Class[]{Context.class}, Void.TYPE).isSupported) {
                if (INSTANCE == null) {
                    INSTANCE = new SocketConnectionManager(context);
                }
            }
        }
    }

    private SocketConnectionManager(Context context) {
        // Keeps the application context, which is used to register the receiver and to check the
        // network.
        this.context = context.getApplicationContext();
        registerNetworkReceiver();
    }

    public static void setLinkCallback(SocketThreadController.ConnectCallback callback) {
        linkCallback = callback;
    }

    public static void addListener(SocketStateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 17720, new Class[]{SocketStateListener.class}, Void.TYPE).isSupported) {
            SocketStateManager.getInstance().addListener(listener);
        }
    }

    public static void removeListener(SocketStateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 17721, new Class[]{SocketStateListener.class}, Void.TYPE).isSupported) {
            SocketStateManager.getInstance().removeListener(listener);
        }
    }

    public SocketConnectionManager setAddress(ChatServerAddress address) {
        this.primaryAddress = address;
        return this;
    }

    public SocketConnectionManager setAddresses(List<ChatServerAddress> addresses) {
        this.addresses = addresses;
        return this;
    }

    public void relink() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17722, new Class[0], Void.TYPE).isSupported) {
            Log.i(TAG, "relink");
            // allowKeepLink is set before resetLink, so the state drop to 0 inside resetLink can
            // already schedule an attempt. resetAndRetry then schedules another from 50 ms, and
            // doLink's state check skips whichever attempt runs after the first has moved the
            // state to 1.
            this.reconnecting = false;
            this.allowKeepLink = true;
            resetLink();
            resetAndRetry();
        }
    }

    public void keepLink() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17723, new Class[0], Void.TYPE).isSupported) {
            Log.i(TAG, "keepLink");
            this.reconnecting = false;
            this.allowKeepLink = true;
            // Unlike relink, this leaves the current connection open; if the state is not 0, the
            // scheduled doLink only logs and passes.
            resetAndRetry();
        }
    }

    public void stopLink() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17724, new Class[0], Void.TYPE).isSupported) {
            Log.i(TAG, "stopLink");
            this.reconnecting = false;
            // allowKeepLink is cleared before resetLink, so the state-0 notification that
            // resetLink causes reaches scheduleLink with linking disabled, and no attempt is
            // posted.
            this.allowKeepLink = false;
            resetLink();
        }
    }

    private void resetLink() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17725, new Class[0], Void.TYPE).isSupported) {
            this.reconnecting = false;
            SocketThreadController.getInstance().closeConnection();
            SocketStateManager.getInstance().setState(0);
        }
    }

    public void checkLink() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17726, new Class[0], Void.TYPE).isSupported) {
            Log.i(TAG, "doCheck");
            this.allowKeepLink = true;
            this.networkLost = false;
            // When the controller reports the first packet, this listener cancels the pending
            // timeout.
            SocketThreadController.getInstance().setFirstPacketListener(new SocketThreadController.FirstPacketListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFirstPacket() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17736, new Class[0], Void.TYPE).isSupported) {
                        ThreadUtils.cancelMainThread(SocketConnectionManager.this.timeoutTask);
                    }
                }
            });
            // The timeout is armed before the beat is sent, so a reply that arrives at once cannot
            // come before there is a timeout to cancel.
            ThreadUtils.runOnMainThreadDelayed(this.timeoutTask, 5000);
            HeartbeatKeeper.getInstance().sendNow();
        }
    }

    private ChatServerAddress selectAddress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17727, new Class[0], ChatServerAddress.class);
        if (proxy.isSupported) {
            return (ChatServerAddress) proxy.result;
        }
        // An empty or missing list falls back to the address from setAddress, which is null if
        // setAddress was never called.
        if (this.addresses == null || this.addresses.isEmpty()) {
            return this.primaryAddress;
        }
        return pickRandomAddress(this.addresses);
    }

    private ChatServerAddress pickRandomAddress(List<ChatServerAddress> addresses) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{addresses}, this, changeQuickRedirect, false, 17728, new Class[]{List.class}, ChatServerAddress.class);
        if (proxy.isSupported) {
            return (ChatServerAddress) proxy.result;
        }
        if (addresses == null) {
            return null;
        }
        int size = addresses.size();
        if (size == 1) {
            return addresses.get(0);
        }
        // Math.random() lies in [0, 1), so the product truncates to an index from 0 to size-1; for
        // example, size 3 and 0.7 give 2.1, which is index 2. selectAddress only calls this with a
        // non-empty list.
        return addresses.get((int) (Math.random() * size));
    }

    // Backoff: 50 ms first, then 1 s doubling, never more than 45 s.
    private int nextRetryDelay() {
        // Trace from 50: it returns 50 and stores 1000, then returns 1000, 2000, 4000, 8000, 16000
        // and 32000, storing 64000 after the last. From then on 64000 is above 45000, so it stays
        // stored and 45000 is returned every time.
        int currentDelay = this.retryDelay;
        if (this.retryDelay < 1000) {
            this.retryDelay = 1000;
        } else if (this.retryDelay <= 45000) {
            this.retryDelay *= 2;
        }
        if (currentDelay >= 45000) {
            return 45000;
        }
        return currentDelay;
    }

    private void resetRetryDelay() {
        this.retryDelay = 50;
    }

    private void resetAndRetry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17729, new Class[0], Void.TYPE).isSupported) {
            // The first attempt after a reset runs almost at once, and the 1 s doubling resumes
            // after it.
            resetRetryDelay();
            scheduleLink();
        }
    }

    private boolean shouldLink() {
        return this.allowKeepLink && !this.networkLost;
    }

    private void scheduleLink() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17730, new Class[0], Void.TYPE).isSupported) {
            if (shouldLink()) {
                // Each call uses up one step of the backoff, so attempts after repeated failures
                // wait longer.
                int delay = nextRetryDelay();
                Log.i(TAG, "Next retry in " + delay + "");
                ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17738, new Class[0], Void.TYPE).isSupported) {
                            SocketConnectionManager.this.doLink();
                        }
                    }
                }, delay);
                return;
            }
            Log.w(TAG, "!allowLink,stop: keepLink=" + this.allowKeepLink + "" + this.networkLost);
        }
    }

    /**
     * Synchronized, so two posted attempts cannot both see state 0 and both connect.
     */
    private synchronized void doLink() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17731, new Class[0], Void.TYPE).isSupported) {
            if (shouldLink()) {
                Log.i(TAG, "doLink");
                int state = SocketStateManager.getInstance().getState();
                // Any state other than 0 means a connect is already underway or done, so this
                // attempt is dropped without being rescheduled.
                if (state != 0) {
                    Log.i(TAG, "state=" + state + ", pass operation");
                } else if (!this.reconnecting || NetworkUtils.isNetworkAvailable(this.context)) {
                    ChatServerAddress address = selectAddress();
                    SocketThreadController.getInstance().connect(linkCallback, address.host, address.port);
                    // State 1 makes any other queued doLink pass until the state returns to 0.
                    SocketStateManager.getInstance().setState(1);
                } else {
                    // With no network, linking stops here; it resumes when a connectivity
                    // broadcast reports a network or when checkLink clears the flag.
                    this.networkLost = true;
                    Log.w(TAG, "no network! reLink stop");
                }
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 17732, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (state == 2) {
                // After a connect succeeds, later drops check the network before relinking, the
                // backoff restarts at 50 ms, and the heartbeat cycle begins again.
                this.reconnecting = true;
                resetRetryDelay();
                HeartbeatKeeper.getInstance().restartHeartbeat();
            } else if (state == 0) {
                // On disconnect the heartbeat stops and the next attempt is scheduled without
                // resetting the delay, so repeated failures back off.
                HeartbeatKeeper.getInstance().stopHeartbeat();
                scheduleLink();
            }
        }
    }

    private void registerNetworkReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17733, new Class[0], Void.TYPE).isSupported) {
            // Registering as a state listener here means that any setState(0), from any class, can
            // lead to scheduleLink.
            SocketStateManager.getInstance().addListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.context.registerReceiver(this.networkReceiver, filter);
        }
    }

    private void unregisterNetworkReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17734, new Class[0], Void.TYPE).isSupported) {
            this.context.unregisterReceiver(this.networkReceiver);
        }
    }

    public boolean isConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17735, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both the shared state and the controller must report connected; neither is enough on its
        // own.
        return SocketStateManager.getInstance().getState() == 2 && SocketThreadController.getInstance().isConnected();
    }
}
