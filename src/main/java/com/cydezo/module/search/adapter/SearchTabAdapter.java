/*
 * Feeds a ViewPager with the search page's tab fragments and their titles, taken from two parallel
 * lists supplied by the caller. Page count comes from titles, and fragments are fetched by the
 * same index, so the fragment list must be at least as long as the title list.
 */
package com.cydezo.module.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 搜索页Tab
 */

public class SearchTabAdapter extends FragmentStatePagerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    private List<Fragment> fragments; // 每个Fragment对应一个Page
    private List<String> titles;

    public SearchTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 13085, new Class[]{int.class}, Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // Throws IndexOutOfBoundsException if fragments is shorter than titles.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 13086, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // An empty title list gives zero pages.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle (int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 13087, new Class[]{int.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        // For pages the pager asks about, position is already below titles.size(), so the modulo
        // leaves it unchanged; for example 2 % 3 is 2.
        return titles.get(position % titles.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position,Object object){
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 13088, new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to FragmentStatePagerAdapter, which saves the fragment's state and removes it
        // when its page leaves the kept range.
        super.destroyItem(container, position, object);
    }
}
