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
 * The channels the user has not picked. Items fly in hidden (setVisible(false)) and are taken out
 * with setRemove/remove() once their copy has flown to the user's grid.
 */
public class ChannelOtherAdapter extends BaseAdapter {
    private final Context context;
    protected final List<ChannelItem> channelList;
    private boolean isVisible = true;
    private int removePosition = -1;

    public ChannelOtherAdapter(Context context, List<ChannelItem> channelList) {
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
        view.setVisibility(isHidden(position) ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /** Whether the item is not drawn: flying in (the last one, while not visible) or marked for removal. */
    protected boolean isHidden(int position) {
        return (!isVisible && position == getCount() - 1) || position == removePosition;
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
}
