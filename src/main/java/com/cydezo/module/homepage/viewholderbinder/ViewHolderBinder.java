/*
 * Abstract base for the homepage binders: subclasses fill a holder from a multi-type item in bind,
 * and an owning ItemChildClickListener can be attached. getOwner returns null until setOwner has
 * been called.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class ViewHolderBinder<T extends BaseViewHolder, K extends MultiItemEntity> {

    public static ChangeQuickRedirect patchRedirect;

    private ItemChildClickListener owner;
    public abstract void bind(T t, K k);

    public void setOwner(ItemChildClickListener owner) {
        this.owner = owner;
    }

    public ItemChildClickListener getOwner() {
        return owner;
    }
}
