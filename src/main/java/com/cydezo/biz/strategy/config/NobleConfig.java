package com.cydezo.biz.strategy.config;

/**
 * NobleResources under the name the room-entrance and danmu views use.
 */
public class NobleConfig extends NobleResources {
}
