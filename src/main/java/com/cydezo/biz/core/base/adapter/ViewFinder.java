/*
 * Caches child-view lookups on the parent view itself, keeping a SparseArray from id to view in
 * the parent's tag.
 */
package com.cydezo.biz.core.base.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    /**
     * 获取视图控件 自动缓存过
     */
    public static <T extends View> T findViewCached(View $, int id) {
        // The tag must be empty or this array; any other tag object fails the cast.
        SparseArray<View> array = (SparseArray<View>) $.getTag();
        if (null == array) {
            array = new SparseArray<>();
            $.setTag(array);
        }
        View view = array.get(id);
        if (null == view) {
            view = $.findViewById(id);
            array.put(id, view);
        }
        return (T) view;
    }

}
