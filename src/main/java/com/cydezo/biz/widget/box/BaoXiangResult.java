/*
 * Holds the server's answer to one box grab: a numeric status plus prize fields. It also turns
 * that status into a user-facing message. assertSuccessful and errorMsg() each first ask
 * PatchProxy whether a patch takes over the call, and run their own body only when it does not.
 * Both fall back on the static errorMsg(int) table.
 */
package com.cydezo.biz.widget.box;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.api.impl.ApiException;

@Keep
public class BaoXiangResult {

    /** 抢宝箱成功*/
    public static final int STATUS_SUCC = 0;

    /** 宝箱已经被抢完*/
    public static final int STATUS_FINISH = 1;

    /** 你已经抢过这个宝箱*/
    public static final int STATUS_GRABED = 2;

    /** 没有抢到*/
    public static final int STATUS_FAILED = 3;

    /** 过期*/
    public static final int STATUS_OUT_OF_DATE = 4;
    /** 宝箱未开始*/
    public static final int STATUS_NOT_START = 5;
    /** 未绑定手机*/
    public static final int STATUS_NOT_BIND_MOBILE = 6;

    /** -1系统错误*/
    public static final int STATUS_SYS_ERR = -1;

    /**
     * This is the patch hook passed to both PatchProxy.proxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    public int uid;

    @Keep
    public int id;

    @Keep
    public int status;

    @Keep
    public int value;

    @Keep
    public int prizeType;

    @Keep
    public String prizeName;

    @Keep
    public int diamond;

    /**
     * Any code not listed, including STATUS_SYS_ERR and unknown values such as 7, falls to the
     * default system-error text, so this never returns null.
     */
    public static String errorMsg(int status) {
        String msg;
        switch (status) {
            case STATUS_SUCC:
                msg = "抢宝箱成功";
                break;

            case STATUS_FAILED:
                msg = "没有抢到宝箱";
                break;

            case STATUS_FINISH:
                msg = "宝箱已被抢完";
                break;

            case STATUS_GRABED:
                msg = "你已抢过这个宝箱了";
                break;

            case STATUS_OUT_OF_DATE:
                msg = "宝箱已过期";
                break;

            case STATUS_NOT_START:
                msg = "宝箱还未打开";
                break;

            case STATUS_NOT_BIND_MOBILE:
                msg = "请绑定手机";
                break;

            default:
                msg = "系统错误";
        }

        return msg;
    }

    /**
     * Returns quietly for success and for the four ordinary losing outcomes (finished, already
     * grabbed, failed, expired). Not-started, mobile-unbound, system errors and unknown codes
     * throw. For example, status 6 throws ApiException with the bind-mobile message.
     */
    public void assertSuccessful() {
        // When a patch supports call 5208, the check is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5208, new Class[0], void.class).isSupported) {
            return;
        }
        if (status == BaoXiangResult.STATUS_SUCC
                || BaoXiangResult.STATUS_FINISH == status
                || BaoXiangResult.STATUS_GRABED == status
                || BaoXiangResult.STATUS_FAILED == status
                || BaoXiangResult.STATUS_OUT_OF_DATE == status) {
            return;
        }
        throw new ApiException(errorMsg(status));
    }

    @Keep
    public int seed;

    @NonNull
    public String errorMsg() {
        // A patched result for call 5209 is cast to String and returned in place of the table
        // lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5209, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return errorMsg(status);
    }
}
