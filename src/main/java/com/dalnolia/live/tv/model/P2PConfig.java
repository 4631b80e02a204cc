/*
 * Two lists of stream settings, one keyed by category, one by user.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class P2PConfig {

    public List<P2PStreamConfigBean> cateidList;

    public List<P2PStreamConfigBean> uidList;
}
