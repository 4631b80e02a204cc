/*
 * Drives the link-mic button, which shows one of four things: the linked user's avatar, an
 * applicant's avatar with a colored border and a pulsing scale, a count badge, or the default
 * icon. Callers update the state through addApply, removeApply, setLinkInUser and setApplyCount,
 * then call handleLinkState to pick what to draw. The linked user wins first, then the newest
 * applicant when no PK is running, then the count badge, and otherwise the button is reset.
 * Drawing runs through ThreadUtils.runOnUiThread and checks binding, because detaching clears it
 * and ends the pulse.
 */
package la.ixlevel.live.giftpk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.LinkButtonBinding;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.DimenUtil;
import com.sylarix.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.User;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.utils.ThreadUtils;

/**
 * 连麦按钮
 */

public class LinkButton extends FrameLayout implements LinkButtonApi {

    private LinkButtonBinding binding;
    /**
     * Created on the first startPulse call and reused afterwards. isPulsing and stopPulse treat
     * null as not pulsing.
     */
    private AnimatorSet pulseAnimator;
    private User pendingUser;
    /**
     * 当前通话上的用户
     */
    private User linkInUser;
    /**
     * 申请数量
     */
    private int applyCount                = 0;
    /**
     * Kept newest first, because addApply inserts at index 0 and handleLinkState shows element 0.
     */
    private List<LinkApply> applyList     = new ArrayList<>();

