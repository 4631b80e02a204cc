/*
 * Reload-button callback for the fragment's error overlay; pressing reload calls the fragment's
 * reload, which refreshes through the presenter.
 */
package com.cydezo.module.awesome.fragment;

import com.cydezo.lib.widget.MultiStateView;

public final class VodManagerReloadListener implements MultiStateView.OnClickReloadListener {
    private final VodManagerFragment fragment;

    VodManagerReloadListener(VodManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.reload();
    }
}
