package com.tm.sdk.job;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.BusinessUtil;
import com.tm.sdk.utils.HostUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the client parameter as a form. On success it reads the nested response, copies the fields
 * it finds into the proxy config, then starts the auth steps.
 */
public class WspxAvailabilityJob extends BaseJob {
    public interface Listener {
        void onSuccess(int available, long validUntil);
        void onFailure(String msg);
    }

    private final static String TAG = "generalCheckWspxAvailableJob";

    private Listener listener;

    public WspxAvailabilityJob() {
        super(WspxAvailabilityJob.class.getSimpleName());
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        if (null != listener) {
            listener.onFailure(content);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing returnCode counts as 0, so only an explicit 1 is success. Any other value
            // passes the raw body to onFailure.
            int returnCode = jsonObject.has("returnCode") ? jsonObject.getInt("returnCode") : 0;
            if(returnCode != 1){
                if (null != listener) {
                    listener.onFailure(content);
                }
                return;
            }

            JSONObject responseObj = new JSONObject(jsonObject.getString("content")); //platform back two layers

            // "available" and "expired" are required. If either is missing the exception skips
            // every config update, and the listener receives onFailure.
            int available = responseObj.getInt("available");
            long validUntil = responseObj.getLong("expired");

            // Each optional field is applied only when it is present and not null. An absent key
            // leaves the stored value unchanged.
            if(!responseObj.isNull("simStatus")){
                int state = responseObj.getInt("simStatus");
                int old_state = BusinessUtil.getProxyConfig().getSimStatus();

                // The update is skipped only when the new status is 3 and the stored one is 5.
                // Every other pair, even equal values, is passed on.
                if((state != 3) || (old_state != 5))
                    BusinessUtil.updateSimStatus(state, old_state);
            }

            if(!responseObj.isNull("microRegCode")){
                String microRegCode = responseObj.getString("microRegCode");
                BusinessUtil.getProxyConfig().setMicroRegCode(microRegCode);
            }

            if(!responseObj.isNull("microIspCode")){
                String microIspCode = responseObj.getString("microIspCode");
                BusinessUtil.getProxyConfig().setMicroIspCode(microIspCode);
            }

            if(!responseObj.isNull("isXiaowo")){
                int isXiaowo = responseObj.getInt("isXiaowo");
                BusinessUtil.getProxyConfig().setIsXiaowo(isXiaowo); //save whetherInXiaowoAcc
            }

            if(!responseObj.isNull("cpOrderUrl")){
                String cpOrderUrl = responseObj.getString("cpOrderUrl");
                BusinessUtil.getProxyConfig().setCpOrderUrl(cpOrderUrl); //save cpOrderUrl
            }

            if(!responseObj.isNull("xiaowoAuthAlways")){
                int xiaowoAuthAlways = responseObj.getInt("xiaowoAuthAlways");
                BusinessUtil.getProxyConfig().setXiaowoAuthAlways(xiaowoAuthAlways); //save whetherAuthEveryTime
            }

            if(!responseObj.isNull("xiaowoAuthFreq")){
                long xiaowoAuthFreq = responseObj.getLong("xiaowoAuthFreq");
                BusinessUtil.getProxyConfig().setXiaowoAuthFreq(xiaowoAuthFreq); //save xiaowoAuthFreq
            }

            if(!responseObj.isNull("xiaowoOrderUrl")){
                String xiaowoOrderUrl = responseObj.getString("xiaowoOrderUrl");
                BusinessUtil.getProxyConfig().setXiaowoOrderUrl(xiaowoOrderUrl); //save orderBackUrl
            }

            if(!responseObj.isNull("xiaowoFlowUrl")){
                String xiaowoFlowUrl = responseObj.getString("xiaowoFlowUrl");
                BusinessUtil.getProxyConfig().setXiaowoFlowUrl(xiaowoFlowUrl); //save flowBackUrl
            }

            if(!responseObj.isNull("cpID")){
                String cpID = responseObj.getString("cpID");
                BusinessUtil.getProxyConfig().setCpId(cpID); //save cpID
            }

            if(!responseObj.isNull("appID")){
                String appID = responseObj.getString("appID");
                BusinessUtil.getProxyConfig().setAppId(appID); //save appID
            }

            if(!responseObj.isNull("appKey")){
                String appKey = responseObj.getString("appKey");
                BusinessUtil.getProxyConfig().setAppKey(appKey); //save appKey
            }

            if(!responseObj.isNull("dsHost")){
                String dsHost = responseObj.getString("dsHost").trim();
                if(dsHost.length()>0 && dsHost.charAt(dsHost.length()-1)=='/'){
                    dsHost = dsHost.substring(0, dsHost.length() - 1);
                }
                if(dsHost.startsWith("http://") || dsHost.startsWith("https://")){
                    BusinessUtil.getProxyConfig().setDsHost(dsHost); //save dsHost
                }
            }

            if(!responseObj.isNull("pmsHost")){
                String pmsHost = responseObj.getString("pmsHost").trim();
                if(pmsHost.length()>0 && pmsHost.charAt(pmsHost.length()-1)=='/'){
                    pmsHost = pmsHost.substring(0, pmsHost.length() - 1);    //url 最后不能加上/
                }
                if(pmsHost.startsWith("http://") || pmsHost.startsWith("https://")){
                    BusinessUtil.getProxyConfig().setPmsHost(pmsHost); //save pmsHost
                }
            }

            // Stored as the JSON array's text, not as a parsed list.
            if(!responseObj.isNull("sysBlackList")){
                JSONArray sysBalckList = responseObj.getJSONArray("sysBlackList");
                BusinessUtil.getProxyConfig().setSysBlackList(sysBalckList.toString()); //save lastBlackList
            }

            // Runs after all config updates so the auth steps see the new values. onSuccess fires
            // only if these calls return without throwing.
            com.tm.sdk.proxy.Proxy.doXiaowoAuth();
            if(BusinessUtil.getProxyConfig().getXiaowoAuthAlways() == 1)
                com.tm.sdk.proxy.Proxy.doXiaowoReauth();
            com.tm.sdk.proxy.Proxy.startSchedualXiaowoAuth();

            if (null != listener) {
                listener.onSuccess(available, validUntil);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            if (null != listener) {
                listener.onFailure(content);
            }
        }
    }

    @Override
    public String getUrl() {
        return HostUtil.checkAvailableUrl;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public HttpEntity getEntity() {
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The single field clientParam, form-encoded as UTF-8.
            nameValuePairs.add(new BasicNameValuePair("clientParam", Proxy.getGeneralClientParam()));

            return new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
