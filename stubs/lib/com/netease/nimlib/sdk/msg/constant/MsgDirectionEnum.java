// Stand-in for the NetEase IM (NIM) SDK's message direction (com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
