/*
 * Shows the combo count for quickly repeated gifts: a tier tag image, then one digit image per
 * decimal digit, followed by a short pop animation of the whole view. The caller first supplies
 * resource IDs through setResourceIds: three tag images, and for each tier a digit list indexed by
 * digit value. showCount picks the tier from diamond times clickCount and calls the matching
 * setter. That setter shows tag 0, 1 or 2 and builds the digits from its own list.
 */
package com.cydezo.biz.giftcard.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.gift.R;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.lib.util.DensityUtilsAliases;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速连送礼物数目器件
 */
public class GiftCountView extends FrameLayout {

    /**
     * When a patch is installed for a method, PatchProxy.proxy reports it as supported and the
     * original body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect; //Robust 补丁重定向

    private static final String TAG = "GiftCountView";

    private static final int ANIMATION_DURATION = 300;  //动画时长

    private ImageView tagImage; //礼物数目前面的图片

    private TextView countText; //礼物数目的view

    /**
     * Index 0 is the small-tier tag, 1 the medium tier and 2 the large tier; the count setters
     * read these positions directly.
     */
    private ArrayList<Integer> tagImageIds;    //种类图片的资源ID

    /**
     * Indexed by digit value: position d holds the image for digit d, so ten entries are needed to
     * cover 0 through 9.
     */
    private ArrayList<Integer> smallDigitIds;  //小型礼物数目0-9的资源ID

    private ArrayList<Integer> mediumDigitIds; //中型礼物数目0-9的资源ID

    private ArrayList<Integer> largeDigitIds;  //大型礼物数目0-9的资源ID


    public GiftCountView(Context context) {
        super(context);
        // Edit-mode previews skip inflation, leaving tagImage and countText null.
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public GiftCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public GiftCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    //初始化控件
    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3075, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The lists start empty; showCount needs setResourceIds first, or the get calls have
        // nothing to read.
        tagImageIds = new ArrayList<>();

        smallDigitIds = new ArrayList<>();

        mediumDigitIds = new ArrayList<>();

        largeDigitIds = new ArrayList<>();

        // Inflated with this as the root, so the tag and count views are children of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_giftcard_count, this);
        tagImage = view.findViewById(R.id.iv_gift_card_count_tag);
        countText = view.findViewById(R.id.iv_gift_card_count);
    }

    //设置图片的ID
    public void setResourceIds(List<Integer> tagImageIds, List<Integer> smallDigitIds, List<Integer> mediumDigitIds, List<Integer> largeDigitIds) {
        if (PatchProxy.proxy(new Object[]{tagImageIds, smallDigitIds, mediumDigitIds, largeDigitIds}, this, patchRedirect, false, 3076, new Class[]{List.class, List.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each list is cleared and refilled, so the view keeps its own copy of the IDs rather than
        // the caller's list objects.
        if (this.tagImageIds == null) this.tagImageIds = new ArrayList<>();
        this.tagImageIds.clear();
        this.tagImageIds.addAll(tagImageIds);

        if (this.smallDigitIds == null) this.smallDigitIds = new ArrayList<>();
        this.smallDigitIds.clear();
        this.smallDigitIds.addAll(smallDigitIds);

        if (this.mediumDigitIds == null) this.mediumDigitIds = new ArrayList<>();
        this.mediumDigitIds.clear();
        this.mediumDigitIds.addAll(mediumDigitIds);

        if (this.largeDigitIds == null) this.largeDigitIds = new ArrayList<>();
        this.largeDigitIds.clear();
        this.largeDigitIds.addAll(largeDigitIds);
    }

    //显示数目
    public void showCount(SlidGiftModel slidGiftModel) {
        if (PatchProxy.proxy(new Object[]{slidGiftModel}, this, patchRedirect, false, 3077, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }
        int cc = slidGiftModel.clickCount;
        // The tier is chosen from the total value, not from the click count alone. Example:
        // diamond 10 and clickCount 7 give 70, which falls in the medium tier.
        final int amf = slidGiftModel.diamond * cc;
        // Ranges: 0 to 65 is small, 66 to 999 is medium, above 999 is large. A negative product
        // matches no branch, so the old text stays and only the animation replays.
        if (amf >= 0 && amf <= 65) {
            setSmallCountText(cc);  //小型礼物
        } else if (amf >= 66 && amf <= 999) {
            setMediumCountText(cc); //中型礼物
        } else if (amf > 999) {
            setLargeCountText(cc);  //大型礼物
        }

        //开始动画
        playCountAnim();
    }

    //显示连击小中大型的图片的数字
    private synchronized void setSmallCountText(Integer value) {
        if (PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 3078, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(DensityUtilsAliases.dp2px(22.0f));

        //处理值，拆分成对应的digit
        String number = String.valueOf(value);
        int length = number.length();
        // Tag slot 0 marks the small tier.
        tagImage.setImageResource(tagImageIds.get(0));
        for (int i = 0; i < length; i++) {
            // The numeric value of the character selects the digit image. Example: count 12 reads
            // smallDigitIds.get(1) and then smallDigitIds.get(2).
            int intValue = Integer.parseInt(String.valueOf(number.charAt(i)));
            int index = intValue;

            builder.appendText(" ");
            builder.appendImage(ContextCompat.getDrawable(getContext(), smallDigitIds.get(index)));
        }

        countText.setText(builder.build());
    }

    private synchronized void setMediumCountText(Integer value) {
        if (PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 3079, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(DensityUtilsAliases.dp2px(22.0f));

        //处理值，拆分成对应的digit
        String number = String.valueOf(value);
        int length = number.length();
        // Tag slot 1 marks the medium tier; the digits come from mediumDigitIds in the same way.
        tagImage.setImageResource(tagImageIds.get(1));
        for (int i = 0; i < length; i++) {
            int intValue = Integer.parseInt(String.valueOf(number.charAt(i)));
            int index = intValue;

            builder.appendText(" ");
            builder.appendImage(ContextCompat.getDrawable(getContext(), mediumDigitIds.get(index)));
        }

        countText.setText(builder.build());
    }

    private synchronized void setLargeCountText(Integer value) {
        if (PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 3080, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(DensityUtilsAliases.dp2px(22.0f));

        //处理值，拆分成对应的digit
        String number = String.valueOf(value);
        int length = number.length();
        // Tag slot 2 marks the large tier; the digits come from largeDigitIds.
        tagImage.setImageResource(tagImageIds.get(2));
        for (int i = 0; i < length; i++) {
            int intValue = Integer.parseInt(String.valueOf(number.charAt(i)));
            int index = intValue;

            builder.appendText(" ");
            builder.appendImage(ContextCompat.getDrawable(getContext(), largeDigitIds.get(index)));
        }

        countText.setText(builder.build());
    }

    //开始动画
    private void playCountAnim() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3081, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        AnimatorSet animatorset = new AnimatorSet();
        // Scales the whole view from 1.1 down to 0.8 and back to 1, while fading in from 0 to full
        // alpha, together over 300 ms.
        animatorset.playTogether(ObjectAnimator.ofFloat(this, "scaleY", 1.1f, 0.8f, 1f),
                ObjectAnimator.ofFloat(this, "scaleX", 1.1f, 0.8f, 1f),
                ObjectAnimator.ofFloat(this, "alpha", 0f, 0.8f, 1f));
        animatorset.setDuration(ANIMATION_DURATION);
        animatorset.start();
    }
}
