package com.tm.sdk.job;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.proxy.ProxyFacade;
import com.tm.sdk.utils.HostUtil;

import org.apache.http.HttpEntity;

/**
 * Asks a peer cache on the given host with a GET. Index and status travel only in the query
 * string, so the request has no body.
 */
public class ContactCachePeerJob extends BaseJob {

    private final static String TAG = "contactCachePeerJob";

    private Listener listener;

    private String host;

    private int index;

    private int status;

    public ContactCachePeerJob(String host, int index, int status) {
        super(ContactCachePeerJob.class.getSimpleName());
        this.host = host;
        this.index = index;
        this.status = status;
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        if (null != listener) {
            listener.onFailure(content);
        }
    }

    public interface Listener {

        void onSuccess();

        void onFailure(String errorMsg);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String content) {
        // An exception thrown by the listener is printed here and never reaches the caller.
        try {
            if (null != listener) {
                listener.onSuccess();
            }
        } catch(Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public String getUrl() {
        String port = "39900";
        try {
            port = String.valueOf(ProxyFacade.getMonitor().getCacheConfig().getPort());
        } catch(Exception e) {
            // keep the default port
        }
        StringBuilder url = new StringBuilder();
        url.append("http://").append(host).append(":").append(port).append("/").append(HostUtil.cachePeerPath);
        url.append("?index=").append(index).append("&status=").append(status);
        return url.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }
}
