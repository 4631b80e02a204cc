package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import java.util.List;
import la.ixlevel.live.models.Live;

/**
 * The followed anchors' rooms.
 */
public interface FollowedLivesView extends IBaseCommView {

    void resetPaging();

    void showLoadingState();

    void showLoading();

    void hideLoading();

    void showLives(List<Live> lives);

    void showError(String msg);

    void showEmpty();

    void showReload();

    void showNotLogin();
}
