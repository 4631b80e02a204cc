package com.cydezo.biz.strategy.config;

/**
 * BadgeDrawableMapper under the name the room-entrance view uses.
 */
public class NoTypeConfig extends BadgeDrawableMapper {
}
