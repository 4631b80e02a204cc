package com.cydezo.module.awesome.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.routerOnThisApp;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.live_room.PanelSteps.started;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.adapter.BindingViewHolder;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.databinding.ItemHeaderContributionBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** An anchor's contribution rank (/awesome/contribute, as the user page opens it): givers ranked by what they sent. */
@RunWith(RobolectricTestRunner.class)
public class ContributionActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anchorSeesGiversRankedByGiftsAndTheirStarlight() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account eve = store.createUser("Eve", "13800000002", "secret2");
            store.room(eve, "Eve sings", "music", true);
            String[] givers = {"Ann", "Ben", "Cat", "Dan"};
            int[][] gifts = {{3, 2}, {3, 1}, {2, 2}, {2, 1}}; // gid, count: 1000, 500, 20, 10
            for (int i = 0; i < givers.length; i++) {
                store.recordGift(store.createUser(givers[i], null, null).uid, eve.uid, gifts[i][0], gifts[i][1]);
            }
            ContributionActivity rank = openAsEve(eve);
            assertTrue(until(() -> shows(rank, "Dan")));

            // the top three head the list, the fourth is row "4"; the anchor sees her week's starlight
            RecyclerView list = rank.findViewById(R.id.recycler_view);
            assertEquals(2, list.getAdapter().getItemCount());
            ItemHeaderContributionBinding top = ((BindingViewHolder<ItemHeaderContributionBinding>)
                    list.findViewHolderForAdapterPosition(0)).getBinding();
            assertTrue(top.rank3Nickname.getText().toString().startsWith("Ann"));
            assertTrue(top.rank2Nickname.getText().toString().startsWith("Ben"));
            assertTrue(top.rank1Nickname.getText().toString().startsWith("Cat"));
            assertEquals(" 1530 星光", top.starlightText.getText().toString());
            assertEquals("4", ((TextView) list.getChildAt(1).findViewById(R.id.no)).getText().toString());
            assertEquals("贡献 10 星光", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
        }
    }

    // Pulled to its end, the list takes the next page below its last row: 24 givers end with G24 at rank 24.
    @Test
    public void scrollingToTheEndAppendsTheNextPageAfterTheLastRow() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account eve = store.createUser("Eve", "13800000002", "secret2");
            store.room(eve, "Eve sings", "music", true);
            for (int i = 1; i <= 24; i++) {
                store.recordGift(store.createUser(String.format("G%02d", i), null, null).uid, eve.uid, 2, 101 - i);
            }
            ContributionActivity rank = openAsEve(eve);
            assertTrue(until(() -> shows(rank, "G04")));

            // the finger reaches the last row before the next page is in
            RecyclerView list = rank.findViewById(R.id.recycler_view);
            for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
                swipe(list, -list.getHeight() / 2);
            }
            assertTrue(until(() -> list.getAdapter().getItemCount() == 22 && swipe(list, -list.getHeight() / 2) && shows(rank, "G24")));
            assertEquals("24", ((TextView) list.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.no)).getText().toString());
        }
    }

    /** Eve logs in and opens her own contribution rank, as her room's 贡献榜 does. */
    private static ContributionActivity openAsEve(Store.Account eve) throws Exception {
        login("13800000002", "secret2");
        routerOnThisApp();

        ARouter.getInstance().build("/awesome/contribute")
                .withInt("ContributionActivity:key_userid", eve.uid)
                .withString("ContributionActivity:key_user_nickname", "Eve")
                .withString("ContributionActivity:key_user_no", String.valueOf(eve.uid))
                .withBoolean("ContributionActivity:key_is_showing", true)
                .navigation();
        return started();
    }

    /** A finger swipe over the list by dy pixels (negative: up); always true. */
    private static boolean swipe(RecyclerView list, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 3 / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        return true;
    }
}
