package com.cydezo.biz.strategy.navigation;

/**
 * Navigation under the name the game detail page uses: open(path) is navigate(path).
 */
public class PageNavigator extends Navigation {

    public static void open(String path) {
        navigate(path);
    }
}
