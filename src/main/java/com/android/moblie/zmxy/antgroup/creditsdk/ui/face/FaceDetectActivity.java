/*
 * Displays the camera detection view and acts as the FaceDetectCallback through which a
 * FacePresenter drives the screen. onCreate wires the view, its click and surface listeners and
 * the presenter, then hands the launching Intent to presenter.initialize. Pause, resume and
 * destroy are passed on to the presenter. Most callbacks do nothing once the activity is
 * finishing; otherwise they post a task object to the UI thread, so the presenter may call them
 * from any thread. The static accessors let those task classes reach the private busy flag and
 * progress dialog.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui.face;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

import unnamed.DetectClickListener;
import unnamed.FaceDetectCallback;
import unnamed.FacePresenter;
import unnamed.FacePresenterImpl;
import unnamed.HideLoadingTask;
import unnamed.HideProgressTask;
import unnamed.ResetBusyTask;
import unnamed.ShowDetectingTask;
import unnamed.ShowErrorTask;
import unnamed.ShowLoadingTask;
import unnamed.ShowNoticeTask;
import unnamed.ShowSuccessTask;
import unnamed.ShowTipTask;
import unnamed.ShowToastTask;
import unnamed.SurfaceStateListener;
import unnamed.FaceErrorMapper;

/**
 * 人脸识别Activity
 */
public class FaceDetectActivity extends Activity implements FaceDetectCallback {

    /**
     * Volatile so that a write made on one thread is seen by showError on another.
     */
    private volatile boolean busy;

    public FacePresenter presenter;

    public FaceDetectView detectView;

    private ProgressDialog progressDialog;

    public static ProgressDialog getProgressDialog(FaceDetectActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setBusy(FaceDetectActivity activity, boolean busy) {
        activity.busy = busy;
        return busy;
    }

    private View createDetectView() {
        detectView = new FaceDetectView(this);
        return detectView;
    }

    private void bindListeners() {
        detectView.setOnClickListener(new DetectClickListener(FaceDetectActivity.this));
        detectView.setSurfaceListener(new SurfaceStateListener(this));
    }

    public FaceDetectView getDetectView() {
        return this.detectView;
    }

    @Override
    public void showDetecting() {
        if (this != null && !this.isFinishing()) {
            this.runOnUiThread(new ShowDetectingTask(this));
        }
    }

    @Override
    public void showError(final int errorCode) {

        // Throttles errors: the first error sets busy and is shown. Any error arriving while busy
        // is true is dropped until setBusy clears it. The only thing scheduled here is
        // ResetBusyTask, 2000 ms later.
        if (this != null && !this.isFinishing() && !busy) {
            busy = true;
            // new Handler() binds to the calling thread's Looper, so showError must run on a
            // thread that has one, or the constructor throws.
            new Handler().postDelayed(new ResetBusyTask(this), 2000L);
            String errorString = FaceErrorMapper.getMessage(errorCode);
            // An error code that maps to a null or empty message still sets busy for the whole
            // window, but nothing is displayed.
            if (!TextUtils.isEmpty(errorString)) {
                this.runOnUiThread(new ShowErrorTask(FaceDetectActivity.this, errorString));
            }
        }

    }

    @Override
    public void showTip(String tip) {

        if (this != null && !this.isFinishing() && !TextUtils.isEmpty(tip)) {
            this.runOnUiThread(new ShowNoticeTask(FaceDetectActivity.this, tip));
        }
    }

    @Override
    public void showMessage(String message, boolean forever) {
        if (this != null && !this.isFinishing() && !TextUtils.isEmpty(message)) {
            this.runOnUiThread(new ShowTipTask(this, message, forever));
        }
    }

    @Override
    public void showDetectingState() {
        if (this != null && !this.isFinishing()) {
            this.runOnUiThread(new HideProgressTask(this));
        }
    }

    @Override
    public void showToast(String savePhotoFailed) {
        // Unlike the other callbacks, this posts straight to the main looper and skips the
        // isFinishing check, so a toast can still be posted while the activity finishes.
        new Handler(Looper.getMainLooper()).post(new ShowToastTask(this, savePhotoFailed));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showLoading() {
        if (this != null && !this.isFinishing()) {
            this.runOnUiThread(new ShowLoadingTask(this));
        }
    }

    @Override
    public void hideLoading() {
        if (this != null && !this.isFinishing()) {
            this.runOnUiThread(new HideLoadingTask(this));
        }
    }

    @Override
    public void showSuccess() {
        if (this != null && !this.isFinishing()) {
            this.runOnUiThread(new ShowSuccessTask(this));

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display from timing out while this window is shown.
        this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(createDetectView());
        presenter = new FacePresenterImpl(this);
        bindListeners();
        // Runs after bindListeners, so the listeners already exist when the presenter starts.
        // progressDialog is created only afterwards, so getProgressDialog returns null for
        // anything done during initialize.
        presenter.initialize(getIntent());
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    protected void onResume() {
        super.onResume();
        presenter.resume();
    }


}
