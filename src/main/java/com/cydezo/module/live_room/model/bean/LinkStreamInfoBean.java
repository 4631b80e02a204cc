/*
 * Parcelable holder for a room stream id and a user stream id, so the pair can travel through a
 * Parcel between components. writeToParcel and the Parcel constructor must use the same field
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.cydezo.module.live_room.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LinkStreamInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds beans from a Parcel through the Parcel constructor; when PatchProxy reports the
     * call as supported, the redirect's result is returned instead.
     */
    public static final Parcelable.Creator<LinkStreamInfoBean> CREATOR = new Parcelable.Creator<LinkStreamInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LinkStreamInfoBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11932, new Class[]{Parcel.class}, LinkStreamInfoBean.class);
            if (result.isSupported) {
                return (LinkStreamInfoBean) result.result;
            }
            return new LinkStreamInfoBean(source);
        }

        @Override
        public LinkStreamInfoBean[] newArray(int size) {
            return new LinkStreamInfoBean[size];
        }
    };

    public String roomStreamId;
    public String userStreamId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11931, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Room id is written before user id, and the Parcel constructor reads them back in that
        // order; changing only one side would swap the two values.
        dest.writeString(this.roomStreamId);
        dest.writeString(this.userStreamId);
    }

    /**
     * Leaves both ids null; Parcel.writeString accepts null, and readString gives null back.
     */
    public LinkStreamInfoBean() {
    }

    public LinkStreamInfoBean(Parcel in) {
        this.roomStreamId = in.readString();
        this.userStreamId = in.readString();
    }

}
