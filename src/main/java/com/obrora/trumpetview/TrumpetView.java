/*
 * Shows one horn of type 1 or type 2 as a line that slides right to left across the screen,
 * reporting to a container held through the TrumpetContainer interface. showHorn fills the views
 * and registers for the next layout pass. Once the root has a width, onGlobalLayout starts an
 * 8-second linear slide. Slide start and end toggle the end listener and the container's free
 * flag; at the end, the container's onTrumpetEnded picks the next horn. A horn missing its noble
 * info is skipped, but its end is still reported so the queue advances. Tapping a horn that
 * carries horn data asks for a room change by broadcast.
 */
package com.obrora.trumpetview;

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

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.helper.NobleDrawableHelper;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.model.HornModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cydezo.lib.util.DisplayUtil;

import com.cydezo.lib.util.log.Logger;

public class TrumpetView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private TrumpetViewHolder views;

    /**
     * Told when a horn ends. Only skipHorn null-checks it, so it must be set before a slide
     * starts.
     */
    private TrumpetContainer containerView;

    /**
     * Root layout width from the last layout pass; the slide's end point is derived from it.
     */
    private int width;

    private OnTrumpetEndListener endListener;

    /**
     * Kept for the click handler, which sends its anchor's uid.
     */
    private HornModel hornModel;

    public TrumpetView(Context context) {
        super(context);

        initViews(context);
    }

    public TrumpetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public TrumpetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public void setContainerView(TrumpetViewContainer containerView) {
        this.containerView = containerView;
    }

    private void initViews(Context context) {
        // Passing this as the parent attaches the layout's views directly to this RelativeLayout.
        View v = LayoutInflater.from(context).inflate(R.layout.item_trumpet, this);
        views = new TrumpetViewHolder(v);
    }

    /**
     * Type 1 shows sender, text and the anchor row; type 2 shows the recommender with fixed text
     * and hides that row. Null does nothing; other types scroll the previous content.
     */
    public void showHorn(HornModel hornModel) {
        if(hornModel != null) {
            this.hornModel = hornModel;
            // 广播
            if(hornModel.type == 1) {
                // A horn without noble info is ended at once without a scroll, so the queue still
                // advances. horn.user is assumed non-null.
                if (hornModel.horn == null || hornModel.horn.user.nobleInfo == null) {
                    skipHorn();
                    return;
                }

                // A null level shows the level-1 noble icon.
                Integer level = hornModel.horn.user.nobleInfo.level;
                if (level == null) {
                    level = 1;
                }

                //贵族图标
                views.nobleIcon.setImageDrawable(NobleDrawableHelper.getNobleDrawable(level, getContext()));
                //用户名
                views.nameText.setText(hornModel.horn.user.nickname + ":");
                //广播内容
                views.contentText.setText(hornModel.horn.txt);
                // Re-shown because a type 2 horn before this one may have hidden it.
                views.fromContainer.setVisibility(VISIBLE);
                // 主播名
                views.fromText.setText(hornModel.horn.anchor.nickname);
            } else if(hornModel.type == 2) {
                // A recommendation without noble info is skipped in the same way; noble itself is
                // assumed non-null.
                if(hornModel.noblemanRecommendNotify == null || hornModel.noblemanRecommendNotify.noble.nobleInfo == null) {
                    skipHorn();
                    return;
                }

                Integer level = hornModel.noblemanRecommendNotify.noble.nobleInfo.level;
                if (level == null) {
                    level = 1;
                }

                //贵族图标
                views.nobleIcon.setImageDrawable(NobleDrawableHelper.getNobleDrawable(level, getContext()));
                //用户名
                views.nameText.setText(hornModel.noblemanRecommendNotify.noble.nickname);
                //广播内容
                views.contentText.setText("正在推荐本直播间上热门");
                views.fromContainer.setVisibility(GONE);
            }

            // Scrolling waits for onGlobalLayout, since the width is zero until laid out.
            views.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }


    private void skipHorn() {
        // Ends the horn as onAnimationEnd does. It is posted, so the container has taken the horn
        // off its queue before the next one is shown.
        post(() -> {
            // Reporting true lets the listener hide this view and mark the container free before
            // onTrumpetEnded picks the next horn. Without the post, that pick would reach skipHorn
            // again while the skipped horn was still at the head of the queue.
            if(endListener != null) {
                endListener.onTrumpetRunning(true);
            }
            if(containerView != null) {
                containerView.setFree(true);
                containerView.onTrumpetEnded();
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // Repeats on each layout pass while the width is 0; the first positive width starts the
        // slide.
        width = views.rootLayout.getWidth();
        Logger.debug("devuser", "onMeasure, mWidth = " + width);
        if (width > 0) {
            // Unregistered first, so later layout passes cannot start a second animation for this
            // horn.
            views.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            startScroll();
        }
    }

    public void startScroll() {
        // Example: screen 720 px, root 500 px gives translationX from 720 to -600, 1320 px over
        // 8000 ms at a constant speed.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(views.rootLayout,
                "translationX", new float[]{DisplayUtil.getScreenWidth(), -width*1.2f});
        objectAnimator.setDuration((long)8000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The container's setFree is reached only when an end listener exists.
                if(endListener != null) {
                    Logger.debug("trumpet_list","onAnimationStart");
                    endListener.onTrumpetRunning(false);
                    containerView.setFree(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The free flag is restored before onTrumpetEnded, so the next queued horn is
                // shown and not added back to the wait list.
                if(endListener != null) {
                    Logger.debug("trumpet_list","onAnimationEnd");
                    endListener.onTrumpetRunning(true);
                    containerView.setFree(true);
                }
                views.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(TrumpetView.this);
                containerView.onTrumpetEnded();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancellation frees the view for the listener, but onTrumpetEnded is not called,
                // so queued horns are not pulled here.
                if(endListener != null) {
                    endListener.onTrumpetRunning(true);

                }

                views.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener (TrumpetView.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();

    }

    public void setOnTrumpetEndListener(OnTrumpetEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * isFree is false at slide start and true at end, cancel or skip.
     */
    public interface OnTrumpetEndListener {
        void onTrumpetRunning(boolean isFree);
    }

    private class TrumpetViewHolder {

        //根布局
        private RelativeLayout rootLayout;
        //贵族头像
        private ImageView nobleIcon;
        //用户名
        private TextView nameText;
        //广播内容
        private TextView contentText;
        // 来源
        private LinearLayout fromContainer;
        private TextView fromText;

        public TrumpetViewHolder(View view) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
            nobleIcon = (ImageView) view.findViewById(R.id.iv_noble_icon);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            fromContainer = (LinearLayout) view.findViewById(R.id.ll_from_container);
            fromText = (TextView) view.findViewById(R.id.tv_from);

            // Does nothing unless the horn carries horn data, which type 1 requires; the room id
            // sent is the anchor's uid as a string.
            rootLayout.setOnClickListener(v -> {
                if(hornModel != null && hornModel.horn != null) {
                    Intent intent = new Intent("BROAD_CHANGE_ROOM");
                    intent.putExtra("intent_change_room_id", hornModel.horn.anchor.uid + "");
                    BroadcastSender.send(intent);
                }
            });
        }

    }
}
