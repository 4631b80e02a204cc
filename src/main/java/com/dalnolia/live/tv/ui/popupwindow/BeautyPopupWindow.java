package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.view.View;

import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.widget.BeautyFacePopup;

import java.util.Map;

/**
 * Beauty popup of the older push-setting screens: the slider popup with the older listener set
 * (show state with a changed flag, reset, value change and the beauty on/off switch).
 */
public class BeautyPopupWindow extends BeautyFacePopup {
    private static final long SHOW_DELAY = 300L;

    private boolean needDelay;
    private String paramsAtShow;
    private int typeAtShow;
    private OnShowStateListener showStateListener;
    private OnResetListener resetListener;
    private OnSwitchListener switchListener;

    public BeautyPopupWindow(Context context, View parent) {
        super(context, parent);
        setStateListener((shown, params) -> {
            if (shown) {
                if (showStateListener != null) {
                    showStateListener.onShowState(true, "", false);
                }
            } else {
                // Closing the popup stores the levels and switches beauty to the advanced type (2).
                if (switchListener != null && typeAtShow != 2) {
                    switchListener.onSwitch(true);
                }
                if (showStateListener != null) {
                    showStateListener.onShowState(false, params, !params.equals(paramsAtShow));
                }
            }
        });
    }

    /** With a delay, the popup shows a moment after show() so the opening screen settles first. */
    public void setNeedDelay(boolean needDelay) {
        this.needDelay = needDelay;
    }

    @Override
    public void show() {
        paramsAtShow = PreferenceHelper.getNamed("Constant").getString("PARAMS_BEAUTY_FACE");
        typeAtShow = PreferenceHelper.getDefault().getInt("beauty_face_type", 2);
        if (needDelay && mParent != null) {
            mParent.postDelayed(() -> BeautyPopupWindow.super.show(), SHOW_DELAY);
        } else {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_reset && resetListener != null) {
            resetListener.onReset();
        }
    }

    public void setBeautyParams(Map<Integer, Integer> params) {
        applyValues(params);
    }

    public void setOnShowStateListener(OnShowStateListener listener) {
        this.showStateListener = listener;
    }

    public void setOnResetListener(OnResetListener listener) {
        this.resetListener = listener;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        setValueListener(listener == null ? null : listener::onValueChange);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.switchListener = listener;
    }

    public interface OnShowStateListener {
        /** hide is true while the popup covers the screen; isChanged tells whether levels changed. */
        void onShowState(boolean hide, String paramsInfo, boolean isChanged);
    }

    public interface OnResetListener {
        void onReset();
    }

    public interface OnValueChangeListener {
        void onValueChange(int index, float progress);
    }

    public interface OnSwitchListener {
        void onSwitch(boolean on);
    }
}
