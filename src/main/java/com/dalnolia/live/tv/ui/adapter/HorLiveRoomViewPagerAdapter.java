/*
 * Hands a fixed list of fragments to a pager and labels them with four tab titles. The third title
 * carries a count that setNobleCount rewrites.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HorLiveRoomViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * The array belongs to each instance, and index 2 is the slot whose count changes.
     */
    private String[] titles = new String[]{"聊天", "排行", "贵族(0)", "主播"};


    public HorLiveRoomViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        return fragments != null && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    public void setNobleCount(int count) {
        // A count of 5, for example, makes the third title "贵族(5)".
        titles[2] = "贵族(" + count + ")";
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the four titles fall back to the base class, which returns null.
        return position < titles.length ? titles[position] : super.getPageTitle(position);
    }
}
