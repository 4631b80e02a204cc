package com.dalnolia.live.tv.util;

import android.view.View;

import com.dalnolia.live.tv.base.BaseViewHolder;

/**
 * Finds a child of a list row once and keeps it with the row (BaseViewHolder).
 */
public class ViewFinder {

    public static View get(View convertView, int id) {
        return BaseViewHolder.get(convertView, id);
    }
}
