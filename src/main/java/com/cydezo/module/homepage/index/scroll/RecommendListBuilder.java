/*
 * Builds the home recommendation list from a backend Recommend response as a flat sequence of
 * ItemRecommend rows; each row's type code selects its layout. The rows run banner first, then
 * optional search, category and recommended-room sections, then feed sections. The other static
 * methods build ad rows, put a banner ad into the first row, and merge a further page of rooms
 * into the recommended section. Several of them change the lists and beans they receive in place.
 */
package com.cydezo.module.homepage.index.scroll;

import com.dalnolia.live.tv.model.HomeAdsModel;
import com.dalnolia.live.tv.model.LiveAdsBannerModel;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据后台返回 {@link Recommend} 生成用 RecyclerView 展示的 item 列表
 */
public class RecommendListBuilder {

    /**
     * Row 0 is always type 7, with null data when the backend sent no banners; injectBannerAds
     * depends on this. Then come 11 for search, 5 for categories, then a type 3 header, the rooms
     * and a type 4 footer, then the feed rows. A null mRecommend throws.
     */
    public static List<ItemRecommend> buildRecommendList(Recommend mRecommend) {
        List<ItemRecommend> recommends = new ArrayList<>();

        // banner
        List<BannerData> banner = mRecommend.banner;
        if (banner != null && banner.size() > 0) {
            recommends.add(new ItemRecommend(7, banner));
        } else {
            recommends.add(new ItemRecommend(7, null));
        }

        //搜索框
        if (mRecommend.search != null) {
            recommends.add(new ItemRecommend(11, mRecommend.search));
        }

        // 直播分类
        List<CategoryBean> category = mRecommend.category;
        if (category != null && category.size() > 0) {
            CategoryBean moreBean = new CategoryBean();
            moreBean.name = "更多";
            moreBean.id = -1;
            // The extra 更多 entry with id -1 is appended to the response's own category list, not
            // to a copy.
            category.add(moreBean);
            recommends.add(new ItemRecommend(5, category));
        }

        RecommendBean videoRecommend = mRecommend.recommend;
        boolean hasRecommend = videoRecommend != null
                && videoRecommend.list != null
                && videoRecommend.list.size() > 0;
        if (hasRecommend) {
            ItemLiveInfoHeader header = new ItemLiveInfoHeader();
            header.id = videoRecommend.id;
            header.name = videoRecommend.name;
            header.slug = videoRecommend.slug;
            header.category_more = videoRecommend.category_more;
            header.icon = videoRecommend.icon;
            header.screen = videoRecommend.screen;
            header.textLink = videoRecommend.textLink;
            recommends.add(new ItemRecommend(3, header));

            List<ItemRecommend> videoRecommends = buildLiveRoomItems(videoRecommend.list);
            recommends.addAll(videoRecommends);
            // The footer row carries no data and closes the recommended section for
            // mergeLiveRoomItems.
            ItemRecommend moreRecommend = new ItemRecommend(4, null);
            recommends.add(moreRecommend);
        }
        List<FeedBean> feed = mRecommend.feed;
        // Feed rows are appended whether or not the recommended section exists; a null or empty
        // feed adds nothing.
        List<ItemRecommend> gameRecommends = buildFeedItems(feed);
        recommends.addAll(gameRecommends);

        return recommends;
    }

    /**
     * Each bean is changed in place: it is marked need_category_name and given its position.
     * isSpecial 1 gives type 1, and every other bean gets type 0 whatever its screen value. Column
     * alternates 0, 1 by index.
     */
    public static List<ItemRecommend> buildLiveRoomItems(List<LiveRoomInfoBean> recommendBeanList) {
        List<ItemRecommend> items = new ArrayList<>();
        for (int i = 0; i < recommendBeanList.size(); i++) {
            LiveRoomInfoBean bean = recommendBeanList.get(i);
            bean.need_category_name = true;
            bean.index = i;
            ItemRecommend recommend = new ItemRecommend(bean);
            recommend.column = i % 2;
            if (1 == bean.isSpecial) {
                recommend.type = 1;
            } else if (1 == bean.screen) {
                recommend.type = 0;
            } else {
                recommend.type = 0;
            }
            items.add(recommend);
        }

        return items;
    }


