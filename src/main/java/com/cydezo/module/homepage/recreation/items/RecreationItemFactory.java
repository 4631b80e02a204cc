/*
 * Builds the flat item lists for the recreation home feed and later swaps fresh rooms into them.
 * The two recommend builders lay out sections in a fixed order: banner, gift rank
 * (buildRecreationItems only), a recommend header with its rooms and a closing type-9 item,
 * recommended anchors (buildRecreationItems only), then the feed sections. mergeItems finds the
 * recommend section through need_category_name, which buildLiveRoomItems sets true and
 * buildFeedItems sets false on the shared room objects. The ad builders emit separate type-10 and
 * type-11 items.
 */
package com.cydezo.module.homepage.recreation.items;

import com.dalnolia.live.tv.model.HomeAdsModel;
import com.dalnolia.live.tv.model.RecreationAdsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.RecreationRecommendBean;
import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐
 */

public class RecreationItemFactory {
    /**
     * Redirect target that every method in this class passes to PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static List<RecreationRecommendMultipleItem> buildRecommendItems(Recommend result) {
        // When PatchProxy reports the call as supported, its result is returned and the body is
        // skipped; every method below follows the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, patchRedirect, true, 8354, new Class[]{Recommend.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<RecreationRecommendMultipleItem> list = new ArrayList<>();
            // result must be non-null. banner, recommend and feed may each be null or empty, and
            // their sections are then left out, so an all-empty response gives an empty list.
            List<BannerData> banner = result.banner;
            List<FeedBean> feed = result.feed;
            RecommendBean recommend = result.recommend;
            if (null != banner && banner.size() > 0) {
                list.add(new RecreationRecommendMultipleItem(1, banner));
            }
            boolean hasRecommend = null != recommend && null != recommend.list && recommend.list.size() > 0;
            if (hasRecommend) {
                // The header copies the recommend block's display fields into an
                // ItemLiveInfoHeader; buildFeedItems builds its section headers the same way.
                ItemLiveInfoHeader head = new ItemLiveInfoHeader();
                head.id = recommend.id;
                head.name = recommend.name;
                head.slug = recommend.slug;
                head.category_more = recommend.category_more;
                head.icon = recommend.icon;
                head.screen = recommend.screen;
                head.textLink = recommend.textLink;
                list.add(new RecreationRecommendMultipleItem(4, head));
                list.addAll(buildLiveRoomItems(recommend.list));
                // The type-9 item with no data closes the recommend rooms; mergeItems needs a
                // non-live item here to find where the section ends.
                list.add(new RecreationRecommendMultipleItem(9, null));
            }
            list.addAll(buildFeedItems(feed));//feed
            return list;
        }
    }

    public static List<RecreationRecommendMultipleItem> buildRecreationItems(RecreationRecommendBean result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, patchRedirect, true, 8355, new Class[]{RecreationRecommendBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {

            List<RecreationRecommendMultipleItem> list = new ArrayList<>();

            // result.recommend must be non-null because it is dereferenced below, unlike the
            // banner, feed and recommend fields inside it.
            List<RecommendAnchorBean> recommemdAnchors = result.recommemdAnchors; //推荐主播
            List<GiftRankBean> giftRankBeans = result.giftRankBeans;
            Recommend recommendData = result.recommend;
            List<BannerData> banner = recommendData.banner;
            List<FeedBean> feed = recommendData.feed;
            RecommendBean recommend = recommendData.recommend;
            if (null != banner && banner.size() > 0) {
                list.add(new RecreationRecommendMultipleItem(1, banner));
            }
            if (null != giftRankBeans && giftRankBeans.size() > 0) {
                list.add(new RecreationRecommendMultipleItem(3, giftRankBeans));
            }
            boolean hasRecommend = null != recommend && null != recommend.list && recommend.list.size() > 0;
            if (hasRecommend) {
                ItemLiveInfoHeader head = new ItemLiveInfoHeader();
                head.id = recommend.id;
                head.name = recommend.name;
                head.slug = recommend.slug;
                head.category_more = recommend.category_more;
                head.icon = recommend.icon;
                head.screen = recommend.screen;
                head.textLink = recommend.textLink;
                list.add(new RecreationRecommendMultipleItem(4, head));
                list.addAll(buildLiveRoomItems(recommend.list));
                list.add(new RecreationRecommendMultipleItem(9, null));
            }

            // Recommended anchors sit after the recommend section and before the feed, whereas
            // gift ranks come right after the banner.
            if (null != recommemdAnchors && recommemdAnchors.size() > 0) {
                list.add(new RecreationRecommendMultipleItem(2, recommemdAnchors));
            }
            list.addAll(buildFeedItems(feed));//feed
            return list;
        }
    }

    public static List<RecreationRecommendMultipleItem> buildLiveRoomItems(List<LiveRoomInfoBean> recommendList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recommendList},null,patchRedirect,true, 8356,new Class[]{List.class},List.class);
        if(proxyResult.isSupported){
            return (List) proxyResult.result;
        }else {
            List<RecreationRecommendMultipleItem> items = new ArrayList<>();
            // recommendList must be non-null; an empty list gives no items.
            for (int i = 0; i < recommendList.size(); i++) {
                LiveRoomInfoBean data = recommendList.get(i);
                // This changes the caller's room objects: need_category_name marks them as
                // recommend rooms, which is how mergeItems finds the section start.
                data.need_category_name = true;
                RecreationRecommendMultipleItem item = new RecreationRecommendMultipleItem(data);
                item.column = i % 2;
                // isSpecial 1 gives type 7; every other room gets type 5 whatever its screen
                // value.
                if (1 == data.isSpecial) {
                    item.type = 7;
                } else if (1 == data.screen) {
                    item.type = 5;
                } else {
                    item.type = 5;
                }
                items.add(item);
            }
            return items;
        }
    }

    /**
     * 用新的推荐直播间替换 rootList 中的推荐区域，超出部分插入到该区域之后
     */
    public static void mergeItems(List<RecreationRecommendMultipleItem> rootList, List<RecreationRecommendMultipleItem> newRecommend) {
        // Unlike the builders, this edits rootList in place and returns nothing; a supported
        // PatchProxy call skips the edit entirely.
        if (PatchProxy.proxy(new Object[]{rootList, newRecommend}, null, patchRedirect, true, 8357, new Class[]{List.class,List.class}, Void.TYPE).isSupported) {
            return;
        } else {

            // start and end stay -1 until found; end remains -1 when the live items run to the end
            // of rootList.
            int start = -1;
            int end = -1;
            RecreationRecommendMultipleItem localAdsItem;
            RecreationRecommendMultipleItem newItem;
            LiveRoomInfoBean liveRoomInfoBean;
            // 找出推荐区域的起始位置（第一个 need_category_name 的直播间）和结束位置（其后第一个非直播间条目）
            for (int i = 0; i < rootList.size(); i++) {
                localAdsItem = rootList.get(i);
                boolean isLiveItem = localAdsItem.type == 5 || localAdsItem.type == 7 || localAdsItem.type == 8;
                // Before start is found, live items without need_category_name (such as feed
                // rooms) are skipped. After it, further live items are passed over until the first
                // non-live item sets end.
                boolean isAds = isLiveItem && start < 0;
                boolean isEnd = !isLiveItem && start >= 0;

                if (isAds) {
                    liveRoomInfoBean = (LiveRoomInfoBean) localAdsItem.data;
                    if (liveRoomInfoBean.need_category_name) {
                        start = i;
                    }
                    continue;
                }
                if (isEnd) {
                    end = i;
                    break;
                }
            }
            // When no marked room exists or nothing new arrived, rootList is left untouched.
            if (start < 0 || newRecommend.isEmpty()) {
                return;
            }
            // Example: rootList types [1, 4, 5, 5, 5, 9] give start 2 and end 5. Two new items
            // overwrite indices 2 and 3, then index 4 is removed, leaving five entries. Four new
            // items overwrite indices 2 to 4 and insert the fourth at 5, before the type-9 item,
            // and nothing is removed.
            for (int j = 0; j < newRecommend.size(); j++) {
                newItem = newRecommend.get(j);
                // column is recomputed from each new item's position, so columns alternate 0,1
                // from the section start.
                newItem.column = j % 2;
                int nextIndex = start + j;
                if (nextIndex < end) {
                    // Type 8 becomes 5 in both branches, so merged rooms never keep type 8.
                    if (newItem.type == 8) {
                        newItem.type = 5;
                    }
                    rootList.set(nextIndex, newItem);
                } else {
                    if (newItem.type == 8) {
                        newItem.type = 5;
                    }
                    rootList.add(nextIndex, newItem);
                }
            }
            if (end >= 0) {
                // Leftover old rooms are removed from the back so that earlier indices stay valid;
                // the lower bound stops just past the last new item.
                for (int k = end - 1; k >= start + newRecommend.size(); k--) {
                    rootList.remove(k);
                }
            }
        }

    }

