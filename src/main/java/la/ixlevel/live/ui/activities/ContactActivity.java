/*
 * Shows the signed-in user's recent private chats in two tabs. Each tab is a
 * RecentContactsFragment built with a different flag, and the selected one is swapped into a frame
 * when the tab changes. onCreate sends users who are not logged in to LoginActivity and finishes.
 * Otherwise it adds the two tabs, builds both fragments, keeps the NIM login alive and shows the
 * first tab's fragment. currentFragment records which fragment is visible and drives page tracking
 * and the mark-all-read menu action. personPageReport records that a chat was opened from the
 * list, so the time spent in that chat is tracked as its own page between onPause and the next
 * onResume.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuItem;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import com.cydezo.biz.strategy.nimlogin.NimLoginManager;

/**
 * 私聊首页
 */
public class ContactActivity extends ToolbarActivity {

    /**
     * Null until showStepTips runs, and stays null when the user is sent to login; tracking and
     * the menu action then do nothing.
     */
    private RecentContactsFragment currentFragment;
    private RecentContactsFragment friendFragment;
    private RecentContactsFragment unfollowedFragment;
    private TabLayout tabLayout;
    /**
     * Set when a row opens a chat, read in onPause, and cleared by the next onResume.
     */
    private boolean personPageReport = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");

        // Finishing here skips all tab and fragment setup; the lifecycle and menu methods below
        // reach fragments only through null checks on currentFragment.
        if (!UserInfoCache.isLoggedIn()){
            LoginActivity.start(this);
            finish();
        }else {
            tabLayout = (TabLayout) findView(R.id.tablayout);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText("");
            tabLayout.addTab(tab);

            TabLayout.Tab tab2 = tabLayout.newTab();
            tab2.setText("");
            tabLayout.addTab(tab2);

            // Must run before showStepTips, which reads friendFragment; it also attaches the tab
            // listener after both tabs already exist.
            setupFragments();
            NimLoginManager.getInstance().keepAlive();
            showStepTips();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat page ends before the tab page restarts. For example, opening a chat from the
        // friend tab makes onPause end the friend page and start the person page; on return,
        // onResume ends the person page and starts the friend page again.
        if (personPageReport) {
            PageTracker.onPageEnd(getString(R.string.page_contact_person));
            personPageReport = false;
        }
        if (currentFragment != null && currentFragment == friendFragment) {
            PageTracker.onPageStart(getString(R.string.page_contact_friend));
        } else if (currentFragment != null && currentFragment == unfollowedFragment) {
            PageTracker.onPageStart(getString(R.string.page_contact_unfollowed));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentFragment != null && currentFragment == friendFragment) {
            PageTracker.onPageEnd(getString(R.string.page_contact_friend));
        } else if (currentFragment != null && currentFragment == unfollowedFragment) {
            PageTracker.onPageEnd(getString(R.string.page_contact_unfollowed));
        }
        // Started after the tab page ends, so the two tracked pages never overlap.
        if (personPageReport) {
            PageTracker.onPageStart(getString(R.string.page_contact_person));
        }
    }

    private void showStepTips() {
        // The friend fragment is shown first, matching tab 0, which TabLayout selects by default
        // when the first tab is added.
        currentFragment = friendFragment;
        if (friendFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, friendFragment).commit();
        }
    }

    private void setupFragments() {
        // The query is asynchronous; failures and exceptions are dropped and do not affect the
        // fragments created below.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                fetchP2PUsers((List<RecentContact>) param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }

            // Keeps only the ids of one-to-one sessions, skipping every other session type, and
            // asks the NIM UserService to fetch their profiles; the result of that request is not
            // read here.
            public void fetchP2PUsers(List<RecentContact> contacts) {
                List<String> accounts = new ArrayList<>();
                for (RecentContact contact : contacts) {
                    if (contact.getSessionType() == SessionTypeEnum.P2P) {
                        accounts.add(contact.getContactId());
                    }
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accounts);
            }
        });

        // friendFragment is built with false and unfollowedFragment with true; the two listeners
        // behave the same.
        friendFragment = RecentContactsFragment.newInstance(false);
        friendFragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onItemClick(RecentContact recent) {
                // Flag set before the chat starts, so the coming onPause begins tracking the
                // person page.
                personPageReport = true;
                P2PMessageActivity.start(ContactActivity.this, recent.getContactId(),
                        UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()), null);
            }

            @Override
            public void onAvatarClick(RecentContact contact) {
                // Integer.parseInt needs the contact id to be a decimal integer string; any other
                // value throws NumberFormatException.
                startActivity(UserPageActivity.createIntentForUid(ContactActivity.this, Integer.parseInt(contact.getContactId())));
            }
        });

        unfollowedFragment = RecentContactsFragment.newInstance(true);
        unfollowedFragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onItemClick(RecentContact recent) {
                personPageReport = true;
                P2PMessageActivity.start(ContactActivity.this, recent.getContactId(),
                        UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()), null);
            }

            @Override
            public void onAvatarClick(RecentContact contact) {
                startActivity(UserPageActivity.createIntentForUid(ContactActivity.this, Integer.parseInt(contact.getContactId())));
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Does nothing until showStepTips has set currentFragment. Position 0 ends the
                // unfollowed page and starts the friend page; any other position ends the friend
                // page and starts the unfollowed page.
                if (currentFragment != null) {
                    if (tab.getPosition() == 0) {
                        PageTracker.onPageEnd(getString(R.string.page_contact_unfollowed));
                        currentFragment = friendFragment;
                        if (friendFragment != null) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, friendFragment).commit();
                        }
                        PageTracker.onPageStart(getString(R.string.page_contact_friend));
                    } else {
                        PageTracker.onPageEnd(getString(R.string.page_contact_friend));
                        currentFragment = unfollowedFragment;
                        if (unfollowedFragment != null) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, unfollowedFragment).commit();
                        }
                        PageTracker.onPageStart(getString(R.string.page_contact_unfollowed));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_recent, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ignore_unread) {
            if (currentFragment != null) {
                // Only the visible tab's fragment has its contacts marked as read.
                currentFragment.markAllReaded();
            }
            // The item counts as handled even when no fragment is set.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
