package com.tm.sdk.proxy;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * A host and port of the tunnel.
 */
public class Address {
    private final String host;
    private final int port;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public SocketAddress toSocketAddress() {
        return new InetSocketAddress(host, port);
    }
}
