package com.tm.sdk.job;

import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.HostUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Asks the order service which free-data privileges this client has; the answer's body goes to
 * the callback, any failure to onError.
 */
public class CheckPrivilegeJob extends BaseJob {
    private PrivilegeCallback callback;

    public interface PrivilegeCallback {
        void onSuccess(String data);

        void onError();
    }

    public CheckPrivilegeJob() {
        super(CheckPrivilegeJob.class.getSimpleName());
    }

    public void setCallback(PrivilegeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return HostUtil.getPmsHost() + "/pms/is/app/checkPrivilege";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity getEntity() {
        try {
            StringEntity entity = new StringEntity("clientInfo=" + Proxy.getWspxClientInfo(), "UTF-8");
            entity.setContentType("application/x-www-form-urlencoded");
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onSuccess(String content) {
        if (callback != null) {
            callback.onSuccess(content);
        }
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        if (callback != null) {
            callback.onError();
        }
    }
}
