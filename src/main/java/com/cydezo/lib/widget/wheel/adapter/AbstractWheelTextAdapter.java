package com.cydezo.lib.widget.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items made from a layout; the item's text goes into the TextView with
 * {@link #itemTextResourceId} (or the layout's root when that is a TextView).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    protected final int itemResourceId;
    protected int itemTextResourceId;
    protected int currentIndex;

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract CharSequence getItemText(int index);

    /** Marks the item at the index as the selected one (used when items are next made). */
    public void setSelectedIndex(int index) {
    }

    /** The wheel's current item; marks it as selected. */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        setSelectedIndex(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        TextView text = itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId)
                : view instanceof TextView ? (TextView) view : null;
        if (text != null) {
            CharSequence s = getItemText(index);
            text.setText(s == null ? "" : s);
        }
        return view;
    }
}
