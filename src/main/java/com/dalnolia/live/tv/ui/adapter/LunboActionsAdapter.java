/*
 * Shows banner images from a list of AppLunbo in a pager. The constructor builds one
 * SimpleDraweeView per item up front, starts loading its picture and routes its clicks to the
 * listener. instantiateItem and destroyItem only attach and detach these prebuilt views, so the
 * view itself serves as the page key and is reused rather than recreated.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.model.AppLunbo;

import java.util.ArrayList;
import java.util.List;

public class LunboActionsAdapter extends PagerAdapter {

    private List<AppLunbo> lunboList;

    private List<SimpleDraweeView> views = new ArrayList<>();

    public LunboActionsAdapter(Context context, List<AppLunbo> lunboList) {
        // lunboList must not be null here, because the loop below iterates it, even though
        // getCount tolerates null.
        this.lunboList = lunboList;

        for (AppLunbo lunbo : lunboList) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            ImageLoader.loadImage(imageView, lunbo.getPic());
            // The listener field is read at click time, so a listener set after construction still
            // takes effect.
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(lunbo);
                }
            });
            views.add(imageView);
        }
    }

    @Override
    public int getCount() {
        // views is filled from the list only at construction. If items are added to the list
        // later, the count exceeds the number of views, and instantiateItem would index past the
        // end of views.
        return lunboList != null ? lunboList.size() : 0;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their view, because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored for this position, which is the same object the pager passes in.
        container.removeView(views.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(AppLunbo lunbo);
    }
}
