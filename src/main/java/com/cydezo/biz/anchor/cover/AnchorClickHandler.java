/*
 * Forwards every click on the anchor view to AnchorManager.onAnchorClick, which decides from the
 * current cover state what happens.
 */
package com.cydezo.biz.anchor.cover;

import android.view.View;

public final class AnchorClickHandler implements View.OnClickListener {

    private final AnchorManager manager;

    AnchorClickHandler(AnchorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.onAnchorClick(view);
    }
}
