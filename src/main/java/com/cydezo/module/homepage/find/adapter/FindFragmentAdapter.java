/*
 * Fragment pager adapter that serves pages from a supplied fragment list. While it is being
 * constructed, it adds up to two fixed tabs through the base adapter's addTab, depending on stored
 * preferences.
 */
package com.cydezo.module.homepage.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

public class FindFragmentAdapter extends BaseFragmentAdapter {

    public static ChangeQuickRedirect patchRedirect;
    private List<Fragment> fragments;

    public FindFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragments = list;

        // The tab with id 1004 is added when GAME_CENTER_VISIBLE is "1". "1" is also the default,
        // so the tab appears when the key is unset.
        if ("1".equals(PreferenceHelper.getInstance().getString("GAME_CENTER_VISIBLE", "1"))) {
            addTab(new TabBean("游戏", 1004));
        }

        // home_wawa_instead defaults to true, so the tab with id 1005 is added unless the key is
        // stored as false.
        Boolean isWawa = PreferenceHelper.getInstance().getBoolean("home_wawa_instead", true);
        if (isWawa) {
            addTab(new TabBean("抓娃娃", 1005));
        }
    }

    @Override
    public Fragment getItem(int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 7589, new Class[]{Integer.TYPE}, Fragment.class);
        if (patchProxyResult.isSupported) {
            return (Fragment) patchProxyResult.result;
        }
        // The position indexes straight into the fragment list. If that list is null, every
        // position yields null.
        return fragments != null ? fragments.get(i) : null;
    }
}
