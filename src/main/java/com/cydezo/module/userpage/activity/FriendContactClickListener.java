/*
 * Handles taps in the friends list. A row tap logs event 621 with the contact id, flags the
 * activity so that its pause and resume log the chat page, and opens a one-to-one chat titled with
 * the contact's display name. An avatar tap opens the user page route for that contact.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class FriendContactClickListener implements RecentContactsFragment.ContactClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final ContactActivity contactActivity;

    FriendContactClickListener(ContactActivity activity) {
        contactActivity = activity;
    }

    @Override
    public void onItemClick(final RecentContact accountId) {
        if (PatchProxy.proxy(new Object[]{
                accountId
        }, this, changeRedirect, false, 15475, new Class[]{
                RecentContact.class
        }, Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(621, model -> withContactId(accountId, model));
        // Set before the chat starts, because the activity's onPause runs as the chat opens and
        // checks this flag.
        contactActivity.chatOpened = true;
        P2PMessageActivity.start(contactActivity, accountId.getContactId(), UserInfoHelper.getUserTitleName(accountId.getContactId(), accountId.getSessionType()), null);
    }

    /**
     * Puts the contact id in evtname so the logged event names the contact that was opened.
     */
    static final LogEventModel withContactId(RecentContact contact, LogEventModel model) {
        model.evtname = contact.getContactId();
        return model;
    }

    @Override
    public void onAvatarClick(RecentContact contact) {
        if (PatchProxy.proxy(new Object[]{
                contact
        }, this, changeRedirect, false, 15476, new Class[]{
                RecentContact.class
        }, Void.TYPE).isSupported) {
            return;
        } else {
            // The contact id is sent as an int uid, so it must be a decimal string in int range,
            // or parseInt throws NumberFormatException.
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(contact.getContactId())).navigation();
            return;
        }
    }
}
