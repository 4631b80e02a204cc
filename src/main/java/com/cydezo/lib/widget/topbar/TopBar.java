package com.cydezo.lib.widget.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.lib.widget.R;
import com.flyco.tablayout.SegmentTabLayout;

/**
 * A page's title bar: back button (finishes the activity unless another listener is set), an
 * optional close button beside it, a centred title or segment tabs, a right text or image button
 * and a bottom divider line. The views are made in code; only the title text is read from the
 * layout (android:text).
 */
public class TopBar extends RelativeLayout {

    private static final int DEFAULT_BACKGROUND = Color.WHITE;
    private static final int DEFAULT_TITLE_COLOR = 0xFF333333;
    private static final int DEFAULT_RIGHT_COLOR = 0xFF666666;
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private ImageView leftImg;
    private ImageView closeImg;
    private TextView titleText;
    private SegmentTabLayout segmentTabLayout;
    private TextView rightText;
    private ImageView rightImg;
    private View divider;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build();
        if (attrs != null) {
            CharSequence title = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (res != 0) {
                title = context.getText(res);
            }
            if (title != null) {
                titleText.setText(title);
            }
        }
        init();
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private void build() {
        Context context = getContext();
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftImg = new ImageView(context);
        leftImg.setScaleType(ImageView.ScaleType.CENTER);
        left.addView(leftImg, new LinearLayout.LayoutParams(dp(44), LayoutParams.MATCH_PARENT));
        closeImg = new ImageView(context);
        closeImg.setScaleType(ImageView.ScaleType.CENTER);
        left.addView(closeImg, new LinearLayout.LayoutParams(dp(36), LayoutParams.MATCH_PARENT));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxWidth(dp(220));
        titleText.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleText, lp);

        segmentTabLayout = new SegmentTabLayout(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(30));
        lp.addRule(CENTER_IN_PARENT);
        addView(segmentTabLayout, lp);

        rightText = new TextView(context);
        // The pages tell the right text's clicks apart by this id (e.g. "clear" in the watch history).
        rightText.setId(R.id.txt_btn_right);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, lp);

        rightImg = new ImageView(context);
        rightImg.setScaleType(ImageView.ScaleType.CENTER);
        lp = new LayoutParams(dp(44), LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImg, lp);

        divider = new View(context);
        divider.setBackgroundColor(DIVIDER_COLOR);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lp);

        leftImg.setOnClickListener(v -> {
            Activity activity = activity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /** Its parts fill its height, so unless the layout gives an exact one the bar takes 48dp, as the other pages give it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Back to the standard look: white bar, dark title, back arrow, nothing else shown. */
    public void init() {
        setBackgroundColor(DEFAULT_BACKGROUND);
        titleText.setTextColor(DEFAULT_TITLE_COLOR);
        titleText.setVisibility(VISIBLE);
        segmentTabLayout.setVisibility(GONE);
        leftImg.setImageDrawable(new ArrowDrawable(DEFAULT_TITLE_COLOR, false));
        closeImg.setImageDrawable(new ArrowDrawable(DEFAULT_TITLE_COLOR, true));
        closeImg.setVisibility(GONE);
        rightText.setTextColor(DEFAULT_RIGHT_COLOR);
        rightText.setVisibility(GONE);
        rightImg.setVisibility(GONE);
        divider.setVisibility(VISIBLE);
    }

    public void initStyle() {
        init();
    }

    /** Lays the bar out again after its parts changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    public TextView getTitleView() {
        return titleText;
    }

    public SegmentTabLayout getSegmentTabLayoutTitle() {
        return segmentTabLayout;
    }

    public void setLeftImg(@DrawableRes int res) {
        leftImg.setImageResource(res);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImg.setOnClickListener(listener);
    }

    public void setCloseImg(@DrawableRes int res) {
        closeImg.setImageResource(res);
    }

    public void setCloseImgVisiblity(int visibility) {
        closeImg.setVisibility(visibility);
    }

    public void setCloseClickListener(OnClickListener listener) {
        closeImg.setOnClickListener(listener);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightImg.setVisibility(GONE);
    }

    public void setRightTextColor(@ColorRes int colorRes) {
        rightText.setTextColor(ContextCompat.getColorStateList(getContext(), colorRes));
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setRightImg(@DrawableRes int res) {
        rightImg.setImageResource(res);
        rightImg.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /** Taps on the right text and the right image. */
    public void setRightClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightImg.setOnClickListener(listener);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }
}
