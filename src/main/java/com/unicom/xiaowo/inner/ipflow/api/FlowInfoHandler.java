/*
 * Converts the flow-info response into a ResultCallback call of code, success flag and parsed
 * ResultResponse. Code 0 means a body was parsed, and the flag is true only when it carried data,
 * which happens only for rescode "0000". Every failure path reports 1, false and null.
 */
package com.unicom.xiaowo.inner.ipflow.api;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.unicom.xiaowo.inner.ipflow.c.ResultCallback;
import com.unicom.xiaowo.inner.ipflow.d.a.Logger;
import com.unicom.xiaowo.inner.ipflow.e.ResultResponse;
import com.unicom.xiaowo.inner.ipflow.f.ResponseCallback;
import com.unicom.xiaowo.inner.ipflow.util.StreamUtil;

import java.io.InputStream;

public final class FlowInfoHandler implements ResponseCallback {

    final ResultCallback listener;

    FlowInfoHandler(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(InputStream stream) {
        String content;
        if (stream != null) {
            content = StreamUtil.readString(stream);
            if (!content.equals("")) {
                ResultResponse response = ResponseParser.parseFlowInfo(content);
                if (response != null) {
                    if (response.getData() != null) {
                        listener.onResult(0, true, response);
                    } else {
                        // Parsed but without data, meaning rescode was not "0000". The code is
                        // still 0, so callers must read the flag or the response's rescode.
                        listener.onResult(0, false, response);
                    }
                    return;
                }
            }
        }
        // Reached for a null stream, an empty body or a parse failure.
        listener.onResult(1, false, null);
    }

    @Override
    public void onError(Exception e) {
        ThrowableExtension.printStackTrace(e);
        listener.onResult(1, false, null);
        Logger.error("get user flow info response on error");
    }
}
