/*
 * Serializable url and content pair carried inside a PushInfo; isAvailable needs both to be
 * non-empty, and PushInfo.isAvailable relies on that check. toString prints content quoted and url
 * unquoted.
 */
package la.ixlevel.live.models;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PushPayload implements Serializable {

    public String url;
    public String content;

    public boolean isAvailable() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16697, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null and empty strings both fail, since TextUtils.isEmpty treats them alike.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(content);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16698, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PushInfo{" +
                ", content='" + content + '\'' +
                ", url=" + url +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
