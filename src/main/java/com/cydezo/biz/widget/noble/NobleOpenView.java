/*
 * Plays one animation resource at a time, with optional text labels, inside a frame-driven view,
 * and queues any request that arrives while the view is visible. playItem stores the resource path
 * and texts and clears game. The next drawFrame loads the game from the cache path, then updates
 * and draws it every frame, and calls the over callback once the game is finished or could not be
 * loaded. That callback, NobleOpenViewCallback, calls finishPlayback, which stops and hides the
 * view and plays the next queued item. Visibility serves as the busy flag, and the intro listener
 * is notified as each item starts.
 */
package com.cydezo.biz.widget.noble;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.cache.NobleOpenCache;
import com.cydezo.biz.widget.animate.InvalidateAnimateView;
import com.cydezo.biz.widget.animate.Game;
import com.cydezo.biz.widget.animate.GameLoader;
import com.cydezo.lib.util.log.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * 动画播放只有一个View，来回切换，无需加多个view
 */

public class NobleOpenView extends InvalidateAnimateView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 资源标识
     */
    @Nullable
    private volatile String resourcePath = null;

    @Nullable
    private volatile String primaryText = null;

    @Nullable
    private volatile String secondaryText = null;
    /**
     * 显示进场动画文字 -- 标题
     */
    private String introTitle;
    /**
     * 显示进场动画文字 -- 子标题
     */
    private String introSubtitle;


    public NobleOpenView(Context context) {
        super(context);
    }

    public NobleOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NobleOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NobleOpenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Holds one request's resource path and four texts until it is started, either at once or from
     * the queue.
     */
    private static class PlayItem {
        String resourcePath;
        String primaryText;
        String secondaryText;
        String introTitle;
        String introSubtitle;


        public PlayItem(String resourcePath, String primaryText, String secondaryText, String introTitle, String introSubtitle) {
            this.resourcePath = resourcePath;
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.introTitle = introTitle;
            this.introSubtitle = introSubtitle;
        }
    }

    /**
     * Built lazily by loadResources from resourcePath. Null means not loaded yet or loading
     * failed, and setResource resets it to force a reload for the next item.
     */
    @Nullable
    private volatile Game game = null;

    public void loadResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(TAG, "loadResources,");
        if (resourcePath != null) {
            try {
                // The resource path is resolved to a file path through NobleOpenCache before
                // loading. A null result leaves game null, which drawFrame treats the same as a
                // finished game.
                game = GameLoader.loadGiftFromFile(getContext(), NobleOpenCache.getCachePath(getContext(), resourcePath));
                if (game == null) return;
                // Label errors are caught separately, so a game that loaded still gets reset and
                // plays without its text.
                try {
                    game.setLabels(getContext(), primaryText, secondaryText);
                    // Font labels are applied only when at least one intro text was given, and
                    // plain play passes both as null.
                    if (introTitle != null || introSubtitle != null) {
                        game.setFontLabels(getContext(), introTitle, introSubtitle);
                    }
                } catch (Throwable e) {
                    Logger.error(TAG, "loadResources, can't setText" + e.getMessage());
                }
                game.reset();
                Logger.debug(TAG, "loadResources,done");
            } catch (Throwable e) {
                Logger.error(TAG, "loadResources failed" + e.getMessage());
            }
        }
    }

    private static final String TAG = "NobleOpenView";

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
        Logger.debug(TAG, "start");
    }

    /**
     * @param resourcePath  资源标识
     * @param primaryText   参数1
     * @param secondaryText 参数2
     */
    public void play(String resourcePath, String primaryText, String secondaryText) {
        if (PatchProxy.proxy(new Object[]{resourcePath, primaryText, secondaryText}, this, changeQuickRedirect, false, 5659, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        playWithExtras(resourcePath, primaryText, secondaryText, null, null);
    }

    public void playWithExtras(String resourcePath,
                               String primaryText,
                               String secondaryText,
                               String introTitle,
                               String introSubtitle) {

        if (PatchProxy.proxy(new Object[]{resourcePath, primaryText, secondaryText, introTitle, introSubtitle}, this, changeQuickRedirect, false, 5660, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        playItem(new PlayItem(resourcePath, primaryText, secondaryText, introTitle, introSubtitle));
    }

    private void playItem(@Nullable PlayItem playItem) {
        if (PatchProxy.proxy(new Object[]{playItem}, this, changeQuickRedirect, false, 5661, new Class[]{PlayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playItem == null) return;
        Logger.info(TAG, "play: " + playItem.resourcePath);
        // A visible view is already playing, so the item waits; otherwise it starts at once.
        if (getVisibility() == VISIBLE) {
            queue.add(playItem);
        } else {
            // A fresh callback is installed on each start, so drawFrame reports the end of this
            // item to finishPlayback.
            setCallback(new NobleOpenViewCallback(this));
            setVisibility(NobleOpenView.VISIBLE);
            // setResource clears the previous game, so the next drawFrame loads this item's
            // resource instead of continuing the old one.
            setResource(playItem.resourcePath, playItem.primaryText, playItem.secondaryText);
            setIntro(playItem.introTitle, playItem.introSubtitle);
            start();

            if (introListener != null) {
                // The listener receives the intro title, the resource path and the intro subtitle
                // in the positions named nick, nobleWeight and status.
                introListener.onIntroShow(playItem.introTitle, playItem.resourcePath, playItem.introSubtitle);
            }
        }
    }

    final void finishPlayback(NobleOpenView fghtView) {
        fghtView.stop();
        // Hiding before playNext matters, because playItem treats a visible view as busy and would
        // queue the next item instead of starting it.
        fghtView.setVisibility(GONE);

        playNext();
    }

    private void playNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!queue.isEmpty()) {
            // The head is started before it is removed. Because the view is hidden at this point,
            // playItem starts it rather than queueing it again.
            playItem(queue.get(0));
            queue.remove(0);
        }
    }

    private void setResource(String resourcePath, String primaryText, String secondaryText) {
        this.resourcePath = resourcePath;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        game = null;
    }

    @NonNull
    private List<PlayItem> queue = new LinkedList<>();

    public interface OnOverListener {
        void onOver(NobleOpenView view);
    }

    private void setCallback(OnOverListener callback) {
        overCallback = callback;
    }

    private OnOverListener overCallback;

    private void setIntro(String title, String subtitle) {
        introTitle = title;
        introSubtitle = subtitle;
    }

    @Override
    public void drawFrame(Canvas canvas, int screenWidth, int screenHeight) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(screenWidth), new Integer(screenHeight)}, this, changeQuickRedirect, false, 5663, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.drawFrame(canvas, screenWidth, screenHeight);

        // Loading happens on the draw path, in the first frame after setResource.
        if (game == null && resourcePath != null) {
            loadResources();
        }
        if (game != null && !game.isFinished()) {
            Logger.debug(TAG, "tick");
            game.update();
            game.draw(canvas, screenWidth, screenHeight);
        } else {
            if (overCallback != null) {
                Logger.debug(TAG, "onOver");
                overCallback.onOver(this);
            } else if (game != null) {
                game.reset();
            }
        }
    }

    /**
     * 开通动画开始播放时，通知显示入场文字。
     */
    private ShowIntroListener introListener;

    public interface ShowIntroListener {
        /**
         * 开通动画开始播放时显示入场文字。
         *
         * @param nick        昵称。
         * @param nobleWeight 贵族等级。
         * @param status      开通状态。
         */
        void onIntroShow(String nick, String nobleWeight, String status);
    }

    public void setShowIntroViewListener(ShowIntroListener listener) {
        introListener = listener;
    }

}
