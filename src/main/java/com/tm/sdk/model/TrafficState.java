package com.tm.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The network facts of the proxy session: the DNS servers in use.
 */
public class TrafficState {
    private final List<String> dnsServers;

    public TrafficState(List<String> dnsServers) {
        this.dnsServers = new ArrayList<>(dnsServers);
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }
}
