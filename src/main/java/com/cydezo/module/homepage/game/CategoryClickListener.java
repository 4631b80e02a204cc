/*
 * Category click callback bound to one ListFragment; each clicked CategoryBean goes unchanged to
 * the fragment's onCategoryClick unless a hotfix patch handles the call.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.game.viewholder.CategoryListViewHolder;

public final class CategoryClickListener implements CategoryListViewHolder.CategoryClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every click is forwarded to this fragment.
     */
    private final ListFragment listFragment;

    CategoryClickListener(ListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(CategoryBean categoryBean) {
        // The category is not checked here, so a null category reaches the fragment as is.
        if (!PatchProxy.proxy(new Object[]{categoryBean}, this, changeQuickRedirect, false, 7785, new Class[]{CategoryBean.class}, Void.TYPE).isSupported) {
            this.listFragment.onCategoryClick(categoryBean);
        }
    }
}
