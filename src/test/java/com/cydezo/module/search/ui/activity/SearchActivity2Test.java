package com.cydezo.module.search.ui.activity;

import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.cydezo.module.search.R;
import com.cydezo.module.search.dao.DaoManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Search (/search/all): a hot word from the backend searches the backend's rooms and anchors and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivity2Test {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void hotWordSearchesRoomsAndAnchorsAndKeepsTheHistory() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.putConfig("search_word", Collections.singletonList(BackendServer.obj("text", "Ada", "red", "0")));

            SearchActivity2 activity = open("/search/all");
            assertTrue(until(() -> shows(activity, "Ada")));
            text(activity.getWindow().getDecorView(), "Ada").performClick();

            // the results: Ada's room (live) and Ada herself (anchor); Bo's room does not match
            assertTrue(until(() -> shows(activity, "Evening strategy")));
            assertTrue(text(activity.findViewById(R.id.hor_search_anchor), "Ada") != null);
            assertTrue(!shows(activity, "Songs on request"));
            // the keyword went into the search history
            assertEquals("Ada", DaoManager.getInstance().getDaoSession().getSearchHistoryEntityDao().loadAll().get(0).getKeyword());

            // clearing the field shows the history with the keyword; "clear" empties it
            activity.findViewById(R.id.iv_search_delete).performClick();
            assertTrue(until(() -> activity.findViewById(R.id.v_search_history).isShown()));
            assertTrue(text(activity.findViewById(R.id.gridView), "Ada") != null);
            activity.findViewById(R.id.ll_clean_all).performClick();
            assertTrue(DaoManager.getInstance().getDaoSession().getSearchHistoryEntityDao().loadAll().isEmpty());
            assertTrue(shows(activity, "暂无搜索历史"));
        }
    }
}
