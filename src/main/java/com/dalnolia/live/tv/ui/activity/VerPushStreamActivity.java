/*
 * Runs the portrait live-push camera screen. The presenter hands over a PushStreamModel that
 * configures the PushStreamView preview, and that model is kept as shared state for later toggles.
 * Most user actions arrive as broadcast filters in onReciver. These switch the camera, keep
 * mirroring, flash and beauty in step, show a reminder dialog or close the screen, and some of
 * them broadcast the result again. Gift display and a big-gift web view are built in
 * initAllWidget, and the camera view is paused and resumed along with the activity.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.BalanceModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;
import com.dalnolia.live.tv.presenter.VerPushStreamPresenter;
import com.dalnolia.live.tv.ui.dialog.PushRemindDialog;
import com.dalnolia.live.tv.utils.StatusBarUtils;
import com.dalnolia.live.tv.view.IVerPushStreamView;
import com.umeng.socialize.UMShareAPI;
import com.obrora.BalanceView;
import com.obrora.PushStreamView;
import com.obrora.VerPushStreamDialogFragment;
import com.obrora.argiftview.ArGiftDisplayView;
import com.obrora.argiftview.ArGiftItem;
import com.obrora.webview.VerBigGiftWebView;

public class VerPushStreamActivity extends BaseCommActivity<VerPushStreamPresenter> implements IVerPushStreamView, ArGiftDisplayView.ArGiftCallback {


    public PushStreamView mCameraSurfaceView;
    /**
     * Set by showRoomInfoModel. updateStyles and the camera and mirror branches of onReciver read
     * and write it, so they expect it to be set first.
     */
    private PushStreamModel mPushStreamModel;
    /**
     * Null until showDialogFragment adds it, and that method adds it only once.
     */
    private VerPushStreamDialogFragment verPushStreamDialogFragment;
    /**
     * The current reminder dialog. showDialog creates a new one when there is none or it is
     * hidden, and onPause dismisses it.
     */
    private PushRemindDialog dialog;
    private BalanceView balance;
    ArGiftDisplayView disPlayView;


    @Override
    protected Class<VerPushStreamPresenter> getPsClass() {
        return VerPushStreamPresenter.class;
    }

    /**
     * Overrides the base hook with an empty body, so no status-bar resource is applied here, and
     * initAllWidget makes the status bar transparent instead.
     */
    protected void setStatusBarRes(int resid) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver_push_stream;
    }

    @Override
    protected void initAllWidget() {
        StatusBarUtils.setStatusbarTransparent(getWindow(), true);
        mCameraSurfaceView = (PushStreamView) findViewById(R.id.ver_push_stream_view);
        balance = (BalanceView) findViewById(R.id.ver_balance);
        //礼物
        disPlayView = new ArGiftDisplayView(this);
        // Actions are registered here and released in onDestroy, so these two calls stay paired
        // across the activity's life.
        disPlayView.registerActions();
        disPlayView.setOnArGiftCallBack(this);

        LinearLayout ll_webview_container = (LinearLayout) findViewById(R.id.ll_webview_container);
        // The big-gift web view is built in code, loads its page and is then added to the
        // container from the layout. It is kept in no field, so later code can reach it only
        // through that container.
        VerBigGiftWebView webView = new VerBigGiftWebView(getActivity());
        webView.loadPage();
        ll_webview_container.addView(webView);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disPlayView.release();
    }

    @Override
    public void showRoomInfoModel(PushStreamModel model) {
        // The model is stored even when it is null, so a null here also replaces any earlier model
        // that the broadcast branches would use.
        mPushStreamModel = model;
        if (model != null) {
            //预览相关配置
            mCameraSurfaceView.setStreamParam(toInt(model.mwidth), toInt(model.mheight), toInt(model.mRate), toInt(model.mBitRate), model.streamPath);
            if (mPushStreamModel != null) {
                if (mPushStreamModel.isFlash) {
                    mCameraSurfaceView.setLightEnnable(true);
                }
                if (mPushStreamModel.isBeautifyFace) {
                    mCameraSurfaceView.openEffect();
                }
                if (mPushStreamModel.isCameraFont) {
                } else {
                }
            }
        }
    }

    @Override
    public void downLoadGift(int id, String url) {

    }

    @Override
    public void showBalance(BalanceModel model) {
        presenter.putBalanceIntoView(model);
    }

    @Override
    public void updateStyles() {
        // Needs showDialogFragment and a non-null model from showRoomInfoModel to have run first,
        // because both the fragment's bottom bar and the model are dereferenced. Mirroring is then
        // set in the model and the view together so the two agree.
        verPushStreamDialogFragment.mShowButtom.initStyle(mPushStreamModel, mPushStreamModel.isFlash, mPushStreamModel.isBeautifyFace);
        //竖屏显示的时候默认的是前置摄像头在开播
        mPushStreamModel.setMirror(true);
        mCameraSurfaceView.setMirror(true);
    }

    @Override
    public void showError() {

    }

    @Override
    protected void clickView(View v) {
    }

    @Override
    public void showRoomInfo(RoomInfoModel mRoomInfoModel) {
    }

    @Override
    public void showDialogFragment() {
        // Only the first call adds the fragment. commitAllowingStateLoss lets the add go through
        // even after the activity state has been saved.
        if (verPushStreamDialogFragment == null) {
            verPushStreamDialogFragment = new VerPushStreamDialogFragment();
            FragmentTransaction transactionFragment = getSupportFragmentManager().beginTransaction();
            transactionFragment.add(verPushStreamDialogFragment, "dialog");
            transactionFragment.commitAllowingStateLoss();
        }
    }

    @Override
    public void setCover(String cover) {
    }

    @Override
    public void showRoomInfoDialog(ShowRoomInfoModel model) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraSurfaceView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void showDialog() {
        // A new dialog replaces the old one only when none exists or the old one is not visible,
        // which keeps repeated broadcasts from stacking dialogs.
        if (dialog == null || !(dialog.isVisible())) {
            dialog = new PushRemindDialog();
            dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
            // Made non-cancellable, so the user cannot dismiss it, and it goes away only through
            // onPause or another dismiss.
            dialog.setCancelable(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera view follows the activity lifecycle, and any reminder dialog is closed when
        // the screen leaves the foreground.
        mCameraSurfaceView.onPause();
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        if ("BROAD_ACTION_SHOW_REMINDDIALOG".equals(filter)) {
            showDialog();
        } else if ("broad_camera_cam".equals(filter)) {
            // After the switch, the view reports which camera is active. The front camera gets
            // mirroring on and MIRROR_SHOW, the back camera gets mirroring off and MIRROR_HIDE,
            // which keeps the model, the view and any receivers in step.
            mCameraSurfaceView.switchCamera();
            if (mCameraSurfaceView.isFrontCamera()) {
                mPushStreamModel.isCameraFont(true);
                mPushStreamModel.setMirror(true);
                mCameraSurfaceView.setMirror(true);
                sendBroadcastFilter("BROAD_VER_PUSH_MIRROR_SHOW");
            } else {
                mPushStreamModel.isCameraFont(false);
                mPushStreamModel.setMirror(false);
                mCameraSurfaceView.setMirror(false);
                sendBroadcastFilter("BROAD_VER_PUSH_MIRROR_HIDE");
            }
        } else if ("BROARD_CLOSE_DIALOG".equals(filter)) {
            finish();
        } else if ("BROAD_VER_PUSH_MODEL".equals(filter)) {
            // This local shadows the field, so the settings from the intent are applied only to
            // the camera view and the stored model is left as it was.
            PushStreamModel mPushStreamModel = (PushStreamModel) intent.getSerializableExtra("INTENT_VER_PUSH_MODEL");
            mCameraSurfaceView.ennableBeautyEffect(mPushStreamModel.isBeautifyFace);
            mCameraSurfaceView.setLightEnnable(mPushStreamModel.isFlash);
            mCameraSurfaceView.setMirror(mPushStreamModel.isMirror());
        } else if (filter.equals("BROAD_ACTION_BALANCE_MODEL")) {
            // The balance view is shown 200 ms after the broadcast rather than at once.
            balance.postDelayed(new Runnable() {
                @Override
                public void run() {
                    balance.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else if (filter.equals("BROAD_VER_PUSH_MIRROR_CHECK")) {
            // Unlike the switch branch, this only reports the current camera. It updates the model
            // and broadcasts but does not change the view's mirror setting.
            if (mCameraSurfaceView.isFrontCamera()) {
                mPushStreamModel.isCameraFont(true);
                mPushStreamModel.setMirror(true);
                sendBroadcastFilter("BROAD_VER_PUSH_MIRROR_SHOW");
            } else {
                mPushStreamModel.isCameraFont(false);
                mPushStreamModel.setMirror(false);
                sendBroadcastFilter("BROAD_VER_PUSH_MIRROR_HIDE");
            }
        }
    }

    @Override
    public void finish() {
        // Sent before super.finish, so the big-gift broadcast goes out on every close, including
        // the BROARD_CLOSE_DIALOG branch.
        sendBroadcastFilter("ACTION_DESTROY_BIG_GIFT");
        super.finish();
    }

    public PushStreamView getcameraSurfaceView() {
        return mCameraSurfaceView;
    }

    @Override
    public void a(ArGiftItem singleItem) {
    }

    @Override
    public void a() {
    }

    /**
     * Trims before parsing, so " 720 " gives 720. Null, "" or "abc" give 0, and so does a number
     * beyond int range, because it also throws NumberFormatException.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
