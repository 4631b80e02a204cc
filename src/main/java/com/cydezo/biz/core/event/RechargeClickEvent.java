package com.cydezo.biz.core.event;

/**
 * The user asked to recharge; the money page opens.
 */
public class RechargeClickEvent {
}
