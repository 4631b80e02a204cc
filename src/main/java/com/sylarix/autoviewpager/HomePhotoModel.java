/*
 * Holds one advertisement's name, image path, type and link, with fixed defaults.
 */
package com.sylarix.autoviewpager;

public class HomePhotoModel {
    public String advertisementName = "拉优生活";//广告名字
    public String advertisementPath = "";//图片路径
    public int advertisementType = 1;
    public String adUrl = "";
}
