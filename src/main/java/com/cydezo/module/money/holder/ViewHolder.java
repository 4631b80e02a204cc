/*
 * Holds one item view; subclasses add it to a parent and find its children by id.
 */
package com.cydezo.module.money.holder;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHolder {
    private View itemView;

    public ViewHolder(View view) {
        this.itemView = view;
    }

    public void attachTo(ViewGroup parentView) {
        parentView.addView(itemView);
    }

    /**
     * View 查询
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int id) {
        // Unchecked cast, so a mismatched target type fails with ClassCastException at the call
        // site.
        return (T) itemView.findViewById(id);
    }
}
