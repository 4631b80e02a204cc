package com.dalnolia.live.tv.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.awesome.activity.LiveTransitActivity;
import com.cydezo.module.h5.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.activity.SplashAdsActivity;
import com.dalnolia.live.tv.ui.activity.StartSteps;
import com.fennevel.live.bizpush.common.QmMessageModel;

import java.util.List;

import org.junit.After;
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

/** Job 66: a tapped push goes through the splash, which opens home and then the push's room or web page. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeObserverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void laterRun() {
        RouterRestart.restart(app);
        PreferenceHelper.getInstance("Constant").putBoolean("first_open", true);
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void roomPushOpensHomeThenTheRoom() throws Exception {
        Intent last = tap(message("10001", "", ""));
        assertEquals(LiveTransitActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("10001", last.getStringExtra("roomId"));
    }

    @Test
    public void webPushOpensTheWebPage() throws Exception {
        Intent last = tap(message("", "https://act.example/week", "Weekly star"));
        assertEquals(VerAdsWebActivity.class.getName(), last.getComponent().getClassName());
        assertTrue(last.getStringExtra("web").startsWith("https://act.example/week"));
        assertEquals("Weekly star", last.getStringExtra("title"));
    }

    /** The push as the notification tap hands it over: to the splash, which opens home and then the target. */
    private Intent tap(QmMessageModel model) throws Exception {
        try (BackendServer backend = BackendServer.start(Store.seeded())) {
            EnvConfig.setBackend(backend.url());
            new PushNoticeObserver(app, model).gotoSplash(app);
            Intent splash = StartSteps.started().get(0);
            assertEquals(SplashAdsActivity.class.getName(), splash.getComponent().getClassName());

            Robolectric.buildActivity(SplashAdsActivity.class, splash).setup();
            List<Intent> opened = StartSteps.startedUntil(i -> i.getComponent() != null);
            opened.removeIf(i -> i.getComponent() == null && !Intent.ACTION_VIEW.equals(i.getAction()));
            assertEquals(2, opened.size());
            assertEquals("fennevel://mobile.app/homepage/all", opened.get(0).getDataString());
            return opened.get(1);
        }
    }

    private static QmMessageModel message(String liveId, String webUrl, String webTitle) {
        QmMessageModel model = new QmMessageModel();
        model.setLiveId(liveId);
        model.setWebUrl(webUrl);
        model.setWebTitle(webTitle);
        return model;
    }
}
