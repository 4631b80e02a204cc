/*
 * Pages a fixed list of fragments in a ViewPager through FragmentStatePagerAdapter. Tab titles
 * come from a four-entry array whose third entry can carry a count. A position past the end of the
 * fragment list gives a null fragment, and a position past the end of the array falls back to the
 * base page title.
 */
package com.cydezo.module.awesome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class VodManagerAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Fragment> fragments;
    /**
     * Kept per instance and changed in place by setRejectedCount.
     */
    private String[] titles = new String[]{"上架中", "审核中", "未通过", "已下架"};

    public VodManagerAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.fragments = datas;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6436, new Class[]{Integer.TYPE}, Fragment.class);
        if(result.isSupported) {
            return (Fragment)result.result;
        } else {
            return fragments != null && position < fragments.size() ? fragments.get(position) : null;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6437, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            return fragments != null ? fragments.size() : 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6438, new Class[]{Integer.TYPE}, CharSequence.class);
        if(result.isSupported) {
            return (CharSequence)result.result;
        } else {
            return position < titles.length ? titles[position] : super.getPageTitle(position);
        }
    }

    public void setRejectedCount(int count) {
        if(PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 6439, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Rebuilt from the fixed base text on each call, so counts do not pile up: calling with 3
        // and then 5 gives the base text followed by (5).
        titles[2] = "未通过(" + count + ")";
        // Tells observers bound to this adapter that the data, and with it the titles, have
        // changed.
        this.notifyDataSetChanged();
    }
}
