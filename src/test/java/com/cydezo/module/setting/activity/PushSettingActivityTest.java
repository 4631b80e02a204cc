package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.login;
import static com.cydezo.module.setting.activity.Steps.open;
import static com.cydezo.module.setting.activity.Steps.shows;
import static com.cydezo.module.setting.activity.Steps.text;
import static com.cydezo.module.setting.activity.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.module.setting.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.MiscRoutes;
import standin.StartRoutes;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Settings → push settings (/setting/push/setting): one followed anchor's push off, then the master switch off. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void anchorAndMasterSwitchesAreKeptByTheBackend() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            Store.Account ada = store.findAccount("Ada");
            me.follows.add(ada.uid);
            me.follows.add(store.findAccount("Bo").uid);
            login("13800000001", "secret1");

            Activity activity = open("/setting/push/setting");
            // the followed anchors, each with its push on
            assertTrue(until(() -> shows(activity, "Ada") && shows(activity, "Bo")));
            SwitchCompat adaSwitch = rowSwitch(text(activity.getWindow().getDecorView(), "Ada"));
            assertTrue(adaSwitch.isChecked());
            adaSwitch.performClick();
            assertTrue(until(() -> MiscRoutes.pushOff(me).contains(ada.uid)));
            assertEquals(Collections.singletonList(ada.uid), MiscRoutes.pushOff(me));

            // master switch off: the backend keeps it and the anchor list goes away
            SwitchCompat master = activity.findViewById(R.id.switch_push_live);
            assertTrue(master.isChecked());
            master.performClick();
            assertTrue(until(() -> "0".equals(me.settings.get("push.main")) && !shows(activity, "Bo")));
        }
    }

    @Test
    public void theAnchorPageAskedBeforeTheMasterSwitchWentOffIsNotListed() throws Exception {
        Store store = Store.seeded();
        Store.Account me = store.createUser("Dee", "13800000001", "secret1");
        Store.Account ada = store.findAccount("Ada");
        me.follows.add(ada.uid);
        // the first page of followed anchors answers only once the master switch is off
        CountDownLatch off = new CountDownLatch(1);
        BackendServer backend = new BackendServer(store).route("GET", "user/push/follows", r -> {
            off.await(10, TimeUnit.SECONDS);
            return BackendServer.ok(BackendServer.obj("total", 1,
                    "list", List.of(BackendServer.obj("uid", ada.uid, "nickname", "Ada", "isPush", 1))));
        });
        StartRoutes.install(backend);
        MiscRoutes.install(backend);
        try {
            EnvConfig.setBackend(backend.listen(0).url());
            login("13800000001", "secret1");

            Activity activity = open("/setting/push/setting");
            assertTrue(until(() -> shows(activity, "关闭某主播的开播推送提醒")));
            SwitchCompat master = activity.findViewById(R.id.switch_push_live);
            master.performClick();
            assertTrue(until(() -> shows(activity, "关闭所有开播推送提醒")));

            off.countDown();
            assertFalse(until(() -> shows(activity, "Ada")));
        } finally {
            off.countDown();
            backend.close();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void anAnchorSwitchTheBackendRefusesShowsTheKeptSettingAgain() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            Store.Account ada = store.findAccount("Ada");
            me.follows.add(ada.uid);
            login("13800000001", "secret1");

            Activity activity = open("/setting/push/setting");
            assertTrue(until(() -> shows(activity, "Ada")));
            // Ada is unfollowed elsewhere meanwhile, so the backend refuses her switch
            me.follows.remove(ada.uid);
            assertNull(Reach.tap(rowSwitch(text(activity.getWindow().getDecorView(), "Ada"))));
            assertTrue(until(() -> rowSwitch(text(activity.getWindow().getDecorView(), "Ada")).isChecked()));
            assertEquals(Collections.emptyList(), MiscRoutes.pushOff(me));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theMessageSwitchTurnedOffStaysOffWhenScrolledBackTo() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            for (int i = 0; i < 20; i++) {
                me.follows.add(store.createUser("Anchor" + i, null, "secret").uid);
            }
            login("13800000001", "secret1");

            Activity activity = open("/setting/push/setting");
            assertTrue(until(() -> shows(activity, "Anchor0")));
            SwitchCompat message = activity.findViewById(R.id.switch_push_message);
            assertTrue(message.isChecked());
            assertNull(Reach.tap(message));
            assertTrue(until(() -> "0".equals(me.settings.get("im.flag"))));

            // down the list of anchors and back up to the switches
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            list.scrollBy(0, 100000);
            assertTrue(until(() -> !shows(activity, "Anchor0")));
            list.scrollBy(0, -100000);
            assertTrue(until(() -> shows(activity, "Anchor0")));
            assertFalse(((SwitchCompat) activity.findViewById(R.id.switch_push_message)).isChecked());
        }
    }

    /** The switch in the list row that holds this view. */
    static SwitchCompat rowSwitch(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return find((ViewGroup) row);
    }

    static SwitchCompat find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SwitchCompat) {
                return (SwitchCompat) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
