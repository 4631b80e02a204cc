/*
 * Retrofit service whose openLuckyDraw POSTs its argument as form field p to the relative path
 * LuckyDraw and emits a GeneralResponse wrapping BaoXiangResult.
 */
package com.cydezo.biz.widget.box.api;

import android.support.annotation.Keep;

import com.cydezo.biz.widget.box.BaoXiangResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tv.fennevel.api.impl.model.GeneralResponse;

@Keep
public interface ApiServiceQM {
    @POST("LuckyDraw")
    @FormUrlEncoded
    Observable<GeneralResponse<BaoXiangResult>> openLuckyDraw(@Field("p") String str);
}
