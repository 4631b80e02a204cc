/*
 * Serializable push message with task and message ids and an optional payload. isIdAvailable needs
 * only both ids to be non-empty. isAvailable also requires a payload that passes its own url and
 * content check. Each method checks a Robust patch first.
 */
package la.ixlevel.live.models;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PushInfo implements Serializable {

    public String taskId;
    public String messageId;

    public PushPayload payload;

    public boolean isIdAvailable() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16694, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId);
    }

    /**
     * Example: ids present but payload null gives false here, while isIdAvailable still returns
     * true.
     */
    public boolean isAvailable() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16695, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId) && payload != null && payload.isAvailable();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16696, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PushInfo{" +
                ", content='" + taskId + '\'' +
                ", url=" + messageId +
                ", payload=" + payload +
                '}';
    }

    /**
     * Robust's hook for this class; static, so it is not serialized with the push data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
