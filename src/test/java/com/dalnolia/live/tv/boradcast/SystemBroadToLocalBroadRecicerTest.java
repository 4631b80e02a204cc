package com.dalnolia.live.tv.boradcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network receiver: the system's connectivity broadcast reaches the app's local listeners once per network change. */
@RunWith(RobolectricTestRunner.class)
public class SystemBroadToLocalBroadRecicerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listenersHearOfANetworkChangeOnceAndNotOfARepeat() {
        // the relay remembers the last network it reported (per process): start from a known one
        onNetwork(ConnectivityManager.TYPE_WIFI);
        List<String> heard = new ArrayList<>();
        ListBroadCastReceiver listener = BroadcastHelper.registerListener((action, data) -> heard.add(action),
                BroadCofig.BROAD_NETWORK_CHANGE);

        onNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals("same network again: nothing relayed", 0, heard.size());

        onNetwork(ConnectivityManager.TYPE_MOBILE);
        assertEquals(List.of(BroadCofig.BROAD_NETWORK_CHANGE), heard);
        listener.unregister();
    }

    /** The device moves to a network and the system broadcasts CONNECTIVITY_CHANGE to the app's manifest receivers. */
    private void onNetwork(int type) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(type, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
