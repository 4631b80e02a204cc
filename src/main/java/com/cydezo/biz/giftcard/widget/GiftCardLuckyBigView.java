/*
 * Plays the big lucky-gift hit effect: a 27-frame image sequence, with the lucky rate drawn as
 * digit images that pop in partway through. The first instance constructed resolves the frame
 * drawable IDs by name into a static list, and every later instance reuses it. Callers set the
 * rate with setLuckyRate and then call startFrameAnim. That method stops any running playback,
 * renders the rate text, attaches a frame listener and starts the sequence. Frame index 7 triggers
 * the scale-and-fade-in of the text, and the end of the sequence is reported through
 * onAnimationEnd.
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
import java.util.List;
import java.util.Locale;

/**
 * 幸运礼物中大型礼物单击的单元
 */
public class GiftCardLuckyBigView extends FrameLayout {

    /**
     * Callbacks for one playback: onAnimationStart fires right after the frame sequence is
     * started, and onAnimationEnd fires when the frame view reports it has finished.
     */
    public interface OnAnimationEndListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /**
     * When a patch is installed for a method, PatchProxy.proxy reports it as supported and the
     * method returns at once, skipping the body below.
     */
    public static ChangeQuickRedirect patchRedirect; //Robust 补丁重定向

    private OnAnimationEndListener animationEndListener; //动画结束的时候通知

    private Handler handler = new Handler(); //主线程的handler

    private FrameAnimImageView frameImage;  //序列帧的图片

    private TextView rateText;  //转换率的文字

    /**
     * Value rendered as digit images by setRateText each time startFrameAnim runs; it is read as a
     * decimal string, one character per digit.
     */
    private int luckyRate; //转换率

    /**
     * Static, so the frame IDs are resolved once per process, by whichever instance is constructed
     * first, and then shared.
     */
    private static boolean resourcesLoaded; //加载资源情况
    /**
     * Holds 27 entries once loaded, in frame order, for biz_lucky_box_big_1 through
     * biz_lucky_box_big_27.
     */
    private static final List<Integer> bigFrameResIds = new ArrayList<>();    //幸运大礼物序列帧的资源

    private ArrayList<Integer> pendingDigitIds;

    public GiftCardLuckyBigView(@NonNull Context context) {
        super(context);
        // In the layout editor preview nothing is inflated, so frameImage and rateText stay null.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public GiftCardLuckyBigView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public GiftCardLuckyBigView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    // 初始化view
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 3057, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout to this FrameLayout, so the returned
        // view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.biz_giftcard_lucky_big, this);
        frameImage = view.findViewById(R.id.iv_lucky);
        rateText = view.findViewById(R.id.tv_lucky_rate);

        pendingDigitIds = new ArrayList<>();

        // The flag is set only after loading, and it is never cleared, so later instances never
        // add duplicate IDs to the shared list.
        if (!resourcesLoaded) {
            loadFrameResources(context);
            resourcesLoaded = true;
        }
    }

    // 加载幸运礼物大中型礼物的资源
    private void loadFrameResources(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 3058, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no context there is nothing to resolve, so the list stays empty.
        if (context == null) return;
        Resources resources = context.getResources();
        String pkgName = context.getPackageName();

        // i runs from 1 to 27 inclusive, for 27 frames.
        for (int i = 1; i < 28; i++) {
            // Resources.getIdentifier returns 0 when no drawable has that name, and that 0 is
            // added like any other ID.
            int resId = resources.getIdentifier(String.format(Locale.US, "biz_lucky_box_big_%d", i), "drawable", pkgName);
            bigFrameResIds.add(resId);
        }
    }

    /**
     * Only stores the value; it is drawn the next time startFrameAnim runs.
     */
    public void setLuckyRate(int luckyRate) {
        this.luckyRate = luckyRate;
    }

    // 开始播放动画
    public void startFrameAnim() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping first lets a repeated start restart the sequence instead of overlapping a
        // running one.
        frameImage.stop();

