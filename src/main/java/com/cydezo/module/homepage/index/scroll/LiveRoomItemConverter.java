/*
 * Turns backend live-room models into home-list items. convertLiveRooms copies each LiveRoomModel
 * field by field into a new LiveRoomInfoBean and wraps it in a BaseTypeItem with a view type and a
 * grid column. buildAdsItem wraps the first static ad as a type 12 ItemRecommend only when its
 * first material has a non-empty src.
 */
package com.cydezo.module.homepage.index.scroll;

import com.dalnolia.live.tv.model.LiveAdsModel;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 将 LiveRoomModel 转成 BaseTypeItem
 */
public class LiveRoomItemConverter {
    /**
     * Output order and size match the input, and a null list throws. column alternates 0, 1, 0, …
     * by position, so the room at index 3 lands in column 1.
     */
    public static List<BaseTypeItem> convertLiveRooms(List<LiveRoomModel> liveRooms) {

        List<BaseTypeItem> recommends = new ArrayList<>();
        for (int i = 0; i < liveRooms.size(); i++) {
            LiveRoomModel liveRoom = liveRooms.get(i);
            LiveRoomInfoBean room = new LiveRoomInfoBean();
            room.category_id = liveRoom.category_id;
            room.category_name = liveRoom.category_name;
            room.category_slug = liveRoom.category_slug;
            room.no = liveRoom.no;
            room.uid = liveRoom.uid;
            room.title = liveRoom.title;
            room.nick = liveRoom.nick;
            room.screen = liveRoom.screen;
            room.playerType = liveRoom.playerType;
            room.view = liveRoom.view;
            room.thumb = liveRoom.thumb;
            room.title = liveRoom.title;
            // Always true here, unlike feed rooms in RecommendListBuilder.buildFeedItems, which
            // set it false.
            room.need_category_name = true;
            room.leftSub = liveRoom.leftSub;
            room.rightSub = liveRoom.rightSub;
            room.love_cover = liveRoom.love_cover;
            room.beauty_cover = liveRoom.beauty_cover;
            room.stream = liveRoom.stream;
            room.lineInfo = liveRoom.lineInfo;

            room.nickname = liveRoom.nickname;
            room.duration = liveRoom.duration;
            room.playerType = liveRoom.playerType;
            room.thumb_webp = liveRoom.thumb_webp;


            room.videoId = liveRoom.videoId;
            room.contactId = liveRoom.contactId;
            room.videoType = liveRoom.videoType;
            room.liveType = liveRoom.liveType;
            room.totalTime = liveRoom.totalTime; //视频总长度
            // 包装成 BaseTypeItem
            BaseTypeItem recommend = new BaseTypeItem();
            // liveType 1 gives view type 13; every other value, including 0, gives type 0.
            if (liveRoom.liveType ==1){
                recommend.type = 13;
            }else{
                recommend.type = 0;
            }
            recommend.data = room;
            recommend.column = i % 2;
            recommends.add(recommend);
        }
        return recommends;
    }
    /**
     * 静态广告
     */
    public static ItemRecommend buildAdsItem(LiveAdsModel liveAdsModel) {
        // The checks short-circuit left to right, so get(0) is reached only on non-empty lists. A
        // null model or a null src still throws. Returns null when any check fails, so callers
        // must handle a missing ad item.
        return liveAdsModel.getAdsList() != null && liveAdsModel.getAdsList().size() > 0
                && liveAdsModel.getAdsList().get(0).getMaterial()!= null && liveAdsModel.getAdsList().get(0).getMaterial().size() > 0
                && !liveAdsModel.getAdsList().get(0).getMaterial().get(0).getSrc().isEmpty() ?
                new ItemRecommend(12,liveAdsModel.getAdsList().get(0)) : null;
    }
}
