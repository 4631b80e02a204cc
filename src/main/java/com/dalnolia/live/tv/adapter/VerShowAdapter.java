package com.dalnolia.live.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalnolia.live.tv.ui.fragment.home.VerShowFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pages of VerShowActivity: one VerShowFragment per position over an endless run of the show list.
 * The fragment itself picks its room as position % list size, so the pager can start deep in the
 * range (VerShowActivity starts at size * 20 + index) and scroll both ways.
 */
public class VerShowAdapter extends FragmentStatePagerAdapter {

    /** Laps of the list the pager can scroll through. */
    private static final int LAPS = 40;

    private final ArrayList<Map<String, Object>> list;

    public VerShowAdapter(FragmentManager fm, ArrayList<Map<String, Object>> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return VerShowFragment.newInstance(position, list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size() * LAPS;
    }
}
