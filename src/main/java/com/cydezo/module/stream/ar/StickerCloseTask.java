/*
 * Runnable that, when run, tells its StickerQueue that the current sticker's display time is over.
 */
package com.cydezo.module.stream.ar;

/**
 * 关闭贴纸的任务
 */
public final class StickerCloseTask implements Runnable {
    private final StickerQueue queue;

    StickerCloseTask(StickerQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.onStickerClosed();
    }
}
