/*
 * Plain data holder for the credential and order id that an order-creation call returns.
 */
package com.cydezo.biz.recharge.model;

public class Order {
    /**
     * 凭据，创建订单时的返回
     */
    public String credential;

    /**
     * 订单id
     */
    public String orderId;
}
