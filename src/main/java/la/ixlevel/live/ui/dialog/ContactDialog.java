/*
 * Shows recent chat contacts in two tabs, each a RecentContactsFragment placed in
 * R.id.frameLayout, created with newInstance(false) and newInstance(true). On view creation it
 * queries recent contacts and asks UserService to fetch user info for the point-to-point ones. The
 * tab listener swaps the child fragment and updates currentFragment, which the ignore-unread
 * button marks as read. A row click opens an ImMessageDialog as a child dialog, and an avatar
 * click opens the user page.
 */
package la.ixlevel.live.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

import com.cydezo.module.userpage.activity.UserPageActivity;
import com.cydezo.lib.util.log.Logger;

public class ContactDialog extends BaseDialogFragment {
    private RecentContactsFragment friendsFragment;
    private RecentContactsFragment strangersFragment;
    private RecentContactsFragment currentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query result is used only to prefetch user info; failures and exceptions are
        // ignored, and tab setup below runs without waiting for the query.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                // The callback is untyped, so its param is cast to the recent-contact list.
                fetchUserInfos((List<RecentContact>) param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }

            public void fetchUserInfos(List<RecentContact> recentList) {
                List<String> accounts = new ArrayList<>();
                for (RecentContact recent : recentList) {
                    // Only P2P sessions contribute account ids; other session types are skipped,
                    // and an empty list is still passed to fetchUserInfo.
                    if (recent.getSessionType() == SessionTypeEnum.P2P ) {
                        accounts.add(recent.getContactId());
                    }
                }

                NIMClient.getService(UserService.class).fetchUserInfo(accounts);
            }
        });

        friendsFragment = RecentContactsFragment.newInstance(false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        // onTabSelected relies on tab positions following add order: the first tab added is
        // position 0 and maps to friendsFragment, and any other position maps to
        // strangersFragment.
        TabLayout.Tab tabFriend = tabLayout.newTab();
        tabFriend.setText("好友");
        tabLayout.addTab(tabFriend);

        TabLayout.Tab tabStranger = tabLayout.newTab();
        tabStranger.setText("未关注");
        tabLayout.addTab(tabStranger);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // once the host's state has been saved.
                ContactDialog.this.dismissAllowingStateLoss();
            }
        });

        view.findViewById(R.id.ignore_unread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment != null) {
                    currentFragment.markAllReaded();
                }
            }
        });

        friendsFragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onItemClick(RecentContact item) {
                Logger.log("ContactDialog", "onItemClick:" + item);
                // The title comes from UserInfoHelper for the contact id; the chat dialog is a
                // child of this fragment, so it goes away with it.
                ImMessageDialog imMessageDialog = ImMessageDialog.newInstance(item.getContactId(), UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType()), item.getSessionType());
                imMessageDialog.show(getChildFragmentManager(), "");
            }

            @Override
            public void onAvatarClick(RecentContact item) {
                // The contact id is parsed as an int uid; a non-numeric id throws
                // NumberFormatException here.
                startActivity(UserPageActivity.createIntentForUid(getContext(), Integer.parseInt(item.getContactId())));
            }
        });

        strangersFragment = RecentContactsFragment.newInstance(true);
        strangersFragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onItemClick(RecentContact item) {
                ImMessageDialog imMessageDialog = ImMessageDialog.newInstance(item.getContactId(), UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType()), item.getSessionType());
                imMessageDialog.show(getChildFragmentManager(), "");
            }

            @Override
            public void onAvatarClick(RecentContact item) {
                startActivity(UserPageActivity.createIntentForUid(getContext(), Integer.parseInt(item.getContactId())));
            }
        });

        // The first tab was auto-selected when it was added, before this listener existed, so the
        // listener does not fire for it; the manual replace at the end covers that case.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition()==0) {
                    currentFragment = friendsFragment;
                    // Each replace removes the other tab's fragment from the container, so
                    // switching back finds it not added and commits it again.
                    if (!friendsFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout,friendsFragment).commit();
                    }

                } else {
                    currentFragment = strangersFragment;
                    if (!strangersFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout,strangersFragment).commit();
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

        // Shows the first tab's content on open, matching its automatic selection, and gives the
        // ignore-unread button a target.
        currentFragment = friendsFragment;
        if (!friendsFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.frameLayout,friendsFragment).commit();
        }
    }
}
