/*
 * Posts log entities asynchronously through one shared AsyncHttpClient, which must be supplied
 * with setClient before any post. postLog sends the entity with a JSON content type and a
 * LogResponseHandler. When no client is set, it returns without sending or reporting anything.
 */
package com.unicom.xiaowo.inner.ipflow.f;

import com.unicom.xiaowo.inner.ipflow.d.a.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class LogPoster {
    /**
     * Public and static, so it is shared by every caller, and replacing it affects all later
     * posts.
     */
    public static com.loopj.android.http.AsyncHttpClient client;

    public static void setClient(com.loopj.android.http.AsyncHttpClient httpClient) {
        client = httpClient;
    }

    public static void postLog(String url, HttpEntity entity) {
        LogResponseHandler responseHandler = new LogResponseHandler();
        List headerList = new ArrayList();
        headerList.add(new BasicHeader("Content-Type", "application/json"));
        if (client == null) {
            return;
        }
        // Returns at once; the outcome arrives later on the handler.
        client.post(null, url,
                (Header[]) headerList.toArray(new Header[headerList.size()]), entity, "application/json", responseHandler);
        Logger.debug(new StringBuffer().append("POST--->").append(url).toString());
    }
}
