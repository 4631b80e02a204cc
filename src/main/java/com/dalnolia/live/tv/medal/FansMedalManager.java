package com.dalnolia.live.tv.medal;

/**
 * The fans medal lookup (com.dalnolia.live.tv.manager.FansMedalManager) under the name these
 * screens import.
 */
public class FansMedalManager extends com.dalnolia.live.tv.manager.FansMedalManager {
}
