/*
 * Runnable that calls onBannerEnded on a stored QmGiftDanmuView, letting that callback be
 * scheduled and run later; it holds no other state.
 */
package com.cydezo.biz.widget.danmu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 调用 QmGiftDanmuView#onBannerEnded 的任务
 */
public final class DanmuRefreshTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * QmGiftDanmuView
     */
    private final QmGiftDanmuView view;

    /**
     * DanmuRefreshTask
     *
     * @param view   QmGiftDanmuView
     */
    DanmuRefreshTask(QmGiftDanmuView view) {
        //QmGiftDanmuView
        this.view = view;
    }


    @Override
    public void run() {
        // A handled patch hook skips onBannerEnded.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.view.onBannerEnded();
    }
}
