/*
 * Shows a full-screen camera preview with a sweeping scan line, opens the camera once the preview
 * surface exists, and hands frames to a CaptureActivityHandler, whose decode results come back
 * through handleDecode and are shown as a toast. onResume builds a fresh CameraManager and either
 * initializes at once or registers as the surface callback so surfaceCreated does it. onPause
 * stops the handler and closes the camera. The hasSurface flag links these paths and keeps
 * initialization from running twice. Once the camera is open, initCrop maps the on-screen crop box
 * into camera-resolution coordinates, which getFramingRect returns.
 */
package com.garnovo.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.capture.lib.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garnovo.ScanResult;
import com.garnovo.view.camera.CameraManager;
import com.garnovo.view.utils.CaptureActivityHandler;
import com.garnovo.view.utils.InactivityTimer;

import java.io.IOException;

/**
 * This activity opens the camera and scans on a background thread, then
 * shows the decoded text when a scan is successful.
 */

public class HpplayCaptureActivity extends Activity implements
		SurfaceHolder.Callback {

	private static final String TAG = HpplayCaptureActivity.class
			.getSimpleName();

	/**
	 * Static so other classes can read it without an instance; it is recomputed each time onCreate
	 * runs.
	 */
	public static int displayRotation;

	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	private InactivityTimer inactivityTimer;

	private SurfaceView previewView = null;
	private RelativeLayout container, cropView;
	private ImageView scanLine;// 二维码扫描线
	private Rect framingRect = null;// 解析区域

	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume may start the
	 * camera itself.
	 */
	private boolean hasSurface = false;


	/**
	 * Returns null until initCamera2 creates the handler, and again after onPause clears it.
	 */
	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.hpplay_capture_layout);

		displayRotation = getRotationDegrees();
		previewView = (SurfaceView) findViewById(R.id.capture_preview);
		container = (RelativeLayout) findViewById(R.id.capture_container);
		cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);

		findViewById(R.id.hp_capture_back_img).setOnClickListener(new BackClickListener(this));

		inactivityTimer = new InactivityTimer(this);

		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		// Each sweep takes 4500 ms and moves the line from the top to 90% of the parent's height.
		// It repeats forever, and RESTART jumps back to the top each time.
		animation.setDuration(4500);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(animation);
	}
