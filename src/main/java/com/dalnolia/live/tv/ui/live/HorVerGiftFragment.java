/*
 * Gift page of the panel: it keeps its own copy of a gift list, passed in through fragment
 * arguments or setGiftList, and shows it through a GiftPopPagerAdapter with a page indicator.
 * refreshPages rebuilds the adapter from the current list and does nothing until bindViews has
 * found the views, so a list set earlier is drawn when the view is created. The panel reads the
 * selection back through the adapter and can lock paging from outside.
 */
package com.dalnolia.live.tv.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.GiftPopPagerAdapter;
import com.dalnolia.live.tv.component.widget.CirclePageIndicator;
import com.dalnolia.live.tv.ui.widgets.NoScrollViewPager;
import com.dalnolia.live.tv.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

public class HorVerGiftFragment extends Fragment {

    NoScrollViewPager viewPager;
    TextView loadingText;
    CirclePageIndicator indicator;
    GiftPopPagerAdapter adapter;
    /**
     * Gift count above which the page indicator is shown: 9 gifts show it, 8 hide it.
     */
    private static final int PAGE_SIZE = 8;

    List<GiftConfig> gifts = new ArrayList<>();


    /**
     * The list is stored as a Serializable argument under "intent_key" and read back in onCreate.
     */
    public static HorVerGiftFragment newInstance(ArrayList<GiftConfig> params) {
        HorVerGiftFragment fragment = new HorVerGiftFragment();
        Bundle args = new Bundle();
        args.putSerializable("intent_key", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            setGiftList((List<GiftConfig>) getArguments().getSerializable("intent_key"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        this.bindViews(view);
        return view;
    }

    protected int getLayoutId() {
        return R.layout.fragment_hor_ver_gift;
    }

    protected void bindViews(View view) {
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);
        loadingText = (TextView) view.findViewById(R.id.tv_loading);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        // Draws the list from onCreate straight away, because refreshPages could not run before
        // the views existed.
        refreshPages();
    }

    /**
     * A null or empty input leaves the list empty, which refreshPages shows as the loading text.
     */
    public void setGiftList(List<GiftConfig> gifts) {
        this.gifts.clear();
        if (gifts != null && gifts.size() > 0) {
            this.gifts.addAll(gifts);
        }
    }

    /**
     * An empty list shows the loading text; otherwise a new adapter is built on every call, which
     * also drops the current selection.
     */
    public void refreshPages() {
        if (viewPager != null) {
            if (gifts == null || gifts.size() <= 0) {
                viewPager.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                adapter = new GiftPopPagerAdapter(viewPager.getContext(), gifts);
                viewPager.setAdapter(adapter);
                indicator.setViewPager(viewPager);
                if (gifts.size() > PAGE_SIZE) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setPadding(DimenUtils.dp2px(5.0F));
                } else {
                    indicator.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Null until an adapter has been built, for instance while the list is still empty.
     */
    public GiftConfig getSelectedGift() {
        return adapter != null ? adapter.getCurrentGift() : null;
    }

    public View getSelectedView(){
        return adapter == null ? null : adapter.getCurrentView();
    }

    /**
     * Has no effect before the view is created.
     */
    public void setScrollLocked(boolean lock){
        if(viewPager!=null){
            viewPager.setNoScroll(lock);
        }
    }
}
