/*
 * Compound view that inflates view_scroll_image into itself, lays out its RecyclerView as a
 * left-to-right row, and hands DigitAdapter the number to show. Each constructor runs initViews
 * only outside the layout editor, so comboList and comboAdapter are assigned only at runtime, and
 * setData relies on that.
 */
package com.obrora.scroll_number;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cydezo.biz.widget.giftcard.scrollnumber.DigitAdapter;
import com.dalnolia.live.tv.R;

/**
 * Shows a combo count as a horizontal row of items from DigitAdapter.
 */
public class ComboImage extends RelativeLayout {
    private static final String TAG = ComboImage.class.getSimpleName();

    private RecyclerView comboList;
    private DigitAdapter comboAdapter;

    public ComboImage(Context context) {
        super(context);
        if (!isInEditMode()) {
            initViews();
        }
    }

    public ComboImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initViews();
        }
    }

    public ComboImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initViews();
        }
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly under this
        // RelativeLayout, which is why findViewById on this view finds rv_scroll_image.
        LayoutInflater.from(getContext()).inflate(R.layout.view_scroll_image, this);
        comboList = (RecyclerView) findViewById(R.id.rv_scroll_image);
        comboList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        comboAdapter = new DigitAdapter();
        comboList.setAdapter(comboAdapter);
    }

    public void setData(Integer comboCount) {
        // A null count is shown as 0 instead of being unboxed on its way to the adapter.
        if (comboCount == null) {
            comboCount = 0;
        }
        comboAdapter.setNumber(comboCount);
    }
}
