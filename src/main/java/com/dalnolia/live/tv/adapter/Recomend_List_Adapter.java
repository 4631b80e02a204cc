/*
 * Shows one row per RecommendModel section, each with a title, an optional banner ad, a "more"
 * button and a nested grid of that section's items. getView reuses the row view, finds its
 * children through BaseViewHolder and installs click handlers that read list_info when clicked, so
 * a later refresh() changes what those clicks see. The nested grid keeps its adapter in
 * gv_recommend_item.mAdapter and replaces it only when the section's screen value differs from the
 * adapter's; otherwise it just refreshes the data. Ad clicks go through jumpLink by the link's
 * scheme, and the more button logs analytics and sends a local CHANGE_CATEGORY_ITEM broadcast.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.component.FixSimpleDraweeView;
import com.dalnolia.live.tv.component.MyExpandableHeightGridView;
import com.dalnolia.live.tv.model.AdsModel;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.RecommendModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.AdsWeb_Activity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recomend_List_Adapter extends BaseAdapter {

    private Item_Recommend_List_Adapter item_adapter;
    private int index = 0;
    Drawable refresh_drawable;
    Drawable more_drawable;
    private List<AppAdsModel.AppAdsVPImgModel> list_ads;
    private List<RecommendModel> list_info;
    private List<Map<String, Object>> list_title;
    private Context context;


    /**
     * list_info must not be null, because getCount calls size() on it; the context is used right
     * away to load the drawables.
     */
    public Recomend_List_Adapter(List<RecommendModel> list_info, List<AppAdsModel.AppAdsVPImgModel> list_ads, Context context) {
        this.list_info = list_info;
        this.list_ads = list_ads;
        this.context = context;
        initDrawable();
    }

    /**
     * Keeps the caller's list references rather than copies, so later changes to those lists show
     * up on the next redraw.
     */
    public void refresh(List<RecommendModel> list_info,List<AppAdsModel.AppAdsVPImgModel> list_ads) {
        this.list_info = list_info;
        this.list_ads = list_ads;
        notifyDataSetChanged();
    }

    /**
     * Bounds are set here because setCompoundDrawables draws a drawable with its current bounds;
     * without them the icon next to the more button would have no size.
     */
    private void initDrawable() {
        refresh_drawable = context.getResources().getDrawable(R.drawable.btn_main_rec_huan_img_selector);
        refresh_drawable.setBounds(0, 0, refresh_drawable.getIntrinsicWidth(), refresh_drawable.getIntrinsicHeight());
        more_drawable = context.getResources().getDrawable(R.drawable.btn_home_more_img_selector);
        more_drawable.setBounds(0, 0, more_drawable.getIntrinsicWidth(), more_drawable.getIntrinsicHeight());
    }

    @Override
    public int getCount() {
        // One row per section; ads do not add rows of their own, they ride inside a section's
        // adsModel.
        return list_info.size();
    }

    @Override
    public Object getItem(int position) {
        return list_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across refresh().
        return position;
    }

    /**
     * type is the scheme before "://". Matching uses contains, so "https" also takes the web
     * branch. Other schemes do nothing. Parse or launch failures in the "fennevel" branch are
     * ignored.
     */
    private void jumpLink(AdsModel adsModel, String type) {
        if (type.contains("http")) {
            Intent intent = new Intent();
            intent.putExtra("title", adsModel.title);
            intent.putExtra("web", adsModel.link);
            intent.setClass(context, AdsWeb_Activity.class);
            context.startActivity(intent);
        } else if (type.contains("fennevel")) {
            try {
                Uri uri = Uri.parse(adsModel.link);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recomend_list, parent, false);
        }

        TextView tv_recommend_item_title = BaseViewHolder.get(convertView, R.id.tv_recommend_item_title);
        TextView tv_recommend_iteme_refresh = BaseViewHolder.get(convertView, R.id.tv_recommend_iteme_refresh);

        FixSimpleDraweeView iv_recommend_item_ads = BaseViewHolder.get(convertView, R.id.iv_recommend_item_ads);
        // The banner is shown only for a section that carries an adsModel; the else branch hides
        // it so a reused row that showed an ad does not keep it.
        if (list_info.get(position).adsModel != null) {
            FrescoUtils.displayUrl(iv_recommend_item_ads, list_info.get(position).adsModel.pic);
            iv_recommend_item_ads.setVisibility(View.VISIBLE);
            // The listener is set again on each bind so a reused view points at its current
            // position.
            iv_recommend_item_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = list_info.get(position).adsModel.link;
                    int end = link.indexOf("://");
                    if (end > 0) {
                        String type = link.substring(0, end);
                        jumpLink(list_info.get(position).adsModel, type);
                    }
                }
            });
        } else {
            iv_recommend_item_ads.setVisibility(View.GONE);
        }
        MyExpandableHeightGridView gv_recommend_item = BaseViewHolder.get(convertView, R.id.gv_recommend_item);
        // Visibility, icon and text are set on every bind, since a reused row may carry any
        // earlier state.
        tv_recommend_item_title.setVisibility(View.VISIBLE);
        tv_recommend_iteme_refresh.setVisibility(View.VISIBLE);
        tv_recommend_iteme_refresh.setCompoundDrawables(null, null, more_drawable, null);
        tv_recommend_iteme_refresh.setText("瞅瞅");
        tv_recommend_iteme_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list_info != null && !list_info.isEmpty()){
                    LoggerManager.onClick("index", "more", "", list_info.get(position).getId()+"");
                }
                // The extra event is sent only for the section whose name equals this fixed
                // string.
                if (TextUtils.equals(list_info.get(position).getName(), "精彩推荐")) {
                    HashMap<String, String> recMoreMap = new HashMap<String, String>();
                    recMoreMap.put("更多按钮统计", "更多按钮统计");
                    MobclickAgent.onEvent(context, "0_Index_Recommend", recMoreMap);
                }
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("position", position + "");
                MobclickAgent.onEvent(context, "sy_fenleigengduo", hashMap);
                // The section name goes out by local broadcast; this adapter does not open any
                // screen itself.
                Intent intent = new Intent("CHANGE_CATEGORY_ITEM");
                intent.putExtra("cate_name", list_info.get(position).getName());
                AndroidUtils.sendLocalBroadcast(intent);
            }
        });
        tv_recommend_item_title.setText(list_info.get(position).getName());
        // Example: a reused row whose grid holds a vertical adapter (screen 1) and is now bound to
        // a section with screen 2 gets a new Item_Recommend_List_Adapter. Both adapter types sit
        // in mAdapter, so each must offer getScreen and refresh and be a ListAdapter for the cast.
        if (gv_recommend_item.mAdapter == null || gv_recommend_item.mAdapter.getScreen() != list_info.get(position).getScreen()) {
            if (list_info.get(position).getScreen() == 1) {
                gv_recommend_item.mAdapter = new Item_Vertical_Recommend_List_Adapter(list_info.get(position).getList(), context, list_info.get(position).getName(), list_info.get(position).getScreen());
            } else {
                gv_recommend_item.mAdapter = new Item_Recommend_List_Adapter(list_info.get(position).getList(), context, list_info.get(position).getName(), position, list_info.get(position).getScreen());
            }
            gv_recommend_item.setAdapter((ListAdapter) gv_recommend_item.mAdapter);
        }
        // Runs even right after a new adapter is built from the same list, so both paths end with
        // current data.
        gv_recommend_item.mAdapter.refresh(list_info.get(position).getList());
        return convertView;
    }
}
