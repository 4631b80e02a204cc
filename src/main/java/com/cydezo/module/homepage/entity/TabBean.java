/*
 * Holds one tab of the Find pager and its nested category entries, with `@SerializedName` mapping
 * the JSON key "default" onto defaultX. Both TabBean and CateListBean are Parcelable:
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * that same order. Each CREATOR rebuilds an instance through that constructor unless PatchProxy
 * supplies one. FindFragment uses title and link to build one web page per tab, and uses defaultX
 * to choose which page opens first.
 */
package com.cydezo.module.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TabBean implements Parcelable {
    /**
     * PatchProxy.proxy consults this static hook at the top of the patched methods; when the
     * returned result reports isSupported, that result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String link;
    public int cateType;
    public String type;
    public int tabId;
    public String img;
    public String start;
    public String end;
    public String cateId;
    public String name;
    public String slug;
    public String screen;
    /**
     * "default" is a Java keyword, so the field is named defaultX. FindFragment.refreshTabs treats
     * exactly "1" as marking the tab to open first, and it calls isEmpty() on this value before
     * comparing.
     */
    @SerializedName("default")
    public String defaultX;
    /**
     * Parcelled with writeList; after unparceling it is never null, because the Parcel constructor
     * creates an ArrayList before reading into it.
     */
    public List<CateListBean> cateList;


    /**
     * Leaves every field at its Java default: null strings and list, zero ints.
     */
    public TabBean() {

    }

    /**
     * Sets only title and cateType; every other field, including cateList, stays null or zero.
     */
    public TabBean(String title, int cateType) {
        this.title = title;
        this.cateType = cateType;
    }

    /**
     * Android uses this to unparcel TabBean. createFromParcel delegates to the Parcel constructor
     * below, so that constructor's read order is what must match writeToParcel.
     */
    public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TabBean createFromParcel(Parcel source) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this,changeQuickRedirect,
                    false, 7557, new Class[]{Parcel.class}, TabBean.class);
            if (proxy .isSupported) {
                return (TabBean) proxy .result;
            }
            return new TabBean(source);
        }

        @Override
        public TabBean[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new TabBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field here carries a file descriptor.
        return 0;
    }

    /**
     * One category entry inside a tab. It follows the same rule as TabBean: the write order in
     * writeToParcel must equal the read order in the Parcel constructor.
     */
    public static class CateListBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int id;
        public int cateId;
        public int weight;
        public String firstLetter;
        public int roomNum;
        public String link;
        public String isForceShow;
        public String isForceHide;
        public String img;
        public String imgGray;
        public String icon;
        public String type;
        public String name;
        public String slug;
        public String screen;
        /**
         * These two are ints, unlike the String fields isForceShow and isForceHide, so they go
         * through writeInt/readInt.
         */
        public int isForceShowInTabFeed;
        public int isForceHideInTabFeed;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this,changeQuickRedirect,
                    false, 7558, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            // Order is id, cateId, weight, firstLetter, roomNum, then the strings, then the two
            // int flags. Inserting a field here without the same insertion in the Parcel
            // constructor shifts every later read.
            dest.writeInt(this.id);
            dest.writeInt(this.cateId);
            dest.writeInt(this.weight);
            dest.writeString(this.firstLetter);
            dest.writeInt(this.roomNum);
            dest.writeString(this.link);
            dest.writeString(this.isForceShow);
            dest.writeString(this.isForceHide);
            dest.writeString(this.img);
            dest.writeString(this.imgGray);
            dest.writeString(this.icon);
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeString(this.slug);
            dest.writeString(this.screen);

            dest.writeInt(this.isForceShowInTabFeed);
            dest.writeInt(this.isForceHideInTabFeed);
        }

        public CateListBean() {

        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. For example, if weight were
         * read before cateId, the two values would silently swap.
         */
        public CateListBean(Parcel in) {
            this.id = in.readInt();
            this.cateId = in.readInt();
            this.weight = in.readInt();
            this.firstLetter = in.readString();
            this.roomNum = in.readInt();
            this.link = in.readString();
            this.isForceShow = in.readString();
            this.isForceHide = in.readString();
            this.img = in.readString();
            this.imgGray = in.readString();
            this.icon = in.readString();
            this.type = in.readString();
            this.name = in.readString();
            this.slug = in.readString();
            this.screen = in.readString();
            this.isForceShowInTabFeed = in.readInt();
            this.isForceHideInTabFeed = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CateListBean> CREATOR = new Creator<CateListBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CateListBean createFromParcel(Parcel source) {

                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this,changeQuickRedirect,
                        false, 7559, new Class[]{Parcel.class}, CateListBean.class);
                if (proxy .isSupported) {
                    return (CateListBean) proxy .result;
                }
                return new CateListBean(source);
            }

            @Override
            public CateListBean[] newArray(int size) {
                return new CateListBean[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this,changeQuickRedirect,
                false, 7556, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Types and order must pair one-to-one with the Parcel constructor. For example, swapping
        // the writeInt(cateType) and writeString(type) lines would make the reader take a string
        // slot as an int.
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeInt(this.cateType);
        dest.writeString(this.type);
        dest.writeInt(this.tabId);
        dest.writeString(this.img);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.cateId);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.screen);
        dest.writeString(this.defaultX);
        // Each CateListBean element is written as a Parcelable value, so reading it back needs a
        // class loader that can find CateListBean.
        dest.writeList(this.cateList);
    }

    /**
     * Mirror of writeToParcel: thirteen scalar reads in the same sequence, then the category list.
     */
    public TabBean(Parcel in) {
        this.title = in.readString();
        this.link = in.readString();
        this.cateType = in.readInt();
        this.type = in.readString();
        this.tabId = in.readInt();
        this.img = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.cateId = in.readString();
        this.name = in.readString();
        this.slug = in.readString();
        this.screen = in.readString();
        this.defaultX = in.readString();
        // A fresh list is created first because readList appends into an existing list.
        // CateListBean's class loader lets the nested Parcelable entries be instantiated.
        this.cateList = new ArrayList<CateListBean>();
        in.readList(this.cateList, CateListBean.class.getClassLoader());
    }
}
