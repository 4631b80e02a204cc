/*
 * Side drawer for landscape that shows either the gift panel or the guess panel from its inflated
 * layout. showType records which one is visible, so refreshCurrent and dismissGuessPopup act on
 * that panel only. Gift is shown by default.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.ViewHorRightDrawerBinding;

import java.util.List;

import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;

/**
 * 横屏下右抽屉
 */

public class HorRightDrawerView extends FrameLayout {

    private static final String TAG = HorRightDrawerView.class.getSimpleName();

    private ViewHorRightDrawerBinding binding;
    /**
     * Tracks the visible panel; it changes only in showGift and showGuess.
     */
    private ShowType showType = ShowType.Gift;

    public HorRightDrawerView(@NonNull Context context) {
        super(context);
        // Layout preview skips inflation, so binding stays null there; the data setters check for
        // that.
        if (!this.isInEditMode()) {
            initView(context);
        }
    }

    public HorRightDrawerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            initView(context);
        }
    }

    public HorRightDrawerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!this.isInEditMode()) {
            initView(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorRightDrawerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attached directly to this view; the gift and guess panels are children of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_hor_right_drawer, this, true);
    }

    public void showGift() {
        showType = ShowType.Gift;
        binding.giftView.setVisibility(VISIBLE);
        binding.guessView.setVisibility(GONE);
        invalidate();
    }

    public void showGuess() {
        showType = ShowType.Guess;
        binding.giftView.setVisibility(GONE);
        binding.guessView.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * A Gift state reloads the gift panel; any other state resets the guess panel.
     */
    public void refreshCurrent() {
        if (showType == ShowType.Gift) {
            binding.giftView.refresh();
        } else {
            binding.guessView.resetState();
        }
    }

    public void dismissGuessPopup() {
        // The guess panel's dialog is only dismissed while that panel is the one shown.
        if (showType == ShowType.Guess) {
            binding.guessView.dismissDialog();
        }
    }

    /**
     * Ignored when binding is null, such as in layout preview.
     */
    public void setBagData(BagInfo data) {
        if (binding != null) {
            binding.giftView.setBagData(data);
        }
    }

    public void setGiftData(List<GiftConfig> data) {
        if (binding != null) {
            binding.giftView.setGiftData(data);
        }
    }

    public enum ShowType {
        Gift, Guess;
    }

}
