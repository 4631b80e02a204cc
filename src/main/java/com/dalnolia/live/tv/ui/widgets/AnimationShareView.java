/*
 * A LinearLayout that inflates a row of share buttons, slides them in when shown and out when
 * closed, and turns each button tap into a share built from the data given to setShareData. A
 * caller normally builds it with its PopupWindow, sets the share data and calls show(), which
 * records the row's resting y, snaps the children down to screenSize and animates them back up in
 * a stagger. A channel tap logs through PageTracker, builds a ShareDialogBuilder dialog from
 * shareData and a channel number, then dismisses the popup. A tap anywhere else starts slideOut,
 * and the popup is dismissed from onAnimationEnd once the last child has left.
 */
package com.dalnolia.live.tv.ui.widgets;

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
import com.dalnolia.live.tv.share.ShareDisplay;
import com.dalnolia.live.tv.f.PageTracker;
import android.widget.PopupWindow;
import com.dalnolia.live.tv.utils.DimenUtils;
import com.dalnolia.live.tv.utils.LinkUtil;
import com.cydezo.lib.util.DimenUtil;
import com.util.share.ShareChannels;
import com.util.share.ShareDialogBuilder;
import com.util.share.ShareInterface;
import com.util.share.ShareResultListener;
import com.util.share.UmengShareData;

import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.ToastUtils;

public class AnimationShareView extends LinearLayout implements Animator.AnimatorListener, View.OnClickListener, ShareDisplay, ShareInterface {

    private static final String TAG = AnimationShareView.class.getSimpleName();
    private int screenWidth;
    private int screenHeight;
    /**
     * The smaller screen side, capped in initView; it is the y that children move to when hidden.
     */
    private int screenSize;
    private Activity activity;

    //share const
    private static final int SHARE_SINA = 4;
    /**
     * When shareType equals this value, a ll_full_share_sina tap takes a separate path with a
     * result listener and a generated image.
     */
    private static final int SHARE_ANCHOR_RM = 1;
    /**
     * Default shareType for the first two constructors; it goes as the second argument of each
     * share() call except on the SHARE_ANCHOR_RM path, which passes 3 literally.
     */
    private static final int SHARE_ROOM = 3;
    private UmengShareData shareData;
    /**
     * Only logs each outcome, and is attached only on the SHARE_ANCHOR_RM path of the
     * ll_full_share_sina case.
     */
    private ShareResultListener shareListener;
    private int shareType;

    private LinearLayout shareParent;
    private LinearLayout btnWeixin;
    private LinearLayout btnPyq;
    private LinearLayout btnSina;
    private LinearLayout btnQq;
    private LinearLayout btnQqz;
    private LinearLayout btnCopy;

    private AnimatorSet animatorSet;
    /**
     * NaN until the first show() records btnWeixin's y; every child is later animated back to this
     * one value.
     */
    private float originY = Float.NaN;
    /**
     * Null when built from XML; then taps never dismiss anything, and a tap outside the buttons
     * does nothing.
     */
    private PopupWindow popup;

