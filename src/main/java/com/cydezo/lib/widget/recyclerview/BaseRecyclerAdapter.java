package com.cydezo.lib.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/** A {@link BaseAdapter} whose rows report taps to an {@link OnItemClickListener}. */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter<T, VH> {

    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> data) {
        super(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        super.onBindViewHolder(holder, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onClick(v, pos);
                }
            });
        }
    }
}
