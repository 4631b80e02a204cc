package la.ixlevel.live.socket;

/**
 * One chat server: host name and TCP port.
 */
public class ChatServerAddress {
    public final String host;
    public final int port;

    public ChatServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
