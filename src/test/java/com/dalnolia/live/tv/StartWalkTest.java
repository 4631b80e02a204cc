package com.dalnolia.live.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.cydezo.module.login.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;
import touch.Reach;

/**
 * The way in from the launcher at a phone's size (360 by 740 dp), by touch: the first-run guide to its last page,
 * home with its guide tapped away, each of home's tabs and the pages of its top strip, and the sign-in that 我的's
 * avatar opens. On each screen a finger reaches every control shown: none is 0 px, off the window or under another
 * view. Controls that a list, a scroll view or a pager keeps out of the window until it scrolls are left to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartWalkTest {

    @Test
    public void everyControlFromTheLauncherToTheSignInIsReached() throws Exception {
        try (StandIns servers = StandIns.start()) {
            assertEquals(List.of(), misses(open(StartSteps.launcherIntent())));
            Activity guide = open(next());
            assertEquals(List.of(), misses(guide));
            ViewPager pages = guide.findViewById(R.id.vp_guide);
            for (int page = 1; page < pages.getAdapter().getCount(); page++) {
                swipeLeft(pages);
            }
            View enter = guide.findViewById(R.id.btn_enter);
            int[] at = new int[2];
            assertTrue(StartSteps.until(() -> {
                enter.getLocationInWindow(at);
                return enter.isShown() && at[0] >= 0 && at[0] < pages.getWidth();
            }));
            assertEquals(List.of(), misses(guide));
            assertNull(Reach.tap(enter));

            Activity home = open(next());
            View cover = home.findViewById(com.cydezo.module.homepage.R.id.fl_guide);
            for (int i = 0; i < 3 && cover.isShown(); i++) {
                Reach.tap(cover);
                settle();
            }
            assertEquals(List.of(), misses(home));
            // the top strip's titles: 关注, 推荐, 全部 and the backend's
            List<View> titles = new ArrayList<>();
            clickable(home.findViewById(com.cydezo.module.homepage.R.id.tb_home), titles);
            assertTrue(titles.size() >= 3);
            for (View title : titles) {
                assertNull(Reach.tap(title));
                drawn(home);
                assertEquals(name(title), List.of(), misses(home));
            }
            for (int tab : new int[] {com.cydezo.module.homepage.R.id.ll_tab_game, com.cydezo.module.homepage.R.id.ll_tab_recreation,
                    com.cydezo.module.homepage.R.id.ll_tab_find, com.cydezo.module.homepage.R.id.ll_tab_me}) {
                assertNull(Reach.tap(home.findViewById(tab)));
                settle();
                assertEquals(home.getResources().getResourceEntryName(tab), List.of(), misses(home));
            }
            StartSteps.started();
            assertNull(Reach.tap(home.findViewById(com.cydezo.module.homepage.R.id.iv_me_head)));
            Predicate<Intent> signInScreen = i -> i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
            Activity signIn = open(StartSteps.startedUntil(signInScreen).stream().filter(signInScreen).findFirst().get());
            assertEquals(List.of(), misses(signIn));
        }
    }

    /** A finger's swipe from right to left across the view (a pager turns to its next page). */
    private static void swipeLeft(View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + v.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, at[0] + v.getWidth() * (0.9f - i * 0.1f), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, at[0] + v.getWidth() * 0.1f, y, 0));
        settle();
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        settle();
        return activity;
    }

    /** The next screen the app starts (a permission request, which no activity of the app takes, is passed by). */
    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        return StartSteps.startedUntil(i -> app.getPackageManager().resolveActivity(i, 0) != null).stream()
                .filter(i -> app.getPackageManager().resolveActivity(i, 0) != null)
                .map(i -> i.setClassName(app, app.getPackageManager().resolveActivity(i, 0).activityInfo.name)).findFirst().get();
    }

    /** Runs the main looper a second (of both clocks, as the backend answers on other threads). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Draws the window until home's pager rests (its scroll to the page tapped goes on as it draws). */
    private static void drawn(Activity home) {
        ViewPager pager = home.findViewById(com.cydezo.module.homepage.R.id.vp_home);
        int[] last = {-1};
        assertTrue(StartSteps.until(() -> {
            home.getWindow().getDecorView().draw(new Canvas());
            boolean rests = pager.getScrollX() == last[0];
            last[0] = pager.getScrollX();
            return rests;
        }));
    }

    private static void clickable(View v, List<View> out) {
        if (v.hasOnClickListeners()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickable(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** touch.Reach's misses on the window, less the controls that a scrolling parent or a pager keeps out of sight. */
    private static List<String> misses(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Set<String> scrolledAway = new HashSet<>();
        away(root, scrolledAway);
        List<String> misses = Reach.misses(root);
        misses.removeIf(m -> {
            Matcher at = Pattern.compile(" at (-?\\d+),(-?\\d+)").matcher(m);
            return at.find() && scrolledAway.contains(m.substring(0, m.indexOf(": ")) + " at " + at.group(1) + "," + at.group(2));
        });
        return misses;
    }

    private static void away(View v, Set<String> out) {
        if (!v.isShown()) {
            return;
        }
        if ((v.hasOnClickListeners() || v instanceof Button || v instanceof CompoundButton || v instanceof EditText) && outOfSight(v)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            out.add(name(v) + " at " + (int) (at[0] + v.getWidth() / 2f) + "," + (int) (at[1] + v.getHeight() / 2f));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                away(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Whether the view's centre lies outside what a scrolling or paging parent shows of it. */
    private static boolean outOfSight(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View parent = (View) p;
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView
                    || parent instanceof ViewPager || parent instanceof android.support.v4.widget.NestedScrollView
                    || parent instanceof android.support.v7.widget.RecyclerView) {
                Rect shown = new Rect();
                if (!parent.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A view's name as touch.Reach writes it in its lines. */
    private static String name(View v) {
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            id = "#0x" + Integer.toHexString(v.getId());
        }
        String text = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        return v.getClass().getSimpleName() + id + text;
    }
}
