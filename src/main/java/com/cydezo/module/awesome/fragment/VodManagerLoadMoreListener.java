/*
 * Load-more callback that keeps the response it was created from and hands it to the fragment's
 * loadNextPage, so the next page is chosen from that response's page and totalPage.
 */
package com.cydezo.module.awesome.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydezo.module.awesome.model.VodManagerModel;

public final class VodManagerLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final VodManagerFragment fragment;
    private final VodManagerModel model;

    VodManagerLoadMoreListener(VodManagerFragment fragment, VodManagerModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadNextPage(model);
    }
}
