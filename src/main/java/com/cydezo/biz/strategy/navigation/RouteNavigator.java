package com.cydezo.biz.strategy.navigation;

/**
 * Navigation under the name the setting module uses.
 */
public class RouteNavigator extends Navigation {
}
