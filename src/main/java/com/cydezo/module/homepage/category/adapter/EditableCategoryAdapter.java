/*
 * Keeps an editable category list in step with a pool of recommended categories that are currently
 * out of it. addItem, removeItem and removeItemAt change dataList and call the matching notifyItem
 * method after each change so the RecyclerView animates it. Recommended entries taken out of the
 * list are pushed onto removedCategories, and after a removal the first pool entry not already
 * shown is put back in weight order. selectedCount decides when addItem drops the placeholder
 * entry, and maxSize limits when entries are pushed out or refilled.
 */
package com.cydezo.module.homepage.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.recyclerview.BaseRecyclerAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.adapter.holder.EditableCategoryHolder;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.LinkedList;
import java.util.List;

public class EditableCategoryAdapter extends BaseRecyclerAdapter<EditableCategory, EditableCategoryHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Size limit for the list: addItem pushes out the last recommended entry once size reaches it,
     * and refilling after a removal happens only at or below it. Starts as the initial list size,
     * or 0 when data is null.
     */
    private int maxSize;
    /**
     * Count of selected entries, kept by the add and remove methods; once addItem takes it past 3,
     * the placeholder is dropped.
     */
    private int selectedCount;

    /**
     * Pool of recommended categories. push puts entries at the front, so the most recently
     * pushed-out entry is the first refill candidate; entries put back into the list also stay
     * here.
     */
    private LinkedList<EditableCategory> removedCategories = new LinkedList<>();

    public EditableCategoryAdapter(List<EditableCategory> data, int selectedCount) {
        super(data);
        if (data != null) {
            this.maxSize = data.size();
        }
        this.selectedCount = selectedCount;
    }

    @Override
    public EditableCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7443,
                new Class[]{ViewGroup.class, int.class}, EditableCategoryHolder.class);
        if (result.isSupported) {
            return (EditableCategoryHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_homepage_item_home_category_edit, parent, false);
        return new EditableCategoryHolder(view);
    }

    /**
     * Replaces the pool only, leaving dataList and the view untouched; clearing first means a
     * repeated load keeps nothing from an earlier one. Every converted entry is marked recommended
     * so it can later be pushed out or reinserted by weight. data must not be null, or the
     * for-each loop throws.
     */
    public void loadCategories(List<CategoryBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7444, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        removedCategories.clear();
        for (CategoryBean category : data) {
            EditableCategory editableCategory = new EditableCategory();
            editableCategory.id = category.cateId;
            editableCategory.name = category.name;
            editableCategory.img = category.img;
            editableCategory.weight = category.weight;
            editableCategory.isRecommend = true;

            removedCategories.add(editableCategory);
        }
    }

    /**
     * Changes the limit without trimming the list; it takes effect at the next add or removal.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Adds item as a selected entry (status 1) just before the placeholder, after first making
     * room. Example with maxSize 8 and a full list of 8 whose last entry is recommended: that
     * entry is pushed onto the pool and removed, then the new one is inserted.
     */
    public void addItem(CateItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 7445, new Class[]{CateItem.class}, void.class).isSupported) {
            return;
        }
        if (dataList != null) {
            int addPosition = -1;
            List<EditableCategory> categories = dataList;
            int categoryCount = categories.size();
            int removePosition = categoryCount - 1;
            int index = 0;
            for (EditableCategory category : categories) {
                // If the category is already shown as a recommended entry, that copy moves to the
                // pool so it is not listed twice.
                if (category.isRecommend && category.id == item.cateId) {
                    addPosition = index;
                    break;
                }
                index++;
            }

            // At most one removal happens. The fallback needs at least 4 entries (last index 3 or
            // more) and size at least maxSize, and removes the last entry only when it is
            // recommended; otherwise nothing is removed and the list grows.
            if (addPosition >= 0) {
                EditableCategory addItem = dataList.get(addPosition);
                removedCategories.push(addItem);

                dataList.remove(addPosition);
                notifyItemRemoved(addPosition);
            } else {
                //判断删除位置
                if (removePosition >= 3 && dataList.size() >= maxSize) {
                    EditableCategory removeItem = dataList.get(removePosition);
                    if (removeItem.isRecommend) {
                        removedCategories.push(removeItem);

                        dataList.remove(removePosition);
                        notifyItemRemoved(removePosition);
                    }
                }
            }

            EditableCategory newCategory = new EditableCategory();
            newCategory.id = item.cateId;
            newCategory.name = item.cateName;
            newCategory.img = item.img;
            newCategory.weight = item.weight;
            newCategory.status = 1;

            // The insert index is the first placeholder's position, or the end of the list when
            // there is none.
            int movePosition = 0;
            for (EditableCategory category : dataList) {
                if (category.isAddPending) {
                    break;
                }
                movePosition++;
            }

            dataList.add(movePosition, newCategory);
            notifyItemInserted(movePosition);

            // Example: selectedCount 3 becomes 4, so the placeholder just after the new entry is
            // removed; no placeholder shows again until a removal puts one back.
            selectedCount++;
            if (selectedCount > 3) {
                int removePos = 0;
                for (EditableCategory category : dataList) {
                    if (category.isAddPending) {
                        break;
                    }
                    removePos++;
                }

                // With no placeholder, removePos equals the size and nothing is removed.
                if (removePos < dataList.size()) {
                    dataList.remove(removePos);
                    notifyItemRemoved(removePos);
                }
            }
        }
    }

    /**
     * Removes the entry whose id matches item.cateId, then restores the placeholder and refills
     * from the pool. selectedCount drops only for a non-recommended entry.
     */
    public void removeItem(CateItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 7446, new Class[]{CateItem.class}, void.class).isSupported) {
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        int removePosition = 0;
        for (int i = 0; i < dataList.size(); i++) {
            EditableCategory category = dataList.get(i);
            if (category.id == item.cateId) {
                removePosition = i;
                if (!category.isRecommend) {
                    selectedCount--;
                }
                break;
            }
        }

        dataList.remove(removePosition);
        notifyItemRemoved(removePosition);

        // The loop stops at the first placeholder, so the flag ends true only if some entry is
        // pending.
        boolean hasPendingCategory = false;
        for (EditableCategory category : dataList) {
            hasPendingCategory = category.isAddPending;
            if (category.isAddPending) {
                break;
            }
        }

        //pending
        if (!hasPendingCategory) {
            // A missing placeholder is put back at index 3, which needs at least 3 entries left or
            // add throws IndexOutOfBoundsException.
            EditableCategory pendingCategory = new EditableCategory();
            pendingCategory.name = "待添加";
            pendingCategory.isAddPending = true;
            dataList.add(3, pendingCategory);
            notifyItemInserted(3);
        }

        // Refill only when the pool has entries and the list is no larger than maxSize.
        if (removedCategories.size() <= 0 || dataList.size() > maxSize) {
            return;
        }

        //find the first removed category that is not in the list
        int removeIndex = 0;
        // equals decides membership, so the candidate is the first pool entry, most recently
        // pushed first, that the list does not contain; if all are shown, removeIndex reaches the
        // pool size and nothing is added.
        for (EditableCategory c : removedCategories) {
            boolean isContain = false;
            for (EditableCategory category : dataList) {
                if (c.equals(category)) {
                    isContain = true;
                }
            }

            if (!isContain) {
                break;
            }

            removeIndex++;
        }

        EditableCategory category = removeIndex < removedCategories.size() ? removedCategories.get(removeIndex) : null;
        if (category != null) {
            // Recommended entries are treated as sorted by descending weight and others are
            // stepped over. Example: recommended weights 9, 5, 2 and a candidate of 6 stop at the
            // 5, so 6 goes just before it; a candidate lighter than all of them goes to the end.
            int selectPosition = 0;
            for (EditableCategory editableCategory : dataList) {
                if (!editableCategory.isRecommend) {
                    selectPosition++;
                    continue;
                }


                if (category.weight > editableCategory.weight) {
                    break;
                }

                selectPosition++;
            }

            // The pool keeps this entry too; while it is in the list, the equals check above skips
            // it.
            dataList.add(selectPosition, category);
            notifyItemInserted(selectPosition);
        }
    }

    /**
     * Same steps as removeItem, but by position; adapterPosition must be a valid index into
     * dataList or get throws.
     */
    public void removeItemAt(int adapterPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(adapterPosition)}, this, changeQuickRedirect, false, 7447, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        EditableCategory editableCategory = dataList.get(adapterPosition);
        if (!editableCategory.isRecommend) {
            selectedCount--;
        }

        dataList.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);

        boolean hasPendingCategory = false;
        for (EditableCategory category : dataList) {
            hasPendingCategory = category.isAddPending;
            if (category.isAddPending) {
                break;
            }
        }

        //pending
        if (!hasPendingCategory) {
            EditableCategory pendingCategory = new EditableCategory();
            pendingCategory.name = "待添加";
            pendingCategory.isAddPending = true;
            dataList.add(3, pendingCategory);
            notifyItemInserted(3);
        }

        if (removedCategories.size() <= 0 || dataList.size() > maxSize) {
            return;
        }

        //find the first removed category that is not in the list
        int removeIndex = 0;
        for (EditableCategory c : removedCategories) {
            boolean isContain = false;
            for (EditableCategory category : dataList) {
                if (c.equals(category)) {
                    isContain = true;
                }
            }

            if (!isContain) {
                break;
            }

            removeIndex++;
        }

        EditableCategory category = removeIndex < removedCategories.size() ? removedCategories.get(removeIndex) : null;
        if (category != null) {
            int selectPosition = 0;
            for (EditableCategory item : dataList) {
                if (!item.isRecommend) {
                    selectPosition++;
                    continue;
                }


                if (category.weight > item.weight) {
                    break;
                }

                selectPosition++;
            }

            dataList.add(selectPosition, category);
            notifyItemInserted(selectPosition);
        }
    }

    /**
     * Reflects the adds and removes above; setSelectedCount overwrites it without touching the
     * list, which shifts when the next addItem drops the placeholder.
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
