/*
 * Plays the small lucky-gift hit effect: a 25-frame image sequence, with the lucky rate drawn as
 * digit images that pop in at frame index 7 and shrink away at frame index 20. The first instance
 * constructed resolves the frame drawable IDs by name into a static list, and every later instance
 * shares it. Callers set the rate with setLuckyRate and then call startFrameAnim. That method
 * stops any running playback, installs the frames, renders the rate text, attaches a frame
 * listener and starts the sequence. The end of the sequence is reported to the registered
 * OnAnimationEndListener.
 */
package com.cydezo.biz.giftcard.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.gift.R;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.widget.FrameAnimImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 幸运礼物小型礼物单击的单元
 */
public class GiftCardLuckySmallView extends FrameLayout {

    /**
     * onAnimationStart fires just after playback is started, and onAnimationEnd fires when the
     * frame view reports it has finished.
     */
    public interface OnAnimationEndListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /**
     * When a patch is installed for a method, PatchProxy.proxy reports it as supported and the
     * method returns immediately.
     */
    public static ChangeQuickRedirect patchRedirect; //Robust 补丁重定向

    private OnAnimationEndListener animationEndListener;

    private Handler handler = new Handler();

    private FrameAnimImageView frameImage;

    private TextView rateText;

    /**
     * Rendered as digit images each time startFrameAnim runs; it is read as a decimal string, one
     * character per digit.
     */
    private int luckyRate;  //转换率

    //静态资源
    private static ArrayList<Integer> frameResIds = new ArrayList<>();
    private static boolean resourcesLoaded; //查看是否已经加载过资源

    //构造器
    public GiftCardLuckySmallView(@NonNull Context context) {
        super(context);
        // In the layout editor preview nothing is inflated or loaded, so frameImage and rateText
        // stay null.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public GiftCardLuckySmallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public GiftCardLuckySmallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    //初始化view
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 3066, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout to this view, so view here is this
        // FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.biz_giftcard_lucky_small, this);
        frameImage = view.findViewById(R.id.iv_lucky);
        rateText = view.findViewById(R.id.tv_lucky_rate);

        // The flag is set before loading, so the shared list is filled at most once, by the first
        // instance constructed.
        if (!resourcesLoaded) {
            resourcesLoaded = true;
            loadFrameResources(context);
        }
    }

    // 加载幸运小礼物的资源
    private void loadFrameResources(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 3067, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context leaves the list empty, but resourcesLoaded is already true.
        if (context == null) return;

        Resources resources = context.getResources();
        String pkgName = context.getPackageName();
        // i runs from 1 to 25 inclusive.
        for (int i=1;i<26;i++) {
            // Resources.getIdentifier returns 0 when the name is not found, and that 0 is still
            // appended.
            int resId = resources.getIdentifier(String.format(Locale.US, "biz_lucky_box_small_%d", i), "drawable", pkgName);
            frameResIds.add(resId);
        }
    }

    /**
     * Only stores the value; nothing is redrawn until startFrameAnim.
     */
    public void setLuckyRate(int luckyRate) {
        this.luckyRate = luckyRate;
    }

    // 开始播放动画
    public void startFrameAnim() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping first means a second start restarts the sequence instead of layering onto a
        // running one.
        frameImage.stop();

