/*
 * Pager adapter that builds one page per recommended anchor, showing an image, title, name and
 * planned start time. A click on the page goes through AnchorClickListener to onRemoveClick. The
 * button gets an AnchorFollowClickListener built from this adapter and the anchor. onRemoveClick
 * and onFollowClick both forward the anchor to the OnAnchorActionListener given at construction or
 * through setListener.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import java.util.List;

public class UltraVerPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnAnchorActionListener listener;

    private Context context;
    private boolean enabled;
    private List<RecommendAnchorBean> anchors;

    /**
     * Overwritten by every instantiateItem, so these point at the views of the last page built.
     */
    private ImageView anchorIcon;
    private TextView titleView;
    private TextView nameView;
    private TextView timeView;
    private Button actionButton;

    public UltraVerPagerAdapter(Context context, boolean enabled, List<RecommendAnchorBean> anchors, OnAnchorActionListener listener) {
        this.context = context;
        this.enabled = enabled;
        this.anchors = anchors;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8179, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An empty list gives 0 pages.
        return anchors.size() > 0 ? anchors.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 8180, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        LayoutInflater mInflater = LayoutInflater.from(container.getContext());
        RelativeLayout view = (RelativeLayout) mInflater
                .inflate(R.layout.module_homepage_item_ver_banner, null);

        anchorIcon = view.findViewById(R.id.icon_anchor);
        titleView = view.findViewById(R.id.info_title);
        nameView = view.findViewById(R.id.name_anchor);
        timeView = view.findViewById(R.id.time_anchor);
        actionButton = view.findViewById(R.id.btn_view);
        view.setId(R.id.module_homepage_item_id);
        // position indexes anchors directly, so the list must not shrink between getCount and page
        // creation unless notifyDataSetChanged is called.
        RecommendAnchorBean current = anchors.get(position);
        if (current != null) {
            ImageLoaders.loadPlaceholderUrl(context, current.recImg, R.drawable.module_homepage_img_default_avatar, anchorIcon);

            // Concatenating with an empty string shows null for a missing title or start time
            // instead of throwing.
            titleView.setText(current.title + "");
            nameView.setText(current.nick + " / ");
            timeView.setText(current.planStart + "");

            // The whole page is wired to removal, while the button carries the separate follow
            // listener.
            view.setOnClickListener(new AnchorClickListener(this, current));
            actionButton.setOnClickListener(new AnchorFollowClickListener(this, current));
        }
        container.addView(view);
        return view;
    }

    /**
     * Both callbacks dereference listener, so one must be set before any page is clicked.
     */
    final void onRemoveClick(RecommendAnchorBean anchor, View v) {
        listener.onRemoveAnchor(anchor);
    }

    final void onFollowClick(RecommendAnchorBean anchor, View v) {
        listener.onFollowAnchor(anchor);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 8181, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        container.removeView((RelativeLayout) object);
    }

    /**
     * Also takes effect for pages already built, since their click objects call back through this
     * adapter rather than holding the listener.
     */
    public void setListener(OnAnchorActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity match, as instantiateItem returns the page view as its key.
        return view == object;
    }

    /**
     * onRemoveAnchor receives the anchor from a page click, and onFollowAnchor receives the one
     * passed to onFollowClick.
     */
    public interface OnAnchorActionListener {

        void onRemoveAnchor(RecommendAnchorBean anchor);

        void onFollowAnchor(RecommendAnchorBean anchor);
    }
}
