/*
 * Builds a product card entirely in code, with every size a design unit multiplied by the base
 * class's scale. The outer view is 180x266. Its first child is an inner card FrameLayout holding
 * an ad image, title, price, a buy-now button and a hidden panic-buy image, added in that z-order.
 * A hidden corner icon is then added to the outer view, so it draws above the card. Views get ids
 * looked up by name so they can be found later.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.widget.magic.RadiisImageView;

public class RackShowCaseItem extends BaseTagView {

    /**
     * Created GONE; showIcon and hideIcon toggle it.
     */
    private ImageView mIconView;

    /**
     * The order matters: the inner layout must exist before its children are added, and the icon
     * is added last so it draws on top.
     */
    public RackShowCaseItem(@NonNull Context context) {
        super(context);
        initRackItemSize();
        FrameLayout layout = getRackItemLayout(context);
        initShowCaseView(context, layout);
        initIconView(context);

    }

    public RackShowCaseItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as the default style attribute.
        super(context, attrs, 0);
        initRackItemSize();
        FrameLayout layout = getRackItemLayout(context);
        initShowCaseView(context, layout);
        initIconView(context);
    }

    private void initShowCaseView(Context context, FrameLayout layout) {
        FrameLayout imageView = createAdImage(context);
        layout.addView(imageView);
        TextView textView = createTitle(context);
        layout.addView(textView);
        TextView priceView = createPriceView(context);
        layout.addView(priceView);
        TextView cartView = createCartView(context);
        layout.addView(cartView);
        View panicBuyView = createPanicBuy(context);
        layout.addView(panicBuyView);
    }

    public void showIcon() {
        // Only GONE becomes VISIBLE; an INVISIBLE icon is left as it is.
        if (mIconView.getVisibility() == GONE) {
            mIconView.setVisibility(VISIBLE);
        }
    }

    public void hideIcon() {
        // Only VISIBLE becomes GONE.
        if (mIconView.getVisibility() == VISIBLE) {
            mIconView.setVisibility(GONE);
        }
    }

    private void initRackItemSize() {
        // Example: scale 2 gives 360x532 px, centred vertically in a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (scale * 180), (int) (scale * 266));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);
    }

    private FrameLayout getRackItemLayout(Context context) {
        FrameLayout linearLayout = new FrameLayout(context);
        // 176 units wide, four less than the outer view, at the default top-start position.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (scale * 176), (int) (scale * 266));
        addView(linearLayout, layoutParams);
        linearLayout.setBackgroundDrawable(NorvarexResourceUtil.getDrawable(context, "norvarex_library_bg_card"));
        return linearLayout;
    }

    private FrameLayout createAdImage(Context context) {
        RadiisImageView imageView = new RadiisImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        float radii = 6 * scale;
        imageView.setRadii(new float[]{radii, radii, radii, radii, 0, 0, 0, 0});
        imageView.setId(NorvarexResourceUtil.getId(context, "ads_img"));
        // Fills the width and is 168 units tall, leaving the lower 98 units for text and buttons.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (scale * 168));
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private TextView createTitle(Context context) {
        TextView titleView = new TextView(context);
        // The id lookup uses the base class's mContext, not the parameter.
        titleView.setId(NorvarexResourceUtil.getId(mContext, "good_title"));
        titleView.setTextColor(Color.parseColor("#4A4A4A"));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(12);
        // A 115x35 box whose bottom edge sits 39 units above the card bottom, holding two 12 sp
        // lines ellipsized at the end.
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams((int) (scale * 115), (int) (scale * 35));
        titleLayoutParams.gravity = Gravity.BOTTOM;
        titleLayoutParams.bottomMargin = (int) (39 * scale);
        titleLayoutParams.leftMargin = (int) (8 * scale);
        titleView.setLayoutParams(titleLayoutParams);
        return titleView;
    }

    private TextView createPriceView(Context context) {
        TextView priceView = new TextView(context);
        priceView.setId(NorvarexResourceUtil.getId(mContext, "good_price"));
        priceView.setTextColor(Color.parseColor("#E8585B"));
        priceView.setTextSize(16);
        // Bottom-start, 11 units above the bottom, beside the buy-now button.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (66 * scale), (int) (scale * 22));
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.leftMargin = (int) (7 * scale);
        layoutParams.bottomMargin = (int) (scale * 11);
        priceView.setLayoutParams(layoutParams);
        return priceView;
    }

    private TextView createCartView(Context context) {
        TextView cartView = new TextView(context);
        cartView.setTextColor(Color.WHITE);
        cartView.setText("立即购买");
        cartView.setId(NorvarexResourceUtil.getId(context, "buy_now"));
        cartView.setGravity(Gravity.CENTER);
        cartView.setTextSize(10);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#E95A5F"));
        // A radius of 12 on a 24-unit-high background rounds the button into a pill.
        drawable.setCornerRadius((int) (12 * scale));
        cartView.setBackgroundDrawable(drawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (scale * 63), (int) (scale * 24));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.rightMargin = (int) (7 * scale);
        layoutParams.bottomMargin = (int) (10 * scale);
        cartView.setLayoutParams(layoutParams);
        return cartView;
    }

    private void initIconView(Context context) {
        mIconView = new ImageView(context);
        mIconView.setId(NorvarexResourceUtil.getId(mContext, "join_basket"));
        mIconView.setVisibility(GONE);
        mIconView.setImageDrawable(NorvarexResourceUtil.getDrawable(context, "norvarex_library_show_case_icon"));
        int wh = (int) (24 * scale);
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(wh, wh);
        iconLayoutParams.gravity = Gravity.END;
        // A top margin of 158 with a height of 24 puts the icon at 158–182, across the image's
        // bottom edge at 168.
        iconLayoutParams.topMargin = (int) (158 * scale);
        addView(mIconView, iconLayoutParams);
    }

    private View createPanicBuy(Context context) {
        ImageView mPanicBuyIcon = new ImageView(context);
        mPanicBuyIcon.setId(NorvarexResourceUtil.getId(mContext, "panic_buy"));
        // Starts GONE; it is 40x11 at top 201, just below the 35-unit title box that ends 192
        // units down.
        mPanicBuyIcon.setVisibility(GONE);
        mPanicBuyIcon.setImageDrawable(NorvarexResourceUtil.getDrawable(context, "norvarex_mall_panic_buy"));
        int ww = (int) (40 * scale);
        int wh = (int) (scale * 11);
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(ww, wh);
        iconLayoutParams.leftMargin = (int) (7 * scale);
        iconLayoutParams.topMargin = (int) (201 * scale);
        mPanicBuyIcon.setLayoutParams(iconLayoutParams);
        return mPanicBuyIcon;
    }
}
