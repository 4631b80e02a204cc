package com.cydezo.biz.recharge.event;

/**
 * Posted when a payment started from a web page fails, so the page's host can react.
 */
public class PayFailedEvent {
}
