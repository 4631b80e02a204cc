package com.dalnolia.live.tv.adapter;

import android.view.View;

import com.cydezo.module.awesome.adapter.NoblePriceAdapter;
import com.dalnolia.live.tv.model.NoblePriceModel;

import java.util.List;

/**
 * The noble price grid of the older open-noble screen: the current price grid under the older
 * screen's names. level/status are the buyer's (or gift target's) noble level and status.
 */
public class OpenNoblePriceAdapter extends NoblePriceAdapter {

    public OpenNoblePriceAdapter(int level, int status, List<NoblePriceModel> models, int selectedPos) {
        super(level, status, models, selectedPos);
    }

    /** payType 3 shows coin prices, otherwise money. */
    public void setData(int payType, int selectedPos, int level, int status, List<NoblePriceModel> models) {
        update(payType, selectedPos, level, status, models);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setItemListener(new NobleItemListener() {
            @Override
            public void onItemClicked(View v, int position) {
                listener.onItemClick(v, position);
            }

            @Override
            public void onPriceSelected(int position, int money, String giveback) {
                listener.onNobleChanged(position, money, giveback);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        /** The selected item was bound: its position, the price in the current pay type, the giveback. */
        void onNobleChanged(int pos, int payPrice, String giveback);
    }
}
