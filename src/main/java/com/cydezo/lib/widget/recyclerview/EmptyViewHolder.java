package com.cydezo.lib.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A row that shows its view as is and takes no data. */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
