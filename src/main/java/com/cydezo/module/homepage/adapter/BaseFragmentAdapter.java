/*
 * Backs a fragment pager whose page count comes from a list of TabBean entries; callers can add,
 * remove and look up tabs by position. It also remembers the fragment the pager most recently made
 * primary, so callers can reach the visible page through getCurrentFragment. Each public method
 * that calls PatchProxy first offers the call to a loaded Robust patch, and returns early if the
 * patch handles it.
 */
package com.cydezo.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty, so getCount is zero until addTab is called.
     */
    private List<TabBean> tabs = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    public void addTab(TabBean tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 7312,
                new Class[]{TabBean.class}, void.class).isSupported) {
            return;
        }
        tabs.add(tab);
    }

    public void removeTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7313,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Indexes at or past the end are ignored rather than thrown; with three tabs, removeTab(3)
        // does nothing.
        if (tabs != null && index < tabs.size()) {
            tabs.remove(index);
        }
    }

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;


    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7314,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 7315,
                new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        // Recorded before the superclass runs, so getCurrentFragment reflects the page now being
        // shown.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public TabBean getTab(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7316,
                new Class[]{int.class}, TabBean.class);
        if (result.isSupported) {
            return (TabBean) result.result;
        }
        // Out-of-range positions give null, so callers must check the result.
        return position < tabs.size() ? tabs.get(position) : null;
    }
}
