/*
 * Shows a dark not-logged-in panel with a "去登录" button and two caption lines at fixed scaled
 * positions. The button and the clickable part of the second caption both call one listener
 * supplied through setOnLoginClickListener. Until that call, the second caption is empty and the
 * button does nothing. The root's empty click listener makes the panel clickable, so taps on its
 * blank areas stop here instead of reaching views behind it.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexUIUtil;

public class UnLoginLayout extends BaseTagView {

    /**
     * Shared by the button and the caption span; the button reads it at click time, so a new
     * listener takes effect at once.
     */
    private View.OnClickListener mOnClickListener;

    private TextView tipView;


    public UnLoginLayout(Context context) {
        super(context);
        setBackground();
        initLoginBtn(context);
        initTextView(context);
        // Empty handler; it only makes the panel consume taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    private static final String LOGIN_BTN_TEST = "去登录";

    public void setOnLoginClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
        SpannableString tip = new SpannableString("你将进入 竖屏观看 哦");
        // Characters 5 to 8, the four after the first space, become the link; the span holds the
        // listener itself, so each call rebuilds the whole caption.
        tip.setSpan(new Clickable(listener), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(tip);
        // LinkMovementMethod routes taps on the text to the span; without it the span would
        // receive no clicks.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void setBackground() {
        int colors[] = {Color.parseColor("#454545"), Color.parseColor("#2E2E2E")};
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        setBackgroundDrawable(gradient);
    }

    private void initLoginBtn(Context context) {
        TextView loginBtn = new TextView(context);
        loginBtn.setText(LOGIN_BTN_TEST);
        loginBtn.setTextColor(Color.parseColor("#DDDDDD"));
        loginBtn.setTextSize(12);
        loginBtn.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(NorvarexUIUtil.dip2px(context, 1), Color.parseColor("#5C5C5C"));
        drawable.setColor(Color.parseColor("#272727"));
        drawable.setCornerRadius(NorvarexUIUtil.dip2px(context, 1));
        loginBtn.setBackgroundDrawable(drawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A fixed 128 by 35 scaled units replaces the WRAP_CONTENT passed to the constructor,
        // placed 142 units down and 37 in.
        layoutParams.width = (int) (128 * scale);
        layoutParams.height = (int) (35 * scale);
        layoutParams.topMargin = (int) (142 * scale);
        layoutParams.leftMargin = (int) (37 * scale);
        loginBtn.setClickable(true);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        addView(loginBtn, layoutParams);
    }

    private void initTextView(Context context) {

        TextView tagTextView = new TextView(context);
        tagTextView.setTextSize(10);
        tagTextView.setClickable(true);
        // Static caption with no listener; setClickable only makes it absorb taps.
        tagTextView.setText("选择 去登录");
        tagTextView.setTextColor(Color.parseColor("#919191"));
        tagTextView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams textTap = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textTap.height = (int) (16 * scale);
        textTap.width = (int) (200 * scale);
        textTap.topMargin = (int) (189 * scale);

        tipView = new TextView(context);
        tipView.setTextSize(10);
        tipView.setTextColor(Color.parseColor("#919191"));
        // A transparent highlight hides the background flash when the span is tapped.
        tipView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tipView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams tip = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tip.height = (int) (16 * scale);
        tip.width = (int) (200 * scale);
        // Placed 20 units below the first caption; both are 200 wide and 16 tall.
        tip.topMargin = (int) (209 * scale);
        addView(tagTextView, textTap);
        addView(tipView, tip);
    }

    private class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            this.mListener = listener;

        }

        @Override
        public void onClick(View widget) {
            if (mListener != null) {
                mListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the link is drawn without the
            // default underline.
            ds.setColor(Color.parseColor("#E9595E"));
        }
    }

}
