/*
 * Drives the portrait-mode controls of a playback screen: it binds views from the given root
 * layout, forwards clicks, seeks and danmu sends to an IVerVodControllerInterface, and swaps the
 * bottom area between a normal bar and an operation bar. The host pushes playback state in through
 * setSeekMaxValue, setCurrentSeekValue, setBufferSeekValue and refreshPlayPauseUI, and pushes
 * anchor data in through setVodDetails. mHandler holds the delayed callbacks that switch the
 * bottom bars, and the seek-bar listener and showOrHideView both post to it and clear it. The
 * anchor name scrolls in several passes, counted down by times, which scrollTitleRunnable, the
 * animator listener and scrollTitleAnimation all share. Every method, the nested callbacks
 * included, first offers the call to PatchProxy and skips its own body when the proxy reports the
 * call as supported.
 */
package com.cydezo.module.vod.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.VodDetailsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.vod.util.TimeUtil;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.RollingSubtitlesScrollView;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.activity.VerVodActivity;
import com.cydezo.module.vod.controller.iview.IVerVodControllerInterface;
import com.cydezo.module.vod.previewseekbar.base.PreviewView;
import com.cydezo.module.vod.widget.BreakPointSeekBar;

/**
 * 小屋回放界面竖屏下的动作以及控制
 */
