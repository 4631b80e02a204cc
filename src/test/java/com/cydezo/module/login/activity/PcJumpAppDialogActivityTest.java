package com.cydezo.module.login.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydezo.module.login.R;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** A new user's first home screen claims the registration reward and shows the reward dialog. */
@RunWith(RobolectricTestRunner.class)
public class PcJumpAppDialogActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void homeClaimsTheRewardAndTheDialogCloses() throws Exception {
        Store store = Store.seeded();
        Store.Account fay = store.createUser("Fay", "13700000003", "secret3");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Screens.signIn(store, fay);
            Screens.open("/homepage/all");

            Intent[] reward = new Intent[1];
            assertTrue("reward dialog opened", Screens.until(() -> {
                Intent next = Screens.next();
                reward[0] = next != null && next.getComponent().getClassName().equals(PcJumpAppDialogActivity.class.getName())
                        ? next : reward[0];
                return reward[0] != null;
            }));
            assertTrue(fay.settings.containsKey("regreward"));
            PcJumpAppDialogActivity dialog = Screens.start(reward[0]);
            dialog.findViewById(R.id.pc_jump_app_reward_btn).performClick();
            assertTrue(dialog.isFinishing());
        }
    }
}
