/*
 * Parses the service's JSON bodies into result objects, returning null whenever parsing or a
 * required field fails, so handlers can treat null as a bad response. Both parsers require rescode
 * and resmsg; only parseFlowInfo reads data.
 */
package com.unicom.xiaowo.inner.ipflow.api;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.unicom.xiaowo.inner.ipflow.e.ActivationResult;
import com.unicom.xiaowo.inner.ipflow.e.ResultResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static ActivationResult parseBaseResult(String response) {
        ActivationResult activationResult = new ActivationResult();
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // getString throws when rescode or resmsg is absent, which lands in the catch and
            // yields null.
            activationResult.setResCode(jsonResponse.getString("rescode"));
            activationResult.setResMsg(jsonResponse.getString("resmsg"));
            return activationResult;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static ResultResponse parseFlowInfo(String content) {
        ResultResponse response = new ResultResponse();
        try {
            JSONObject jsonResponse = new JSONObject(content);
            String result = jsonResponse.getString("rescode");
            response.setResCode(result);
            response.setResMsg(jsonResponse.getString("resmsg"));
            // data is read only for "0000". In that case a missing or non-array data makes the
            // whole parse return null, while other codes return with data unset.
            if (result.equals("0000")) {
                JSONArray data = jsonResponse.getJSONArray("data");
                // data is kept as the array's JSON text, not as parsed objects.
                response.setData(data.toString());
            }
            return response;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
