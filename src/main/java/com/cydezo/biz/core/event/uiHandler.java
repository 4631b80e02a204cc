package com.cydezo.biz.core.event;

/**
 * The pay button of the first-charge dialog; opens recharge like RechargeClickEvent.
 */
public class uiHandler extends RechargeClickEvent {
}
