/*
 * Dialog button listener that passes each click, with its dialog and button index, to
 * ImPermissionProvider.openAppeal, together with the Context it was built with.
 */
package la.ixlevel.live.gift;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppealClickListener implements DialogInterface.OnClickListener {


    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept for the listener's lifetime so that openAppeal can start customer service from it.
     */
    private final Context mContext;

    AppealClickListener(Context context) {

        mContext = context;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 16672, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImPermissionProvider.openAppeal(mContext, dialog, which);
    }
}