    public LinkButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LinkButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinkButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public LinkButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_link_button, this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the infinitely repeating pulse so it stops driving this view's scale after detach.
        stopPulse();
        binding = null;
    }

    @Override
    public void resetLink(){
        ThreadUtils.runOnUiThread(() -> {
            if (binding != null){
                pendingUser = null;

                // A zero border removes the colored ring that loadAvatar adds before the default
                // icon is restored.
                RoundingParams params = RoundingParams.asCircle();
                params.setBorderWidth(0);
                binding.ivAvatar.getHierarchy().setRoundingParams(params);
                binding.ivAvatar.setImageResource(R.drawable.biz_gift_selector_live_conversation);

                binding.tvApplyCount.setVisibility(View.GONE);

                stopPulse();
            }

        });
    }

    /**
     * 停止连麦按钮闪烁
     */
    @Override
    public void stopPulse(){
        // end() fires the listener's onAnimationEnd, which sets the scale back to 1. The set is
        // kept so startPulse can restart it.
        if (pulseAnimator != null){
            pulseAnimator.end();
        }
    }

    @Override
    public void showLinkUser(User user, int type) {
        this.pendingUser = user;
        // Border color by type: 1, 2 and 3 each pick a color, and any other value leaves the
        // border transparent. handleLinkState passes 3 for the linked user and the applicant's own
        // type otherwise.
        int color = R.color.transparent;
        if (type == 1) {
            color = R.color.link_user_border_color;
        } else if (type == 2) {
            color = R.color.colorAccent;
        } else if (type == 3) {
            color = R.color.btnColorVerify;
        }
        loadAvatar(user.portrait, color);
    }

    /**
     * 开启连麦按钮闪烁
     */
    @Override
    public void startPulse(){
        ThreadUtils.runOnUiThread(() -> {
            // Built only once. REVERSE with an infinite repeat count swings the scale 1→1.15→1
            // continuously, and setDuration on the set gives each child 500 ms per half swing.
            if(pulseAnimator == null){
                pulseAnimator = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1, 1.15f);
                scaleX.setRepeatMode(ValueAnimator.REVERSE);
                scaleX.setRepeatCount(ValueAnimator.INFINITE);

                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1, 1.15f);
                scaleY.setRepeatMode(ValueAnimator.REVERSE);
                scaleY.setRepeatCount(ValueAnimator.INFINITE);

                pulseAnimator.setDuration(500).play(scaleX).with(scaleY);
                // Restoring the scale on both cancel and end keeps a stopped pulse from leaving
                // the button enlarged.
                pulseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        setScaleX(1);
                        setScaleY(1);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setScaleX(1);
                        setScaleY(1);
                    }
                });
            }

            // The isStarted check stops repeated calls from restarting the running pulse.
            if(!pulseAnimator.isStarted()){
                pulseAnimator.start();
            }
        });
    }

    @Override
    public boolean isPulsing(){
        return pulseAnimator != null && pulseAnimator.isStarted();
    }

    /**
     * 将申请成员加入列表
     * @param apply 成员信息
     */
    @Override
    public void addApply(LinkApply apply){
        applyList.add(0, apply);
    }

    @Override
    public void removeApply(int uid){
        if (applyList == null || applyList.isEmpty()){
            return;
        }

        // Removes only the first entry with a matching uid. The break is also required, because
        // removing inside a for-each and then continuing would throw
        // ConcurrentModificationException.
        for (LinkApply apply : applyList){
            if (apply.applyUser.uid == uid){
                applyList.remove(apply);
                break;
            }
        }
    }

    /**
     * 设置当前通话上的用户并将其在申请列表中移除
     * @param user 当前通话用户
     */
    @Override
    public void setLinkInUser(User user){
        if (user != null){
            // Removes the linked user from the applicants so handleLinkState does not show them
            // again as a pending applicant.
            removeApply(user.uid);
        }
        this.linkInUser = user;
    }

    @Override
    public User getLinkInUser(){
        return linkInUser;
    }

    /**
     * 设置申请数量
     * @param applyCount 申请数量
     */
    @Override
    public void setApplyCount(int applyCount) {
        // Set by the caller and independent of applyList's size. handleLinkState uses it only when
        // no applicant avatar is shown.
        this.applyCount = applyCount;
    }

    @Override
    public int getApplyCount() {
        return applyCount;
    }

    /**
     * 处理连麦状态
     */
    @Override
    public void handleLinkState(boolean pkStarted){
        // 已有通话用户时优先显示该用户
        if (linkInUser != null){
            // The linked user always takes priority, shown with the type-3 border and no pulse.
            showLinkUser(linkInUser, 3);
            stopPulse();
        }else if(!pkStarted && !applyList.isEmpty()){
            LinkApply apply = applyList.get(0);
            showLinkUser(apply.applyUser, apply.type);
            startPulse();
        } else if (applyCount > 0){
            refreshBadge();
        }else{
            resetLink();
        }
    }

    /**
     * 提示有未处理的申请
     */
    private void refreshBadge(){
        ThreadUtils.runOnUiThread(() -> {
            if (binding != null){
                pendingUser = null;

                // The count is checked again inside the runnable. A zero or negative count falls
                // back to the reset icon.
                if (applyCount <= 0){
                    resetLink();
                }else{
                    // Caps the badge text at two digits: 42 stays "42" and 150 shows "99".
                    String count = applyCount <= 99 ? (applyCount + "") : "99";

                    RoundingParams params = RoundingParams.asCircle();
                    params.setBorderWidth(0);
                    binding.ivAvatar.getHierarchy().setRoundingParams(params);
                    binding.ivAvatar.setImageResource(R.mipmap.selector_take_lianmai);

                    binding.tvApplyCount.setText(count);
                    binding.tvApplyCount.setVisibility(View.VISIBLE);

                    stopPulse();
                }

            }

        });
    }

    /**
     * 加载用户头像
     * @param url 头像url
     * @param color 边框颜色
     * */
    private void loadAvatar(String url, @ColorRes int color) {
        ThreadUtils.runOnUiThread(() -> {
            if(binding != null) {
                RoundingParams params = RoundingParams.asCircle();
                // The color argument is a resource id and is resolved here. The ring is 1 dp wide.
                params.setBorderColor(getResources().getColor(color));
                params.setBorderWidth(DimenUtil.dp2px(1));
                // Falls back to the bundled default avatar when the URL is empty or no network is
                // available.
                if(TextUtils.isEmpty(url) || !NetworkUtils.isNetworkAvailable()) {
                    ImageLoader.loadRes(binding.ivAvatar, R.mipmap.img_default_avatar);
                } else {
                    ImageLoader.loadUrl(binding.ivAvatar, UrlHelper.resolveImageUrl(url));
                }
                binding.ivAvatar.getHierarchy().setRoundingParams(params);
                // The avatar replaces the count badge, so the badge is hidden.
                binding.tvApplyCount.setVisibility(View.GONE);
            }
        });
    }

}
