package com.dalnolia.live.tv.model.bean;

/**
 * The same config entry as com.dalnolia.live.tv.model.MedalConfigBean, under the bean package some screens
 * import.
 */
public class MedalConfigBean extends com.dalnolia.live.tv.model.MedalConfigBean {
}
