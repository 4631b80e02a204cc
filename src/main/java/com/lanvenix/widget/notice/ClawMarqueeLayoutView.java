/*
 * Shows grant notices one at a time in a strip that slides in from above. The first message passed
 * to show starts showAnimator, and any message arriving while the strip is running waits in
 * pendingMessages. Each shown message sets the text and loads the sender's avatar, and text wider
 * than the scroll area is scrolled sideways. When a message's time is up, the next queued one
 * replaces it through the text view's out and in animations. With an empty queue, hideAnimator
 * slides the strip away, hides it and clears marqueeRunning, and tapping the strip opens the
 * current message's room.
 */
package com.lanvenix.widget.notice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.danmaku.WwExt;
import com.prinonix.lib.sdk.bean.danmaku.WwGrantMessage;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.bumptech.glide.Glide;
import com.lanvenix.AppResources;
import com.lanvenix.live.ClawLiveActivity;
import com.dalnolia.live.tv.compment.CircleImageView;
import com.obrora.CustomScrollView;
import com.cydezo.lib.util.DensityUtil;
import com.sobot.chat.utils.ToastUtil;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息公告跑马灯
 */
public class ClawMarqueeLayoutView extends FrameLayout {
    private static final String TAG = ClawMarqueeLayoutView.class.getSimpleName();
    private LinearLayout topLayout;
    private CircleImageView avatarView;
    private ClawUpMarqueeTextView textView;
    private CustomScrollView scrollView;
    private AnimatorSet showAnimator, hideAnimator;
    private String currentText = null;
    /**
     * Concurrent so that show can enqueue while the UI thread polls; the four-argument constructor
     * replaces it.
     */
    private Queue<WwGrantMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * True from the first show until the hide animation ends, and decides whether show starts the
     * strip or enqueues the message.
     */
    private AtomicBoolean marqueeRunning = new AtomicBoolean(false);
    /**
     * Milliseconds between steps of the cycle; startTextScroll resets it for each message from the
     * text width.
     */
    private long delay = 3222;
    private WwGrantMessage currentMessage;
    /**
     * Set when the show, out and in steps start, and cleared as soon as hiding begins.
     */
    private boolean animating = false;

