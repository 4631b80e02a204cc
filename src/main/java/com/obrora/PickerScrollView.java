package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import la.ixlevel.live.models.LiveCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of live categories: the user scrolls to one, and confirmPosition reports it to the
 * {@link onSelectListener}.
 */
public class PickerScrollView extends NumberPicker {

    private final List<LiveCategory> data = new ArrayList<>();
    private onSelectListener listener;

    public PickerScrollView(Context context) {
        super(context);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LiveCategory> list) {
        data.clear();
        data.addAll(list);
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = data.get(i).getName();
        }
        // The displayed values must be set while the range still fits them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, names.length - 1));
        setDisplayedValues(names.length == 0 ? null : names);
        setWrapSelectorWheel(false);
    }

    public void setSelected(int position) {
        if (position >= getMinValue() && position <= getMaxValue()) {
            setValue(position);
        }
    }

    /** Reports the category under the wheel's centre. */
    public void confirmPosition() {
        int position = getValue();
        if (listener != null && position < data.size()) {
            listener.onSelect(data.get(position));
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public interface onSelectListener {
        void onSelect(LiveCategory category);
    }
}
