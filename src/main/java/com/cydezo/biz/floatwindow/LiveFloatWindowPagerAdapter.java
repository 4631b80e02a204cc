/*
 * Serves a list of LiveView pages to a ViewPager, using each view itself as the page object.
 */
package com.cydezo.biz.floatwindow;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LiveFloatWindowPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The reference is kept as given, so the page count follows the caller's list; a ViewPager
     * expects notifyDataSetChanged after that list changes.
     */
    private List<LiveView> views;

    LiveFloatWindowPagerAdapter(List<LiveView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2922,
                new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page matches only by identity, since instantiateItem returns the view itself.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2920,
                new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported)
            return;
        // The page object is the LiveView returned by instantiateItem, whatever position it now holds.
        if (!(object instanceof View)) return;
        container.removeView((View) object);//删view
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2921,
                new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported)
            return result.result;
        LiveView view = views.get(position);
        if (view.getParent() != null) {//避免 IllegalStateException: The specified child already has a parent
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Added after any old parent has let go of it; the same view is returned as the page key.
        container.addView(views.get(position));
        return views.get(position);
    }
}
