/*
 * Describes a doll in detail. The constructor sets only the id and there are no setters, so every
 * other field holds whatever is placed there from outside. getDetailPics is the only method that
 * transforms its data.
 */
package com.prinonix.lib.sdk.bean;

import com.prinonix.lib.util.UrlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WwDollBean implements Serializable {

    private int id;
    private String name;
    private int fishball;
    private int coupon;
    private long coin;
    private int level;
    private String suitAge;
    private String size;
    private String material;
    private String filler;
    private String brand;
    private String icon;
    private String pic;
    private String detailPics;
    private int recoverCoin;

    public WwDollBean(int id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public long getCoin() {
        return coin;
    }

    public int getCoupon() {
        return coupon;
    }

    /**
     * Builds a fresh list on each call. A null or empty detailPics gives an empty list. Otherwise
     * the comma-separated value is split and each part is passed to UrlHelper.toUrl. For example,
     * "a,,b," yields "a", "" and "b", because split drops only trailing empty parts, so an empty
     * part still reaches toUrl.
     */
    public List<String> getDetailPics() {
        final List<String> urls = new ArrayList<>();
        if (this.detailPics != null && this.detailPics.length() > 0) {
            String[] pics = this.convertStrToArray(this.detailPics);
            Collections.addAll(urls, pics);
            List<String> httpUrls = new ArrayList<>(urls.size());
            for(String url : urls) {
                httpUrls.add(UrlHelper.toUrl(url));
            }
            return httpUrls;
        }
        return urls;
    }

    public String getFiller() {
        return filler;
    }

    public int getFishball() {
        return fishball;
    }

    public String getIcon() {
        // Returned as stored; unlike getDetailPics, no UrlHelper conversion is applied here or in
        // getPic.
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getRecoverCoin() {
        // Formats the int as text, e.g. 30 becomes "30".
        return recoverCoin + "";
    }

    public String getSize() {
        return size;
    }

    public String getSuitAge() {
        return suitAge;
    }

    //分割字符串
    private String[] convertStrToArray(String str) {
        String[] strArray = null;
        strArray = str.split(",");   //拆分字符为","，然后把结果交给数组strArray
        return strArray;
    }

}
