/*
 * Forwards the state view's reload click to the owning HomeGameFragment, whose reloadData asks its
 * presenter to load the game center again.
 */
package com.cydezo.module.game.fragment;

import com.cydezo.lib.widget.MultiStateView;

public final class GameReloadListener implements MultiStateView.OnClickReloadListener {

    private final HomeGameFragment fragment;

    GameReloadListener(HomeGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.reloadData();
    }
}
