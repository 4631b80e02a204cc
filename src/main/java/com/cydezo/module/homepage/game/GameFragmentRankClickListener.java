/*
 * Click listener that hands each click and its view to the captured GameFragment's onRankClick. It
 * skips that call only when the patch proxy reports the call handled.
 */
package com.cydezo.module.homepage.game;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameFragmentRankClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect; // robust
    private final GameFragment fragment;

    GameFragmentRankClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 7719, new Class[]{View.class}, Void.TYPE).isSupported) { return; }
        fragment.onRankClick(v);
    }
}
