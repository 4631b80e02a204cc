/*
 * Plain data holder for one payment option; the boxed diamond and payMoney fields may be null.
 */
package com.cydezo.module.money.model;

/**
 * 支付的数据模型
 */
public class Payment {
    public int id;
    public String desc;
    public Integer diamond;
    public Integer payMoney;

    @Override
    public String toString() {
        // Null fields print as null.
        return "Payment{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                ", diamond=" + diamond +
                ", payMoney=" + payMoney +
                '}';
    }
}
