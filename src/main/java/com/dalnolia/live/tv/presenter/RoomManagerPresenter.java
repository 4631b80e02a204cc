/*
 * Hosts the room-manager screen: on first show, and on each intoFragment call, it updates the view
 * state and swaps a new RoomManagerFragment into R.id.room_manager_frame, passing the boolean
 * under the key position.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.RoomManagerActivity;
import com.dalnolia.live.tv.ui.fragment.home.RoomManagerFragment;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.view.IManagerRoomView;

public class RoomManagerPresenter extends BaseCommPresenter<IManagerRoomView> implements Constants {

    private static final boolean ROOM_LIVE = true;
    private static final boolean ROOM_FREE = false;

    @Override
    public void initData(Bundle saveInstnce) {
    }

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void firstShow() {
        super.firstShow();
        // The first display always opens with the true state.
        intoFragment(true);
    }

    @Override
    public void onResume() {
        LoggerManager.view("manager");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("manager");
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    public void intoFragment(boolean status) {
        iView.changeState(status);
        RoomManagerFragment managerFragment = new RoomManagerFragment();
        Bundle args = new Bundle();
        args.putBoolean("position", status);
        managerFragment.setArguments(args);
        // The cast requires the view's activity to be a RoomManagerActivity; each call builds a
        // fresh fragment, so the state of the one it replaces is not carried over.
        RoomManagerActivity activity = (RoomManagerActivity) iView.getActivity();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.room_manager_frame, managerFragment).commit();
    }

}
