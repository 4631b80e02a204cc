/*
 * Pages a gift panel. Each page inflates a grid, with 3 columns in portrait and 6 in landscape,
 * and gives it a new LiveAdapter for that page's sublist. Every page adapter shares the same
 * MesModel and activity, so a selection on any page reaches the same message model.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GriftModel;
import com.dalnolia.live.tv.model.MesModel;
import com.dalnolia.live.tv.ui.live.TheLiveActivity;
import com.obrora.bugfixview.FixRowGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页面gifviewpager的gridview适配器
 */
public class LiveGridAdapter extends PagerAdapter {

    private Context context;
    private List<GriftModel.DataGrift.Prop> list;
    private LiveAdapter autoGridAdapter;
    private ArrayList<List<GriftModel.DataGrift.Prop>> newAutoList;
    private FixRowGridView mAutoGrid;
    private View view;
    private TheLiveActivity liveActivity;
    private MesModel mesModel;
    private boolean isporiat;

    public LiveGridAdapter(TheLiveActivity liveActivity, Context context, ArrayList<List<GriftModel.DataGrift.Prop>> newAutoList,
                           MesModel mesModel,boolean isporiat) {
        this.isporiat = isporiat;
        this.context = context;
        this.newAutoList = newAutoList;
        this.liveActivity = liveActivity;
        this.mesModel = mesModel;
    }

    @Override
    public int getCount() {
        return newAutoList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Removes the page's view from the pager. The ViewGroup overload below reaches this method
     * through the PagerAdapter base class.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        view = View.inflate(context, R.layout.auto_grid_page, null);
        mAutoGrid = (FixRowGridView) view.findViewById(R.id.grid_main);
        if (isporiat) {
            mAutoGrid.setNumColumns(3);
        } else {
            mAutoGrid.setNumColumns(6);
        }
        // The list, grid and adapter fields are overwritten each time a page is created, so they
        // refer to the most recently instantiated page.
        list = newAutoList.get(position);

        autoGridAdapter = new LiveAdapter(list, context, liveActivity, mesModel,isporiat);
        mAutoGrid.setAdapter(autoGridAdapter);
        container.addView(view);

        return view;
    }

    /**
     * ViewPager also creates pages beside the visible one, so this can return the adapter of a
     * neighbouring page rather than the one on screen.
     */
    public LiveAdapter getAdapter() {
        return autoGridAdapter;
    }
}
