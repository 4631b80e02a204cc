/*
 * Ends a mount or enter-notify animation by telling the presenter, which clears its mounted flag
 * and may start the game enter animation.
 */
package com.cydezo.module.live_room.controller.mounts;

import com.cydezo.biz.widget.enter.RoomEnterNotifyView;

public final class MountEnterListener implements RoomEnterNotifyView.AnimationEndListener {
    private final MountsPresenter presenter;

    MountEnterListener(MountsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd2() {
        presenter.resetMountState();
    }
}
