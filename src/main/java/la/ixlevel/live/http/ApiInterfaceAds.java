/*
 * Retrofit service bound to the ads endpoint through ApiConfig; its one call fetches splash ads
 * for a position as an RxJava Observable.
 */
package la.ixlevel.live.http;

import com.dalnolia.live.tv.model.SplashAdsModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.AdsEndpoint;

@ApiConfig(value = AdsEndpoint.class)
public interface ApiInterfaceAds {

    // 加载闪屏广告
    @GET("d/json/1.0")
    Observable<SplashAdsModel> loadSplashAds(@Query("pos") int pos);

}
