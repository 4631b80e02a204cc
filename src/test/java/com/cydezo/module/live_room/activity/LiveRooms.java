package com.cydezo.module.live_room.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.RouterRestart;

/** How the room tests follow the app: the screen a navigation started, and a room opened from that intent. */
public final class LiveRooms {

    private LiveRooms() {
    }

    /** ARouter as a new process has it, on this test's Application (see RouterRestart). */
    public static void newProcess() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    /** The next activity the app started (ARouter runs the room interceptor on another thread first). */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Starts the room as the system would and gives it the first window focus, on which the room's controllers
     * begin (the player, then the room info and the join). The window is not laid out.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        T activity = controller.create().start().postCreate(null).resume().get();
        activity.onWindowFocusChanged(true);
        return activity;
    }

    /** Runs the main looper (the backend's answers come back on other threads) until the condition holds, 8 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
