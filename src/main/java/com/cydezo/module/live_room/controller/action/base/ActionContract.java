/*
 * Declares the two sides of an action panel: a view that shows loading, empty, error, list and
 * toast states and performs navigation, and a presenter driven by start and stop plus room, tab,
 * item and fans-medal events. The view reports results back through these calls rather than
 * returning values to the presenter.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.FloatAdsModel;
import com.cydezo.module.live_room.model.ActionBean;

import java.util.List;

import la.ixlevel.live.models.RoomFansMedalBean;

import tv.fennevel.arch.controller.ControllerBridge;

public interface ActionContract {

    /**
     * T must extend ActionPresenter2, so each view implementation is typed to the presenter it
     * works with.
     */
    interface ActionView<T extends ActionPresenter2> extends ControllerBridge<T> {

        void setItemVisible(int tabIndex, boolean visible);

        void onTabSelected(int tabIndex);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showActions(@NonNull List<ActionBean> models);

        void showError(@NonNull String error);

        void showMessage(String message);

        void setActionEnabled(boolean enable);

        void showToast(String toast);

        void navigateTo(Class<?> cls);

        void showFloatAds(FloatAdsModel model);

        void refreshActions();

        void dismissDialog();
    }

    interface ActionPresenter2 {

        void start();

        void onRoomChanged(int categoryId);

        void onTabChanged(int tabIndex);

        void onItemClick(int position);

        void loadActions();

        RoomFansMedalBean getFansMedal();

        void onFansMedalChanged(int armsPoint);

        void stop();

        void loadFirstCharge();
    }
}
