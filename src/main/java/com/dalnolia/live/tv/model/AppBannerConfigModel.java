/*
 * Response envelope for icon settings: an error code and message, a fingerprint and a list of
 * config entries.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.model.bean.AppBannerConfigBean;

import java.util.List;

/**
 * 界面ico图标配置
 */
public class AppBannerConfigModel {
    public int errno;
    public String error;
    public String fingerprint;
    public List<AppBannerConfigBean>data;
}
