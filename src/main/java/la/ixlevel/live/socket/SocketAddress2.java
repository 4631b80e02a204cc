package la.ixlevel.live.socket;

/**
 * One chat server: host name and TCP port.
 */
public class SocketAddress2 {
    public final String host;
    public final int port;

    public SocketAddress2(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
