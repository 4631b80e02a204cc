/*
 * Drives the anchor cover flow for one activity. The constructor wires a click handler into the
 * view and fetches the cover state from the server, and that reply decides which view state is
 * shown. Clicks are routed by the stored state to the confirm page, to a toast, or to a picture
 * choice dialog that asks for permissions and then opens the gallery or the camera. The host
 * activity must forward its results to onActivityResult, which sends a picked or captured image to
 * the confirm page and reloads the state when that page returns OK.
 */
package com.cydezo.biz.anchor.cover;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.anchor.AnchorCoverApi;
import com.cydezo.biz.anchor.AnchorView;
import com.cydezo.biz.anchor.dialog.AnchorCoverStandardDialog;
import com.cydezo.biz.anchor.dialog.PicChoiceTypeDialog;
import com.cydezo.biz.core.model.AnchorCoverState;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PhotoPicker;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * Controller for dealing with the events of {@link AnchorView} and the cover state.
 * <ul>
 * <li>load current state from server API</li>
 * <li>if it's in {@link #STATUS_NONE}, then show the standard dialog tip; a click shows the picture choice dialog</li>
 * <li>if it's in {@link #STATUS_VERIFY_FAIL}, then a click opens the cover confirm page</li>
 * </ul>
 */

public final class AnchorManager {

    private static final String TAG = "AnchorManager";

    /**
     * Request codes for the gallery and camera pickers, which onActivityResult uses to tell the
     * two replies apart; the confirm page uses the separate code 2000.
     */
    private static final int REQUEST_CODE_GALLERY = 3001;
    private static final int REQUEST_CODE_CAMERA = 3002;

    /**
     * Server status values compared against AnchorCoverState.status. A value outside 0 to 3
     * matches no switch case, so the view is left unchanged and a click falls through to the
     * choice dialog.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_VERIFYING = 1;
    public static final int STATUS_VERIFY_SUCCESS = 2;
    public static final int STATUS_VERIFY_FAIL = 3;

    /**
     * Fixed path in the cache directory that the camera writes into. Every capture reuses the same
     * file name, so a new photo replaces the previous one.
     */
    private File tempPhotoFile;

    private FragmentActivity activity;

    private PicChoiceTypeDialog picChoiceDialog;
    private AnchorCoverStandardDialog standardDialog;

    private AnchorView anchorView;

    // 当前封面状态
    private AnchorCoverState coverState;

    /**
     * Rejects a null activity or view. initialize() then starts the server load at once, so
     * constructing the manager already makes a network call.
     */
    public AnchorManager(FragmentActivity activity, AnchorView anchorView) {
        if (activity == null || anchorView == null) {
            throw new IllegalArgumentException("AnchorManager constructor params is null !");
        }
        this.activity = activity;
        this.anchorView = anchorView;
        initialize();
    }

    /**
     * 装载基础资源
     */
    private void initialize() {
        // The temp file is set before the click listener is attached, so any click path that
        // reaches the camera already has a target file.
        tempPhotoFile = new File(PathUtils.getCacheDir(activity), "pic_anchor_temp.jpg");

        anchorView.setAnchorClickListener(new AnchorClickHandler(this));

        loadCoverState();
    }

    /**
     * Only a failed review opens the confirm page, passing the state as JSON with request code
     * 2000 so that its OK result reloads the state. A null state, seen before the load returns or
     * when it returned no data, is treated like STATUS_NONE and opens the choice dialog.
     */
    final void onAnchorClick(View view) {
        if (coverState != null && coverState.status == STATUS_VERIFY_FAIL) {
            ARouter.getInstance().build("/anchor/cover/confirm")
                    .withString("AnchorCoverConfirmActivity:extra_state", JsonUtils.toJson(coverState))
                    .navigation(activity, 2000);
        } else if (coverState != null && coverState.status == STATUS_VERIFYING) {
            ToastUtils.show(activity, "封面正在审核中, 暂时无法修改封面");
        } else {
            showChoiceDialog();
        }
    }

