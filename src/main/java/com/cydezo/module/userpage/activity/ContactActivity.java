/*
 * Shows the logged-in user's recent chats in two tabs, each a RecentContactsFragment, and reports
 * page, tab and chat view and leave events to analytics. onCreate sends a logged-out user to the
 * login route and closes. Otherwise it builds the two tabs, creates both fragments and their
 * listeners in initContacts, then shows the friends fragment via showCurrentFragment.
 * ContactTabSelectedListener and the two click listeners receive this activity and read or write
 * its package-private fields currentFragment, friendsFragment, strangerFragment and chatOpened.
 * initContacts must run before showCurrentFragment, or friendsFragment is still null and no list
 * is shown.
 */
package com.cydezo.module.userpage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.strategy.nimlogin.NimLoginManager;
import com.cydezo.module.userpage.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * ARouter resolves this path to the activity, the same way the login and user page routes used in
 * this package are resolved.
 */
@Route(path = "/userpage/contact")
public class ContactActivity extends ToolbarActivity {
    /**
     * Robust hot-fix hook: when an installed patch reports isSupported for a method, the patch's
     * result is used and the body after the check is skipped. Every guarded method in these files
     * follows this pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Toolbar toolbar;

    /**
     * Both list fragments are created in initContacts, and the tab listener swaps between them in
     * the frame layout.
     */
    RecentContactsFragment friendsFragment;
    RecentContactsFragment strangerFragment;
    /**
     * The fragment on screen, compared by identity with the two above. It stays null until
     * showCurrentFragment runs, and the tab listener ignores selections while it is null.
     */
    RecentContactsFragment currentFragment;
    /**
     * Set by the contact click listeners just before a chat opens. onPause then logs the chat
     * page's view, and onResume logs its leave and clears the flag.
     */
    boolean chatOpened = false;

