/*
 * Supplies the share panel's icon-and-label buttons and slides them in and out. getView inflates
 * each new button and records it in addedViews. showButtons and hideButtons later walk that list
 * and post a ShowAnimationTask or HideAnimationTask on each view with a staggered delay, and those
 * tasks call back into animateIn or animateOut. Only views inflated by getView are animated, so
 * the adapter must have built its views before show or hide does anything.
 */
package com.cydezo.biz.sharepanel.anim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.biz.sharepanel.R;

import java.util.ArrayList;

/**
 * Adapter for the share panel buttons; slides the inflated buttons in and out
 * with a staggered delay.
 */
public class ShareButtonAdapter extends BaseAdapter {

    /**
     * Labels and icons are parallel arrays indexed by position.
     */
    private String[] labels;
    private int[] iconResIds;
    private Context context;
    private ArrayList<View> addedViews;
    /**
     * Overwritten on every animateIn/animateOut call, so each view gets its own new animation
     * instance.
     */
    private Animation animation;
    private View buttonView;


    private int initialIndex = 0;

    public ShareButtonAdapter(Context context, int[] resIds, String[] labels) {
        this.iconResIds=  resIds;
        this.labels = labels;
        this.context = context;
        addedViews = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        // The count comes from the icon array, so the labels array must be at least as long or
        // getView and getLabel go out of bounds.
        return iconResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    public String getLabel(int position) {
        return labels[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        buttonView = convertView;
        // Recycled views are not added again, so addedViews holds each inflated view once.
        if (convertView == null) {
            buttonView = LayoutInflater.from(context).inflate(R.layout.item_share_button, parent, false);
            addedViews.add(buttonView);
        }
        ImageView iv = (ImageView) ViewFinder.findViewCached(buttonView, R.id.iv_share_item);
        TextView tv = (TextView) ViewFinder.findViewCached(buttonView, R.id.tv_share_item);
        iv.setImageResource(iconResIds[position]);
        tv.setText(labels[position]);
        return buttonView;
    }

    public void showButtons() {
        for (int i = 0; i < addedViews.size(); i++) {
            View iv = addedViews.get(i);
            // Delays grow by 40 ms in list order: with 6 buttons, the slides start at 0, 40, 80,
            // 120, 160 and 200 ms.
            iv.postDelayed(new ShowAnimationTask(this, iv), i * 40);
        }
    }

    final void animateIn(View view) {
        // Moves from 300 px below the final spot up to it, with the overshoot making it bounce
        // past the end.
        animation = new TranslateAnimation(0, 0, 300, 0);

        animation.setInterpolator(context, android.R.anim.overshoot_interpolator);

        animation.setDuration(500);
        view.setAnimation(animation);
    }

    public void hideButtons() {
        for (int i = addedViews.size() - 1; i >= 0; i--) {
            final View iv = addedViews.get(i);
            // The order is reversed: the last view starts at 0 ms and the first starts last. With
            // 6 buttons, index 5 starts at 0 ms and index 0 at 100 ms.
            final int delay = (addedViews.size() - 1 - i) * 20;
            iv.postDelayed(new HideAnimationTask(this, iv), delay);
        }
    }

    final void animateOut(View view) {
        animation = new TranslateAnimation(0, 0, 0, 300);

        animation.setInterpolator(context, android.R.anim.anticipate_overshoot_interpolator);

        animation.setDuration(500);

        // Cancels any in-transition still running on the view before the out-transition is
        // attached.
        view.clearAnimation();

        view.setAnimation(animation);
    }

}
