/*
 * Shows one "entered the room" notice at a time for arriving users, queuing any that arrive while
 * a notice is on screen. enqueue either starts show at once or appends to pendingUsers; show
 * styles the text and background, then animateIn slides the notice in, lets it drift, and fades it
 * out. When the drift starts, animateShine sweeps a light image across the text by animating
 * drawablePosition, which onDraw reads. The animating flag is shared by all these steps, and
 * clearing it at the end pulls the next queued user. A nonzero rider also triggers the
 * MountListener.
 */
package la.ixlevel.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.models.User;
import la.ixlevel.live.utils.Spannable;

public class RoomEnterNotifyView extends TextView {
    /**
     * True from the start of show until the slide-and-fade set ends or is cancelled; while set,
     * new users go to the queue instead of interrupting.
     */
    private boolean animating;
    /**
     * X offset of the shine image in pixels; -1 means no shine is drawn.
     */
    private int drawablePosition;
    private Drawable lightDrawable;
    /**
     * First-in, first-out queue of users waiting for the current notice to finish.
     */
    private List<User> pendingUsers;
    private MountListener mountListener;

    /**
     * Receives the user's rider value, only when it is nonzero, right after that user's notice
     * starts animating.
     */
    public interface MountListener {
        void onMount(int i);
    }

    public RoomEnterNotifyView(Context context) {
        this(context, null);
    }

