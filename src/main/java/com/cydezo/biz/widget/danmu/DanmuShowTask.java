/*
 * Defers a call to loadLeftBanner on a QmGiftDanmuView, carrying a model, three drawable holders
 * and a boolean captured at construction. The arguments reach loadLeftBanner in constructor order,
 * model, first holder, flag, second holder, third holder, even though the fields are declared in
 * another order.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 调用 QmGiftDanmuView#loadLeftBanner 的任务
 */
public final class DanmuShowTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 传递过来的加载值
     */
    private final NewDanmuSocketModel model;
    /**
     * 传递过来的加载值
     */
    private final BitmapShaderDrawable firstHolder;
    /**
     * 传递过来的加载值
     */
    private final boolean enabled;
    /**
     * QmGiftDanmuView
     */
    private final QmGiftDanmuView view;

    /**
     * 传递过来的加载值
     */

    private final BitmapShaderDrawable secondHolder;
    /**
     * 传递过来的加载值
     */
    private final BitmapShaderDrawable thirdHolder;

    /**
     * DanmuShowTask
     *
     * @param view   QmGiftDanmuView
     * @param model  NewDanmuSocketModel
     * @param enabled
     */
    DanmuShowTask(QmGiftDanmuView view, NewDanmuSocketModel model, BitmapShaderDrawable firstHolder, boolean enabled, BitmapShaderDrawable secondHolder, BitmapShaderDrawable thirdHolder) {
        //QmGiftDanmuView
        this.view = view;
        //NewDanmuSocketModel
        this.model = model;
        //传递过来的加载值
        this.firstHolder = firstHolder;
        // 传递过来的加载值
        this.enabled = enabled;
        //传递过来的加载值
        this.secondHolder = secondHolder;
        //传递过来的加载值
        this.thirdHolder = thirdHolder;
    }

    @Override
    public void run() {
        // A handled patch hook short-circuits run, so loadLeftBanner is skipped.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Final fields mean the banner is loaded with the same references the task was built with.
        this.view.loadLeftBanner(this.model, this.firstHolder, this.enabled, this.secondHolder, this.thirdHolder);
    }
}
