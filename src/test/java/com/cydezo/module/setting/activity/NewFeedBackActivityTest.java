package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.login;
import static com.cydezo.module.setting.activity.Steps.open;
import static com.cydezo.module.setting.activity.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.cydezo.module.setting.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Settings → feedback (/setting/feed/back): the backend receives the text; blank text is not sent. */
@RunWith(RobolectricTestRunner.class)
public class NewFeedBackActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void feedbackReachesTheBackendAndBlankIsRefused() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");

            Activity activity = open("/setting/feed/back");
            EditText content = activity.findViewById(R.id.edt_fb_content);
            content.setText("   ");
            activity.findViewById(R.id.btn_fb_submit).performClick();
            // blank: a toast, nothing sent, the screen stays
            assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
            assertFalse(me.settings.containsKey("feedback.1"));
            assertFalse(activity.isFinishing());

            content.setText("The replay stutters");
            activity.findViewById(R.id.btn_fb_submit).performClick();
            assertTrue(until(() -> activity.isFinishing()));
            assertEquals("The replay stutters", me.settings.get("feedback.1"));
            assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        }
    }
}
