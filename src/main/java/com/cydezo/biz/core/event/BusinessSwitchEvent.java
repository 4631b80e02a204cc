package com.cydezo.biz.core.event;

/**
 * The business switches were updated (stored under "switch_business").
 */
public class BusinessSwitchEvent {
}
