package com.cydezo.module.live_room.controller.action.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.live_room.model.ActionBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of the room's event pictures (one page per ActionBean), auto-playing.
 */
public class ActionBannerView extends Banner {
    private final List<String> pictures = new ArrayList<>();

    public ActionBannerView(Context context) {
        super(context);
    }

    public ActionBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows one page per action; a click reports the page position to the listener.
     */
    public void setActions(List<ActionBean> actions, OnBannerListener listener) {
        pictures.clear();
        for (ActionBean action : actions) {
            pictures.add(action.pic);
        }
        setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageLoaders.loadUrlWithContext(context, String.valueOf(path), imageView);
            }
        });
        setOnBannerListener(listener);
        isAutoPlay(pictures.size() > 1);
        update(pictures);
    }

    public void onPageSelected(int position) {
        if (getViewPager().getAdapter() != null && position < getViewPager().getAdapter().getCount()) {
            getViewPager().setCurrentItem(position, false);
        }
    }

    /**
     * Reloads the pages, so pictures follow a day/night skin change.
     */
    public void applySkin() {
        update(new ArrayList<>(pictures));
    }
}
