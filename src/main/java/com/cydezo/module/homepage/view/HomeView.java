/*
 * View contract extending BaseView: hide loading, receive a CheckUpdate or a WwPrizeEntity, and
 * refresh.
 */
package com.cydezo.module.homepage.view;

import com.dalnolia.live.tv.model.CheckUpdate;
import com.dalnolia.live.tv.model.WwPrizeEntity;
import com.cydezo.biz.core.base.view.BaseView;

public interface HomeView extends BaseView {

    void hideLoading();

    void onCheckUpdate(CheckUpdate entity);

    void refresh();

    void onPrizeLoaded(WwPrizeEntity wwPrizeEntity);
}
