/*
 * Reports analytics events two ways. Each event is tracked through ZhugeSDK under a name of the
 * form Android&mdid&event, and is also sent to the analytics service through AnalyticsApi.
 * sendBatch tracks JSON copies of a batch, then POSTs the model array. sendEvent tracks one event,
 * then sends its params as query parameters of a GET. Both block on the network call and return
 * true only for a successful HTTP status, false on IOException. Each request carries the header
 * map built by commonHeaders.
 */
package com.cydezo.biz.strategy.analytics;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;

public class AnalyticsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean sendBatch(LogEventModel[] logEventModels, JSONArray events, Context context) {
        // PatchProxy.proxy consults the Robust patch hook; when it reports isSupported, the
        // patch's result is returned and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logEventModels, events, context}, null, changeQuickRedirect, true, 4415, new Class[]{LogEventModel[].class, JSONArray.class, Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // A null array skips tracking only; the POST below still runs.
        if (events != null) {
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                if (event != null) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("Android");
                    buffer.append("&");
                    // opt returns null for a missing key, and StringBuffer appends that as the
                    // text null. For example, mdid m1 with no a gives Android&m1&null.
                    buffer.append(event.opt("mdid"));
                    buffer.append("&");
                    buffer.append(event.opt("a"));
                    try {
                        // This writes evt_id into the caller's JSONObject, so the passed array is
                        // modified. A failed put only logs, and tracking still runs.
                        event.put("evt_id", buffer.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(context, buffer.toString(), event);
                }

            }
        }

        try {
            // execute blocks the calling thread. isSuccessful is true only for a 2xx status. The
            // array becomes the events field, with common left null.
            return ApiFactory.create(AnalyticsApi.class).postEvents(new EventRequest(logEventModels), commonHeaders()).execute().isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean sendEvent(LogEventModel logEventModel, Map<String, String> params, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logEventModel, params, context}, null, changeQuickRedirect, true, 4416, new Class[]{LogEventModel.class, Map.class, Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // params must be non-null, since its entries are copied into this JSON object.
        JSONObject jsonObject = new JSONObject();
        StringBuffer buffer = new StringBuffer();
        buffer.append("Android");
        buffer.append("&");
        buffer.append(logEventModel.mdid);
        buffer.append("&");
        buffer.append(logEventModel.eventId);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            // evt_id goes only into the JSON for tracking; params is not changed, so the GET query
            // below does not carry it.
            jsonObject.put("evt_id", buffer.toString());
            ZhugeSDK.getInstance().track(context, buffer.toString(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return ApiFactory.create(AnalyticsApi.class).getPixel(params, commonHeaders()).execute().isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    private static Map<String, String> commonHeaders() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4417, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // A new map is built on each call and holds only the Analytics version header.
        Map<String, String> map = new ArrayMap<>();
        map.put("Analytics", AnalyticsClient.getInstance().getVersionString());
        return map;
    }
}
