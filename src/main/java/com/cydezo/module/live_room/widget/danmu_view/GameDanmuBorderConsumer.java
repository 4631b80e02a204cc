/*
 * RxJava consumer that casts each received item to a BitmapDrawable and posts it as an image
 * danmaku through the game view, together with the border flag fixed at construction. An item of
 * any other type fails the cast inside accept.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.drawable.BitmapDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class GameDanmuBorderConsumer implements Consumer {

    private final GameDanmuView gameView;
    private final boolean showBorder;

    GameDanmuBorderConsumer(GameDanmuView gameView, boolean showBorder) {
        this.gameView = gameView;
        this.showBorder = showBorder;
    }

    @Override
    public void accept(Object t) throws Exception {
        // A handled proxy result drops the item without posting it.
        if (PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, 12280, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        gameView.postImageDanmaku(showBorder, (BitmapDrawable) t);
    }

    public static ChangeQuickRedirect patchRedirect;
}
