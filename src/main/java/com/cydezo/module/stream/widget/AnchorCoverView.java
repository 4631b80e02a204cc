package com.cydezo.module.stream.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.anchor.AnchorView;
import com.cydezo.biz.core.model.AnchorCoverState;
import com.cydezo.lib.image.ImageLoaders;

/**
 * The anchor's cover on the start page: the square cover image with a label for its review state
 * (none, checking, passed, rejected). AnchorManager drives it and owns the click.
 */
public class AnchorCoverView extends FrameLayout implements AnchorView {
    private final ImageView coverImage;
    private final TextView stateText;

    public AnchorCoverView(Context context) {
        this(context, null);
    }

    public AnchorCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void showEmptyCover() {
        coverImage.setImageDrawable(null);
        stateText.setText("上传封面");
    }

    @Override
    public void showLoading() {
        stateText.setText("加载中");
    }

    @Override
    public void setVerifyConverState(AnchorCoverState anchorCoverState) {
        showCover(anchorCoverState);
        stateText.setText("审核中");
    }

    @Override
    public void setVerifySuccessCoverState(AnchorCoverState anchorCoverState) {
        showCover(anchorCoverState);
        stateText.setText("更换封面");
    }

    @Override
    public void setVerifyFailConverState(AnchorCoverState coverState) {
        showCover(coverState);
        // The server's reason is shown when it gives one.
        stateText.setText(coverState != null && !TextUtils.isEmpty(coverState.info) ? coverState.info : "审核未通过");
    }

    @Override
    public void setAnchorClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    private void showCover(AnchorCoverState state) {
        if (state != null && !TextUtils.isEmpty(state.square)) {
            ImageLoaders.loadUrl(state.square, coverImage);
        }
    }
}
