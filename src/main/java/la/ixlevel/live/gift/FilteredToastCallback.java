/*
 * Singleton filtered-callback that ImPermissionProvider.getDefaultFilteredCallback hands to the IM
 * kit. Each call shows the cid string as a toast through ImPermissionProvider.showToast, unless a
 * patch answers first.
 */
package la.ixlevel.live.gift;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.app.PermissionProvider;

public final class FilteredToastCallback implements PermissionProvider.OnFilteredCallback {


    public static ChangeQuickRedirect patchRedirect;
    private FilteredToastCallback() {

    }

    /**
     * The one shared instance. The private constructor keeps others from being made elsewhere.
     */
    static final PermissionProvider.OnFilteredCallback INSTANCE = new FilteredToastCallback();

    @Override
    public void onFiltered(Context context, String cid) {
        if (PatchProxy.proxy(new Object[]{context, cid}, this, patchRedirect, false, 16671, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImPermissionProvider.showToast(context, cid);
    }


}
