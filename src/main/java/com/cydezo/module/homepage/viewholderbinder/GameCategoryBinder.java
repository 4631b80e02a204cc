/*
 * Sets up a five-column grid of game categories inside a list row. bind configures the inner
 * RecyclerView only once. It attaches a click handler that looks up the tapped category in the
 * item's list and passes it to the click callback given to the constructor. It then tells the
 * optional CategoryCallback about the list and finally installs the adapter.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.recyclerview.RecyclerItemClickListener;
import com.cydezo.lib.widget.recyclerview.SpacingItemDecoration;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.game.adapter.CategoryAdapter;
import com.cydezo.module.homepage.game.viewholder.CategoryListViewHolder;

import java.util.List;

public class GameCategoryBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    public static ChangeQuickRedirect patchRedirect18;

    private Context context;

    /**
     * Receives each tapped category; it is called without a null check, so it must be non-null
     * when a click arrives.
     */
    private CategoryListViewHolder.CategoryClickListener clickCallback;

    /**
     * Optional; told about the categories each time a grid is set up.
     */
    private CategoryCallback listener;

    public void setListener(CategoryCallback listener) {
        this.listener = listener;
    }

    public GameCategoryBinder(Context context, CategoryListViewHolder.CategoryClickListener clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, patchRedirect18, false, 8375, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView recyclerView = holder.getView(R.id.list);
        // An existing adapter marks the grid as already set up; returning here keeps decorations
        // and click handlers from being added again, and a rebound row keeps the categories from
        // its first bind.
        if (recyclerView.getAdapter() != null) {
            return;
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        // 8 dp of spacing, converted to pixels, is added around the grid cells.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(8.0F)));
        final List<CategoryBean> categories = (List<CategoryBean>) item.data;
        new RecyclerItemClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(RecyclerView.ViewHolder holder, int position) {
                if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 8376, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty list ignores every click; a null entry at the tapped position is
                // skipped as well.
                if (categories == null || categories.size() <= 0) {
                    return;
                }
                CategoryBean categoryBean = categories.get(position);
                if (categoryBean != null) {
                    clickCallback.onClick(categoryBean);
                }
            }
        }.attachTo(recyclerView);
        // The callback runs before the adapter is set, so it sees the list before the grid shows
        // it.
        if (listener != null) {
            listener.onCategoriesLoaded(categories);
        }
        recyclerView.setAdapter(new CategoryAdapter(categories));
    }

    /**
     * Lets a host learn the categories when a grid is first populated.
     */
    public interface CategoryCallback {
        void onCategoriesLoaded(List<CategoryBean> categoryBeanList);
    }

}
