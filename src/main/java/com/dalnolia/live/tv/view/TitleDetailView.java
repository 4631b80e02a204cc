package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.JdAdsResult;
import java.util.List;
import la.ixlevel.live.models.data.ChannelLive;

/**
 * A channel's room list screen.
 */
public interface TitleDetailView extends IBaseCommView {

    void setTitle2(String title);

    void showList(List<ChannelLive> lives, List<AppAdsModel.AppAdsVPImgModel> list);

    void setPageSize(int pageSize);

    void showTitle(String title);

    void showSubtitle(String title);

    void setLoadMoreEnabled(boolean loadable);

    void showError(String msg);

    void showAds(List<JdAdsResult> results);

    void openShowing();

    void showLoading();

    void hideLoading();

    void setPageCount(int pageCount);

    void showEmpty();
}
