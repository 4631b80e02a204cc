/*
 * Shows a whole number as a horizontal row in a RecyclerView backed by DigitAdapter, inflated from
 * view_scroll_image into this layout.
 */
package com.dalnolia.live.tv.ui.widgets.scrollnumber;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.R;
import com.cydezo.biz.widget.giftcard.scrollnumber.DigitAdapter;

public class ComboImage extends RelativeLayout {
    private static final String TAG = ComboImage.class.getSimpleName();

    private RecyclerView recyclerView;
    private DigitAdapter adapter;

    public ComboImage(Context context) {
        super(context);
        // Skipped in the layout editor preview; there the adapter stays null, so setData must not
        // be called in that mode.
        if (!isInEditMode()) {
            initView();
        }
    }

    public ComboImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView();
        }
    }

    public ComboImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView();
        }
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_scroll_image, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_scroll_image);
        // Horizontal and not reversed, so items run left to right in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new DigitAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setData(Integer data) {
        // A null value is shown as 0.
        if (data == null) {data = 0;}
        adapter.setNumber(data);
    }
}
