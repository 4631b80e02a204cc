package com.cydezo.module.userpage.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.cydezo.module.userpage.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Job 45: Me → messages (/userpage/contact) with the IM server out of reach: both tabs say there is no message. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void imLoginFailsAndBothTabsShowNoMessages() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");

            ContactActivity contacts = open("/userpage/contact");
            View root = contacts.getWindow().getDecorView();

            // the screen fetched the user's IM account from the backend and tried it; the IM stand-in refuses the login
            assertTrue(until(() -> ("u" + me.uid).equals(NIMClient.getCurrentAccount())));
            assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
            assertTrue(until(() -> text(root, "暂无消息") != null));
            assertEquals(2, ((TabLayout) contacts.findViewById(R.id.tablayout)).getTabCount());

            ((TabLayout) contacts.findViewById(R.id.tablayout)).getTabAt(1).select();
            assertTrue(until(() -> contacts.currentFragment == contacts.strangerFragment && text(root, "暂无消息") != null));
            assertFalse(contacts.isFinishing());
        }
    }
}
