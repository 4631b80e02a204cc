/*
 * A pager adapter that always shows exactly two pages, taken from the first two fragments of the
 * supplied list.
 */
package com.cydezo.biz.recharge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首充界面 Adapter
 */

public class FirstRechargeVPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FirstRechargeVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override

    public Fragment getItem(int position) {
        // Any position other than 0 maps to index 1, so the list needs at least two entries.
        // Entries past index 1 are never shown.
        return position == 0 ? fragments.get(0) : fragments.get(1);
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 and does not depend on the list's size.
        return 2;
    }
}
