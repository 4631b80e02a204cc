/*
 * Serializable record of a noble welcome animation: id, sort key, animation, md5 and update time,
 * all kept as strings.
 */
package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

public class NobleWelcomeBean implements Serializable {

    public String nobleman_id;
    public String sort;
    public String animation;
    public String md5;
    public String update_time;
}
