/*
 * Versioned list of box configurations, each entry holding names, icon resources, MD5 values and
 * background texts. Entries are Parcelable: writeToParcel and the Parcel constructor must handle
 * the same eleven fields in the same order, and CREATOR rebuilds entries through that constructor.
 * The outer BaoXiangConfig holder is not Parcelable itself.
 */
package com.dalnolia.live.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BaoXiangConfig {

    public int version;
    public List<BaoXiangConfigList> list;

    public static class BaoXiangConfigList implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int id;
        public String name;
        public String appIcon;
        public String md5;
        public int version;
        public String backgroundNum;
        public String backgroundWords;
        public String appIconSvga; //启动宝箱打开SVGA资源名称
        public String md5Svga; //启动宝箱打开SVGA包的MD5校验码
        public String appIconOpen; //开箱前状态图标
        public String appIconClose; //闭箱后状态图标

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Lists only the first seven fields; the four SVGA and icon-state fields are left out
            // of the text.
            return "BaoXiangConfigList{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", appIcon='" + appIcon + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", version=" + version +
                    ", backgroundNum='" + backgroundNum + '\'' +
                    ", backgroundWords='" + backgroundWords + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 25, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Writes int, three strings, int, then six strings, the exact order the Parcel
            // constructor reads. A new field must go in at the same position in both, or every
            // later field is read from the wrong slot.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.appIcon);
            dest.writeString(this.md5);
            dest.writeInt(this.version);
            dest.writeString(this.backgroundNum);
            dest.writeString(this.backgroundWords);
            dest.writeString(this.appIconSvga);
            dest.writeString(this.md5Svga);
            dest.writeString(this.appIconOpen);
            dest.writeString(this.appIconClose);
        }

        /**
         * Needed because declaring the Parcel constructor removes the implicit one; fields start
         * at 0 or null.
         */
        public BaoXiangConfigList() {
        }

        /**
         * Reads fields in writeToParcel's order and, unlike the other methods, has no patch check.
         */
        public BaoXiangConfigList(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.appIcon = in.readString();
            this.md5 = in.readString();
            this.version = in.readInt();
            this.backgroundNum = in.readString();
            this.backgroundWords = in.readString();
            this.appIconSvga = in.readString();
            this.md5Svga = in.readString();
            this.appIconOpen = in.readString();
            this.appIconClose = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR field, which the Android framework finds by name
         * when unparceling.
         */
        public static final Creator<BaoXiangConfigList> CREATOR = new Creator<BaoXiangConfigList>() {
            // An instance field here, unlike the static ones on the model classes, because it
            // belongs to the anonymous Creator.
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BaoXiangConfigList createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26, new Class[]{Parcel.class}, BaoXiangConfigList.class);
                if (result.isSupported) {
                    return (BaoXiangConfigList) result.result;
                }
                return new BaoXiangConfigList(source);
            }

            @Override
            public BaoXiangConfigList[] newArray(int size) {
                // Returns an array of nulls of the requested size for the framework to fill.
                return new BaoXiangConfigList[size];
            }
        };
    }
}
