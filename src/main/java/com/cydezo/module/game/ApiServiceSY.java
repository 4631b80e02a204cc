package com.cydezo.module.game;

import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GameHistoryModel;
import com.cydezo.module.game.model.GameListModel;
import com.cydezo.module.game.model.GetDownloadUrlModel;

import io.reactivex.z;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Game center calls. Each list query is filtered by a platform string.
 */
@ApiConfig(ShouyinEndpoint.class)
public interface ApiServiceSY {

    @GET("public/gamecenter/v1/app")
    z<GeneralResponse<GameListModel>> getAppGames(@Query("platform") String platform);

    @GET("public/gamecenter/v1/h5")
    z<GeneralResponse<GameListModel>> getH5Games(@Query("platform") String platform);

    @GET("public/gamecenter/v1/history")
    z<GeneralResponse<GameHistoryModel>> getHistory(@Query("platform") String platform);

    @GET("public/gamecenter/v1/all")
    z<GeneralResponse<GameCenterModel>> getGameCenter(@Query("platform") String platform);

    /**
     * The id goes in the path, while from and getUrl are sent as plain int query values.
     */
    @GET("public/gamecenter/v1/click/{id}")
    z<GeneralResponse<GetDownloadUrlModel>> getDownloadUrl(@Path("id") int id, @Query("from") int from, @Query("getUrl") int getUrl, @Query("deviceId") String deviceId);

    @GET("public/gamecenter/v1/addHistory")
    z<GeneralResponse<Object>> addHistory(@Query("id") int id);

    /**
     * Entries are removed by hisId, a string, while addHistory takes an int id.
     */
    @GET("public/gamecenter/v1/delHistory")
    z<GeneralResponse<Object>> deleteHistory(@Query("hisId") String hisId);

}
