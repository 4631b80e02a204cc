package com.cydezo.biz.core.event;

/**
 * Posted when the business switches were updated; the same event as BusinessSwitchEvent.
 */
public class GiftPlayPresenter extends BusinessSwitchEvent {
}
