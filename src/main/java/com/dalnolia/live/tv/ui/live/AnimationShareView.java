/*
 * Share panel view that offers social share targets plus copy-link and slides its row of buttons
 * in and out with staggered overshoot animations. show makes the view visible and posts
 * ShareViewInitTask, whose initAnimation captures the resting y once, snaps every child to hiddenY
 * and 50 ms later lets ShareViewRestoreTask animate them back. A button tap maps its id to a
 * SHARE_MEDIA, shares shareInfo through TelleNex and relays results to shareListener. A tap
 * elsewhere runs hideChildren, and child 0's finished animation calls onAnimationEnd to dismiss
 * the popup window.
 */
package com.dalnolia.live.tv.ui.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.popupwindow.HorScreenSharePopWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.lib.util.ClipboardUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享对话框view
 */
public class AnimationShareView extends LinearLayout implements Animator.AnimatorListener, View.OnClickListener {
    /**
     * Robust hot-patch hook: each guarded method below returns early when an installed redirect
     * reports that it supports that call.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "AnimationShareView";
    /**
     * Absolute y that hidden children move to: the shorter screen side, capped at 100dp.
     */
    private int hiddenY;
    private float shownY = Float.NaN;
    /**
     * Kept from the inflating context because the share call needs an Activity.
     */
    private Activity activity;
    private ShareContent shareInfo;
    private int screenHegiht;
    private int screenWidth;
    private LinearLayout shareParent;
    private LinearLayout sinaButton;
    private LinearLayout weixinButton;
    private LinearLayout momentsButton;
    private LinearLayout qqButton;
    private LinearLayout qzoneButton;
    private LinearLayout copyButton;
    private AnimatorSet animatorSet;
    /**
     * Null when the view is built from XML. Then background taps and finished hide animations
     * dismiss nothing.
     */
    private HorScreenSharePopWindow popWindow;
    /**
     * Optional outer listener that receives results, errors and cancels from the share callback.
     * onStart is not relayed.
     */
    private UMShareListener shareListener;

    public AnimationShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The window reference is stored after initViews, which does not read it.
     */
    public AnimationShareView(Context context, HorScreenSharePopWindow popWindow) {
        super(context);
        initViews(context);
        this.popWindow = popWindow;
    }

