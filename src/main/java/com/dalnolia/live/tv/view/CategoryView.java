package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.JdAdsResult;
import java.util.List;
import la.ixlevel.live.models.data.ChannelLive;

/**
 * A category's room list page.
 */
public interface CategoryView extends IBaseCommView {

    String getCategoryName();

    int getCategoryId();

    void showEmpty();

    void showList(List<ChannelLive> mLives, List<AppAdsModel.AppAdsVPImgModel> imgModels);

    void setPageCount(int pageCount);

    void showError(String message);

    void showReload();

    void showAds(List<JdAdsResult> result);
}