    /**
     * 将 moreList 合并到 oldList 中 need_category_name 的直播间区段，type 2 改为 0
     */
    public static void mergeLiveRoomItems(List<ItemRecommend> oldList, List<ItemRecommend> moreList) {
        // start becomes the index of the first type 0, 1 or 2 row whose bean has
        // need_category_name, and end the first later row of another type. Example: oldList types
        // [7, 3, 0, 0, 4] give start 2 and end 4. oldList must hold such a section; with none,
        // start stays -1 and the first insertion at index -1 throws.
        int start = -1;
        int end = -1;
        for (int i = 0; i < oldList.size(); i++) {
            ItemRecommend recommend = oldList.get(i);
            boolean isSubListStart = (recommend.type == 0 || recommend.type == 1 || recommend.type == 2)
                    && start < 0;
            boolean isSubListEnd = (recommend.type != 0 && recommend.type != 1 && recommend.type != 2)
                    && start >= 0;
            if (isSubListStart) {
                LiveRoomInfoBean bean = (LiveRoomInfoBean) recommend.data;
                // Feed rooms (need_category_name false) met before the section are passed over,
                // because start is still negative.
                if (bean.need_category_name && start < 0) {
                    start = i;
                } else if (!bean.need_category_name && start >= 0) {
                    end = i;
                    break;  // 找到区段结束位置，退出循环
                }
            } else if (isSubListEnd) {
                end = i;
                break;  // 找到区段结束位置，退出循环
            }
        }

        // New rooms overwrite positions from start while index < end, then are inserted at start +
        // i, which pushes the footer down. Example: start 2, end 4 and three new rooms replace
        // indices 2 and 3 and insert the third at 4. When the section runs to the list's end, end
        // stays -1 and every new room is inserted ahead of the old ones.
        for (int i = 0; i < moreList.size(); i++) {
            ItemRecommend recommend = moreList.get(i);
            recommend.column = i % 2;
            int index = start + i;
            if (index < end) {
                // Inside the recommended section a type 2 room is shown as type 0.
                if (recommend.type == 2) {
                    recommend.type = 0;
                }
                oldList.set(index, recommend);
            } else {
                if (recommend.type == 2) {
                    recommend.type = 0;
                }
                oldList.add(index, recommend);
            }
        }
    }

    /**
     * Each feed entry yields a type 3 header, its rooms, and a type 6 row that shares the same
     * header object. Each entry's list must be non-null.
     */
    public static List<ItemRecommend> buildFeedItems(List<FeedBean> feed) {
        List<ItemRecommend> feedRecommends = new ArrayList<>();
        boolean hasFeed = feed != null && feed.size() > 0;
        if (hasFeed) {
            for (FeedBean feedItem : feed) {
                ItemLiveInfoHeader header = new ItemLiveInfoHeader();
                header.id = feedItem.id;
                header.name = feedItem.name;
                header.slug = feedItem.slug;
                header.category_more = feedItem.category_more;
                header.icon = feedItem.icon;
                header.screen = feedItem.screen;
                header.textLink = feedItem.textLink;
                ItemRecommend headerRecommend = new ItemRecommend(3, header);
                feedRecommends.add(headerRecommend);
                for (int i = 0; i < feedItem.list.size(); i++) {
                    LiveRoomInfoBean recommendBean = feedItem.list.get(i);
                    // Setting this false keeps mergeLiveRoomItems from taking a feed room as the
                    // start of its section.
                    recommendBean.need_category_name = false;
                    recommendBean.index = i;
                    // The section's screen string overrides each room's own value; a null or
                    // non-numeric string throws NumberFormatException.
                    recommendBean.screen = Integer.parseInt(feedItem.screen);
                    // screen 0 gives type 0, and any other value, such as 1, gives type 2.
                    int type = recommendBean.screen == 0 ? 0 : 2;
                    ItemRecommend recommend = new ItemRecommend(type, recommendBean);
                    recommend.column = i % 2;
                    feedRecommends.add(recommend);
                }
                ItemRecommend moreRecommend = new ItemRecommend(6, header);
                feedRecommends.add(moreRecommend);
            }
        }
        return feedRecommends;
    }

