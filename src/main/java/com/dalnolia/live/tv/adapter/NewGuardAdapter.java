/*
 * Supplies a two-page ViewPager of guard views, with a tab title for each made from an icon and a
 * label. Page 0 shows the GuardView with showGuard(true) and page 1 with false. Each page is a new
 * view, added to the container and also returned as its key.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.widgets.GuardView;
import com.cydezo.lib.util.DimenUtil;

import la.ixlevel.live.utils.Spannable;

public class NewGuardAdapter extends PagerAdapter {

    Context context;
    private static final int liaotianIcon = R.mipmap.ic_zhibojian_shu_liaotian_shouhu_little;
    private static final int paihangIcon = R.mipmap.ic_zhibojian_shu_paihang_shouhu_lan;

    public NewGuardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The count is fixed at two; the position tests below treat any position other than 0 as
        // the second page.
        return 2;
    }

    public View createGuardView(ViewGroup container, int position) {
        Context context = container.getContext();
        GuardView guardView = new GuardView(context);
        guardView.showGuard(position == 0, context);
        container.addView(guardView);
        return guardView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createGuardView(container, position);
    }


    /**
     * PagerAdapter's default delegation passes the ViewGroup overload's call to this method, which
     * removes the page; this requires the container to be a ViewPager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return buildPageTitle(position);
    }

    public CharSequence buildPageTitle(int position) {
        Drawable drawable;
        String title;

        drawable = position == 0 ? ContextCompat.getDrawable(context, liaotianIcon) : ContextCompat
                .getDrawable(context, paihangIcon);
        title = position == 0 ? "守护神" : "守护者";

        // The icon is capped at 18 dp high and separated from the label by a space.
        return new Spannable.Builder(context)
                .setMaxImageHeight(DimenUtil.dp2px(18f))
                .addImage(drawable)
                .addText(" ")
                .addText(title).build();
    }
}