        setVisibility(VISIBLE);
        // The text is built before playback starts, so it is ready when frame 7 animates it in.
        setRateText(luckyRate);
        frameImage.setFrameResId(bigFrameResIds);
        frameImage.setOnFrameAnimListener(new FrameAnimImageView.OnFrameAnimListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFrame(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, patchRedirect, false, 3064, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //第七帧时显示数字
                if (index == 7) {
                    // The digits pop in once the frame view reports index 7, partway through the
                    // 27 frames.
                    playRateShowAnim();
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3065, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener is optional; with none registered, the end of the sequence is
                // silent.
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onNearLastFrame(int index) {

            }
        });

        frameImage.start();

        // Notified after start has been called, so a listener sees the playback already begun.
        if (animationEndListener != null)
            animationEndListener.onAnimationStart();
    }


    /**
     * Hides without detaching the view. INVISIBLE keeps its layout space, so a later
     * startFrameAnim shows it in the same place.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(INVISIBLE);
        // frameImage is null when construction skipped initView in edit mode.
        if (frameImage != null)
            frameImage.stop();
    }

    //绘制数字
    private void setRateText(Integer value) {
        if (PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 3061, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(DensityUtilsAliases.dp2px(10.0f));  //设定数字高度

        // Emptied on every render, so nothing is carried over between calls.
        pendingDigitIds.clear();

        //获取每一位的数据
        String number = String.valueOf(value);
        // Example: 125 becomes "125", so the loop below runs three times, for '1', '2' and '5'.
        int length = number.length();
        for (int i = 0; i < length; i++) {
            // Each character is turned back into its numeric value to choose the matching digit
            // drawable.
            int intValue = Integer.parseInt(String.valueOf(number.charAt(i)));
            // Each digit adds a space and then its image, so 125 produces space, 1, space, 2,
            // space, 5.
            if (intValue == 0) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_0));
            }
            if (intValue == 1) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_1));
            }
            if (intValue == 2) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_2));
            }
            if (intValue == 3) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_3));
            }
            if (intValue == 4) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_4));
            }
            if (intValue == 5) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_5));
            }
            if (intValue == 6) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_6));
            }
            if (intValue == 7) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_7));
            }
            if (intValue == 8) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_8));
            }
            if (intValue == 9) {
                builder.appendText(" ");
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_9));
            }
        }

        //添加末尾的图片
        builder.appendText(" ");
        // A fixed trailing image follows the digits, after one more space.
        builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_b));

        // Replaces any text left over from an earlier playback.
        rateText.setText(builder.build());
    }

    //显示数字的动画
    private void playRateShowAnim() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pivot is the centre of the measured size, so scaling grows from the middle. Before
        // the first layout pass both values are 0 and the pivot sits at the top-left corner.
        int pivotX = rateText.getMeasuredWidth() / 2;
        int pivotY = rateText.getMeasuredHeight() / 2;

        rateText.setPivotX(pivotX);
        rateText.setPivotY(pivotY);

        AnimatorSet animatorset = new AnimatorSet();
        // Scale overshoots from 0.4 to 1.1 and settles at 1, while alpha rises from 0.2 to full,
        // all at once over 720 ms.
        animatorset.playTogether(ObjectAnimator.ofFloat(rateText, "scaleY", 0.4f, 1.1f, 1f),
                ObjectAnimator.ofFloat(rateText, "scaleX", 0.4f, 1.1f, 1f),
                ObjectAnimator.ofFloat(rateText, "alpha", 0.2f, 0.8f, 1f));
        animatorset.setDuration(720);
        animatorset.start();
    }

    //隐藏数字的动画
    private void playRateHideAnim() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The mirror of the show animation: it shrinks from 1 through 1.1 to 0.4 and fades to 0.2
        // alpha over 720 ms, about the same centre pivot.
        int pivotX = rateText.getMeasuredWidth() / 2;
        int pivotY = rateText.getMeasuredHeight() / 2;

        rateText.setPivotX(pivotX);
        rateText.setPivotY(pivotY);

        AnimatorSet animatorset = new AnimatorSet();
        animatorset.playTogether(ObjectAnimator.ofFloat(rateText, "scaleY", 1f, 1.1f, 0.4f),
                ObjectAnimator.ofFloat(rateText, "scaleX", 1f, 1.1f, 0.4f),
                ObjectAnimator.ofFloat(rateText, "alpha", 1f, 0.8f, 0.2f));
        animatorset.setDuration(720);
        animatorset.start();
    }

    /**
     * A null listener disables both callbacks; each startFrameAnim reads the current one.
     */
    public void setOnAnimationEndLisenter(OnAnimationEndListener lisenter) {
        this.animationEndListener = lisenter;
    }
}
