/*
 * Drives the pre-stream setting screen: a camera preview with beauty, filter, flash and
 * camera-switch controls, plus one PushStreamModel that gathers live info, categories, rate list,
 * stream URL, errors and flags. Presenter results arrive through the PushStatusView callbacks.
 * Each callback updates streamModel and hands the whole model to presenter.broadcastPushModel.
 * Broadcast actions received in onReceive either close the screen or store a selected category.
 * The view fields and streamModel are assigned in initAllWidget, and the methods that use them
 * without null checks depend on it having run first.
 */
package com.cydezo.module.stream.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.PushRateBean;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.CategorySelectDialog;
import com.cydezo.module.stream.presenter.PushSettingPresenter;
import com.cydezo.module.stream.view.PushStatusView;
import com.cydezo.module.stream.widget.BroadCastSetCroller;
import com.cydezo.module.stream.widget.KeyboardOutView;
import com.cydezo.module.stream.widget.PushGuideBackView;
import com.cydezo.module.stream.widget.QmCameraPreview;
import com.cydezo.module.stream.widget.SwitchChooseCroller;
import com.cydezo.tellenex.TelleNex;

import java.util.HashMap;
import java.util.List;

import la.ixlevel.live.models.LiveCategory;
import la.ixlevel.live.models.LiveCategoryList;
import la.ixlevel.live.models.LiveInfo;
import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.widget.Callback;

/**
 * 设置页面控制器
 */
@Route(path = "/stream/setting")
public class PushSettingActivity extends BaseCommActivity<PushSettingPresenter> implements PushStatusView {

    /**
     * Compared with the "GUIDE_VIEW" preference; only the exact value "1" hides the guide view.
     */
    public static final String FLAG_ON = "1";

    private QmCameraPreview cameraPreview;

    private BroadCastSetCroller broadCastCroller;

    private SwitchChooseCroller switchCroller;

    /**
     * The single shared model. Callbacks broadcast it after each change, but switchCamera,
     * setBeautifyFaceType and setFlashEnabled only update it without broadcasting.
     */
    private PushStreamModel streamModel;

    public PushGuideBackView guideView;

    private KeyboardOutView keyboardOutView;

    /**
     * Built lazily on the first successful showCategoryDialog. The category list is passed only at
     * construction, so later list updates are not handed to an existing dialog.
     */
    private CategorySelectDialog categoryDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flags are cleared because setStatusBarColor only takes effect when
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucent status is off.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager
                    .LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Runs on every API level after the Lollipop setup. 0x99000000 is ARGB black at alpha
        // 0x99, about 60% opacity.
        StatusBarUtil.setColor(this, 0x99000000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face;
    }

    @Override
    public void initAllWidget() {
        // A fresh model is broadcast at once, so listeners start from an empty state before any
        // presenter data arrives.
        streamModel = new PushStreamModel();
        presenter.broadcastPushModel(streamModel);
        cameraPreview = (QmCameraPreview) findViewById(R.id.push_stream_view);
        cameraPreview.setOnPerformanceListener(new Callback() {
            @Override
            public void onCall(Object value) {
                showPerformanceTip((Float) value);
            }
        });
        switchCroller = (SwitchChooseCroller) findViewById(R.id.switch_croller_view);
        switchCroller.setup();
        broadCastCroller = (BroadCastSetCroller) findViewById(R.id.set_croller);
        broadCastCroller.onReachBottom2();
        broadCastCroller.updateBeautyIcon();
        guideView = (PushGuideBackView) findViewById(R.id.guide_view);
        keyboardOutView = (KeyboardOutView) findViewById(R.id.rl_keybroad);
        // The default "0" keeps the guide visible when the preference has never been written.
        String isFirstIn = PreferenceHelper.getDefault().getString("GUIDE_VIEW", "0");
        if (isFirstIn.equals(FLAG_ON)) {
            guideView.setVisibility(View.GONE);
        }
    }

    /**
     * Limits the performance dialog to one showing per activity instance.
     */
    private boolean performanceTipShown = false;

