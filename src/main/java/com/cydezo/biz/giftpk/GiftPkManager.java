/*
 * Tracks one anchor's gift PK round from gateway messages and pushes scores, opponent, duration
 * and results into a PkView. bindAnchor registers the object with SocketThreadController under the
 * anchor's uid. It must run before PK messages arrive, because the notify, end and surrender paths
 * read currentAnchor to tell which side is ours. A LinkBroadcast with status 1 switches the round
 * on, and any other status or a LinkClose switches it off, which clears the opponent and the
 * surrender-toast flag. Notify and end messages are dropped while the round is off, except for the
 * surrender toast on end; unregister undoes the registration.
 */
package com.cydezo.biz.giftpk;

import com.cydezo.lib.util.ToastUtils;

import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.proto.gateway.LinkGiftPkEnd;
import la.ixlevel.live.proto.gateway.LinkGiftPkNotify;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

/**
 * 礼物pk
 */
public class GiftPkManager {
    /**
     * Display target for every score, opponent, timing and result update.
     */
    private PkView presenter;
    //礼物PK是否进行中
    private boolean pkActive = false;
    //pk失败惩罚是否已显示过
    private boolean penaltyNotified = false;

    /**
     * Our side of the PK, set only by bindAnchor; its uid decides whether we are the applying or
     * accepting party and whether we won.
     */
    private User currentAnchor;
    /**
     * Opponent; replaced from each notify message and cleared to null when the round is switched
     * off.
     */
    private User pkAnchor;
    /**
     * Optional; when set, it sees every LinkBroadcast before the active flag is changed.
     */
    private BroadcastListener broadcastListener;

    public interface BroadcastListener {
        void onBroadcast(LinkBroadcast message);
    }

    public GiftPkManager(PkView presenter) {
        this.presenter = presenter;
    }

    /**
     * 当前主播
     *
     * @param anchor
     */
    public void bindAnchor(User anchor) {
        // A null anchor is ignored, leaving any earlier binding and registration in place.
        if (anchor == null) return;
        currentAnchor = anchor;
        presenter.setCurrentAnchor(anchor);
        // The uid is unboxed to int for the registration key; unregister() removes this object
        // again.
        SocketThreadController.getInstance().registerOwnedHandler(this, anchor.uid.intValue());
    }

    /**
     * pk主播
     *
     * @param anchor
     */
    public void setPkAnchor(User anchor) {
        this.pkAnchor = anchor;
        presenter.setPkAnchor(anchor);
    }

    public User getPkAnchor() {
        return pkAnchor;
    }

    public boolean isPkInProgress() {
        // Answers from the presenter's own running state, not from the pkActive flag, so the two
        // can differ.
        return presenter.isRunning();
    }

    public void setPkActive(boolean pkActive) {
        this.pkActive = pkActive;
        // Switching off resets per-round state: the presenter's startPk runs, the surrender toast
        // may show again and the opponent is forgotten. Switching on changes only the flag.
        if (!pkActive) {
            if (presenter != null) {
                presenter.startPk();
            }
            penaltyNotified = false;
            pkAnchor = null;
        }
    }

    public boolean isPkActive() {
        return pkActive;
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkNotify linkGiftPkNotify) {
        // 关闭状态下过滤掉
        if (!pkActive) return;
        // A fresh score update re-arms the surrender toast for the next end message.
        penaltyNotified = false;
        //计算pk时间
        long pkTime = sumAdjustedTime(linkGiftPkNotify.endTime, linkGiftPkNotify.startTime) - getAdjustedTime(linkGiftPkNotify.startTime);
        int selfScore, anchorScore;
        // The apply side is compared first; if our anchor did not apply, we are treated as the
        // accepting side. Missing scores count as 0, so apply 120 and accept null give 120 to 0
        // when we applied.
        if (currentAnchor.uid.equals(linkGiftPkNotify.applyUserInfo.user.uid)) {//发起方
            selfScore = linkGiftPkNotify.applyUserInfo.score == null ? 0 : linkGiftPkNotify.applyUserInfo.score;
            anchorScore = linkGiftPkNotify.acceptUserInfo.score == null ? 0 : linkGiftPkNotify.acceptUserInfo.score;
            pkAnchor = linkGiftPkNotify.acceptUserInfo.user;
        } else {
            selfScore = linkGiftPkNotify.acceptUserInfo.score == null ? 0 : linkGiftPkNotify.acceptUserInfo.score;
            anchorScore = linkGiftPkNotify.applyUserInfo.score == null ? 0 : linkGiftPkNotify.applyUserInfo.score;
            pkAnchor = linkGiftPkNotify.applyUserInfo.user;
        }

        presenter.setScore(selfScore, anchorScore);
        presenter.setPkAnchor(pkAnchor);
        presenter.setPkTime2(pkTime);
        presenter.setPkInfo(linkGiftPkNotify.title);
    }

