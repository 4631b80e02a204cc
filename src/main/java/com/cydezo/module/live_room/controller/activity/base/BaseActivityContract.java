/*
 * Declares the view and presenter pair for the live-room parent screen. The presenter runs the
 * room's life (loading room info, entering, switching, leaving) and loads shared resources. It
 * calls back into the view to exit, change screens or show loading and error states.
 */
package com.cydezo.module.live_room.controller.activity.base;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

/**
 * 直播间父界面 - 控制器 - 接口
 */
public interface BaseActivityContract {

    interface BaseActivityView<T extends BaseActivityPresenter> extends PresenterHost<T> {

        // 获取 ControllerActivity
        ControllerActivity getActivity();

        // 设置房间 id
        void setRoomId(int roomId);

        // 设置底部菜单栏
        void setBottomMenu(BottomMenuContract.View2 view2);

        // 跳转到Activity
        void startActivity(Class<?> activity);

        // 切换房间
        void onRoomSwitched(int roomId);

        // 显示 LoadingView
        void showLoading();

        // 隐藏 LoadingView
        void hideLoading();

        // 显示 RoomErrorView
        void showRoomError();

        //退出房间
        void exitRoom();

        int getRoomType();
    }

    interface BaseActivityPresenter {

        int getRoomId();

        void setRoomId(int roomId);

        /**
         * BaseActivityP reads the id from the activity's RoomViewModel before requesting, so a
         * value passed to setRoomId can be replaced here.
         */
        void getRoomInfo3();

        void switchRoom(int roomId);

        void enterRoom();

        void leaveRoom();

        // 加载坐骑、贵族、场景动画、勋章等资源
        void loadResources();
    }
}
