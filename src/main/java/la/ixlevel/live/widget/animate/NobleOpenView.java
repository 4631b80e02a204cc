/*
 * Plays noble-open animations one after another on a self-redrawing view. playOrQueue starts a
 * request when the view is hidden and queues it when visible. drawContent loads the Game from
 * GameLoader.loadNobleGame if needed and ticks and draws it each frame. The finish callback hides
 * the view and starts the next queued request. On each start, the IntroListener, if set, gets the
 * request's extra1, key and extra2 so that a banner can show alongside.
 */
package la.ixlevel.live.widget.animate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.LinkedList;
import java.util.List;

import com.cydezo.lib.util.log.Logger;

public class NobleOpenView extends InvalidateAnimateView{

    private static final String TAG = "NobleOpenView";

    private volatile String resourcePath = null;
    private volatile String extra1 = null;
    private volatile String extra2 = null;

    /**
     * Cleared by setResource and filled lazily by loadResources from drawContent.
     */
    private volatile Game game = null;
    private OverCallback onOverListener;
    private String text1, text2;

    private List<PendingNoble> queue = new LinkedList<>();
    private IntroListener introListener;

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

    protected void loadResources() {
        Logger.debug(TAG, "loadResources,");
        if (resourcePath != null) {
            try {
                // A null result leaves game null, so drawContent ends this request on the same
                // frame.
                game = GameLoader.loadNobleGame(getContext(), resourcePath);
                if (game == null) {
                    return;
                }
                // 失败不影响后续执行
                try {
                    game.addLabelPanel(getContext(), extra1, extra2);
                    // Font texts are applied only when at least one is non-null; play passes
                    // nulls.
                    if (text1 != null || text2 != null) {
                        game.setFontTexts(getContext(), text1, text2);
                    }
                } catch (Throwable t) {
                    Logger.error(TAG, "loadResources, can't setText" + t.getMessage());
                }
                game.start();
                Logger.debug(TAG, "loadResources,done");
            } catch (Throwable t) {
                Logger.error(TAG, "loadResources failed" + t.getMessage());
            }
        }
    }

    @Override
    public void startAnimating() {
        super.startAnimating();
        Logger.debug(TAG, "start");
    }

    public void play(String key, String text1, String text2) {
        playFull(key, text1, text2, null, null);
    }

    public void playFull(String key, String text1, String text2, String extra1, String extra2) {
        playOrQueue(new PendingNoble(key, text1, text2, extra1, extra2));
    }

    private void playOrQueue(PendingNoble noble) {
        if (noble == null) {
            return;
        }
        Logger.info(TAG, "play: " + noble.key);
        // Visibility is the busy flag: VISIBLE means a request is running.
        if (getVisibility() == VISIBLE) {
            queue.add(noble);
        } else {
            // Hiding the view before playNextQueued lets the nested playOrQueue start the next
            // request instead of queueing it.
            setCallback(v -> {
                v.stopAnimating();
                v.setVisibility(GONE);
                playNextQueued();
            });

            setVisibility(VISIBLE);
            setResource(noble.key, noble.text1, noble.text2);
            setTexts(noble.extra1, noble.extra2);
            startAnimating();
            if (introListener != null) {
                // The arguments map to display name, level and action. NobleOpenIntroView parses
                // level and action as integers, so key and extra2 must be numeric text for its
                // banner to appear.
                introListener.showIntro(noble.extra1, noble.key, noble.extra2);
            }
        }
    }

    private void playNextQueued() {
        // Starts the head request while the view is GONE, then removes it from the queue.
        if (!queue.isEmpty()) {
            playOrQueue(queue.get(0));
            queue.remove(0);
        }
    }

    private static class PendingNoble {
        String key, text1, text2, extra1, extra2;

        public PendingNoble(String key, String text1, String text2, String extra1, String extra2) {
            this.key = key;
            this.text1 = text1;
            this.text2 = text2;
            this.extra1 = extra1;
            this.extra2 = extra2;
        }
    }

    /**
     * Stores the request's text1/text2 in extra1/extra2, which loadResources passes to
     * addLabelPanel.
     */
    private void setResource(String key, String text1, String text2) {
        this.resourcePath = key;
        extra1 = text1;
        extra2 = text2;
        game = null;
    }

    @Override
    protected void drawContent(Canvas canvas, int width, int height) {
        super.drawContent(canvas, width, height);
        if (game == null && resourcePath != null) {
            loadResources();
        }
        // If there is a listener, the request ends; if there is none, a finished game restarts and
        // loops.
        if (game == null || game.isFinished()) {
            if (onOverListener != null) {
                Logger.debug(TAG, "onOver");
                onOverListener.onOver(this);
            } else if (game != null) {
                game.start();
            }
        } else {
            Logger.debug(TAG, "tick");
            game.update();
            game.draw(canvas, width, height);
        }
    }

    public void setTexts(String text1, String text2) {
        this.text1 = text1;
        this.text2 = text2;
    }

    private void setCallback(OverCallback onOverListener) {
        this.onOverListener = onOverListener;
    }

    public interface OverCallback {
        void onOver(NobleOpenView view);
    }

    public interface IntroListener {
        void showIntro(String dispName, String level, String action);
    }

    public void setShowIntroViewListener(IntroListener introListener) {
        this.introListener = introListener;
    }

}
