/*
 * Holds an accid and acctoken pair and decides whether both are present. The static isAvailable
 * adds a null check first, so callers holding a possibly null NimInfo can use it in place of the
 * instance method.
 */
package la.ixlevel.live.models;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NimInfo {

    public String accid;
    public String acctoken;

    public boolean isAvailable(){

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16688, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }else {
            // Both strings must be non-empty; TextUtils.isEmpty rejects null and empty alike.
            return !TextUtils.isEmpty(accid) && !TextUtils.isEmpty(acctoken);
        }
    }

    public static boolean isAvailable(NimInfo nimInfo){

        // The static variant hands the patch lookup no instance and marks the call as static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nimInfo}, null, changeQuickRedirect, true, 16689, new Class[]{NimInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }else {
            return nimInfo != null && nimInfo.isAvailable();
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
