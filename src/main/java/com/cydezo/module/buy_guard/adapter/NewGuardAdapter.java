/*
 * Supplies the buy-guard pager with two GuardView pages, gold at position 0 and silver at position
 * 1, and gives each tab a title built from the matching guard icon. Pages are created on demand in
 * instantiateItem and removed from the pager in destroyItem.
 */
package com.cydezo.module.buy_guard.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.buy_guard.widget.GuardView;

public class NewGuardAdapter extends PagerAdapter {

    Context context;
    private static final int goldGuardIcon = R.drawable.module_live_room_ic_buy_gold_guard;
    private static final int silverGuardIcon = R.drawable.module_live_room_ic_buy_silver_guard;

    public NewGuardAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Fixed page count; every position check here treats 0 as gold and any other position as
        // silver.
        return 2;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createGuardView(container, position);
    }


    public View createGuardView(ViewGroup container, int position) {
        Context context = container.getContext();
        GuardView guardView = new GuardView(context);
        guardView.setGold(position == 0, context);
        // The page must be attached to the container here, because ViewPager does not add the
        // returned view itself.
        container.addView(guardView);
        return guardView;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // PagerAdapter's default forwards to the View overload above, which removes the page view.
        super.destroyItem(container, position, object);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return buildPageTitle(position);
    }


    public CharSequence buildPageTitle(int position) {
        // The title is the guard icon scaled to 18dp high, then a space, then a text part chosen
        // by position.
        return new Spannable.Builder(context)
                .setImageHeight(DensityUtilsAliases.dp2px(18f)).appendImage(position == 0 ? ContextCompat.getDrawable(context, goldGuardIcon) :
                        ContextCompat.getDrawable(context, silverGuardIcon)).appendText(" ")
                .appendText(position == 0 ? "" : "").build();
    }
}
