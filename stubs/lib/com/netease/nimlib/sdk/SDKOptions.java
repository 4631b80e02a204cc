// Stand-in for the NetEase IM (NIM) SDK's start-up options (com.netease.nimlib.sdk.SDKOptions).
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** The status-bar notification of messages received; null shows none. */
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
