package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.model.FirstRechargeModel;
import java.util.List;

/**
 * The home channel tabs (HomeCategoryPresenter).
 */
public interface IHomeCategoryView extends IBaseCommView {

    void showFirstRecharge(FirstRechargeModel model);

    void changeCategory(String cateName);

    void onRefresh(List<ChannelItem> channels);
}
