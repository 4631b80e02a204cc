// Stand-in for the NetEase IM (NIM) SDK's per-message options (com.netease.nimlib.sdk.msg.model.CustomMessageConfig).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
