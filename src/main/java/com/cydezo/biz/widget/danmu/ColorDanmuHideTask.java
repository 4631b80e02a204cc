/*
 * Wraps a call to postNobleDanmu on a ShowingColorDanmuView as a Runnable, with the view and danmu
 * model fixed at construction so the call can be scheduled and run later with those exact
 * arguments.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 调用 ShowingColorDanmuView#postNobleDanmu 的任务
 */
public final class ColorDanmuHideTask implements Runnable {
    /**
     * Patch hook checked at the start of run; it stays null until something assigns it.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 弹幕展示层
     */
    private final ShowingColorDanmuView view;
    /**
     * 弹幕信息
     */
    private final NewDanmuSocketModel model;

    /**
     * ColorDanmuHideTask
     * @param view  ShowingColorDanmuView
     * @param model NewDanmuSocketModel
     */
    ColorDanmuHideTask(ShowingColorDanmuView view, NewDanmuSocketModel model) {
        //ShowingColorDanmuView
        this.view = view;
        //NewDanmuSocketModel
        this.model = model;
    }

    @Override
    public void run() {
        // When the patch hook reports the call as handled, run returns without calling
        // postNobleDanmu.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.view.postNobleDanmu(this.model);
    }
}
