package com.dalnolia.live.tv.model.bean;

/**
 * The same config entry as com.dalnolia.live.tv.model.FansMedalConfigBean, under the bean package some screens
 * import.
 */
public class FansMedalConfigBean extends com.dalnolia.live.tv.model.FansMedalConfigBean {
}
