package com.sylarix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;

/**
 * The title bar of the older screens: a back button on the left (it finishes the activity until
 * another listener is set) with an optional close button beside it, the title in the middle (or a
 * segment tab layout in its place), a text and an image button on the right, and a divider line at
 * the bottom. The bar builds its own children.
 */
public class TopBar extends RelativeLayout {

    private final ImageView leftImg;
    private final ImageView closeImg;
    private final TextView titleText;
    private final SegmentTabLayout segmentTabLayout;
    private final TextView rightText;
    private final ImageView rightImg;
    private final View divider;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = dp(48);
        int padding = dp(12);

        leftImg = new ImageView(context);
        leftImg.setId(View.generateViewId());
        leftImg.setPadding(padding, padding, padding, padding);
        leftImg.setImageResource(android.R.drawable.ic_menu_revert);
        leftImg.setContentDescription("back");
        leftImg.setOnClickListener(v -> finishHost());
        LayoutParams lp = new LayoutParams(height, height);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftImg, lp);

        closeImg = new ImageView(context);
        closeImg.setPadding(padding, padding, padding, padding);
        closeImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeImg.setContentDescription("close");
        closeImg.setVisibility(GONE);
        lp = new LayoutParams(height, height);
        lp.addRule(RIGHT_OF, leftImg.getId());
        lp.addRule(CENTER_VERTICAL);
        addView(closeImg, lp);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxWidth(dp(220));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleText, lp);

        segmentTabLayout = new SegmentTabLayout(context);
        segmentTabLayout.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(30));
        lp.addRule(CENTER_IN_PARENT);
        addView(segmentTabLayout, lp);

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setTextColor(Color.DKGRAY);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightText, lp);

        rightImg = new ImageView(context);
        rightImg.setPadding(padding, padding, padding, padding);
        rightImg.setVisibility(GONE);
        lp = new LayoutParams(height, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightImg, lp);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lp);

        setMinimumHeight(height);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void finishHost() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** A bare bar: no back button and nothing on the right; the close button stays hidden until asked for. */
    public void init() {
        leftImg.setVisibility(GONE);
        closeImg.setVisibility(GONE);
        rightText.setVisibility(GONE);
        rightImg.setVisibility(GONE);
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

    public SegmentTabLayout getSegmentTabLayoutTitle() {
        return segmentTabLayout;
    }

    public void setLeftImg(@DrawableRes int resId) {
        leftImg.setImageResource(resId);
        leftImg.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImg.setOnClickListener(listener);
    }

    public void hideBackBtn() {
        leftImg.setVisibility(GONE);
    }

    public void setCloseImg(@DrawableRes int resId) {
        closeImg.setImageResource(resId);
    }

    public void setCloseImgVisiblity(int visibility) {
        closeImg.setVisibility(visibility);
    }

    public void setCloseClickListener(OnClickListener listener) {
        closeImg.setOnClickListener(listener);
    }

    /** Shows the right text (and hides the right image). */
    public void setRightText(CharSequence text) {
        rightText.setText(text);
        showRightText();
    }

    public void showRightText() {
        rightImg.setVisibility(GONE);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The right text view itself, e.g. to show or hide it. */
    public TextView getRightTextView() {
        return rightText;
    }

    public void setRightTextColor(@ColorRes int colorRes) {
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Shows the right image (and hides the right text). */
    public void setRightImg(@DrawableRes int resId) {
        rightImg.setImageResource(resId);
        rightText.setVisibility(GONE);
        rightImg.setVisibility(VISIBLE);
    }

    /** The listener of the right text and the right image. */
    public void setRightClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightImg.setOnClickListener(listener);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    /** Gives the buttons the title's colour, e.g. after a dark background was set. */
    public void refreshTheme() {
        int color = titleText.getCurrentTextColor();
        leftImg.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        closeImg.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        rightImg.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        rightText.setTextColor(color);
    }
}
