/*
 * Captures a QmGiftDanmuView, a danmu model and three BitmapShaderDrawable holders, then calls
 * loadGiftIcon with them when run. The holders are forwarded in constructor order, first, second,
 * third, so swapping arguments at the construction site changes which drawable each loadGiftIcon
 * parameter receives.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 调用 QmGiftDanmuView#loadGiftIcon 的任务
 */
public final class DanmuQuadTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * QmGiftDanmuView
     */
    private final QmGiftDanmuView view;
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
    private final BitmapShaderDrawable secondHolder;
    /**
     * 传递过来的加载值
     */
    private final BitmapShaderDrawable thirdHolder;

    /**
     * DanmuQuadTask
     *
     * @param view QmGiftDanmuView
     * @param model NewDanmuSocketModel
     * @param firstHolder BitmapShaderDrawable
     * @param secondHolder BitmapShaderDrawable
     * @param thirdHolder BitmapShaderDrawable
     */
    DanmuQuadTask(QmGiftDanmuView view, NewDanmuSocketModel model, BitmapShaderDrawable firstHolder, BitmapShaderDrawable secondHolder, BitmapShaderDrawable thirdHolder) {
        //QmGiftDanmuView
        this.view = view;
        //NewDanmuSocketModel
        this.model = model;
        //BitmapShaderDrawable
        this.firstHolder = firstHolder;
        //BitmapShaderDrawable
        this.secondHolder = secondHolder;
        //BitmapShaderDrawable
        this.thirdHolder = thirdHolder;
    }

    @Override
    public void run() {
        // When the patch hook reports the call as handled, loadGiftIcon is skipped.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All fields are final, so the call sees exactly the references given to the constructor,
        // however late the task runs.
        this.view.loadGiftIcon(this.model, this.firstHolder, this.secondHolder, this.thirdHolder);
    }
}
