package la.ixlevel.live.ui.activities;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalnolia.live.tv.R;

import la.ixlevel.live.callback.UserInfoCache;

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

/** Another app asks (startActivityForResult) to sign in with this account; it gets back the uid and token. */
@RunWith(RobolectricTestRunner.class)
public class FennevelAuthActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account dee = store.createUser("Dee", "13800000001", "secret1");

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
    public void loggedInUserConfirmsAndTheCallerGetsTheAccount() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000001", "secret1");
            Activity auth = startFromOtherApp();

            assertTrue("the page shows", until(() -> auth.findViewById(R.id.btn_confirm) != null));
            auth.findViewById(R.id.btn_confirm).performClick();

            assertTrue(until(auth::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
            Intent result = shadowOf(auth).getResultIntent();
            assertEquals(String.valueOf(dee.uid), result.getStringExtra("uid"));
            assertEquals(dee, store.sessionUser(result.getStringExtra("token")));
            assertTrue("the backend logged the authorization",
                    until(() -> dee.settings.getOrDefault("authorized", "").startsWith(dee.uid + " android_")));
        }
    }

    @Test
    public void loggedOutUserIsSentToLoginAndNothingIsHandedBack() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Activity auth = startFromOtherApp();

            Intent[] opened = new Intent[1];
            assertTrue(until(() -> (opened[0] = next()) != null));
            assertEquals("com.cydezo.module.login.activity.LoginActivity", opened[0].getComponent().getClassName());

            // back from the login screen without signing in: confirming asks for the login again, no account is given
            assertTrue(until(() -> auth.findViewById(R.id.btn_confirm) != null));
            View confirm = auth.findViewById(R.id.btn_confirm);
            confirm.performClick();
            assertTrue(until(() -> (opened[0] = next()) != null));
            assertEquals("com.cydezo.module.login.activity.LoginActivity", opened[0].getComponent().getClassName());
            assertFalse(auth.isFinishing());
            assertNull(shadowOf(auth).getResultIntent());

            // signed in now: confirming hands this account back
            login("13800000001", "secret1");
            confirm.performClick();
            assertTrue(until(auth::isFinishing));
            assertEquals(String.valueOf(dee.uid), shadowOf(auth).getResultIntent().getStringExtra("uid"));
        }
    }

    /** The activity as another app starts it: an explicit intent for a result, with no extras. */
    private static Activity startFromOtherApp() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), FennevelAuthActivity.class.getName());
        return Robolectric.buildActivity(FennevelAuthActivity.class, intent).setup().visible().get();
    }
}
