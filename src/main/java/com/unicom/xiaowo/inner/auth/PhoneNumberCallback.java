/*
 * Receives the number requested by FlowAuthManager.fetchPhoneNumber and either ends the session
 * with 1003 or caches the number and moves on.
 */
package com.unicom.xiaowo.inner.auth;

import android.text.TextUtils;

import com.unicom.xiaowo.inner.ipflow.callback.PhoneCallback;

public class PhoneNumberCallback implements PhoneCallback
{
    final FlowAuthManager manager;

    PhoneNumberCallback(FlowAuthManager mgr)
    {
        this.manager = mgr;
    }

    @Override
    public void onResult(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            this.manager.reportResult(1003, "获取手机号码失败", true);
            // An empty answer also clears both cached forms of the phone.
            FlowAuthManager.prefs.setPhoneNumEncry("");
            FlowAuthManager.prefs.setPhoneNumNotEncry("");
        } else {
            this.manager.phoneNumber = paramString;
            this.manager.reportResult(9998, "获取手机号码成功，并缓存手机号码：" + this.manager.phoneNumber, false);

            FlowAuthManager.prefs.setPhoneNumNotEncry(this.manager.phoneNumber);
            FlowAuthManager.prefs.setPhoneNumEncry(this.manager.encryptPhone(this.manager.context, this.manager.phoneNumber));
            // Clearing the order cache makes checkOrderRelation query the server for the new
            // number.
            FlowAuthManager.prefs.setFlowOrder("");
            this.manager.checkOrderRelation();
        }
    }
}
