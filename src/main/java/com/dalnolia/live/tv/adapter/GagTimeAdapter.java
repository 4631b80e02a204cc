package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.api.wheel.adapter.AbstractWheelTextAdapter;
import com.dalnolia.live.tv.R;

import java.util.List;

/**
 * Wheel adapter of the silencing durations. The row at the selected position is drawn in text_01,
 * the others in text_02.
 */
public class GagTimeAdapter extends AbstractWheelTextAdapter {
    private List<String> mList;
    private Context mContext;
    private int mSelectPosition;

    public GagTimeAdapter(Context context, List<String> list) {
        super(context, R.layout.item_gag_time);
        mContext = context;
        mList = list;
        setItemTextResource(R.id.tv_time);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mList.get(index);
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }

    @Override
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        if (view != null) {
            TextView textView = (TextView) view.findViewById(itemTextResourceId);
            textView.setTextColor(mContext.getResources().getColor(
                    mSelectPosition == index ? R.color.text_01 : R.color.text_02));
        }
        return view;
    }
}
