package com.cydezo.module.stream.barrage;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action callback that hands the action to the panel.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    private final BarragePanel panel;

    EditorActionListener(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The panel's result is returned unchanged; true tells TextView the action was consumed.
        return panel.onEditorAction(v, actionId, event);
    }
}
