/*
 * Full-screen popup that shows one piece of text, a close icon and two icons, zan and cai, whose
 * taps are forwarded to an OnZanCaiClickListener. Callers pass the text through show(String),
 * which first clears the selected state of both icons. zanOrZanSuc later marks one icon selected.
 * initView must have run before show or zanOrZanSuc, since both use the views it looks up.
 */
package com.cydezo.module.vod.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.module.vod.R;

public class DanmuPopWindow extends BasePopupDialog {
    private ImageView mIvClose;
    private TextView mTvContent;
    private ImageView mIvZan;
    private ImageView mIvCai;
    /**
     * This is the only value zanOrZanSuc treats as the zan case. TextUtils.equals matches it
     * exactly and is case-sensitive.
     */
    private String ZAN = "up";
    private String CAI = "down";
    private OnZanCaiClickListener mOnZanCaiClickListener;

    public DanmuPopWindow(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public int getContentId() {
        return R.layout.vod_pop_danmu;
    }

    @Override
    public void initView(View contentView) {
        mIvClose = contentView.findViewById(R.id.iv_close);
        mTvContent = contentView.findViewById(R.id.tv_content);
        mIvZan = contentView.findViewById(R.id.iv_zan);
        mIvCai = contentView.findViewById(R.id.iv_cai);
        mIvClose.setOnClickListener(this);
        mIvZan.setOnClickListener(this);
        mIvCai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on zan or cai only notify the listener and do not change either icon's selected
        // state. Nothing happens when no listener is set.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_zan) {
            if (mOnZanCaiClickListener != null) {
                mOnZanCaiClickListener.onZan();
            }
        } else if (id == R.id.iv_cai) {
            if (mOnZanCaiClickListener != null) {
                mOnZanCaiClickListener.onCai();
            }
        }
    }

    public void show(String content) {
        mIvZan.setSelected(false);
        mIvCai.setSelected(false);
        mTvContent.setText(content);
        super.show();
    }

    @Override
    public int getBackgroundColor() {
        return 0xcc000000;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean setNewOutsideTouchable() {
        return true;
    }

    public void setOnZanCaiClickListener(OnZanCaiClickListener listener) {
        mOnZanCaiClickListener = listener;
    }

    public interface OnZanCaiClickListener {
        void onZan();

        void onCai();
    }

    /**
     * Selects zan when operation equals "up"; any other value, including null, selects cai.
     * Neither branch clears the other icon, so both can stay selected until the next show(String)
     * call resets them.
     */
    public void zanOrZanSuc(String operation) {
        if(TextUtils.equals(operation, ZAN)) {
            mIvZan.setSelected(true);
        } else {
            mIvCai.setSelected(true);
        }
    }
}
