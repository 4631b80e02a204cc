package la.ixlevel.live.giftpk;

import android.view.View;

import la.ixlevel.live.proto.gateway.GiftPkUserInfo;
import la.ixlevel.live.proto.gateway.LinkGiftPkEnd;
import la.ixlevel.live.proto.gateway.LinkGiftPkNotify;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.utils.ThreadUtils;

/**
 * Drives a room's gift PK indicator from the room's socket messages: a PK notify starts the PK
 * (or updates its scores), a PK end shows the punishment countdown. The room's own anchor is the
 * left side. Messages are received from {@link #setAnchor} until {@link #release}.
 */
public class GiftPkController {

    private final PkViewApi pkView;
    private final View view;
    private User anchor;
    private boolean visible = true;

    /**
     * @param pkLayout the room's GiftPkView
     */
    public GiftPkController(View pkLayout) {
        this.view = pkLayout;
        this.pkView = pkLayout instanceof PkViewApi ? (PkViewApi) pkLayout : null;
    }

    public void setAnchor(User anchor) {
        if (anchor == null || anchor.uid == null)
            return;
        this.anchor = anchor;
        if (pkView != null)
            pkView.setCurrentAnchor(anchor);
        SocketThreadController.getInstance().unregisterHandler(this);
        SocketThreadController.getInstance().registerOwnedHandler(this, anchor.uid.intValue());
    }

    /** Hides the indicator (e.g. while the screen is cleared) without stopping the PK. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (view != null && !visible)
            view.setVisibility(View.GONE);
        else if (view != null && pkView != null && (pkView.isPkStarted() || pkView.isPunishStarted()))
            view.setVisibility(View.VISIBLE);
    }

    public void release() {
        SocketThreadController.getInstance().unregisterHandler(this);
        if (pkView != null)
            ThreadUtils.runOnUiThread(pkView::cancelPk);
        anchor = null;
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkNotify notify) {
        if (pkView == null || anchor == null || notify.applyUserInfo == null || notify.acceptUserInfo == null)
            return;
        boolean applied = isAnchor(notify.applyUserInfo);
        GiftPkUserInfo self = applied ? notify.applyUserInfo : notify.acceptUserInfo;
        GiftPkUserInfo other = applied ? notify.acceptUserInfo : notify.applyUserInfo;
        long seconds = seconds(notify.endTime, notify.startTime);
        ThreadUtils.runOnUiThread(() -> {
            if (other.user != null)
                pkView.setPkAnchor(other.user);
            pkView.setPkInfo(notify.title);
            pkView.startPk(seconds);
            pkView.updateScore(score(self), score(other));
            if (!visible && view != null)
                view.setVisibility(View.GONE);
        });
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd end) {
        if (pkView == null || anchor == null || end.winner == null || end.loser == null)
            return;
        boolean selfWin = isAnchor(end.winner);
        long seconds = seconds(end.endTime, end.startTime);
        int result = end.type == null ? 0 : end.type;
        ThreadUtils.runOnUiThread(() -> {
            pkView.startPunish(seconds, result, selfWin, end.punishment);
            if (!visible && view != null)
                view.setVisibility(View.GONE);
        });
    }

    private boolean isAnchor(GiftPkUserInfo info) {
        return info.user != null && anchor.uid.equals(info.user.uid);
    }

    private static int score(GiftPkUserInfo info) {
        return info.score == null ? 0 : info.score;
    }

    /** The countdown in seconds, from the message's start and end times (seconds). */
    private static long seconds(Integer endTime, Integer startTime) {
        if (endTime == null)
            return 0L;
        return Math.max(0L, (long) endTime - (startTime == null ? 0 : startTime));
    }
}
