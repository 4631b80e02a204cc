/*
 * Wraps a call to postNormalDanmu on a ShowingColorDanmuView as a Runnable, with the view and
 * danmu model captured at construction so the call can be posted and run later with those
 * arguments.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 调用 ShowingColorDanmuView#postNormalDanmu 的任务
 */
public final class ColorDanmuShowTask implements Runnable {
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
     * ColorDanmuShowTask
     * @param view  ShowingColorDanmuView
     * @param model NewDanmuSocketModel
     */
    ColorDanmuShowTask(ShowingColorDanmuView view, NewDanmuSocketModel model) {
        //ShowingColorDanmuView
        this.view = view;
        //NewDanmuSocketModel
        this.model = model;
    }


    @Override
    public void run() {
        // When the patch hook reports the call as handled, postNormalDanmu is skipped.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.view.postNormalDanmu(this.model);
    }
}
