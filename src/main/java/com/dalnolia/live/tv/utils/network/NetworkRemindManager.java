package com.dalnolia.live.tv.utils.network;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.cydezo.lib.util.NetworkUtils;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;

/**
 * One mobile-network reminder for the whole app: rooms set {@link #dialog} and its listener, then
 * call {@link #show}; it appears only while the phone is on a mobile network (not wifi) and the
 * user has not closed it since the room last cleared {@link #closedByUser}.
 */
public class NetworkRemindManager {

    private static final String TAG = "NetworkRemindManager";
    private static final NetworkRemindManager INSTANCE = new NetworkRemindManager();

    public boolean closedByUser = false;
    public NewRemindNetworkDialog dialog;

    private NetworkRemindManager() {
    }

    public static NetworkRemindManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, FragmentManager fragmentManager) {
        if (dialog == null || closedByUser || fragmentManager == null)
            return;
        if (!NetworkUtils.isConnected(context) || NetworkUtils.isWifi(context))
            return;
        dialog.show(fragmentManager, TAG);
    }
}
