/*
 * Shows two fragment pages in a ViewPager linked to a TabLayout, below the toolbar provided by
 * ToolbarActivity. Because ToolbarActivity's onCreate inflates the layout and sets up the toolbar,
 * the views looked up here already exist once super.onCreate returns. A page view is tracked once,
 * on the first resume only.
 */
package la.ixlevel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.stats.PageTracker;

import la.ixlevel.live.ui.fragments.MainLatestFragment;
import la.ixlevel.live.ui.fragments.MainPopularFragment;

public class ShowingActivity extends ToolbarActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private ShowingPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showing;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ShowingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the toolbar exists; ToolbarActivity.setTitle writes the title into the custom
        // title view when there is one, otherwise into the toolbar.
        setTitle("");

        viewPager = (ViewPager) findView(R.id.frame_layout);
        tabLayout = (TabLayout) findView(R.id.tablayout);

        pagerAdapter = new ShowingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Guards the tracking call so that later resumes, such as returning from another screen, are
     * not counted again.
     */
    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            PageTracker.trackPage(getString(R.string.page_showing_popular));
        }

    }

    /**
     * Creates both fragments up front in the constructor and always returns the same instances.
     * Position 0 gets the first fragment, any other position gets the second, and getCount fixes
     * the page count at two.
     */
    private class ShowingPagerAdapter extends FragmentPagerAdapter {

        Fragment popularFragment;

        Fragment latestFragment;

        public ShowingPagerAdapter(FragmentManager fm) {
            super(fm);

            popularFragment = new MainPopularFragment();
            latestFragment = new MainLatestFragment();
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? popularFragment : latestFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "" : "";
        }


    }
}
