/*
 * Singleton facade over the home index network calls: each method returns the Observable from
 * HomeApiClient or an ApiFactory service with no operators added, so threading and disposal are
 * left to callers such as IndexViewModel.
 */
package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.HomeApiClient;
import com.cydezo.module.homepage.entity.FollowRoomInfo;
import com.cydezo.module.homepage.entity.LiveRoomList;
import com.cydezo.module.homepage.entity.Recommend;

import io.reactivex.Observable;

import java.util.Map;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * 首页接口管理
 */

public class IndexApi {

    /**
     * InstanceHolder is initialized by the JVM only on the first call here, so the one IndexApi is
     * created lazily, exactly once.
     */
    public static IndexApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 拉取首页推荐内容直播间
     */
    public Observable<GeneralResponse<Recommend>> fetchIndexRecommend(Map<String, String> params) {
        return HomeApiClient.getInstance().fetchRecommend("index", params);
    }

    /**
     * 拉取直播间列表
     */
    public Observable<LiveRoomList> fetchLiveRoom(int index) {
        // The room index is sent as its decimal string, so 3 becomes "3".
        return ApiFactory.getApiService(ApiServiceQM.class).getRoomList("" + index);
    }

    /**
     * 拉取关注的直播间列表
     */
    public Observable<GeneralResponse<ListData<FollowRoomInfo>>> fetchFollowRooms(int id) {
        // The id is passed through unchanged.
        return ApiFactory.getApiService(ApiServiceSY.class).getFollowRooms(id);
    }

    private static class InstanceHolder {
        static IndexApi instance = new IndexApi();
    }
}
