package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.awaitNext;
import static com.cydezo.module.setting.activity.Steps.login;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.setting.R;
import com.sobot.chat.activity.SobotChatActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Settings → contact us: the customer-service chat opens for the user, and the contact page view is recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "tv.fennevel.analytics", shadows = ContactUsTest.TrackedEvents.class)
public class ContactUsTest {

    /**
     * The numbered events the screens hand to AnalyticsClient.trackEvent ("id category eventId"). The app ships no
     * event catalogue (assets/events*.json), so AnalyticsClient drops numbered events before any request is made.
     */
    @Implements(AnalyticsClient.class)
    public static class TrackedEvents {
        static final List<String> EVENTS = new CopyOnWriteArrayList<>();

        @Implementation
        protected void trackEvent(int eventId, AnalyticsClient.EventCallback callback) {
            LogEventModel model = callback == null ? new LogEventModel() : callback.process(new LogEventModel());
            EVENTS.add(eventId + " " + model.category + " " + model.eventId);
        }
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
        TrackedEvents.EVENTS.clear();
    }

    @Test
    public void contactUsOpensTheChatForTheUserAndRecordsTheContactPageOnce() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account dee = store.createUser("Dee", "13800000007", "secret7");
            login("13800000007", "secret7");
            Steps.bindRouter();
            ARouter.getInstance().build("/setting/system/setting").navigation();
            ActivityController<NewMySettingActivity> settings =
                    Robolectric.buildActivity(NewMySettingActivity.class, awaitNext()).setup().visible();

            settings.get().findViewById(R.id.layout_mysetting_contactus).performClick();
            Intent chat = awaitNext();
            assertEquals(SobotChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(String.valueOf(dee.uid), chat.getStringExtra(SobotChatActivity.EXTRA_UID));
            assertEquals("Dee", chat.getStringExtra(SobotChatActivity.EXTRA_UNAME));

            // going to the chat records the contact page view, coming back its leave; a later pause records no more
            settings.pause().stop().restart().resume();
            settings.pause().resume();
            assertEquals(List.of("3361 page view", "3361 page leave"),
                    TrackedEvents.EVENTS.stream().filter(e -> e.startsWith("3361 ")).toList());
        }
    }
}
