package com.cydezo.lib.widget.recyclerview;

import android.view.View;

/** A tap on a row of a {@link BaseRecyclerAdapter}: the row's view and its adapter position. */
public interface OnItemClickListener {
    void onClick(View view, int position);
}
