package com.cydezo.module.search.ui.activity;

import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cydezo.module.search.R;
import com.cydezo.module.search.dao.DaoManager;
import com.cydezo.module.search.ui.fragment.SearchVideoFragment;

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

    // A typed word finds the backend's videos: the video tab lists Ada's replay with its length.
    @Test
    public void theVideoTabListsTheVideosFound() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.addVideo(store.findAccount("Ada"), "Strategy finals replay", 0, 754);

            SearchActivity2 activity = open("/search/all");
            ((EditText) activity.findViewById(R.id.et_search_title)).setText("finals");
            activity.findViewById(R.id.tv_search).performClick();
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.search_pagertab)).getChildAt(0);
            assertTrue(until(() -> tabs.getChildCount() == 4));
            tabs.getChildAt(3).performClick(); // 视频
            View videos = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SearchVideoFragment).findFirst().get().getView();
            assertTrue(until(() -> text(videos, "Strategy finals replay") != null));
            assertTrue(text(videos, "12:34") != null);
        }
    }
}
