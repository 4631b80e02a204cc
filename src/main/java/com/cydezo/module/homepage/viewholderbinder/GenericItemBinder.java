/*
 * Abstract binder that fills a quick-adapter view holder from an item of any type, with no
 * MultiItemEntity bound.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class GenericItemBinder<T extends BaseViewHolder, O> {

    public static ChangeQuickRedirect patchRedirect;

    public abstract void bind(T t, O o);
}
