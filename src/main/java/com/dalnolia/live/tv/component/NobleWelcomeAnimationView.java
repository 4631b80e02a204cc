/*
 * Shows a noble user's room-entry banner, one banner at a time. playOrQueue either starts show or
 * appends to a FIFO queue, and each finished banner pulls the next one through showNext. show
 * fills in the avatar, nickname, level badge and greeting, then slides the view in from off the
 * left edge over 600 ms. If the badge cache has frames for the level, FrameRunnable flips through
 * them every frameDelay ms; otherwise a static image stays and a 5 s hide is posted. step() runs
 * twice per banner: the first call replays frames, and the second slides out and clears animating.
 */
package com.dalnolia.live.tv.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.utils.image.ImageLoader;
import com.cydezo.biz.widget.noble.NobleBitmapDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.helper.NobleResources;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.util.ScreenSizeUtil;
import com.obrora.frame.BadgeItem;

import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.cache.NobleBadgeCache;
import la.ixlevel.live.widget.LevelBadges;

/**
 * 直播间贵族入场动画提示
 */
public class NobleWelcomeAnimationView extends RelativeLayout {

    private static final String TAG = "NobleWelcomeAnimationView";

    private ImageView welcomeImage;
    private SimpleDraweeView portraitView;

    private TextView nicknameView;
    private TextView contentView;
    private ColorStateList defaultNicknameColors;
    private ColorStateList defaultContentColors;
    private ImageView levelImage;

    /**
     * True from show() until the slide-out finishes; while it is set, show() refuses and
     * playOrQueue queues instead.
     */
    private boolean animating;

    private List<NobleRoomEnterModel> queue = new LinkedList<>();
    private FrameRunnable frameRunnable;

    /**
     * Counts calls to step(): at 0 the next step replays the frames, and anything higher slides
     * the view out.
     */
    private int phase = 0;
    private int frameDelay = 40;
    /**
     * Badge frames for the current banner's noble level, or null when the cache has none; this
     * also decides which path runs after the slide-in.
     */
    private List<BadgeItem> levelResources;
    private int lastIndex;
    /**
     * When true, the last frame loops back to frame 0 instead of calling step(), so the banner
     * never leaves on its own.
     */
    private boolean replayAfterFrames = false;
    private int pendingIndex;
    /**
     * While true, FrameRunnable records its index in pendingIndex and schedules no further frames.
     */
    private boolean paused;
    /**
     * Set on detach so that scheduleFrame posts nothing while the view is off-window.
     */
    private boolean detached;

    public NobleWelcomeAnimationView(Context context) {
        super(context);
        frameRunnable = new FrameRunnable();
        if (!isInEditMode()) {
            initViews();
        }
    }

