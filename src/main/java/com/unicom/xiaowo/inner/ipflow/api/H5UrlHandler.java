/*
 * Handles the H5 link-list response. On rescode "0000" it caches the data array as JSON text in
 * FlowApi.prefs along with the current time, and in every case it hands the listener either the
 * rescode or an empty string on failure. It relies on FlowApi.getH5UrlList having set
 * FlowApi.prefs before the request.
 */
package com.unicom.xiaowo.inner.ipflow.api;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.unicom.xiaowo.inner.ipflow.d.a.Logger;
import com.unicom.xiaowo.inner.ipflow.listener.PhoneCallback;
import com.unicom.xiaowo.inner.ipflow.f.ResponseCallback;
import com.unicom.xiaowo.inner.ipflow.util.StreamUtil;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class H5UrlHandler implements ResponseCallback {
    final PhoneCallback listener;

    H5UrlHandler(PhoneCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(InputStream stream) {
        if (stream == null) {
            Logger.debug("getH5UrlList response FAILED");
            listener.onResult("");
            return;
        }
        String content = StreamUtil.readString(stream);
        if (!content.equals("")) {
            try {
                JSONObject jsonStr = new JSONObject(content);
                String resCode = jsonStr.getString("rescode");
                if (resCode.equals("0000")) {
                    JSONArray data = jsonStr.getJSONArray("data");
                    // If data is missing or not an array, getJSONArray throws first, so nothing is
                    // stored and the listener gets "".
                    FlowApi.prefs.setH5UrlList(data.toString());
                    // The save time is System.currentTimeMillis in milliseconds, stored alongside
                    // the list.
                    FlowApi.prefs.setH5UrlListSaveTime(System.currentTimeMillis());
                } else {
                    // A non-success rescode keeps a previously cached non-empty list; only an
                    // empty or absent cache is reset to "" with save time -1.
                    if (TextUtils.isEmpty(FlowApi.prefs.getH5UrlList())) {
                        FlowApi.prefs.setH5UrlList("");
                        FlowApi.prefs.setH5UrlListSaveTime(-1L);
                    }
                }
                // The listener gets the raw rescode, so callers compare against "0000" themselves.
                listener.onResult(resCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                listener.onResult("");
            }
        } else {
            Logger.debug("getH5UrlList response FAILED");
            listener.onResult("");
        }
    }

    @Override
    public void onError(Exception e) {
        ThrowableExtension.printStackTrace(e);
        Logger.error("get url list response on error");
        listener.onResult("");
    }
}
