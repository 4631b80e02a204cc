/*
 * Plain data for a promotional entry, with equality and hashing built from id, title, openUrl and
 * resource only.
 */
package com.cydezo.biz.core.model;

public class Banner {
    public int id;
    public String title;
    public long startTime;
    public long endTime;
    public int viewTimes;
    public String openUrl;
    public String resource;      //Uri



    /**
     * Schedule and viewTimes are ignored, so banners that differ only there compare equal; the
     * getClass match keeps an Ad from equalling a Banner.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Banner banner = (Banner) o;

        if (id != banner.id) return false;
        if (title != null ? !title.equals(banner.title) : banner.title != null) return false;
        if (openUrl != null ? !openUrl.equals(banner.openUrl) : banner.openUrl != null)
            return false;
        return resource != null ? resource.equals(banner.resource) : banner.resource == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, with nulls as 0.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (openUrl != null ? openUrl.hashCode() : 0);
        result = 31 * result + (resource != null ? resource.hashCode() : 0);
        return result;
    }
}
