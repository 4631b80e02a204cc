/*
 * Singleton disabled-callback that ImPermissionProvider.getDefaultDisabledCallback hands to the IM
 * kit. Each call shows the banned dialog through ImPermissionProvider.showBannedDialog, unless a
 * patch answers first.
 */
package la.ixlevel.live.gift;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.app.PermissionProvider;

public final class BannedDialogCallback implements PermissionProvider.OnDisabledCallback {


    public static ChangeQuickRedirect patchRedirect;
    private BannedDialogCallback() {

    }


    /**
     * The one shared instance. The private constructor keeps any other instance from being made
     * outside this class.
     */
    static final PermissionProvider.OnDisabledCallback INSTANCE = new BannedDialogCallback();


    @Override
    public void onDisabled(Context context, String cid) {
        if (PatchProxy.proxy(new Object[]{context, cid}, this, patchRedirect, false, 16670, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImPermissionProvider.showBannedDialog(context, cid);
    }
}
