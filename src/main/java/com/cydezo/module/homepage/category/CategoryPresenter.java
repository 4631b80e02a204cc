/*
 * Loads the category data for either the index tab or the game tab through the view model, pushes
 * it to the view, and turns it into an editable list made of the user's categories, an optional
 * "待添加" placeholder and recommendations. The presenter keeps two pieces of state: categoryData and
 * selectedIds. categoryData is set only when setEditing's fetch succeeds, and loadData does
 * nothing until it is set. selectedIds holds the ids in the order of the editable list.
 * buildEditableCategories rebuilds it, and the add, delete, move and drag calls keep it in step
 * with the adapter. onDestroy posts these ids as a JSON array and, on success, reloads.
 */
package com.cydezo.module.homepage.category;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.homepage.category.adapter.CategoryAdapter;
import com.cydezo.module.homepage.category.adapter.EditableCategoryAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class CategoryPresenter extends LifecyclePresenter<CategoryContract.CategoryView>
        implements CategoryContract.CategoryPresenterApi {

    private CategoryViewModel viewModel;
    private boolean isIndexTab;
    /**
     * Created lazily by the add helpers. Index i here must match entry i of the editable adapter's
     * data, because canMoveItem swaps both lists with the same indices.
     */
    private List<Integer> selectedIds;
    /**
     * Null until the first successful fetch. Later fetches replace it, so loadData always reads
     * the latest response.
     */
    private AllCategoryBean categoryData; // 分类数据

    public CategoryPresenter(CategoryContract.CategoryView view, CategoryViewModel viewModel, boolean isIndexTab) {
        super(view);
        this.viewModel = viewModel;
        this.isIndexTab = isIndexTab;
    }

    @Override
    public void create() {
        // The first load shows the loading state and skips the empty check.
        setEditing(true, false);
    }

    @Override
    public void setEditing(final boolean showLoading, final boolean checkEmpty) {
        // On success, the response is stored, the tab-specific group list is shown, and the
        // editable list is rebuilt. showEmpty is called only when checkEmpty is true. On failure,
        // the reload control is shown.
        viewModel.fetchCategories(isIndexTab)
                .subscribe(new ApiSubscriber<AllCategoryBean>(true) {
                        @Override
                        public void onBefore() {
                            if (showLoading) {
                                view.onParentHiddenChanged(true);
                            }
                        }
                        @Override
                        public void onSuccess(@NonNull AllCategoryBean allCategoryBean) {
                            onCategoryLoaded(allCategoryBean);
                    }

                    protected void onCategoryLoaded(@NonNull AllCategoryBean allCategoryBean) {
                        // The response must be assigned before loadData runs, because loadData
                        // returns early while categoryData is null.
                        categoryData = allCategoryBean;
                        view.showAllCategories(categoryData);
                        if (isIndexTab) {
                            view.showCateList(allCategoryBean.indexCateList);
                        } else {
                            view.showCateList(allCategoryBean.gameCateList);
                        }
                        loadData();
                        if (checkEmpty) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        view.setReloadVisible(true);
                    }

                    @Override
                    public void onComplete() {
                        view.onPageHidden();
                    }
                });
    }

    @Override
    public List<CategoryBean> toCategoryBeans(AllCategoryBean allCategoryBean) {
        List<CategoryBean> dataList = new ArrayList<>();
        dataList.addAll(allCategoryBean.userCateList);
        for (CategoryBean recommend : allCategoryBean.cateRecommendList) {
            boolean existed = false;
            for (CategoryBean useCate : allCategoryBean.userCateList) {
                if (useCate != null && recommend != null && useCate.cateId == recommend.cateId && useCate.name.equals(recommend.name)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                dataList.add(recommend);
            }
        }
        return dataList;
    }

    @Override
    public Pair<Integer, Boolean> computeCategoryPosition(List<CategoryBean> dataList, int width, int itemSize, int space) {
        int max = width / (itemSize + space);
        if (dataList.size() > max) {
            max--;
        } else {
            max = dataList.size();
        }
        boolean hasArrow = dataList.size() > max;
        if (!isIndexTab && max > 4) {
            max = 4;
            hasArrow = false;
        }
        return new Pair<>(max, hasArrow);
    }

    @Override
    public List<String> toCategoryNames(List<CateListBean> cateList) {
        List<String> titles = new ArrayList<>();
        for (CateListBean cate : cateList) {
            titles.add(cate.cateGroupName);
        }
        return titles;
    }

    @Override
    public void selectItem(CateItem item) {
        // Records analytics event 2155 with the category name before opening the detail page.
        AnalyticsClient.getInstance().trackEvent(2155, (LogEventModel model) -> {
            model.evtname = item.cateName;
            return model;
        });
        ARouter.getInstance().build("/homepage/recreation/concrete")
                .withString("title", item.cateName)
                .withString("slug", item.slug)
                .withString("type", isIndexTab ? "1" : "2")
                .withString("cateId", item.cateId + "")
                .navigation();
    }

    @Override
    public int findPosition(CategoryAdapter adapter, int firstVisiblePosition) {
        final int DISPLAY_COUNT = 5;
        final int CATE_REPLACE_WIDTH = DensityUtils.dp2px(96.0F);
        final int CATE_MARGIN = DensityUtils.dp2px(32.0F);
        List<CateItem> itemList = adapter.getItem(adapter.getItemCount() - 1).cateList;
        int count = itemList != null && itemList.size() > 0 ? (itemList.size() / DISPLAY_COUNT) + 1 : 0;
        return firstVisiblePosition - (CATE_REPLACE_WIDTH * count + CATE_MARGIN);
    }

    @Override
    public void loadData() {
        if (categoryData == null) {
            return;
        }
        if (categoryData.userCateList != null) {
            // The tab count is the number of user categories. Refreshing is turned on only when
            // there are more than one.
            view.showTab(categoryData.userCateList.size());
            if (categoryData.userCateList.size() > 1) {
                view.setRefreshing(true);
            }
        }
        if (selectedIds != null) {
            // buildEditableCategories appends every user id again. Without this clear, each reload
            // would duplicate the ids that are posted in onDestroy.
            selectedIds.clear();
        }
        // Observable.just emits a single item, so the map runs once on the subscribing thread. The
        // result is delivered on the main thread.
        Observable.just(categoryData)
                .map(this::buildEditableCategories)
                .distinct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<EditableCategory>>(viewModel) {
                    @Override
                    public void onNext(List<EditableCategory> categories) {
                        applyEditable(categories);
                    }

                    protected void applyEditable(List<EditableCategory> categories) {
                        // Falls back to 0 when the data or its user list is missing.
                        int userCount = categoryData != null && categoryData.userCateList != null ? categoryData.userCateList.size() : 0;
                        view.showEditableCategories(categories, userCount, categoryData);
                    }
                });
    }

    @Override
    public void addItem(EditableCategoryAdapter adapter, CateItem item) {
        adapter.addItem(item);
        final List<EditableCategory> categories = adapter.getData();
        if (categories != null) {
            int position = 0;
            for (EditableCategory category : categories) {
                if (category.id == item.cateId) {
                    break;
                }
                position++;
            }
            insertSelectedId(position, item.cateId);
        }
    }

    @Override
    public void deleteItem(EditableCategoryAdapter adapter, CateItem item) {
        // Removes by value, because removeSelectedId takes an Integer and so calls
        // List.remove(Object). Only the first equal id is dropped.
        removeSelectedId(item.cateId);
        adapter.removeItem(item);
    }

    @Override
    public void moveItem(CategoryAdapter categoryAdapter, EditableCategoryAdapter editAdapter, EditableCategory item, int position) {
        removeSelectedId(item.id);
        editAdapter.removeItemAt(position);
        categoryAdapter.markCategorySelected(item);
        int realCount = editAdapter.getSelectedCount();
        view.showTab(realCount);
        view.setRefreshing(realCount > 1);
    }

    @Override
    public void onDestroy() {
        // Saves the current order of selectedIds. On success, setEditing(false, true) reloads
        // without the loading state and shows the empty view. On failure, the page is hidden.
        viewModel.postCategories(isIndexTab, selectedIdsJson())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(true) {
                    @Override
                    public void onBefore() {
                        view.onParentHiddenChanged(true);
                    }
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> o) {
                        onPostSuccess(o);
                    }

                    protected void onPostSuccess(@NonNull GeneralResponse<Object> response) {
                        setEditing(false, true);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        view.onPageHidden();
                    }
                });
    }

    @Override
    public boolean canMoveItem(EditableCategoryAdapter adapter, int from, int to) {
        if (canMove(adapter, from, to)) {
            adapter.notifyItemMoved(from, to);
            // selectedIds is swapped with the same indices so its order keeps matching
            // adapter.getData().
            Collections.swap(adapter.getData(), from, to);
            // 标志存在时才做交换
            if (selectedIds != null) {
                Collections.swap(selectedIds, from, to);
            }
            return true;
        }
        return false;
    }

    @Override
    public ImageView getItemImage(int itemSpace, int imageSize) {
        ImageView imageView = new ImageView(view.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        layoutParams.setMargins(0, 0, itemSpace, 0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    public boolean onTouchItem(RecyclerView recyclerView, MotionEvent event, EditableCategoryAdapter adapter) {
        if (adapter == null) {
            return false;
        }
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null) {
            RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(child);
            if (holder != null) {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    EditableCategory item = adapter.getItem(position);
                    if (item != null) {
                        // 略过其它单体
                        if (item.isRecommend || item.isAddPending) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean canMove(EditableCategoryAdapter adapter, int from, int to) {
        // Example: with 3 selected, a move from 1 to 2 is allowed, but a move from 1 to 3 is
        // refused.
        int realCount = adapter.getSelectedCount();
        boolean canMove = from < realCount && to < realCount;
        return canMove;
    }

    private void addSelectedId(Integer id) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        selectedIds.add(id);
    }

    private void insertSelectedId(int position, Integer id) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        // position must lie in 0..size of the current list, as List.add(int, E) requires.
        selectedIds.add(position, id);
    }

    private void removeSelectedId(Integer id) {
        if (selectedIds != null) {
            selectedIds.remove(id);
        }
    }

    /**
     * Side effect: each user id is appended to selectedIds, so loadData clears that list first.
     * User entries get status 1. The placeholder is added only when there are fewer than 4 user
     * entries.
     */
    List<EditableCategory> buildEditableCategories(AllCategoryBean response) {
        List<EditableCategory> items = new ArrayList<>();
        for (CategoryBean bean : response.userCateList) {
            EditableCategory editable = new EditableCategory();
            editable.id = bean.cateId;
            editable.name = bean.name;
            editable.img = bean.img;
            editable.weight = bean.weight;
            editable.status = 1;
            items.add(editable);
            addSelectedId(bean.cateId);
        }
        if (items.size() < 4) {
            EditableCategory placeholder = new EditableCategory();
            placeholder.name = "待添加";
            placeholder.isAddPending = true;
            items.add(placeholder);
        }
        // 列表的最大数目: 首页10个, 游戏区5个
        int maxCount = isIndexTab ? 10 : 5;
        // With exactly 4 user entries there is no placeholder, so the cap drops by one: 9 on the
        // index tab, 4 on the game tab. Example: 2 user entries plus the placeholder make 3 items,
        // so the index tab then adds recommendations until it reaches 10.
        if (response.userCateList != null && response.userCateList.size() == 4) {
            // 个人分类已有4个时
            maxCount = isIndexTab ? 9 : 4;
        }
        for (CategoryBean bean : response.cateRecommendList) {
            // The cap is checked before each recommendation is added, so adding stops once the
            // list reaches maxCount.
            if (items.size() == maxCount) {
                break;
            }
            EditableCategory recommend = new EditableCategory();
            recommend.id = bean.cateId;
            recommend.name = bean.name;
            recommend.img = bean.img;
            recommend.weight = bean.weight;
            recommend.isRecommend = true;
            // 与个人分类有重覆的就不变动
            if (!items.contains(recommend)) {
                items.add(recommend);
            }
        }
        // 所有类目的类目状态, 根据用户选种的类目进行设置
        List<CateListBean> sourceList = isIndexTab ? response.indexCateList : response.gameCateList;
        // Changes the CateItem objects inside the response in place. These are the same groups
        // already handed to showCateList, so the view sees the new status values: 1 when the
        // item's cateId is among the user's categories, 2 otherwise.
        for (CateListBean dataBean : sourceList) {
            List<CateItem> cateList = dataBean.cateList;
            for (CateItem item : cateList) {
                boolean contained = false;
                for (CategoryBean category : response.userCateList) {
                    if (category.cateId == item.cateId) {
                        contained = true;
                    }
                }
                if (contained) {
                    item.status = 1;
                } else {
                    item.status = 2;
                }
            }
        }
        return items;
    }

    private String selectedIdsJson() {
        // Ids are kept in list order. Example: [3, 7] becomes "[3,7]". A missing or empty list
        // gives "[]".
        JSONArray array = new JSONArray();
        if (selectedIds != null) {
            for (Integer id : selectedIds) {
                array.put(id);
            }
        }
        return array.toString();
    }
}
