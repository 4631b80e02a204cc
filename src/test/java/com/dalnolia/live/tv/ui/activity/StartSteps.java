package com.dalnolia.live.tv.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test helper (not a test) for the start screens: the launcher intent, waiting for answers, what was started. */
public final class StartSteps {

    private StartSteps() {
    }

    /** The intent the launcher sends (ACTION_MAIN / CATEGORY_LAUNCHER, aimed at SplashAdsActivity). */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Idles the main looper in short steps (answers come on other threads) until the condition holds, 5 s at most. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Every intent started since the last call, oldest first (Robolectric hands out the newest first). */
    public static List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            list.add(0, i);
        }
        return list;
    }

    /** The started intents, waiting until one satisfies the test (or 5 s pass). */
    public static List<Intent> startedUntil(java.util.function.Predicate<Intent> wanted) {
        List<Intent> all = new ArrayList<>();
        until(() -> {
            all.addAll(started());
            return all.stream().anyMatch(wanted);
        });
        return all;
    }

    /** Creates and starts the service the app asked to start, as the system does (Robolectric only records the ask). */
    public static <T extends android.app.Service> T startAskedService(Class<T> service) {
        for (Intent asked : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (service.getName().equals(asked.getComponent().getClassName())) {
                return org.robolectric.Robolectric.buildService(service, asked).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError("the app did not start " + service.getName());
    }

    /** Whether a shown TextView under the view reads the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
