/*
 * Serializable holder of a share's title, target URL and image URL.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class H5ShareModel implements Serializable {
    public String title;
    public String targetUrl;
    public String imageUrl;
}
