/*
 * Drives a round button that reflects the link state. It shows one of three things: a default
 * icon, a user avatar with a colored border, or an icon with a pending-request count. It also runs
 * an endless pulsing scale animation. Callers feed in state through setLinkInUser, addApply,
 * removeApply and setApplyCount, then call updateState, which picks one display by priority and
 * passes the view work to ThreadUtils.runOnUiThread as a task. The package-private final methods
 * make the actual view changes on the binding. stopAnimation or detaching from the window ends the
 * pulse.
 */
package com.cydezo.biz.giftpk;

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
import android.widget.FrameLayout;

import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.gift.R;
import com.cydezo.biz.gift.databinding.LinkButtonBinding;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.User;

public class LinkButton extends FrameLayout implements LinkStateView{

    private LinkButtonBinding binding;
    private AnimatorSet animatorSet;

    /**
     * Count shown in the badge. It is set only through setApplyCount and is kept apart from
     * applyList, so it need not match the list size.
     */
    private int applyCount = 0;
    private User linkInUser;//正在连麦的用户
    private User pendingUser;//申请连麦且待审核的用户
    /**
     * Pending requests, newest first because addApply inserts at index 0. updateState only ever
     * shows the element at index 0.
     */
    private List<LinkApply> applyList = new ArrayList<>();

    public LinkButton(@NonNull Context context) {
        super(context);
        inflateBinding(context);
    }

