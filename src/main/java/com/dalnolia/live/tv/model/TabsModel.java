/*
 * Serializable tab description: name, picture, H5 link and an int first-show flag.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class TabsModel implements Serializable{
    public String tab_name;
    //提示图片
    public String v_pic;
    public String tab_h5_link;
    public int is_first_show;
}
