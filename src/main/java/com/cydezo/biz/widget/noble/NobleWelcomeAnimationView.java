/*
 * Slides a welcome card for a noble user in from the left, showing the avatar, level badge,
 * nickname and a welcome line, then slides it back out, one model at a time. When cached welcome
 * frames exist for the user's noble weight, they play every 40 ms, and the full sequence runs
 * twice before the exit. Otherwise a static background is shown and a 5 s timer calls the same
 * advanceOrExit step. The showing flag covers the span from slide-in to slide-out, and models
 * arriving meanwhile wait in queue until the slide-out ends. Detaching stops the frame chain and
 * the exit timer, and reattaching a showing card restarts the timer.
 */
package com.cydezo.biz.widget.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.cache.NobleWelcomeCache;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.widget.anim.AnimationFrame;

import java.util.LinkedList;
import java.util.List;

/**
 * desc:贵族欢迎动画View
 */

public class NobleWelcomeAnimationView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "NobleWelcomeAnimationView";

    public NobleWelcomeAnimationView(Context context) {
        super(context);

        if (isInEditMode()) return;
        initViews();
    }

    public NobleWelcomeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) return;
        initViews();
    }

    public NobleWelcomeAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) return;
        initViews();
    }


    private ImageView welcomeImage;
    private ImageView portraitView;
    private TextView nicknameView;
    private TextView contentView;
    private TextView levelView;
    /**
     * Text colours captured from the layout at inflation, used to undo the weight-400 colours when
     * a later card has another weight.
     */
    private ColorStateList defaultNicknameColors;
    private ColorStateList defaultContentColors;

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = inflate(getContext(), R.layout.biz_widget_view_noble_welcome_animation, this);
        welcomeImage = (ImageView) view.findViewById(R.id.noble_welcome_image);
        portraitView = (ImageView) view.findViewById(R.id.noble_welcome_portrait);
        nicknameView = (TextView) view.findViewById(R.id.noble_welcome_nickname);
        contentView = (TextView) view.findViewById(R.id.noble_welcome_content);
        levelView = (TextView) view.findViewById(R.id.noble_level);
        defaultNicknameColors = nicknameView.getTextColors();
        defaultContentColors = contentView.getTextColors();
    }

    /**
     * true -- detachFromWindow。
     */
    private boolean detached;

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        detached = false;
        // Frame posting stopped while detached, because playFrame returns early. A card that is
        // still showing therefore gets a fresh 5 s exit timer that calls advanceOrExit.
        if (showing) {
            removeCallbacks(exitRunnable);
            scheduleExit();
        }
    }

    /**
     * True from show until the slide-out animation ends, and both enqueue and showNextQueued check
     * it.
     */
    private boolean showing;

    private void showNextQueued() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called at the end of a slide-out. The head goes through enqueue, which shows it because
        // showing is now false, and is then removed.
        if (!queue.isEmpty() && !showing) {
            enqueue(queue.get(0));
            queue.remove(0);
        }
    }

    @NonNull
    private List<NobleRoomEnterModel> queue = new LinkedList<>();

    public void enqueue(NobleRoomEnterModel bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5668, new Class[]{NobleRoomEnterModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!showing) {
            show(bean);
        } else {
            queue.add(bean);
        }
    }

    /**
     * 展示贵族欢迎的图标
     *
     * @param bean 要展示的贵族数据
     */
    public void show(@Nullable NobleRoomEnterModel bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5669, new Class[]{NobleRoomEnterModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) return;
        // A second call while a card is up is ignored rather than queued, because only enqueue
        // queues.
        if (showing) return;

        showing = true;
        // Resetting the pass counter gives every card two passes through its frames.
        frameCount = 0;
        // The card starts one screen width to the left, off-screen, so the animation below can
        // slide it in to translation 0.
        setTranslationX(-ScreenUtils.getScreenWidth());
        setVisibility(VISIBLE);

        // A null result means there are no cached frames for this weight, which selects the static
        // background and the timed exit.
        frames = NobleWelcomeCache.loadWelcomeFrames(getContext(), String.valueOf(bean.nobleWeight));
        if (frames == null) {
            welcomeImage.setImageResource(NobleResources.getWelcomeBgResId(bean.nobleWeight));
        } else {
            // lastFrame is the index at which FrameRunnable decides whether to loop or move on;
            // with 25 frames it is 24.
            lastFrame = frames.size() - 1;
            String frame0 = frames.get(0).getPath();
            if (!TextUtils.isEmpty(frame0)) {
                // Frame 0 is shown right away, so the card is not blank while it slides in.
                welcomeImage.setImageDrawable(NobleBitmapDrawable.createFromKey(getContext(), frame0));
            }
        }

        ImageLoaders.loadUrlWithPlaceholder(ImageUrls.expandScheme(bean.avatar), R.drawable.img_default_avatar, portraitView);

        // 公爵贵族：用户名和欢迎语颜色特殊处理下
        if (bean.nobleWeight == 400) {
            nicknameView.setTextColor(Color.WHITE);
            contentView.setTextColor(Color.parseColor("#732704"));
        } else {
            // Restoring the captured defaults is needed because the same views are reused for
            // every card; otherwise a weight-400 card's colours would carry over.
            nicknameView.setTextColor(defaultNicknameColors);
            contentView.setTextColor(defaultContentColors);
        }

        Spannable.Builder spannable = new Spannable.Builder(getContext()).setImageHeight(DensityUtilsAliases.dp2px(13.0F))
            .appendUserLevel(new LevelBadgeSpan(getContext(), bean.level, levelView));
        levelView.setText(spannable.build());
        nicknameView.setText(bean.nickName);
        // The title is looked up from the weight as a string, and only 400, 500 and 600 have one.
        contentView.setText("欢迎" + getNobleTitle(String.valueOf(bean.nobleWeight)) + "光临直播间");


        // 滑入屏幕
        animate()
            .setInterpolator(new AccelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5675, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Without frames, the next step comes from the 5 s exit timer. With frames,
                    // the first post shows frame 0 after 40 ms.
                    if (frames == null) {
                        scheduleExit();
                    } else {
                        playFrame(0);
                    }
                }
            })
            .translationX(0)
            .setDuration(600)
            .start();
    }

    // 帧动画播放第一帧时的空钩子
    private void onFirstFrame() {

    }

    // 帧动画循环一遍结束时的空钩子
    private void onLoopEnd() {

    }

    /**
     * Posts exitRunnable after 5000 ms. The exit itself goes through advanceOrExit, so the pass
     * counter still applies.
     */
    private void scheduleExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        postDelayed(exitRunnable, 5 * 1000);
    }

    @Nullable
    private List<AnimationFrame> frames;
    private int lastFrame;
    /**
     * While paused is true, FrameRunnable records its index in pendingFrame and posts nothing
     * further.
     */
    private boolean paused;
    private int pendingFrame;
    /**
     * true  帧动画无限循环播放
     * false 播放结束后退出
     */
    private boolean loopEnabled = false;


    /**
     * Schedules one frame on welcomeImage after frameDelay ms, and each run posts the next, so the
     * chain is a series of single delayed posts rather than a timer. Nothing is posted once the
     * view is detached.
     */
    private void playFrame(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 5671, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (detached) return;
        if (frameTask != null) {
            frameTask.setIndex(index);
            welcomeImage.postDelayed(frameTask, frameDelay);
        }
    }

    @NonNull
    private FrameRunnable frameTask = new FrameRunnable();

    /**
     * A single reusable task: setIndex changes which frame the next run shows, so only the latest
     * scheduled index counts.
     */
    private class FrameRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int index;

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // If we're told to pause while on a frame, remember which frame to display
            // while we are in the paused state
            if (paused) {
                pendingFrame = index;
                return;
            }

            if (index == 0) {
                onFirstFrame();
            }
            try {
                // Guards against a list shorter than the index or a null entry, and a missing or
                // empty path leaves the previous frame on screen.
                if (frames != null && frames.size() > index && frames.get(index) != null) {
                    String path = frames.get(index).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        welcomeImage.setImageDrawable(NobleBitmapDrawable.createFromKey(getContext(), path));
                    }
                }
            } catch (Exception e) {
            }

            // For example, with lastFrame 24, runs 0 to 23 post index plus one, and run 24 either
            // loops to 0 or hands over to advanceOrExit.
            if (index == lastFrame) {
                if (loopEnabled) {
                    onLoopEnd();
                    playFrame(0);
                } else {
                    advanceOrExit();
                }
            } else {
                playFrame(index + 1);
            }
        }
    }

    private int frameCount = 0;
    /**
     * Milliseconds between frames. 40 ms gives 25 frames a second, so a 25-frame sequence takes
     * about one second per pass.
     */
    private int frameDelay = 40;

    /**
     * 根据业务等级返回贵族头衔
     *
     * @param nobleWeight 业务等级
     * @return 贵族头衔
     */
    @Nullable
    private String getNobleTitle(@NonNull String nobleWeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nobleWeight}, this, changeQuickRedirect, false, 5672, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String switch on the weight; any value without a defined title gives null.
        switch (nobleWeight) {
            case "400":
                return "公爵";
            case "500":
                return "国王";
            case "600":
                return "大帝";
            default:
                return null;
        }
    }

    private void advanceOrExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first call after show only counts a pass and replays from frame 0, and the second
        // slides the card out. With 25 frames at 40 ms, that is about two seconds of animation
        // before the exit.
        if (frameCount == 0) {
            // 播放第二遍
            frameCount++;
            playFrame(0);
            return;
        }

        // 移出屏幕
        animate()
            .setInterpolator(new AccelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5677, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cleared only once the card is off-screen, so a queued model cannot start
                    // sliding in over the departing one.
                    showing = false;
                    setVisibility(GONE);
                    showNextQueued();
                }
            })
            .translationX(-ScreenUtils.getScreenWidth())
            .setDuration(600)
            .start();
    }

    @NonNull
    private Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            advanceOrExit();
        }
    };

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        detached = true;
        // Cancels a pending exit, and onAttachedToWindow posts a new one if the card is still
        // showing.
        removeCallbacks(exitRunnable);

        if (welcomeImage != null) {
            removeCallbacks(frameTask);
        }

        clearAnimation();
    }
}
