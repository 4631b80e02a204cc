/*
 * Holds the details of an app update offer as public string fields, with no logic.
 */
package com.dalnolia.live.tv.model;

public class NewUpdateBean
{
    public String doc;
    public String force_version;
    public String link;
    public String pic;
    public String release_time;
    public String type;
    public String version;
    public String version_name;
}
