package com.cydezo.module.live_room;

import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test steps (not a test) for the room's panels: a host screen, taps on what a dialog shows. */
public final class PanelSteps {

    private PanelSteps() {
    }

    /** A plain screen to host a room's dialogs where the room itself is too heavy for the job. */
    public static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
    }

    /** Waits for the next screen the app starts and builds it. */
    public static <T extends android.app.Activity> T started() {
        android.content.Intent[] intent = new android.content.Intent[1];
        until(() -> (intent[0] = com.cydezo.module.homepage.BrowseSteps.next()) != null);
        return com.cydezo.module.homepage.BrowseSteps.start(intent[0]);
    }

    /** The window of the dialog shown last. */
    public static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Taps the shown text (or the nearest clickable view holding it) under root, after waiting for it to show. */
    public static void tap(View root, String label) {
        TextView[] found = new TextView[1];
        until(() -> (found[0] = text(root, label)) != null);
        assertNotNull("not shown: " + label, found[0]);
        View v = found[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle(5);
    }

    /** Runs the main looper for steps of 50 ms (answers come back on other threads). */
    public static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
