package com.dalnolia.live.tv.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.setting.activity.Steps;
import com.dalnolia.live.tv.ui.activity.SplashAdsActivity;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import standin.PushServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Home uploads the push token of the logged-in user's device; a pushed message's notification, tapped, opens
 * its room, web page or home, at once while the app runs, through the splash and home when the tap starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeObserverTest {

    private static final String HOME = "fennevel://mobile.app/homepage/all";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager tasks = app.getSystemService(ActivityManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void laterRun() {
        RouterRestart.restart(app);
        PreferenceHelper.getInstance("Constant").putBoolean("first_open", true);
        PreferenceHelper.getInstance().remove("umeng_device_token");
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void tappedPushesOpenTheirTargets() throws Exception {
        Store store = Store.seeded();
        Store.Account user = store.createUser("Dee", "13800000066", "secret");
        try (BackendServer backend = BackendServer.start(store); PushServer push = PushServer.start()) {
            EnvConfig.setBackend(backend.url());
            Steps.login("13800000066", "secret");
            PreferenceHelper.getDefault().put("frist_register_reward" + user.uid, false);
            Robolectric.buildActivity(SplashAdsActivity.class, StartSteps.launcherIntent()).setup();
            Intent view = StartSteps.startedUntil(i -> HOME.equals(i.getDataString())).get(0);
            ActivityController<HomepageActivity> home = Robolectric.buildActivity(HomepageActivity.class, view).setup().visible();
            shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertTrue("token uploaded", StartSteps.until(() -> user.settings.containsKey("push.device")));
            String token = user.settings.get("push.device");

            ActivityManager.RunningTaskInfo running = new ActivityManager.RunningTaskInfo();
            running.topActivity = running.baseActivity = home.get().getComponentName();
            shadowOf(tasks).setTasks(List.of(running));
            assertEquals(List.of("LiveTransitActivity 10001"), tap(push, token, Map.of("live", "10001")));
            assertEquals(List.of("VerAdsWebActivity Weekly star"), tap(push, token, Map.of("web", "https://act.example/week", "title", "Weekly star")));
            assertEquals(List.of("SplashAdsActivity", HOME), tap(push, token, Map.of()));

            home.pause().stop().destroy();
            shadowOf(tasks).setTasks(List.of());
            assertEquals(List.of("SplashAdsActivity", HOME, "LiveTransitActivity 10001"), tap(push, token, Map.of("live", "10001")));
            assertEquals(List.of("SplashAdsActivity", HOME, "VerAdsWebActivity Weekly star"),
                    tap(push, token, Map.of("web", "https://act.example/week", "title", "Weekly star")));
            assertEquals(List.of("SplashAdsActivity", HOME), tap(push, token, Map.of()));
        }
    }

    /** Pushes the message to the device, taps its notification and follows the splash: the screens opened, in order. */
    private List<String> tap(PushServer push, String token, Map<String, String> extra) throws Exception {
        notifications.cancelAll();
        StartSteps.started();
        push.send(token, "Fennevel", "Tap to see", extra);
        assertTrue("notification shown", StartSteps.until(() -> shadowOf(notifications).size() == 1));
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        List<Intent> started = StartSteps.startedUntil(i -> i.getComponent() != null);
        Intent last = started.get(started.size() - 1);
        if (last.getComponent().getClassName().equals(SplashAdsActivity.class.getName())) {
            Robolectric.buildActivity(SplashAdsActivity.class, last).setup();
            started.addAll(StartSteps.startedUntil(i -> i.getComponent() != null));
        }
        List<String> opened = new ArrayList<>();
        for (Intent i : started) {
            if (i.getComponent() != null) {
                String target = i.hasExtra("roomId") ? " " + i.getStringExtra("roomId") : i.hasExtra("title") ? " " + i.getStringExtra("title") : "";
                opened.add(i.getComponent().getClassName().replaceFirst(".*\\.", "") + target);
            } else if (Intent.ACTION_VIEW.equals(i.getAction())) {
                opened.add(i.getDataString());
            }
        }
        return opened;
    }
}
