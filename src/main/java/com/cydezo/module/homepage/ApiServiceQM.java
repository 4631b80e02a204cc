package com.cydezo.module.homepage;

import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.model.CheckUpdate;
import com.dalnolia.live.tv.model.P2PConfig;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.LiveRoomList;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.EnvConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryKey;

@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    /**
     * These are the values the {tab} segment of the recommend, feed and change paths takes, as
     * listed in their doc comments.
     */
    String TAB_INDEX = "index";          //首页
    String TAB_GAME = "game";            //游戏
    String TAB_PASTIME = "pastime";      //娱乐

    String QUERY_TYPE_KEY = "type";
    String TYPE_ONE = "1";
    String TYPE_TWO = "2";
    String TYPE_THREE = "3";


    String ID_10001 = "10001";
    String ID_10002 = "10002";
    String ID_10003 = "10003";

    String SOURCE_KEY = EnvConfig.wwwUrl;

    /**
     * 获取P2P配置
     * @return P2P配置
     */
    @GET("x/udata/public/p2p")
    Observable<GeneralResponse<P2PConfig>> getP2PConfig();

    /**
     * 直播列表
     * @param key 页面标识
     * @return 直播列表
     */
    @GET("json/play/list{page}.json")
    Observable<LiveRoomList> getLivePlayList(@Path("page") String key);

    /**
     * 全部分类
     *
     * @param map queryMap
     * @return List<ChannelItem>
     */
    @GET("json/app/index/category/info-android.json")
    Observable<List<ChannelItem>> getChannelCategories(@QueryMap QueryKey map);

    /**
     * 获取直播间列表
     *
     * @param p 页码
     * @return LiveRoomList
     */
    @GET("x/room/index/list?client=1")
    Observable<LiveRoomList> getRoomList(@Query("p") String p);

    /**
     * 检查更新
     *
     * @param params 参数
     * @return 检查更新
     */
    @GET("json/checkversion/{params}/info.json")
    Observable<CheckUpdate> checkUpdate(@Path("params") String params);

    /**
     * 添加umeng设备信息
     * @param params 参数json串
     * @return 添加结果
     */
    @POST("user/addUmengDevice")
    Observable<GeneralResponse<Object>> addUmengDevice(@Body String params);

    /**
     * 推荐页
     * @param tab  index/game/pastime
     * @return 推荐页
     */
    @GET("x/app/{tab}/recommend?client=1")
    Observable<GeneralResponse<Recommend>> getRecommend(@Path("tab") String tab, @QueryMap Map<String, String> args);

    /**
     * 获取特定 tab 推荐列表里的详情
     * @param tab  "index", "game", "pastime"
     * @return List<FeedBean>
     */
    @GET("x/app/{tab}/feed?client=1")
    Observable<GeneralResponse<List<FeedBean>>> getFeedList(@Path("tab") String tab);

    /**
     * 初始化页面换一换接口
     *
     * @param tab "index", "game", "pastime"
     * @param args 查询参数
     */
    @GET("x/app/{tab}/change?client=1")
    Observable<GeneralResponse<RecommendBean>> getRecommendChange(@Path("tab") String tab, @QueryMap Map<String, String> args);

    /**
     * 获取tab列表
     * @param type 类型
     * @return List<TabBean>
     */
    @GET("x/app/tabs?client=1")
    Observable<GeneralResponse<List<TabBean>>> getTabs(@Query(QUERY_TYPE_KEY) String type);

}