        frameImage.setFrameResId(frameResIds);
        setVisibility(VISIBLE);
        // The text is built before playback, so it exists by the time frame 7 animates it in.
        setRateText(luckyRate);
        frameImage.setOnFrameAnimListener(new FrameAnimImageView.OnFrameAnimListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFrame(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, patchRedirect, false, 3073, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //第七帧时显示数字，第二十帧时隐藏数字
                if (index == 7)
                    playRateShowAnim();
                // The show animation runs at index 7 and takes 720 ms. The hide animation runs at
                // index 20 and takes 400 ms, ending at zero alpha, so the digits are gone before
                // the last frames.
                if (index == 20)
                    playRateHideAnim();
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3074, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener is optional; with none set, the end of the sequence goes
                // unreported.
                if (animationEndListener != null)
                    animationEndListener.onAnimationEnd();
            }

            @Override
            public void onNearLastFrame(int index) {

            }
        });

        frameImage.start();

        // Fired after start has been called, not when the first frame appears.
        if (animationEndListener != null)
            animationEndListener.onAnimationStart();
    }


    /**
     * INVISIBLE keeps the view's layout space, so the next startFrameAnim shows it in the same
     * position.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(INVISIBLE);
        // frameImage is null if construction skipped initView in edit mode.
        if (frameImage != null)
            frameImage.stop();
    }

    //绘制数字
    private void setRateText(Integer value) {
        if (PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 3070, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(DensityUtilsAliases.dp2px(10.0f));

        //获取每一位的数据
        String number = String.valueOf(value);
        int length = number.length();
        for (int i = 0; i < length; i++) {
            // Each character is turned back into its numeric value to pick the matching small
            // digit drawable.
            int intValue = Integer.parseInt(String.valueOf(number.charAt(i)));
            // Each digit adds a space and then its image, so 30 renders as space, 3, space, 0.
            if (intValue == 0) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_0));
            }
            if (intValue == 1) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_1));
            }
            if (intValue == 2) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_2));
            }
            if (intValue == 3) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_3));
            }
            if (intValue == 4) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_4));
            }
            if (intValue == 5) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_5));
            }
            if (intValue == 6) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_6));
            }
            if (intValue == 7) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_7));
            }
            if (intValue == 8) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_8));
            }
            if (intValue == 9) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_9));
            }
        }

        //添加末尾的图片
        builder.appendText(" ");
        // One more space and a fixed trailing image close the text after the last digit.
        builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_small_b));

        rateText.setText(builder.build());
    }

    //显示数字的动画
    private void playRateShowAnim() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pivot is the centre of the measured size. Before the first layout pass the size is
        // 0, and scaling would then grow from the top-left.
        int pivotX = rateText.getMeasuredWidth() / 2;
        int pivotY = rateText.getMeasuredHeight() / 2;

        rateText.setPivotX(pivotX);
        rateText.setPivotY(pivotY);

        AnimatorSet animatorset = new AnimatorSet();
        // Overshoots from 0.4 to 1.1 and settles at 1, while fading in from 0.2 to full alpha,
        // together over 720 ms.
        animatorset.playTogether(ObjectAnimator.ofFloat(rateText, "scaleY", 0.4f, 1.1f, 1f),
                ObjectAnimator.ofFloat(rateText, "scaleX", 0.4f, 1.1f, 1f),
                ObjectAnimator.ofFloat(rateText, "alpha", 0.2f, 0.8f, 1f));
        animatorset.setDuration(720);
        animatorset.start();
    }

    //隐藏数字的动画
    private void playRateHideAnim() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int pivotX = rateText.getMeasuredWidth() / 2;
        int pivotY = rateText.getMeasuredHeight() / 2;

        rateText.setPivotX(pivotX);
        rateText.setPivotY(pivotY);

        AnimatorSet animatorset = new AnimatorSet();
        // Swells slightly to 1.1, then shrinks to 0.4 while fading to 0 alpha, so the text ends
        // fully transparent.
        animatorset.playTogether(ObjectAnimator.ofFloat(rateText, "scaleY", 1f, 1.1f, 0.4f),
                ObjectAnimator.ofFloat(rateText, "scaleX", 1f, 1.1f, 0.4f),
                ObjectAnimator.ofFloat(rateText, "alpha", 1f, 0.8f, 0.0f));
        animatorset.setDuration(400);
        animatorset.start();
    }

    /**
     * Replaces any previous listener; null turns both callbacks off.
     */
    public void setOnAnimationEndLisenter(OnAnimationEndListener lisenter) {
        this.animationEndListener = lisenter;
    }
}
