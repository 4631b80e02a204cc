package com.dalnolia.live.tv.model;

import java.io.Serializable;

/**
 * The line (CDN) and quality the viewer picked, broadcast to the players for their statistics.
 */
public class LiveQualityModel implements Serializable {

    private String cdnName;
    private String name;

    public String getCdnName() {
        return cdnName;
    }

    public void setCdnName(String cdnName) {
        this.cdnName = cdnName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
