/*
 * Implements IUmengCallback from the Umeng push library with empty success and failure handlers,
 * so both outcomes and the failure strings are ignored.
 */
package com.dalnolia.live.tv.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.umeng.message.IUmengCallback;

public class UmengPushCallback implements IUmengCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String s, String s1) {
    }
}
