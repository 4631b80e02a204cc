/*
 * Plays gift animations one at a time on a self-redrawing view, and queues any request that
 * arrives while a gift is still showing. play and playFull wrap the request and pass it to
 * playOrQueue. When the view is hidden, playOrQueue installs a finish callback, stores the key and
 * texts, and starts animating; otherwise it adds the gift to a queue guarded by lock. Each
 * drawContent call loads the Game for the current key if needed, then ticks and draws it until it
 * finishes. The callback then hides the view, starts the next queued gift and notifies the
 * GiftPlayCallback.
 */
package la.ixlevel.live.widget.animate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalnolia.live.tv.ui.live.GiftPlayCallback;
import com.cydezo.lib.util.SoundPlayer;
import com.cydezo.lib.util.log.LogUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.cache.CacheManager;
import la.ixlevel.live.cache.GiftCache;
import com.cydezo.lib.util.log.Logger;

public class GiftView extends InvalidateAnimateView{

    private static final String TAG = "GiftView";

    /**
     * Every access to queue in playOrQueue, clearQueue and playNextQueued holds this monitor.
     */
    private final Object lock = new Object();

    /**
     * Holds the key of the current gift and is written only by setResource, which also clears game
     * so that drawContent reloads it.
     */
    private volatile String resourcePath = null;
    private volatile String extra1 = null;
    private volatile String extra2 = null;

    private volatile Game game = null;
    private OverCallback callback;
    private String text1, text2;

    private List<PendingGift> queue = new LinkedList<>();
    private GiftPlayCallback playCallback;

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

    /**
     * Loads from the downloaded copy when GiftCache reports the key downloaded, and from bundled
     * assets otherwise. Label and font text errors are caught separately, so the animation still
     * starts. If loading itself throws, game stays null and drawContent ends the gift on that
     * frame.
     */
    protected void loadResources() {
        Logger.debug(TAG, "loadResources,");
        if (resourcePath != null) {
            try {
                game = GiftCache.isDownloaded(getContext(), resourcePath)
                        ? GameLoader.loadFromStorage(getContext(), resourcePath)
                        : GameLoader.loadFromAssets(getContext(), resourcePath);
                // 失败不影响后续执行
                try {
                    // Here extra1/extra2 hold the request's text1/text2 (copied by setResource),
                    // while text1/text2 hold the request's extra1/extra2 (copied by setTexts).
                    game.addLabelPanel(getContext(), extra1, extra2);
                    // play passes null for both, so plain requests skip setFontTexts.
                    if (text1 != null || text2 != null) {
                        game.setFontTexts(getContext(), text1, text2);
                    }
                } catch (Throwable t) {
                    LogUtils.error(TAG, "loadResources, can't setText" + t.getMessage());
                }
                game.start();
                LogUtils.debug(TAG, (Object) "loadResources,done");
            } catch (Throwable t) {
                LogUtils.error(TAG, "loadResources failed" + t.getMessage());
            }
        }
    }

    @Override
    public void startAnimating() {
        super.startAnimating();
        LogUtils.debug(TAG, (Object) "start");
        // 播放动画的时候播放声音
        try {
            // Sound errors are swallowed so that they cannot affect the animation that has just
            // started.
            playSound(resourcePath);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Checks mute first. It prefers sound.m4a in the downloaded directory, falls back to
     * gift/<key>/sound.m4a in assets, and stays silent when neither exists.
     */
    private void playSound(String resoucePath) {
        if (CacheManager.getInstance().isMuted()) return;
        if (GiftCache.isDownloaded(getContext(), resoucePath)) {
            File soundPath = new File(String.format("%s/sound.m4a", GiftCache.getDir(getContext(), resoucePath)));
            SoundPlayer.play(soundPath);
        } else if (GiftCache.isInAssets(getContext(), resoucePath)) {
            SoundPlayer.play(getContext().getAssets(), String.format("gift/%s/sound.m4a", resoucePath));
        }
    }

    public void play(String key, String text1, String text2) {
        playFull(key, text1, text2, null, null);
    }

    public void playFull(String key, String text1, String text2, String extra1, String extra2) {
        playOrQueue(new PendingGift(key, text1, text2, extra1, extra2));
    }

    private void playOrQueue(PendingGift gift) {
        if (gift == null) {
            return;
        }
        LogUtils.info(TAG, "play: " + gift.key);
        // Visibility acts as the busy flag: a visible view means a gift is playing, so the new one
        // waits until the finish callback drains the queue.
        if (getVisibility() == VISIBLE) {
            synchronized (lock) {
                queue.add(gift);
            }
        } else {
            // drawContent runs this when the game is null or finished. Setting the view GONE
            // before playNextQueued matters, because it lets the nested playOrQueue start the next
            // gift instead of queueing it again.
            setCallback(v -> {
                v.stopAnimating();
                v.setVisibility(GONE);
                playNextQueued();
                if (playCallback != null) {
                    playCallback.onPlayFinished();
                }
            });

            setVisibility(VISIBLE);
            setResource(gift.key, gift.text1, gift.text2);
            setTexts(gift.extra1, gift.extra2);
            startAnimating();
        }
    }

    /**
     * Stops the gift now playing and hides the view; gifts already queued stay queued.
     */
    public void stopGift() {
        // No callback runs here, so nothing is taken from the queue; the next play call starts
        // right away because the view is GONE.
        stopAnimating();
        setVisibility(GONE);
    }

    /**
     * Unlike stopGift, this hides the view without calling stopAnimating, then drops every waiting
     * gift.
     */
    public void clearQueue() {
        setVisibility(GONE);
        synchronized (lock) {
            queue.clear();
        }
    }

    /**
     * The head gift is started before it is removed, and both happen under lock. The nested
     * synchronized block in playOrQueue is not reached, because the view is GONE at this point,
     * and Java monitors are reentrant anyway.
     */
    private void playNextQueued() {
        synchronized (lock) {
            if (!queue.isEmpty()) {
                playOrQueue(queue.get(0));
                queue.remove(0);
            }
        }
    }

    private static class PendingGift {
        String key, text1, text2, extra1, extra2;

        public PendingGift(String key, String text1, String text2, String extra1, String extra2) {
            this.key = key;
            this.text1 = text1;
            this.text2 = text2;
            this.extra1 = extra1;
            this.extra2 = extra2;
        }
    }

    private void setResource(String key, String text1, String text2) {
        this.resourcePath = key;
        this.extra1 = text1;
        this.extra2 = text2;
        // Clearing game makes the next drawContent call load the new key.
        this.game = null;
    }

    @Override
    protected void drawContent(Canvas canvas, int width, int height) {
        super.drawContent(canvas, width, height);
        if (game == null && resourcePath != null) {
            loadResources();
        }
        // A null game here means loading failed, so with a callback set the gift ends at once.
        // With no callback, a finished game is restarted and loops.
        if (game == null || game.isFinished()) {
            if (callback != null) {
                LogUtils.debug(TAG, (Object) "onOver");
                callback.onOver(this);
            }
            else if (game != null) {
                game.start();
            }
        } else {
            LogUtils.debug(TAG, (Object) "tick");
            game.update();
            game.draw(canvas, width, height);
        }
    }

    public void setTexts(String text1, String text2) {
        this.text1 = text1;
        this.text2 = text2;
    }

    /**
     * This is replaced on every start, always with an equivalent lambda.
     */
    private void setCallback(OverCallback callback) {
        this.callback = callback;
    }

    public interface OverCallback {
        void onOver(GiftView view);
    }

    public void setGiftPlayCallback(GiftPlayCallback callback) {
        playCallback = callback;
    }
}
