package tv.fennevel.api.impl.service;

import io.reactivex.Observable;

import la.ixlevel.live.models.User;

import retrofit2.http.GET;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * 定义各接口的Retrofit接口
 */
@ApiConfig(ShouyinEndpoint.class)
public interface ApiBaseSY {
    /**
     * 获取当前用户信息
     */
    @GET("user/info")
    Observable<GeneralResponse<User>> getUserInfo();

    /**
     * 用户关注列表
     */
    @GET("user/follows")
    Observable<GeneralResponse<ListData<User>>> getUserFollows();
}
