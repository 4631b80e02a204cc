/*
 * Describes one dialog button. The constructor sets only label, link and action, so needLogin
 * starts false and the three color strings start null.
 */
package com.dalnolia.live.tv.model;

/**
 * 弹窗按钮属性
 */

public class DialogButtonModel {
    /**
     * 按钮文字
     */
    public String button;
    /**
     * 跳转链接
     */
    public String url;
    /**
     * 类型：跳转、分享、关闭等
     */
    public int action;
    /**
     * 是否需要登录才可点击
     */
    public boolean needLogin;
    /**
     * 按钮背景色
     */
    public String btnBackC;
    /**
     * 按钮边框色
     */
    public String btnBorderC;
    /**
     * 按钮字体色
     */
    public String btnTitleC;

    public DialogButtonModel(String button, String url, int action) {
        this.button = button;
        this.url = url;
        this.action=action;
    }
}
