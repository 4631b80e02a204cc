/*
 * Handles tab changes in ContactActivity by swapping the shown list fragment and logging analytics
 * for the switch. Selecting position 0 logs the stranger tab's leave, makes friendsFragment
 * current, and commits a replace into the frame layout. It then logs the friends tab's view, and
 * any other position does the reverse. The listener reads and writes the activity's
 * package-private fields directly, so it has to be built with the activity that owns the tabs.
 */
package com.cydezo.module.userpage.activity;

import android.support.design.widget.TabLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.userpage.R;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class ContactTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public static ChangeQuickRedirect changeRedirect;
    final ContactActivity contactActivity;

    ContactTabSelectedListener(ContactActivity activity) {
        contactActivity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{
                tab
        }, this, changeRedirect, false, 15481, new Class[]{
                TabLayout.Tab.class
        }, Void.TYPE).isSupported) {
            return;
        }
        // Ignores selections until showCurrentFragment has set a current fragment.
        if (contactActivity.currentFragment == null) {
            return;
        }
        // There are two tabs and this callback fires only on a change, so selecting position 0
        // means the other tab was just left.
        if (tab.getPosition() == 0) {
            AnalyticsClient.getInstance().trackEvent(589, ContactTabSelectedListener::strangerTabLeave);
            contactActivity.currentFragment = contactActivity.friendsFragment;
            if (contactActivity.friendsFragment != null)
                contactActivity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, contactActivity.friendsFragment).commit();
            AnalyticsClient.getInstance().trackEvent(589, ContactTabSelectedListener::friendsTabView);
        } else {
            AnalyticsClient.getInstance().trackEvent(589, ContactTabSelectedListener::friendsTabLeave);
            contactActivity.currentFragment = contactActivity.strangerFragment;
            if (contactActivity.strangerFragment != null)
                contactActivity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, contactActivity.strangerFragment).commit();
            AnalyticsClient.getInstance().trackEvent(589, ContactTabSelectedListener::strangerTabView);
        }
    }

    /**
     * Same filler shape as in ContactActivity: set url, category and event_id, then return the
     * model to trackEvent(589, ...).
     */
    static final LogEventModel strangerTabLeave(LogEventModel model) {
        model.url = "Android::live.example/msg#level=1&name=\u672A\u5173\u6CE8";
        model.category = "page";
        model.event_id = "spaleave";
        return model;
    }

    static final LogEventModel friendsTabView(LogEventModel model) {
        model.url = "Android::live.example/msg#level=1&name=\u597D\u53CB";
        model.category = "page";
        model.event_id = "spaview";
        return model;
    }

    static final LogEventModel friendsTabLeave(LogEventModel model) {
        model.url = "Android::live.example/msg#level=1&name=\u597D\u53CB";
        model.category = "page";
        model.event_id = "spaleave";
        return model;
    }

    static final LogEventModel strangerTabView(LogEventModel model) {
        model.url = "Android::live.example/msg#level=1&name=\u672A\u5173\u6CE8";
        model.category = "page";
        model.event_id = "spaview";
        return model;
    }

    /**
     * Nothing is needed here, because the leave event is logged from onTabSelected and a reselect
     * keeps the same fragment.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
