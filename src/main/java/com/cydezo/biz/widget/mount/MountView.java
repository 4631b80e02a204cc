/*
 * Plays a mount animation frame by frame from a Game loaded out of MountResourceCache, optionally
 * labelled with headline, subline and font texts. play records the request, clears any previous
 * game and starts the view. The next drawFrame loads the game lazily, then each frame updates and
 * draws it until it reports finished. At that point, or when loading gave no game, drawFrame calls
 * the over-callback, which stops the view, hides it and notifies endListener. The resource fields
 * are volatile so values written by play are seen by whichever thread runs drawFrame.
 */
package com.cydezo.biz.widget.mount;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.widget.animate.InvalidateAnimateView;
import com.cydezo.biz.widget.animate.Game;
import com.cydezo.biz.widget.animate.GameLoader;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.lib.util.log.Logger;

public class MountView extends InvalidateAnimateView implements RoomEnterNotifyView.MountListener {

    private static final String TAG = "MountView";
    @Nullable
    private volatile String resourceId = null;
    @Nullable
    private volatile String headline = null;
    @Nullable
    private volatile String subline = null;
    @Nullable
    private volatile Game game = null;
    /**
     * Optional font-label texts; when both are null, setFontLabels is skipped.
     */
    private String titleText;
    private String subtitleText;
    /**
     * Set by every play and never cleared in this class, so after the first play drawFrame always
     * ends through finish.
     */
    private MountOverCallback overCallback;
    private RoomEnterNotifyView.AnimationEndListener endListener;

    public MountView(Context context) {
        super(context);
    }

    public MountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setCallback(MountOverCallback overCallback) {
        this.overCallback = overCallback;
    }

    private void setDisplayTexts(String titleText, String subtitleText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public void loadResources() {
        Logger.debug(TAG, "loadResources,");
        if (resourceId != null) {
            try {
                // The result goes straight into the field, so on a null result the same drawFrame
                // falls through to the over-callback and ends the play.
                game = GameLoader.loadGiftFromFile(getContext(), MountResourceCache.getMountPath(getContext(), resourceId));
                if (game == null) {
                    return;
                }

                // Label failures are caught here so the game is still reset and plays without its
                // texts.
                try {
                    game.setLabels(getContext(), headline, subline);
                    if (titleText != null || subtitleText != null) {
                        game.setFontLabels(getContext(), titleText, subtitleText);
                    }
                } catch (Throwable e) {
                    Logger.error(TAG, "loadResources, can't setText" + e.getMessage());
                }

                game.reset();
                Logger.debug(TAG, "loadResources,done");
            } catch (Throwable throwable) {
                Logger.error(TAG, "loadResources failed" + throwable.getMessage());
            }
        }
    }

    @Override
    public void start() {
        super.start();
        Logger.debug(TAG, "start");
    }

    /**
     * @param resourceId 资源ID
     */
    public void play(String resourceId, String headline, String subline) {
        play(resourceId, headline, subline, null, null);
    }

    /**
     * @param resourceId 资源ID
     */
    public void play(String resourceId, String headline, String subline, String titleText, String subtitleText) {
        startPlay(new PlayRequest(resourceId, headline, subline, titleText, subtitleText));
    }

    private void startPlay(@Nullable PlayRequest request) {
        if (request == null) return;
        Logger.info(TAG, "play: " + request.resourceId);
        setCallback(new MountViewOverCallback(this));
        setVisibility(VISIBLE);
        setResources(request.resourceId, request.headline, request.subline);
        setDisplayTexts(request.titleText, request.subtitleText);
        start();
    }

    /**
     * Reached through MountViewOverCallback with the view drawFrame passed, which is this view;
     * endListener hears of the end only after the view is stopped and hidden.
     */
    final void finish(MountView owner) {
        owner.stop();
        owner.setVisibility(GONE);
        if (endListener != null) {
            endListener.onAnimationEnd2();
        }
    }

    private void setResources(String resourceId, String headline, String subline) {
        this.resourceId = resourceId;
        this.headline = headline;
        this.subline = subline;
        // Clearing game makes the next drawFrame load the new resource instead of drawing the old
        // one.
        this.game = null;
    }

    @Override
    public void drawFrame(Canvas canvas, int width, int height) {
        super.drawFrame(canvas, width, height);
        if (game == null && resourceId != null) {
            loadResources(); // 首次加载资源
        }

        if (game != null && !game.isFinished()) {
            Logger.debug(TAG, "tick");
            game.update();
            game.draw(canvas, width, height);
        } else {
            // Reached when the game has finished or could not be loaded.
            if (overCallback != null) {
                Logger.debug(TAG, "onOver");
                overCallback.onOver(this);
            } else if (game != null) {
                game.reset();
            }
        }
    }

    @Override
    public void onMountShow(int mountId) {
        // Mount id 42 plays resource "42" with no labels and no font texts.
        play(String.valueOf(mountId), null, null);
    }

    @Override
    public void setMountAnimationEndListener(RoomEnterNotifyView.AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * 播放结束回调
     */
    public interface MountOverCallback {
        /**
         * Receives the view whose drawFrame found the game finished or missing.
         */
        void onOver(MountView owner);
    }

    /**
     * Carries the five play arguments from play to startPlay unchanged.
     */
    private static class PlayRequest {
        String resourceId;
        String headline;
        String subline;
        String titleText;
        String subtitleText;

        public PlayRequest(String resourceId, String headline, String subline, String titleText, String subtitleText) {
            this.resourceId = resourceId;
            this.headline = headline;
            this.subline = subline;
            this.titleText = titleText;
            this.subtitleText = subtitleText;
        }
    }
}
