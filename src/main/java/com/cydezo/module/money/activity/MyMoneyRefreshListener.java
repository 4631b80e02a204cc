package com.cydezo.module.money.activity;

/** {@link MyMoneyActivity#onRefreshTriggered(com.scwang.smartrefresh.layout.a.l)} */
public final class MyMoneyRefreshListener implements com.scwang.smartrefresh.layout.c.d {

    private final MyMoneyActivity activity;

    MyMoneyRefreshListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the layout argument unchanged to onRefreshTriggered.
     */
    @Override public void a_(com.scwang.smartrefresh.layout.a.l refreshLayout) {
        activity.onRefreshTriggered(refreshLayout);
    }
}
