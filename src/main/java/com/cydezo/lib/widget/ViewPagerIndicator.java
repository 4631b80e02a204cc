/*
 * Draws one dot per adapter page and marks the dot for the ViewPager's current item with a
 * separate drawable. setUpWithPager rebuilds the dots from the adapter count and registers a
 * page-change listener. On each page selection the listener repaints every child by comparing its
 * index with the pager's current item. The drawable setters only affect dots painted after they
 * are called.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydezo.lib.widget.util.DensityUtils;

public class ViewPagerIndicator extends LinearLayout {

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * Dot edge length in dip; it is converted to pixels once per dot when the dots are built.
     */
    private final int dotSize = 6;

    private int currentDotDrawable = R.drawable.round_markcurrent;
    private int normalDotDrawable = R.drawable.round_marknormal;

    /**
     * Kept for loading the dot drawables and creating the dot views.
     */
    private Context context;

    public ViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setCurrentDrawable(@DrawableRes int drawable) {
        this.currentDotDrawable = drawable;
    }

    public void setNormalDrawable(@DrawableRes int drawable) {
        this.normalDotDrawable = drawable;
    }

    /**
     * The adapter count is read only here, so a later change in page count shows up only after
     * calling this again. Removing existing children first means a repeated call leaves exactly
     * count dots instead of appending more.
     */
    public void setUpWithPager(ViewPager viewPager, PagerAdapter pagerAdapter) {
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
        int count = pagerAdapter.getCount();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = createDot(DensityUtils.dipToPx(getContext(), dotSize));
            if (i == viewPager.getCurrentItem()) {
                imageView.setBackground(ContextCompat.getDrawable(context, currentDotDrawable));
            } else {
                imageView.setBackground(ContextCompat.getDrawable(context, normalDotDrawable));
            }
            addView(imageView);
        }

        // Removing before adding keeps a single registration when this is called again with the
        // same pager.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //none
        }

        @Override
        public void onPageSelected(int position) {
            // The position argument is not used; child index i is treated as page i, so the dots
            // must be this layout's only children.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (i == viewPager.getCurrentItem()) {
                    child.setBackground(ContextCompat.getDrawable(context, currentDotDrawable));
                } else {
                    child.setBackground(ContextCompat.getDrawable(context, normalDotDrawable));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //none
        }
    };

    /**
     * Margins scale with the size: for 12 px, left and right get 6 and top and bottom get 1,
     * because 12 / 8 truncates to 1.
     */
    private ImageView createDot(int size) {
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(size / 2, size / 8, size / 2, size / 8);
        imageView.setLayoutParams(params);
        return imageView;
    }
}
