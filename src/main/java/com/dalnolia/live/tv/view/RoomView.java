/*
 * View contract for a room screen, covering loading and refresh indicators, user info, follow and
 * mute state, messages, and retry and finish callbacks.
 */
package com.dalnolia.live.tv.view;

import com.cydezo.biz.core.base.view.BaseView;

import la.ixlevel.live.models.User;

public interface RoomView extends BaseView {
    void showLoading();

    void hideLoading();

    void setRefreshing(boolean isRefreshing);

    void onFinish();

    void showUserInfo(User userInfo);

    void onRetry();

    void setFollowState(boolean isFollow);

    void setMuted(boolean isMuted);

    void showMessage(String message);
}
