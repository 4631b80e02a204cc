package cn.com.norvarex.common.interf;

import android.view.View;

/**
 * Told which item of a list was tapped.
 */
public interface IClickListener<T> {
    void onClick(View view, T item);
}
