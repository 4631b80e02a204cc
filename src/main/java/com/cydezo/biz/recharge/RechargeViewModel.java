/*
 * Wraps each repository call so that subscribing hands the subscription's Disposable to
 * BaseViewModel's add method. Each call has its own consumer class. Callers get the repository's
 * main-thread Observable back and must subscribe to it themselves.
 */
package com.cydezo.biz.recharge;

import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.RichPaymentData;

import io.reactivex.Observable;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;

public class RechargeViewModel extends tv.fennevel.arch.BaseViewModel{
public Observable<GeneralResponse<Order>> createOrder(int id, String from, int info){
 // doOnSubscribe runs the consumer once for each subscription, so subscribing twice passes two
 // Disposables to add.
 return RechargeRepository.getInstance().createOrder(id, from, info).doOnSubscribe(new CreateOrderSubscribeConsumer(RechargeViewModel.this));
 }public Observable<GeneralResponse<Order>> createOrder(long id, String from, int info){
 // The long overload mirrors the int one but uses its own consumer class.
 return RechargeRepository.getInstance().createOrder(id, from, info).doOnSubscribe(new CreateOrderLongSubscribeConsumer(RechargeViewModel.this));
 }public Observable<GeneralResponse<RichPaymentData>> getRichPaymentData(){
 return RechargeRepository.getInstance().getRichPaymentData().doOnSubscribe(new RichPaymentSubscribeConsumer(RechargeViewModel.this));
 }public Observable<GeneralResponse<User.Rich>> getRichUser(){
 return RechargeRepository.getInstance().getRichUser().doOnSubscribe(new RichUserSubscribeConsumer(RechargeViewModel.this));
 }}
