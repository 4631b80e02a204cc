/*
 * Declares one Retrofit GET to udata/getdata; each map entry becomes a query parameter, and the
 * reply parses into a GeneralUdataResponse wrapping a NobleWelcomeBean list.
 */
package com.cydezo.module.awesome;

import com.dalnolia.live.tv.model.NobleWelcomeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

@ApiConfig(UdataEndpoint.class)
public interface ApiServiceUData {

    @GET("udata/getdata")
    Observable<GeneralUdataResponse<List<NobleWelcomeBean>>> getNobleWelcomeData(@QueryMap Map<String, String> map);
}
