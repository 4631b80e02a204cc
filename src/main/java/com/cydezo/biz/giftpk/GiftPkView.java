/*
 * Shows a two-sided gift PK panel with both avatars, a score bar, a scrolling title and a
 * countdown, driven by callers through the PkView methods. setPkTime2 opens the fight phase and
 * starts its countdown, setScore moves the bar, and showPkResult switches to the punishment phase
 * with result badges and a second countdown. startPk, or the punishment timer finishing, resets
 * the state and calls endPk, which hands the teardown to the UI thread. The flags pkRunning,
 * punishing and resultHidden are shared between these calls and the timer callbacks, and they
 * decide whether a call restarts anything. At most one CountDownTimer is live, because
 * showCountdown cancels both timers before it starts one, and detaching from the window cancels
 * them as well.
 */
package com.cydezo.biz.giftpk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.gift.R;
import com.cydezo.biz.gift.databinding.GiftPkBinding;
import com.cydezo.biz.giftpk.user.UserHolder;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.ThreadUtils;

import la.ixlevel.live.proto.gateway.User;

import org.greenrobot.eventbus.EventBus;

public class GiftPkView extends FrameLayout implements PkView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * True from setPkTime2 until showPkResult or startPk. While it is true, further setPkTime2
     * calls only notify the room handler and do not restart the countdown.
     */
    private boolean pkRunning = false;
    private GiftPkBinding binding;
    private CountDownTimer countDownTimer, punishmentTimer;
    /**
     * True during the punishment phase, from showPkResult until startPk or the punishment timer's
     * onFinish. It makes repeated showPkResult calls return early, and isFinished reports it.
     */
    private boolean punishing = false;
    /**
     * Set once 7 seconds of the punishment countdown have passed; while it is set, showResult
     * draws nothing.
     */
    private boolean resultHidden = false;
    /**
     * Read from the inPush styleable attribute by the two- and three-argument constructors; it
     * stays false otherwise.
     */
    private boolean inPush;

    public interface PkFinishListener {
        void onPkFinished();
    }

    private PkFinishListener finishListener;

    /**
     * PK 视图显示（true）或隐藏（false）时回调
     */
    public interface RoomChangeHandler {
        void onRoomChanged(boolean small);
    }

    private RoomChangeHandler roomChangeHandler;


    /**
     * In layout preview mode every constructor returns before inflating, so binding stays null;
     * setScore, setPkTime and hideAll check for that.
     */
    public GiftPkView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public GiftPkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GiftPkView, 0, 0);
        inPush = a.getBoolean(R.styleable.GiftPkView_inPush, false);
        a.recycle();
        initView(context);
    }

    public GiftPkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        // This constructor and the two-argument one read the inPush attribute, which makes avatar
        // clicks do nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GiftPkView, defStyleAttr, 0);
        inPush = a.getBoolean(R.styleable.GiftPkView_inPush, false);
        a.recycle();
        initView(context);
    }

    /**
     * With this constructor inPush keeps its default false.
     */
    @TargetApi(21)
    public GiftPkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    /**
     * Inflates the layout attached to this view. The title is selected because a TextView marquee
     * only scrolls while the view is selected.
     */
    private void initView(Context context) {
        if(!PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 3133, new Class[]{Context.class}, Void.TYPE).isSupported){
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.biz_giftpk_view_gift_pk, this, true);
            binding.pkTitle.setSelected(true);
            binding.pkTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            binding.rightAvatar.setOnClickListener(new GiftPkClickListener(this));
        }
    }

    /**
     * Reads the User that setPkAnchor stored on the right avatar and posts it wrapped in a
     * UserHolder on the default EventBus. A missing tag, or a user without a uid, posts nothing.
     */
    void onAvatarClick(View view){
        if (inPush) {
            return;
        }
        if (view.getTag(R.id.right_avatar) == null){
            return;
        }
        User user = (User) view.getTag(R.id.right_avatar);
        if (user == null || user.uid == null) {
            return;
        }
        EventBus.getDefault().post(new UserHolder(user));
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the timers here stops their callbacks from updating the views after the view
        // is removed.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3134, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            cancelTimers();
        }
    }

    /**
     * Picks the badge for the side that did not win: 1 gives defeated, 2 draw, 3 surrender, and
     * any other value victory. showResult handles 2 itself and never passes it here. For example,
     * result 1 with the right side winning shows defeated on the left.
     */
    private
    @DrawableRes
    int getVictoryDrawable(int result) {
        switch (result) {
            case 1:
                return R.drawable.biz_giftpk_defeated;
            case 2:
                return R.drawable.biz_giftpk_draw;
            case 3:
                return R.drawable.biz_giftpk_surrender;
            default:
                return R.drawable.biz_giftpk_victory;
        }
    }

    /**
     * Loads the current anchor's portrait into the left avatar, showing the default avatar as a
     * placeholder until it arrives.
     */
    @Override
    public void setCurrentAnchor(User anchor) {
        if (!PatchProxy.proxy(new Object[]{anchor}, this, patchRedirect, false, 3135, new Class[]{User.class}, Void.TYPE).isSupported) {
            ImageLoaders.loadUrlWithPlaceholder(ImageUrls.thumbnailSmallUrl(anchor.portrait), R.drawable.img_default_avatar, binding.leftAvatar);
        }
    }

    /**
     * Loads the opponent's portrait into the right avatar and tags that view with the User, so
     * onAvatarClick can read it back.
     */
    @Override
    public void setPkAnchor(User anchor) {
        if (!PatchProxy.proxy(new Object[]{anchor}, this, patchRedirect, false, 3136, new Class[]{User.class}, Void.TYPE).isSupported) {
            ImageLoaders.loadUrlWithPlaceholder(ImageUrls.thumbnailSmallUrl(anchor.portrait), R.drawable.img_default_avatar, binding.rightAvatar);
            binding.rightAvatar.setTag(R.id.right_avatar, anchor);
        }
    }

    /**
     * An empty pkInfo keeps the previous title. The icon is reset to the normal link image either
     * way.
     */
    @Override
    public void setPkInfo(String pkInfo) {
        if (PatchProxy.proxy(new Object[]{pkInfo}, this, patchRedirect, false, 3137, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pkInfo)) {
            binding.pkTitle.setText(pkInfo);
        }
        binding.pkInfoImg.setImageResource(R.drawable.biz_giftpk_ic_link);
    }

    /**
     * Sends both scores to the progress bar; does nothing when binding is null.
     */
    @Override
    public void setScore(int leftValue, int rightValue) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(leftValue), Integer.valueOf(rightValue)}, this, patchRedirect, false, 3138, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (binding == null) {
                return;
            }
            binding.pkProgress.setLeftValue(leftValue);
            binding.pkProgress.setRightValue(rightValue);
        }
    }

    /**
     * Starts the fight phase. The room handler gets true on every call, even while a countdown is
     * running. Only the first call after a reset clears the panel, zeroes the bar and starts a
     * countdown of the given seconds.
     */
    @Override
    public void setPkTime2(long seconds) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(seconds)}, this, patchRedirect, false, 3139, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (roomChangeHandler != null) {
            roomChangeHandler.onRoomChanged(true);
        }
        if (pkRunning) {
            return;
        }
        endPk();
        pkRunning = true;
        punishing = false;
        resultHidden = false;
        setVisibility(VISIBLE);
        binding.pkProgress.setScores(0, 0);
        showCountdown(seconds, false);
    }

    @Override
    public boolean isRunning() {
        return pkRunning;
    }

    /**
     * Posts the shared GiftPkViewTask.instance to the UI thread through ThreadUtils.
     */
    @Override
    public void showPkStatus(int score1, boolean left, String pkinfo2) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(score1), Byte.valueOf(left ? (byte) 1 : (byte) 0), pkinfo2}, this, patchRedirect, false, 3140, new Class[]{Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(GiftPkViewTask.instance);
    }

    /**
     * Enters the punishment phase once; later calls are ignored until punishing is cleared.
     * Clearing pkRunning lets a later setPkTime2 start a new fight. Shows the result badges, the
     * given text and the punishment icon, then restarts the countdown in punishment mode.
     */
    @Override
    public void showPkResult(long countdown, int result, boolean left, String text) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(countdown), Integer.valueOf(result), Byte.valueOf(left ? (byte) 1 : (byte) 0), text}, this, patchRedirect, false, 3141, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (punishing) {
            return;
        }
        punishing = true;
        pkRunning = false;
        showResult(result, left);
        binding.pkTitle.setText(text);
        binding.pkInfoImg.setImageResource(R.drawable.biz_giftpk_ic_link_punishment);
        binding.pkProgress.setScores(0, 0);
        setVisibility(VISIBLE);

        showCountdown(countdown, true);
    }

    @Override
    public boolean isFinished() {
        return punishing;
    }

    /**
     * Resets all three flags and cancels both timers before endPk, so no old tick or finish
     * callback runs after the reset.
     */
    @Override
    public void startPk() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pkRunning = false;
        punishing = false;
        resultHidden = false;
        cancelTimers();
        endPk();
    }

    /**
     * Does not touch the views directly; it posts a GiftPkViewRefreshTask for this view through
     * ThreadUtils.runOnUiThread.
     */
    @Override
    public void endPk() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new GiftPkViewRefreshTask(this));
    }

    /**
     * Hides the badges and the victory frame, zeroes the bar and hides the whole view, then
     * notifies the finish listener and tells the room handler false. If binding is null it returns
     * before notifying anyone.
     */
    void hideAll(){
        if (binding == null) {
            return;
        }
        binding.leftResult.setVisibility(GONE);
        binding.rightResult.setVisibility(GONE);
        binding.drawResult.setVisibility(GONE);
        binding.giftPkVictoryFrame.setVisibility(GONE);
        binding.pkProgress.setScores(0, 0);
        setVisibility(GONE);
        if (finishListener != null) {
            finishListener.onPkFinished();
        }
        if (roomChangeHandler != null) {
            roomChangeHandler.onRoomChanged(false);
        }
    }

    /**
     * Shows the full duration at once, converting seconds to milliseconds for the formatter. For
     * example, 90 seconds displays 90000 ms and then runs a 90000 ms timer that ticks every 1000
     * ms.
     */
    public void showCountdown(long seconds, boolean punishment) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(seconds), Byte.valueOf(punishment ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3144, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        binding.pkInfoImg.setImageResource(punishment ? R.drawable.biz_giftpk_ic_link_punishment : R.drawable.biz_giftpk_ic_link);
        setPkTime(seconds * 1000);

        // Cancelling first keeps only one timer alive, so an old fight timer cannot overwrite the
        // punishment time.
        cancelTimers();

        if (!punishment) {
            startCountdown(seconds);
        } else {
            startPunishmentCountdown(seconds);
        }
    }

    /**
     * 显示格式化后的时间
     */
    private void setPkTime(long time) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, patchRedirect, false, 3145, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (binding == null) {
            return;
        }
        binding.pkTime.setText(DateUtils.formatMinutesSeconds(time));
    }

    /**
     * The fight timer updates the time every second and shows 0 when it finishes. It does not end
     * the PK or clear pkRunning, so the panel stays until showPkResult or startPk.
     */
    private void startCountdown(final long seconds) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(seconds)}, this, patchRedirect, false, 3146, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{Long.valueOf(millisUntilFinished)}, this, patchRedirect, false, 3156, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                setPkTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3157, new Class[0], Void.TYPE).isSupported) {
                    setPkTime(0);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 惩罚倒计时。前 7 秒显示结果，之后隐藏结果。
     */
    private void startPunishmentCountdown(final long seconds) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(seconds)}, this, patchRedirect, false, 3147, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        punishmentTimer = new CountDownTimer(seconds * 1000, 1000) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{Long.valueOf(millisUntilFinished)}, this, patchRedirect, false, 3158, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Elapsed whole seconds use truncating division. With seconds 30 and 23400 ms
                // left, 23400/1000 is 23 and 30-23 is 7, so the badges hide from that tick on.
                // Each later tick calls hideResultViews again, which only sets the views to GONE
                // again.
                if ((seconds - (millisUntilFinished / 1000)) >= 7) {
                    hideResultViews();
                }
                setPkTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clearing punishing and resultHidden before endPk lets the next showPkResult show
                // its badges again.
                if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3159, new Class[0], Void.TYPE).isSupported) {
                    punishing = false;
                    resultHidden = false;
                    endPk();
                }
            }
        };
        punishmentTimer.start();
    }

    /**
     * Hides only the badges and the victory frame; the time and the progress bar stay visible for
     * the rest of the punishment countdown.
     */
    private void hideResultViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resultHidden = true;
        binding.leftResult.setVisibility(GONE);
        binding.rightResult.setVisibility(GONE);
        binding.drawResult.setVisibility(GONE);
        binding.giftPkVictoryFrame.setVisibility(GONE);
    }

    /**
     * Setting the fields to null after cancelling makes repeated calls from showCountdown, startPk
     * and onDetachedFromWindow do nothing.
     */
    private void cancelTimers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (punishmentTimer != null) {
            punishmentTimer.cancel();
            punishmentTimer = null;
        }
    }

    /**
     * 显示 PK 结果
     *
     * @param result  结果。1=失败，2=平局，3=投降，其他=胜利
     * @param leftWin 是否左边赢
     */
    private void showResult(int result, boolean leftWin) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(result), Byte.valueOf(leftWin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3150, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (resultHidden) {
            return;
        }

        // A draw shows only the draw badge, with no victory frame and no side badges.
        if (result == 2) {
            showDrawResult();
            return;
        }

        // 显示胜利边框
        setPkVictoryFrame(leftWin);

        // The winner's side always shows victory and the other side shows the badge for result.
        // For example, result 3 with the left side winning shows victory on the left and surrender
        // on the right.
        if (leftWin) {
            binding.leftResult.setImageResource(R.drawable.biz_giftpk_victory);
            binding.rightResult.setImageResource(getVictoryDrawable(result));
        } else {
            binding.rightResult.setImageResource(R.drawable.biz_giftpk_victory);
            binding.leftResult.setImageResource(getVictoryDrawable(result));
        }

        binding.leftResult.setVisibility(VISIBLE);
        binding.rightResult.setVisibility(VISIBLE);
        binding.drawResult.setVisibility(GONE);
    }

    /**
     * 显示平局。
     */
    private void showDrawResult() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        binding.leftResult.setVisibility(GONE);
        binding.rightResult.setVisibility(GONE);
        binding.giftPkVictoryFrame.setVisibility(GONE);
        binding.drawResult.setVisibility(VISIBLE);
    }

    private void setPkVictoryFrame(boolean leftWin) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(leftWin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3152, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the old left and right anchors before reconnecting lets the frame move between
        // halves. The left half runs from the parent's left edge to centerGuide; the right half
        // runs from centerGuide to the parent's right edge.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.clPkResult);
        set.clear(binding.giftPkVictoryFrame.getId(), ConstraintSet.LEFT);
        set.clear(binding.giftPkVictoryFrame.getId(), ConstraintSet.RIGHT);
        if (leftWin) {
            set.connect(binding.giftPkVictoryFrame.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(binding.giftPkVictoryFrame.getId(), ConstraintSet.RIGHT, binding.centerGuide.getId(), ConstraintSet.LEFT);
        } else {
            set.connect(binding.giftPkVictoryFrame.getId(), ConstraintSet.LEFT, binding.centerGuide.getId(), ConstraintSet.LEFT);
            set.connect(binding.giftPkVictoryFrame.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        }
        // applyTo writes the constraints back to clPkResult. The frame becomes visible only after
        // it has been positioned.
        set.applyTo(binding.clPkResult);
        binding.giftPkVictoryFrame.setVisibility(VISIBLE);
    }

    /**
     * The listener is called from hideAll after the panel is hidden.
     */
    public void setPkFinishListener(PkFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setRoomChangeHandler(RoomChangeHandler roomChangeHandler) {
        this.roomChangeHandler = roomChangeHandler;
    }

    static final void noOp() {}
}
