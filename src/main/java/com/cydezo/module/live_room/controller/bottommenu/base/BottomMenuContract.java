/*
 * Declares the methods a bottom-menu view offers its presenter, such as showing medal status and
 * room info, and the three calls the presenter answers.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.view.View;

import com.cydezo.bridge.callback.Responder;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;

import la.ixlevel.live.models.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.ControllerHost;

/**
 * 底部菜单的 View 与 Presenter 约定
 */
public interface BottomMenuContract {

    interface View2<T extends Presenter2> extends ControllerHost<T> {


        ControllerActivity getActivity();

        void openActivity(Class<?> className);

        void updateItem(boolean isMedalLoaded, int upperLimit);


        /**
         * BaseBottomMenuP passes null when the user is logged out or the status request fails, so
         * implementations must accept null.
         */
        void showMedalStatus(MedalStatusModel model);

        void showRoomInfo(NewRoomInfoModel roomInfo);

        void handleCallback(Responder callback);

        void attachView(View view);

        void showDanmuWidget(SendBarrageCallback callback);

        void setBadgeCount(int count);
        void refreshMedal();

        void resetMenu();

        void showFansMedal();

        void dismissMenu();

        void showDanmu();

        void hideDanmu();

        void dismiss();

        void showToast();


        void showUserCard(User user);

    }

    interface Presenter2 {
        /**
         * In BaseBottomMenuP this must run before its other loads, since it obtains the view
         * models they use.
         */
        void loadData();

        boolean isMenuEnabled();

        void onMenuShown();
    }
}
