/*
 * Contract for the category screen. The view side only renders states and data that are pushed to
 * it. The presenter side loads data, converts between the bean types and performs edits against
 * CategoryAdapter and EditableCategoryAdapter contents. The view is tied to its presenter type
 * through ActivityAware.
 */
package com.cydezo.module.homepage.category;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cydezo.module.homepage.category.adapter.CategoryAdapter;
import com.cydezo.module.homepage.category.adapter.EditableCategoryAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.List;

import tv.fennevel.arch.controller.ActivityAware;

public interface CategoryContract {
    interface CategoryView extends ActivityAware<CategoryPresenterApi> {
        void setLoading(boolean isLoading);

        void setRefreshing(boolean isLoading);

        void setReloadVisible(boolean visible);

        void showAllCategories(AllCategoryBean allCategories);

        void showEmpty();

        void showCateList(List<CateListBean> cateList);

        void showEditableCategories(List<EditableCategory> editableCategoryList, int position, AllCategoryBean allCategories);

        void showTab(int position);
    }

    interface CategoryPresenterApi {
        void addItem(EditableCategoryAdapter editableCategoryAdapter, CateItem cateItem);

        boolean canMoveItem(EditableCategoryAdapter destAdapter, int source, int target);

        void loadData();

        void moveItem(CategoryAdapter srcAdapter, EditableCategoryAdapter destAdapter, EditableCategory sourceCate, int destPos);

        /**
         * Returns two results in one android.util.Pair: an Integer and a Boolean computed from the
         * CategoryBean list, two positions and a target id.
         */
        Pair<Integer, Boolean> computeCategoryPosition(List<CategoryBean> source, int srcPos, int src2Pos, int targetId);

        void deleteItem(EditableCategoryAdapter fromListAdapter, CateItem cateItem);

        List<CategoryBean> toCategoryBeans(AllCategoryBean source);

        int findPosition(CategoryAdapter toListAdapter, int targetId);

        ImageView getItemImage(int source, int target);

        List<String> toCategoryNames(List<CateListBean> source);

        void onDestroy();

        /**
         * Takes the same RecyclerView and MotionEvent pair a touch listener receives, plus the
         * editable adapter, and returns a boolean.
         */
        boolean onTouchItem(RecyclerView recyclerView, MotionEvent motionEvent, EditableCategoryAdapter mListAdapter);

        void selectItem(CateItem cateItem);

        /**
         * Both flags are passed together in a single call.
         */
        void setEditing(boolean mIsEditing, boolean willUpload);
    }
}
