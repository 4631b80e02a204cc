/*
 * Drives a grid list of recommended live rooms. Item type 0 is a live card taking one span, while
 * types 3 and 6 use header and footer layouts taking two spans; an optional image banner can sit
 * above the list as its header view. Binding is handed to LiveInfoBinder or LiveInfoHeaderBinder
 * by view type, passing along the listeners set here. A banner tap travels through
 * BannerClickListener back into handleBannerClick, which logs an analytics event chosen by
 * category and then opens a web page, a live room or an external link according to the banner
 * type. setCategory must come before addBannerHeader, because the banner captures the category
 * when it is built.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.listener.CateBannerListener;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;
import com.cydezo.module.homepage.listener.TextLinkListener;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.util.LinkUtils;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoHeaderBinder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class FirstLevelAdapter extends MyBaseMultiItemAdapter<ItemRecommend, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Chooses the analytics event for banner taps and is handed to header binders as their source.
     * Headers read it at each bind, but a banner keeps the value it had when it was built.
     */
    private String category;


    /**
     * Read each time a banner page is selected, so it may be set after the banner is built.
     */
    private CateBannerListener bannerListener;
    /**
     * Read on each header bind, so setting it later only affects rows bound afterwards;
     * liveInfoListener works the same way for live cards.
     */
    private TextLinkListener headerInfoListener;
    private LiveRoomStateListener liveInfoListener;

    public FirstLevelAdapter(Context context, List<ItemRecommend> datas) {
        super(datas);
        this.context = context;
        addItemType(3, R.layout.module_homepage_item_live_info_header);
        addItemType(0, R.layout.module_homepage_item_live_info);
        addItemType(6, R.layout.module_homepage_item_live_info_footer);

        super.setSpanSizeLookup(new FirstLevelSpanSizeLookup(this));
    }

    @Override
    public void convert(BaseViewHolder helper, ItemRecommend item) {
        bindItem(helper, item);
    }

    /**
     * Items of type 0 get 1 span; every other type, and a null item, get 2. In a two-span grid,
     * two live cards share a row, while a header or footer fills a row alone.
     */
    final int spanSizeFor(GridLayoutManager gridLayoutManager, int position) {
        ItemRecommend item = getItem(position);
        if (item != null && item.type == 0) {
            return 1;
        }
        return 2;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBannerListener(CateBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setHeaderInfoListener(TextLinkListener headerInfoListener) {
        this.headerInfoListener = headerInfoListener;
    }

    public void setLiveInfoListener(LiveRoomStateListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    public void addBannerHeader(final List<CateBanner> banners) {
        if (PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect, false, 7317,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A null or empty list adds no header at all.
        if (banners != null && banners.size() > 0) {
            // Inflated against the RecyclerView for its layout parameters but not attached;
            // setHeaderView places it in the list.
            View header = LayoutInflater.from(context).inflate(
                    R.layout.module_homepage_layout_banner, getRecyclerView(), false);

            Banner bannerView = (Banner) header.findViewById(R.id.banner);
            setupBanner(bannerView, banners, category);
            super.setHeaderView(header);
        }
    }

    public void bindItem(BaseViewHolder helper, ItemRecommend item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 7318,
                new Class[]{BaseViewHolder.class, ItemRecommend.class}, void.class).isSupported) {
            return;
        }
        // Switches on the view type, not on item.type; type 6 footers match no case and bind
        // nothing.
        switch (helper.getItemViewType()) {
            case 0:
                // A fresh binder is built on every bind, so it always carries the current context
                // and listener.
                LiveInfoBinder liveInfoBinder = new LiveInfoBinder(this.context);
                liveInfoBinder.setListener(liveInfoListener);
                liveInfoBinder.bindItem(helper, item, true);
                break;
            case 3:
                LiveInfoHeaderBinder binder = new LiveInfoHeaderBinder(context);
                binder.setSource(category);
                binder.setParentName("FirstLevelFragment");
                binder.setListener(headerInfoListener);
                binder.bind(helper, item);
                break;


        }

    }

    /**
     * 设置轮播图
     *
     * @param banner
     */
    private void setupBanner(Banner banner, final List<CateBanner> banners, final String category) {
        if (PatchProxy.proxy(new Object[]{banner, banners, category}, this, changeQuickRedirect, false, 7319,
                new Class[]{Banner.class, List.class, String.class}, void.class).isSupported) {
            return;
        }
        // Thumbnails are gathered in banner order, so page i shows banners.get(i).thumb.
        List<String> thumbs = new ArrayList<>();
        if (banners != null && banners.size() > 0) {
            for (CateBanner b : banners) {
                thumbs.add(b.thumb);
            }
            // The click listener keeps this list and category, so later setCategory calls do not
            // change how this banner's taps are logged.
            banner.setOnBannerListener(new BannerClickListener(this, banners, category));
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7325,
                            new Class[]{int.class}, void.class).isSupported) {
                        return;
                    }
                    // Each selected page reports the banner at that position to bannerListener
                    // when one is set.
                    if (bannerListener != null) {
                        bannerListener.onCateBannerClick(banners.get(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(thumbs);
            banner.isAutoPlay(true);
            banner.setDelayTime(4000);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * position must lie within banners, since it is read without a range check.
     */
    final void handleBannerClick(List banners, String category, int position) {

        CateBanner cateBanner = (CateBanner) banners.get(position);
        // A null entry ends the tap with nothing logged or opened.
        if (cateBanner == null) {
            return;
        }

        // Logging happens only for banners with a non-empty title, and only for the categories
        // "index", "game" and "pastime". Each of these has its own event id and callback; any
        // other category logs nothing.
        if (!TextUtils.isEmpty(cateBanner.title)) {
            if ("index".equals(category)) {
                AnalyticsClient.getInstance().trackEvent(2627, new IndexLogCallback(cateBanner));
            } else if ("game".equals(category)) {
                AnalyticsClient.getInstance().trackEvent(2636, new GameLogCallback(cateBanner));
            } else if ("pastime".equals(category)) {
                AnalyticsClient.getInstance().trackEvent(2645, new PastimeLogCallback(cateBanner));
            }
        }

        // The type string picks the action; an unknown type does nothing after logging.
        switch (cateBanner.type) {
            case "ad"://连接类型，条目跳转到某个网页
                if (!TextUtils.isEmpty(cateBanner.link)) {
                    String url = cateBanner.link;
                    String title = cateBanner.title;
                    // Opens the shared web view route with the banner title and sharing allowed;
                    // the link gets user parameters appended by LinkUtils first.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("title", title)
                            .withString("web", LinkUtils.appendUserParams(url, null)).withBoolean("shareable", true).navigation();
                }
                break;
            case "play"://点击到直播间

                // A play banner needs a link object with a non-empty uid; otherwise the tap ends
                // silently.
                if (cateBanner.link_object == null) {
                    return;
                }

                if (TextUtils.isEmpty(cateBanner.link_object.uid)) {
                    return;
                }

                // playerType 2 opens the room through openRecreation with a portrait image; any
                // other value opens a game live room without one.
                if (cateBanner.link_object.playerType == 2) {

                    try {

                        CateBanner.LinkObjectBean linkObject = cateBanner.link_object;
                        // The uid, and category_id when present, must parse as integers. For
                        // example, uid "12a" throws NumberFormatException, which the catch below
                        // turns into a toast instead of opening the room. A null category_id is
                        // sent as -1.
                        int uid = Integer.parseInt(linkObject.uid);
                        new CoinDialogHelper.LiveRoomLauncher()
                                .setAnchorUid(uid)
                                .setLiveNo(linkObject.no)
                                .setCategoryId((linkObject.category_id != null) ? Integer.valueOf(linkObject.category_id) : -1)
                                .setPortraitUrl(linkObject.thumb)
                                .setFromHome(true)
                                .openRecreation();
                    } catch (NumberFormatException e) {

                        ToastUtils.show("房间信息有误");
                    }

                } else {

                    try {
                        CateBanner.LinkObjectBean linkObject = cateBanner.link_object;
                        // Same parsing rules as the branch above: a bad uid or category_id shows
                        // the toast, and a null category_id is sent as -1.
                        int uid = Integer.parseInt(linkObject.uid);
                        new CoinDialogHelper.LiveRoomLauncher()
                                .setAnchorUid(uid)
                                .setLiveNo(linkObject.no)
                                .setCategoryId((linkObject.category_id != null) ? Integer.valueOf(linkObject.category_id) : -1)
                                .openGameLive();
                    } catch (NumberFormatException e) {

                        ToastUtils.show("房间信息有误");
                    }
                }
                break;
            case "app":
                //直接跳转到app页面或者打开系统浏览器
                try {
                    // Any exception here, such as a link that no installed app can view, is
                    // caught, and the tap then does nothing.
                    Uri uri = Uri.parse(cateBanner.link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Writes the banner's unique_id into the given model as imgid and returns that same model. The
     * game and pastime variants below do the same for their own events.
     */
    static final LogEventModel fillIndexLogModel(CateBanner cateBanner, LogEventModel logEventModel) {
        logEventModel.imgid = cateBanner.unique_id;
        return logEventModel;
    }


    static final LogEventModel fillGameLogModel(CateBanner cateBanner, LogEventModel logEventModel) {
        logEventModel.imgid = cateBanner.unique_id;
        return logEventModel;
    }


    static final LogEventModel fillPastimeLogModel(CateBanner cateBanner, LogEventModel logEventModel) {
        logEventModel.imgid = cateBanner.unique_id;
        return logEventModel;
    }
}
