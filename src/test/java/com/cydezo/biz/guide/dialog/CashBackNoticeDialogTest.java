package com.cydezo.biz.guide.dialog;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.textWith;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.cydezo.biz.guide.R;
import com.cydezo.module.live_room.PanelSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Home screen → cash-back notice: shown to a user with cash back waiting; ticking "collect automatically" is sent with the claim. */
@RunWith(RobolectricTestRunner.class)
public class CashBackNoticeDialogTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void homeShowsTheCashBackAndTheClaimCarriesTheAutoCollectChoice() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account dee = store.createUser("Dee", "13800000008", "secret8");
            dee.cashBack = 3;
            login("13800000008", "secret8");
            open("/homepage/all");

            View[] notice = new View[1];
            assertTrue(until(() -> ShadowDialog.getLatestDialog() != null
                    && textWith(notice[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView(), " 3 ") != null));
            PanelSteps.tap(notice[0], "Collect automatically from now on");
            assertTrue(((CheckBox) notice[0].findViewById(R.id.checkbox)).isChecked());
            PanelSteps.tap(notice[0], "Collect");

            // the claim says "collect automatically" (auto=1) and the offer is spent, so the notice won't come again
            assertTrue(until(() -> store.events().contains("award " + dee.uid + " 1")));
            assertEquals(0, dee.cashBack);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
