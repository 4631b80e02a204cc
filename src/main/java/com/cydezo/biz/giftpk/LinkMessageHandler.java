/*
 * Applies link-mic gateway messages to a LinkStateView: apply counts, the pending apply list, the
 * linked user and visibility. The constructor registers the handler with SocketThreadController
 * under the given id, and unregister removes it. Apply messages show the applicant only while
 * nobody is linked in. Start broadcasts mark each linker as the linked guest, while end
 * broadcasts, cancels, closes and onApplyDone clear the linked user or hide the view through
 * updateState(false).
 */
package com.cydezo.biz.giftpk;

import com.cydezo.lib.util.log.Logger;

import java.util.List;

import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.LinkCancel;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.proto.gateway.LinkNotify;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

public class LinkMessageHandler {
    private static final String TAG = "k";

    private LinkStateView view;

    public LinkMessageHandler(LinkStateView view, int id) {
        this.view = view;
        SocketThreadController.getInstance().registerOwnedHandler(this, id);
    }

    @CallHandlerMethod
    public void onMessage(LinkApply linkApply) {
        Logger.debug(TAG, (Object) ("onMessage LinkApply: " + linkApply));
        if (linkApply == null) {
            return;
        }
        // Both fields are required because the count is unboxed and the user is displayed; a
        // message missing either changes nothing.
        if (linkApply.applyCount == null || linkApply.applyUser == null) {
            return;
        }
        view.setApplyCount(linkApply.applyCount);
        view.addApply(linkApply);
        // The applicant is shown with its animation only when no one is linked in, and a null type
        // falls back to 0; otherwise the view is hidden.
        if (view.getLinkInUser() == null) {
            view.showUser(linkApply.applyUser, linkApply.type == null ? 0 : linkApply.type);
            view.startAnimation();
        } else {
            setLinkVisible(false);
        }
    }



    @CallHandlerMethod
    public void onMessage(LinkNotify linkNotify) {
        Logger.debug(TAG, (Object) ("onMessage LinkNotify:" + linkNotify));
        view.setApplyCount(linkNotify.applyCount);
    }



    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {
        Logger.debug(TAG, (Object) ("onMessage LinkBroadcast:" + linkBroadcast));
        if (linkBroadcast ==null || linkBroadcast.linkers==null || linkBroadcast.linkers.isEmpty()) {
            return;
        }
        List<User> linkers = linkBroadcast.linkers;
        // Each linker is handled in turn, so when a start broadcast lists several linkers the last
        // one stays recorded as the linked user.
        for (User user : linkers) {
            if (linkBroadcast.status == 1) {//开始连麦
                view.showUser(user, LinkStateView.MODE_GUEST);
                view.setLinkInUser(user);
                this.refreshLinkers();
            } else {//结束连麦
                view.setLinkInUser(null);
                this.setLinkVisible(false);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkCancel linkCancel) {
        Logger.debug(TAG, (Object) ("onMessage LinkCancel:" + linkCancel));
        if (linkCancel == null) return;
        view.removeApply(linkCancel.uid);
        view.setApplyCount(linkCancel.applyCount);
        this.setLinkVisible(false);
    }

    @CallHandlerMethod
    public void onMessage(LinkClose linkClose) {
        Logger.debug(TAG, (Object) ("onMessage LinkClose:" + linkClose));
        view.setApplyCount(linkClose.applyCount);
        // Clears the linked user and hides the view, whatever applies are still pending.
        view.setLinkInUser(null);
        this.setLinkVisible(false);
    }

    public void refreshLinkers() {
        view.stopAnimation();
    }


    public void onApplyDone() {
        view.setLinkInUser(null);
        // The count never drops below zero: 3 becomes 2, while 0 stays 0.
        if (view.getApplyCount()>0) {
            view.setApplyCount(view.getApplyCount() - 1);
        }
        this.setLinkVisible(false);
    }

    public void setLinkVisible(boolean visible) {
        // Only the boolean is forwarded; what true or false shows is up to the view.
        view.updateState(visible);
    }


    public void unregister() {
        SocketThreadController.getInstance().unregisterHandler(this);
    }
}
