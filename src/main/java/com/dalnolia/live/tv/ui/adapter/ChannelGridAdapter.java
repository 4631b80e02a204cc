package com.dalnolia.live.tv.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.ChannelItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of channels on the channel editing page. In edit mode each cell shows the action mark
 * (add or remove, given as an image uri) and can be dragged to reorder; a tap is passed to the
 * listener with the cell's index.
 */
public class ChannelGridAdapter extends RecyclerView.Adapter<ChannelGridAdapter.ChannelHolder>
        implements DraggableItemAdapter<ChannelGridAdapter.ChannelHolder> {

    public interface OnItemActionListener {
        void onItemAction(int index, ChannelItem item);
    }

    private final String actionIconUri;
    private final List<ChannelItem> items = new ArrayList<>();
    private boolean editMode;
    private OnItemActionListener onItemActionListener;

    public ChannelGridAdapter(String actionIconUri) {
        this.actionIconUri = actionIconUri;
        setHasStableIds(true);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    public void setItems(List<ChannelItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<ChannelItem> getItems() {
        return new ArrayList<>(items);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.remove(index);
        notifyItemRemoved(index);
    }

    /** Puts the item at the front. */
    public void insertItem(ChannelItem item) {
        items.add(0, item);
        notifyItemInserted(0);
    }

    /** Puts the item at the end. */
    public void addItem(ChannelItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_grid, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        ChannelItem item = items.get(position);
        holder.icon.setImageURI(item.iconImage());
        holder.name.setText(item.name);
        if (editMode) {
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setImageURI(Uri.parse(actionIconUri));
        } else {
            holder.action.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (onItemActionListener != null && index != RecyclerView.NO_POSITION) {
                    onItemActionListener.onItemAction(index, items.get(index));
                }
            }
        });
    }

    @Override
    public boolean onCheckCanStartDrag(ChannelHolder holder, int position, int x, int y) {
        return editMode;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ChannelHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        ChannelItem item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return editMode;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    static class ChannelHolder extends AbstractDraggableItemViewHolder {
        final SimpleDraweeView icon;
        final TextView name;
        final SimpleDraweeView action;

        ChannelHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.channel_icon);
            name = (TextView) itemView.findViewById(R.id.channel_name);
            action = (SimpleDraweeView) itemView.findViewById(R.id.channel_action);
        }
    }
}
