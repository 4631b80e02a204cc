/*
 * Shows a gift PK indicator with both anchors' portraits, a score bar, an info marquee and a
 * countdown, driven through the PkViewApi calls. startPk resets the view and runs a PK countdown.
 * startPunish then shows the result badges, swaps in the punishment text and icon, and runs a
 * second countdown that hides the badges after seven seconds and hides the whole view when it
 * ends. pkStarted and punishStarted stop either phase from being started twice, and cancelPk or
 * detaching from the window stops both timers. Deferred UI work checks binding for null because
 * detaching clears it.
 */
package la.ixlevel.live.giftpk;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.GiftPkBinding;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.DimenUtil;
import com.sylarix.utils.image.ImageLoader;

import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.ui.activities.LiveActivity;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.utils.event.UserSelectedEvent;
import la.ixlevel.live.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 送礼PK指示器
 */

public class GiftPkView extends FrameLayout implements PkViewApi {

    /**
     * Inflated by init; it stays null in edit mode and is set to null on detach, so code that can
     * run later checks it before use.
     */
    private GiftPkBinding binding;

    /**
     * pk倒计时
     */
    private CountDownTimer pkTimer;

    /**
     * pk结束惩罚倒计时
     */
    private CountDownTimer punishTimer;

    /**
     * pkStarted is true from startPk until startPunish or cancelPk; punishStarted is true from
     * startPunish until the punish timer finishes or cancelPk runs.
     */
    private boolean pkStarted           = false;
    private boolean punishStarted       = false;

    /**
     * 胜利,失败的头像是否已隐藏
     */
    private boolean pkFrameHidden       = false;

    public GiftPkView(Context context) {
        super(context);
        // The layout editor preview skips inflation and listener setup, leaving binding null.
        if (!isInEditMode()) {
            init(context);
        }
    }

