/*
 * String fields describing an available update: type, forced version, version, name, link,
 * picture, release time and doc.
 */
package com.dalnolia.live.tv.model.bean;

public class NewUpdateBean {

    public String type;
    public String force_version;
    public String version;
    public String version_name;
    public String link;
    public String pic;
    public String release_time;
    public String doc;
}
