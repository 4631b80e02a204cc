/*
 * Recommend-tab view contract through which a presenter delivers home sections, banner images and
 * a hot list, or reports a failed load.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.RecommendModel;

import java.util.List;

public interface IRecomendFragView extends IBaseCommView {
    void showHomeData(List<RecommendModel> recommendModels);

    void showAdvData(List<AppAdsModel.AppAdsVPImgModel> vpImgModels);

    void showError();

    void showRecomendHotList(List<AppAdsModel.AppAdsVPImgModel> hotImgModels);
}
