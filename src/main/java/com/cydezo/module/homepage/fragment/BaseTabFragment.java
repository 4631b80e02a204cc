/*
 * Base for pages hosted in a pager that is tied to a MagicIndicator. It holds the indicator and
 * the page's tab index, both of which are set from outside. Every subclass must implement
 * scrollToTop.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Magic Indicator 中 ViewPager中页面需要继承该基类
 */

public abstract class BaseTabFragment extends BaseCleanFragment {

    public static ChangeQuickRedirect patchRedirect;
    private MagicIndicator magicIndicator;

    private int tabIndex;

    public abstract void scrollToTop();

    public void setMagicIndicator(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
