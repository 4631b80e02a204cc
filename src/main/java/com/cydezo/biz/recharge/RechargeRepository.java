/*
 * Builds the recharge network calls on one lazily created shared instance. Each method creates an
 * ApiInterfaceSY proxy through ApiFactory, calls one endpoint and returns its Observable with
 * delivery switched to the Android main thread.
 */
package com.cydezo.biz.recharge;

import com.cydezo.biz.recharge.http.ApiInterfaceSY;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.RichPaymentData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class RechargeRepository {
  private static RechargeRepository instance;private RechargeRepository(){};
public static RechargeRepository getInstance(){

     // The outer null check skips locking once the instance exists. The inner check under the lock
     // stops two threads that both saw null from each building one.
     if(instance == null){
         synchronized (RechargeRepository.class){
             if(instance == null){
                 instance = new RechargeRepository();
             }
         }
     }

     return instance;

 }

public Observable<GeneralResponse<Order>> createOrder(int id, String from, int info){
// observeOn moves only downstream callbacks to the main thread. Where the request itself runs is
// set by the Observable the interface returns.
return ApiFactory.create(ApiInterfaceSY.class)
    .createOrder(id, from, info)
    .observeOn(AndroidSchedulers.mainThread());
}public Observable<GeneralResponse<Order>> createOrder(long id, String from, int info){
// This has the same path as the int overload. Passing a long id makes overload resolution pick
// this version.
return ApiFactory.create(ApiInterfaceSY.class)
    .createOrder(id, from, info)
    .observeOn(AndroidSchedulers.mainThread());
}public Observable<GeneralResponse<RichPaymentData>> getRichPaymentData(){
// A new API proxy is built on every call rather than cached.
return ApiFactory.create(ApiInterfaceSY.class)
    .fetchRichPayment()
    .observeOn(AndroidSchedulers.mainThread());
}public Observable<GeneralResponse<User.Rich>> getRichUser(){
return ApiFactory.create(ApiInterfaceSY.class)
    .fetchRich()
    .observeOn(AndroidSchedulers.mainThread());
}}
