package com.dalnolia.live.tv.component.widget.dragchannel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.ChannelItem;

import java.util.List;

/**
 * The user's channels, in the order they can be dragged to. An item being moved in is added
 * hidden (setVisible(false)) until its flying copy lands; an item being moved out is marked with
 * setRemove and taken out by remove() when its copy has left.
 */
public class ChannelDragAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChannelItem> channelList;
    /** Whether the last item is drawn; false while an item flies into it. */
    private boolean isVisible = true;
    /** Position marked by setRemove, -1 when none. */
    private int removePosition = -1;
    /** Position hidden while it is being dragged, -1 when none. */
    private int holdPosition = -1;

    public ChannelDragAdapter(Context context, List<ChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel_drag, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.text_item);
        textView.setText(getItem(position).name);
        boolean hidden = (!isVisible && position == getCount() - 1) || position == holdPosition
                || position == removePosition;
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public List<ChannelItem> getChannnelLst() {
        return channelList;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void addItem(ChannelItem channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    public void remove() {
        if (removePosition >= 0 && removePosition < channelList.size()) {
            channelList.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    /** Moves the item at dragPosition to dropPosition; the dragged item stays hidden there. */
    public void exchange(int dragPosition, int dropPosition) {
        ChannelItem item = channelList.remove(dragPosition);
        channelList.add(dropPosition, item);
        holdPosition = dropPosition;
        notifyDataSetChanged();
    }

    /** The drag ended: the dragged item is drawn again. */
    public void release() {
        holdPosition = -1;
        notifyDataSetChanged();
    }

    /** Hides the item picked up for dragging. */
    public void hold(int position) {
        holdPosition = position;
        notifyDataSetChanged();
    }
}
