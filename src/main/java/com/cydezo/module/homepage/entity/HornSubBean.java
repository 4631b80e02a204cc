/*
 * Plain data for one side decoration, held as leftSub and rightSub by the room beans.
 */
package com.cydezo.module.homepage.entity;

import java.util.List;

/**
 * 好声音个人
 */

public class HornSubBean {
    public String subName;
    public String subUrl;
    public String client;
    public int subType;
    public String subColor;
    public int colorType;
    public List<String> color;
}
