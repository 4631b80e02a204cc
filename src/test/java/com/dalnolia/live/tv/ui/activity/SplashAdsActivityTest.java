package com.dalnolia.live.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydezo.lib.util.PreferenceHelper;
import com.dalnolia.live.tv.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import standin.StartRoutes;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The boot ad of the backend's splash slot shows with its skip countdown; a tap opens home, then the ad's link. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsActivityTest {

    static final String HOME = "fennevel://mobile.app/homepage/all";

    private final Store store = Store.seeded();

    @Before
    public void notTheFirstRun() {
        PreferenceHelper.getInstance("Constant").putBoolean("first_open", true);
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void bootAdCountsDownAndATapOpensItsLink() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.addAd(4012, new Store.Creative(backend.url() + "img/ad/spring.png", "fennevel://mobile.app/searchpage", "Spring week", 3));

            SplashAdsActivity splash = Robolectric.buildActivity(SplashAdsActivity.class, StartSteps.launcherIntent()).setup().visible().get();
            TextView count = splash.findViewById(R.id.tv_count);
            assertTrue("countdown shown", StartSteps.until(() -> count.isShown() && count.getText().length() > 0));
            int left = Integer.parseInt(count.getText().toString());
            assertTrue("counts down from the ad's 3 s: " + left, left >= 1 && left <= 3);
            assertTrue(splash.findViewById(R.id.iv_ads).isShown());
            StartSteps.started();

            splash.findViewById(R.id.iv_ads).performClick();

            List<String> opened = views(StartSteps.started());
            assertEquals(List.of(HOME, "fennevel://mobile.app/searchpage"), opened);
        }
    }

    @Test
    public void skipAndAnEmptySlotGoHomeWithoutTheAd() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());

            // no ad in the slot: home at once, and the splash closes
            SplashAdsActivity first = Robolectric.buildActivity(SplashAdsActivity.class, StartSteps.launcherIntent()).setup().get();
            assertTrue(views(StartSteps.startedUntil(i -> HOME.equals(i.getDataString()))).contains(HOME));
            assertTrue(StartSteps.until(first::isFinishing));
            assertFalse(first.findViewById(R.id.iv_ads).isShown());

            // the skip button during the countdown: home, the ad's link is not opened
            store.addAd(4012, new Store.Creative(backend.url() + "img/ad/spring.png", "fennevel://mobile.app/searchpage", "Spring week", 5));
            SplashAdsActivity second = Robolectric.buildActivity(SplashAdsActivity.class, StartSteps.launcherIntent()).setup().visible().get();
            TextView count = second.findViewById(R.id.tv_count);
            assertTrue("countdown shown", StartSteps.until(() -> count.isShown() && count.getText().length() > 0));
            StartSteps.started();
            count.performClick();
            assertEquals(List.of(HOME), views(StartSteps.started()));
        }
    }

    @Test
    public void backWhileTheAdLoadsOpensNoHomeLater() throws Exception {
        // the splash slot answers only after the user has left
        CountDownLatch left = new CountDownLatch(1);
        BackendServer backend = new BackendServer(store).route("GET", "d/json/1.0", r -> {
            left.await(10, TimeUnit.SECONDS);
            return BackendServer.json(BackendServer.obj());
        });
        StartRoutes.install(backend);
        try {
            EnvConfig.setBackend(backend.listen(0).url());
            ActivityController<SplashAdsActivity> splash = Robolectric.buildActivity(SplashAdsActivity.class, StartSteps.launcherIntent()).setup();
            StartSteps.started();

            splash.get().onBackPressed();
            splash.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            assertEquals(List.of(), views(StartSteps.started()));
        } finally {
            left.countDown();
            backend.close();
        }
    }

    /** The data of the VIEW intents among those started (permission requests left out). */
    static List<String> views(List<Intent> intents) {
        List<String> list = new ArrayList<>();
        for (Intent i : intents) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                list.add(i.getDataString());
            }
        }
        return list;
    }
}
