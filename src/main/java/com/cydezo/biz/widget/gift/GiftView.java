/*
 * Queues gift animations and plays them one at a time, using the view's own visibility as the busy
 * flag: VISIBLE means a gift is playing, GONE means idle. A request either starts at once, storing
 * its ids and texts and clearing the loaded game, or is appended to a lock-guarded FIFO queue.
 * Each drawFrame lazily loads the game for the current gift, advances and draws it. Once the game
 * is finished or could not be loaded, it calls the over-listener, which stops and hides the view,
 * starts the next queued request, then fires the play callback. Sound starts with the animation
 * from the cached or bundled gift folder.
 */
package com.cydezo.biz.widget.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.widget.animate.InvalidateAnimateView;
import com.cydezo.biz.widget.animate.Game;
import com.cydezo.biz.widget.animate.GameLoader;
import com.cydezo.lib.util.AudioPlayer;
import com.cydezo.lib.util.log.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class GiftView extends InvalidateAnimateView {
    public static ChangeQuickRedirect patchRedirect;
    private final static String TAG = "GiftView";

    /**
     * Guards only the pending queue; the other state fields are not read under it.
     */
    private final Object lock = new Object();

    /**
     * Volatile so values written by setResources are seen by whichever thread runs drawFrame; null
     * until the first gift is started.
     */
    @Nullable
    private volatile String giftId = null;
    @Nullable
    private volatile String imageDir = null;
    @Nullable
    private volatile String soundDir = null;

    /**
     * Set to finishPlay on each direct play and never cleared, which is what lets drawFrame end a
     * play.
     */
    private OnGiftOverListener callback;

    private String textLine1;
    private String textLine2;

    /**
     * Null means the current gift is not loaded yet; drawFrame loads it on demand.
     */
    @Nullable
    private volatile Game game = null;

    /**
     * Index 0 is the next gift to play.
     */
    @NonNull
    private List<GiftPlayRequest> pending = new LinkedList<>();

    /**
     * Told after each gift ends, once the next queued gift, if any, has already been started.
     */
    private ActionCallback playCallback;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setCallback(OnGiftOverListener callback) {
        this.callback = callback;
    }

    private void setTexts(String line1, String line2) {
        this.textLine1 = line1;
        this.textLine2 = line2;
    }


    public void loadResources() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(TAG, "loadResources,");
        if (giftId != null) {
            try {
                // Prefers the downloaded copy of the gift when the cache has one, otherwise the
                // built-in loader for the id.
                game =
                        GiftResourceCache.hasCachedSource(getContext(), giftId) ?
                                GameLoader.loadGiftFromFile(getContext(), GiftResourceCache.getGiftSourcePath(getContext(), giftId)) :
                                GameLoader.loadGift(getContext(), giftId);

                // Label failures are only logged; the loaded game is still kept and reset, so the
                // gift can play even if its labels could not be applied.
                try {
                    game.setLabels(getContext(), imageDir, soundDir);
                    // Applied only when at least one text line is given; playGift passes both as
                    // null, so plain gifts skip this.
                    if (textLine1 != null || textLine2 != null) {
                        game.setFontLabels(getContext(), textLine1, textLine2);
                    }
                } catch (Throwable throwable) {
                    Logger.e(TAG, "loadResources, can't setText" + throwable.getMessage());
                }

                game.reset();
                Logger.debug(TAG, "loadResources,done");
            } catch (Throwable e) {
                // If loading throws, game stays null; the calling drawFrame then finds no game
                // and, with the over-listener set, ends this play and moves to the next queued
                // gift.
                Logger.e(TAG, "loadResources failed" + e.getMessage());
            }
        }
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();

        Logger.debug(TAG, "start");
        try {
            // Sound errors are swallowed so a failing sound does not stop the animation that
            // super.start already began.
            playSound(giftId);
        } catch (Exception ignored) {
        }
    }

    private void playSound(String giftId) {
        if (PatchProxy.proxy(new Object[]{giftId}, this, patchRedirect, false, 5481, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A config switch mutes all gift sounds without affecting the animation.
        if (RoomAppConfig.getInstance().isTrunOffGiftSound()) {
            return;
        }
        // E.g. giftId 12 plays sound.m4a from its cache folder when cached, else the asset
        // gift/12/sound.m4a if bundled, else stays silent.
        if (GiftResourceCache.hasCachedSource(getContext(), giftId)) {
            AudioPlayer.play(
                    new File(String.format("%s/sound.m4a",
                            GiftResourceCache.getGiftSourcePath(getContext(), giftId))));
        } else if (GiftResourceCache.existsInAssets(getContext(), giftId)) {
            AudioPlayer.play(
                    getContext().getAssets(),
                    String.format("gift/%s/sound.m4a", giftId));
        }
    }

    public void playGift(String giftId, String imageDir, String soundDir) {
        if (PatchProxy.proxy(new Object[]{giftId, imageDir, soundDir}, this, patchRedirect, false, 5482, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        playGiftWithText(giftId, imageDir, soundDir, null, null);
    }

    public void playGiftWithText(String giftId, String imageDir, String soundDir, String line1, String line2) {
        if (PatchProxy.proxy(new Object[]{giftId, imageDir, soundDir, line1, line2}, this, patchRedirect, false, 5483, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        playRequest(new GiftPlayRequest(giftId, imageDir, soundDir, line1, line2));
    }

    private void playRequest(@Nullable GiftPlayRequest req) {
        if (PatchProxy.proxy(new Object[]{req}, this, patchRedirect, false, 5484, new Class[]{GiftPlayRequest.class}, Void.TYPE).isSupported) {
            return;
        }

        if (req == null) {
            return;
        }

        Logger.info(TAG, "play: " + req.giftId);
        // 正在播放礼物，等待播放
        if (getVisibility() == View.VISIBLE) {
            synchronized (lock) {
                pending.add(req);
            }
        }// 当前没有播放礼物，直接播放
        else {
            // Installed on every direct play, so the finish handler is in place before drawFrame
            // can report the end.
            setCallback(v -> finishPlay(v));

            setVisibility(View.VISIBLE);
            // Clearing game here makes the next drawFrame load the new gift instead of continuing
            // the old one.
            setResources(req.giftId, req.imageDir, req.soundDir);
            setTexts(req.textLine1, req.textLine2);
            start();
        }
    }

    private static class GiftPlayRequest {
        String giftId;
        String imageDir;
        String soundDir;
        String textLine1;
        String textLine2;

        private GiftPlayRequest(String giftId, String imageDir, String soundDir, String textLine1, String textLine2) {
            this.giftId = giftId;
            this.imageDir = imageDir;
            this.soundDir = soundDir;
            this.textLine1 = textLine1;
            this.textLine2 = textLine2;
        }
    }

    /**
     * Hiding before playNext is required: playRequest queues anything that arrives while the view
     * is VISIBLE, so without the GONE step the next gift would be queued again instead of started.
     */
    final void finishPlay(GiftView v) {
        v.stop();
        v.setVisibility(View.GONE);
        playNext();
        if (playCallback != null) {
            playCallback.onAction();
        }
    }

    /**
     * Drops all queued gifts and hides the view; the current giftId and game are left as they are.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.GONE);
        synchronized (lock) {
            pending.clear();
        }
    }

    private void playNext() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (!pending.isEmpty()) {
                GiftPlayRequest req = pending.get(0);
                // The request is removed only after playRequest returns, and the whole
                // take-and-start runs under the lock, so a concurrent playRequest cannot change
                // the queue in between.
                playRequest(req);
                pending.remove(0);
            }
        }
    }

    private void setResources(String giftId, String imageDir, String soundDir) {
        this.giftId = giftId;
        this.imageDir = imageDir;
        this.soundDir = soundDir;
        this.game = null;
    }

    @Override
    public void drawFrame(Canvas canvas, int width, int height) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(width), new Integer(height)}, this, patchRedirect, false, 5487, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.drawFrame(canvas, width, height);

        // 加载礼物资源
        if (game == null && giftId != null) {
            loadResources();
        }

        // A finished or unloaded game ends the play through the over-listener; the last branch,
        // reached only before any direct play has set that listener, restarts a finished game
        // instead.
        if (game != null && !game.isFinished()) {
            Logger.debug(TAG, "tick");
            game.update();
            game.draw(canvas, width, height);
        } else if (callback != null) {
            Logger.debug(TAG, "onOver");
            callback.onOver(this);
        } else if (game != null) {
            game.reset();
        }

    }

    /**
     * Called from drawFrame when the current gift is over; here it is always bound to finishPlay.
     */
    public interface OnGiftOverListener {
        void onOver(GiftView v);
    }

    /**
     * Replaces the listener told after each gift ends; null stops those notifications.
     */
    public void setGiftPlayCallback(ActionCallback callback){
        this.playCallback = callback;
    }
}