    public GiftPkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public GiftPkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context);
        }
    }

    @TargetApi(21)
    public GiftPkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context mContext) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_gift_pk, this, true);
        // A marquee only scrolls while the TextView is selected, so selection is set together with
        // the ellipsize mode.
        binding.tvPkInfo.setSelected(true);
        binding.tvPkInfo.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // Tapping the opponent's portrait posts a UserSelectedEvent for the User that setPkAnchor
        // stored as the tag, but only when the view is hosted by LiveActivity and a tag is
        // present.
        binding.ivPkAnchor.setOnClickListener(view -> {
            if (mContext instanceof LiveActivity && view.getTag() != null) {
                User user = (User) view.getTag();
                if (user != null && user.uid != null) {
                    EventBus.getDefault().post(new UserSelectedEvent(user.uid));
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both countdowns so their ticks no longer update this view once binding is cleared.
        cancelTimers();
        binding = null;
    }

    /**
     * Maps a result code to a badge: 3 gives surrender, 2 draw, 1 defeated, and any other value
     * victory. For example, getResForResult(1) returns the defeated image.
     */
    @DrawableRes
    private int getResForResult(int result) {
        int resId;
        switch (result){
            case 3:
                resId = R.mipmap.img_gift_pk_surrender;
                break;
            case 2:
                resId = R.mipmap.img_gift_pk_draw;
                break;
            case 1:
                resId = R.mipmap.img_gift_pk_defeated;
                break;
            default:
                resId = R.mipmap.img_gift_pk_victory;
                break;
        }
        return resId;
    }

    @Override
    public void setCurrentAnchor(User anchor) {
        ImageLoader.loadUrl(binding.ivCurrentAnchor, UrlHelper.resolveImageUrl(anchor.portrait));
    }

    @Override
    public void setPkAnchor(User anchor) {
        ImageLoader.loadUrl(binding.ivPkAnchor, UrlHelper.resolveImageUrl(anchor.portrait));
        // The click listener set up in init reads this tag to find the user to select.
        binding.ivPkAnchor.setTag(anchor);
    }

    @Override
    public void setPkInfo(String pkContent) {
        // Null or empty text keeps the previous marquee text, but the PK icon is set on every
        // call.
        if (!TextUtils.isEmpty(pkContent)){
            binding.tvPkInfo.setText(pkContent);
        }
        binding.ivPkIcon.setImageResource(R.mipmap.ic_link_gift_pk);

    }

    @Override
    public void updateScore(int pointA, int pointB) {
        // Score pushes can arrive after detach, when binding is already null.
        if (binding != null){
            binding.pkProgress.setLeftValue(pointA);
            binding.pkProgress.setRightValue(pointB);
        }
    }

    /**
     * 开始PK
     * @param time 倒计时
     */
    @Override
    public void startPk(long time) {
        // While a PK is running, further calls are ignored, so the running countdown is not
        // restarted.
        if(!pkStarted){
            resetPkView();
            pkStarted = true;
            punishStarted = false;
            pkFrameHidden = false;
            setVisibility(VISIBLE);
            // 重置PK进度条分数值
            binding.pkProgress.setScores(0, 0);
            // time is in seconds. startCountdown converts it for display and for the timer.
            startCountdown(time, false);
        }
    }

    @Override
    public boolean isPkStarted() {
        return pkStarted;
    }

    /**
     * PK结果通知, 当前不做处理
     * @param pkResult 1失败 2平局 3投降
     * @param isUserWinner true左侧用户赢 false 右侧对手赢
     * @param message pk结果文案
     */
    @Override
    public void showPkResult(int pkResult, boolean isUserWinner, String message) {
        ThreadUtils.runOnUiThread(() -> {
        });

    }

    @Override
    public void startPunish(long time, int pkResult, boolean isUserWinner, String punishContent) {
        // Repeated calls during a punishment are ignored. Clearing pkStarted makes isPkStarted
        // report false for the whole punishment phase.
        if(!punishStarted) {
            punishStarted = true;
            pkStarted = false;
            // Draws the badges before the timer starts. showResult does nothing if the frames were
            // already hidden.
            showResult(pkResult, isUserWinner);
            binding.tvPkInfo.setText(punishContent);
            binding.ivPkIcon.setImageResource(R.mipmap.ic_link_gift_punishment);
            binding.pkProgress.setScores(0, 0);
            setVisibility(VISIBLE);
            startCountdown(time, true);
        }
    }

    @Override
    public boolean isPunishStarted() {
        return punishStarted;
    }

    /**
     * 取消PK
     */
    @Override
    public void cancelPk() {
        // Clearing all three flags lets the next startPk or startPunish run again.
        pkStarted = false;
        punishStarted = false;
        pkFrameHidden = false;
        cancelTimers();
        resetPkView();
    }

    /**
     * 重置
     */
    @Override
    public void resetPkView() {
        // Runs on the UI thread, so callers on other threads can use it. It hides the badges, the
        // victory frame and the whole view, and zeroes the bar.
        ThreadUtils.runOnUiThread(() -> {
            if (binding != null){
                // 重置结果成员头像
                binding.ivLeftResult.setVisibility(GONE);
                binding.ivRightResult.setVisibility(GONE);
                // 重置双败图标
                binding.ivPkDraw.setVisibility(GONE);
                binding.flPkVictory.setVisibility(GONE);
                // 重置PK进度条分数值
                binding.pkProgress.setScores(0, 0);
                setVisibility(GONE);
            }
        });
    }

    /**
     * time is in seconds, while setPkTime expects milliseconds. For example, 90 is shown as 90000
     * ms right away. cancelTimers runs before either timer is created, so at most one of the two
     * countdowns is active.
     */
    public void startCountdown(long time, boolean isPunishment) {
        if (!isPunishment) {
            binding.ivPkIcon.setImageResource(R.mipmap.ic_link_gift_pk);
        }
        setPkTime(time * 1000);
        cancelTimers();

        if (!isPunishment) {
            startPkTimer(time);
        } else {
            startPunishTimer(time);
        }

    }

    private void setPkTime(long time) {
        if (binding != null){
            String durationStr;
            durationStr = DateUtils.formatMinutesSeconds(time);
            binding.tvPkTime.setText(durationStr);
        }
    }

    private void startPkTimer(long time) {
        // Ticks once per second. onTick receives the remaining time in milliseconds, which is
        // displayed as is.
        pkTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long l) {
                setPkTime(l);
            }

            @Override
            public void onFinish() {
                setPkTime(0);
            }
        };
        pkTimer.start();
    }

    private void startPunishTimer(long time) {
        punishTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The elapsed whole seconds are time - l/1000, using integer division. With
                // time=60 and l=52900 this gives 60-52=8, which is at least 7, so the badges are
                // hidden. Every later tick hides them again, which changes nothing.
                if(time - l/1000 >= 7){
                    // 隐藏头像等双败图标
                    hidePkFrames();
                }
                setPkTime(l);
            }

            @Override
            public void onFinish() {
                // Ending the punishment clears its flags and hides the view. pkStarted was already
                // cleared by startPunish.
                punishStarted = false;
                pkFrameHidden = false;
                resetPkView();
            }
        };
        punishTimer.start();
    }

    /**
     * 隐藏两边的头像等双败图标
     */
    private void hidePkFrames() {
        // Setting this flag makes later showResult calls return early.
        pkFrameHidden = true;
        binding.ivLeftResult.setVisibility(GONE);
        binding.ivRightResult.setVisibility(GONE);
        binding.ivPkDraw.setVisibility(GONE);
    }

    /********************************* 倒计时 **********************************/
    /**
     * 取消倒计时
     */
    private void cancelTimers() {
        if (pkTimer != null){
            pkTimer.cancel();
            pkTimer = null;
        }

        if (punishTimer != null){
            punishTimer.cancel();
            punishTimer = null;
        }
    }

    /**
     * 展示PK结果
     * @param pkResult 1失败 2平局 3投降
     * @param isUserWinner true左侧用户赢 false 右侧对手赢
     */
    private void showResult(int pkResult, boolean isUserWinner){
        // 隐藏了头像之后就不再显示结果头像
        if (pkFrameHidden){
            return;
        }

        // A result of 2 shows the draw icon only. Any other result shows the victory frame on the
        // winner's side, gives the winner the victory badge and gives the other side the badge for
        // pkResult. For example, pkResult=1 with isUserWinner=false puts victory on the right and
        // defeated on the left.
        if (pkResult == 2){
            showDraw();
        }else {
            setPkVictoryFrame(isUserWinner);
            if(isUserWinner){
                binding.ivLeftResult.setImageResource(R.mipmap.img_gift_pk_victory);
                binding.ivRightResult.setImageResource(getResForResult(pkResult));
            }else {
                binding.ivRightResult.setImageResource(R.mipmap.img_gift_pk_victory);
                binding.ivLeftResult.setImageResource(getResForResult(pkResult));
            }
            binding.ivLeftResult.setVisibility(VISIBLE);
            binding.ivRightResult.setVisibility(VISIBLE);
            binding.ivPkDraw.setVisibility(GONE);
        }
    }

    /**
     * 展示PK结果平
     */
    private void showDraw(){
        // The victory frame is hidden as well, since a draw has no winning side.
        binding.ivLeftResult.setVisibility(GONE);
        binding.ivRightResult.setVisibility(GONE);
        binding.flPkVictory.setVisibility(GONE);
        binding.ivPkDraw.setVisibility(VISIBLE);
    }

    private void setPkVictoryFrame(boolean isUserWinner) {
        // Sizes the frame to half the screen width, at a 16:9 height plus 2 dp. For a screen 1080
        // px wide, that is width 540 and height 1080*9/16=607 plus dp2px(2).
        FrameLayout.LayoutParams params = (LayoutParams) binding.flPkVictory.getLayoutParams();
        // 宽度 直播的一半
        params.width = DisplayUtil.getScreenWidth() / 2;
        // 高度
        params.height = (DisplayUtil.getScreenWidth() * 9) / 16 + DimenUtil.dp2px(2);
        // Pins the frame to the top corner on the winner's side: left for the user, right for the
        // opponent.
        if (isUserWinner){
            params.gravity = Gravity.TOP | Gravity.LEFT;
        }else {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
        }
        binding.flPkVictory.setVisibility(VISIBLE);
    }

}
