/*
 * Rx error consumer used through one shared static instance; it casts whatever it receives to
 * Throwable and passes it to the static QmGiftDanmuView.ignoreError.
 */
package com.cydezo.biz.widget.danmu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * @desc 将错误交给 QmGiftDanmuView#ignoreError 处理
 */
public final class DanmuErrorConsumer implements Consumer {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 单例
     */
    static final Consumer INSTANCE = new DanmuErrorConsumer();

    /**
     * 私有构造方法
     */
    private DanmuErrorConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5376, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // An argument that is not a Throwable makes this cast throw ClassCastException before
        // ignoreError is reached.
        QmGiftDanmuView.ignoreError((Throwable) obj);
    }
}
