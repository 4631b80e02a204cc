/*
 * Shows guard purchase pages in a ViewPager fed by NewGuardAdapter. A TabLayout switches between
 * the pages, and a back button closes the screen. Page logging is switched off, while a page name
 * is still supplied for log events.
 */
package com.dalnolia.live.tv.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.NewGuardAdapter;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.BuyGuardPresenter;

public class BuyGuardActivity extends BaseCommActivity <BuyGuardPresenter>{

    NewGuardAdapter guardAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView backButton;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_guard;
    }

    @Override
    protected void initAllWidget() {
        tabLayout = (TabLayout) findViewById(R.id.tl_live_room);
        viewPager = (ViewPager) findViewById(R.id.guard_viewpage);
        backButton = (TextView) findViewById(R.id.txt_btn_back);
        backButton.setOnClickListener(this);
        guardAdapter = new NewGuardAdapter(this);
        viewPager.setAdapter(guardAdapter);
        // Selecting a tab moves the pager to the same position. setupWithViewPager below also
        // links the two and fills the tabs from the adapter's page titles.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode spreads all tabs across the width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    public boolean isPageLogEnabled() {
        return false;
    }

    @Override
    public LogEventModel getLogEventModel() {
        LogEventModel eventModel = new LogEventModel();
        eventModel.pageName = getString(R.string.page_bug_guard);
        return eventModel;
    }

    @Override
    protected void clickView(View v) {
        // Only the back button is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.txt_btn_back:
                finish();
                break;
        }
    }


}
