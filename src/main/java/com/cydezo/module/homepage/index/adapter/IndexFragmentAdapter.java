/*
 * Supplies the home pager's pages. Three tabs are registered in a fixed order, and getItem returns
 * the fragment at the same index in the list passed to the constructor.
 */
package com.cydezo.module.homepage.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

public class IndexFragmentAdapter extends BaseFragmentAdapter {

    public static ChangeQuickRedirect redirect;
    private List<Fragment> fragments;

    public IndexFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // Tab order must match the fragments list, because getItem indexes that list by position;
        // position 0 is the tab with code 1003.
        addTab(new TabBean("关注", 1003));
        addTab(new TabBean("推荐", 1001));
        addTab(new TabBean("全部", 1002));
    }

    @Override
    public Fragment getItem(int position) {
        // If PatchProxy reports the call as supported, its result is returned instead of the list
        // lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, redirect, false, 7895, new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        } else {
            // A null list yields null, and a position past the end of the list throws
            // IndexOutOfBoundsException.
            return fragments != null ? fragments.get(position) : null;
        }
    }
}
