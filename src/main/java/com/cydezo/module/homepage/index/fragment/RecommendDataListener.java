/*
 * Relays the category list loaded by GameCategoryBinder to
 * RecommendTabFragment.reportCategoryExposure, so the binder's callback ends in that fragment's
 * exposure reporting. The raw-typed list is passed on as received, unless the patch redirect
 * handles the call.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.viewholderbinder.GameCategoryBinder;

import java.util.List;

public final class RecommendDataListener implements GameCategoryBinder.CategoryCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final RecommendTabFragment recommendFragment;


    RecommendDataListener(RecommendTabFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onCategoriesLoaded(List data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 8003, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        recommendFragment.reportCategoryExposure(data);
    }
}