    public ClawMarqueeLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public ClawMarqueeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClawMarqueeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClawMarqueeLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        // This runs after initView, so with this constructor the queue is an ArrayDeque rather
        // than the concurrent queue.
        pendingMessages = new ArrayDeque<>();
    }

    private void initView(Context context) {
        // The strip starts hidden, and show makes it visible.
        setVisibility(GONE);
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.claw_item_marquee, this, true);
        avatarView = (CircleImageView) view.findViewById(AppResources.IdRes.circle_head);
        topLayout = (LinearLayout) view.findViewById(AppResources.IdRes.top_layout);
        scrollView = (CustomScrollView) view.findViewById(AppResources.IdRes.scroll_view_anim);
        initShowAnimation(context, view);
        initHideAnimation(context, view);
        initTextCallbacks(context, view);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent = true;
        // A press with no current message returns false, so this view does not take the gesture
        // and the rest of it is not delivered here; with a message, each press requests its room
        // and the event is passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (currentMessage != null) {
                requestRoomInfo2(currentMessage.getRid());
                dispatchTouchEvent = super.dispatchTouchEvent(ev);
            } else {
                dispatchTouchEvent = false;
            }
        } else {
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        }

        return dispatchTouchEvent;
    }

    private void requestRoomInfo2(int rid) {
        // The room is fetched asynchronously: on success the result is cast to WwRoom and opened,
        // and on error the exception message is shown as a long toast.
        WawaClient.getManager(WwRoomManager.class).requestRoomInfo(rid, new DataCallback() {
            @Override
            public void onSuccess(Object room) {
                handleRoom((WwRoom) room);
            }

            public void handleRoom(WwRoom room) {
                openRoom(room);
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                ToastUtil.showLongToast(getContext(), e.getMessage());
            }
        });
    }

    private void initShowAnimation(Context context, View rootView) {
        // Moves from dp2px(23) above its place to its place while fading in, both over 888 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{-DensityUtil.dp2px(23.0f), 0});
        translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0f, 1f});
        showAnimator = new AnimatorSet();
        showAnimator.play(translateAnimator).with(fadeAnimator);
        showAnimator.setDuration(888);

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Text and avatar are set as the strip begins to appear, so it slides in with its
                // content.
                showNormalText();
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //show animator end
                if (pendingMessages.isEmpty()) {
                    // With nothing queued, the strip hides after delay unless hiding has already
                    // started; otherwise the current text animates out after delay.
                    postDelayed(() -> {
                        if (!hideAnimator.isStarted()) {
                            hideAnimator.start();
                        }
                    }, delay);
                } else {
                    postDelayed(() -> showOutText(), delay);
                }
            }
        });
    }

    private void initHideAnimation(Context context, View view) {
        // Reverses the show motion, moving up by dp2px(23) and fading out over 1000 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{0f, -DensityUtil.dp2px(23.0f)});
        translateAnimator.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0f});
        hideAnimator = new AnimatorSet();
        hideAnimator.play(translateAnimator).with(alphaAnimator);
        hideAnimator.setDuration(1000);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is cleared only once the view is fully hidden, so a new show() never
                // restarts the show animation while the hide is still running; a message queued
                // meanwhile is shown now.
                setVisibility(GONE);
                marqueeRunning.set(false);
                if (!pendingMessages.isEmpty()) show(pendingMessages.poll());
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = false;
            }

        });
    }

    private void initTextCallbacks(Context context, View rootView) {
        textView = (ClawUpMarqueeTextView) rootView.findViewById(AppResources.IdRes.text);
        // When the out step finishes, the next message is animated in; the in-finished callback
        // below then waits delay and either hides or starts the next out, so messages alternate
        // out and in until the queue empties.
        textView.setOnOutFinishedCallback(() -> {
            if (pendingMessages.isEmpty()) {
                postDelayed(() -> {
                    if (!hideAnimator.isStarted()) {
                        hideAnimator.start();
                    }
                }, delay);
            } else {
                // Polling on the out callback means a message enqueued during the out animation is
                // still picked up.
                currentMessage = pendingMessages.poll();
                currentText = buildText(currentMessage);
                showInText();
            }
        });
        textView.setOnInFinishedCallback(() -> {
            if (pendingMessages.isEmpty()) {
                postDelayed(() -> {
                    if (!hideAnimator.isStarted()) {
                        hideAnimator.start();
                    }
                }, delay);
            } else {
                postDelayed(() -> {
                    showOutText();
                }, delay);
            }
        });
    }

    public void show(WwGrantMessage message) {
        setVisibility(VISIBLE);
        // getAndSet lets only one caller start the show animation, and later messages wait in the
        // queue; visibility is set even when the message is only queued.
        if (!marqueeRunning.getAndSet(true)) {
            currentText = buildText(message);
            this.currentMessage = message;
            showAnimator.start();
        } else {
            pendingMessages.add(message);
        }
    }

    private String buildText(WwGrantMessage message) {
        StringBuilder sb = new StringBuilder();
        // Joins the txt of each non-null ext that has non-empty txt, in order; with no usable
        // segment the result is an empty string.
        for (WwExt ext : message.getExt()) {
            if (ext == null || TextUtils.isEmpty(ext.getTxt())) {
                continue;
            }
            String txt = !TextUtils.isEmpty(ext.getTxt()) ? ext.getTxt() : "";
            sb.append(txt);
        }
        return sb.toString();
    }

    /**
     * Builds a vertical gradient from y 0 to dp2px(29) at the text's horizontal middle: type 5
     * gets two different colours, any other type the same colour at both ends. currentText must
     * not be null for measureText.
     */
    private void setTxtShader(int type) {
        Paint paint = textView.getPaint();
        float textWidth = paint.measureText(currentText, 0, currentText.length());

        LinearGradient shader;
        if (type == 5) {
            shader = new LinearGradient(textWidth / 2, 0f, textWidth / 2, DensityUtil.dp2px(29), Color.parseColor("#ffed7a"), Color.parseColor("#d99920"), Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(textWidth / 2, 0f, textWidth / 2, DensityUtil.dp2px(29), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
    }

    private void loadAvatar() {
        // Returns when the message has no wawa, which also skips startTextScroll for that message.
        if (currentMessage == null || currentMessage.getWawa() == null)
            return;
        String avatar = "";
        // Takes the first non-empty portrait among the ext users; with none, an empty string is
        // passed to Glide, and the default avatar drawable serves as placeholder and error.
        for (WwExt ext : currentMessage.getExt()) {
            if (ext == null || ext.getUser() == null)
                continue;
            if (!TextUtils.isEmpty(ext.getUser().getPortrait())) {
                avatar = ext.getUser().getPortrait();
                break;
            }
        }
        Glide.with(getContext()).load(avatar).placeholder(AppResources.IconRes.img_default_avatar).error(AppResources.IconRes.img_default_avatar).thumbnail(0.1f).into(avatarView);
        // The text scroll starts only after the avatar request has been issued.
        startTextScroll();
    }

    public boolean isAnimating() {
        return animating;
    }

    private LinearInterpolator interpolator;

    private void startTextScroll() {
        if (textView == null || scrollView == null)
            return;
        Paint paint = textView.getPaint();
        float txtWidth = paint.measureText(currentText, 0, currentText.length());
        // Text narrower than dp2px(108) does not scroll, and the delay returns to the default 3222
        // ms.
        int scrollWidth = DensityUtil.dp2px(108);
        if (txtWidth < scrollWidth) {
            delay = 3222;
            textView.setTranslationX(0);
            return;
        }

        // Long text scrolls at 4 ms per pixel of its width, so a 300 px text scrolls for 1200 ms,
        // and the same value becomes the wait between later steps.
        delay = (int) (txtWidth * 4);
        // Starts at the right edge of the scroll area and ends half the text width plus dp2px(8)
        // to the left of zero, for example at -150 - dp2px(8) for a 300 px text.
        textView.setTranslationX(scrollWidth);
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        // The scroll begins 500 ms after the call and runs linearly for delay milliseconds.
        textView.animate().setInterpolator(interpolator).translationX(-txtWidth / 2 - DensityUtil.dp2px(8)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end of the scroll the strip hides or moves to the next message at once,
                // without waiting for delay.
                if (pendingMessages.isEmpty()) {
                    if (!hideAnimator.isStarted()) {
                        hideAnimator.start();
                    }
                } else {
                    showOutText();
                }
            }
        }).setDuration(delay).setStartDelay(500).start();
    }

    private void showNormalText() {
        // Does nothing while currentText is null.
        if (currentText == null)
            return;
        textView.setNormalText(currentText);
        loadAvatar();
    }

    private void showOutText() {
        if (currentText == null)
            return;
        animating = true;
        textView.setOutText(currentText);
    }

    private void showInText() {
        if (currentText == null)
            return;
        animating = true;
        textView.setInText(currentText);
        loadAvatar();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clearAnimation acts on a View Animation of this view, not on the AnimatorSets; the
        // interpolator is dropped and recreated on the next scroll.
        clearAnimation();
        interpolator = null;
    }

    public void openRoom(WwRoom room) {
        // Rooms that are null or have an id of zero or less are ignored.
        if (room == null)
            return;
        if (room.getId() <= 0)
            return;
        ClawLiveActivity.launch(getContext(), room);
    }
}