    public NobleWelcomeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameRunnable = new FrameRunnable();
        if (!isInEditMode()) {
            initViews();
        }
    }

    public NobleWelcomeAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frameRunnable = new FrameRunnable();
        if (!isInEditMode()) {
            initViews();
        }
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.view_noble_welcome_animation, this);
        welcomeImage = (ImageView) view.findViewById(R.id.noble_welcome_image);
        portraitView = (SimpleDraweeView) view.findViewById(R.id.noble_welcome_portrait);
        nicknameView = (TextView) view.findViewById(R.id.noble_welcome_nickname);
        contentView = (TextView) view.findViewById(R.id.noble_welcome_content);
        levelImage = (ImageView) view.findViewById(R.id.noble_level);
        // Keeps the layout's own text colors so show() can restore them after a level-4 banner
        // recolors the text.
        defaultNicknameColors = nicknameView.getTextColors();
        defaultContentColors = contentView.getTextColors();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // A banner still showing when the view is reattached gets a fresh 5 s hide; removing the
        // old one first avoids two pending hides.
        if (animating) {
            removeCallbacks(hideRunnable);
            scheduleHide();
        }
    }

    private void showNext() {
        if (queue.isEmpty() || animating) {
            return;
        }
        playOrQueue(queue.get(0));
        // The head is removed whether or not show() accepted it.
        queue.remove(0);
    }

    /**
     * 显示贵族入场动画，如果动画正在播放，则将当前入场数据保存，依次播放
     */
    public void playOrQueue(NobleRoomEnterModel model) {
        if (!animating) {
            show(model);
        } else {
            queue.add(model);
        }
    }

    public void show(NobleRoomEnterModel nobleTip) {
        if (nobleTip == null || animating) {
            return;
        }
        animating = true;
        phase = 0;
        // Starts one full screen width to the left, entirely off-screen, so the translationX(0)
        // animation below slides it into place.
        setTranslationX(-ScreenSizeUtil.getScreenWidth(getContext()));
        setVisibility(View.VISIBLE);
        levelResources = NobleBadgeCache.getBadgeFrames(getContext(), String.valueOf(nobleTip.nobleLevel));
        if (levelResources == null) {
            // No cached frames: fall back to a static welcome image chosen by noble level.
            welcomeImage.setImageResource(NobleResources.getWelcomeImageRes(nobleTip.nobleLevel));
        } else {
            lastIndex = levelResources.size() - 1;
            String path = levelResources.get(0).getPath();
            if (!TextUtils.isEmpty(path)) {
                welcomeImage.setImageDrawable(NobleBitmapDrawable.createFromKey(getContext(), path));
            }
        }
        ImageLoader.loadImage(portraitView, nobleTip.avatar);
        // Only level 4 sets its own text colors; other levels get the layout's colors back.
        if (nobleTip.nobleLevel == 4) {
            nicknameView.setTextColor(0xffffffff);
            contentView.setTextColor(0xff732704);
        } else {
            nicknameView.setTextColor(defaultNicknameColors);
            contentView.setTextColor(defaultContentColors);
        }
        levelImage.setImageDrawable(LevelBadges.getLevelDrawable(getContext(), nobleTip.level));
        nicknameView.setText(nobleTip.nickName);
        // levelTitle only knows levels 4 to 6; for any other level it returns null, and string
        // concatenation prints the word null.
        contentView.setText("欢迎" + levelTitle(String.valueOf(nobleTip.nobleLevel)) + "光临直播间");
        animate()
            .setInterpolator(new AccelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Animated badges go straight to frame playback, while a static image waits 5
                    // s before step().
                    if (levelResources == null) {
                        scheduleHide();
                    } else {
                        scheduleFrame(0);
                    }
                }
            })
            .translationX(0)
            .setDuration(600)
            .start();
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    private void scheduleHide() {
        postDelayed(hideRunnable, 5000);
    }

    private void scheduleFrame(int index) {
        if (detached || frameRunnable == null) {
            return;
        }
        frameRunnable.setIndex(index);
        welcomeImage.postDelayed(frameRunnable, frameDelay);
    }

    private class FrameRunnable implements Runnable {

        private int index;

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            if (paused) {
                pendingIndex = index;
                return;
            }
            if (index == 0) {
                onStart();
            }
            try {
                // The bounds and null checks let a missing or short frame list skip drawing but
                // keep the timing chain going; an exception while building a frame is dropped the
                // same way.
                if (levelResources != null && levelResources.size() > index && levelResources.get(index) != null) {
                    String path = levelResources.get(index).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        welcomeImage.setImageDrawable(NobleBitmapDrawable.createFromKey(getContext(), path));
                    }
                }
            } catch (Exception e) {
            }
            // Reaching the last frame ends one pass: with 3 frames at 40 ms spacing, frames 0, 1
            // and 2 show at 40, 80 and 120 ms, and step() follows at once.
            if (index == lastIndex) {
                if (replayAfterFrames) {
                    onLoopEnd();
                    scheduleFrame(0);
                } else {
                    step();
                }
            } else {
                scheduleFrame(index + 1);
            }
        }
    }

    private String levelTitle(String level) {
        String result = null;
        switch (level) {
            case "4":
                result = "公爵";
                break;
            case "5":
                result = "国王";
                break;
            case "6":
                result = "大帝";
                break;
        }
        return result;
    }

    private void onStart() {

    }

    private void onLoopEnd() {

    }

    private void step() {
        // First call: run the frame sequence once more from frame 0, which later calls step()
        // again.
        if (phase == 0) {
            phase++;
            scheduleFrame(0);
        } else {
            animate()
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared only after the slide-out ends, so showNext sees the view as free
                        // and can start the next queued banner.
                        animating = false;
                        setVisibility(View.GONE);
                        showNext();
                    }
                })
                .translationX(-ScreenSizeUtil.getScreenWidth(getContext()))
                .setDuration(600)
                .start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops scheduleFrame from posting new frames and drops a pending hide; a banner left
        // animating is re-timed in onAttachedToWindow.
        detached = true;
        removeCallbacks(hideRunnable);
        if (welcomeImage != null) {
            removeCallbacks(frameRunnable);
        }
        clearAnimation();
    }
}