/////////////////////////////////////////////////获取屏幕横竖屏
	private int getRotationDegrees() {
		Context context = this;
		int rotationDegrees = 0;
		if (context != null) {
			// Maps the display rotation to degrees as the switch lists it, e.g. ROTATION_90 gives
			// 180 and ROTATION_270 gives 0; an unmatched value keeps the initial 0.
			switch (getWindowManager().getDefaultDisplay().getRotation()) {
				case Surface.ROTATION_0:
					rotationDegrees = 0;
					break;
				case Surface.ROTATION_90:
					rotationDegrees = 180;
					break;
				case Surface.ROTATION_180:
					rotationDegrees = 270;
					break;
				case Surface.ROTATION_270:
					rotationDegrees = 0;
					break;
			}
		}
		return rotationDegrees;
	}
	//////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onResume() {
		super.onResume();
		// A new manager is built on every resume because onPause closes the previous one.
		cameraManager = new CameraManager(getApplication());

		// Cleared so that initCamera2 builds a new handler for this resume.
		handler = null;
		// 进入activity后hasSurface为false，所以走else部分
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera2(previewView.getHolder());
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			previewView.getHolder().addCallback(this);
		}

		inactivityTimer.onResume();
	}

	@Override
	protected void onPause() {

		// quitSynchronously stops the preview, tells the decode thread to quit, waits up to 500 ms
		// and drops queued result messages; it runs before cameraManager.close so the preview
		// stops before the camera closes.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		inactivityTimer.onPause();
		cameraManager.close();

		// The callback stays registered while a surface exists, so surfaceDestroyed can still
		// reset hasSurface.
		if (!hasSurface) {
			previewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.onDestroy();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged here; initCamera2 then throws IllegalStateException before
		// its try block, so that exception is not caught.
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Guards against a second init when surfaceCreated arrives after onResume has already
		// started the camera.
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

	}

	/**
	 * A decode has finished; shows the text of the result, if any.
	 *
	 * @param result
	 *            The contents of the barcode.
	 * @param bundle
	 *            The extras
	 */
	public void handleDecode(ScanResult result, Bundle bundle) {
		// Each result, null included, resets the inactivity timer.
		inactivityTimer.onActivity();

		if (result != null) {
			Toast.makeText(getApplicationContext(), result.getText(),Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 初始化相机
	 *
	 */
	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// An open camera returns early, leaving the existing handler and framingRect unchanged.
		if (cameraManager.isOpen()) {
			Log.w(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.open(surfaceHolder);
			// Creating the handler starts the preview, which can also throw a
			// RuntimeException.
			if (handler == null) {
				// The handler constructor starts the decode thread, starts the preview and
				// requests the first frame, so it must follow cameraManager.open.
				handler = new CaptureActivityHandler(this, cameraManager, 768);
			}
			// 初始化扫描框
			initCrop();
		} catch (IOException ioe) {
			// Both failure kinds show the same error dialog; framingRect stays as it was.
			Log.w(TAG, ioe);
			showCameraError();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showCameraError();
		}
	}

	private void showCameraError(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.hpplay_scan_title));
		builder.setMessage("相机打开出错，请稍后重试");
		builder.setPositiveButton("确定", new OkClickListener(this));
		builder.setOnCancelListener(new CancelListener(this));
		builder.show();
	}

	/**
	 * 获取识别区域
	 */
	public Rect getFramingRect() {
		return framingRect;

	}

	/**
	 * Scales the crop view's box from container pixels to the camera size, with width and height
	 * taken from the resolution's y and x. Example: resolution x=1920, y=1080, container 720x1280,
	 * crop at 160,400 sized 400x400 gives x=160*1080/720=240, y=400*1920/1280=600, and
	 * Rect(240,600,840,1200). Integer division truncates. A zero container width throws
	 * ArithmeticException, which initCamera2's RuntimeException catch turns into the error dialog.
	 */
	private void initCrop() {

		int cameraWidth = cameraManager.getScreenResolution().y;
		int cameraHeight = cameraManager.getScreenResolution().x;

		/** 获取布局中扫描框的位置信息 */
		int[] location = new int[2];
		cropView.getLocationInWindow(location);

		int cropLeft = location[0];
		// Window coordinates count from the top of the window, so the status bar height is
		// subtracted to measure from below it.
		int cropTop = location[1] - getStatusBarHeight();

		int cropWidth = cropView.getWidth();
		int cropHeight = cropView.getHeight();

		/** 获取布局容器的宽高 */
		int containerWidth = container.getWidth();
		int containerHeight = container.getHeight();

		/** 计算最终截取的矩形的左上角顶点x坐标 */
		int x = cropLeft * cameraWidth / containerWidth;
		/** 计算最终截取的矩形的左上角顶点y坐标 */
		int y = cropTop * cameraHeight / containerHeight;

		/** 计算最终截取的矩形的宽度 */
		int width = cropWidth * cameraWidth / containerWidth;
		/** 计算最终截取的矩形的高度 */
		int height = cropHeight * cameraHeight / containerHeight;

		/** 生成最终的截取的矩形 */
		framingRect = new Rect(x, y, width + x, height + y);
	}

	/**
	 * Reads the status bar dimension id by reflection and resolves it to pixels; any failure is
	 * logged and 0 is returned, leaving the crop top unadjusted.
	 */
	private int getStatusBarHeight() {

		int statusBarHeight = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
					int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
							statusBarHeight = getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		return statusBarHeight;
	}
}
