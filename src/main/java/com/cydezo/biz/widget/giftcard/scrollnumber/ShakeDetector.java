package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydezo.biz.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The scrolling digits of ScrollImage: one digit image per decimal digit of the target number.
 * Each digit rolls down into place, the later ones a little after the earlier ones; when the last
 * one lands ScrollImage is told the scroll ended. The scroll number rows of other screens use it
 * through {@link #scrollTo(Integer, View, Runnable)}.
 */
public class ShakeDetector extends RecyclerView.Adapter<ShakeDetector.ScrollViewHolder> {
    private static final int[] DIGIT_IMAGES = {
            R.drawable.biz_widget_img_combo_0, R.drawable.biz_widget_img_combo_1,
            R.drawable.biz_widget_img_combo_2, R.drawable.biz_widget_img_combo_3,
            R.drawable.biz_widget_img_combo_4, R.drawable.biz_widget_img_combo_5,
            R.drawable.biz_widget_img_combo_6, R.drawable.biz_widget_img_combo_7,
            R.drawable.biz_widget_img_combo_8, R.drawable.biz_widget_img_combo_9};
    private static final long SCROLL_DURATION = 300L;
    private static final long DIGIT_DELAY = 80L;

    private final List<Integer> digits = new ArrayList<>();
    private final List<Animator> running = new ArrayList<>();
    private Runnable onEnd;
    private int pendingDigits;

    /**
     * Shows the number (null as 0) and rolls its digits in; the end is reported to the host.
     */
    public void scrollTo(Integer value, ScrollImage host) {
        scrollTo(value, host, host::onScrollEnd);
    }

    /**
     * Shows the number (null as 0) in the row held by host and rolls its digits in; onEnd runs when
     * the last digit has landed.
     */
    public void scrollTo(Integer value, View host, Runnable onEnd) {
        cancelScroll();
        this.onEnd = onEnd;
        digits.clear();
        for (char c : String.valueOf(value == null ? 0 : Math.abs(value)).toCharArray()) {
            digits.add(c - '0');
        }
        pendingDigits = digits.size();
        refreshDigits(host);
    }

    /**
     * Stops the digits still rolling and empties the row; no end is reported.
     */
    public void reset() {
        cancelScroll();
        digits.clear();
        notifyDataSetChanged();
    }

    /** Redraws the row for the new digits, as a later message on host. */
    protected void refreshDigits(View host) {
        host.post(new NotifyAdapterTask(this));
    }

    /** Starts the roll of one digit, as a later message on its image. */
    protected void startDigit(ImageView imageView, ObjectAnimator animator) {
        imageView.post(AnimatorStartTask.create(animator));
    }

    /**
     * Stops the digits that are still rolling; no end is reported for them.
     */
    public void cancelScroll() {
        List<Animator> stopped = new ArrayList<>(running);
        running.clear();
        pendingDigits = 0;
        for (Animator animator : stopped) {
            animator.cancel();
        }
    }

    @NonNull
    @Override
    public ScrollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_widget_item_rv_combo_image, null);
        return new ScrollViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ScrollViewHolder holder, int position) {
        holder.imageView.setImageResource(DIGIT_IMAGES[digits.get(position)]);
        if (pendingDigits <= 0) {
            return;
        }
        float distance = Math.max(holder.itemView.getHeight(), holder.itemView.getResources().getDisplayMetrics().density * 30);
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.imageView, "translationY", -distance, 0f);
        animator.setDuration(SCROLL_DURATION);
        animator.setStartDelay(DIGIT_DELAY * position);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onDigitLanded(animation);
            }
        });
        running.add(animator);
        startDigit(holder.imageView, animator);
    }

    final void onDigitLanded(Animator animation) {
        if (!running.remove(animation)) {
            return;
        }
        pendingDigits--;
        if (pendingDigits == 0 && onEnd != null) {
            onEnd.run();
        }
    }

    @Override
    public int getItemCount() {
        return digits.size();
    }

    static class ScrollViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ScrollViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_scroll);
        }
    }
}
