/*
 * Shows one room-entry banner at a time. For each user passed to enqueue, it renders the nickname,
 * badges and a noble, mount or level background into the inflated layout. The banner then slides
 * in from the parent's right edge, drifts while a light drawable sweeps across it, and slides out
 * to the left. Users who arrive while a banner is busy wait in a FIFO list. For a user with a
 * mount, a registered SvgaMountListener or MountListener plays it and reports back through
 * endListener. isBusy is cleared only after both the slide and any mount playback have ended,
 * whichever comes last, and then the next pending user is shown.
 */
package com.cydezo.biz.widget.enter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.MountAnimationBean;
import com.dalnolia.live.tv.model.MountModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.badge.ImageBindings;
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.strategy.config.NoTypeConfig;
import com.cydezo.biz.strategy.config.NobleConfig;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.JsonUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.widget.ClickSpanTextView;

import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.models.User;

/**
 * 用于观察用户进入情况的事件展示View
 * <p>
 * Usage:
 * <p>
 * 1. setMountListener()
 * <p>
 * 2. enqueue()
 */
public class RoomEnterNotifyView extends FrameLayout {
    /**
     * Read by every PatchProxy.proxy call in this class. When that call reports isSupported, the
     * method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inclusive upper bounds of the level bands used by getLevelDrawable. The first band covers up
     * to 48, and each later band spans 16 levels.
     */
    private static final int level1Max = 48;
    private static final int level2Max = 64;
    private static final int level3Max = 80;
    private static final int level4Max = 96;
    private static final int level5Max = 112;
    private static final int level6Max = 128;
    private static final int level7Max = 144;
    private static final int level8Max = 160;
    private static final int level9Max = 176;
    private static final int level10Max = 192;
    private static final int level11Max = 208;
    private static final int level12Max = 224;
    private static final int level13Max = 240;
    private static final int level14Max = 256;

    /**
     * Nicknames of this many characters or more are cut to nicknameMaxLength - 1 characters plus
     * an ellipsis in displayUser.
     */
    private static final int nicknameMaxLength = 10;

    private static final int marginDp = 5;

    private static final int maxQueueSize = 3;

    /**
     * FIFO of users that arrived while isBusy was set. enqueue appends and showNextPending takes
     * index 0, so arrival order is kept; null entries are accepted and displayUser ignores them.
     */
    @NonNull
    private List<User> pendingUsers = new LinkedList<>();

    private LinearLayout joinLayout;

    private TextView joinTextView;

    private ClickSpanTextView medalTextView;

    /**
     * True from the start of displayUser until both the slide animation and any mount playback
     * have ended. While it is set, enqueue only queues.
     */
    private boolean isBusy;

    /**
     * True while the slide set runs. releaseAndShowNext checks it so that a mount ending first
     * does not free the view mid-slide.
     */
    private boolean isAnimating;

    /**
     * Set only when a mount listener was actually called. The AnimatorSet end and cancel handlers
     * check it, so the view stays busy until the mount reports its end.
     */
    private boolean isMountPlaying;

    private ImageView nobleMedalView;

    /**
     * Left x in pixels of the light drawable; -1 means no light is drawn. The sweep animator
     * changes it through setDrawablePosition.
     */
    private int drawablePosition = -1;

    @Nullable
    private Drawable lightDrawable;

    /**
     * Reused for the light's bounds, so onDraw allocates nothing per frame.
     */
    @NonNull
    private Rect drawBounds;

    private MountListener mountListener;

    private SvgaMountListener svgaMountListener;

    //region Override
    public RoomEnterNotifyView(@NonNull Context context) {
        // Each constructor sets endListener and drawBounds before the edit-mode check, so both
        // exist even in the layout editor, where initViews is skipped.
        super(context);
        endListener = new FirstEndForwarder(this);
        drawBounds = new Rect();
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public RoomEnterNotifyView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        endListener = new SecondEndForwarder(this);
        drawBounds = new Rect();
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public RoomEnterNotifyView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        endListener = new ThirdEndForwarder(this);
        drawBounds = new Rect();
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomEnterNotifyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // This constructor is only usable on API 21 and up, where FrameLayout has the
        // four-argument form.
        endListener = new FourthEndForwarder(this);
        drawBounds = new Rect();
        if (isInEditMode()) {
            return;
        }
        initViews();
    }
    //endregion

