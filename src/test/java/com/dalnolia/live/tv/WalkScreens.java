package com.dalnolia.live.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIns;
import touch.Reach;

/**
 * A look at the screens at a phone's size (not a test: the name keeps it out of a plain `mvn test`). Starts the app
 * from its launcher with native graphics, taps every control by touch up to three taps from the start, and writes for
 * each screen, dialog and popup a picture (PNG) and each shown view's size and place to the folder {@code -Dwalk.out}
 * (target/walk). {@code -Dwalk.login=name:password} logs in first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkScreens {

    private final File out = new File(System.getProperty("walk.out", "target/walk"));
    private final Set<String> seen = new HashSet<>();
    private final Set<View> windowsSeen = new HashSet<>();
    private final Deque<Object[]> queue = new ArrayDeque<>();
    private int screens;
    private final Set<String> tapped = new HashSet<>();

    @Test
    public void walk() throws Exception {
        out.mkdirs();
        standin.Store store = standin.Store.seeded();
        try (StandIns servers = StandIns.start(store, standin.ChatServer.DEFAULT_PORT)) {
            String login = System.getProperty("walk.login");
            if (login != null) {
                store.createUser("Dee", login.split(":")[0], login.split(":")[1]).diamond = 25;
                com.cydezo.module.money.activity.AppSession.login(login.split(":")[0], login.split(":")[1]);
            }
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity home = null;
            for (int i = 0; intent != null && i < 6; i++) {
                Activity a = build(app, intent);
                dump(a.getWindow().getDecorView(), "start" + i + "-" + a.getClass().getSimpleName());
                View enter = a.findViewById(R.id.btn_enter);
                ViewPager guide = a.findViewById(R.id.vp_guide);
                if (guide != null && guide.getAdapter() != null) {
                    guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                    settle(10);
                    dump(a.getWindow().getDecorView(), "start" + i + "-guide-last");
                    System.out.println("tap btn_enter: " + Reach.tap(enter));
                    settle(10);
                }
                if (home == null || a.getClass().getSimpleName().equals("HomepageActivity")) {
                    home = a;
                }
                intent = next(app);
            }
            View guide = home.findViewById(com.cydezo.module.homepage.R.id.fl_guide);
            for (int i = 0; guide != null && guide.isShown() && i < 3; i++) {
                dump(home.getWindow().getDecorView(), "home-guide" + i);
                Reach.tap(guide);
                settle(5);
            }
            explore(home, "home", 0);
            // each tab of home (the bottom bar's and the top's) is one touch away
            for (String tab : System.getProperty("walk.tabs", "ll_tab_game,ll_tab_recreation,ll_tab_find,ll_tab_me,fl_tab_home").split(",")) {
                View t = home.findViewById(home.getResources().getIdentifier(tab, "id", home.getPackageName()));
                if (t != null && t.isShown()) {
                    Reach.tap(t);
                    settle(20);
                    tabs(home, "home>" + tab);
                }
            }
            while (!queue.isEmpty() && screens < Integer.getInteger("walk.max", 80)) {
                Object[] q = queue.poll();
                Activity a;
                try {
                    a = build(app, (Intent) q[0]);
                } catch (Throwable e) {
                    System.out.println("!! cannot open " + q[0] + ": " + e);
                    continue;
                }
                explore(a, (String) q[1], (Integer) q[2]);
            }
        }
    }

    private void explore(Activity a, String name, int depth) throws Exception {
        View root = a.getWindow().getDecorView();
        dump(root, name);
        markWindows();
        if (depth >= 3) {
            return;
        }
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        String sig = signature(root);
        for (View c : controls) {
            if (!c.isShown() || screens >= Integer.getInteger("walk.max", 80)) {
                continue;
            }
            String what = label(c);
            if (!tapped.add(a.getClass().getSimpleName() + " " + (c.getId() == View.NO_ID ? what + "@" + locOf(c) : idOf(c)))) {
                continue;
            }
            String miss;
            try {
                c.requestRectangleOnScreen(new android.graphics.Rect(0, 0, c.getWidth(), c.getHeight()), true);
                settle(1);
                miss = Reach.tap(c);
                settle(10);
            } catch (Throwable e) {
                System.out.println("!! tap " + name + " > " + what + ": " + e);
                continue;
            }
            if (miss != null) {
                System.out.println("?? " + name + ": " + miss);
            }
            Application app = RuntimeEnvironment.getApplication();
            for (Intent i; (i = next(app)) != null; ) {
                String key = i.getComponent().getClassName() + " " + i.getDataString() + " " + (i.getExtras() == null ? "" : i.getExtras().get("title") + " " + i.getExtras().get("web"));
                if (seen.add(key)) {
                    queue.add(new Object[] {i, name + ">" + what + "=" + i.getComponent().getShortClassName().replaceAll(".*\\.", ""), depth + 1});
                }
            }
            for (View w : newWindows()) {
                dump(w, name + ">" + what + "-window");
                if (depth + 1 < 3) {
                    List<View> inner = new ArrayList<>();
                    collect(w, inner);
                    System.out.println("   window controls: " + inner.stream().map(WalkScreens::label).reduce("", (x, y) -> x + " " + y));
                }
            }
            closeWindows(a);
            if (!a.isFinishing() && !signature(root).equals(sig) && seen.add(signature(root))) {
                dump(root, name + ">" + what);
                sig = signature(root);
            }
        }
    }

    /** Pictures the tab shown scrolled to its end, then explores it (each control is one more touch). */
    private void tabs(Activity a, String name) throws Exception {
        List<View> sv = new ArrayList<>();
        scrollers(a.getWindow().getDecorView(), sv);
        for (View s : sv) {
            s.scrollBy(0, 100000);
        }
        if (!sv.isEmpty()) {
            settle(2);
            dump(a.getWindow().getDecorView(), name + "-scrolled");
            for (View s : sv) {
                s.scrollTo(0, 0);
            }
            settle(2);
        }
        explore(a, name, 1);
    }

    private void dump(View root, String name) throws Exception {
        screens++;
        String file = String.format("%03d-%s", screens, name.replaceAll("[^\\w>#=+.-]", "_"));
        if (file.length() > 120) {
            file = file.substring(0, 120);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, file + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        try (PrintWriter w = new PrintWriter(new File(out, file + ".txt"), "UTF-8")) {
            w.println(name + "  " + root.getWidth() + "x" + root.getHeight());
            for (String m : Reach.misses(root)) {
                w.println("MISS " + m);
                System.out.println("MISS " + name + ": " + m);
            }
            tree(root, "", w);
        }
        System.out.println("== " + file);
    }

    private static void tree(View v, String indent, PrintWriter w) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] l = new int[2];
        v.getLocationInWindow(l);
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "' colour "
                + Integer.toHexString(((TextView) v).getCurrentTextColor()) : "";
        w.println(indent + label(v) + " " + v.getWidth() + "x" + v.getHeight() + " at " + l[0] + "," + l[1]
                + (v.hasOnClickListeners() ? " CLICK" : "") + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tree(((ViewGroup) v).getChildAt(i), indent + "  ", w);
            }
        }
    }

    private static String label(View v) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#0x" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? "'" + ((TextView) v).getText() + "'" : "";
        return v.getClass().getSimpleName() + id + (text.length() > 20 ? text.substring(0, 20) + "'" : text);
    }

    private static void scrollers(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof android.widget.ScrollView || v instanceof android.support.v4.widget.NestedScrollView) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.hasOnClickListeners() || v instanceof android.widget.Button || v instanceof android.widget.CompoundButton) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String locOf(View v) {
        int[] l = new int[2];
        v.getLocationInWindow(l);
        return l[0] + "," + l[1];
    }

    private static String idOf(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String signature(View v) {
        if (!v.isShown() || v instanceof android.widget.AdapterView || v instanceof android.support.v7.widget.RecyclerView) {
            return "";
        }
        StringBuilder b = new StringBuilder(idOf(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append('(').append(signature(((ViewGroup) v).getChildAt(i))).append(')');
            }
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object g = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(g));
    }

    private void markWindows() throws Exception {
        windowsSeen.addAll(roots());
    }

    private List<View> newWindows() throws Exception {
        List<View> list = new ArrayList<>();
        for (View r : roots()) {
            if (windowsSeen.add(r) && r.isShown()) {
                list.add(r);
            }
        }
        return list;
    }

    /** Closes the dialogs and popups a tap opened (the back key on each window above the activity's). */
    private void closeWindows(Activity a) throws Exception {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        for (View r : roots()) {
            if (r != a.getWindow().getDecorView() && r.isAttachedToWindow()) {
                try {
                    a.getWindowManager().removeViewImmediate(r);
                } catch (RuntimeException e) {
                    // another activity's window
                }
            }
        }
        settle(2);
        windowsSeen.clear();
        markWindows();
    }

    private static Activity build(Application app, Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, info.activityInfo.name);
        }
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        settle(20);
        return a;
    }

    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static Intent next(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null
                && intent.getComponent() == null && app.getPackageManager().resolveActivity(intent, 0) == null) {
            System.out.println("  (started, not followed: " + intent + ")");
        }
        if (intent != null && intent.getComponent() == null) {
            intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        return intent;
    }
}
