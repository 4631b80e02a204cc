package com.cydezo.lib.widget.recyclerview;

import android.view.View;

/** The same holder as {@link BaseViewHolder}, under the name the category lists use. */
public abstract class BaseRecyclerViewHolder<T> extends BaseViewHolder<T> {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
