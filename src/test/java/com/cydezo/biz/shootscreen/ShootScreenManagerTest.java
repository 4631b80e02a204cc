package com.cydezo.biz.shootscreen;

import static com.cydezo.module.homepage.BrowseSteps.until;
import static com.cydezo.module.live_room.PanelSteps.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cydezo.biz.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.fennevel.arch.ControllerActivity;

/** The room toolbar's cast button: the device list searches for TVs (the Lebo stand-in finds none) and says so. */
@RunWith(RobolectricTestRunner.class)
public class ShootScreenManagerTest {

    /** A room screen with no controllers: the cast manager attaches to the room's ControllerActivity. */
    public static class Room extends ControllerActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.biz_shootscreen_list_select;
        }

        @Override
        public void initControllers() {
        }

        @Override
        public void initView() {
        }
    }

    @Test
    public void castingSearchesForTvsAndShowsThatNoneWasFound() {
        Room room = Robolectric.buildActivity(Room.class).setup().get();
        // as ToolbarUiController: attach when the room starts, cast the play URL on the button
        ShootScreenManager.getInstance().attach(room);
        ShootScreenManager.getInstance().startCasting("http://127.0.0.1/live/10002.flv", null);
        View list = latestDialog();
        View notFound = list.findViewById(R.id.ll_not_find_equipment);
        assertTrue(until(() -> notFound.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rv_lebo_list).getVisibility());
    }
}
