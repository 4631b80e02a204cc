/*
 * Shows a two-page swipeable guide with a strip of indicator bars that slides and re-highlights as
 * pages change. initAllWidget inflates the pages, installs the adapter and page listener, then
 * builds one indicator per page. The last page's enter button calls the adapter's enterHomepage,
 * which opens the homepage deep link, stores first_open and finishes. onResume and onPause report
 * view and leave events under id 3316 through the decorator singletons, which call back into
 * enterLogEvent and leaveLogEvent. A second back press within two seconds ends the process.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.PermissionPresenter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 欢迎引导页
 */
@Route(path = "/app/welcome/guide")
public class WelcomeGuideActivity extends BaseCommActivity<PermissionPresenter> {

    /**
     * Pages appear in this order. The last layout must contain a TextView with id btn_enter,
     * because instantiateItem looks it up and casts it.
     */
    private static final int[] guideLayouts = {
            R.layout.guide_view2,
            R.layout.guide_view3,
    };

    private List<View> guideViews;
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    /**
     * Pixel distance between the left edges of the first two indicators. A value of 0 means it is
     * not measured yet; it is read on the first scroll, after layout has placed the children.
     */
    private int indicatorOffset;
    private GuideViewPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    public void initAllWidget() {
        viewPager = findView(R.id.vp_guide);
        indicatorContainer = findView(R.id.indicator_container);
        guideViews = new ArrayList<>();
        for (int guideLayout : guideLayouts) {
            View guideChildView = LayoutInflater.from(this).inflate(guideLayout, null);
            guideViews.add(guideChildView);
        }
        adapter = new GuideViewPagerAdapter(guideViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        initIndicators();
    }

    /**
     * The first indicator is selected and 10dp wide; the others are 6dp wide with a 6dp left
     * margin. All are 1.5dp high, so two pages give 10dp, gap 6dp, then 6dp.
     */
    private void initIndicators() {
        indicatorContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < guideViews.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == 0) {
                imageView.setImageResource(R.drawable.welcome_indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.welcome_indicator_default);
            }
            int width = DensityUtils.dp2px(6f);
            int height = DensityUtils.dp2px(1.5f);
            if (i == 0) {
                width = DensityUtils.dp2px(10f);

            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            if (i != 0) {
                params.leftMargin = width;
            }
            indicatorContainer.addView(imageView, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same event id as onPause; only the decorator differs, marking the event as a
        // view.
        AnalyticsClient.getInstance().trackEvent(3316, WelcomeGuideOpenLogDecorator.INSTANCE);
    }

    /**
     * Mutates the given model in place and returns that same instance to the analytics client.
     */
    static final LogEventModel enterLogEvent(LogEventModel model) {
        model.category = "page";
        model.eventId = "view";
        return model;
    }

    @Override
    public void onPause() {
        // Tracked before super.onPause so the leave event is queued while the activity is still
        // resumed.
        AnalyticsClient.getInstance().trackEvent(3316, WelcomeGuideCloseLogDecorator.INSTANCE);
        super.onPause();
    }

    static final LogEventModel leaveLogEvent(LogEventModel model) {
        model.category = "page";
        model.eventId = "leave";
        return model;
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private long lastBackPressTime;

    /**
     * lastBackPressTime starts at 0, so the first press always shows the toast. Example: a press
     * at 10000 ms records the time, and a press at 11500 ms (gap 1500, not above 2000) exits. A
     * press at 12500 ms instead shows the toast again.
     */
    private void handleBackPress() {
        long currentBackPressTime = System.currentTimeMillis();
        if ((currentBackPressTime - lastBackPressTime) > 2000) {
            toast(getString(R.string.click_again_exit));
            lastBackPressTime = currentBackPressTime;
        } else {
            finish();
            AnalyticsClient.getInstance().trackSimpleEvent(2760);
            MobclickAgent.onKillProcess(this);
            // Kills the whole process after finish and the analytics calls, not just this
            // activity.
            System.exit(0);
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Measured once; with a single page there is no second child, so the offset stays 0
            // and the strip never moves.
            if (indicatorOffset == 0 && guideViews.size() > 1) {
                indicatorOffset = indicatorContainer.getChildAt(1).getLeft() - indicatorContainer.getChildAt(0).getLeft();
            }
            // Margin is (position + positionOffset) × offset, rounded by adding 0.5 before
            // truncating. Example: offset 30px, position 0, offset fraction 0.25 gives 7.5 + 0.5 =
            // 8px. This shifts the whole container, whose parent must be a RelativeLayout for the
            // cast.
            int indicatorLeft = (int) (position * indicatorOffset + positionOffset * indicatorOffset + 0.5f);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorContainer.getLayoutParams();
            params.leftMargin = indicatorLeft;
            indicatorContainer.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // Resets every indicator to the default 6dp, then widens the selected one to 10dp.
            // This needs the container's child count to match the page count, as initIndicators
            // sets up.
            for (int i = 0; i < guideViews.size(); i++) {
                ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
                imageView.setImageResource(R.drawable.welcome_indicator_default);
                LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                ivParams.width = DensityUtils.dp2px(6f);
                imageView.setLayoutParams(ivParams);
                if (position == i) {
                    imageView.setImageResource(R.drawable.welcome_indicator_selected);
                    LinearLayout.LayoutParams currIvParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    currIvParams.width = DensityUtils.dp2px(10f);
                    imageView.setLayoutParams(currIvParams);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Reuses the same View instances for every instantiation, so isViewFromObject can compare by
     * identity.
     */
    class GuideViewPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public GuideViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);
            // Only the last page gets the enter listener; a new listener is attached each time
            // that page is instantiated.
            if (position == pages.size() - 1) {
                TextView btnEnter = (TextView) pages.get(position).findViewById(R.id.btn_enter);
                btnEnter.setOnClickListener(new GuideEnterClickListener(this));
            }
            return pages.get(position);
        }

        /**
         * Logs the task id, then launches the homepage deep link only if some activity resolves
         * it; a launch failure is only logged.
         */
        final void enterHomepage(View v) {
            Logger.log("taskId", (Object) (getTaskId() + " " + getClassName()));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("fennevel://mobile.app/homepage/all"));
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.logError(e);
                }
            }
            // Runs whether or not the homepage started, so the guide is marked done and closed
            // either way.
            PreferenceHelper.getInstance("Constant").putBoolean("first_open", true);
            finish();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instance, leaving it free to be re-added when the page comes
            // back.
            container.removeView(pages.get(position));
        }

    }
}