    /**
     * 加载当前的封面状态
     */
    public void loadCoverState() {
        // Results are delivered on the main thread because the handler calls into the view.
        ApiFactory.create(AnchorCoverApi.class)
                .getCoverImageStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(activity)) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleCoverResponse((GeneralResponse<AnchorCoverState>) o);
                    }

                    private void handleCoverResponse(@NonNull GeneralResponse<AnchorCoverState> response) {
                        // The stored state is replaced even when data is null, so an empty reply
                        // sends later clicks down the choice dialog path without touching the
                        // view.
                        coverState = response.data;
                        if (coverState == null) return;
                        switch (coverState.status) {
                            case STATUS_NONE:
                                anchorView.showEmptyCover();

                                // Only an empty cover can also trigger the standard tip dialog.
                                showCoverTipIfNeeded();
                                break;
                            case STATUS_VERIFYING:
                                anchorView.setVerifyConverState(coverState);
                                break;
                            case STATUS_VERIFY_FAIL:
                                anchorView.setVerifyFailConverState(coverState);
                                break;
                            case STATUS_VERIFY_SUCCESS:
                                anchorView.setVerifySuccessCoverState(coverState);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void showCoverTipIfNeeded() {
        // Reads a counter from the anchor_cover_tip preferences. Above 3 the standard dialog is
        // shown and the counter is reset to 0: for example, 4 shows the dialog and stores 0, while
        // 3 shows nothing.
        int tipTimes = PreferenceHelper.getInstance("anchor_cover_tip").getInt("anchor_cover_tip_times");
        // 次数超过3时显示标准封面dialog并清零
        if (tipTimes > 3) {
            if (tipTimes % 3 >= 0) {
                showStandardDialog();

                PreferenceHelper.getInstance("anchor_cover_tip").putInt("anchor_cover_tip_times", 0);
            }
        }
    }

    /**
     * 显示标准封面对话框
     */
    private void showStandardDialog() {
        Log.d(TAG, "onAnchorCoverStandardClick");
        // The dialog and its listener are created once and reused on later calls; clicking it
        // leads on to the choice dialog.
        if (standardDialog == null) {
            standardDialog = AnchorCoverStandardDialog.newInstance();
            standardDialog.setListener(new CoverStandardClickHandler(this));
        }
        standardDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * 显示Choice对话框
     */
    public void showChoiceDialog() {
        Log.d(TAG, "onAnchorCoverClick");
        // Created once. An album pick asks for storage permission and a photograph pick asks for
        // camera permission before anything is opened.
        if (picChoiceDialog == null) {
            picChoiceDialog = PicChoiceTypeDialog.newInstance();
            picChoiceDialog.setListener(new PicChoiceTypeDialog.PicChoiceListener() {
                @Override
                public void onAlbumSelected() {
                    requestStoragePermission();
                }

                @Override
                public void onPhotographSelected() {
                    requestCameraPermission();
                }
            });
        }
        picChoiceDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * 请求读写权限
     */
    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Only the write permission is requested for the gallery path, and the handler receives
        // one Boolean result.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new StoragePermissionHandler(this));
    }

    /**
     * Opens the gallery with REQUEST_CODE_GALLERY so that its reply is recognized in
     * onActivityResult. A denial shows a toast pointing the user to settings.
     */
    final void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            PhotoPicker.openGallery(activity, REQUEST_CODE_GALLERY);
        } else {
            ToastUtils.show(activity, "没有读写外部存储权限, 请在设置中打开");
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Camera, write and read permissions are requested together, and the handler gets one
        // combined Boolean that is true only when all are granted.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                // 管理权限申请回调
                .subscribe(new CameraPermissionHandler(this));
    }


    final void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // The camera is pointed at tempPhotoFile, which onActivityResult later reads back by
            // path.
            PhotoPicker.openCamera(activity, REQUEST_CODE_CAMERA, tempPhotoFile);
        } else {
            ToastUtils.show(activity, "没有相机权限, 请在设置中打开");
        }
    }

    /**
     * 管理Activity回调
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true when the result belongs to this manager, so the activity can skip its own
        // handling. Any non-OK result, including a cancel, returns false.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE_GALLERY == requestCode) {
            //从相册选择的图片
            String path = PhotoPicker.getImagePath(activity, data);
            ARouter.getInstance().build("/anchor/cover/confirm")
                    .withString("AnchorCoverConfirmActivity:extra_file", path)
                    .navigation(activity, 2000);
            return true;
        } else if (resultCode == Activity.RESULT_OK && REQUEST_CODE_CAMERA == requestCode) {
            //相机拍照
            Logger.info(TAG, "choose camera: " + tempPhotoFile.getAbsolutePath(), new Object[0]);
            // The camera result intent is not read; the photo is taken from tempPhotoFile instead.
            ARouter.getInstance().build("/anchor/cover/confirm")
                    .withString("AnchorCoverConfirmActivity:extra_file", tempPhotoFile.getAbsolutePath())
                    .navigation(activity, 2000);
            return true;
        } else if (resultCode == Activity.RESULT_OK && 2000 == requestCode) {
            // Code 2000 is the confirm page, opened either from a click or from a picked image. An
            // OK there means the cover may have changed, so the state is fetched again.
            loadCoverState();
            return true;
        }
        return false;
    }

}