    private TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_contact;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15459,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setTitle("");
        // A logged-out user is routed to login, and this activity closes before any view setup, so
        // none of the fields are assigned.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
            return;
        }
        tabLayout = findViewById(R.id.tablayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // The friends tab is added first, so it has position 0, which ContactTabSelectedListener
        // uses to tell the two tabs apart.
        TabLayout.Tab friendTab = tabLayout.newTab();
        friendTab.setText("好友");
        tabLayout.addTab(friendTab);
        TabLayout.Tab strangeTab = tabLayout.newTab();
        strangeTab.setText("未关注");
        tabLayout.addTab(strangeTab);
        // Must run before showCurrentFragment, which reads friendsFragment.
        initContacts();
        NimLoginManager.getInstance().keepAlive();
        showCurrentFragment();
    }

    /**
     * Navigation icon handler: logs event 620, then behaves like the system back key.
     */
    final void onBackClick(View v) {
        AnalyticsClient.getInstance().trackEvent(620);

        onBackPressed();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15460, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onResume();
        // Back from a chat opened in a list: log the chat page's leave, then clear the flag so
        // later resumes do not repeat it.
        if (chatOpened) {
            LogEventModel logModel = new LogEventModel();
            logModel.event_id = "leave";
            logModel.url = "Android::live.example/msg/person";
            AnalyticsClient.getInstance().trackEvent(logModel);
            chatOpened = false;
        }

        // Logs the page view first, then the view event of whichever tab is on screen.
        AnalyticsClient.getInstance().trackEvent(589, ContactActivity::pageView);

        if (currentFragment != null && currentFragment == friendsFragment) {
            AnalyticsClient.getInstance().trackEvent(589, ContactActivity::friendsTabView);
        } else if (currentFragment != null && currentFragment == strangerFragment) {
            AnalyticsClient.getInstance().trackEvent(589, ContactActivity::strangerTabView);
        }
    }

    /**
     * Event fillers passed to trackEvent(589, ...). Each one sets url, category and event_id on
     * the model it receives and returns that model. The tab fillers add the tab's label to the
     * page url.
     */
    static final LogEventModel pageView(final LogEventModel model) {
        model.url = "Android::live.example/msg";
        model.category = "page";
        model.event_id = "view";
        return model;
    }

    static final LogEventModel friendsTabView(final LogEventModel model) {
        model.url = "Android::live.example/msg#level=1&name=好友";
        model.category = "page";
        model.event_id = "spaview";
        return model;
    }

    static final LogEventModel strangerTabView(final LogEventModel model) {
        model.url = "Android::live.example/msg#level=1&name=未关注";
        model.category = "page";
        model.event_id = "spaview";
        return model;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15461, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onPause();
        // Reverse order of onResume: tab leave, then page leave, then the chat page view if a chat
        // was just opened. chatOpened is left set here so that onResume can log the matching
        // leave.
        if (currentFragment != null && currentFragment == friendsFragment) {
            AnalyticsClient.getInstance().trackEvent(589, ContactActivity::friendsTabLeave);
        } else if (currentFragment != null && currentFragment == strangerFragment) {
            AnalyticsClient.getInstance().trackEvent(589, ContactActivity::strangerTabLeave);
        }

        AnalyticsClient.getInstance().trackEvent(589, ContactActivity::pageLeave);

        if (chatOpened) {
            LogEventModel logModel = new LogEventModel();
            logModel.category = "page";
            logModel.event_id = "view";
            logModel.url = "Android::live.example/msg/person";
            AnalyticsClient.getInstance().trackEvent(logModel);
        }
    }

    static final LogEventModel friendsTabLeave(final LogEventModel model) {
        model.url = "Android::live.example/msg#level=1&name=好友";
        model.category = "page";
        model.event_id = "spaleave";
        return model;
    }

    static final LogEventModel strangerTabLeave(final LogEventModel model) {
        model.url = "Android::live.example/msg#level=1&name=未关注";
        model.category = "page";
        model.event_id = "spaleave";
        return model;
    }

    static final LogEventModel pageLeave(final LogEventModel model) {
        model.url = "Android::live.example/msg";
        model.category = "page";
        model.event_id = "leave";
        return model;
    }

    /**
     * Makes the friends list the first one shown. currentFragment is assigned even when
     * friendsFragment is null, and then no transaction is committed.
     */
    private void showCurrentFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15462, new Class[0],
                void.class).isSupported) {
            return;
        }
        currentFragment = friendsFragment;
        if (friendsFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, friendsFragment).commit();

        }
    }

    private void initContacts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15463, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Asynchronous query of recent sessions. Its callback only prefetches user info and does
        // not feed the fragments, which are created right after the query is issued. Failures and
        // exceptions are ignored.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<RecentContact> param) {
                fetchP2PUserInfo(param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }

            // Keeps the contact ids of one-to-one sessions only, skipping every other session
            // type, and requests their user info in a single call.
            public void fetchP2PUserInfo(List<RecentContact> param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 15474,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }

                List<String> accounts = new ArrayList<>();
                for (RecentContact contact : param) {
                    if (contact.getSessionType() != SessionTypeEnum.P2P) {
                        continue;
                    }
                    accounts.add(contact.getContactId());
                }

                NIMClient.getService(UserService.class).fetchUserInfo(accounts);
            }
        });
        // The friends fragment is built with false and the stranger fragment with true. Each gets
        // its own click listener, so taps in each list log different event numbers.
        friendsFragment = RecentContactsFragment.newInstance(false);
        friendsFragment.setContactClickListener(new FriendContactClickListener(this));

        strangerFragment = RecentContactsFragment.newInstance(true);
        strangerFragment.setContactClickListener(new StrangerContactClickListener(this));

        tabLayout.addOnTabSelectedListener(new ContactTabSelectedListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 15464,
                new Class[]{Menu.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Inflates the menu that holds the ignore_unread item handled below.
        getMenuInflater().inflate(R.menu.action_menu_recent, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15465,
                new Class[]{MenuItem.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // ignore_unread logs event 618 and marks every entry in the visible list as read. The item
        // counts as handled even when no list is shown.
        if (item.getItemId() == R.id.ignore_unread) {
            if (currentFragment != null) {
                AnalyticsClient.getInstance().trackEvent(618);
                currentFragment.markAllReaded();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Apart from the patch check, the default finish runs.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15466, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.finish();
    }
}