    //region Public API
    public void setMountListener(MountListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5452, new Class[]{MountListener.class}, Void.TYPE).isSupported)
            return;
        // Hands the shared endListener to the listener so that its mount end calls
        // releaseAndShowNext. A null listener only clears the field.
        mountListener = listener;
        if (mountListener != null) {
            mountListener.setMountAnimationEndListener(endListener);
        }
    }

    public void setShowMountSvga(SvgaMountListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5453, new Class[]{SvgaMountListener.class}, Void.TYPE).isSupported)
            return;
        // Same wiring as setMountListener. When both listeners are set, displayUser tries this
        // SVGA path first.
        svgaMountListener = listener;
        if (svgaMountListener != null) {
            svgaMountListener.setMountAnimationEndListener(endListener);
        }
    }

    /**
     * Entry point: an idle view displays the user at once, a busy one appends the user to
     * pendingUsers.
     */
    public void enqueue(User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 5454, new Class[]{User.class}, Void.TYPE).isSupported)
            return;
        // Busy -> pending
        if (isBusy) {
            pendingUsers.add(user);
        } else {
            displayUser(user);
        }
    }

    /**
     * Called by the end forwarders when a mount finishes. If the slide already ended, the view was
     * only waiting on the mount, so it is freed and the next user shown. If the slide is still
     * running, its end handler sees isMountPlaying false and does the release instead.
     */
    final void releaseAndShowNext() {
        isMountPlaying = false;
        if (!isAnimating) {
            isBusy = false;
            showNextPending();
        }
    }
    //endregion

    //region Internal
    private AnimationEndListener endListener;

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5455, new Class[0], Void.TYPE).isSupported)
            return;
        // FrameLayout skips onDraw by default; without this the light sweep is never drawn.
        setWillNotDraw(false);
        // Stays hidden until playEnterAnimation makes it visible.
        setVisibility(INVISIBLE);
        // Inflated without a root and then added with addView, so the layout's root becomes this
        // view's child.
        View view = View.inflate(getContext(), R.layout.biz_widget_view_room_enter, null);
        medalTextView = view.findViewById(R.id.join_medal);
        joinTextView = view.findViewById(R.id.join_tx);
        joinLayout = view.findViewById(R.id.join_rl);
        nobleMedalView = view.findViewById(R.id.image_room_enter_noble_medal);
        lightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_light);

        // This only sizes the drawable to its intrinsic dimensions; onDraw sets fresh bounds on
        // every frame.
        if (lightDrawable != null) {
            //noinspection ConstantConditions
            lightDrawable.setBounds(0, 0, lightDrawable.getIntrinsicWidth(), lightDrawable.getIntrinsicHeight());
        }

        addView(view);
    }

    private void showNextPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5456, new Class[0], Void.TYPE).isSupported)
            return;
        // Takes the head only when idle. enqueue runs before remove(0), but with isBusy false it
        // goes straight to displayUser, which never touches pendingUsers, so the same head is the
        // one removed.
        if (!pendingUsers.isEmpty() && !isBusy) {
            enqueue(pendingUsers.get(0));
            pendingUsers.remove(0);
        }
    }

    private void displayUser(@Nullable final User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 5457, new Class[]{User.class}, Void.TYPE).isSupported)
            return;
        if (user == null) {
            return;
        }
        if (isBusy) {
            return;
        }
        // Both flags are raised before any work. They are lowered by the AnimatorSet handlers and
        // by releaseAndShowNext.
        isBusy = true;
        isAnimating = true;
        final Context context = getContext();
        String nickname = user.nickname;
        // Example: a 12-character nickname becomes its first 9 characters plus '…', 10 in all. A
        // nickname of exactly 10 characters is also cut this way.
        if (nickname.length() >= nicknameMaxLength) {
            nickname = nickname.substring(0, nicknameMaxLength - 1) + '…';
        }
        // Without a noble record the weight is 0, which falls outside 100..300 and selects the
        // mount or level background.
        int nobleLevel = user.noble != null ? user.getNobleWeight() : 0;
        // Noble weight 100..300 takes precedence over a mount (rider != 0), which takes precedence
        // over the level background. The text colours below follow the same order.
        if (nobleLevel >= 100 && nobleLevel <= 300) {
            joinLayout.setBackgroundResource(NobleConfig.getRoundNobleEnterBgResId(nobleLevel));
            nobleMedalView.setVisibility(VISIBLE);
            nobleMedalView.setImageResource(NobleConfig.getNobleEnterMedalResId(nobleLevel));
        } else if (user.rider != 0) {
            joinLayout.setBackgroundResource(R.drawable.biz_widget_resource_enter_mount);
            nobleMedalView.setVisibility(GONE);
        } else {
            // getLevelDrawable returns null above level 256, which leaves the layout without a
            // background.
            joinLayout.setBackground(getLevelDrawable(user.level));
            nobleMedalView.setVisibility(GONE);
        }

        // The 16 dp height is shared by the badge images in the medal line.
        final int imageHeight = DensityUtil.dipToPx(16.0F);
        final Spannable.Builder medalBuilder = new Spannable.Builder(context)
                .setImageHeight(imageHeight);
        // Noble entries get a white greeting ahead of the badges.
        if (nobleLevel >= 100 && nobleLevel <= 300) {
            medalBuilder.appendColoredText("    欢迎 ", ContextCompat.getColor(context, R.color.white));
        }
        // The medal line holds an optional gold-guard medal and an optional noType icon, both
        // added via appendGuardMedal, followed by the level badge.
        medalBuilder.appendText(" ")
                // 勋章
                .apply(builder -> appendGuardMedal(user, medalBuilder, context, imageHeight, builder))
                .appendUserLevel(new LevelBadgeSpan(context, user.level, medalTextView));

        medalTextView.setText(medalBuilder.build());

        Spannable.Builder textBuilder = new Spannable.Builder(context)
                .setImageHeight(DensityUtil.dipToPx(16.0F));
        // Nobles get a grey nickname and a different white verb phrase. Mount and plain entries
        // differ only in colours.
        if (nobleLevel >= 100 && nobleLevel <= 300) {
            textBuilder.appendColoredText(" " + nickname, Color.parseColor("#CAC3D8"));
            textBuilder.appendText(" ");
            textBuilder.appendColoredText("光临", ContextCompat.getColor(context, R.color.white));
        } else if (user.rider != 0) {
            textBuilder.appendColoredText(" " + nickname, 0xFF35AAF6);
            textBuilder.appendColoredText("进入了房间!", 0xFF4C4C4C);
        } else {
            textBuilder.appendColoredText(" " + nickname, 0xFFFBD972);
            textBuilder.appendColoredText("进入了房间!", 0xFFFFFFFF);
        }

        joinTextView.setText(textBuilder.build());

        // 播放动画
        playEnterAnimation();

        // 座驾
        if (user.rider != 0) {
            // The SVGA path needs a registered SvgaMountListener, the SVGA reported ready by
            // MountResourceCache, and a stored entry with an SVGA URL and md5. Failing that, the
            // plain MountListener is used if the stored entry has an animation URL and md5. If
            // neither applies, isMountPlaying stays false and the slide's end alone frees the
            // view.
            if (svgaMountListener != null && MountResourceCache.isSvgaReady(String.valueOf(user.rider)) && hasMountResource(String.valueOf(user.rider), true)) {
                isMountPlaying = true;
                svgaMountListener.onMountShow(user.rider);
            } else if (mountListener != null && hasMountResource(String.valueOf(user.rider), false)) {
                isMountPlaying = true;
                mountListener.onMountShow(user.rider);
            }
        }
    }

    /**
     * Runs inside the medal builder's apply step. The gold-guard medal goes into medalBuilder,
     * while the noType icon goes into spanBuilder, the builder handed in by apply. displayUser has
     * already returned for a null user.
     */
    final void appendGuardMedal(@Nullable User user, Spannable.Builder medalBuilder, Context context, int imageHeight, Spannable.Builder spanBuilder) {
        if (user.isGoldGuard()) {
            medalBuilder.appendImage(ContextCompat.getDrawable(context, R.drawable.br_guard_chat_medal_gold));
            medalBuilder.appendText(" ");
        }

        appendNoTypeIcon(spanBuilder, imageHeight, medalTextView, user);
    }

    /**
     * Looks up mountId in the mount list stored as JSON under the mount_data preference, parsing
     * it anew on each call. It returns false when parsing yields null or no entry's mount_id
     * matches. Otherwise it requires the SVGA URL and md5, or the plain animation URL and md5, to
     * be non-empty.
     */
    private boolean hasMountResource(String mountId, boolean isSvga) {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{mountId, new Byte(isSvga ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5458, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)).isSupported) {
            return (Boolean) proxyResult.result;
        }
        MountModel mountModel = JsonUtil.fromJson(PreferenceUtil.getInstance().getString("mount_data"), MountModel.class);
        if (mountModel == null) {
            return false;
        }
        List<MountAnimationBean> mounts = mountModel.data;
        MountAnimationBean bean = null;
        // Linear scan; the first entry with a matching id is used.
        for (MountAnimationBean mount : mounts) {
            if (mount.mount_id.equals(mountId)) {
                bean = mount;
                break;
            }
        }

        if (bean == null) {
            return false;
        }

        return isSvga ?
                !TextUtils.isEmpty(bean.svga_animation) && !TextUtils.isEmpty(bean.svga_md5) :
                !TextUtils.isEmpty(bean.animation) && !TextUtils.isEmpty(bean.md5);
    }

    private void appendNoTypeIcon(@Nullable Spannable.Builder spanBuilder, int height, TextView textView, @Nullable User user) {
        if (PatchProxy.proxy(new Object[]{spanBuilder, new Integer(height), textView, user}, this, changeQuickRedirect, false, 5459, new Class[]{Spannable.Builder.class, Integer.TYPE, TextView.class, User.class}, Void.TYPE).isSupported)
            return;
        // Nothing is added without a user, a positive noType or a builder.
        if (user == null || user.noType <= 0 || spanBuilder == null) {
            return;
        }
        // getBadgeDrawable returns -1 when the noType has no badge. It is called a second time to
        // get the resource for the scaled copy.
        if (NoTypeConfig.getBadgeDrawable(user.noType) != -1) {
            Drawable drawable = ImageBindings.getScaledDrawable(
                    NoTypeConfig.getBadgeDrawable(user.noType), height, 0, 0, textView, false);
            // A failed scaling adds neither the image nor its trailing space.
            if (drawable != null) {
                spanBuilder.appendImage(drawable);
                spanBuilder.appendText(" ");
            }
        }
    }

    private void playEnterAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5460, new Class[0], Void.TYPE).isSupported)
            return;
        // The view must be attached to a parent View, because the parent's width is the starting
        // translation.
        setVisibility(VISIBLE);
        View parent = (View) getParent();

        setAlpha(1);

        // Timeline of 4000 ms in all: 300 ms sliding from the parent's right edge to 18 dp, 3400
        // ms drifting linearly from 18 dp to 0, then 300 ms sliding to minus its own width,
        // leaving to the left.
        ObjectAnimator briefIn = ObjectAnimator.ofFloat(this, "translationX", parent.getWidth(), DensityUtil.dipToPx(18.0F));
        ObjectAnimator wait = ObjectAnimator.ofFloat(this, "translationX", DensityUtil.dipToPx(18.0F), 0);
        ObjectAnimator briefOut = ObjectAnimator.ofFloat(this, "translationX", 0, -getWidth());

        wait.setInterpolator(new LinearInterpolator());

        // The light sweep is tied to the start of the wait phase, 300 ms after the set starts.
        wait.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5470, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                playLightSweep();
            }
        });

        briefIn.setDuration(300);
        wait.setDuration(3400);
        briefOut.setDuration(300);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(briefIn, wait, briefOut);
        // Either handler hides the view and clears isAnimating. It frees the view and shows the
        // next user only when no mount is still playing; otherwise releaseAndShowNext does that
        // once the mount ends.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5471, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                // Reset
                setVisibility(INVISIBLE);

                // Stop
                isAnimating = false;
                if (!isMountPlaying) {
                    isBusy = false;
                    showNextPending();
                }
            }

            // Same as onAnimationEnd, except translationX is returned to 0 because the set may
            // stop mid-slide.
            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5472, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                // Reset
                setTranslationX(0);
                setVisibility(INVISIBLE);

                // Stop
                isAnimating = false;
                if (!isMountPlaying) {
                    isBusy = false;
                    showNextPending();
                }
            }
        });
        set.start();
    }

    private void playLightSweep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5461, new Class[0], Void.TYPE).isSupported)
            return;
        // The light's left edge moves from 6 dp to the width minus 6 dp. It starts 250 ms into the
        // wait phase and runs for 1200 ms.
        int margin = DensityUtil.dipToPx(6.0F);
        // ObjectAnimator drives this property through the public setDrawablePosition setter, which
        // it finds by name. Renaming that method stops the sweep.
        ObjectAnimator lightAnimator = ObjectAnimator.ofInt(this, "drawablePosition", margin, getWidth() - margin);
        lightAnimator.setDuration(1200);

        lightAnimator.setInterpolator(new TriangleInterpolator());
        lightAnimator.setStartDelay(250);
        lightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5473, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                // Back to -1, so onDraw stops drawing the light.
                setDrawablePosition(-1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5474, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                setDrawablePosition(-1);
            }
        });
        lightAnimator.start();
    }

    public void setDrawablePosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5462, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        drawablePosition = position;
        // postInvalidate requests the redraw, and it works from any thread.
        postInvalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5463, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        super.onDraw(canvas);
        // Draws only while a sweep is active, with the drawable at its intrinsic size from the top
        // edge at x = drawablePosition. onDraw runs before the children are drawn, so the light is
        // painted beneath the inflated layout.
        if (drawablePosition != -1) {
            drawBounds.setEmpty();
            drawBounds.left = drawablePosition;
            drawBounds.right = drawablePosition + lightDrawable.getIntrinsicWidth();
            drawBounds.top = 0;
            drawBounds.bottom = lightDrawable.getIntrinsicHeight();
            lightDrawable.setBounds(drawBounds);
            lightDrawable.draw(canvas);
        }
    }

    private Drawable getLevelDrawable(int level) {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 5464, new Class[]{Integer.TYPE}, Drawable.class)).isSupported) {
            return (Drawable) proxyResult.result;
        }
        // Level 48 or lower, negatives included, gives enter_1, and each further 16 levels gives
        // the next drawable. For example, level 50 gives enter_2 and level 200 falls in 193..208
        // for enter_11.
        if (level <= level1Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_1);
        } else if (level <= level2Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_2);
        } else if (level <= level3Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_3);
        } else if (level <= level4Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_4);
        } else if (level <= level5Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_5);
        } else if (level <= level6Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_6);
        } else if (level <= level7Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_7);
        } else if (level <= level8Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_8);
        } else if (level <= level9Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_9);
        } else if (level <= level10Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_10);
        } else if (level <= level11Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_11);
        } else if (level <= level12Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_12);
        } else if (level <= level13Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_13);
        } else if (level <= level14Max) {
            return ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_resource_enter_14);
        } else
            return null;
    }
    //endregion

    public interface AnimationEndListener {
        /**
         * Called by a mount listener when its mount playback has finished.
         */
        void onAnimationEnd2();
    }

    /**
     * Plays an SVGA mount for a rider id. It has to call the given listener's onAnimationEnd2 when
     * done, or the view stays busy once its slide ends.
     */
    public interface SvgaMountListener {
        void onMountShow(int mountId);

        void setMountAnimationEndListener(AnimationEndListener listener);
    }

    /**
     * Fallback mount player used when the SVGA path does not apply. It has the same end-callback
     * contract.
     */
    public interface MountListener {
        void onMountShow(int mountId);

        void setMountAnimationEndListener(AnimationEndListener listener);
    }

    /**
     * Maps the fraction in two ramps: 0.25 gives 0.5 and 0.5 gives 1.0, then it drops back near 0
     * and reaches 1.0 again at the end. The light therefore crosses the banner twice, each pass
     * taking about 600 ms of the 1200 ms sweep.
     */
    private static class TriangleInterpolator implements Interpolator {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final float HALF_POINT = 0.5F;

        @Override
        public float getInterpolation(float input) {
            if (input <= HALF_POINT) {
                return 2 * input;
            }

            return (input - HALF_POINT) * 2;
        }
    }
}
