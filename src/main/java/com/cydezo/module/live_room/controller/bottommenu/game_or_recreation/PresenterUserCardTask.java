/*
 * Runnable holding a BottomMenuPresenter and a UserHolder; run passes that same UserHolder to
 * showUserCard, so the card shown is the one fixed at construction.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.biz.usercard.data.UserHolder;

public final class PresenterUserCardTask implements Runnable {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final BottomMenuPresenter presenter;
    private final UserHolder userCard;

    PresenterUserCardTask(BottomMenuPresenter presenter, UserHolder userCard) {
        this.presenter = presenter;
        this.userCard = userCard;
    }

    @Override
    public void run() {

// A registered Robust patch takes over this method, and the original call is skipped.
if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9194, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 9194, new Class[0], Void.TYPE);
return;
}
presenter.showUserCard(userCard);
    }
}