    public RoomEnterNotifyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoomEnterNotifyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.pendingUsers = new LinkedList();
        this.drawablePosition = -1;
        init();
    }

    private void init() {
        // Bounds are reset in onDraw for every frame, so this initial size only matters before the
        // first sweep.
        this.lightDrawable = getResources().getDrawable(R.mipmap.resource_enter_light);
        if (this.lightDrawable != null) {
            this.lightDrawable.setBounds(0, 0, this.lightDrawable.getIntrinsicWidth(), this.lightDrawable.getIntrinsicHeight());
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        // Starts invisible and only turns visible while a notice animates.
        setVisibility(View.INVISIBLE);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Picks a background by level in steps of 16: up to 48 gives resource_enter_1, 49 to 64 gives
     * resource_enter_2, and so on up to 256; level 70 falls in the up-to-80 step and gets
     * resource_enter_3. Above 256 it returns null, which leaves the view with no background.
     */
    private Drawable getEnterDrawable(int i) {
        Resources resources = getResources();
        return i <= 48 ? resources.getDrawable(R.mipmap.resource_enter_1) : i <= 64 ? resources.getDrawable(R.mipmap.resource_enter_2) : i <= 80 ? resources.getDrawable(R.mipmap.resource_enter_3) : i <= 96 ? resources.getDrawable(R.mipmap.resource_enter_4) : i <= 112 ? resources.getDrawable(R.mipmap.resource_enter_5) : i <= 128 ? resources.getDrawable(R.mipmap.resource_enter_6) : i <= 144 ? resources.getDrawable(R.mipmap.resource_enter_7) : i <= 160 ? resources.getDrawable(R.mipmap.resource_enter_8) : i <= 176 ? resources.getDrawable(R.mipmap.resource_enter_9) : i <= 192 ? resources.getDrawable(R.mipmap.resource_enter_10) : i <= 208 ? resources.getDrawable(R.mipmap.resource_enter_11) : i <= 224 ? resources.getDrawable(R.mipmap.resource_enter_12) : i <= 240 ? resources.getDrawable(R.mipmap.resource_enter_13) : i <= 256 ? resources.getDrawable(R.mipmap.resource_enter_14) : (Drawable) null;
    }

    /**
     * A null user is queued while animating but ignored by show when idle.
     */
    public void enqueue(User user) {
        if (this.animating) {
            this.pendingUsers.add(user);
        } else {
            show(user);
        }
    }

    /**
     * Runs only once animating has been cleared; enqueue then shows the head at once, and it is
     * removed only after that call returns.
     */
    private void showNextPending() {
        if (this.pendingUsers.isEmpty() || this.animating) {
            return;
        }
        enqueue(this.pendingUsers.get(0));
        this.pendingUsers.remove(0);
    }

    /**
     * Needs a non-null nickname; a name of 10 or more characters is cut to its first 9 plus an
     * ellipsis, so a 12-character name becomes 10 characters.
     */
    private void show(User user) {
        CharSequence text;
        if (user == null || this.animating) {
            return;
        }
        this.animating = true;
        Context context = getContext();
        String nickname = user.nickname;
        if (nickname.length() >= 10) {
            nickname = nickname.substring(0, 9) + "…";
        }
        LevelUtil levelIcon = LevelUtil.create(context, user.level);
        Spannable.Builder builder = new Spannable.Builder(context).setMaxImageHeight(EffectTextView.dpToPx(context.getResources(), 16.0f)).addImage(levelIcon);
        // A nonzero rider uses the mount background and its own text colours; otherwise the
        // background follows the user's level.
        if (user.rider != 0) {
            setBackgroundResource(R.mipmap.resource_enter_mount);
            text = builder.addColoredText(" " + nickname, -13260042).addColoredText("进入了房间!", -11776948).build();
        } else {
            setBackgroundDrawable(getEnterDrawable(user.level));
            text = builder.addColoredText(" " + nickname, -272014).addColoredText("进入了房间!", -1).build();
        }
        setText(text);
        animateIn();
        // Called after animateIn starts, so the listener fires while the notice is already sliding
        // in.
        if (this.mountListener != null && user.rider != 0) {
            this.mountListener.onMount(user.rider);
        }
    }

    /**
     * Needs a parent View, since the slide starts at the parent's width. Alpha is reset to 1
     * because the previous fade left it at 0.
     */
    private void animateIn() {
        setVisibility(View.VISIBLE);
        View view = (View) getParent();
        setAlpha(1.0f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "translationX", view.getWidth(), EffectTextView.dpToPx(getResources(), 18.0f));
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this, "translationX", EffectTextView.dpToPx(getResources(), 18.0f), 0.0f);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        ofFloat2.setInterpolator(new LinearInterpolator());
        // The shine starts at the beginning of the 3400 ms drift, not during the slide-in or fade.
        ofFloat2.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                RoomEnterNotifyView.this.animateShine();
            }
        });
        ofFloat.setDuration(300L);
        ofFloat2.setDuration(3400L);
        ofFloat3.setDuration(300L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Plays in order: 300 ms slide from the parent's right edge to 18 dp, 3400 ms linear drift
        // to 0, then a 300 ms fade, 4000 ms in all.
        animatorSet.playSequentially(ofFloat, ofFloat2, ofFloat3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                RoomEnterNotifyView.this.setVisibility(View.INVISIBLE);
                // The flag must be cleared before showNextPending, which returns early while
                // animating is true.
                RoomEnterNotifyView.this.animating = false;
                RoomEnterNotifyView.this.showNextPending();
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                // Cancel can stop mid-slide, so translation is reset here; the end path needs no
                // reset because the drift already finished at 0.
                RoomEnterNotifyView.this.setTranslationX(0.0f);
                RoomEnterNotifyView.this.setVisibility(View.INVISIBLE);
                RoomEnterNotifyView.this.animating = false;
                RoomEnterNotifyView.this.showNextPending();
            }
        });
        animatorSet.start();
    }

    /**
     * Sweeps from 6 dp to the view width minus 6 dp over 1200 ms after a 250 ms delay. The
     * half-cycle interpolator makes it cross twice: with a width of 300 px and 6 dp = 12 px, at
     * 300 ms the fraction 0.25 maps to 0.5, so the shine sits at 150 px.
     */
    private void animateShine() {
        int margin = EffectTextView.dpToPx(getResources(), 6.0f);
        // "drawablePosition" drives setDrawablePosition(int) via reflection
        ObjectAnimator ofInt = ObjectAnimator.ofInt(this, "drawablePosition", margin, getWidth() - margin);
        ofInt.setDuration(1200L);
        ofInt.setInterpolator(new HalfCycleInterpolator());
        ofInt.setStartDelay(250L);
        ofInt.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Going back to -1 stops onDraw from painting the shine once the sweep finishes or
                // is cancelled.
                RoomEnterNotifyView.this.setDrawablePosition(-1);
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                RoomEnterNotifyView.this.setDrawablePosition(-1);
            }
        });
        ofInt.start();
    }

    /**
     * Must stay public so the animator can find it by name; postInvalidate asks for a redraw to
     * show the new position.
     */
    public void setDrawablePosition(int i) {
        this.drawablePosition = i;
        postInvalidate();
    }

    @Override // android.widget.TextView, android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shine is painted after the text, at the top edge, at its own intrinsic size.
        if (this.drawablePosition != -1) {
            Rect rect = new Rect();
            rect.left = this.drawablePosition;
            rect.right = this.drawablePosition + this.lightDrawable.getIntrinsicWidth();
            rect.top = 0;
            rect.bottom = this.lightDrawable.getIntrinsicHeight();
            this.lightDrawable.setBounds(rect);
            this.lightDrawable.draw(canvas);
        }
    }

    public void setMountListener(MountListener mountListener) {
        this.mountListener = mountListener;
    }

    private static class HalfCycleInterpolator implements Interpolator {
        @Override // android.animation.TimeInterpolator
        public float getInterpolation(float f) {
            // Runs 0 to 1 twice: 0.25 gives 0.5 and 0.5 gives 1.0, then just past 0.5 it drops
            // back near 0 and climbs to 1.0 again at 1.0.
            return f <= 0.5f ? f * 2.0f : (f - 0.5f) * 2.0f;
        }
    }
}
