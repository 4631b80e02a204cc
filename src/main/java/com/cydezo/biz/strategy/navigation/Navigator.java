package com.cydezo.biz.strategy.navigation;

/**
 * Navigation under the name the game module uses.
 */
public class Navigator extends Navigation {
}
