/*
 * Draws one guess option row inflated through data binding: its description, an odds label, the
 * stake amount and a progress bar of the stake. bindItem fills the row from a GuessItem and resets
 * the status and odds labels, so a recycled row that showed a status returns to its normal look.
 * showEnded, showFull and showNobody swap the odds label for a status message and switch the
 * description to the muted colour. setProgressType and setProgressMax set the bar's look and
 * scale; the max should be set before bindItem, because ProgressBar clamps a progress above the
 * current max (default 100) and does not restore it.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.GuessItemBinding;
import com.cydezo.lib.util.DimenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import la.ixlevel.live.proto.gateway.GuessItem;

public class GuessItemView extends FrameLayout {

    @SuppressWarnings("unused")
    private static final String TAG = GuessItemView.class.getSimpleName();

    /**
     * Source-only annotation, so tooling limits setProgressVisibility to GONE or VISIBLE; nothing
     * is checked at run time.
     */
    @IntDef({View.GONE, View.VISIBLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    private GuessItemBinding binding;

    public GuessItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuessItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public GuessItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_guess_item, this, true);
    }

    public void setProgressType(int type){
        // Type 1 gets the red bar and red description text; any other value gets the blue pair.
        if(type == 1) {
            binding.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable_guess_1));
            binding.descText.setTextColor(getResources().getColor(R.color.progress_colors_red));
        }else {
            binding.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable_guess_2));
            binding.descText.setTextColor(getResources().getColor(R.color.progress_colors_blue));
        }
    }

    public void setProgressVisibility(@Visibility int visibility){
        binding.progressLayout.setVisibility(visibility);
    }

    /**
     * The type only changes the odds wording: with odd 1.5, Betting shows "投1返1.5" and every other
     * type shows "当前最高比率1.5". The description colour is not reset here and stays whatever
     * setProgressType or a status method last set.
     */
    public void bindItem(GuessItem guessItem, GuessSubjectView.GuessSubjectType type){
        if(binding != null){
            binding.descText.setText(guessItem.desc);
            binding.statusText.setVisibility(View.GONE);
            binding.oddText.setVisibility(View.VISIBLE);
            binding.descText.setEnabled(true);
            if(type == GuessSubjectView.GuessSubjectType.Betting) {
                binding.oddText.setText("投1返" + guessItem.odd);
            }else{
                binding.oddText.setText("当前最高比率" + guessItem.odd);
            }
            binding.stakeText.setText(""+guessItem.stake);
            binding.progressBar.setProgress(guessItem.stake.intValue());
        }
    }

    public void showEnded(GuessSubjectView.GuessSubjectType type){
        binding.statusText.setText(getResources().getString(R.string.guess_ended));
        binding.statusText.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the odds label's space in the layout, so the row does not change size
        // while the status text shows.
        binding.oddText.setVisibility(View.INVISIBLE);
        // Banker rows get 6 dp of top padding on the status text. Other types set zero explicitly,
        // so padding from an earlier Banker binding of a reused view does not remain.
        if(type == GuessSubjectView.GuessSubjectType.Banker) {
            binding.statusText.setPadding(0, DimenUtil.dp2px(6.0F), 0, 0);
        }else{
            binding.statusText.setPadding(0, 0, 0, 0);
        }
        binding.descText.setTextColor(getResources()
                .getColor(R.color.guess_item_desc));
    }

    /**
     * Unlike showEnded, this leaves the status text padding as it was.
     */
    public void showFull(){
        binding.statusText.setText(getResources().getString(R.string.guess_bet_full));
        binding.statusText.setVisibility(View.VISIBLE);
        binding.oddText.setVisibility(View.INVISIBLE);
        binding.descText.setTextColor(getResources().getColor(R.color.guess_item_desc));
    }

    public void showNobody(){
        binding.statusText.setText(getResources().getString(R.string.bank_nobody));
        binding.statusText.setVisibility(View.VISIBLE);
        binding.oddText.setVisibility(View.INVISIBLE);
        binding.descText.setTextColor(getResources().getColor(R.color.guess_item_desc));
    }

    /**
     * Sets the scale that the stake passed to setProgress in bindItem is measured against.
     */
    public void setProgressMax(int max){
        if(binding != null){
            binding.progressBar.setMax(max);
        }
    }
}
