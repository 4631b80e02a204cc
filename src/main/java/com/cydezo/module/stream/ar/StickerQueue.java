/*
 * Plays AR gift stickers on the stream one at a time, in arrival order. enqueue adds a
 * notification and starts playback only when idle; each started sticker schedules a close task,
 * and onStickerClosed closes it and starts the next. The lock guards the pending list and the
 * playing flag.
 */
package com.cydezo.module.stream.ar;

import com.live.stream.StreamManager;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.lib.util.ThreadUtils;

import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.GiftNotify;

public class StickerQueue {
    private StreamManager streamManager;
    private final Object lock = new Object();
    /**
     * True from starting a sticker until its close task runs, so enqueue never starts a second one
     * over it.
     */
    private boolean playing;
    private List<GiftNotify>  mGiftNotifies = new LinkedList<GiftNotify>();

    public StickerQueue(StreamManager streamManager) {
        this.streamManager = streamManager;
    }

    public void enqueue(GiftNotify notify) {
        synchronized (lock) {
            mGiftNotifies.add(notify);
            if (!playing) {
                playNext();
            }
        }
    }

    private void playNext() {
        synchronized (lock) {
            if (!mGiftNotifies.isEmpty()) {
                playing = true;
                playSticker(mGiftNotifies.get(0));
                mGiftNotifies.remove(0);
            }
        }
    }

    private void playSticker(GiftNotify notify) {
        // The gift config supplies timeAR, the delay in seconds; for example, 5 becomes 5000 ms
        // below.
        GiftConfig gift = GiftConfigManager.getInstance().getGift(notify.attrId, notify.gid, notify.owid);
        streamManager.openSticker(GiftResourceCache.getArResourcePath(BaseApplication.getContext(), notify.attrId), notify.msgId);
        // timeAR 秒后关闭贴纸并播放下一个
        ThreadUtils.postDelayed2(new StickerCloseTask(this), Long.valueOf( gift.timeAR) * 1000);
    }

    final void onStickerClosed() {
        // Runs outside the lock, but playing stays true until the lock is taken, so no sticker can
        // start in between.
        streamManager.closeSticker();
        synchronized (lock) {
            playing = false;
            playNext();
        }
    }

    /**
     * Drops only waiting notifications; a sticker already open stays until its scheduled close
     * task runs.
     */
    public void clearPending() {
        synchronized (lock) {
            if (mGiftNotifies != null) {
                mGiftNotifies.clear();
            }
        }
    }
}
