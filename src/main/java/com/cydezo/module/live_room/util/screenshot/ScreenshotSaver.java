/*
 * Adapts a context and a bitmap into an RxJava ObservableOnSubscribe, so that the PNG write in
 * ScreenshotUtils.writeBitmap runs when the Observable is subscribed. The saved File is reported
 * through the emitter.
 */
package com.cydezo.module.live_room.util.screenshot;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class ScreenshotSaver implements ObservableOnSubscribe<File> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;

    private final Bitmap bitmap;

    /**
     * Package-private, so instances come from ScreenshotUtils.saveScreenshot.
     */
    ScreenshotSaver(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 12128, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each subscription calls the writer again, so subscribing twice writes the file twice.
        ScreenshotUtils.writeBitmap(context, bitmap, emitter);
    }
}