    /**
     * Inflation constructor: no popup, and shareType stays SHARE_ROOM.
     */
    public AnimationShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shareType = SHARE_ROOM;
        shareListener = new ShareResultListener() {
            @Override
            public void onShareSuccess(int id) {
                Logger.log(TAG, "v_share_success");
            }

            @Override
            public void onShareError(int id, Throwable throwable) {
                Logger.log(TAG, "v_share_error");
            }

            @Override
            public void onShareCancel(int id) {
                Logger.log(TAG, "v_share_cancel");
            }
        };
        initView(context);
    }

    public AnimationShareView(Context context, PopupWindow popup) {
        super(context);
        shareType = SHARE_ROOM;
        shareListener = new ShareResultListener() {
            @Override
            public void onShareSuccess(int id) {
                Logger.log(TAG, "v_share_success");
            }

            @Override
            public void onShareError(int id, Throwable throwable) {
                Logger.log(TAG, "v_share_error");
            }

            @Override
            public void onShareCancel(int id) {
                Logger.log(TAG, "v_share_cancel");
            }
        };
        initView(context);
        // Assigned after initView, which never reads popup.
        this.popup = popup;
    }

    public AnimationShareView(Context context, PopupWindow popup, int shareType) {
        super(context);
        this.shareType = shareType;
        shareListener = new ShareResultListener() {
            @Override
            public void onShareSuccess(int id) {
                Logger.log(TAG, "v_share_success");
            }

            @Override
            public void onShareError(int id, Throwable throwable) {
                Logger.log(TAG, "v_share_error");
            }

            @Override
            public void onShareCancel(int id) {
                Logger.log(TAG, "v_share_cancel");
            }
        };
        initView(context);
        this.popup = popup;
    }

    /**
     * The context must be an Activity, or the cast at the end throws ClassCastException. This view
     * listens for clicks on every button and on the root, so taps outside the buttons reach the
     * default branch of onClick.
     */
    public void initView(Context context) {

        //1.init views
        LayoutInflater.from(context).inflate(R.layout.rec_share_layout, this);

        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Example: a 1080×1920 display gives 1080; if DimenUtil.dp2px(100f) returns 300,
        // screenSize becomes 300, while a zero result leaves 1080.
        screenSize = Math.min(screenWidth, screenHeight);
        int SIZE_THRESHOLD = DimenUtil.dp2px(100f);

        if (SIZE_THRESHOLD != 0 && screenSize > SIZE_THRESHOLD) {
            screenSize = SIZE_THRESHOLD;
        }

        shareParent = (LinearLayout) findViewById(R.id.share_parent);
        btnWeixin = (LinearLayout) findViewById(R.id.ll_full_share_weixin);
        btnPyq = (LinearLayout) findViewById(R.id.ll_full_share_pyq);
        btnSina = (LinearLayout) findViewById(R.id.ll_full_share_sina);
        btnQq = (LinearLayout) findViewById(R.id.ll_full_share_qq);
        btnQqz = (LinearLayout) findViewById(R.id.ll_full_share_qqz);
        btnCopy = (LinearLayout) findViewById(R.id.ll_full_share_copy);

        btnWeixin.setOnClickListener(this);
        btnPyq.setOnClickListener(this);
        btnSina.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnQqz.setOnClickListener(this);
        btnCopy.setOnClickListener(this);

        //2.init context
        setOnClickListener(this);
        activity = (Activity) context;
    }

    /**
     * Until this is called, no tap shares anything: with shareData null each button only falls
     * through to the popup dismissal in onClick.
     */
    public void setShareData(UmengShareData shareData) {
        this.shareData = shareData;
    }

    @Override
    public void onClick(View v) {
        // Channel buttons pass a fixed number from 0 to 4 to both PageTracker.trackShare and
        // share(). Cases that break reach the dismissal at the bottom, while the copy path and the
        // SHARE_ANCHOR_RM path return early.
        switch (v.getId()) {
            case R.id.ll_full_share_copy:
                if (shareData != null) {
                    PageTracker.trackCopyLink();
                    // copyLink dismisses the popup itself, hence the return.
                    copyLink();
                    return;
                }
                break;
            case R.id.ll_full_share_weixin:
                if (shareData != null) {
                    PageTracker.trackShare(2);
                    new ShareDialogBuilder.Builder(activity).setText(ShareChannels.getShareText(shareData.getNick())).setTitle(shareData.getTitle()).setUrl(ShareChannels.getShareUrl(this.shareData)).setImage((Object) shareData.getAvatar())
                            .build().share(2, this.shareType);
                }
                break;

            case R.id.ll_full_share_pyq:
                if (shareData != null) {
                    PageTracker.trackShare(3);
                    new ShareDialogBuilder.Builder(activity).setText(ShareChannels.getShareText(shareData.getNick())).setTitle(shareData.getTitle()).setUrl(ShareChannels.getShareUrl(this.shareData)).setImage((Object) shareData.getAvatar())
                            .build().share(3, this.shareType);
                }
                break;

            case R.id.ll_full_share_qq:
                if (shareData != null) {
                    PageTracker.trackShare(0);
                    new ShareDialogBuilder.Builder(activity).setText(ShareChannels.getShareText(shareData.getNick())).setTitle(shareData.getTitle()).setUrl(ShareChannels.getShareUrl(this.shareData)).setImage((Object) shareData.getAvatar())
                            .build().share(0, this.shareType);
                }

                break;

            case R.id.ll_full_share_qqz:
                if (shareData != null) {
                    PageTracker.trackShare(1);
                    new ShareDialogBuilder.Builder(activity).setText(ShareChannels.getShareText(shareData.getNick())).setTitle(shareData.getTitle()).setUrl(ShareChannels.getShareUrl(this.shareData)).setImage((Object) shareData.getAvatar())
                            .build().share(1, this.shareType);
                }

                break;

            case R.id.ll_full_share_sina:
                // For SHARE_ANCHOR_RM the share carries shareListener and the image from
                // ShareChannels.getShareImage, sets no URL and uses share type 3. It then returns
                // before the dismissal below, so the popup stays open.
                if (shareType == SHARE_ANCHOR_RM && shareData != null) {
                    new ShareDialogBuilder.Builder(activity).setListener(shareListener).setText(ShareChannels.getShareText(shareData.getNick())).setTitle(shareData.getTitle()).setImage((Object) ShareChannels.getShareImage(shareData,shareType,SHARE_SINA)).build()
                            .share(4, 3);
                    PageTracker.trackShare(4);
                    return;
                }
                if (shareData != null) {
                    PageTracker.trackShare(4);
                    new ShareDialogBuilder.Builder(activity).setText(ShareChannels.getShareText(shareData.getNick())).setTitle(shareData.getTitle()).setUrl(ShareChannels.getShareUrl(this.shareData)).setImage((Object) shareData.getAvatar())
                            .build().share(4, this.shareType);
                }
                break;

            // Reached for the root view: animate out instead of closing at once, and let
            // onAnimationEnd dismiss the popup when the slide finishes.
            default:
                if (popup != null) {
                    slideOut();
                }
                return;

        }
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void copyLink() {
        DimenUtils.copyToClipboard(LinkUtil.buildLink(shareData.getNo()), getContext());
        ToastUtils.show(getContext(), "链接复制成功");
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Start delay and duration are both i * 100 + 400 ms, so i = 2 waits 600 ms and then fades
     * over 600 ms. Each call replaces animatorSet, so only the latest set stays referenced.
     */
    public void fadeIn(LinearLayout img, int i) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(img, "alpha", 0, 1).setDuration(i * 100 + 400);
        animatorSet = new AnimatorSet();
        anim.setStartDelay(i * 100 + 400);
        animatorSet.play(anim);
        animatorSet.start();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one.
     */
    public void fadeInDelayed(final LinearLayout img, final int i) {
        new Handler().postDelayed(
                () -> fadeIn(img, i), 200
        );
    }

    /**
     * Sends every child to originY over 400 ms, with a 40 ms stagger per index, so child 3 starts
     * after 120 ms. Clearing the listener matters: each view reuses its ViewPropertyAnimator, and
     * slideOut leaves this view attached to child 0, which would otherwise dismiss the popup when
     * the slide-in ends.
     */
    public void restorePositions() {
        for (int i = 0; i < shareParent.getChildCount(); i++) {
            shareParent.getChildAt(i)
                    .animate()
                    .y(originY).setDuration(400).setStartDelay(i * 40)
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .setListener(null);
        }
    }

    /**
     * Children leave last first, with a delay of (count - 1 - i) * 50 ms: with six children, index
     * 5 starts at once and index 0 after 250 ms. All run for 500 ms, so child 0 ends last and is
     * the only one given this view as listener, and onAnimationEnd fires once when the whole row
     * is out.
     */
    public void slideOut() {
        for (int i = shareParent.getChildCount() - 1; i >= 0; i--) {
            if (i == 0) {
                shareParent.getChildAt(i)
                        .animate()
                        .y(screenSize).setDuration(500)
                        .setStartDelay((shareParent.getChildCount() - 1 - i) * 50)
                        .setInterpolator(new AnticipateOvershootInterpolator())
                        .setListener(AnimationShareView.this);
            } else {
                shareParent.getChildAt(i)
                        .animate()
                        .y(screenSize).setDuration(500)
                        .setStartDelay((shareParent.getChildCount() - 1 - i) * 50)
                        .setInterpolator(new AnticipateOvershootInterpolator());
            }

        }
    }

    /**
     * Zero duration and delay with no interpolator make each child jump straight to screenSize.
     * The listener is cleared so the jump cannot dismiss the popup.
     */
    public void resetPositions() {
        for (int i = 0; i < shareParent.getChildCount(); i++) {
            shareParent.getChildAt(i)
                    .animate()
                    .y(screenSize).setDuration(0).setStartDelay(0)
                    .setInterpolator(null)
                    .setListener(null);
        }
    }

    /**
     * Slides in the share dialog from the bottom of the screen.
     */
    public void show() {
        setVisibility(VISIBLE);
        // Posting runs the block on a later turn of the UI thread, so the y is read after the
        // pending layout pass.
        post(() -> {
            // originY is cached on the first show; NaN means not yet measured.
            if (Float.isNaN(originY))
                originY = btnWeixin.getY();
            resetPositions();
            // The 50 ms gap lets the zero-length jump to screenSize take effect first. Calling
            // restorePositions at once would replace the pending y target on the same animators,
            // and the children would not start from below.
            new Handler().postDelayed(this::restorePositions, 50);
        });
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * In this class only slideOut attaches this listener, on child 0. restorePositions and
     * resetPositions clear it, so show() never closes the popup.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // slide-out finished, close the popup
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