    public static List<RecreationRecommendMultipleItem> buildFeedItems(List<FeedBean> feed) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{feed}, null, patchRedirect, true, 8358, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<RecreationRecommendMultipleItem> items = new ArrayList<>();//feed
            // A null or empty feed gives no items; each FeedBean's list must be non-null.
            boolean hasFeed = null != feed && feed.size() > 0;
            if (hasFeed) {
                for (FeedBean ff : feed) {
                    // Each feed section is emitted as a type-4 header, then its rooms, then a
                    // type-6 item carrying the same header object.
                    ItemLiveInfoHeader feedHead = new ItemLiveInfoHeader();
                    feedHead.id = ff.id;
                    feedHead.name = ff.name;
                    feedHead.slug = ff.slug;
                    feedHead.category_more = ff.category_more;
                    feedHead.icon = ff.icon;
                    feedHead.screen = ff.screen;
                    feedHead.textLink = ff.textLink;
                    items.add(new RecreationRecommendMultipleItem(4, feedHead));
                    for (int i = 0; i < ff.list.size(); i++) {
                        LiveRoomInfoBean feedData = ff.list.get(i);
                        // Clearing need_category_name keeps mergeItems from taking a feed room as
                        // the start of the recommend section.
                        feedData.need_category_name = false;
                        RecreationRecommendMultipleItem feedItem = new RecreationRecommendMultipleItem(feedData);
                        feedItem.column = i % 2;
                        int type;
                        try {
                            // screen is a string parsed once per room. "1" gives type 8. "0", or
                            // an unparsable value that falls back to 0 after its stack trace is
                            // printed, gives 5. Any other number leaves the type the constructor
                            // set.
                            type = Integer.parseInt(feedHead.screen);
                        } catch (Exception e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            type = 0;
                        }
                        if (1 == type) {
                            feedItem.type = 8;
                        } else if (0 == type) {
                            feedItem.type = 5;
                        }
                        items.add(feedItem);
                    }
                    items.add(new RecreationRecommendMultipleItem(6, feedHead));
                }

            }
            return items;
        }
    }
    /**
     * homeAdsModel must be non-null; when neither slot passes its checks, the list is empty.
     */
    public static List<RecreationRecommendMultipleItem> buildHomeAdItems(HomeAdsModel homeAdsModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{homeAdsModel}, null, patchRedirect, true, 8359, new Class[]{HomeAdsModel.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<RecreationRecommendMultipleItem> items = new ArrayList<>();

            // A slot is added only when its list is non-null and non-empty and its first entry has
            // a non-empty material list whose first material has a non-empty src. Only that first
            // material is wrapped, as type 10 for list one and type 11 for list two.
            if (homeAdsModel.getAdsListOne() != null && !homeAdsModel.getAdsListOne().isEmpty() && homeAdsModel.getAdsListOne().get(0).getMaterial() != null && !homeAdsModel.getAdsListOne().get(0).getMaterial().isEmpty() && !homeAdsModel.getAdsListOne().get(0).getMaterial().get(0).getSrc().isEmpty())
                items.add(new RecreationRecommendMultipleItem(10, homeAdsModel.getAdsListOne().get(0).getMaterial().get(0)));

            if (homeAdsModel.getAdsListTwo() != null && !homeAdsModel.getAdsListTwo().isEmpty() && homeAdsModel.getAdsListTwo().get(0).getMaterial() != null && !homeAdsModel.getAdsListTwo().get(0).getMaterial().isEmpty() && !homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0).getSrc().isEmpty())
                items.add(new RecreationRecommendMultipleItem(11, homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0)));


            return items;
        }
    }
    /**
     * Applies the same slot checks as buildHomeAdItems, but each item wraps the whole first ad
     * entry rather than its material.
     */
    public static List<RecreationRecommendMultipleItem> buildRecreationAdItems(RecreationAdsModel homeAdsModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{homeAdsModel}, null, patchRedirect, true, 8360, new Class[]{RecreationAdsModel.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<RecreationRecommendMultipleItem> items = new ArrayList<>();

            if (homeAdsModel.getAdsListOne() != null && !homeAdsModel.getAdsListOne().isEmpty() && homeAdsModel.getAdsListOne().get(0).getMaterial() != null && !homeAdsModel.getAdsListOne().get(0).getMaterial().isEmpty() && !homeAdsModel.getAdsListOne().get(0).getMaterial().get(0).getSrc().isEmpty()){
                // The entry's posIndex is copied into its first material's adsIndex before
                // wrapping, so that material also carries the position.
                homeAdsModel.getAdsListOne().get(0).getMaterial().get(0).setAdsIndex(homeAdsModel.getAdsListOne().get(0).getPosIndex());
                items.add(new RecreationRecommendMultipleItem(10, homeAdsModel.getAdsListOne().get(0)));
            }
            if (homeAdsModel.getAdsListTwo() != null && !homeAdsModel.getAdsListTwo().isEmpty() && homeAdsModel.getAdsListTwo().get(0).getMaterial() != null && !homeAdsModel.getAdsListTwo().get(0).getMaterial().isEmpty() && !homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0).getSrc().isEmpty()){
                homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0).setAdsIndex(homeAdsModel.getAdsListTwo().get(0).getPosIndex());
                items.add(new RecreationRecommendMultipleItem(11, homeAdsModel.getAdsListTwo().get(0)));
            }


            return items;
        }
    }
}