    @CallHandlerMethod
    public void onMessage(LinkClose linkClose) {
        // Closing the link ends the round through the same reset path as a non-1 broadcast.
        this.setPkActive(false);
    }


    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd linkGiftPkEnd) {
        if (linkGiftPkEnd == null) return;
        // Runs before the active check, so the surrender toast can still appear after the round
        // was switched off; loser must be non-null here.
        notifyPenalty(linkGiftPkEnd.type, linkGiftPkEnd.loser.user);
        // 关闭状态下过滤掉
        if (!pkActive) return;
        boolean selfWin;
        int selfScore, anchorScore;
        // A uid match with the winner means we won; otherwise our score comes from the loser
        // entry, so winner 500 and loser 200 give 200 to 500 with selfWin false.
        if (currentAnchor.uid.equals(linkGiftPkEnd.winner.user.uid)) {
            selfWin = true;
            selfScore = linkGiftPkEnd.winner.score == null ? 0 : linkGiftPkEnd.winner.score;
            anchorScore = linkGiftPkEnd.loser.score == null ? 0 : linkGiftPkEnd.loser.score;
        } else {
            selfWin = false;
            selfScore = linkGiftPkEnd.loser.score == null ? 0 : linkGiftPkEnd.loser.score;
            anchorScore = linkGiftPkEnd.winner.score == null ? 0 : linkGiftPkEnd.winner.score;
        }
        // Both adjusted values add the same now-minus-start offset, so the result is end minus
        // start: with startTime 1000, endTime 1300 and a clock of 1100, 1400 - 1100 gives 300. The
        // notify handler computes pkTime the same way.
        long pkTime = sumAdjustedTime(linkGiftPkEnd.endTime, linkGiftPkEnd.startTime) - getAdjustedTime(linkGiftPkEnd.startTime);

        presenter.setScore(selfScore, anchorScore);
        presenter.showPkResult(pkTime, linkGiftPkEnd.type, selfWin, linkGiftPkEnd.punishment);
    }

    /**
     * Toasts once per round when the opposing anchor surrendered with type 3 or 4, each type using
     * its own message filled with the loser's nickname; our own surrender shows nothing. The flag
     * blocks repeats until a notify message or switching off resets it. type must be non-null
     * whenever loser is, because the comparison unboxes it.
     */
    private void notifyPenalty(Integer type, User loser) {
        if (loser != null && !penaltyNotified) {
            if (type == 4 || type == 3) {
                if (!loser.uid.equals(currentAnchor.uid)) {
                    ToastUtils.show(String.format(type == 4 ? "%1$s关闭主播连麦，主动投降" : "%1$s关闭礼物pk，主动投降", loser.nickname));
                    penaltyNotified = true;
                }
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {
        if (broadcastListener != null) {
            broadcastListener.onBroadcast(linkBroadcast);
        }
        // Status 1 starts the round; every other status runs the switch-off reset, even if the
        // round was already off.
        if (linkBroadcast.status == 1) {
            setPkActive(true);
        } else {
            setPkActive(false);
        }
    }

    public void unregister() {
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    /**
     * 经过时间校准后的时间值（sec）
     *
     * @param timestamp payload中传入的时间秒数
     * @return 测准后的时间（sec)
     */
    private int getAdjustedTime(Integer timestamp) {
        // Adding the seconds elapsed since timestamp yields the current clock in seconds. The
        // Integer arguments here and in sumAdjustedTime are unboxed, so a null time field throws.
        return timestamp + getElapsedSeconds(timestamp);
    }

    /**
     * 经过时间校准后的时长
     *
     * @param duration  某段时间长，单位为秒
     * @param timestamp payload中传入的时间秒数
     * @return 测准后的时长（sec)
     */
    private int sumAdjustedTime(Integer duration, Integer timestamp) {
        // Shifts duration by the same elapsed offset that getAdjustedTime adds, so subtracting the
        // two cancels the offset.
        return duration + getElapsedSeconds(timestamp);
    }

    // 当前时间与传入秒数之差（sec）
    private int getElapsedSeconds(int timestamp) {
        return (int) (getCurrentSeconds() - timestamp);
    }

    private long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public void setBroadcastListener(BroadcastListener listener) {
        this.broadcastListener = listener;
    }

}
