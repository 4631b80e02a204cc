/*
 * Public String fields for one mount animation entry; even sort and update_time stay Strings, so
 * callers parse any numbers themselves.
 */
package com.dalnolia.live.tv.model;

public class MountAnimationBean {

         public String mount_id    ;
         public String svga_md5    ;
         public String frame_animation    ;
         public String md5    ;
         public String svga_md5_after    ;
         public String animation    ;
         public String frame_md5    ;
         public String svga_animation    ;
         public String sort    ;
         public String update_time    ;
         public String svga_animation_after    ;

}
