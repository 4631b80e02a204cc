package com.garnovo.view.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garnovo.ScanResult;
import com.garnovo.view.activity.HpplayCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The decode thread: message 90 carries a preview frame (arg1 width, arg2 height, obj NV21 bytes),
 * decoded as a QR code inside the activity's framing rectangle; the activity's handler then gets
 * 102 with a ScanResult, or 103 when nothing was found. Message 91 ends the thread.
 */
public final class DecodeThread extends Thread {

    private static final int DECODE = 90;
    private static final int QUIT = 91;
    private static final int DECODE_SUCCEEDED = 102;
    private static final int DECODE_FAILED = 103;

    private final HpplayCaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    /** decodeMode is the scanner's format set; this screen reads QR codes only. */
    public DecodeThread(HpplayCaptureActivity activity, int decodeMode) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        if (data != null && width > 0 && height > 0) {
            Rect rect = activity.getFramingRect();
            if (rect == null || rect.left < 0 || rect.top < 0 || rect.right > width || rect.bottom > height) {
                rect = new Rect(0, 0, width, height);
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            try {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                rawResult = null;
            } finally {
                reader.reset();
            }
        }
        Handler target = activity.getHandler();
        if (target == null) {
            return;
        }
        if (rawResult != null) {
            Message.obtain(target, DECODE_SUCCEEDED, new ScanResult(rawResult.getText())).sendToTarget();
        } else {
            Message.obtain(target, DECODE_FAILED).sendToTarget();
        }
    }
}
