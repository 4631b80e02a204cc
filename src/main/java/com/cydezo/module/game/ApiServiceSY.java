/*
 * Declares the game center's Retrofit GET calls, each returning an RxJava Observable of a
 * GeneralResponse. The four listing calls (app games, H5 games, history and the combined center)
 * take only a platform string. The others act on single items: fetching a download URL for a game
 * id, adding a game to history by id and deleting a history entry by its string id.
 */
package com.cydezo.module.game;

import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GameHistoryModel;
import com.cydezo.module.game.model.GameListModel;
import com.cydezo.module.game.model.GetDownloadUrlModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(ShouyinEndpoint.class)
public interface ApiServiceSY {

    @GET("public/gamecenter/v1/app")
    Observable<GeneralResponse<GameListModel>> getAppGames(@Query("platform") String platform);

    @GET("public/gamecenter/v1/h5")
    Observable<GeneralResponse<GameListModel>> getH5Games(@Query("platform") String platform);

    @GET("public/gamecenter/v1/history")
    Observable<GeneralResponse<GameHistoryModel>> getHistory(@Query("platform") String platform);

    @GET("public/gamecenter/v1/all")
    Observable<GeneralResponse<GameCenterModel>> getGameCenter(@Query("platform") String platform);

    /**
     * The game id is placed in the URL path; from, getUrl and deviceId travel as query parameters.
     */
    @GET("public/gamecenter/v1/click/{id}")
    Observable<GeneralResponse<GetDownloadUrlModel>> getDownloadUrl(@Path("id") int id, @Query("from") int from, @Query("getUrl") int getUrl, @Query("deviceId") String deviceId);

    @GET("public/gamecenter/v1/addHistory")
    Observable<GeneralResponse<Object>> addHistory(@Query("id") int id);

    /**
     * History entries are removed by their own string id, not by the integer game id that
     * addHistory takes.
     */
    @GET("public/gamecenter/v1/delHistory")
    Observable<GeneralResponse<Object>> deleteHistory(@Query("hisId") String hisId);

}
