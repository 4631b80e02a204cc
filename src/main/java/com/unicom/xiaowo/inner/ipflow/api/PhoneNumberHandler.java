/*
 * Extracts the phone number from the IMSI lookup response and passes it to a PhoneCallback. Every
 * failure reports an empty string instead: a null stream, an empty body, a non-"0000" rescode,
 * malformed JSON or a network error. Callers therefore test for "" rather than null.
 */
package com.unicom.xiaowo.inner.ipflow.api;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.unicom.xiaowo.inner.ipflow.d.a.Logger;
import com.unicom.xiaowo.inner.ipflow.listener.PhoneCallback;
import com.unicom.xiaowo.inner.ipflow.f.ResponseCallback;
import com.unicom.xiaowo.inner.ipflow.util.StreamUtil;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneNumberHandler implements ResponseCallback {
    final PhoneCallback listener;

    PhoneNumberHandler(PhoneCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(InputStream stream) {
        if (stream == null) {
            listener.onResult("");
            Logger.debug("get phone number response FAILED");
            return;
        }
        String content = StreamUtil.readString(stream);
        if (!content.equals("")) {
            try {
                JSONObject jsonResponse = new JSONObject(content);
                String result = jsonResponse.getString("rescode");
                if (result.equals("0000")) {
                    // The data value is read as text and parsed again, then its phone field is
                    // taken. A missing data or phone field throws JSONException and ends in the
                    // catch.
                    JSONObject data = new JSONObject(jsonResponse.getString("data"));
                    String phone = data.getString("phone");
                    this.listener.onResult(phone);
                } else {
                    // Any rescode other than "0000" yields "" and drops the server's message.
                    this.listener.onResult("");
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                this.listener.onResult("");
                Logger.debug("get phone number response FAILED");
            }
        } else {
            this.listener.onResult("");
            Logger.debug("get phone number response FAILED");
        }
    }

    @Override
    public void onError(Exception e) {
        ThrowableExtension.printStackTrace(e);
        Logger.error("get phone number by net info response on error");
        this.listener.onResult("");
    }
}
