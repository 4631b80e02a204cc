package com.cydezo.module.interchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cydezo.module.awesome.activity.LiveTransitActivity;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.money.R;
import com.cydezo.module.money.activity.AppSession;
import com.cydezo.module.money.activity.MyMoneyActivity;
import com.cydezo.module.userpage.activity.UserPageActivity;

import java.time.Duration;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** A fennevel://mobile.app link opens InterchangeActivity, which routes it through ARouter to its screen. */
@RunWith(RobolectricTestRunner.class)
public class InterchangeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshRouter() {
        RouterRestart.restart(app);
    }

    @Test
    public void personalAndLiveRoomLinksOpenTheirScreens() {
        // the user page link: UserPageActivity for the uid in the link
        Intent page = follow("fennevel://mobile.app/personal?uid=10002");
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(10002, page.getIntExtra("UserPageActivity:uid", 0));

        // the room link goes through the live-room interceptor (ARouter's pool) to the transit screen
        Intent room = follow("fennevel://mobile.app/liveroom?live=10001");
        assertEquals(LiveTransitActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("10001", room.getStringExtra("roomId"));
    }

    @Test
    public void paymentLinkOpensTheRechargeScreen() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.createUser("Dee", "13800000001", "secret1").diamond = 25;
            AppSession.login("13800000001", "secret1");

            Intent payment = follow("fennevel://mobile.app/payment");
            assertEquals(MyMoneyActivity.class.getName(), payment.getComponent().getClassName());
            // the recharge screen registers with PayManager, which loads the WeChat SDK
            MyMoneyActivity money = Robolectric.buildActivity(MyMoneyActivity.class, payment).setup().get();
            assertTrue(until(() -> "25".contentEquals(((TextView) money.findViewById(R.id.money_user_money)).getText())));
        } finally {
            EnvConfig.setBackend(null);
            UserInfoCache.logout();
        }
    }

    // The live-list link opens home turned to the recommend tab's all-live page.
    @Test
    public void liveListLinkOpensHomeOnTheAllLivePage() throws Exception {
        try (BackendServer backend = BackendServer.start(Store.seeded())) {
            EnvConfig.setBackend(backend.url());
            Intent list = follow("fennevel://mobile.app/live-list");
            assertEquals(HomepageActivity.class.getName(), app.getPackageManager().resolveActivity(list, 0).activityInfo.name);
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, list).setup().visible().get();
            ViewPager pages = home.findViewById(com.cydezo.module.homepage.R.id.vp_home);
            assertTrue(until(() -> pages.getCurrentItem() == 2));
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    /** Opens the link as the system does (the manifest's filter picks the activity) and returns the screen it starts. */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        String target = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(InterchangeActivity.class.getName(), target);
        android.app.Activity interchange = Robolectric.buildActivity(InterchangeActivity.class, view).setup().get();
        assertTrue(interchange.isFinishing());
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no screen started for " + link, next[0]);
        return next[0];
    }

    /** Idles the main looper (ARouter posts the start there from its pool) until the condition holds, 5 s at most. */
    static boolean until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
