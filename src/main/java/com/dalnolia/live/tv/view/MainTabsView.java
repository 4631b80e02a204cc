package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.CheckUpdate;
import la.ixlevel.live.models.WwPrizeEntity;

/**
 * The main tabs screen.
 */
public interface MainTabsView extends IBaseCommView {

    void showPrizeDialog(WwPrizeEntity prize);

    void onNetFailed();

    void onCheckUpdate(CheckUpdate update);

    void refreshLiveButton();
}
