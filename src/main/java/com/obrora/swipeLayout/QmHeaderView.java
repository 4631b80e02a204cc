package com.obrora.swipeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A pull-to-refresh header: builds its own views in initView and shows a hint text with an
 * animated image for each refresh state.
 */
public abstract class QmHeaderView extends RelativeLayout {

    /** The animated refresh image, set by initView. */
    protected SimpleDraweeView mRefresh_img;

    public QmHeaderView(Context context) {
        super(context);
    }

    public QmHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initView(Context context);

    /** Shows the animation of the given drawable resource with the hint text. */
    public abstract void changeStyle(int drawable, String str);
}
