/*
 * Shows a bottom-anchored or full-screen dialog that plays a lottery reveal: a glow frame
 * animation, plus three images that drop from 160dp above into place in timed steps. Each image's
 * drop animator loops until a LotteryAnimBean arrives on EventBus. That event stores the result
 * and sets all three stepFlags, so at each image's next repeat its listener stops the loop and
 * queues that image's closing steps. The second image takes a win or lose path depending on
 * success. Steps run through the static handler with delays that add up earlier durations, and
 * onDestroyView clears that handler, cancels the loops and unregisters.
 */
package com.cydezo.module.live_room.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Html;
import android.util.TypedValue;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.widget.AutoTextView;
import com.cydezo.module.live_room.event.RoomCloseEvent;
import com.dalnolia.live.tv.model.LotteryAnimBean;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.proto.gateway.RoomLotGiftAttr;
import la.ixlevel.live.proto.gateway.RoomLotWinUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抽奖动画拉幕界面
 */
public class LotteryAnimDialog extends AppCompatDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_VERTICAL = 1;//竖屏布局，高度由参数指定
    public static final int TYPE_FULL = 2;//全屏界面下的动画
    /**
     * Static, so every instance shares it; the removeCallbacksAndMessages(null) in onDestroyView
     * drops every pending step on it, including any queued by another instance.
     */
    private static Handler handler = new Handler();
    //(抽奖动画)
    private View rootView;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView glowImage;
    private ImageView closeButton;//关闭按钮
    private ImageView iconImage;//特效图标
    private TextView tipText;//特效描述（中奖状态）
    //(lotteryWin)
    private LinearLayout animLayout;//动画效果展示
    private ImageView detailButton;//详情button
    private boolean success;//是否中奖
    private RoomLotWinUser winUser;
    private RoomLotGiftAttr giftAttr;

    private RelativeLayout answerLayout;//答案
    private AutoTextView answerMoneyText;
    private TextView exclusiveText;

    private int giftType;//中奖礼物类型：1 牛币，2 礼物

    /**
     * Stores type and height under the keys that onCreateView and configureWindow read; height
     * only takes effect for TYPE_VERTICAL.
     */
    public static LotteryAnimDialog newInstance(int type, int lowThanKeyboard) {
        // When PatchProxy reports the call as supported, its result is returned and the rest of
        // the body is skipped; the other methods that open with this check behave the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(lowThanKeyboard)}, null, patchRedirect, true, 11789, new Class[]{Integer.TYPE, Integer.TYPE}, LotteryAnimDialog.class);
        if (result.isSupported) {
            return (LotteryAnimDialog) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("height", lowThanKeyboard);

        LotteryAnimDialog fragment = new LotteryAnimDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 11790, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Only TYPE_VERTICAL gets the vertical layout; TYPE_FULL, TYPE_NONE and a missing bundle
        // all inflate the default layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("type");
            if (type == TYPE_VERTICAL) {
                rootView = inflater.inflate(R.layout.dialog_lottery_anim_layout_ver, container, false);
            } else {
                rootView = inflater.inflate(R.layout.dialog_lottery_anim_layout, container, false);
            }
        } else {
            rootView = inflater.inflate(R.layout.dialog_lottery_anim_layout, container, false);
        }

        firstImage = (ImageView) rootView.findViewById(R.id.dialog_lottery_anim_img1);
        secondImage = (ImageView) rootView.findViewById(R.id.dialog_lottery_anim_img2);
        thirdImage = (ImageView) rootView.findViewById(R.id.dialog_lottery_anim_img3);
        glowImage = (ImageView) rootView.findViewById(R.id.dialog_lottery_anim_yg);
        closeButton = (ImageView) rootView.findViewById(R.id.dialog_lottery_anim_close);


        iconImage = (ImageView) rootView.findViewById(R.id.dialog_lottery_anim_icon);
        tipText = (TextView) rootView.findViewById(R.id.dialog_lottery_anim_tip);

        animLayout = (LinearLayout) rootView.findViewById(R.id.anim_layout);
        answerMoneyText = (AutoTextView) rootView.findViewById(R.id.dialog_lottery_anim_answer_money);
        answerDescText = (TextView) rootView.findViewById(R.id.dialog_lottery_anim_answer_desc);
        answerLayout = (RelativeLayout) rootView.findViewById(R.id.lottery_answer_layout);
        centerLayout = (RelativeLayout) rootView.findViewById(R.id.center_layout);
        detailButton = (ImageView) rootView.findViewById(R.id.dialog_lottery_anim_detail);
        exclusiveText = (TextView) rootView.findViewById(R.id.dialog_niubi_exclusive);
        // Both buttons route to onClick, which tells them apart by view id.
        closeButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        // The detail button and answer block stay hidden until showWinState or showLoseState
        // reveals them.
        detailButton.setVisibility(View.GONE);
        answerLayout.setVisibility(View.GONE);

        // Reset so a recreated view starts in the looping phase again instead of stopping at the
        // first repeat because of an earlier result.
        stepFlags[0] = 0;
        stepFlags[1] = 0;
        stepFlags[2] = 0;
        success = false;

        configureWindow();
        // Paired with the unregister in onDestroyView; from here on onMessage can arrive at any
        // point during the drop loops.
        EventBus.getDefault().register(this);

        playLotteryAnim();

        return rootView;
    }

    private void configureWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The transparent background, zero dim and full width let only the layout's own content
        // show over the room.
        getDialog().setCanceledOnTouchOutside(true);
        Window localWindow = getDialog().getWindow();
        localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localWindow.setWindowAnimations(R.style.BottomToTopAnim);//底部滑入动画
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = localWindow.getAttributes();
        params.dimAmount = 0.0F;// 灰度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 对话框宽度

        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("type");

            // For example, newInstance(TYPE_VERTICAL, 600) gives a 600-pixel-high window pinned to
            // the bottom; TYPE_FULL fills the screen; TYPE_NONE leaves the window's height and
            // gravity as they were.
            switch (type) {
                case 1:
                    params.height = bundle.getInt("height");// 对话框高度
                    params.gravity = Gravity.BOTTOM; //Dialog显示位置
                    break;
                case 2:
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;// 对话框高度
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //Dialog显示位置
                    break;
                default:
                    break;
            }
        } else {
            // With no arguments, the window wraps its content at the bottom.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 对话框高度
            params.gravity = Gravity.BOTTOM; //Dialog显示位置
        }

        localWindow.setAttributes(params);
    }

    /**
     * One flag per image, indexed first, second, third. 0 keeps that image's drop loop repeating.
     * 1, set by onMessage, makes its listener stop the loop at the next repeat and start the
     * closing steps.
     */
    final int[] stepFlags = new int[]{0, 0, 0};

    /**
     * Kept as fields so onDestroyView can cancel these infinitely repeating loops.
     */
    private ObjectAnimator fallAnimationFirst;
    private ObjectAnimator fallAnimationSecond;
    private ObjectAnimator fallAnimationThird;

    private void playLotteryAnim() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The glow drawable must be an AnimationDrawable or the cast fails; setOneShot(true) keeps
        // the frame sequence from looping.
        glowImage.setImageResource(R.drawable.lottery_ani);
        AnimationDrawable ad = (AnimationDrawable) glowImage.getDrawable();
        ad.start();
        ad.setOneShot(true);
        startFallAnimations();
    }

    private void startFallAnimations() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each step restarts the same animator with duration i*100 ms, and delay grows by that
        // same amount, so a step begins as the previous single pass ends. For the first image,
        // steps start at 0, 500 and 900 ms, with durations 500, 400 and 300 ms.
        fallAnimationFirst = ObjectAnimator.ofFloat(firstImage, "translationY", -DensityUtilsAliases.dp2px(160), 0);
        int delayFirst = 0;
        for (int i = 5; i >= 3; i--) {
            handler.postDelayed(new LotteryFallStepRunnable(fallAnimationFirst, i), delayFirst);
            // The repeat count is set on the last iteration, so the final, shortest step keeps
            // looping until this image's flag changes.
            if (i == 3) {// 回头循环
                fallAnimationFirst.setRepeatCount(ValueAnimator.INFINITE);
            }
            delayFirst += i * 100;
        }
        fallAnimationSecond = ObjectAnimator.ofFloat(secondImage, "translationY", -DensityUtilsAliases.dp2px(160), 0);
        // The second image is offset by 150 ms, with steps at 150, 650 and 1050 ms. The third is
        // offset by 300 ms and has only two steps, at 300 and 800 ms, and it loops at 400 ms. This
        // keeps the three images out of phase.
        int delaySecond = 150;
        for (int i = 5; i >= 3; i--) {
            handler.postDelayed(new LotterySlideStepRunnable(fallAnimationSecond, i), delaySecond);
            if (i == 3) {// 回头循环
                fallAnimationSecond.setRepeatCount(ValueAnimator.INFINITE);
            }
            delaySecond += i * 100;
        }
        fallAnimationThird = ObjectAnimator.ofFloat(thirdImage, "translationY", -DensityUtilsAliases.dp2px(160), 0);
        int delayThird = 300;
        for (int i = 5; i >= 4; i--) {
            handler.postDelayed(new LotteryBounceStepRunnable(fallAnimationThird, i), delayThird);
            if (i == 4) {// 回头循环
                fallAnimationThird.setRepeatCount(ValueAnimator.INFINITE);
            }
            delayThird += i * 100;
        }

        fallAnimationFirst.addListener(new Animator.AnimatorListener() {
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
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 11811, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The check runs only at a repeat boundary, so a result never cuts a pass short.
                // Animator.pause exists from KitKat on; older versions cancel instead.
                if (stepFlags[0] == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        animation.pause();
                    } else {
                        animation.cancel();
                    }
                    startFirstImageAnim();
                }
            }
        });

        fallAnimationSecond.addListener(new Animator.AnimatorListener() {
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
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 11812, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (stepFlags[1] == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        animation.pause();
                    } else {
                        animation.cancel();
                    }
                    // success decides the second image's path: startSecondImageAnim for a win,
                    // startSecondImageRetract otherwise.
                    if (success) {
                        startSecondImageAnim();
                    } else {
                        startSecondImageRetract();
                    }
                }
            }
        });

        fallAnimationThird.addListener(new Animator.AnimatorListener() {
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
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 11813, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (stepFlags[2] == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        animation.pause();
                    } else {
                        animation.cancel();
                    }
                    startThirdImageAnim();
                }
            }
        });
    }

    /**
     * Restarts the animator as one step of duration val*100 ms; for example, val 5 gives 500 ms.
     * The linear interpolator keeps the speed constant within the step.
     */
    static final void playFallStep(ObjectAnimator ofFloat, int val) {
        ofFloat.setDuration(val * 100);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.start();
    }

    /**
     * Same step behaviour as playFallStep.
     */
    static final void playSecondFallStep(ObjectAnimator ofFloat, int val) {
        ofFloat.setDuration(val * 100);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.start();
    }

    /**
     * Same step behaviour as playFallStep.
     */
    static final void playThirdFallStep(ObjectAnimator ofFloat, int val) {
        ofFloat.setDuration(val * 100);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.start();
    }

    private void startFirstImageAnim() {
        int delay = 0;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the step when the view was never bound.
        if (firstImage == null) {
            return;
        }
        ObjectAnimator riseAnimationFirst = ObjectAnimator.ofFloat(firstImage, "translationY", -DensityUtilsAliases.dp2px(160), 0);

        // The closing steps get longer, at 300, 400 and 500 ms, and are queued at 0, 300 and 700
        // ms, so each pass is slower than the one before.
        for (int i = 3; i <= 5; i++) {
            handler.postDelayed(new LotteryRiseStepRunnable(riseAnimationFirst, i), delay);
            delay += i * 100;
        }
    }

    /**
     * One closing step of val*100 ms on a fresh animator, not the looping one.
     */
    static final void playRiseStep(ObjectAnimator objectAnim, int val) {
        objectAnim.setDuration(val * 100);
        objectAnim.setInterpolator(new LinearInterpolator());
        objectAnim.start();
    }

    private void startSecondImageAnim() {
        int delay = 0;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (secondImage == null) {
            return;
        }
        ObjectAnimator riseAnimationSecond = ObjectAnimator.ofFloat(secondImage, "translationY", -DensityUtilsAliases.dp2px(160), 0);

        for (int i = 3; i <= 5; i++) {
            handler.postDelayed(new LotteryPulseStepRunnable(riseAnimationSecond, i), delay);
            delay += i * 100;
        }
        // The three steps end at 1200 ms, so LotteryAnimStartTask is posted for 2200 ms, one
        // second after the last step ends.
        delay += 1000;
        handler.postDelayed(new LotteryAnimStartTask(this), delay);
    }

    static final void playRiseStep2(ObjectAnimator objectAnim2, int val) {
        objectAnim2.setDuration(val * 100);
        objectAnim2.setInterpolator(new LinearInterpolator());
        objectAnim2.start();
    }

    /**
     * Unlike the static step methods, skips the step when secondImage is null.
     */
    final void playSecondImageStep(ObjectAnimator objectAnim, int val) {
        if (secondImage == null) {
            return;
        }
        objectAnim.setDuration(val * 100);
        objectAnim.setInterpolator(new LinearInterpolator());
        objectAnim.start();
    }

    /**
     * Swaps the second image to the two drawable before a single 500 ms drop.
     */
    final void playTwoImageAnim(ObjectAnimator objectAnim) {
        if (secondImage == null) {
            return;
        }
        secondImage.setImageResource(R.drawable.two);
        objectAnim.setDuration(500);
        objectAnim.setInterpolator(new LinearInterpolator());
        objectAnim.start();
    }

    /**
     * Lose result: sets the lose icon and shows the detail button, while the answer block stays
     * hidden.
     */
    final void showLoseState() {
        if (iconImage == null) {
            return;
        }
        // 没有中奖的图片
        iconImage.setImageResource(R.drawable.wzjbq);
        detailButton.setVisibility(View.VISIBLE);
    }

    private void startThirdImageAnim() {
        int delay = 0;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ObjectAnimator riseAnimationThird = ObjectAnimator.ofFloat(thirdImage, "translationY", -DensityUtilsAliases.dp2px(160), 0);

        // Five steps of 400 to 800 ms, queued at 0, 400, 900, 1500 and 2200 ms. The third image
        // takes this path whatever the result, since its listener never reads success.
        for (int i = 4; i <= 8; i++) {
            handler.postDelayed(new LotteryAnimDelayedTask(this, riseAnimationThird, i), delay);
            delay += i * 100;
        }
    }


    final void playThirdImageStep(ObjectAnimator objectAnim, int val) {
        if (thirdImage == null) {
            return;
        }
        objectAnim.setDuration(val * 100);
        objectAnim.setInterpolator(new LinearInterpolator());
        objectAnim.start();
    }

    private void startSecondImageRetract() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ObjectAnimator riseAnimationSecond = ObjectAnimator.ofFloat(secondImage, "translationY", -DensityUtilsAliases.dp2px(160), 0);

        int delay = 0;
        // The lose path for the second image runs three quicker steps of 200, 300 and 400 ms at 0,
        // 200 and 500 ms. At 900 ms comes a shorter 80dp drop, and at 2400 ms LotteryAnimRunTask
        // runs.
        for (int i = 2; i <= 4; i++) {
            handler.postDelayed(new LotteryAnimDelayedObjectTask(this, riseAnimationSecond, i), delay);
            delay += i * 100;
        }

        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(secondImage, "translationY", -DensityUtilsAliases.dp2px(80), 0);
        handler.postDelayed(new LotteryAnimObjectTask(this, scaleAnimation), delay);
        delay += 1500;
        handler.postDelayed(new LotteryAnimRunTask(this), delay);
    }

    /**
     * Shows "x" plus the win score, and its size is rescaled along with answerMoneyText.
     */
    private TextView answerDescText;
    private RelativeLayout centerLayout;


    /**
     * 显示中奖动画
     */
    final void showWinState() {
        // Win result: shows the win icon and detail button, and replaces the drop images with the
        // answer block.
        iconImage.setImageResource(R.drawable.zjbq);
        detailButton.setVisibility(View.VISIBLE);


        answerLayout.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.GONE);

        // Without winUser, only the icon, button and layout swap apply. giftType 1 shows the coin
        // label, the exclusive label and the rank. giftType 2 shows the gift name and hides both.
        // Any other value sets no label.
        if (winUser != null) {
            if (giftType == 1) {//牛币
                answerMoneyText.setText("牛币");
                exclusiveText.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(Html.fromHtml("<font color='#970826'>当前名次</font><font color='#ffd800'> " + winUser.rank + "</font>"));
            }
            if (giftType == 2) {//礼物
                answerMoneyText.setText(giftAttr.name);
                exclusiveText.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
            }
            // A null score leaves the count text as inflated.
            if (winUser.score != null) {
                answerDescText.setText("x" + winUser.score);
            }

            //动态地调整字体大小
            answerMoneyText.setOnAutoSizeListener(new AutoTextView.OnAutoSizeListener() {
                @Override
                public boolean shouldAutoSize(View view) {
                    return true;
                }

                @Override
                public void onAutoSize(View view, String text) {
                    if (PatchProxy.proxy(new Object[]{view, text}, this, patchRedirect, false, 11814, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    answerMoneyText.setText(text);
                    answerMoneyText.setPadding(answerMoneyText.getPaddingLeft(), answerMoneyText.getPaddingTop(),
                            answerMoneyText.getPaddingRight(),
                            (int) (answerMoneyText.getPaddingBottom() + ScreenUtil.dip2px(32) / answerMoneyText.getTextSize()));//重设padding属性
                    answerDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerDescText.getTextSize() * (answerMoneyText.getTextSize() / ScreenUtil.dip2px(32)));//按比例重设数量文字大小
                }
            }, rootView);
        }
    }

    /**
     * Runs on the main thread. It stores the result and sets all three flags, so each loop stops
     * at its next repeat; a later event overwrites the stored result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LotteryAnimBean bean) {
        success = bean.isSuccess;
        stepFlags[0] = 1;
        stepFlags[1] = 1;
        stepFlags[2] = 1;
        winUser = bean.roomLotWinUser;
        giftAttr = bean.roomLotGiftAttr;
        giftType = bean.giftType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 11798, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears every queued step and task on the shared handler so none runs after the view is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (fallAnimationFirst != null) {
            fallAnimationFirst.cancel();
        }
        if (fallAnimationSecond != null) {
            fallAnimationSecond.cancel();
        }
        if (fallAnimationThird != null) {
            fallAnimationThird.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11800, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Close only dismisses; detail posts RoomCloseEvent first and then dismisses.
        if (id == R.id.dialog_lottery_anim_close) {
            dismiss();
        } else if (id == R.id.dialog_lottery_anim_detail) {
            EventBus.getDefault().post(new RoomCloseEvent());
            dismiss();
        }
    }
}
