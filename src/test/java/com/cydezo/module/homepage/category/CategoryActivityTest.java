package com.cydezo.module.homepage.category;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.tapItem;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydezo.module.homepage.R;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Index "all categories" (CategoryActivityLauncher, home): adding a category to the user's own list and saving it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @After
    public void logoutAndRestoreBackend() {
        // the session is static: a later test of this class would start logged in
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void editedOwnListIsSavedToTheBackend() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            CategoryActivityLauncher.startCategoryActivity(home, true, "index");
            CategoryActivity activity = start(next());
            assertTrue(until(() -> shows(activity, "Chat")));

            // "customise": the own list holds the categories with live rooms (Strategy, Music); Chat is added
            activity.findViewById(R.id.btn_edit).performClick();
            assertTrue(until(() -> shows(activity, "已添加的分类（2/4）")));
            tapItem(text(activity.findViewById(R.id.list), "Chat"));
            assertTrue(shows(activity, "已添加的分类（3/4）"));

            // "done" saves the list in its order; the backend's category list now answers it
            activity.findViewById(R.id.btn_done).performClick();
            assertTrue(until(() -> me.settings.containsKey("cates.index")));
            assertEquals("3,6,7", me.settings.get("cates.index"));
            assertEquals(null, me.settings.get("cates.game"));
        }
    }
}
