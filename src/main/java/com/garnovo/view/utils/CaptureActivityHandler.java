package com.garnovo.view.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garnovo.ScanResult;
import com.garnovo.view.activity.HpplayCaptureActivity;
import com.garnovo.view.camera.CameraManager;
import com.garnovo.view.decode.DecodeThread;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public class CaptureActivityHandler extends Handler {

	private final HpplayCaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;
	private final CameraManager cameraManager;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(HpplayCaptureActivity activity,
			CameraManager cameraManager, int decodeMode) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeMode);
		decodeThread.start();
		// Starting in SUCCESS lets restartPreviewAndDecode below pass its check and request the
		// first frame.
		state = State.SUCCESS;

		// Start ourselves capturing previews and decoding.
		this.cameraManager = cameraManager;
		// The preview must be running before any frame is requested.
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 101: // restart preview
			restartPreviewAndDecode();
			break;
		case 102: // decode succeeded
			// Returning to SUCCESS allows a later restart message to request a new frame.
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			activity.handleDecode((ScanResult) message.obj, bundle);
			break;
		case 103: // decode failed
			// We're decoding as fast as possible, so when one decode fails,
			// start another.
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), 90);
			break;
		case 94: // return scanned result
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
			break;
		}
	}

	public void quitSynchronously() {
		// DONE makes restartPreviewAndDecode do nothing from here on.
		state = State.DONE;
		cameraManager.stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), 91);
		quit.sendToTarget();
		// Waits up to 500 ms for the decode thread. An interrupt is ignored and shutdown carries
		// on, dropping any result messages that were already queued.
		try {
			// Wait at most half a second
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(102);
		removeMessages(103);
	}

	private void restartPreviewAndDecode() {
		// Requests a frame only from SUCCESS, so at most one request is outstanding at a time.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), 90);
		}
	}

}
