/*
 * Tabbed screen that shows four VodManagerFragment pages, for video types 1 to 4, in a ViewPager
 * linked to a TabLayout. initAllWidget finds the views, builds the fragment list and only then
 * creates the adapter from it, since the adapter receives that list. selectTab, from the
 * TabSwitchView interface, passes a tab index on to the adapter.
 */
package com.cydezo.module.awesome.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.VodManagerAdapter;
import com.cydezo.module.awesome.fragment.VodManagerFragment;
import com.cydezo.module.awesome.presenter.VodTotalPresenter;
import com.cydezo.module.awesome.view.TabSwitchView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/awesome/vod/manager")
public class VodManagerActivity extends BaseCommActivity<VodTotalPresenter> implements TabSwitchView {

    private List<Fragment> fragments = new ArrayList<>();
    private TopBar topBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private VodManagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_vod_manager;
    }

    @Override
    public void initAllWidget() {
        topBar = findViewById(R.id.topbar);
        topBar.setTitle(getResources().getString(R.string.my_vod));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        // The TabLayout is linked before the pager has an adapter; it takes its tabs from the
        // adapter once setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);
        // The same color is used for selected and unselected text, so only the indicator color
        // marks the current tab.
        tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.subtitle),getActivity().getResources().getColor(R.color.subtitle));
        tabLayout.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.rank_title_selected));
        initFragments();
        adapter = new VodManagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 100 is far above the four pages, so the pager keeps every page alive and none
        // is rebuilt when swiping between tabs.
        viewPager.setOffscreenPageLimit(100);
    }

    /**
     * The order the fragments are added sets the tab order: types 1, 2, 3 and 4 from left to
     * right.
     */
    private void initFragments() {
        VodManagerFragment vodManagerFragment = VodManagerFragment.newInstance();
        vodManagerFragment.setVodType(1);
        fragments.add(vodManagerFragment);

        VodManagerFragment vodManagerFragment2 = VodManagerFragment.newInstance();
        vodManagerFragment2.setVodType(2);
        fragments.add(vodManagerFragment2);

        VodManagerFragment vodManagerFragment3 = VodManagerFragment.newInstance();
        vodManagerFragment3.setVodType(3);
        fragments.add(vodManagerFragment3);

        VodManagerFragment vodManagerFragment4 = VodManagerFragment.newInstance();
        vodManagerFragment4.setVodType(4);
        fragments.add(vodManagerFragment4);
    }


    @Override
    public void clickView(View v) {

    }

    @Override
    public void selectTab(int index) {
        adapter.setRejectedCount(index);
    }
}
