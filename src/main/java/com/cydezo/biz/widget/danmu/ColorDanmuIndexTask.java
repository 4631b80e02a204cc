/*
 * Wraps a call to loadAvatar on a ShowingColorDanmuView as a Runnable, capturing the danmu model
 * and an int index at construction so a later run repeats the call with exactly those values.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 调用 ShowingColorDanmuView#loadAvatar 的任务
 */
public final class ColorDanmuIndexTask implements Runnable {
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
     * 弹幕索引
     */
    private final int index;

    /**
     * ColorDanmuIndexTask
     * @param view  ShowingColorDanmuView
     * @param model NewDanmuSocketModel
     * @param index int
     */
    ColorDanmuIndexTask(ShowingColorDanmuView view, NewDanmuSocketModel model, int index) {
        //ShowingColorDanmuView
        this.view = view;
        //NewDanmuSocketModel
        this.model = model;
        //int
        this.index = index;
    }

    @Override
    public void run() {
        // A handled patch hook short-circuits run, so loadAvatar is not called.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The index is passed on unchanged; no range check is made here, so whatever bounds apply
        // are left to loadAvatar.
        this.view.loadAvatar(this.model, this.index);
    }
}
