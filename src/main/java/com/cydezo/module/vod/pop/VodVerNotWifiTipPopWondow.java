/*
 * Tip popup with one play button whose taps become playContinue calls on an OnEventClickListener.
 * It uses the same layout as the horizontal tip but keeps its default size and is centered on the
 * parent. Display is posted to the parent view and skipped if the context is a finishing Activity.
 */
package com.cydezo.module.vod.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.module.vod.R;

/**
 * 竖屏播放界面 非wifi提示
 */
public class VodVerNotWifiTipPopWondow extends BasePopupDialog {

    private TextView mTvPlay;
    private OnEventClickListener mOnEventClickListener;

    public VodVerNotWifiTipPopWondow(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public int getContentId() {
        return R.layout.vod_pop_notwifi_tip;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initView(View contentView) {
        mTvPlay = contentView.findViewById(R.id.tv_play);
        // Only tv_play gets a click handler, and clicking it does not dismiss the popup; the
        // listener decides what happens next.
        mTvPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_play) {
            if (mOnEventClickListener != null) {
                mOnEventClickListener.playContinue();
            }
        }
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        mOnEventClickListener = listener;
    }

    @Override
    public void show() {
        // Posting makes showAtLocation run later on the parent's UI thread instead of during the
        // show call itself.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                if (mParent != null) {
                    if(mContext != null && mContext instanceof Activity) {
                        if(!((Activity) mContext).isFinishing()) {
                            showAtLocation(mParent, Gravity.CENTER, 0, 0);
                        }
                    } else {
                        showAtLocation(mParent, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });

    }


    public interface OnEventClickListener {
        void playContinue();
    }

}