public class VerRoundViewController extends BaseController implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Redirect object passed to every PatchProxy.proxy call in this class; the callbacks inside
     * this class read the same static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VerVodActivity mVerVodActivity;
    private RelativeLayout mVerRoundView;
    private IVerVodControllerInterface mVerVodControllerInterface;
    /**
     * Delay in milliseconds before a posted callback switches the bottom bars.
     */
    private static final int MS_WATTING_TIME = 5 * 1000;// 隐藏UI时间
    /**
     * layout
     */
    private RelativeLayout mRlBottomNormal;
    private LinearLayout mLlBottomOperation;

    /**
     * ll_bottom_operation
     **/
    private ImageView mIvDanmuSwitch;
    private EditText mEtDanmuContent;
    private ImageView mIvDanmuList;
    private ImageView mIvAnchor;

    /**
     * rl_bottom_normal
     **/
    private BreakPointSeekBar mBpSeekbarBottom;
    private BreakPointSeekBar mBpSeekbar;
    private ImageView mIvPause;
    private TextView mTvTimeCurrent;
    private TextView mTvTimeAll;
    private ImageView mIvTheLiveBack;
    private LinearLayout mRlAnchorView;
    private ImageView mRivAnchorHead;
    private TextView mTvAnchorName;
    private TextView mTvFollow;
    private ImageView mIvMore;

    /**
     * True while the operation bar is visible and the normal bar is gone; showOrHideView toggles
     * it and its delayed revert clears it.
     */
    private boolean isOperation = false;
    private RollingSubtitlesScrollView mScrollViewTitle;
    /**
     * Scroll passes left in the anchor-name marquee; 3 marks the first pass, 0 the final pass that
     * brings the name to rest, and a negative value ends the marquee.
     */
    private int times = 3;
    /**
     * Starts the first marquee pass; times is decremented only after the animation has been
     * started, so the first pass sees times == 3.
     */
    private Runnable scrollTitleRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16164, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            scrollTitleAnimation();
            times--;
        }
    };
    private AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16169, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            // Chains the next pass while the count allows it; with times starting at 3, passes run
            // at 3, 2, 1 and 0, and the cleanup branch runs when the end callback sees -1.
            if (times >= 0) {
                scrollTitleAnimation();
                times--;
            } else {
                // Restores the name to its resting position, a fixed 56dp width and an end
                // ellipsis once the marquee is over; the interpolator is dropped so a later
                // marquee would create a new one.
                mTvAnchorName.setTranslationX(0);
                mTvAnchorName.setWidth(DensityUtils.dp2px(56));
                mTvAnchorName.setEllipsize(TextUtils.TruncateAt.END);
                mLinearInterpolator = null;
            }
        }
    };
    /**
     * Created lazily by scrollTitleAnimation and shared by all passes of one marquee.
     */
    private LinearInterpolator mLinearInterpolator;
    /**
     * Built with the looper of the thread that constructs the controller; it is shared by
     * showOrHideView and the seek-bar listener, so removeCallbacksAndMessages(null) in either
     * place also cancels the other's pending runnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Every view is looked up by id in verRoundView and cast, so the layout must contain each id
     * with a matching view type; setOnEventListener must be called before clicks reach the host,
     * because each forward is skipped while the interface is null.
     */
    public VerRoundViewController(RelativeLayout verRoundView, VerVodActivity lotVodActivity) {
        this.mVerRoundView = verRoundView;
        this.mVerVodActivity = lotVodActivity;
        mRlBottomNormal = (RelativeLayout) mVerRoundView.findViewById(R.id.rl_bottom_normal);
        mLlBottomOperation = (LinearLayout) mVerRoundView.findViewById(R.id.ll_bottom_operation);

        mIvDanmuSwitch = (ImageView) mVerRoundView.findViewById(R.id.iv_danmu_switch);
        mEtDanmuContent = (EditText) mVerRoundView.findViewById(R.id.et_danmu_content);
        mIvDanmuList = (ImageView) mVerRoundView.findViewById(R.id.iv_danmu_list);
        mIvAnchor = (ImageView) mVerRoundView.findViewById(R.id.iv_anchor);

        mBpSeekbarBottom = (BreakPointSeekBar) mVerRoundView.findViewById(R.id.bp_seekbar_bottom);
        mBpSeekbar = (BreakPointSeekBar) mVerRoundView.findViewById(R.id.bp_seekbar);
        mIvPause = (ImageView) mVerRoundView.findViewById(R.id.iv_pause);
        mTvTimeCurrent = (TextView) mVerRoundView.findViewById(R.id.tv_time_current);
        mTvTimeAll = (TextView) mVerRoundView.findViewById(R.id.tv_time_all);
        mIvTheLiveBack = (ImageView) mVerRoundView.findViewById(R.id.iv_thelive_back);
        mRlAnchorView = (LinearLayout) mVerRoundView.findViewById(R.id.rl_anchor_view);
        mRivAnchorHead = (ImageView) mVerRoundView.findViewById(R.id.riv_anchor_head);
        mTvAnchorName = (TextView) mVerRoundView.findViewById(R.id.tv_anchor_name);
        mTvFollow = (TextView) mVerRoundView.findViewById(R.id.tv_follow);
        mIvMore = (ImageView) mVerRoundView.findViewById(R.id.iv_more);
        mScrollViewTitle = (RollingSubtitlesScrollView) mVerRoundView.findViewById(R.id.scrollViewTitle);

        mIvDanmuSwitch.setOnClickListener(this);
        mIvDanmuList.setOnClickListener(this);
        mIvAnchor.setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mIvTheLiveBack.setOnClickListener(this);
        mRivAnchorHead.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
        mIvMore.setOnClickListener(this);

        mBpSeekbar.addOnPreviewChangeListener(new PreviewView.OnPreviewChangeListener() {
            @Override
            public void onStartPreview(PreviewView previewView) {
                //移除runnable所有回调
                if (PatchProxy.proxy(new Object[]{previewView}, this, changeQuickRedirect, false, 16166, new Class[]{PreviewView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears every pending runnable on mHandler so no timed bar switch fires while the
                // user drags the preview seek bar.
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onPreview(PreviewView previewView, int progress, boolean fromUser) {
            }

            @Override
            public void onStopPreview(PreviewView previewView) {
                if (PatchProxy.proxy(new Object[]{previewView}, this, changeQuickRedirect, false, 16167, new Class[]{PreviewView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Seeks to the bar's progress only when the drag ends, not on every onPreview
                // update.
                if (mVerVodControllerInterface != null) {
                    mVerVodControllerInterface.seekTo(previewView.getProgress());
                }
                //添加runnable隐藏控制条
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16168, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showOrHideView();
                    }
                }, MS_WATTING_TIME);
            }
        });
        mEtDanmuContent.setOnEditorActionListener(this);
        mEtDanmuContent.setOnClickListener(this);
    }


    /**
     * 手势点击时底部UI展示隐藏
     */
    public void showOrHideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Going back to the normal bar cancels every pending runnable, the automatic revert posted
        // below included.
        if (isOperation) {
            mRlBottomNormal.setVisibility(View.VISIBLE);
            mLlBottomOperation.setVisibility(View.GONE);
            isOperation = false;
            mHandler.removeCallbacksAndMessages(null);
        } else {
            mLlBottomOperation.setVisibility(View.VISIBLE);
            mRlBottomNormal.setVisibility(View.GONE);
            isOperation = true;
            //添加runnable隐藏控制条
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16165, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mRlBottomNormal.setVisibility(View.VISIBLE);
                    mLlBottomOperation.setVisibility(View.GONE);
                    isOperation = false;
                }
            }, MS_WATTING_TIME);
        }
    }

    /**
     * Sets the same maximum on both seek bars so they stay in step; the total-time label is
     * formatted by TimeUtil.secTohms from the same value.
     */
    public void setSeekMaxValue(int maxValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxValue)}, this, changeQuickRedirect, false, 16154, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mBpSeekbarBottom.setMax(maxValue);
        mBpSeekbar.setMax(maxValue);
        mTvTimeAll.setText(TimeUtil.secTohms(maxValue));
    }

    /**
     * Mirrors the position into both seek bars and the current-time label; it should use the same
     * units as setSeekMaxValue.
     */
    public void setCurrentSeekValue(int currentValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentValue)}, this, changeQuickRedirect, false, 16155, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mBpSeekbarBottom.setProgress(currentValue);
        mBpSeekbar.setProgress(currentValue);
        mTvTimeCurrent.setText(TimeUtil.secTohms(currentValue));
    }

    /**
     * Shows the buffered amount as secondary progress on both seek bars.
     */
    public void setBufferSeekValue(int bufferValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(bufferValue)}, this, changeQuickRedirect, false, 16156, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mBpSeekbarBottom.setSecondaryProgress(bufferValue);
        mBpSeekbar.setSecondaryProgress(bufferValue);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16157, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on view id; each branch except the danmu switch and the pause button only
        // forwards to the listener.
        int i = v.getId();
        if (i == R.id.iv_thelive_back) {
            if (mVerVodControllerInterface != null) {
                mVerVodControllerInterface.finishActivity();
            }

        } else if (i == R.id.riv_anchor_head) {
            if (mVerVodControllerInterface != null) {
                mVerVodControllerInterface.toAnchorPage();
            }
        } else if (i == R.id.tv_follow) {
            if (mVerVodControllerInterface != null) {
                mVerVodControllerInterface.followAnchor();
            }
        } else if (i == R.id.iv_more) {
            if (mVerVodControllerInterface != null) {
                mVerVodControllerInterface.showMorePop();
            }
        } else if (i == R.id.iv_danmu_switch) {
            // Flips the switch's selected state first, then reports the new state.
            mIvDanmuSwitch.setSelected(!mIvDanmuSwitch.isSelected());
            if (mVerVodControllerInterface != null) {
                mVerVodControllerInterface.danmuSwitch(mIvDanmuSwitch.isSelected());
            }
        } else if (i == R.id.iv_danmu_list) {
            if (mVerVodControllerInterface != null) {
                mVerVodControllerInterface.showDanmuOrAnchorView(true);

            }
        } else if (i == R.id.iv_anchor) {
            if (mVerVodControllerInterface != null) {
                mVerVodControllerInterface.showDanmuOrAnchorView(false);

            }
        } else if (i == R.id.iv_pause) {
            if (mVerVodControllerInterface != null) {
                // Passes the selected state before it is flipped; because refreshPlayPauseUI
                // selects the button while playing, the value tells the host whether playback was
                // running at the click.
                mVerVodControllerInterface.palyOrPauseVideo(mIvPause.isSelected());
            }
            mIvPause.setSelected(!mIvPause.isSelected());
        }
        //点击弹幕输入框，弹出键盘
        else if (i == R.id.et_danmu_content) {
            if (mVerVodControllerInterface != null) {
                mVerVodControllerInterface.keyBoardOrEmojiViewShow(true);
            }
        }
    }

    /**
     * Any call may pass null, after which every forward in onClick, onStopPreview and
     * onEditorAction is skipped.
     */
    public void setOnEventListener(IVerVodControllerInterface verVodControllerInterface) {
        mVerVodControllerInterface = verVodControllerInterface;
    }

    /**
     * 设置主播信息
     */
    public void setVodDetails(VodDetailsModel vodDetailsModel) {
        if (PatchProxy.proxy(new Object[]{vodDetailsModel}, this, changeQuickRedirect, false, 16158, new Class[]{VodDetailsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without showing the anchor view when the model, its data or its userInfo is
        // missing.
        if (vodDetailsModel == null || vodDetailsModel.data == null || vodDetailsModel.data.userInfo == null) {
            return;
        }
        mRlAnchorView.setVisibility(View.VISIBLE);
        VodDetailsModel.DataBean.UserInfoBean userInfoBean = vodDetailsModel.data.userInfo;
        //主播头像
        ImageLoaders.loadImage(UrlHelper.resolveImageUrl(userInfoBean.portrait), R.drawable.img_default_avatar, mRivAnchorHead);
        mTvAnchorName.setText(userInfoBean.nick);
        // Starts the marquee 2000 ms later on the ThreadUtils thread; onDestroy removes this
        // runnable if it has not run yet.
        ThreadUtils.postDelayed(scrollTitleRunnable, 2000L);
    }


    private void scrollTitleAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without animating when either view is null.
        if (mTvAnchorName == null || mScrollViewTitle == null) return;
        //第一次开始循环滚动时单独处理
        if (times != 3) {
            mTvAnchorName.setTranslationX(mScrollViewTitle.getWidth());
        }
        if (mLinearInterpolator == null) {
            mLinearInterpolator = new LinearInterpolator();
        }
        int translationX = 0, duration;
        // Durations are px2dp(distance) * 30; for example, if px2dp of the container width is 150,
        // the first pass takes 4500 ms, the middle passes cover two widths and take px2dp(2 *
        // width) * 30 ms, and the final pass takes 4500 ms again.
        if (times == 0) {
            translationX = 0;
            duration = DensityUtils.px2dp(mScrollViewTitle.getWidth()) * 30;
        } else {
            translationX = mScrollViewTitle.getWidth();
            if (times == 3) {
                duration = DensityUtils.px2dp(mScrollViewTitle.getWidth()) * 30;
            } else {
                // Middle passes travel from +width to -width, twice the distance of the first and
                // last passes.
                duration = DensityUtils.px2dp(mScrollViewTitle.getWidth() + mScrollViewTitle.getWidth()) * 30;
            }
        }
        // The target is the negated translationX, so passes 3, 2 and 1 end at -width, fully off to
        // the left, and pass 0 ends at 0, the resting position; the shared listener chains each
        // next pass.
        mTvAnchorName.animate()
                .setListener(mAnimatorListenerAdapter)
                .setInterpolator(mLinearInterpolator)
                .translationX(-translationX)
                .setDuration(duration)
                .start();
    }

    /**
     * Despite its name, true hides the follow button and false shows it.
     */
    public void hideFollowButton(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16160, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            mTvFollow.setVisibility(View.GONE);
        } else {
            mTvFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels pending bar switches and a marquee that has not started; call it when the screen is
     * torn down.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        ThreadUtils.removeCallbacks(scrollTitleRunnable);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 16162, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean handled = false;
        // Accepts the IME send action or an Enter key event.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            handled = true;
        }

        if (handled) {
            if (mVerVodControllerInterface != null
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                mVerVodControllerInterface.sendDanmu(mEtDanmuContent.getText().toString().trim(), mEtDanmuContent);
            }
        }
        // Returning true consumes the action, so the EditText gets no default handling for Send or
        // Enter.
        return handled;
    }

    /**
     * 刷新暂停播放按钮
     */
    public void refreshPlayPauseUI(boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16163, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Selected means playing; the onClick branch for iv_pause relies on this mapping.
        mIvPause.setSelected(isPlaying);
    }
}
