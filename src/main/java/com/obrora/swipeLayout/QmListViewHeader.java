/*
 * Pull-to-refresh header whose height the caller drives. It inflates a layout holding a hint text
 * and an animated image, starts it at zero height, and lets the list grow or shrink it through
 * setVisiableHeight. changeStyle swaps the hint text and reloads the image through Fresco with
 * auto-playing animation.
 */
package com.obrora.swipeLayout;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;

public class QmListViewHeader extends QmHeaderView {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    private TextView mHintTextView;
    private LinearLayout mContainer;

    public QmListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public QmListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        // A height of 0 keeps the header hidden until setVisiableHeight enlarges it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.activity_recycle_header, null);

        addView(mContainer, lp);
        mHintTextView = (TextView) mContainer.findViewById(R.id.hint_text);
        // mRefresh_img is not declared in this class, so it comes from QmHeaderView. It must be
        // set here before changeStyle uses it.
        mRefresh_img = (SimpleDraweeView) mContainer.findViewById(R.id.img_refresh);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res:///2130903460"))
                .setAutoPlayAnimations(true)
                .build();
        mRefresh_img.setController(mDraweeController);
    }

    public void setVisiableHeight(int height) {
        // Negative drag distances clamp to 0, so the container never gets a negative height.
        if (height < 0) height = 0;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which can lag behind the value just passed to
        // setVisiableHeight until the next layout pass.
        return mContainer.getHeight();
    }

    @Override
    public void changeStyle(int drawable, String str) {
        mHintTextView.setText(str);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res:///" + drawable))
                .setAutoPlayAnimations(true)
                .build();
        mRefresh_img.setController(mDraweeController);
    }


}
