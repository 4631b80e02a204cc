package com.cydezo.module.homepage.recreation;

import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.routerOnThisApp;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.tapItem;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.CategoryActivity;
import com.cydezo.module.homepage.category.CategoryActivityLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** A category tapped in "all categories" opens its page (/homepage/recreation/concrete) with that category's live rooms. */
@RunWith(RobolectricTestRunner.class)
public class RecreationConcreteActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void categoryPageShowsItsLiveRooms() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            routerOnThisApp();
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            CategoryActivityLauncher.startCategoryActivity(home, true, "index");
            CategoryActivity categories = start(next());
            assertTrue(until(() -> shows(categories, "Music")));

            tapItem(text(categories.findViewById(R.id.list), "Music"));
            Intent[] opened = new Intent[1];
            assertTrue(until(() -> (opened[0] = next()) != null));
            RecreationConcreteActivity page = start(opened[0]);

            // Bo's room is in Music; Ada's (Strategy) is not
            assertTrue(until(() -> shows(page, "Songs on request")));
            assertTrue(text(page.findViewById(R.id.txt_title), "Music") != null);
            assertFalse(shows(page, "Evening strategy"));
        }
    }
}
