/*
 * Creates one page fragment per tab, chosen by the tab's cateType, and registers the same tab with
 * the adapter so the fragment list and the adapter's tabs stay in the same order. Type 1 gives a
 * category sub-page, types 2 and 3 a FirstLevelFragment, types 4 and 6 an H5 page opened through
 * ARouter with the tab's link, and type 7 a game-center page. A tab with any other cateType is
 * left out of both.
 */
package com.cydezo.module.homepage.index.scroll;

import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.fragment.FirstLevelFragment;
import com.cydezo.module.homepage.index.adapter.IndexFragmentAdapter;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据页卡类型创建页面工厂
 */
public class TabFragmentFactory {

    /**
     * tabType reaches only FirstLevelFragment; category sub-pages always get "index". A null tabs
     * list throws.
     */
    public static List<android.support.v4.app.Fragment> buildTabFragments(String tabType, IndexFragmentAdapter pageAdapter, List<TabBean> tabs) {
        List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        for (TabBean bean : tabs) {
            switch (bean.cateType) {
                case 1:
                    CateSubConcreteFragment childFragment = new CateSubConcreteFragment();
                    childFragment.categoryId = bean.slug;
                    // Every category sub-page starts at sub-category "1" with its top bar shown,
                    // and uses the tab slug as its category id.
                    childFragment.subCategoryId = "1";
                    childFragment.markId = bean.cateId;
                    childFragment.hasTopBar = true;
                    childFragment.tabType = "index";
                    childFragment.isSpecialTab = false;
                    childFragment.pageTitle = bean.title;
                    fragments.add(childFragment);
                    pageAdapter.addTab(bean);
                    break;
                case 2:
                    FirstLevelFragment baseFirstLevelFragment = FirstLevelFragment.newInstance(tabType, bean);
                    fragments.add(baseFirstLevelFragment);
                    pageAdapter.addTab(bean);
                    break;
                case 3:
                    FirstLevelFragment baseFirstLevelFragment2 = FirstLevelFragment.newInstance(tabType, bean);
                    fragments.add(baseFirstLevelFragment2);
                    pageAdapter.addTab(bean);
                    break;
                case 4:
                    // navigation() returns the routed target as an Object, and the cast throws if
                    // it is not a support Fragment.
                    android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) ARouter.getInstance()
                            .build("/homepage/to/home/h5")
                            .withBoolean("h5_fragment_needheader", true)
                            .withString("title", "")
                            .withString("web", bean.link)
                            .navigation();
                    fragments.add(fragment);
                    pageAdapter.addTab(bean);
                    break;
                case 6:
                    // Builds the same H5 route and extras as case 4, only in a different order.
                    android.support.v4.app.Fragment fragment2 = (android.support.v4.app.Fragment) ARouter.getInstance()
                            .build("/homepage/to/home/h5")
                            .withString("title", "")
                            .withBoolean("h5_fragment_needheader", true)
                            .withString("web", bean.link)
                            .navigation();
                    fragments.add(fragment2);
                    pageAdapter.addTab(bean);
                    break;
                case 7:
                    // The game-center route takes only the header flag: no title and no link.
                    android.support.v4.app.Fragment fragment3 = (android.support.v4.app.Fragment) ARouter.getInstance()
                            .build("/game/to/home/gamecenter")
                            .withBoolean("game_fragment_needheader", true)
                            .navigation();
                    fragments.add(fragment3);
                    pageAdapter.addTab(bean);
                    break;
            }
        }
        return fragments;
    }
}
