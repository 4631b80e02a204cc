/*
 * Shows a row of share buttons that slide into place and sends each tap to a ShareHelper for one
 * social platform or for copying the link. StartAnimation makes the view visible and snaps every
 * child of the share row to a Y equal to the screen width. After 200 ms it slides the children
 * back to the resting Y of the first button. A tap on the view itself runs hideAnimation when a
 * popup was supplied, and the popup is dismissed when the last hide animation ends. initMes must
 * run before any button tap, because the helper and the model stay null until then.
 */
package com.dalnolia.live.tv.compment.widget;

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
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.ui.popupwindow.HorScreenSharePopWindow;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.ShareHelper;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享动画
 *
 */
public class AnimationShareView extends LinearLayout implements View.OnClickListener, ShareView, Constants, Animator.AnimatorListener {

    /**
     * Resting Y of the first share button, read on the first StartAnimation, with NaN meaning not
     * read yet. After a hide, that button sits off-screen, so the first value is kept and used as
     * the target Y for every child.
     */
    private float initY = Float.NaN;
    private ShareHelper help;
    private ShareModel shareModel;
    private LinearLayout ll_full_share_weixin;
    private LinearLayout ll_full_share_pyq;
    private LinearLayout ll_full_share_sina;
    private LinearLayout ll_full_share_qq;
    private LinearLayout ll_full_share_qqz;
    private LinearLayout ll_full_share_copy;
    private AnimatorSet mAnimatorSet;
    private int width;
    private int height;
    private LinearLayout mShareLayout;
    /**
     * Set only by the popup constructor. When it is null, outside taps do not hide the row and
     * copying dismisses nothing.
     */
    private HorScreenSharePopWindow mPop;
    public AnimationShareView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public AnimationShareView(Context context, HorScreenSharePopWindow pop) {
        super(context);
        initView(context);
        mPop=pop;
    }

    /**
     * Runs from both constructors before mPop is assigned. Width and height are the full display
     * size in pixels from the system resources, and width is later used as the off-screen Y of the
     * share row's children.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rec_share_layout, this);
        width = Resources.getSystem().getDisplayMetrics().widthPixels;
        height = Resources.getSystem().getDisplayMetrics().heightPixels;
        mShareLayout = ((LinearLayout) findViewById(R.id.share_parent));
        ll_full_share_weixin = ((LinearLayout) findViewById(R.id.ll_full_share_weixin));
        ll_full_share_pyq = ((LinearLayout) findViewById(R.id.ll_full_share_pyq));
        ll_full_share_sina = ((LinearLayout) findViewById(R.id.ll_full_share_sina));
        ll_full_share_qq = ((LinearLayout) findViewById(R.id.ll_full_share_qq));
        ll_full_share_qqz = ((LinearLayout) findViewById(R.id.ll_full_share_qqz));
        ll_full_share_copy = ((LinearLayout) findViewById(R.id.ll_full_share_copy));
        ll_full_share_weixin.setOnClickListener(this);
        ll_full_share_pyq.setOnClickListener(this);
        ll_full_share_sina.setOnClickListener(this);
        ll_full_share_qq.setOnClickListener(this);
        ll_full_share_qqz.setOnClickListener(this);
        ll_full_share_copy.setOnClickListener(this);
        // A tap on this view outside the buttons reaches onClick with an id that matches no case,
        // so it goes to the default branch.
        setOnClickListener(this);

    }


    /**
     * getContext() must be an Activity or the cast throws. The helper receives this view as its
     * ShareView.
     */
    public void initMes(ShareModel shareModel) {
        this.shareModel = shareModel;
        help = new ShareHelper((Activity)getContext(),this);
    }

