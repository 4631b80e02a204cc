/*
 * Plays one banner message at a time inside a TrumpetViewContainer. bind fills the medal, name,
 * text and optional anchor row, then registers for layout so the slide can start once the root has
 * a width. The slide runs for 8 seconds from the right screen edge to past the left. At its start
 * and end it updates the container's free flag and the end listener, and the end hands control
 * back to the container for the next message. Messages lacking required data are skipped through a
 * posted callback, and a tap on a horn message broadcasts a room change.
 */
package com.cydezo.biz.widget.trumpet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.log.Logger;

/**
 * 广播item
 */

public class TrumpetView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private ViewHolder2 holder;
    /**
     * Width of the root layout once laid out; it sets how far left the banner slides.
     */
    private int width;
    /**
     * Receives the free flag and the end-of-message call; set by setContainerView.
     */
    private TrumpetContainerListener container;
    /**
     * The last bound message, read when the root layout is tapped.
     */
    private TrumpetMessage currentMessage;

    public TrumpetView(Context context) {
        super(context);
        initView(context);
    }

    public TrumpetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrumpetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setContainerView(TrumpetViewContainer container) {
        this.container = container;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_widget_view_trumpet, this);
        holder = new ViewHolder2(view);
    }

    /**
     * Position 1 needs a horn whose user has noble info. Position 2 needs a noble notification
     * with noble info. A message that lacks these is ended at once without animating, so the
     * queue still advances.
     */
    public void bind(TrumpetMessage model) {
        if (model == null) {
            return;
        }
        // Stored before validation, so a skipped message is still the one a tap reads.
        this.currentMessage = model;

        if (model.position == 1) {
            if (model.horn == null) {
                skipMessage();
                return;
            }
            if (model.horn.user.nobleInfo == null) {
                skipMessage();
                return;
            }

            // A null weight is treated as 1 when the medal drawable is looked up.
            Integer weight = model.horn.user.nobleInfo.weight;
            if (weight == null) {
                weight = 1;
            }
            holder.nobleIcon.setImageDrawable(NobleResources.getSmallMedalDrawable(weight, getContext()));
            holder.nameText.setText(model.horn.user.nickname + ":");
            holder.contentText.setText(model.horn.txt);
            holder.fromContainer.setVisibility(View.VISIBLE);
            holder.fromText.setText(model.horn.anchor.nickname);
        } else if (model.position == 2) {
            if (model.nobleNotify == null) {
                skipMessage();
                return;
            }
            if (model.nobleNotify.noble.nobleInfo == null) {
                skipMessage();
                return;
            }

            Integer weight = model.nobleNotify.noble.nobleInfo.weight;
            if (weight == null) {
                weight = 1;
            }
            holder.nobleIcon.setImageDrawable(NobleResources.getSmallMedalDrawable(weight, getContext()));
            holder.nameText.setText(model.nobleNotify.noble.nickname);
            holder.contentText.setText("正在推荐本直播间上热门");
            holder.fromContainer.setVisibility(View.GONE);
        }

        // Positions other than 1 and 2 update no views but still animate with what was shown
        // before. The start waits for layout because the root layout's width is 0 until it has
        // been measured.
        holder.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void skipMessage() {
        // Ends the message as onAnimationEnd does. It is posted, so the container has taken the
        // message off its queue before the next one is bound.
        post(() -> {
            if (endListener != null) {
                endListener.setTrumpetVisible(true);
            }
            // The container is marked free before onTrumpetEnd, so its enqueue binds the next
            // message instead of returning it to the wait list.
            if (container != null) {
                container.setFree(true);
                container.onTrumpetEnd();
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes can report 0 before measuring; only a positive width removes the listener
        // and starts the animation, so it starts once per bind.
        width = holder.rootLayout.getWidth();
        Logger.log("sample_dev", (Object) ("onMeasure, mWidth = " + width));
        if (width > 0) {
            holder.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this); // 防止多次调用
            startAnimation();
        }
    }

    public void startAnimation() {
        // Travels from the screen width to minus 1.2 times the banner width, ending with the
        // banner fully off the left edge. With a screen of 1080 and a width of 400 it moves from
        // 1080 to -480, which is 1560 px over 8000 ms, about 195 px per second.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(holder.rootLayout, "translationX", ScreenUtils.getScreenWidth(), -(width* 1.2f));
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // setFree(false) runs only when an end listener is set, matching the guard in
                // onAnimationEnd.
                if (endListener != null) {
                    Logger.log("trumpet_list", (Object) "onAnimationStart");
                    endListener.setTrumpetVisible(false);
                    container.setFree(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    Logger.log("trumpet_list", (Object) "onAnimationEnd");
                    endListener.setTrumpetVisible(true);
                    container.setFree(true);
                }
                // Removing the layout listener when it is already gone has no effect.
                holder.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(TrumpetView.this);

                // The container now binds the head of its wait list or notifies its free listener.
                container.onTrumpetEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel restores visibility through the end listener but calls neither setFree
                // nor onTrumpetEnd here.
                if (endListener != null) {
                    endListener.setTrumpetVisible(true);
                }
                holder.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(TrumpetView.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {


            }
        });
        animator.start();
    }

    /**
     * Called with false when a slide starts and with true when a message ends or is skipped.
     */
    private OnTrumpetEndListener endListener;


    public void setOnTrumpetEndListener(OnTrumpetEndListener listener){
        this.endListener = listener;
    }
    public interface OnTrumpetEndListener{
        void setTrumpetVisible(boolean bool);
    }

    /**
     * Looks up the child views once after inflation and routes taps on the root layout.
     */
    class ViewHolder2 {

        private RelativeLayout rootLayout;
        private ImageView nobleIcon;
        private TextView nameText;
        private TextView contentText;
        private LinearLayout fromContainer;
        private TextView fromText;

        public ViewHolder2(View itemView) {
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            nobleIcon = (ImageView) itemView.findViewById(R.id.iv_noble_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            fromContainer = (LinearLayout) itemView.findViewById(R.id.ll_from_container);
            fromText = (TextView) itemView.findViewById(R.id.tv_from);

            rootLayout.setOnClickListener(this::onRootClick);
        }

        final void onRootClick(View view) {
            // Taps do nothing unless the current message has a horn; otherwise the anchor uid is
            // broadcast as a string with the change-room action.
            if (currentMessage.horn == null) {
                return;
            }
            Intent intent = new Intent("BROAD_CHANGE_ROOM");
            intent.putExtra("intent_change_room_id", "" + currentMessage.horn.anchor.uid);
            BroadcastHelper.sendIntent(intent);
        }
    }
}
