/*
 * Small popup menu with share and report entries, each tap forwarded to an OnEventClickListener.
 * show posts to the parent's queue and then positions the popup near the parent's top-right
 * corner. It is not full screen and has a transparent background.
 */
package com.cydezo.module.vod.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.module.vod.R;

public class VodMorePopWindow extends BasePopupDialog {

    private OnEventClickListener mOnEventClickListener;
    /**
     * Holds the constructor's context for the Activity check in show. Because it is private here,
     * it is a separate field from any context the base class keeps.
     */
    private Context mContext;

    public VodMorePopWindow(Context context, View parent) {
        super(context, parent);
        this.mContext = context;
    }

    @Override
    public int getContentId() {
        return R.layout.vod_pop_more;
    }

    @Override
    public void initView(View contentView) {
        View shareView = contentView.findViewById(R.id.rl_share);
        View reportView = contentView.findViewById(R.id.rl_report);

        shareView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_share) {
            if (mOnEventClickListener != null) {
                mOnEventClickListener.share();
            }
        } else if (id == R.id.rl_report) {
            if (mOnEventClickListener != null) {
                mOnEventClickListener.report();
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void show() {
        mParent.post(new Runnable() {
            @Override
            public void run() {
                if (mParent != null) {
                    if(mContext != null && mContext instanceof Activity) {
                        if(!((Activity) mContext).isFinishing()) {
                            // With TOP | RIGHT gravity the offsets are measured from the parent's
                            // right and top edges, so the popup sits 20 px in from the right and
                            // 200 px down. A finishing Activity gets no popup, and other context
                            // types always show it.
                            showAtLocation(mParent, Gravity.TOP | Gravity.RIGHT, 20, 200);
                        }
                    } else {
                        showAtLocation(mParent, Gravity.TOP | Gravity.RIGHT, 20, 200);
                    }
                }
            }
        });
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        mOnEventClickListener = listener;
    }

    public interface OnEventClickListener {
        void share();

        void report();
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }
}
