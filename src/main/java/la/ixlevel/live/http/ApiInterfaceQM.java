/*
 * Retrofit service bound to the QM endpoint; its one call posts the spot string as the raw request
 * body and returns red-spot data inside GeneralResponse.
 */
package la.ixlevel.live.http;

import com.dalnolia.live.tv.model.RedSpotModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(value = QmEndpoint.class)
public interface ApiInterfaceQM {


    @POST("user/tips")
    Observable<GeneralResponse<RedSpotModel>> sendRedSpotTips(@Body String spot);

}
