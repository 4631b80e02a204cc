/*
 * Describes one mount animation: id, sort key, animation and svga resources with their md5 values,
 * and update time.
 */
package com.dalnolia.live.tv.model.bean;

public class MountAnimationBean {

    public String mount_id;
    public String sort;
    public String animation;
    public String md5;
    public String update_time;
    public String svga_animation;
    public String svga_md5;
}
