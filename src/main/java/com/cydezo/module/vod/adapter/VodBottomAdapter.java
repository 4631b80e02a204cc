/*
 * Supplies a view pager with a caller-owned list of fragments and two tab titles, and lets the
 * second title be rewritten with a count.
 */
package com.cydezo.module.vod.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VodBottomAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] title = {"\u4e3b\u64ad", "\u5f39\u5e55"};

    public VodBottomAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have titles, so the pager should hold at most two fragments.
        return title[position];
    }

    public void updataDanmuCount(int count) {
        // For example, a count of 12 gives the escaped prefix followed by "(12)";
        // notifyDataSetChanged makes the pager redraw its titles.
        title[1] = "\u5f39\u5e55(" + count + ")";
        notifyDataSetChanged();
    }

}