    final void showPerformanceTip(Float value) {
        // Any exception from the preference or dialog calls is swallowed, so this callback never
        // propagates a failure back to the preview.
        try {
            // Acts only when beauty_face_type is 2, which is also the value used when the
            // preference is unset.
            if (performanceTipShown == false && PreferenceHelper.getInstance().getInt("beauty_face_type", 2) == 2) {
                // Written before the dialog is shown, so the flag persists even if showing the
                // dialog throws.
                PreferenceHelper.getInstance().put("flag_low_performance_phone", true);
                AwesomeDialog.newListBuilder(this).setMessage(getString(R.string.beauty_face_performance_tip)).setPositiveText(getString(R.string.beauty_face_i_know_tip)).create().show(getSupportFragmentManager(), "dialog");
                // Set only after show succeeds. If show throws, the flag stays false and the next
                // performance callback tries again.
                performanceTipShown = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setKeyboardIntercept(boolean isIntercept) {
        keyboardOutView.setIntercept(isIntercept);
    }

    public void setKeyboardChildId(int rId) {
        keyboardOutView.setChildId(rId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with resumeStream in onResume. pausePreview also pauses, and the next onResume
        // undoes it.
        cameraPreview.pauseStream();
    }

    @Override
    public void onResume() {
        cameraPreview.resumeStream();
        super.onResume();
        if (streamModel != null) {
            // Restores the torch from isFlash, which setFlashEnabled keeps in step with the user's
            // choice.
            if (streamModel.isFlash) {
                cameraPreview.openFlashLight();
            }
        }
    }

    @Override
    public void clickView(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to TelleNex after the base class has handled them.
        TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        // action must be non-null, because a switch on a null String throws NullPointerException.
        // Actions that match no case are ignored.
        switch (action) {
            case "BROARD_CLOSE_SETTING":
                finish();
                break;
            case "BROARD_SELECT_SORT":
                // The category comes from the "SORT_MODEL" serializable extra. It is stored in the
                // model and then broadcast.
                LiveCategory category = (LiveCategory) intent.getSerializableExtra("SORT_MODEL");
                streamModel.putSelectCategoryIntoModel(category);
                presenter.broadcastPushModel(streamModel);
                break;
        }
    }

    @Override
    public void showLiveInfo(LiveInfo liveInfo) {
        if (null != liveInfo) {
            // The id and the name come from different preference stores ("Constant" and the
            // default one), with fallbacks of 1 and a fixed category name.
            int intentPushId = PreferenceHelper.getInstance("Constant").getInt("intent_push_id", 1);
            String intentPushName = PreferenceHelper.getDefault().getString("intent_push_name", "英雄联盟");
            streamModel.setLiveInfo(liveInfo, intentPushId, intentPushName);
            presenter.broadcastPushModel(streamModel);
        }
    }

    /**
     * 显示分类模型
     */
    @Override
    public void showCategories(LiveCategoryList data) {
        // Null results are ignored and cause no broadcast. The same applies to showRateList and
        // showPushData.
        if (null != data) {
            streamModel.setCategoryList(data);
            presenter.broadcastPushModel(streamModel);
        }
    }

    /**
     * 显示分类清晰度列表
     */
    @Override
    public void showRateList(List<PushRateBean> list) {
        if (null != list) {
            streamModel.setPushRateList(list);
            presenter.broadcastPushModel(streamModel);
        }
    }

    /**
     * 显示推流相关参数
     */
    @Override
    public void showPushData(LiveStreamData streamData) {
        if (null != streamData) {
            streamModel.setPushStreamUrl(streamData);
            presenter.broadcastPushModel(streamModel);
        }
    }

    /**
     * 推流错误回调
     */
    @Override
    public void onPushError(Throwable e) {
        // errorType marks the source of the error (1 push, 2 stop, 3 network), and throwable keeps
        // only the most recent error.
        streamModel.errorType = 1;
        streamModel.throwable = e;
        presenter.broadcastPushModel(streamModel);
    }

    /**
     * 闭流回调
     */
    @Override
    public void onStopError(Throwable e) {
        streamModel.errorType = 2;
        streamModel.throwable = e;
        presenter.broadcastPushModel(streamModel);
    }

    /**
     * 允许推流回调
     */
    @Override
    public void onPushAllowed() {
        streamModel.isAllowed(true);
        presenter.broadcastPushModel(streamModel);
    }

    /**
     * 网络错误
     */
    @Override
    public void onNetworkError(Throwable e) {
        streamModel.errorType = 3;
        streamModel.throwable = e;
        presenter.broadcastPushModel(streamModel);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Broadcast on every ACTION_DOWN before normal dispatch, whether or not a child later
        // consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            BroadcastHelper.sendAction("BROAD_CREATE_SETTING_TOUCH");
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示切换分类弹框
     */
    public void showCategoryDialog() {
        // Does nothing unless the category list exists and is non-empty.
        if (null != streamModel && null != streamModel.categoryList && !streamModel.categoryList.isEmpty()) {
            if (categoryDialog == null) {
                categoryDialog = new CategorySelectDialog(getActivity(), streamModel.categoryList);
            }
            // Prevents showing the same dialog twice.
            if (!categoryDialog.isShowing()) {
                categoryDialog.show();
            }
        }
    }

    public void pausePreview(){
        cameraPreview.pauseStream();
    }

    public void switchCamera(){
        cameraPreview.switchCamera();
        // Toggles isCameraFont to match the camera that switchCamera now uses.
        streamModel.setCameraFont(!streamModel.isCameraFont);
    }

    public void setBeautifyFaceType(int type){
        // The preview is guarded, but the model is updated even when there is no preview.
        if (cameraPreview != null) {
            cameraPreview.setBeautyEffectType(type);
        }
        streamModel.setBeautifyFaceType(type);
    }

    public void setFlashEnabled(boolean isEnable){
        if (isEnable) {
            cameraPreview.openFlashLight();
            streamModel.isFlash(true);
        } else {
            cameraPreview.closeFlashLight();
            streamModel.isFlash(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TelleNex is released after the base class has torn down.
        TelleNex.INSTANCE.release(this);
    }

    public void setControlsVisible(boolean controlsVisible) {
        // Showing the controls leaves fullscreen so the status bar returns; hiding them enters
        // fullscreen.
        if (controlsVisible) {
            switchCroller.setVisibility(View.VISIBLE);
            keyboardOutView.setVisibility(View.VISIBLE);
            setFullScreen(true);
        } else {
            switchCroller.setVisibility(View.GONE);
            keyboardOutView.setVisibility(View.GONE);
            setFullScreen(false);
        }
    }

    // true 时清除全屏标志，false 时加上全屏标志
    private void setFullScreen(boolean full) {
        if (full) {
            PushSettingActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            PushSettingActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setBeautyEffect(int type, float value) {
        if (cameraPreview != null) {
            cameraPreview.setBeautyParam(type, value);
        }
    }

    public void setBeautyEffectType(int type) {
        if (cameraPreview != null) {
            cameraPreview.setFilter(type);
        }
    }

    @Override
    public void showRateMap( HashMap<Integer, Integer> rates) {
        // Only keys 0 to 5 are applied to the preview, scaled from percent. For example, {2: 50}
        // becomes setBeautyParam(2, 0.5f). The full map, including any other keys, still goes to
        // broadCastCroller.
        for (int i = 0; i <= 5; i++) {
            if (rates.containsKey(i)) {
                float value = (float) rates.get(i);
                value = value / 100.0f;
                setBeautyEffect(i, value);
            }
        }

        if (broadCastCroller != null) {
            broadCastCroller.setBeautyParams(rates);
        }
    }

    @Override
    public void setPushRate(int rate) {
        // The rate value is applied as the preview filter through setBeautyEffectType.
        setBeautyEffectType(rate);
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        if (null != streamModel) {
            // The enabled flag is stored as multiTextures and then broadcast with the model.
            streamModel.multiTextures = enabled;
            presenter.broadcastPushModel(streamModel);
        }
    }
}
