/*
 * Shows the user's prizes in three pager tabs whose titles include counts formatted from string
 * resources. The counts start at zero and change only through PrizeCountEvent, received on the
 * main thread while the activity is registered between onContentViewBound and onDestroy. The
 * event's type picks which count to update, and type 3 switches to the second tab. Each event ends
 * with notifyDataSetChanged, which makes the TabLayout linked by setupWithViewPager rebuild its
 * tabs and read the titles again.
 */
package com.lanvenix.wawamanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanvenix.R;
import com.lanvenix.base.BindableActivity;
import com.lanvenix.base.BindableFragment;
import com.lanvenix.databinding.ClawActivityMyPrizesBinding;
import com.lanvenix.util.event.PrizeCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPrizesClawActivity extends BindableActivity<ClawActivityMyPrizesBinding> {
    private PrizesPagerAdapter pagerAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyPrizesClawActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean checkIntent(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_my_prizes;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onContentViewBound(View rootView) {
        super.onContentViewBound(rootView);
        setTitle("我的娃娃");
        pagerAdapter = new PrizesPagerAdapter(getSupportFragmentManager());
        // A limit of 5 with only 3 pages keeps every tab's fragment alive while switching.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Titles show 0 for every tab until the first count events arrive.
        pagerAdapter.setCounts(0, 0, 0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected Drawable getToolbarBackground() {
        return new ColorDrawable(ContextCompat.getColor(this, R.color.white));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrizeCountEvent event) {
        if (pagerAdapter != null) {
            // Each type reads only its own field from the event. A type 1 event, for example,
            // copies expressCount into the second tab and ignores the other counts.
            if (event.type == 0) {
                pagerAdapter.setTab1Count(event.depositCount);
            }
            if (event.type == 1) {
                pagerAdapter.setTab2Count(event.expressCount);
            }
            if (event.type == 2) {
                pagerAdapter.setTab3Count(event.exchangeCount);
            }
            // type 3 switches to the second tab
            if (event.type == 3 && binding.viewPager != null) {
                binding.viewPager.setCurrentItem(1);
            }
            // Called even for type 3, so the titles are refreshed after every event.
            pagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the three tab counts used only for titles. getCount is fixed at 3, so getItem only
     * ever sees positions 0 to 2 and builds a new fragment for each request.
     */
    private class PrizesPagerAdapter extends FragmentStatePagerAdapter {
        private int tab1Count;
        private int tab2Count;
        private int tab3Count;

        void setCounts(int tab1Count, int tab2Count, int tab3Count) {
            this.tab1Count = tab1Count;
            this.tab2Count = tab2Count;
            this.tab3Count = tab3Count;
        }

        void setTab1Count(int tab1Count) {
            this.tab1Count = tab1Count;
        }

        int getTab2Count() {
            return tab2Count;
        }

        void setTab2Count(int tab2Count) {
            this.tab2Count = tab2Count;
        }

        void setTab3Count(int tab3Count) {
            this.tab3Count = tab3Count;
        }

        PrizesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // Formats the resource string with the current count for tab 1, as at the
                    // other two positions.
                    return String.format(getString(R.string.claw_prizes_tab_1), tab1Count);
                case 1:
                    return String.format(getString(R.string.claw_prizes_tab_2), tab2Count);
                case 2:
                    return String.format(getString(R.string.claw_prizes_tab_3), tab3Count);
                default:
                    return super.getPageTitle(position);
            }
        }

        @Override
        public Fragment getItem(int position) {
            BindableFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new T1FragmentClaw();
                    break;
                case 1:
                    fragment = new T2FragmentClaw();
                    break;
                case 2:
                    fragment = new T3FragmentClaw();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
