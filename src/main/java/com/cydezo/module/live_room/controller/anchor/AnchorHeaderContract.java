/*
 * Defines how the live-room anchor header's view and presenter talk to each other. The view shows
 * anchor info, follow state and bar expansion, and reports expansion changes to
 * HeaderStateListener observers. The presenter receives the view's lifecycle events, collapse
 * requests and follow actions.
 */
package com.cydezo.module.live_room.controller.anchor;

import com.dalnolia.live.tv.model.AnchorInfoModel;

import com.cydezo.biz.strategy.login.LoginStrategy;

import tv.fennevel.arch.contract.ControllerHost;
import tv.fennevel.arch.annotation.PointBefore;

/**
 * AnchorHeader相关的 view 与 presenter 接口
 */
public interface AnchorHeaderContract {

    /**
     * Header 展开状态变更引起 view 变化时通知关注者使用
     */
    interface HeaderStateListener {

        /**
         * The controller passes its root height, measured once before the first draw; the value
         * does not change between expand and collapse.
         */
        void onHeaderStateChanged(boolean expanded, int headerHeight);

    }

    /**
     * AnchorHeader 相关的 View 接口
     */
    interface AnchorHeaderView extends ControllerHost<AnchorHeaderPresenter2> {

        AnchorHeaderViewModel getViewModel();

        void showAnchorInfo(AnchorInfoModel anchorInfo);

        void addStateListener(HeaderStateListener listener);

        void setFollowed(boolean followed);

        void showUnfollowDialog();

        void setExpanded(boolean expanded);

        boolean isExpanded();

        void setCollapsed(boolean expanded);
    }

    /**
     * AnchorHeader 相关的 Presenter 接口
     */
    interface AnchorHeaderPresenter2 {

        void onViewCreated();

        void onViewDestroyed();

        void onCollapseRequested();

        /**
         * The controller passes the follow state it currently shows, not the new state wanted.
         */
        @PointBefore(LoginStrategy.class)
        void onFollowToggled(boolean followed);

        /**
         * The controller always calls this with false, once the user confirms the unfollow dialog.
         */
        void onUnfollowConfirmed(boolean followed);

    }

}
