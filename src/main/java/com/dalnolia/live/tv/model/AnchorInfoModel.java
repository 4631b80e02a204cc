/*
 * Serializable anchor profile with nested room and contributor types. Its getters turn raw stored
 * values into display values: an age from the birth field, a City from the numeric city code, a
 * label from the emotion code and a string form of no. The patched getters first let a loaded
 * Robust patch return the result instead.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.CityManager;
import com.cydezo.lib.util.DateUtils;

import java.io.Serializable;
import java.util.List;

import la.ixlevel.live.models.City;

public class AnchorInfoModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int fans;
    public String profession;
    public String nickname;
    public int uid;
    public int status;
    public int follows;
    /**
     * Numeric city code; getCity turns it into a decimal string key for CityManager.
     */
    public int city;
    public String location;
    public int islive;
    public int emotion;
    public int gender;
    public int level;
    public String portrait;
    public int isfollow;
    public int isblock;
    public String birth;
    public String description;
    public String mobile;
    public int fight;
    public String weibo;
    public String no;
    public int noType;
    public long exp;
    public int starlight;
    public String country;
    public String province;
    public int authed;
    public String verifiedInfo;
    public int verified;
    public int diamond;
    public String position;
    /**
     * The nested types are Serializable too, so room and contribute can be serialized with the
     * profile; the List must also be a serializable implementation at runtime.
     */
    public RoomBean room;
    public List<ContributeBean> contribute;

    public String getBirth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // birth must be non-null or split throws NullPointerException. Only the part before the
        // first hyphen is used; a value such as "-" splits into an empty array and leaves the
        // default label.
        String[] parts = birth.split("-");
        String n = "保密";
        if (parts.length > 0) {
            n = parts[0];
        }
        // Any four-character first part is treated as a year; first parts of other lengths are
        // returned unchanged.
        if (n.length() == 4) {// 里面存的是生日
            int age = 0;
            try {
                int birthInt = Integer.parseInt(n);
                // age first takes the parsed year, so if only the current-year parse fails the
                // year itself is returned; if this first parse fails, as for "abcd", age stays 0
                // and "0" is returned.
                age = birthInt;
                int yearNow = Integer.parseInt(DateUtils.getCurrentYear());
                age = yearNow - birthInt;
            } catch (Exception e) {
                e.printStackTrace();
            }
            n = age + "";
        }
        return n;
    }

    public String getNoString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null no becomes the text "null" through string concatenation.
        return no + "";
    }

    public City getCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23, new Class[0], City.class);
        if (result.isSupported) {
            return (City) result.result;
        }
        // Looks up by the decimal string of the code; for example code 110 gives the key "110".
        return CityManager.getInstance().getCityByCode(city + "");
    }

    /**
     * Not routed through PatchProxy, unlike the other getters.
     */
    public String getEmotion() {
        // 1 单身 2 恋爱 3 同性 4 已婚 5 保密
        if (emotion == 1) {
            return "单身";
        } else if (emotion == 2) {
            return "恋爱";
        } else if (emotion == 3) {
            return "同性";
        } else if (emotion == 4) {
            return "已婚";
        } else if (emotion == 5) {
            return "保密";
        }
        // Codes outside 1 to 4, including 0 and negatives, return the same label as code 5.
        return "保密";
    }

    /**
     * Room snapshot embedded in the profile, with its own uid, city, status and position fields
     * separate from the outer ones.
     */
    public static class RoomBean implements Serializable {
        public int roomId;
        public String livekey;
        public int city;
        public String title;
        public String announcement;
        public int status;
        public int uid;
        public String intro;
        public int online;
        public String slug;
        public String cover;
        public String ip;
        public String position;
        public String token;
        public String priv;
        public String categoryId;
        public String categoryName;
        public int startTime; //直播开始时间
        public String views; //主播视频总播放数
        public String weight;
        public String startFans;
        public String startStarlight;
        public String endTime;
        public String stream;

        public int isInvite; //是否允许邀请， 0否 1是
        public String check;
        public int landscape;
    }

    /**
     * Contributor entry; uid is a String here while the outer uid is an int.
     */
    public static class ContributeBean implements Serializable {
        public String portrait;
        public String uid;
    }
}
