/*
 * Reads the activity's refreshLayout field when run, not at construction, so the field must be set
 * by then.
 */
package com.cydezo.module.money.activity;

/** Ends the pull-to-refresh of {@link MyMoneyActivity} */
public final class MyMoneyReloadRunnable implements Runnable {

    private final MyMoneyActivity activity;

    MyMoneyReloadRunnable(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.refreshLayout.finishRefresh();
    }
}
