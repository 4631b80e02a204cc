package la.ixlevel.live.utils.event;

/**
 * The chat link changed state: 0 disconnected, 1 connecting, 2 connected.
 */
public class SocketStateEvent {
    public int state;

    public SocketStateEvent(int state) {
        this.state = state;
    }
}
