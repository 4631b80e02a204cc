/*
 * Holds one doll record entry with its date string, order id, user, video and doll id.
 */
package com.prinonix.lib.sdk.bean;

import com.prinonix.lib.sdk.user.UserInfoProvider;

public class WwDollItemData {
    private String dateline;

    private String orderId;
    private WwUser user;
    private WwVideo video;
    private int wawaId;

    public String getDateline() {
        return dateline;
    }

    public String getOrderId() {
        return orderId;
    }

    public UserInfoProvider.UserInfo getUser() {
        // The field is a WwUser returned as UserInfoProvider.UserInfo, so WwUser must be a subtype
        // of that type.
        return user;
    }

    public WwVideo getVideo() {
        return video;
    }

    public int getWawaId() {
        return wawaId;
    }
}
