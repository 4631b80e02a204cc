/*
 * Result of a box grab request, with a status code and a Chinese message for each status.
 * assertSuccessful treats statuses 0 to 4 as normal outcomes, even when nothing was won. For any
 * other status it throws ServerResponseException with the matching message. errorMsg maps a status
 * to its text and falls back to the system-error message for codes it does not know.
 */
package com.dalnolia.live.tv.model;

import la.ixlevel.live.http.ServerResponseException;

public class BaoXiangResult {
    public int diamond;
    public int id;
    public int prizeType;
    public String prizeName;
    public int seed;
    public int status;
    public int uid;
    public int value;

    /**
     * These are the server's status values; -1 and any unlisted code are handled as a system
     * error.
     */
    public static final int StatusSucc = 0;
    public static final int StatusFinish = 1;   //	宝箱已被抢完
    public static final int StatusGrabed = 2;   //	你已抢过这个宝箱了
    public static final int StatusFailed = 3;   //	没有抢到宝箱
    public static final int StatusOutOfDate = 4;    //	宝箱已过期
    public static final int StatusNotStart = 5; //	宝箱还未打开
    public static final int StatusNotBindMobile = 6;    //	请绑定手机
    public static final int StatusSysErr = -1;  //	系统错误

    public void assertSuccessful() {
        switch (status) {
            case StatusSucc:
            case StatusFinish:
            case StatusGrabed:
            case StatusFailed:
            case StatusOutOfDate:
                return;
        }
        // For example, status 5 throws with the not-started message, and status 7 is not listed,
        // so it throws with the default system-error text.
        throw new ServerResponseException(errorMsg(status));
    }

    public String errorMsg() {
        return errorMsg(status);
    }

    public static String errorMsg(int status) {
        String errorMsg;
        switch (status) {
            case StatusSucc:
                errorMsg = "抢宝箱成功";
                break;
            case StatusFinish:
                errorMsg = "宝箱已被抢完";
                break;
            case StatusGrabed:
                errorMsg = "你已抢过这个宝箱了";
                break;
            case StatusFailed:
                errorMsg = "没有抢到宝箱";
                break;
            case StatusOutOfDate:
                errorMsg = "宝箱已过期";
                break;
            case StatusNotStart:
                errorMsg = "宝箱还未打开";
                break;
            case StatusNotBindMobile:
                errorMsg = "请绑定手机";
                break;
            default:
                errorMsg = "系统错误";
                break;
        }
        return errorMsg;
    }
}
