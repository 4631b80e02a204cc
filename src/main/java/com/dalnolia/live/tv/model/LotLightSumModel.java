/*
 * Holds a lot id and a charge limit as plain public ints.
 */
package com.dalnolia.live.tv.model;

public class LotLightSumModel {
    public int lotId;
    public int chargeLimit; // 上次点亮所需金额
}
