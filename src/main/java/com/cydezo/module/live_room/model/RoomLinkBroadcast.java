/*
 * Parcelable model of a room link broadcast with its list of linked users. writeToParcel and the
 * Parcel constructor must move fields in the same order, six ints then the linkers list, because a
 * Parcel is read back by position. A field added to one must be added at the same spot in the
 * other. CREATOR rebuilds instances through that constructor.
 */
package com.cydezo.module.live_room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.User;

public class RoomLinkBroadcast implements Parcelable {
    public int owid;
    public int status;
    public int type;
    public int linkersLandscape; // 是否横屏游戏
    public List<User> linkers;
    public int categoryId;
    public int playerType;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<RoomLinkBroadcast> CREATOR = new Creator<RoomLinkBroadcast>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RoomLinkBroadcast createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11928, new Class[]{Parcel.class}, RoomLinkBroadcast.class);
            if (proxyResult.isSupported) {
                return (RoomLinkBroadcast) proxyResult.result;
            }
            return new RoomLinkBroadcast(source);
        }

        @Override
        public RoomLinkBroadcast[] newArray(int size) {
            return new RoomLinkBroadcast[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11927, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.owid);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeInt(this.linkersLandscape);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.playerType);
        dest.writeList(this.linkers);
    }

    public RoomLinkBroadcast() {
    }

    public RoomLinkBroadcast(Parcel in) {
        this.owid = in.readInt();
        this.status = in.readInt();
        this.type = in.readInt();
        this.linkersLandscape = in.readInt();
        this.categoryId = in.readInt();
        this.playerType = in.readInt();
        // readList appends into the list it is given rather than creating one, so the list is
        // allocated first.
        this.linkers = new ArrayList<User>();
        // The User class loader lets Parcel recreate each element written by writeList.
        in.readList(this.linkers, User.class.getClassLoader());
    }
}
