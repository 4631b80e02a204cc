/*
 * Converts vendor push callbacks from Xiaomi, Meizu and Umeng into one QmMessageModel and hands it
 * to the QmPushInstance singleton, which passes it on to the app's listener. Each handler starts
 * liveId, webUrl and webTitle as empty strings and fills them from the vendor payload. It then
 * writes all four fields into one shared model and calls the matching QmPushInstance method.
 * Xiaomi and Meizu payloads use a "type" key: "1" puts "body" into liveId, and "2" puts "body"
 * into webUrl and "title" into webTitle. Umeng uses separate "live", "web" and "title" keys, and
 * registration ids are forwarded unchanged.
 */
package com.fennevel.live.bizpush.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTransferStation {

    /**
     * One model instance is reused by every call on this object, and each handler overwrites all
     * four fields, so a listener that keeps the reference sees the values change on the next
     * message and should copy what it needs.
     */
    private QmMessageModel mQmMessageModel = new QmMessageModel();
    /**
     * Only passed to QmPushInstance.getInstance, which uses a context only when it first creates
     * the singleton.
     */
    private Context mContext;

    public DataTransferStation(Context context) {
        this.mContext = context;
    }

    /**
     * miuiRegId
     */
    public void miuiRegId(String regId) {
        QmPushInstance.getInstance(mContext).miuiRegId(regId);
    }

    /**
     * miuiMessageArrived
     */
    public void miuiMessageArrived(MiPushMessage clickMessage) {
        String liveId = "";
        String webUrl = "";
        String webTitle = "";
        // The Xiaomi message id becomes the pushId.
        String idCI = clickMessage.getMessageId();
        Map<String, String> map = clickMessage.getExtra();
        // Example: extras {type:"1", body:"8801"} give liveId "8801" and leave webUrl and webTitle
        // empty; a type other than "1" or "2" leaves all three empty.
        if (map.containsKey("type") && TextUtils.equals(map.get("type"), "1") && map.containsKey("body")) {
            liveId = map.get("body");
        }
        if (map.containsKey("type") && TextUtils.equals(map.get("type"), "1") && map.containsKey("body")) {
            liveId = map.get("body");
        }
        // For type "2", body goes to webUrl and title to webTitle; either may be absent, and then
        // it stays "".
        if (map.containsKey("type") && TextUtils.equals(map.get("type"), "2")) {
            if (map.containsKey("body")) {
                webUrl = map.get("body");
            }
            if (map.containsKey("title")) {
                webTitle = map.get("title");
            }
        }
        mQmMessageModel.setPushId(idCI);
        mQmMessageModel.setLiveId(liveId);
        mQmMessageModel.setWebUrl(webUrl);
        mQmMessageModel.setWebTitle(webTitle);
        // Reports an arrival, so the listener's onMessageReceiver runs rather than onMessageClick.
        QmPushInstance.getInstance(mContext).miuiMessageArrived(mQmMessageModel);
    }

    /**
     * miuiMessageClick
     */
    public void miuiMessageClick(MiPushMessage clickMessage) {
        String liveId = "";
        String webUrl = "";
        String webTitle = "";
        String idCI = clickMessage.getMessageId();
        Map<String, String> map = clickMessage.getExtra();
        if (map.containsKey("type") && TextUtils.equals(map.get("type"), "1") && map.containsKey("body")) {
            liveId = map.get("body");
        }
        if (map.containsKey("type") && TextUtils.equals(map.get("type"), "2")) {
            if (map.containsKey("body")) {
                webUrl = map.get("body");
            }
            if (map.containsKey("title")) {
                webTitle = map.get("title");
            }
        }
        mQmMessageModel.setPushId(idCI);
        mQmMessageModel.setLiveId(liveId);
        mQmMessageModel.setWebUrl(webUrl);
        mQmMessageModel.setWebTitle(webTitle);
        // Forwards as a click, so the listener's onMessageClick runs.
        QmPushInstance.getInstance(mContext).miuiMessageClick(mQmMessageModel);
    }

    /**
     * umengMessageClick
     */
    public void umengMessageClick(UMessage msg) {
        // Umeng's task_id serves as the pushId.
        String msgId = msg.task_id;
        String liveId = "";
        String webUrl = "";
        String webTitle = "";
        // Unlike the Xiaomi and Meizu paths, no type key is checked: each of "live", "web" and
        // "title" is read on its own, so one message can fill both liveId and webUrl.
        if (msg.extra.containsKey("live")) {
            liveId = msg.extra.get("live");
        }
        if (msg.extra.containsKey("web")) {
            webUrl = msg.extra.get("web");
        }
        if (msg.extra.containsKey("title")) {
            webTitle = msg.extra.get("title");
        }
        mQmMessageModel.setPushId(msgId);
        mQmMessageModel.setLiveId(liveId);
        mQmMessageModel.setWebUrl(webUrl);
        mQmMessageModel.setWebTitle(webTitle);
        QmPushInstance.getInstance(mContext).umengMessaggeClick(mQmMessageModel);
    }

    /**
     * 魅族Push id
     */
    public void meizuPushId(String pushId) {
        QmPushInstance.getInstance(mContext).meizuPushId(pushId);
    }

    /**
     * 到达消息
     */
    public void meizuMessageArrived(String message) {
        String liveId = "";
        String webUrl = "";
        String webTitle = "";
        try {
            // The string is parsed as a JSON object in the same type/body/title form as the Xiaomi
            // extras.
            JSONObject obj = new JSONObject(message);
            if (obj.has("type") && TextUtils.equals((String) obj.get("type"), "1") && obj.has("body")) {
                liveId = (String) obj.get("body");
            }
            if (obj.has("type") && TextUtils.equals((String) obj.get("type"), "2")) {
                if (obj.has("body")) {
                    webUrl = (String) obj.get("body");
                }
                if (obj.has("title")) {
                    webTitle = (String) obj.get("title");
                }
            }
        } catch (JSONException e) {
            // If parsing fails, the stack trace is printed and the listener is still called with
            // whatever fields were set before the failure, normally all empty.
            ThrowableExtension.printStackTrace(e);
        }
        // Arrival strings carry no id here, so pushId is set to the empty string instead of
        // keeping the previous message's id.
        mQmMessageModel.setPushId("");
        mQmMessageModel.setLiveId(liveId);
        mQmMessageModel.setWebUrl(webUrl);
        mQmMessageModel.setWebTitle(webTitle);
        QmPushInstance.getInstance(mContext).meizuMessageArrived(mQmMessageModel);
    }

    /**
     * 点击消息
     */
    public void meizuMessageclick(MzPushMessage message) {
        String liveId = "";
        String webUrl = "";
        String webTitle = "";
        String idStr = message.getTaskId();
        // The self-defined content string holds the JSON, and the task id becomes the pushId.
        String messageStr = message.getSelfDefineContentString();
        try {
            JSONObject obj = new JSONObject(messageStr);
            if (obj.has("type") && TextUtils.equals((String) obj.get("type"), "1") && obj.has("body")) {
                liveId = (String) obj.get("body");
            }
            if (obj.has("type") && TextUtils.equals((String) obj.get("type"), "2")) {
                if (obj.has("body")) {
                    webUrl = (String) obj.get("body");
                }
                if (obj.has("title")) {
                    webTitle = (String) obj.get("title");
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mQmMessageModel.setPushId(idStr);
        mQmMessageModel.setLiveId(liveId);
        mQmMessageModel.setWebUrl(webUrl);
        mQmMessageModel.setWebTitle(webTitle);
        QmPushInstance.getInstance(mContext).meizuMessageClick(mQmMessageModel);
    }
}
