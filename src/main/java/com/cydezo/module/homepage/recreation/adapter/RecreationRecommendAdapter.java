/*
 * Builds the recreation recommend feed as a grid of sections: a horizontal banner, a vertical
 * anchor carousel, a gift rank, headers, live cards, footers and ads. Each section is bound by its
 * own binder, chosen from the holder's view type. GridSpanSizeLookup calls spanSizeOf so that
 * sections fill the whole row while live cards share it. Setters only store listeners, and binders
 * pick them up on each bind, so a listener set later reaches only rows bound after that.
 * updateGiftRank and removeAnchor edit rows of mData in place and notify the base adapter of the
 * positions that changed.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.AdsClickListener;
import com.cydezo.module.homepage.listener.AdsShowListener;
import com.cydezo.module.homepage.listener.BannerDataListener;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;
import com.cydezo.module.homepage.listener.RecommendAnchorListener;
import com.cydezo.module.homepage.listener.TextLinkListener;
import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;
import com.cydezo.module.homepage.viewholderbinder.AdsBinder;
import com.cydezo.module.homepage.viewholderbinder.GiftRankBinder;
import com.cydezo.module.homepage.viewholderbinder.HomeHorBannerBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoHeaderBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoShowingBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoSpecialBinder;
import com.cydezo.module.homepage.viewholderbinder.TextChangeBinder;
import com.cydezo.module.homepage.viewholderbinder.VerInfoBannerBinder;

import java.util.HashSet;
import java.util.List;

/**
 * 首页娱乐主播—娱乐推荐
 */
