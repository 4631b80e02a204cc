/*
 * Finishes FlowAuthManager.fetchUrlList when the URL list had to come from the server, and answers
 * the caller's callback if there is one.
 */
package com.unicom.xiaowo.inner.auth;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

import com.unicom.xiaowo.inner.ipflow.d.a.Logger;
import com.unicom.xiaowo.inner.ipflow.callback.IpflowCallback;
import com.unicom.xiaowo.inner.ipflow.callback.PhoneCallback;

public class UrlListCallback implements PhoneCallback
{
    final FlowAuthManager manager;
    final Context context;
    final String phone;
    final IpflowCallback callback;

    UrlListCallback(FlowAuthManager mgr, Context c, String phone, IpflowCallback cb)
    {
        this.manager = mgr;
        this.context = c;
        this.phone = phone;
        this.callback = cb;
    }

    @Override
    public void onResult(String resCode) {

        JSONArray t = new JSONArray();
        int reqCode ;
        // "0000" means success: the list is read again from prefs and formatted with the given
        // phone, giving code 0. Any other answer gives 1024 with "[]".
        if ((!TextUtils.isEmpty(resCode)) && ("0000".equals(resCode)))
        {
            Logger.debug("get url from server.");
            reqCode = 0;
            t = this.manager.buildUrlArray(this.context, 0, phone);
        } else {
            reqCode = 1024;
        }
        if (this.callback != null)
            this.callback.onResult(reqCode, t.toString());
    }
}
