/*
 * Shows a two-page pager for one doll record, with a details page, a recent-catches page, a tab
 * strip and a header that callers can hide. The user and doll ids travel in the argument bundle
 * built by newInstance and are read back in readArguments. initView then builds the pager adapter,
 * whose child fragments are created from those ids, and initData links the tab strip to the pager.
 * Each change of the selected page sends one click event through ClawCoinExchanger, labelled by
 * the page chosen.
 */
package com.lanvenix.recordbase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvenix.AppResources;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.databinding.ClawDollBinding;
import com.lanvenix.base.BindableFragment;
import com.lanvenix.detail.ClawDollDetailsFragment;
import com.lanvenix.models.logger.ClawLogEventModel;
import com.lanvenix.record.ClawCatchRecordFragment;

public class ClawDollFragment extends BindableFragment<ClawDollBinding> {
    private int userId;
    private int dollId;
    /**
     * Stores both ids under the keys "uid" and "doll_rid", the same keys readArguments reads back.
     */
    public static ClawDollFragment newInstance(int userId, int dollId) {
        Bundle args = new Bundle();
        args.putInt("uid", userId);
        args.putInt("doll_rid", dollId);
        ClawDollFragment fragment = new ClawDollFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return AppResources.Layout.claw_fragment_doll;
    }
    @Override
    protected void readArguments(Bundle arguments) {
        // An absent key yields -1, so a fragment created without newInstance passes -1 ids to its
        // child pages.
        userId = arguments.getInt("uid", -1);
        dollId = arguments.getInt("doll_rid", -1);
    }
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The adapter creates its two child fragments in field initializers and reads userId and
        // dollId at that moment, so readArguments must already have run.
        pagerAdapter = new ClawDollPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // currentPage starts at 0, so the first page shown is never logged and reselecting
                // the current page sends nothing; only a real switch, such as 0 to 1, logs an
                // event.
                if (position != currentPage) {
                    currentPage = position;
                    ClawLogEventModel clawLogEventModel = new ClawLogEventModel();
                    clawLogEventModel.a = "click";
                    // Position 0 is the details page and 1 is the recent-catches page, matching
                    // the adapter's title order; the adapter reports only these two pages.
                    if (position == 0){
                        clawLogEventModel.c = "zhuawawa_room_detail";
                        clawLogEventModel.evtvalue = "zhuawawa_room_detail";
                        clawLogEventModel.evtname = "点击娃娃房间内娃娃详情";
                    } else if (position == 1) {
                        clawLogEventModel.c = "zhuawawa_room_recent";
                        clawLogEventModel.evtvalue = "zhuawawa_room_recent";
                        clawLogEventModel.evtname = "点击娃娃房间内最近抓中";
                    }
                    ClawCoinExchanger.getInstance().logEvent(clawLogEventModel);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    private ClawDollPagerAdapter pagerAdapter;
    /**
     * Index of the last logged page; only the page-change listener above reads and updates it.
     */
    private int currentPage = 0;

    public void setUserVisible(boolean isVisibleToUser) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The tab strip takes its labels from the adapter's getPageTitle, so the adapter must
        // already be set, as initView does.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    public void setHeaderVisibility(int visibility) {
        // binding is null before the view is bound, and the call then does nothing rather than
        // remembering the visibility.
        if (binding != null) {
            binding.headerView.setVisibility(visibility);
        }
    }

    private class ClawDollPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"娃娃详情", "最近抓中"};
        /**
         * Each page fragment is created once per adapter; the recent-catches page receives the
         * doll id and the details page receives the user id.
         */
        ClawCatchRecordFragment recordFragment = ClawCatchRecordFragment.newInstance(
                dollId);
        ClawDollDetailsFragment detailsFragment = ClawDollDetailsFragment.newInstance(
                userId);

        public ClawDollPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance on every call: 1 maps to the recent-catches page, and any
            // other position, including 0, maps to the details page.
            return position == 1 ? recordFragment : detailsFragment;
        }

        @Override
        public int getCount() {
            // The titles array fixes the page count at 2 and sets the order of the tab labels.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
}
