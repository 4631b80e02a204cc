/*
 * Shows one scrolling banner message at a time for HorTrumpetViewContainer. bind fills the views
 * for a horn or noble message, then waits for a layout pass that gives a real width before
 * starting an 8 second slide from the right screen edge to past the left. The start and end of the
 * animation update the container's free flag and the end listener, and the end asks the container
 * for the next queued message. Messages missing required data are skipped through a posted
 * callback so the queue keeps moving. Tapping a horn message broadcasts a room change to its
 * anchor.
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

public class HorTrumpetView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private HorViewHolder holder;
    /**
     * Width of the root layout, read in onGlobalLayout; it sets how far left the banner slides.
     */
    private int width;
    /**
     * Told when the banner becomes busy or free and when a message ends; set by setContainerView.
     */
    private TrumpetContainerListener container;
    /**
     * The last bound message, which the click handler reads.
     */
    private TrumpetMessage currentMessage;

    public HorTrumpetView(Context context) {
        super(context);
        initView(context);
    }

    public HorTrumpetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorTrumpetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setContainerView(HorTrumpetViewContainer container) {
        this.container = container;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_widget_view_trumpet, this);
        holder = new HorViewHolder(view);
    }

    /**
     * Position 1 shows a horn with user, text and anchor row. Position 2 shows a noble
     * notification without the anchor row. A message that lacks its noble info is ended at once
     * without animating, so the queue still advances.
     */
    public void bind(TrumpetMessage model) {
        if (model == null) {
            return;
        }
        // Stored before the checks, so a skipped message still becomes the one the click handler
        // reads.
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

            // A missing weight falls back to 1 when the medal drawable is chosen.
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

        // A position other than 1 or 2 changes no views but still reaches this line, so the banner
        // animates with its previous content. The listener is registered instead of animating now
        // because the root layout has no width until it is laid out.
        holder.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void skipMessage() {
        // Ends the message as onAnimationEnd does. It is posted, so the container has taken the
        // message off its queue before the next one is bound.
        post(() -> {
            if (endListener != null) {
                endListener.setTrumpetVisible(true);
            }
            // setFree(true) comes before onTrumpetEnd, so the container's enqueue sees a free view
            // and binds the next message instead of adding it to the wait list.
            if (container != null) {
                container.setFree(true);
                container.onTrumpetEnd();
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass. A width of 0 means the root is not measured yet, so the
        // listener stays until a positive width arrives, and the animation starts once per bind.
        width = holder.rootLayout.getWidth();
        Logger.log("sample_dev", (Object) ("onMeasure, mWidth = " + width));
        if (width > 0) {
            holder.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this); // 防止多次调用
            startAnimation();
        }
    }

    public void startAnimation() {
        // Slides from the screen width to minus 1.2 times the banner width, so the banner ends
        // fully past the left edge. With a screen of 1080 and a width of 500 it moves from 1080 to
        // -600, which is 1680 px in 8000 ms, about 210 px per second at the linear rate.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(holder.rootLayout, "translationX", ScreenUtils.getScreenWidth(), -(width* 1.2f));
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The container is marked busy only when an end listener is set; the same check
                // guards setFree on end.
                if (endListener != null) {
                    endListener.setTrumpetVisible(false);
                    container.setFree(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.setTrumpetVisible(true);
                    container.setFree(true);
                }
                // Removing a listener that is no longer registered has no effect, so this is
                // harmless when onGlobalLayout already removed it.
                holder.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(HorTrumpetView.this);

                // Lets the container bind the next waiting message or tell its free listener that
                // nothing is waiting.
                container.onTrumpetEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel, visibility is restored through the end listener, but setFree and
                // onTrumpetEnd are not called here.
                if (endListener != null) {
                    endListener.setTrumpetVisible(true);
                }
                holder.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(HorTrumpetView.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {


            }
        });
        animator.start();
    }

    /**
     * Receives true when a message finishes or is skipped and false when an animation starts.
     */
    private OnTrumpetEndListener endListener;


    public void setOnTrumpetEndListener(OnTrumpetEndListener listener){
        this.endListener = listener;
    }
    public interface OnTrumpetEndListener{
        void setTrumpetVisible(boolean bool);
    }

    /**
     * Holds the inflated child views and sends clicks on the root layout to onRootClick.
     */
    class HorViewHolder {

        private RelativeLayout rootLayout;
        private ImageView nobleIcon;
        private TextView nameText;
        private TextView contentText;
        private LinearLayout fromContainer;
        private TextView fromText;

        public HorViewHolder(View itemView) {
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            nobleIcon = (ImageView) itemView.findViewById(R.id.iv_noble_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            fromContainer = (LinearLayout) itemView.findViewById(R.id.ll_from_container);
            fromText = (TextView) itemView.findViewById(R.id.tv_from);

            rootLayout.setOnClickListener(this::onRootClick);
        }

        final void onRootClick(View view) {
            // Only a message with a horn reacts to a tap; the anchor uid is sent as a string with
            // the change-room action.
            if (currentMessage.horn == null) {
                return;
            }
            Intent intent = new Intent("BROAD_CHANGE_ROOM");
            intent.putExtra("intent_change_room_id", "" + currentMessage.horn.anchor.uid);
            BroadcastHelper.sendIntent(intent);
        }
    }
}
