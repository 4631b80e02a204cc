/*
 * Fluent badge contract: count, text colour and visibility setters each return an IBadgeView for
 * chaining.
 */
package com.obrora.badgeview;

public interface IBadgeViewImpl {
    /**
     * 设置Badge的文本
     */
    IBadgeView setBadgeCount(int badgeCount);

    /**
     * 设置Badge上的文本颜色
     */
    IBadgeView setBadgeColor(int badgeTextColor);

    /**
     * 设置是否显示Badge
     */
    IBadgeView setBadgeShown(boolean isShown);
}
