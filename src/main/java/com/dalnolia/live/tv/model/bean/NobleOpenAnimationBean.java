/*
 * Holds a noble id, sort key, open animation pack, its md5 and update time, all as strings.
 */
package com.dalnolia.live.tv.model.bean;

public class NobleOpenAnimationBean {

    public String nobleman_id;
    public String sort;
    public String open_animation_pack;
    public String md5;
    public String update_time;
}
