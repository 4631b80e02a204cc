package cn.com.norvarex.mall.commonadapter.rv;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told which row of a list was tapped or long-pressed (true when the long press was used).
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
