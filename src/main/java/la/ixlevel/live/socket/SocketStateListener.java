package la.ixlevel.live.socket;

/**
 * Hears the link state of SocketStateManager: 0 disconnected, 1 connecting, 2 connected.
 */
public interface SocketStateListener {
    void onStateChanged(int state);
}