    /**
     * Adds at most two rows: type 8 from the first ad of list one and type 9 from the first ad of
     * list two. Each is added only if its first material has a non-empty src. Before wrapping, the
     * ad's position index is copied onto that material. A null model throws.
     */
    public static List<ItemRecommend> buildHomeAdItems(HomeAdsModel homeAdsModel) {
        List<ItemRecommend> homeAdsRecommends = new ArrayList<>();
        if (homeAdsModel.getAdsListOne() != null && homeAdsModel.getAdsListOne().size() > 0
                && homeAdsModel.getAdsListOne().get(0).getMaterial()!= null && homeAdsModel.getAdsListOne().get(0).getMaterial().size() > 0
                && !homeAdsModel.getAdsListOne().get(0).getMaterial().get(0).getSrc().isEmpty()) {
            homeAdsModel.getAdsListOne().get(0).getMaterial().get(0).setAdsIndex(homeAdsModel.getAdsListOne().get(0).getPosIndex());
            homeAdsRecommends.add(new ItemRecommend(8, homeAdsModel.getAdsListOne().get(0)));
        }
        if (homeAdsModel.getAdsListTwo() != null && homeAdsModel.getAdsListTwo().size() > 0
                && homeAdsModel.getAdsListTwo().get(0).getMaterial() != null && homeAdsModel.getAdsListTwo().get(0).getMaterial().size() > 0
                && !homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0).getSrc().isEmpty()) {
            homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0).setAdsIndex(homeAdsModel.getAdsListTwo().get(0).getPosIndex());
            homeAdsRecommends.add(new ItemRecommend(9, homeAdsModel.getAdsListTwo().get(0)));
        }
        return homeAdsRecommends;
    }


    /**
     * recommends must be non-empty. The method acts only when row 0 is the type 7 banner and the
     * first ad has exactly two materials. Otherwise it returns the list untouched. The same list
     * object is returned either way.
     */
    public static List<ItemRecommend> injectBannerAds(List<ItemRecommend> recommends, LiveAdsBannerModel bannerModel) {
        ItemRecommend firstItem = recommends.get(0);
        if (7 == firstItem.type) {
            List<BannerData> bannerList = new ArrayList<>();
            List<BannerData> oldBannerList = (List<BannerData>) firstItem.data;
            BannerData bannerData = new BannerData();
            if (bannerModel.getAdsList() != null && bannerModel.getAdsList().size() > 0
                    && bannerModel.getAdsList().get(0) != null) {
                List<AdsBean.MaterialBean> material = bannerModel.getAdsList().get(0).getMaterial();
                if(material != null && material.size() == 2){
                    AdsBean.MaterialBean materialBean1 = material.get(0);
                    AdsBean.MaterialBean materialBean2 = material.get(1);
                    // The pair is matched only as getH values 671 and 383, in either order. The
                    // 671 material gives the back image; the 383 one gives the front image, link,
                    // type and monitors. Any other pair adds no ad banner, though row 0 is still
                    // rebuilt from the old banners.
                    int width1 = materialBean1.getH();
                    int width2 = materialBean2.getH();
                    if(width1 > width2){
                        if(width1 == 671 && width2 == 383){
                            // Links starting with "fennevel" are typed "app"; all others are "ad".
                            if(materialBean2.getLn().startsWith("fennevel")) {
                                bannerData.type = "app";
                            }else {
                                bannerData.type = "ad";
                            }
                            bannerData.link = materialBean2.getLn();
                            bannerData.thumb_backnew = materialBean1.getSrc();
                            bannerData.thumb_frontnew = materialBean2.getSrc();
                            bannerData.monitors = materialBean2.getMonitors();
                            bannerList.add(bannerData);
                        }
                    }else{
                        if(width2 == 671 && width1 == 383){
                            if(materialBean1.getLn().startsWith("fennevel")) {
                                bannerData.type = "app";
                            }else {
                                bannerData.type = "ad";
                            }
                            bannerData.link = materialBean1.getLn();
                            bannerData.thumb_backnew = materialBean2.getSrc();
                            bannerData.thumb_frontnew = materialBean1.getSrc();
                            bannerData.monitors = materialBean1.getMonitors();

                            bannerList.add(bannerData);
                        }
                    }

                    // banner 为空时首项数据为 null
                    if (oldBannerList != null) {
                        bannerList.addAll(oldBannerList);
                    }
                    recommends.set(0,new ItemRecommend(7,bannerList));
                }

            }
        }
        return recommends;
    }

}
