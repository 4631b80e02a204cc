/*
 * RxJava mapping function that casts each incoming item to a Bitmap and returns the game view's
 * scaleBitmapDrawable result for that bitmap and the scale fixed at construction. An item that is
 * not a Bitmap throws a ClassCastException from apply, which RxJava delivers downstream as an
 * error.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

public final class GameDanmuBitmapMapper implements Function {

    private final GameDanmuView gameView;
    private final float scale;

    GameDanmuBitmapMapper(GameDanmuView gameView, float scale) {
        this.gameView = gameView;
        this.scale = scale;
    }

    @Override
    public Object apply(Object t) throws Exception {
        // If the proxy handles the call, its result is emitted instead of the scaled value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, 12279, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return gameView.scaleBitmapDrawable(scale, (Bitmap) t);
    }

    public static ChangeQuickRedirect patchRedirect;
}