    public LinkButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateBinding(context);
    }

    public LinkButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding(context);
    }

    @TargetApi(21)
    public LinkButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateBinding(context);
    }

    /**
     * Attaches the inflated layout to this view (attachToRoot true). Every method that touches
     * views checks binding for null first.
     */
    private void inflateBinding(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.biz_giftpk_view_link_button, this, true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pulse repeats forever, so it is ended here to stop it running once the view leaves
        // the window.
        stopAnimation();
    }

    /**
     * 重置，不显示任何提示
     */
    @Override
    public void reset() {
        ThreadUtils.runOnUiThread(new LinkButtonResetTask(this));
    }
    
    /**
     * Shows the plain icon: it clears pendingUser, removes the border and count badge, and ends
     * the pulse. It changes views directly, so it has to run on the UI thread.
     */
    final void showDefaultIcon() {
        if (binding == null) return;

        pendingUser = null;
        binding.content.setBorderWidth(0);
        binding.content.setImageResource(R.drawable.biz_gift_selector_live_conversation);
        binding.count.setVisibility(GONE);
        stopAnimation();
    }

    /**
     * 取消动画
     */
    @Override
    public void stopAnimation() {
        // Ending the set fires the listener added in runScaleAnimation, which puts the scale back
        // to 1. A null set means the pulse was never built.
        if (animatorSet != null) animatorSet.end();
    }

    /**
     * 显示用户头像，type 决定边框颜色
     */
    @Override
    public void showUser(User user, int type) {
        pendingUser = user;
        // Types 1, 2 and 3 each pick a border color, and any other type keeps transparent. user
        // must be non-null because its portrait is read below.
        @ColorRes int color = R.color.transparent;
        if (type == 1) {
            color = R.color.link_user_border_color;
        } else if (type == 2) {
            color = R.color.colorAccent;
        } else if (type == 3) {//正在连麦
            color = R.color.btnColorVerify;
        }
        loadAvatar(user.portrait, color);
    }

    @Override
    public void startAnimation() {
        ThreadUtils.runOnUiThread(new LinkButtonHideTask(this));
    }

    /**
     * Builds the set once and reuses it afterwards. X and Y scale from 1 to 1.15 and back, each
     * leg lasting 500 ms, repeating forever, so the pulse only stops through end or cancel.
     */
    final void runScaleAnimation() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            ObjectAnimator trueXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1, 1.15f);
            trueXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            trueXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator trueYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1, 1.15f);
            trueYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            trueYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(500).play(trueXAnimator).with(trueYAnimator);
            // Both callbacks reset the scale to 1, so a stopped pulse never leaves the button
            // enlarged.
            animatorSet.addListener(new AnimatorListenerAdapter() {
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
        // Skipping when the set is already started keeps repeated calls from restarting the pulse
        // mid-cycle.
        if (!animatorSet.isStarted()) animatorSet.start();
    }

    /**
     * @return true 表示动画还在播放
     */
    @Override
    public boolean isAnimating() {
        return animatorSet != null && animatorSet.isStarted();
    }

    @Override
    public void addApply(LinkApply linkApply) {
        applyList.add(0, linkApply);
    }

    @Override
    public void removeApply(int uid) {
        if (applyList == null || applyList.isEmpty()) return;

        // Removes only the first request whose applicant uid matches. The break leaves the
        // for-each right after the removal, which avoids a ConcurrentModificationException from
        // iterating over the changed list.
        for (LinkApply apply : applyList) {
            if (apply.applyUser.uid == uid) {
                applyList.remove(apply);
                break;
            }
        }
    }

    @Override
    public void setLinkInUser(User user) {
        // The linked user's own request is dropped so it is not shown again as pending. Passing
        // null clears the linked user without touching the list.
        if (user != null) removeApply(user.uid);
        linkInUser = user;
    }

    @Override
    public User getLinkInUser() {
        return this.linkInUser;
    }

    @Override
    public void setApplyCount(int count) {
        this.applyCount = count;
    }

    @Override
    public int getApplyCount() {
        return applyCount;
    }

    /**
     * 根据当前审核队列、连麦队列，来更新当前按钮状态
     * @param next 是否下一个审核，true:不是，false:是
     */
    @Override
    public void updateState(boolean next) {
        // Priority order: the linked user (type 3 border, no pulse), then the newest request with
        // a pulse when next is false, then the count badge, then the reset view. Example: with no
        // linked user, next true and applyCount 3, the badge shows 3.
        if (linkInUser != null) {
            showUser(linkInUser, 3);
            stopAnimation();
        } else if (!next && !applyList.isEmpty()) {
            LinkApply linkApply = applyList.get(0);
            showUser(linkApply.applyUser, linkApply.type);
            startAnimation();
        } else if (applyCount > 0) {
            showApplyCount();
        } else {
            reset();
        }
    }

    private void showApplyCount() {
        ThreadUtils.runOnUiThread(new LinkButtonRefreshTask(this));
    }
    
    final void updateApplyCount() {
        if (binding == null) return;

        pendingUser = null;
        // A zero or negative count falls back to reset instead of showing an empty badge.
        if (applyCount <= 0) {
            reset();
            return;
        }

        // Badge text is capped at two digits: 42 shows "42", while 150 shows "99".
        String count = applyCount <= 99 ? (""+applyCount) : ("99");
        binding.content.setBorderWidth(0);
        binding.content.setImageResource(R.drawable.biz_giftpk_selector_take_lianmai);
        binding.count.setText(count);
        binding.count.setVisibility(VISIBLE);
        stopAnimation();
    }
    
    private void loadAvatar(String url, @ColorRes final int borderColorRes) {
        ThreadUtils.runOnUiThread(new LinkButtonShowTextTask(this, borderColorRes, url));
    }
    
    /**
     * Sets a 1 dp border in the given color before the image is loaded. It also hides the count
     * badge, so the avatar and the badge never show together.
     */
    final void setAvatarBorder(@ColorRes final int borderColorRes, String url) {
        if (binding == null) return;

        binding.content.setBorderColor(getResources().getColor(borderColorRes));
        binding.content.setBorderWidth(DensityUtilsAliases.dp2px(1));
        // The avatar is fetched only when there is a URL and the network is connected. Otherwise
        // the default avatar is shown.
        if (!TextUtils.isEmpty(url) && NetworkUtils.isActiveNetworkConnected()) {
            ImageLoaders.loadUri(UrlHelper.getSmallImageUri(url), binding.content);
        } else {
            binding.content.setImageResource(R.drawable.img_default_avatar);
        }

        binding.count.setVisibility(GONE);
    }
}
