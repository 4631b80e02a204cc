/*
 * Builds one shelf row in code: a fixed-height item holding a right-aligned card. The card has the
 * product image on the left, a two-line title and a price beside it, a cart icon at the bottom
 * right and a hidden panic-buy badge. Every layout size, margin, corner radius and stroke is a
 * unit count multiplied by the inherited scale and truncated to int. The image, title, price, cart
 * icon and badge each get an id resolved by name through NorvarexResourceUtil. Nothing here binds
 * data; the row only sets up structure and styling.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.widget.magic.RadiisImageView;

public class RackListItem extends BaseTagView {
    private static final String COLOR_BACKGROUND_ITEM = "#E7E7E7";
    private static final String COLOR_PRICE_TEXT = "#E9595E";
    private static final String COLOR_TITLE_TEXT = "#4A4A4A";

    public RackListItem(@NonNull Context context) {
        super(context);
        initRackItemSize();
        initItemView(context);
    }

    public RackListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initRackItemSize();
        initItemView(context);
    }

    /**
     * Example: with scale 2.0 the row is 150 px tall. The card's 7-unit top margin plus its
     * 68-unit height makes exactly 75 units, so the card reaches the row's bottom.
     */
    private void initRackItemSize() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = (int) (75 * scale);
        setLayoutParams(layoutParams);
    }

    private void initItemView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        GradientDrawable backgroundGradientDrawable = new GradientDrawable();
        backgroundGradientDrawable.setColor(Color.parseColor(COLOR_BACKGROUND_ITEM));
        int cornerRadius = (int) (2 * scale);
        // GradientDrawable reads these as x/y radius pairs for top-left, top-right, bottom-right
        // and bottom-left, so only the two left corners are rounded.
        backgroundGradientDrawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius,
                0, 0,
                0, 0,
                cornerRadius, cornerRadius
        });
        // The (int) cast truncates, so a scale below 1.0 gives a stroke width of 0.
        backgroundGradientDrawable.setStroke((int) (1 * scale), Color.parseColor("#e0000000"));
        frameLayout.setBackgroundDrawable(backgroundGradientDrawable);

        FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(
                (int) (194 * scale),
                (int) (68 * scale));
        itemLayoutParams.topMargin = (int) (7 * scale);
        itemLayoutParams.gravity = Gravity.TOP | Gravity.END;
        // The fixed 194-unit width with END gravity pins the card to the right edge, leaving any
        // extra row width empty on the left.
        addView(frameLayout, itemLayoutParams);

        // Children are added in this order, so the panic-buy badge, added last, draws above the
        // others wherever they overlap in the FrameLayout.
        frameLayout.addView(createRackImage());
        frameLayout.addView(createTitleView());
        frameLayout.addView(createPriceView());
        frameLayout.addView(createCartImage());
        frameLayout.addView(createPanicBuy());
    }

    /**
     * The 61-unit frame carries the stroke and the 60-unit image sits centred in it, so half a
     * unit of frame shows on each side; with scale 2.0 that is one pixel.
     */
    private View createRackImage() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                (int) (61 * scale),
                (int) (61 * scale));
        frameParams.leftMargin = (int) (4 * scale);
        frameParams.gravity = Gravity.CENTER_VERTICAL;
        GradientDrawable backgroundGradient = new GradientDrawable();
        backgroundGradient.setColor(Color.parseColor(COLOR_BACKGROUND_ITEM));
        int cornerRadius = (int) (2 * scale);
        backgroundGradient.setCornerRadii(new float[]{
                cornerRadius,cornerRadius,
                cornerRadius,cornerRadius,
                cornerRadius,cornerRadius,
                cornerRadius,cornerRadius,
        });
        backgroundGradient.setStroke((int) (1 * scale), Color.parseColor("#DEDFE0"));
        frameLayout.setLayoutParams(frameParams);
        frameLayout.setBackgroundDrawable(backgroundGradient);

        RadiisImageView rackImageView = new RadiisImageView(mContext);
        rackImageView.setId(NorvarexResourceUtil.getId(mContext, "rack_ad"));
        rackImageView.setRadii(new float[]{
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
        });
        FrameLayout.LayoutParams rackImageParams = new FrameLayout.LayoutParams((int) (60 * scale), (int) (60 * scale));
        rackImageParams.gravity = Gravity.CENTER;
        rackImageView.setLayoutParams(rackImageParams);
        frameLayout.addView(rackImageView);
        return frameLayout;
    }

    /**
     * At most two lines at 10sp, so a long title is cut off after the second line.
     */
    private TextView createTitleView() {
        TextView titleView = new TextView(mContext);
        titleView.setMaxLines(2);
        titleView.setId(NorvarexResourceUtil.getId(mContext, "rack_title"));
        titleView.setTextColor(Color.parseColor(COLOR_TITLE_TEXT));
        titleView.setTextSize(10);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 75 units clears the image frame, which ends at 4 + 61 = 65 units, leaving a 10-unit gap.
        // The price and the badge use the same left margin, so all three line up.
        textParams.leftMargin = (int) (75 * scale);
        textParams.rightMargin = (int) (27 * scale);
        textParams.topMargin = (int) (6 * scale);
        // The 33-unit bottom margin keeps the title out of the lower part of the 68-unit card,
        // where the price sits.
        textParams.bottomMargin = (int) (33 * scale);
        titleView.setLayoutParams(textParams);
        return titleView;
    }

    private TextView createPriceView() {
        TextView priceView = new TextView(mContext);
        priceView.setId(NorvarexResourceUtil.getId(mContext, "rack_price"));
        priceView.setTextColor(Color.parseColor(COLOR_PRICE_TEXT));
        priceView.setTextSize(14);
        FrameLayout.LayoutParams priceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        priceParams.leftMargin = (int) (75 * scale);
        priceParams.rightMargin = (int) (27 * scale);
        priceParams.bottomMargin = (int) (4 * scale);
        priceParams.gravity = Gravity.BOTTOM | Gravity.START;
        priceView.setLayoutParams(priceParams);
        return priceView;
    }

    private View createPanicBuy() {
        ImageView imageView = new ImageView(mContext);
        imageView.setId(NorvarexResourceUtil.getId(mContext, "panic_buy"));
        // Starting GONE, the badge is neither drawn nor measured until it is made visible. Its
        // 36-unit top margin places it between the title and the price.
        imageView.setVisibility(GONE);
        imageView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_panic_buy"));
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                (int) (40 * scale),
                (int) (11 * scale));
        imageViewParams.leftMargin = (int) (75 * scale);
        imageViewParams.topMargin = (int) (36 * scale);
        imageView.setLayoutParams(imageViewParams);
        return imageView;
    }

    private ImageView createCartImage() {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_library_show_case_icon"));
        imageView.setId(NorvarexResourceUtil.getId(mContext, "rack_icon"));
        FrameLayout.LayoutParams cartParams = new FrameLayout.LayoutParams((int) (24 * scale), (int) (24 * scale));
        cartParams.rightMargin = (int) (7 * scale);
        cartParams.bottomMargin = (int) (9 * scale);
        cartParams.gravity = Gravity.BOTTOM | Gravity.END;
        imageView.setLayoutParams(cartParams);
        return imageView;
    }
}