    public void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 231, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.rec_share_layout, this);
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHegiht = Resources.getSystem().getDisplayMetrics().heightPixels;
        // 隐藏图标移动距离
        hiddenY = Math.min(screenWidth, screenHegiht);
        // 隐藏距离最多 100dp
        int maxSharePopHeight = DensityUtilsAliases.dp2px(100.0F);
        // A cap of 0 px is ignored and the full shorter side is used. Example: on a 1080x1920
        // screen, min gives 1080; if 100dp converts to 300 px, hiddenY becomes 300.
        if (maxSharePopHeight != 0 && hiddenY > maxSharePopHeight) {
            hiddenY = maxSharePopHeight;
        }
        shareParent = findViewById(R.id.share_parent);
        weixinButton = findViewById(R.id.ll_full_share_weixin);
        momentsButton = findViewById(R.id.ll_full_share_pyq);
        sinaButton = findViewById(R.id.ll_full_share_sina);
        qqButton = findViewById(R.id.ll_full_share_qq);
        qzoneButton = findViewById(R.id.ll_full_share_qqz);
        copyButton = findViewById(R.id.ll_full_share_copy);

        weixinButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // The root listens too, so a tap outside the buttons reaches onClick's default branch and
        // hides the panel.
        setOnClickListener(this);
        // The context must be an Activity, or this cast throws ClassCastException after the views
        // are already wired.
        this.activity = (Activity) context;
    }

    /**
     * With null content, share and copy taps skip their action and only dismiss the window.
     */
    public void setShareInfo(ShareContent shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 232, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Stays null for the copy button when shareInfo is null. The null check below then skips
        // sharing, so a null type is never shared.
        SHARE_MEDIA shareType = null;
        switch (v.getId()) {
            case R.id.ll_full_share_weixin:
                shareType = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ll_full_share_pyq:
                shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ll_full_share_sina:
                shareType = SHARE_MEDIA.SINA;
                break;
            case R.id.ll_full_share_qq:
                shareType = SHARE_MEDIA.QQ;
                break;
            case R.id.ll_full_share_qqz:
                shareType = SHARE_MEDIA.QZONE;
                break;
            case R.id.ll_full_share_copy:
                if (null != shareInfo) {
                    ShareEventTracker.logShareClick();
                    copyLinkAndDismiss();
                    return;
                }
                break;
            // Taps on the root are handled here. Dismissal waits for onAnimationEnd after the hide
            // animation.
            default:
                if (null != popWindow) {
                    hideChildren();
                }
                return;
        }

        if (null != shareInfo) {
            ShareEventTracker.logShareByMedia(shareType);
            // 友盟分享
            TelleNex.INSTANCE.share(activity, shareInfo, shareType, new UMShareListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 244, new Class[]{SHARE_MEDIA.class}, void.class).isSupported) {
                        return;
                    }
                    if (null != shareListener) {
                        shareListener.onResult(share_media);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{share_media, throwable}, this, patchRedirect, false, 245, new Class[]{SHARE_MEDIA.class, Throwable.class}, void.class).isSupported) {
                        return;
                    }
                    if (null != shareListener) {
                        shareListener.onError(share_media, throwable);
                    }

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 246, new Class[]{SHARE_MEDIA.class}, void.class).isSupported) {
                        return;
                    }
                    if (null != shareListener) {
                        shareListener.onCancel(share_media);
                    }
                }
            });
        }
        // The window is dismissed right after the share starts, without waiting for any share
        // callback.
        if (null != popWindow) {
            popWindow.dismiss();
        }
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Needs non-null shareInfo: onClick checks this first, but a direct call with no content
     * throws NullPointerException on shareInfo.url.
     */
    public void copyLinkAndDismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 233, new Class[0], void.class).isSupported) {
            return;
        }
        ClipboardUtil.copyText(shareInfo.url);
        //复制后弹窗
        ToastUtils.show(getContext(), "链接复制成功");
        if (null != popWindow) {
            popWindow.dismiss();
        }
    }

    /**
     * 操作图标弹出动画
     */
    public void fadeIn(LinearLayout child, int index) {
        if (PatchProxy.proxy(new Object[]{child, index}, this, patchRedirect, false, 234, new Class[]{LinearLayout.class, int.class}, void.class).isSupported) {
            return;
        }
        // Both duration and start delay are 400 + index*100 ms. For index 2, the item waits 600 ms
        // and then fades over 600 ms. animatorSet is replaced on each call, so it holds only the
        // latest item's set.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(child, "alpha", 0f, 1f);
        int duration = 400;
        int delay = duration + index * 100;
        fadeIn.setDuration(delay);
        animatorSet = new AnimatorSet();
        fadeIn.setStartDelay(delay);
        animatorSet.play(fadeIn);
        animatorSet.start();
    }

    public void scheduleFadeIn(LinearLayout child, int index) {
        if (PatchProxy.proxy(new Object[]{child, index}, this, patchRedirect, false, 235, new Class[]{LinearLayout.class, int.class}, void.class).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, such as the main thread. The 200 ms is added before fadeIn's own delay.
        new Handler().postDelayed(new ShareItemFadeInTask(this, child, index), 200);
    }

    /**
     * Package-private entry point for ShareItemFadeInTask. Only fadeIn's patch check applies.
     */
    final void fadeInItem(LinearLayout child, int index) {
        fadeIn(child, index);
    }

    // 恢复图标位置
    public void restoreChildPositions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 236, new Class[0], void.class).isSupported) {
            return;
        }
        for (int i = 0; i < shareParent.getChildCount(); i++) {
            // Child i starts 40*i ms later, so child 3 starts at 120 ms. Clearing the listener
            // keeps a restore from dismissing the window, since a view's animate() reuses one
            // animator that would otherwise keep the hide listener.
            shareParent.getChildAt(i).animate().y(shownY).setDuration(400).setStartDelay(i * 40).setInterpolator(new AnticipateOvershootInterpolator()).setListener(null);
        }
    }

    // 隐藏图标
    public void hideChildren() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 237, new Class[0], void.class).isSupported) {
            return;
        }
        // Walking from the last child down, child i waits (n-1-i)*50 ms. With 4 children, child 3
        // starts at 0 ms and child 0 at 150 ms.
        for (int index = shareParent.getChildCount() - 1; index >= 0; index--) {
            // 添加隐藏消失动画延迟
            if (index != 0)
                shareParent.getChildAt(index).animate().y(hiddenY).setDuration(500).setStartDelay((shareParent.getChildCount() - 1 - index) * 50).setInterpolator(new AnticipateOvershootInterpolator());
            else
                shareParent.getChildAt(index).animate().y(hiddenY).setDuration(500).setStartDelay((shareParent.getChildCount() - 1 - index) * 50).setInterpolator(new AnticipateOvershootInterpolator()).setListener(this);
        }
    }

    // 移动图标到隐藏位置
    public void resetChildPositions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 238, new Class[0], void.class).isSupported) {
            return;
        }
        for (int i = 0; i < shareParent.getChildCount(); i++) {
            // Zero duration and delay snap each child straight to hiddenY. Clearing the
            // interpolator and listener undoes settings left on the reused animators by an earlier
            // hide.
            shareParent.getChildAt(i).animate().y(hiddenY).setDuration(0).setStartDelay(0).setInterpolator(null).setListener(null);
        }
    }

    //显示分享面板
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 239, new Class[0], void.class).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        // Posting defers initAnimation to a later message, giving layout a chance to place the
        // buttons before their y is read.
        post(new ShareViewInitTask(this));
    }

    final void initAnimation() {
        // NaN means not yet captured, so the first shown position is kept. Every child returns to
        // this one y, so the buttons must share a row.
        if (Float.isNaN(shownY))
            shownY = weixinButton.getY();

        // Children snap to hiddenY first. The 50 ms delay gives that jump time to draw before the
        // restore animation moves them back.
        resetChildPositions();
        // 延迟 50ms 后恢复图标位置
        new Handler().postDelayed(new ShareViewRestoreTask(this), 50);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Reached only from child 0's hide animation, the one place where this view registers itself
     * as an animator listener.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 240, new Class[]{Animator.class}, void.class).isSupported) {
            return;
        }
        if (null != popWindow) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
