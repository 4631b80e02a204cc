/*
 * Serializable home reply: a list of ads and a list of recommended rooms.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:首页数据接口模型
 */

public class HomeDataModel implements Serializable {
    public List<AdsModel> ad;
    public List<RecommendModel> room;
}
