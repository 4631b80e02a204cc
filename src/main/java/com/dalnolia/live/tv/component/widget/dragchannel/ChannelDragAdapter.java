package com.dalnolia.live.tv.component.widget.dragchannel;

import android.content.Context;

import com.dalnolia.live.tv.model.ChannelItem;

import java.util.List;

/**
 * The user's channels, in the order they can be dragged to. An item being moved in is added
 * hidden (setVisible(false)) until its flying copy lands; an item being moved out is marked with
 * setRemove and taken out by remove() when its copy has left.
 */
public class ChannelDragAdapter extends ChannelOtherAdapter {
    /** Position hidden while it is being dragged, -1 when none. */
    private int holdPosition = -1;

    public ChannelDragAdapter(Context context, List<ChannelItem> channelList) {
        super(context, channelList);
    }

    @Override
    protected boolean isHidden(int position) {
        return super.isHidden(position) || position == holdPosition;
    }

    public List<ChannelItem> getChannnelLst() {
        return channelList;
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
