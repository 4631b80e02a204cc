// Stand-in for the Lebo cast SDK's play request (com.hpplay.sdk.source.api.LelinkPlayerInfo): the media type and url.
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {
    private int type;
    private String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
