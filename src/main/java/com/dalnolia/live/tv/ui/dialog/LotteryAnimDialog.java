/*
 * Plays a three-reel lottery animation and then shows a win or lose result. Each reel image slides
 * down through an ObjectAnimator on translationY that is restarted with shorter durations and
 * repeats forever, while a frame animation plays once. A LotteryAnimBean arriving over EventBus
 * stores the result and sets the per-reel flags. At each reel's next repeat, its listener stops it
 * and starts a slowing run; reel 2's listener also picks showWinAnimation or showLoseAnimation,
 * which reveal the result views after delayed steps. All timing goes through one static Handler,
 * which onDestroyView clears along with the reel animators and the EventBus registration.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LotteryAnimBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.widget.AutoTextView;

import la.ixlevel.live.proto.gateway.RoomLotGiftAttr;
import la.ixlevel.live.proto.gateway.RoomLotWinUser;
import la.ixlevel.live.utils.event.LottoRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteryAnimDialog extends AppCompatDialogFragment {
    /**
     * Values for the "type" argument. TYPE_VERTICAL picks its own layout, and configureWindow
     * sizes only TYPE_VERTICAL and TYPE_FULL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VERTICAL = 1;
    public static final int TYPE_FULL = 2;
    /**
     * Shared by every instance and created when the class is initialized, so its posts run on that
     * thread's looper. removeCallbacksAndMessages(null) in onDestroyView therefore drops the
     * pending posts of any instance, not only this one.
     */
    private static Handler handler = new Handler();
    @BindView(R.id.dialog_lottery_anim_yg)
    ImageView mAnimYg;
    @BindView(R.id.dialog_lottery_anim_img1)
    ImageView mAnimImg1;
    @BindView(R.id.dialog_lottery_anim_img2)
    ImageView mAnimImg2;
    @BindView(R.id.dialog_lottery_anim_img3)
    ImageView mAnimImg3;
    @BindView(R.id.dialog_lottery_anim_icon)
    ImageView mAnimIcon;
    @BindView(R.id.dialog_lottery_anim_detail)
    ImageView mAnimDetail;
    @BindView(R.id.dialog_lottery_anim_tip)
    TextView mAnimTip;
    @BindView(R.id.dialog_lottery_anim_answer_desc)
    TextView mAnswerDesc;
    @BindView(R.id.dialog_lottery_anim_answer_money)
    AutoTextView mAnswerMoney;
    @BindView(R.id.lottery_answer_layout)
    RelativeLayout mAnswerLayout;
    @BindView(R.id.dialog_lottery_anim_close)
    ImageView mAnimClose;
    @BindView(R.id.anim_layout)
    LinearLayout mAnimLayout;
    @BindView(R.id.center_layout)
    RelativeLayout mCenterLayout;
    @BindView(R.id.dialog_niubi_exclusive)
    TextView mNiuBiExclusive;
    Unbinder bind;
    /**
     * 0 未开始
     * 1 已收到结果，可以停下
     */
    final int[] stepFlags = new int[]{0, 0, 0};
    /**
     * success, winUser, giftAttr and giftType hold the last LotteryAnimBean. Reel 2's stop reads
     * success, and the delayed win reveal reads the others.
     */
    private boolean success;
    private RoomLotWinUser winUser;
    private RoomLotGiftAttr giftAttr;
    private int giftType;
    private View view;
    private ObjectAnimator reelAnimator1;
    private ObjectAnimator reelAnimator2;
    private ObjectAnimator reelAnimator3;

    /**
     * height is only read for TYPE_VERTICAL, where it becomes the window height in pixels as
     * given.
     */
    public static LotteryAnimDialog newInstance(int type, int height) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putInt("height", height);
        LotteryAnimDialog animFragment = new LotteryAnimDialog();
        animFragment.setArguments(arguments);
        return animFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only TYPE_VERTICAL gets the vertical layout; any other type, or no arguments, uses the
        // default one.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int type = arguments.getInt("type");
            if (type == TYPE_VERTICAL) {
                view = inflater.inflate(R.layout.dialog_lottery_anim_layout_ver, container, false);
            } else {
                view = inflater.inflate(R.layout.dialog_lottery_anim_layout, container, false);
            }
        } else {
            view = inflater.inflate(R.layout.dialog_lottery_anim_layout, container, false);
        }
        bind = ButterKnife.bind(this, view);
        mAnimDetail.setVisibility(View.GONE);//查看明细
        mAnswerLayout.setVisibility(View.GONE);//成功答案
        // Flags and result are reset so a recreated view spins until a new message arrives,
        // instead of stopping at once on the old result.
        stepFlags[0] = 0;
        stepFlags[1] = 0;
        stepFlags[2] = 0;
        success = false;
        configureWindow();
        EventBus.getDefault().register(this);
        startYgAnimation();
        return view;
    }

    private void configureWindow() {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("type");
            // A bundle with TYPE_NORMAL matches no case, so height and gravity keep the window's
            // existing values. Only a null bundle gets WRAP_CONTENT at the bottom.
            switch (type) {
                case TYPE_VERTICAL:
                    attributes.height = bundle.getInt("height");
                    attributes.gravity = Gravity.BOTTOM;
                    break;
                case TYPE_FULL:
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
            }
        } else {
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(attributes);

    }

    /**
     * 开始动画
     */
    private void startYgAnimation() {
        // The drawable must be an AnimationDrawable or the cast fails. With one-shot set, it plays
        // through once instead of looping.
        mAnimYg.setImageResource(R.drawable.lottery_ani);
        AnimationDrawable background = (AnimationDrawable) mAnimYg.getDrawable();
        background.start();
        background.setOneShot(true);
        startImageAnimations();
    }

    /**
     * Each loop posts starts of the same animator with shrinking durations so the reel speeds up.
     * Reel 1 starts at 0, 500 and 900 ms with 500, 400 and 300 ms cycles, and reel 2 follows the
     * same steps 150 ms later. Reel 3 starts at 300 and 800 ms with 500 and 400 ms cycles. The
     * INFINITE repeat count is set while the loop runs, before any posted start, so every run
     * already repeats.
     */
    private void startImageAnimations() {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mAnimImg1, "translationY", -DimenUtil.dp2px(160f), 0f);
        reelAnimator1 = objectAnimator1;
        int delay = 0;
        for (int i = 5; i >= 3; i--) {
            final int finalI = i;
            handler.postDelayed(() -> {
                objectAnimator1.setDuration(finalI * 100);
                objectAnimator1.setInterpolator(new LinearInterpolator());
                objectAnimator1.start();
            }, delay);
            if (finalI == 3) {
                objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);
            }
            delay += i * 100;
        }
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mAnimImg2, "translationY", -DimenUtil.dp2px(160f), 0f);
        reelAnimator2 = objectAnimator2;
        delay = 150;
        for (int i = 5; i >= 3; i--) {
            final int finalI = i;
            handler.postDelayed(() -> {
                objectAnimator2.setDuration(finalI * 100);
                objectAnimator2.setInterpolator(new LinearInterpolator());
                objectAnimator2.start();
            }, delay);
            if (finalI == 3) {
                objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
            }
            delay += i * 100;
        }
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mAnimImg3, "translationY", -DimenUtil.dp2px(160f), 0f);
        reelAnimator3 = objectAnimator3;
        delay = 300;
        for (int i = 5; i >= 4; i--) {
            final int finalI = i;
            handler.postDelayed(() -> {
                objectAnimator3.setDuration(finalI * 100);
                objectAnimator3.setInterpolator(new LinearInterpolator());
                objectAnimator3.start();
            }, delay);
            if (finalI == 4) {
                objectAnimator3.setRepeatCount(ValueAnimator.INFINITE);
            }
            delay += i * 100;
        }
        objectAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            // A repeat is the only point where a reel is checked, so a reel stops at the end of
            // its current cycle after the message arrives. Pausing, or cancelling before API 19,
            // ends further repeats, so this branch runs once per reel.
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (stepFlags[0] == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        animation.pause();
                    } else {
                        animation.cancel();
                    }
                    restartImg1Animation();
                }
            }
        });
        objectAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            // Reel 2 is the only reel whose stop leads to the result display; reels 1 and 3 only
            // play their slowing runs.
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (stepFlags[1] == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        animation.pause();
                    } else {
                        animation.cancel();
                    }
                    //根据消息执行
                    if (success) {
                        showWinAnimation();
                    } else {
                        showLoseAnimation();
                    }
                }
            }
        });
        objectAnimator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (stepFlags[2] == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        animation.pause();
                    } else {
                        animation.cancel();
                    }
                    restartImg3Animation();
                }
            }
        });
    }

    /**
     * Runs a fresh animator with no repeat count, making 300, 400 and 500 ms passes started at 0,
     * 300 and 700 ms, so reel 1 slows and settles. The reel field keeps pointing at the paused
     * spinning animator.
     */
    private void restartImg1Animation() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimImg1, "translationY", -DimenUtil.dp2px(160f), 0f);
        int delay = 0;
        for (int i = 3; i <= 5; i++) {
            final int finalI = i;
            handler.postDelayed(() -> {
                objectAnimator.setDuration(finalI * 100);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
            }, delay);
            delay += i * 100;
        }
    }

    /**
     * Reel 2 slows with the same 300, 400 and 500 ms steps, which leaves delay at 1200, so the
     * result panel appears at 2200 ms.
     */
    private void showWinAnimation() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimImg2, "translationY", -DimenUtil.dp2px(160f), 0f);
        int delay = 0;
        for (int i = 3; i <= 5; i++) {
            final int finalI = i;
            handler.postDelayed(() -> {
                objectAnimator.setDuration(finalI * 100);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
            }, delay);
            delay += i * 100;
        }
        //抽奖成功，可以显示明细
        handler.postDelayed(() -> {
            mAnimIcon.setImageResource(R.mipmap.zjbq);
            mAnimDetail.setVisibility(View.VISIBLE);
            mAnswerLayout.setVisibility(View.VISIBLE);
            mAnimLayout.setVisibility(View.GONE);
            // Without a win user, the result views are shown but keep their layout text.
            if (winUser != null) {
                // giftType 1 and 2 pick the text style; other values leave the money and tip views
                // as they are. Type 2 reads giftAttr, so the message must carry it.
                if (giftType == 1) {
                    mAnswerMoney.setText("牛币");
                    mNiuBiExclusive.setVisibility(View.VISIBLE);
                    mAnimTip.setVisibility(View.VISIBLE);
                    mAnimTip.setText(Html.fromHtml("<font color='#970826'>当前名次</font><font color='#ffd800'> " + winUser.rank + "</font>"));
                }
                if (giftType == 2) {
                    mAnswerMoney.setText(giftAttr.name);
                    mNiuBiExclusive.setVisibility(View.GONE);
                    mAnimTip.setVisibility(View.GONE);
                }
                if (winUser.score != null) {
                    mAnswerDesc.setText("x" + winUser.score);
                }
                // After fitting, bottom padding grows by 32dp divided by the fitted text size, and
                // the description is scaled by the same ratio. For example, with 32dp at 96 px and
                // a fitted size of 48 px, padding grows by 2 px and the description shrinks to
                // half its size.
                mAnswerMoney.fitText(new AutoTextView.TextFitCallback() {
                    @Override
                    public void onFitted(View payloadView, String text) {
                        mAnswerMoney.setText(text);
                        mAnswerMoney.setPadding(mAnswerMoney.getPaddingLeft(), mAnswerMoney.getPaddingTop(), mAnswerMoney.getPaddingRight(), (int) (mAnswerMoney.getPaddingBottom() + ScreenUtil.dip2px(32.0F) / mAnswerMoney.getTextSize()));
                        mAnswerDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerDesc.getTextSize() * (mAnswerMoney.getTextSize() / ScreenUtil.dip2px(32.0F)));
                    }

                    @Override
                    public boolean isEnabled(View payloadView) {
                        return true;
                    }
                }, view);
            }
        }, delay + 1000);
    }

    /**
     * Reel 2 slows through 200, 300 and 400 ms passes started at 0, 200 and 500 ms, which leaves
     * delay at 900. At 900 ms its image is replaced and a shorter 80dp, 500 ms drop plays. At 2400
     * ms the lose icon and detail button appear. The null checks skip these steps if the views are
     * gone.
     */
    private void showLoseAnimation() {
        int delay = 0;
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mAnimImg2, "translationY", -DimenUtil.dp2px(160f), 0f);
        for (int i = 2; i <= 4; i++) {
            final int finalI = i;
            handler.postDelayed(() -> {
                objectAnimator2.setDuration(finalI * 100);
                objectAnimator2.setInterpolator(new LinearInterpolator());
                objectAnimator2.start();
            }, delay);
            delay += i * 100;
        }
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mAnimImg2, "translationY", -DimenUtil.dp2px(80f), 0f);
        handler.postDelayed(() -> {
            if (mAnimImg2 != null) {
                mAnimImg2.setImageResource(R.drawable.two);
                objectAnimator3.setDuration(500);
                objectAnimator3.setInterpolator(new LinearInterpolator());
                objectAnimator3.start();
            }
        }, delay);
        handler.postDelayed(() -> {
            if (mAnimIcon != null) {
                mAnimIcon.setImageResource(R.mipmap.wzjbq);
                mAnimDetail.setVisibility(View.VISIBLE);
            }
        }, delay + 1500);

    }


    /**
     * Reel 3 slows through five passes of 400 to 800 ms, started at 0, 400, 900, 1500 and 2200 ms.
     * Its run lasts about 3000 ms, longer than the other reels' slowing runs.
     */
    private void restartImg3Animation() {
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mAnimImg3, "translationY", -DimenUtil.dp2px(160f), 0f);
        int delay = 0;
        for (int i = 4; i <= 8; i++) {
            final int finalI = i;
            handler.postDelayed(() -> {
                objectAnimator3.setDuration(finalI * 100);
                objectAnimator3.setInterpolator(new LinearInterpolator());
                objectAnimator3.start();
            }, delay);
            delay += i * 100;
        }
    }


    /**
     * Delivered on the main thread, the same thread as the animator callbacks, so the flags and
     * result are all in place before any listener reads them. All three flags flip together, and
     * each reel reacts at its own next repeat. Once spun up, that is every 300 ms for reels 1 and
     * 2 and every 400 ms for reel 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LotteryAnimBean data) {
        success = data.isSuccess;
        stepFlags[0] = 1;
        stepFlags[1] = 1;
        stepFlags[2] = 1;
        winUser = data.roomLotWinUser;
        giftAttr = data.roomLotGiftAttr;
        giftType = data.giftType;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Pending handler posts are dropped and the spinning animators cancelled, so no pending
     * delayed step runs after the views are unbound. The EventBus registration from onCreateView
     * is released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
        handler.removeCallbacksAndMessages(null);
        if (reelAnimator1 != null) {
            reelAnimator1.cancel();
        }
        if (reelAnimator2 != null) {
            reelAnimator2.cancel();
        }
        if (reelAnimator3 != null) {
            reelAnimator3.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.dialog_lottery_anim_detail, R.id.dialog_lottery_anim_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_lottery_anim_detail:
                // The refresh event is posted before dismissing, so subscribers receive it even
                // though this dialog is closing.
                EventBus.getDefault().post(new LottoRefreshEvent());
                dismiss();
                break;
            case R.id.dialog_lottery_anim_close:
                dismiss();//直接关闭
                break;
            default:

                break;
        }
    }
}
