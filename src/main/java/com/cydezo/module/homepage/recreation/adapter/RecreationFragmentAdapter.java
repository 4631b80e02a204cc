/*
 * Pager adapter for the recreation section that serves fragments from a caller-supplied list and,
 * when built, registers one tab through the base class.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

public class RecreationFragmentAdapter extends BaseFragmentAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Fragment> fragments;

    public RecreationFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

        // The tab carries a fixed title and the code 1001; addTab belongs to BaseFragmentAdapter.
        TabBean tabBeanRecommend = new TabBean("推荐", 1001);
        addTab(tabBeanRecommend);
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8170, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Returns null when no list was given; a position past the end of the list throws from
        // List.get.
        return fragments != null ? fragments.get(position) : null;
    }
}
