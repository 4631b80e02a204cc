package com.dalnolia.live.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cydezo.lib.util.PreferenceHelper;
import com.dalnolia.live.tv.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The first start shows the guide, which asks for its permissions and opens home; a later start skips it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideActivityTest {

    @Before
    public void freshInstall() {
        // PreferenceHelper keeps its files across the tests of a run: start as a new install would
        PreferenceHelper.getInstance("Constant").putBoolean("first_open", false);
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void firstRunShowsTheGuideOnceThenHome() throws Exception {
        try (BackendServer backend = BackendServer.start(Store.seeded())) {
            EnvConfig.setBackend(backend.url());

            // first run: the splash hands over to the guide and closes
            SplashAdsActivity splash = Robolectric.buildActivity(SplashAdsActivity.class, StartSteps.launcherIntent()).setup().get();
            assertTrue(splash.isFinishing());
            Intent guideIntent = StartSteps.started().stream()
                    .filter(i -> i.getComponent() != null).findFirst().get();
            assertEquals(WelcomeGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

            // the guide asks for location, phone state and storage
            WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, guideIntent).setup().visible().get();
            List<Intent> asked = StartSteps.startedUntil(i -> "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
            String[] names = asked.get(asked.size() - 1).getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(names));

            // the last page's button opens home and marks the first run done
            ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(1);
            StartSteps.until(() -> guide.findViewById(R.id.btn_enter).isShown());
            guide.findViewById(R.id.btn_enter).performClick();
            assertEquals(List.of(SplashAdsActivityTest.HOME), SplashAdsActivityTest.views(StartSteps.started()));
            assertTrue(guide.isFinishing());

            // a later start does not show the guide again: the splash goes on to home
            Robolectric.buildActivity(SplashAdsActivity.class, StartSteps.launcherIntent()).setup().get();
            List<Intent> next = StartSteps.startedUntil(i -> SplashAdsActivityTest.HOME.equals(i.getDataString()));
            assertTrue(SplashAdsActivityTest.views(next).contains(SplashAdsActivityTest.HOME));
            assertFalse(next.stream().anyMatch(i -> i.getComponent() != null
                    && WelcomeGuideActivity.class.getName().equals(i.getComponent().getClassName())));
            assertTrue(PreferenceHelper.get("Constant").getBoolean("first_open", false));
        }
    }
}
