/*
 * Full-screen tip popup sized to a 16:9 area of the screen width, with one play button whose taps
 * reach an OnEventClickListener as playContinue. show defers display to the parent view's message
 * queue and pins the popup to the top edge.
 */
package com.cydezo.module.vod.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.util.ScreenUtil;

/**
 * 横屏播放界面 非wifi提示
 */
public class VodHorNotWifiTipPopWindow extends BasePopupDialog {

    private TextView mTvPlay;
    private OnEventClickListener mOnEventClickListener;

    public VodHorNotWifiTipPopWindow(Context context, View parent) {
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
        setWidth(ScreenUtil.getScreenWidth(mContext));
        // The division happens before the multiplication, so the height is truncated. A 1080 px
        // wide screen gives 1080 / 16 = 67, times 9 = 603 rather than 607.
        setHeight(ScreenUtil.getScreenWidth(mContext) / 16 * 9);
        mTvPlay = contentView.findViewById(R.id.tv_play);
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
        // Posting makes the display run later on the parent's UI thread. The popup is skipped when
        // the inherited context is an Activity that is finishing, while any other context shows it
        // unconditionally.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                if (mParent != null) {
                    if(mContext != null && mContext instanceof Activity) {
                        if(!((Activity) mContext).isFinishing()) {
                            showAtLocation(mParent, Gravity.TOP, 0, 0);
                        }
                    } else {
                        showAtLocation(mParent, Gravity.TOP, 0, 0);
                    }
                }
            }
        });
    }


    public interface OnEventClickListener {
        void playContinue();
    }
}
