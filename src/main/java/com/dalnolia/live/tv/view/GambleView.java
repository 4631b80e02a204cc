package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import la.ixlevel.live.models.GambleBountyModel;
import la.ixlevel.live.models.GambleShareResultModel;

/**
 * The guess (gamble) page.
 */
public interface GambleView extends IBaseCommView {

    void onSuccess();

    void onBountyLoaded(GambleBountyModel model);

    void onShareResult(GambleShareResultModel model);
}