public class RecreationRecommendAdapter extends MyBaseMultiItemAdapter<RecreationRecommendMultipleItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * removeAnchor reassigns this to the list of each type-2 row it visits, so after a call it
     * refers to the last one processed.
     */
    private List<RecommendAnchorBean> anchorList;//垂直banner数据
    private HashSet<String> seenKeys;
    /**
     * Replaced with a new HomeHorBannerBinder each time a type-1 row binds.
     */
    private HomeHorBannerBinder bannerBinder;

    /**
     * Passed into every VerInfoBannerBinder at bind time; setAnchorListener only stores it.
     */
    private UltraVerPagerAdapter.OnAnchorActionListener anchorListener;

    private TextLinkListener headerListener;
    private LiveRoomStateListener liveInfoListener;
    private BannerDataListener bannerListener;
    private RecommendAnchorListener bannerVerListener;
    private AdsShowListener adsFirstListener;
    private AdsClickListener adsSecondListener;

    /**
     * Maps type codes to layouts; 10 and 11 share the ads layout and are configured the same way
     * in convert.
     */
    public RecreationRecommendAdapter(Context context, @Nullable List<RecreationRecommendMultipleItem> data) {
        super(data);
        this.context = context;
        seenKeys = new HashSet<>();

        addItemType(1, R.layout.module_homepage_item_banner_hor_adapter);
        addItemType(2, R.layout.module_homepage_item_banner_ver_adapter);
        addItemType(3, R.layout.module_homepage_item_gift_rank_adapter);

        addItemType(5, R.layout.module_homepage_item_live_info);
        addItemType(4, R.layout.module_homepage_item_live_info_header);
        addItemType(6, R.layout.module_homepage_item_recreation_live_footer);
        addItemType(9, R.layout.module_homepage_item_recreation_recommend_footer);
        addItemType(7, R.layout.module_homepage_item_live_info_special);
        addItemType(8, R.layout.module_homepage_item_live_info_showing);

        addItemType(10, R.layout.module_homepage_item_live_ads_adapter);
        addItemType(11, R.layout.module_homepage_item_live_ads_adapter);

        //设置grid布局spanSize
        setSpanSizeLookup(new GridSpanSizeLookup(mData));
    }

    /**
     * Returns the full span count for section rows and 1 for the rest. With a span count of 2, a
     * type-5 live card takes half a row so two sit side by side, while a type-4 header takes both
     * columns. Types 5, 7 and 8 and any unknown code fall to the default. A null list, or a
     * position at or past its end, also gets the full width instead of throwing.
     */
    static final int spanSizeOf(@Nullable List<RecreationRecommendMultipleItem> items, GridLayoutManager manager, int pos) {
        if (items == null || pos >= items.size()) {
            return manager.getSpanCount();
        }
        RecreationRecommendMultipleItem item = items.get(pos);
        switch (item.type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 9:
            case 10://广告
            case 11://广告
                return manager.getSpanCount();
            default:
                return 1;
        }
    }

    public void setAnchorListener(UltraVerPagerAdapter.OnAnchorActionListener anchorListener) {
        this.anchorListener = anchorListener;
    }

    @Override
    public void convert(BaseViewHolder holder, RecreationRecommendMultipleItem recommendMultipleItem) {
        if (PatchProxy.proxy(new Object[]{holder, recommendMultipleItem}, this, changeQuickRedirect, false, 8171, new Class[]{BaseViewHolder.class, RecreationRecommendMultipleItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each case builds a fresh binder on every bind, attaches the current listener fields,
        // then binds; only the banner binder is kept afterwards.
        switch (holder.getItemViewType()) {
            case 1://bannerLayout
                bannerBinder = new HomeHorBannerBinder(context);
                bannerBinder.setListener(bannerListener);
                bannerBinder.bind(holder, recommendMultipleItem);
                break;
            case 2://recommend anchor
                // Rows of types 2 and 3 whose data is null are left unbound.
                if (recommendMultipleItem.data != null) {
                    VerInfoBannerBinder verBind = new VerInfoBannerBinder(context, anchorListener);
                    verBind.setListener(bannerVerListener);
                    verBind.bind(holder, recommendMultipleItem);
                }
                break;
            case 3://gift rank
                if (recommendMultipleItem.data != null) {
                    GiftRankBinder giftRank = new GiftRankBinder(context);
                    giftRank.bind(holder, recommendMultipleItem);
                }
                break;
            case 4://header
                LiveInfoHeaderBinder headerObj = new LiveInfoHeaderBinder(context);
                // The header binder is given a fixed source and parent name on every bind.
                headerObj.setSource("pastime");
                headerObj.setParentName("FirstLevelFragment");
                headerObj.setListener(headerListener);
                headerObj.bind(holder, recommendMultipleItem);
                break;
            case 5://live info
                LiveInfoBinder liveInfo = new LiveInfoBinder(context);
                liveInfo.setListener(liveInfoListener);
                liveInfo.bindItem(holder, recommendMultipleItem, true);
                break;
            case 8:
                // Types 7 and 8 build their binders with the base adapter's mContext rather than
                // the constructor's context.
                LiveInfoShowingBinder liveInfoShowing = new LiveInfoShowingBinder(mContext);
                liveInfoShowing.setItemListener(liveInfoListener);
                liveInfoShowing.bindItem(holder, recommendMultipleItem, true);
                break;
            case 7:
                new LiveInfoSpecialBinder(mContext).bindItem(holder, recommendMultipleItem, true);
                break;
            case 9://footer
                TextChangeBinder textChange = new TextChangeBinder();
                textChange.bind(holder, recommendMultipleItem);
                textChange.setOwner(getBinder());
                break;
            // Types 10 and 11 configure AdsBinder identically, setting the click and exposure
            // callbacks before bind so they are in place when the row is wired.
            case 11:
                AdsBinder adsTopic = new AdsBinder();
                adsTopic.setClickCallback(adsSecondListener);
                adsTopic.setExposureCallback(adsFirstListener);
                adsTopic.bind(holder, recommendMultipleItem);
                break;
            case 10://ads
                AdsBinder adsBinder = new AdsBinder();
                adsBinder.setClickCallback(adsSecondListener);
                adsBinder.setExposureCallback(adsFirstListener);
                adsBinder.bind(holder, recommendMultipleItem);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the binder from the latest banner bind, or null if no type-1 row has been bound yet.
     */
    public HomeHorBannerBinder getBannerBinder() {
        return bannerBinder;
    }

    /**
     * update gift data
     *
     * @param dataList
     */
    public void updateGiftRank(List<GiftRankBean> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 8172, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The gift rank row is looked for only at index 0, or at index 1 right after a banner. For
        // [banner, gift rank, ...] index 1 is replaced; for [gift rank, ...] index 0 is. If the
        // row sits anywhere else, or mData is null or empty, nothing changes.
        if (mData != null && mData.size() > 0) {
            RecreationRecommendMultipleItem firstItem = mData.get(0);
            RecreationRecommendMultipleItem secondItem = mData.size() > 1 ? mData.get(1) : null;
            if (firstItem.type == 1 && secondItem != null && secondItem.type == 3) {

                // The old item is replaced with a new one rather than changed, and
                // notifyItemChanged rebinds just that row, so convert runs again with the new
                // list.
                mData.set(1, new RecreationRecommendMultipleItem(3, dataList));
                notifyItemChanged(1);//刷新指定position

            }
            // The two checks cannot both match, since the first row cannot be type 1 and type 3 at
            // once.
            if (firstItem.type == 3) {
                mData.set(0, new RecreationRecommendMultipleItem(3, dataList));
                notifyItemChanged(0);
            }
        }
    }


    /**
     * remove anchor item
     *
     * @param focused
     */
    public void removeAnchor(RecommendAnchorBean focused) {
        if (PatchProxy.proxy(new Object[]{focused}, this, changeQuickRedirect, false, 8173, new Class[]{RecommendAnchorBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visits every type-2 row, re-reading mData.size() on each pass because rows may be
        // removed along the way. The anchor is taken out of the row's own list in place, and
        // List.remove drops only the first entry equal to it.
        for (int index = 0; index < mData.size(); index++) {
            RecreationRecommendMultipleItem item = mData.get(index);
            if (2 == item.type) {
                anchorList = (List<RecommendAnchorBean>) item.data;
                if (anchorList.contains(focused)) {
                    anchorList.remove(focused);
                }
                // When a carousel list becomes empty, its row is removed and index stepped back so
                // the row that shifts into this slot is still checked. For [banner, anchors
                // holding only the focused anchor, header]: index 1 is removed, index drops to 0,
                // the loop raises it to 1, and the header is examined next.
                if (anchorList.size() == 0) {//为空则删除
                    remove(index);
                    index--;
                } else {
                    item.data = anchorList;
                    // Otherwise setData puts the same item back at its position so the base
                    // adapter refreshes the shortened carousel.
                    setData(index, item);//替换
                }
            }
        }
    }

    public void setLiveInfoListener(LiveRoomStateListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    public void setBannerListener(BannerDataListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setBannerVerListener(RecommendAnchorListener bannerVerListener) {
        this.bannerVerListener = bannerVerListener;
    }

    public void setHeaderListener(TextLinkListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * The AdsShowListener becomes each AdsBinder's exposure callback, and the AdsClickListener set
     * below becomes its click callback.
     */
    public void setAdsFirstListener(AdsShowListener adsFirstListener) {
        this.adsFirstListener = adsFirstListener;
    }

    public void setAdsSecondListener(AdsClickListener adsSecondListener) {
        this.adsSecondListener = adsSecondListener;
    }
}
