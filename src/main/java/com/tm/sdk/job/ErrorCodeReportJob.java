package com.tm.sdk.job;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.model.CarrierResolver;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.proxy.ProxyFacade;
import com.tm.sdk.utils.BuildInfo;
import com.tm.sdk.utils.BusinessUtil;
import com.tm.sdk.utils.DeviceUtil;
import com.tm.sdk.utils.HostUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Reports the fixed error code 1024 together with the network type. The SDK version and network
 * type go both in the query string and in the JSON body.
 */
public class ErrorCodeReportJob extends BaseJob {

    private final static String TAG = "ErrorCodeReportJob";

    private Listener listener;

    private String networkType;

    public ErrorCodeReportJob(String networkType) {
        super(ErrorCodeReportJob.class.getSimpleName());
        this.networkType = networkType;
    }

    private String buildQuery() {
        StringBuilder query = new StringBuilder();
        query.append("?");

        try {

            // Build mode 1 gives the prefix "pub_", and every other mode gives "spe_". For
            // example, mode 1 with SDK version "2.1" gives "sdkversion=pub_2.1".
            switch (BuildInfo.getBuildMode()) {
                case 0:
                    query.append("sdkversion=").append("spe_").append(ProxyFacade.getSdkVersion());
                    break;
                case 1:
                    query.append("sdkversion=").append("pub_").append(ProxyFacade.getSdkVersion());
                    break;
                default:
                    query.append("sdkversion=").append("spe_").append(ProxyFacade.getSdkVersion());
                    break;
            }

            query.append("&error=").append(1024);
            // networkType is appended as it is, so a null becomes the text "null".
            query.append("&networkType=" + networkType);
        } catch(Exception e) {
            // On an exception the query built so far is still returned, which may be just "?".
            ThrowableExtension.printStackTrace(e);
        }

        return query.toString();
    }

    public interface Listener {

        void onSuccess();

        void onFailure(String errorMsg);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        if (listener != null) {
            listener.onFailure(content);
        }
    }

    /**
     * A successful response is passed on to the listener, if one is set.
     */
    @Override
    protected void onSuccess(String content) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    protected String getUrl() {
        return HostUtil.getBaseUrl() + "/frontoffice/uploadLog" + buildQuery();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity getEntity() {
        String sdkVersion = ProxyFacade.getSdkVersion();
        Log.i(TAG, "the sdk version is :" + sdkVersion);
        String coreVersion = ProxyFacade.getCoreVersion();
        String imsi = Proxy.getImsi();
        String carrier = CarrierResolver.resolve(imsi);

        JSONObject requestJson = new JSONObject();
        try {
            switch (BuildInfo.getBuildMode()) {
                case 0:
                    requestJson.put("sdkVersion", "spe_" + sdkVersion);
                    break;
                case 1:
                    requestJson.put("sdkVersion", "pub_" + sdkVersion);
                    // The token and order fields are sent only in build mode 1, and only when a
                    // proxy config exists.
                    if(BusinessUtil.getProxyConfig() != null){
                        requestJson.put("token", BusinessUtil.getProxyConfig().getToken());
                        requestJson.put("isXiaowo", BusinessUtil.getProxyConfig().getIsXiaowo());

                        // The order status and auth result are always sent in this branch. They
                        // are empty strings unless getIsXiaowo() returns 1.
                        String orderStatus = "";
                        String orderMsg = "";
                        if(BusinessUtil.getProxyConfig().getIsXiaowo() == 1){
                            orderStatus = String.valueOf(BusinessUtil.getProxyConfig().getXiaowoOrderStatus());
                            orderMsg = BusinessUtil.getProxyConfig().getXiaowoAuthResult();
                        }
                        requestJson.put("xiaowoOrderStatus", orderStatus);
                        requestJson.put("xiaowoAuthResult", orderMsg);
                    }
                    break;
                default:
                    requestJson.put("sdkVersion", "spe_" + sdkVersion);
                    break;
            }

            requestJson.put("ndkVersion", coreVersion);
            requestJson.put("networkType", networkType);
            requestJson.put("carrier", carrier);
            requestJson.put("deviceName", DeviceUtil.getModel());
            requestJson.put("errorCode", 1024);
            // org.json drops a key whose value is put as null, so a null imsi or carrier is left
            // out of the body.
            requestJson.put("imsi", imsi);

            return new StringEntity(requestJson.toString(), HTTP.UTF_8);
        } catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
