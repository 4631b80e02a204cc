/*
 * Draws one guess option: its description, odds, stake count and a stake progress bar, inflated
 * through data binding into this frame. bind fills these fields and clears any mask. showEnded,
 * showFull and showNobody each lay a mask text over the option and hide the odds. The subject type
 * passed in picks the odds wording and, for Banker, the mask padding.
 */
package com.cydezo.module.live_room.controller.guess.widget;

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

import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.ViewGuessItemBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import la.ixlevel.live.proto.gateway.GuessItem;

/**
 * 竞猜选项 view
 */
public class GuessItemView extends FrameLayout {
    private static final String logTag = "GuessItemView";

    /**
     * Set by initView, which each constructor calls.
     */
    private ViewGuessItemBinding binding;

    public GuessItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuessItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuessItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attached to this frame, so the bound layout becomes this view's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_guess_item, this, true);
    }

    /**
     * Type 1 uses the first drawable with red description text; every other value, including 0,
     * uses the second drawable with blue text.
     */
    public void setProgressType(int type) {
        if (type == 1) {
            binding.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable_guess_1));
            binding.descText.setTextColor(getResources().getColor(R.color.progress_colors_red));
        } else {
            binding.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable_guess_2));
            binding.descText.setTextColor(getResources().getColor(R.color.progress_colors_blue));
        }
    }

    public void setProgressVisibility(@Visibility int visibility) {
        // The value is passed unchanged to the whole progress layout, hiding or showing the bar
        // together with its surroundings.
        binding.progressLayout.setVisibility(visibility);
    }

    public void bind(GuessItem item, GuessSubjectView.GuessSubjectType type) {
        if (binding == null) return;
        binding.descText.setText(item.desc);
        // The mask is cleared and the odds shown again first, so a reused view that showed an
        // ended, full or nobody state looks open again.
        binding.maskText.setVisibility(GONE);
        binding.oddsText.setVisibility(VISIBLE);
        binding.descText.setEnabled(true);
        if (type == GuessSubjectView.GuessSubjectType.Betting) {
            // Betting rows show the payout for one unit, and every other type shows the current
            // highest ratio.
            binding.oddsText.setText("投1返" + item.odd);
        } else {
            binding.oddsText.setText("当前最高比率" + item.odd);
        }
        binding.stakeText.setText(item.stake + "");
        // The stake is both the shown count and the bar's progress, measured against the max set
        // by setProgressMax.
        binding.progressBar.setProgress(item.stake);
    }

    public void showEnded(GuessSubjectView.GuessSubjectType type) {
        binding.maskText.setText(getResources().getString(R.string.guess_ended));
        binding.maskText.setVisibility(VISIBLE);
        binding.oddsText.setVisibility(INVISIBLE);
        // Banker rows get a 6 dp top padding on the mask; other types reset it to zero so a reused
        // view drops earlier padding.
        if (type == GuessSubjectView.GuessSubjectType.Banker) {
            binding.maskText.setPadding(0, DensityUtilsAliases.dp2px(6.0F), 0, 0);
        } else {
            binding.maskText.setPadding(0, 0, 0, 0);
        }
        binding.descText.setTextColor(getResources().getColor(R.color.guess_item_desc));
    }

    /**
     * Unlike showEnded, this leaves the mask padding as it already was.
     */
    public void showFull() {
        binding.maskText.setText(getResources().getString(R.string.guess_bet_full));
        binding.maskText.setVisibility(VISIBLE);
        binding.oddsText.setVisibility(INVISIBLE);
        binding.descText.setTextColor(getResources().getColor(R.color.guess_item_desc));
    }

    public void showNobody() {
        binding.maskText.setText(getResources().getString(R.string.bank_nobody));
        binding.maskText.setVisibility(VISIBLE);
        binding.oddsText.setVisibility(INVISIBLE);
        binding.descText.setTextColor(getResources().getColor(R.color.guess_item_desc));
    }

    public void setProgressMax(int max) {
        if (binding == null) return;
        binding.progressBar.setMax(max);
    }

    /**
     * Kept only in source and declares no members, so any int passed to setProgressVisibility goes
     * straight to setVisibility.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }
}
