/*
 * Click listener for one item of the auto-scrolling game page view. It keeps the page view, the
 * game bean and the item's position from construction, and on click passes all three, plus the
 * clicked view, to the page view's onBannerClick.
 */
package com.cydezo.module.game.widget.autoscrollpageview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.game.model.GameCenterModel;

public final class GameItemClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameAutoScrollPageView pageView;
    private final GameCenterModel.GameBean gameBean;
    private final int position;

    GameItemClickListener(GameAutoScrollPageView pageView, GameCenterModel.GameBean gameBean, int position) {
        this.pageView = pageView;
        this.gameBean = gameBean;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6960, new Class[]{View.class},Void.TYPE).isSupported) return;
        pageView.onBannerClick(gameBean, position, view);
    }
}
