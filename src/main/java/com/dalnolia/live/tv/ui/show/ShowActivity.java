/*
 * Runs the vertical live-show screen. BaseCommActivity binds a ShowPresenter, and the presenter's
 * view callbacks drive the work: room info and the play URL go into the ShowVideoView, the cover
 * is set, and a room-info dialog is shown. isShow is true only between onResume and onPause. A
 * broadcast with the filter "BROAD_ACTION_SHOW_REMINDDIALOG" opens a non-cancelable network
 * reminder dialog, and onPause dismisses it. finish() sends two teardown broadcasts, and onDestroy
 * unregisters the video views.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.BalanceModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;
import com.dalnolia.live.tv.presenter.ShowPresenter;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.dalnolia.live.tv.view.IVerPushStreamView;
import com.obrora.VerPushStreamDialogFragment;
import com.umeng.socialize.UMShareAPI;

public class ShowActivity extends BaseCommActivity<ShowPresenter> implements IVerPushStreamView {

    private ShowVideoView showVideoView;
    private ShowRoomInfoDialog roomInfoDialog;
    private NewRemindNetworkDialog dialog;
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<ShowPresenter> getPsClass() {
        return ShowPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver_show;
    }

    @Override
    protected void initAllWidget() {
        showVideoView = (ShowVideoView) findViewById(R.id.showVideoView);
    }

    @Override
    protected void clickView(View v) {

    }

    @Override
    public void showRoomInfo(RoomInfoModel mRoomInfoModel) {
        showVideoView.getVideoView().setRoomInfo(mRoomInfoModel);
        // The play URL is applied only while the inner video view reports it is not yet set, so
        // later room-info updates refresh the room data without replacing the URL already playing.
        if (!showVideoView.getVideoView().isSetted()) {
            showVideoView.getVideoView().setPalyUrl(mRoomInfoModel.getMainPlayUrl());
        }
    }

    @Override
    public void showDialogFragment() {
        new VerPushStreamDialogFragment().show(getSupportFragmentManager(), "");
    }

    @Override
    public void setCover(String cover) {
        showVideoView.setCover(cover);
    }

    @Override
    public void showRoomInfoModel(PushStreamModel model) {

    }

    @Override
    public void downLoadGift(int dpid, String filePath) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showBalance(BalanceModel balanceModel) {

    }

    @Override
    public void showRoomInfoDialog(ShowRoomInfoModel showRoomInfoModel) {
        // The dialog is created once and then reused. When it already exists and is showing, the
        // new model is ignored; only a hidden dialog is given the new model and shown again.
        if (roomInfoDialog == null) {
            roomInfoDialog = new ShowRoomInfoDialog(getActivity(), showRoomInfoModel);
            roomInfoDialog.show();
        } else if (!roomInfoDialog.isShowing()) {
            roomInfoDialog.setShowRoomInfoModel(showRoomInfoModel);
            roomInfoDialog.show();
        }
    }

    @Override
    public void finish() {
        // Both broadcasts are sent before the activity finishes on every finish() call, including
        // the close button in ShowAllView.
        sendBroadcastFilter("ACTION_DESTROY_BIG_GIFT");
        sendBroadcastFilter("BROAD_LIVEPAGE_DESTORY");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Both the wrapper view and its inner video view hold their own registrations, so each is
        // released before the base class tears down.
        showVideoView.unRegister();
        showVideoView.getVideoView().unRegister();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so share flows started from this screen receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void showDialog() {
        // A new dialog is made only when none exists or the previous one is not visible, so
        // repeated broadcasts do not stack dialogs. Because setCancelable(false) is set, back
        // presses and outside touches do not dismiss it.
        if (dialog == null || !dialog.isVisible()) {
            dialog = new NewRemindNetworkDialog();
            dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
            dialog.setCancelable(false);
        }
    }

    @Override
    public void updateStyles() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow=true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow=false;
        // Leaving the screen always dismisses the reminder; the next broadcast creates a fresh
        // instance through showDialog.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        // The base handling runs first; this class reacts only to the reminder filter.
        super.onReciver(filter, intent);
        if("BROAD_ACTION_SHOW_REMINDDIALOG".equals(filter)){
            showDialog();
        }
    }

    public boolean isShow() {
        return isShow;
    }
}
