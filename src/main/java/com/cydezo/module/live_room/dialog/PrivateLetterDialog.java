/*
 * Shows the user's recent IM conversations in a dialog with two tabs, each backed by its own
 * RecentContactsFragment created with a different boolean flag. When the view is built it asks the
 * IM message service for recent contacts in the background, then has the user service fetch
 * profile info for the one-to-one ones. Selecting a tab swaps that tab's fragment into the frame
 * container and records it in currentFragment, which the ignore-unread button then marks as read.
 * Tapping a row opens an ImMessageDialog as a child dialog, and tapping an avatar routes to the
 * user page.
 */
package com.cydezo.module.live_room.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信
 */
public class PrivateLetterDialog extends BaseDialogFragment {
    /**
     * Backs tab 0 ("好友"), created with newInstance(false).
     */
    private RecentContactsFragment friendsFragment;
    /**
     * Backs tab 1 ("未关注"), created with newInstance(true).
     */
    private RecentContactsFragment strangerFragment;
    /**
     * The fragment of the selected tab, set before any click can reach it; the ignore-unread
     * handler still checks it for null.
     */
    private RecentContactsFragment currentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_live_room_fragment_contacts, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The query is asynchronous, so profile fetching can finish after the tabs are built; on
        // failure or exception nothing is fetched and the lists still show.
        NIMClient.getService(MsgService.class)
                .queryRecentContacts().setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                fetchPrivateContacts((List<RecentContact>) param);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }

            // Keeps only P2P sessions: with three recent contacts, two P2P and one team, two
            // accounts are fetched. An empty result still calls fetchUserInfo, with an empty list.
            public void fetchPrivateContacts(List<RecentContact> messages) {
                List<String> accounts = new ArrayList<>();
                for (RecentContact message : messages) {
                    if (message.getSessionType() == SessionTypeEnum.P2P)
                        accounts.add(message.getContactId());
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accounts);
            }
        });
        // Both fragments must exist before the tab listener is installed, because onTabSelected
        // switches between them.
        friendsFragment = RecentContactsFragment.newInstance(false);
        TabLayout tabLayout = v.findViewById(R.id.tablayout);
        TabLayout.Tab friends = tabLayout.newTab();
        friends.setText("好友");
        tabLayout.addTab(friends);
        TabLayout.Tab stranger = tabLayout.newTab();
        stranger.setText("未关注");
        tabLayout.addTab(stranger);
        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        v.findViewById(R.id.ignore_unread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment != null) {
                    currentFragment.markAllReaded();
                }
            }
        });
        // Row taps open the chat dialog on the child fragment manager, titled by UserInfoHelper
        // from the contact id and session type.
        friendsFragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onItemClick(RecentContact contact) {
                Logger.log("ContactDialog", "onItemClick:" + contact, new Object[0]);
                ImMessageDialog
                        .newInstance(contact.getContactId(), UserInfoHelper.getUserTitleName(contact.getContactId(),
                                contact.getSessionType()), contact.getSessionType())
                        .show(getChildFragmentManager(), "");
            }

            @Override
            public void onAvatarClick(RecentContact contact) {
                // The contact id is parsed as an int for the route extra, so an id that is not
                // numeric throws NumberFormatException here.
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(contact.getContactId())).navigation();
            }
        });
        strangerFragment = RecentContactsFragment.newInstance(true);
        // Same handlers as the friends tab, without the click log.
        strangerFragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onItemClick(RecentContact contact) {
                ImMessageDialog
                        .newInstance(contact.getContactId(), UserInfoHelper.getUserTitleName(contact.getContactId(),
                                contact.getSessionType()), contact.getSessionType())
                        .show(getChildFragmentManager(), "");
            }

            @Override
            public void onAvatarClick(RecentContact contact) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(contact.getContactId())).navigation();
            }
        });
        // Position 0 picks friends and any other position picks strangers; replace runs only when
        // that fragment is not already added. Reselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    currentFragment = friendsFragment;
                    if (!friendsFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, friendsFragment).commit();
                    }
                } else {
                    currentFragment = strangerFragment;
                    if (!strangerFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, strangerFragment).commit();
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
        // The tabs were added before this listener existed, so the first tab's selection never
        // reached it; this block shows the friends list directly.
        currentFragment = friendsFragment;
        if (!friendsFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, friendsFragment).commit();
        }
    }
}
