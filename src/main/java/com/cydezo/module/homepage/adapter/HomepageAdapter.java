/*
 * Serves a fixed list of fragments to the home page ViewPager, one page per list entry. Each
 * method lets a loaded Robust patch answer first.
 */
package com.cydezo.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 首页的 ViewPager Adapter
 */

public class HomepageAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller's list is kept by reference, so adding to it changes getCount once the pager is
     * notified. A null list means no pages.
     */
    private List<Fragment> fragments;

    public HomepageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7326,
                new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // A null list gives no fragment; position is expected to be below getCount.
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7327,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return fragments != null ? fragments.size() : 0;
    }
}
