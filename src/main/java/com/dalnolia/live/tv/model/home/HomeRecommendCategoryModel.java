/*
 * Gathers the data for one recommended section of the home page: its title, ads, a JdAdsResult,
 * the recommended rooms, the WwRoom list and its position index. Fields are public and are filled
 * through setters. setRecommendModel also builds the title from the recommend model, so call order
 * matters: a later setCategoryTitle replaces that title, and a later setRecommendModel replaces a
 * title set by hand.
 */
package com.dalnolia.live.tv.model.home;

import com.prinonix.lib.sdk.bean.WwRoom;
import com.dalnolia.live.tv.model.AdsModel;
import com.dalnolia.live.tv.model.HomeCategoryTitle;
import com.dalnolia.live.tv.model.JdAdsResult;
import com.dalnolia.live.tv.model.RecommendModel;

import java.util.List;

/**
 * 描述 ：首页推荐分类信息
 * 推荐栏的整体数据信息
 */

public class HomeRecommendCategoryModel {
    //分类标题
    public HomeCategoryTitle categoryTitle;
    //推荐广告
    public AdsModel adsModel;
    public JdAdsResult jdAdsResult;
    //直播间推荐分类信息
    public RecommendModel recommendModel;
    //娃娃机直播间推荐信息
    public List<WwRoom> wwRooms;
    //当前位置
    public int index;

    /**
     * A new instance starts with every reference field null and index at 0.
     */
    public HomeRecommendCategoryModel() {
        this.recommendModel = recommendModel;
        this.adsModel = adsModel;
        this.jdAdsResult = jdAdsResult;
    }


    public void setAdsModel(AdsModel adsModel) {
        this.adsModel = adsModel;
    }

    public void setJdAdsResult(JdAdsResult jdAdsResult) {
        this.jdAdsResult = jdAdsResult;
    }

    public void setCategoryTitle(HomeCategoryTitle categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setRecommendModel(RecommendModel recommendModel) {
        this.recommendModel = recommendModel;
        // recommendModel must be non-null, since getId is called on it. The title copies id, name,
        // icon, slug and type, overwriting any title set earlier.
        this.categoryTitle = new HomeCategoryTitle(recommendModel.getId(),
                recommendModel.getName(), recommendModel.getIcon(), recommendModel.getSlug(), recommendModel.getType());
    }

    public void setWwRooms(List<WwRoom> wwRooms) {
        this.wwRooms = wwRooms;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
