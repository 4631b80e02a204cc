/*
 * Dialog fragment listing recent IM conversations under two tabs, each backed by its own
 * RecentContactsFragment. When the view is created, it queries recent contacts and asks the user
 * service to fetch profiles for the one-to-one contacts. It then builds the tabs, wires click
 * handlers and shows the friends list. Selecting a tab swaps the child fragment in the frame and
 * records it in currentFragment. The ignore-unread button uses currentFragment to mark all
 * messages read in the visible list.
 */
package com.cydezo.module.stream.dialog;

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
import com.cydezo.module.stream.R;

import java.util.ArrayList;
import java.util.List;

public class ContactDialog extends BaseDialogFragment {

    private RecentContactsFragment friendsFragment;
    private RecentContactsFragment strangerFragment;
    /**
     * Holds whichever list is in the frame. It is null until onViewCreated finishes, which is why
     * the ignore-unread handler checks it.
     */
    private RecentContactsFragment currentFragment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query is asynchronous, and failures and exceptions are ignored, so on error no
        // profiles are prefetched.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                // The raw callback parameter is cast to a list of recent contacts.
                fetchP2pUserInfo((List<RecentContact>) param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }

            public void fetchP2pUserInfo(List<RecentContact> recents) {
                List<String> p2pUids = new ArrayList<>();
                for (RecentContact recent : recents) {
                    // Only P2P sessions are collected. For contacts A (P2P), B (team) and C (P2P),
                    // the fetch asks for A and C.
                    if (recent.getSessionType() == SessionTypeEnum.P2P) {
                        p2pUids.add(recent.getContactId());
                    }
                }
                // The list is passed on even when it is empty, which happens when there are no P2P
                // contacts.
                NIMClient.getService(UserService.class).fetchUserInfo(p2pUids);
            }
        });
        friendsFragment = RecentContactsFragment.newInstance(false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        TabLayout.Tab tab1 = tabLayout.newTab();
        // Tab 0 is friends and tab 1 is not-followed; onTabSelected relies on this order.
        tab1.setText("好友");
        tabLayout.addTab(tab1);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("未关注");
        tabLayout.addTab(tab2);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State loss is allowed, so back still closes the dialog after the host has saved
                // its state.
                dismissAllowingStateLoss();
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
            public void onAvatarClick(RecentContact contact) {
                // The contact id must parse as an int; that uid opens the user page through the
                // router.
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(contact.getContactId())).navigation();
            }

            @Override
            public void onItemClick(RecentContact contact) {
                Logger.info("ContactDialog", "onItemClick:" + contact, new Object[0]);
                // The conversation opens as a child dialog of this fragment. Its title comes from
                // UserInfoHelper for the contact id and session type.
                ImMessageDialog.newInstance(contact.getContactId(),
                        UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType()),
                        contact.getSessionType()).show(getChildFragmentManager(), "");
            }
        });

        strangerFragment = RecentContactsFragment.newInstance(true);
        // The stranger list gets the same avatar and item handling as the friends list, without
        // the log line.
        strangerFragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onAvatarClick(RecentContact contact) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(contact.getContactId())).navigation();
            }

            @Override
            public void onItemClick(RecentContact contact) {
                ImMessageDialog.newInstance(contact.getContactId(),
                        UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType()),
                        contact.getSessionType()).show(getChildFragmentManager(), "");
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 selects the stranger list.
                if (tab.getPosition() == 0) {
                    currentFragment = friendsFragment;
                    if (!friendsFragment.isAdded()) {
                        // The replace is skipped when the list is already added, so the fragment
                        // that is already showing is not committed again.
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

        // The listener is attached after the tabs are added, so the first tab's selection is never
        // reported to it. The friends list is therefore recorded and shown here directly.
        currentFragment = friendsFragment;
        if (!friendsFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, friendsFragment).commit();
        }
    }
}