    /**
     * WeChat, Moments, QQ and QZone first check that their client is installed and show a toast
     * instead of sharing if it is not. Sina has no such check and passes the thumb rather than the
     * avatar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_full_share_weixin:
                if (!AndroidUtils.isWeixinInstalled(getContext())){
                    AndroidUtils.showToast("请安装微信客户端");
                }else {
                    help.configPlatforms(SHARE_MEDIA.WEIXIN, shareModel.getAvatar(), shareModel);
                }
                break;
            case R.id.ll_full_share_pyq:
                if (!AndroidUtils.isWeixinInstalled(getContext())){
                    AndroidUtils.showToast("请安装微信客户端");
                }else {
                    help.configPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, shareModel.getAvatar(), shareModel);
                }
                break;
            case R.id.ll_full_share_sina:
                help.configPlatforms(SHARE_MEDIA.SINA, shareModel.getThumb(), shareModel);
                break;
            case R.id.ll_full_share_qq:
                if (!AndroidUtils.isQQInstalled(getContext())){
                    AndroidUtils.showToast("请安装QQ客户端");
                }else{
                    help.configPlatforms(SHARE_MEDIA.QQ, shareModel.getAvatar(), shareModel);
                }
                break;
            case R.id.ll_full_share_qqz:
                if (!AndroidUtils.isQzoneInstalled(getContext())) {
                    AndroidUtils.showToast("请安装QQ客户端");
                }else{
                    help.configPlatforms(SHARE_MEDIA.QZONE, shareModel.getAvatar(), shareModel);
                }
                break;
            case R.id.ll_full_share_copy:
                help.CoyMes();
                break;
            default:
                if (mPop !=null){
                    hideAnimation();
                }
                break;
        }
    }

    /**
     * Copies a link made from a fixed base, the room ID and a from=android query; for example,
     * room 42 ends in /v/42?from=android. It then shows a toast and dismisses the popup if there
     * is one.
     */
    @Override
    public void CopyMessage() {
        //复制成功
        Utils.copy("http://m.live.example/v/" + shareModel.getRoomID() + "?from=android", getContext());
        Utils.showToast(getContext(), "链接复制成功");
        if (mPop!=null){
            mPop.dismiss();
        }
    }

    /**
     * Delay and duration both equal 100*position+400 ms, so position 2 waits 600 ms and then fades
     * in over 600 ms.
     */
    public void doFadeAnimation(LinearLayout view, int position) {
        ObjectAnimator mAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        mAnimation.setDuration(100*position+400);
        mAnimatorSet = new AnimatorSet();
        mAnimation.setStartDelay(100*position+400);
        mAnimatorSet.play(mAnimation);
        mAnimatorSet.start();
    }

    /**
     * The Handler binds to the calling thread's looper, so this must be called on a looper thread.
     * With the extra 200 ms, position 2 is fully opaque 1400 ms after the call.
     */
    public void start(final LinearLayout layout, final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doFadeAnimation(layout, position);
            }
        },200);

    }

    /**
     * 显示分享，带动画
     */
    public void showAnimation() {
        // Child i starts i*40 ms late, and the overshoot interpolator lets it pass initY and
        // settle back. Clearing the listener matters: the animator keeps the listener
        // hideAnimation set on child 0, which would otherwise dismiss the popup when the show
        // ends.
        for (int i = 0; i < mShareLayout.getChildCount(); i++) {
            mShareLayout.getChildAt(i).animate().y(initY)
                    .setDuration(700)
                    .setStartDelay(i * 40)
                    .setInterpolator(new AnticipateOvershootInterpolator()).setListener(null);
        }
    }

    /**
     * 隐藏分享，带动画
     */
    public void hideAnimation(){
        // Goes from the last child back to the first. The last child starts at once and each
        // earlier one 50 ms later, so with n children child 0 waits (n-1)*50 ms. Since every
        // duration is 500 ms, child 0 finishes last, and it alone carries this view as listener.
        for (int i = mShareLayout.getChildCount()-1; i >=0 ; i--) {
            if (i !=0){
                mShareLayout.getChildAt(i).animate().y(width)
                        .setDuration(500)
                        .setStartDelay((mShareLayout.getChildCount()-1 - i) * 50)
                        .setInterpolator(new AnticipateOvershootInterpolator());
            }else{
                mShareLayout.getChildAt(i).animate().y(width)
                        .setDuration(500)
                        .setStartDelay((mShareLayout.getChildCount()-1 - i) * 50)
                        .setInterpolator(new AnticipateOvershootInterpolator()).setListener(this);
            }
        }
    }

    /**
     * Zero duration and delay put every child at Y = screen width at once, and clearing the
     * listener stops a leftover hide listener from firing.
     */
    public void initAnimation() {
        for (int i = 0; i < mShareLayout.getChildCount(); i++) {
            mShareLayout.getChildAt(i).animate().y(width)
                    .setDuration(0)
                    .setStartDelay(0)
                    .setInterpolator(null).setListener(null);
        }

    }


    public void StartAnimation() {
        setVisibility(View.VISIBLE);
        // Posting waits until the view has been laid out, so getY returns the real position.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (Float.isNaN(initY)) {
                    initY = ll_full_share_weixin.getY();
                }
                initAnimation();
                // showAnimation replaces the zero-length move on each child, and the delay lets
                // that off-screen jump take effect before the slide starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAnimation();
                    }
                }, 200);

            }
        });
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }


    /**
     * Reached only from child 0 in hideAnimation, the last child to finish.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (mPop!=null){
            mPop.dismiss();
        }
    }

    @Override
        public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
