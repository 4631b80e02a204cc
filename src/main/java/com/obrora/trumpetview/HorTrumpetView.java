/*
 * Displays one horn of type 1 or type 2 as a single line that slides across the screen, for a
 * HorTrumpetViewContainer that queues horns. showHorn fills the views, then waits for a layout
 * pass that gives the root layout a width before startScroll runs an 8-second slide. Start and end
 * of the slide go both to the end listener, which toggles the container's visibility and free
 * flag, and to the container itself, whose onTrumpetEnded shows the next queued horn. Horns
 * lacking noble info skip the slide but still report an end, so the queue moves on. Tapping a horn
 * that carries horn data broadcasts a room change to its anchor.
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

public class HorTrumpetView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private HorTrumpetViewHolder views;

    /**
     * skipHorn checks this for null but the slide listener does not, so it must be set before any
     * slide starts.
     */
    private TrumpetContainer containerView;

    /**
     * Width of the root layout at the last layout pass; it sets how far left the slide runs.
     */
    private int width;

    /**
     * Called with false when a slide starts and with true when it ends, is cancelled or is
     * skipped.
     */
    private OnHorTrumpetEndListener endListener;

    /**
     * Last horn shown; the click handler reads it to pick the room.
     */
    private HornModel hornModel;

    public HorTrumpetView(Context context) {
        super(context);

        initViews(context);
    }

    public HorTrumpetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public HorTrumpetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public void setContainerView(HorTrumpetViewContainer containerView) {
        this.containerView = containerView;
    }

    private void initViews(Context context) {
        // Inflates into this view itself, so the layout's views become children of this
        // RelativeLayout.
        View v = LayoutInflater.from(context).inflate(R.layout.item_trumpet, this);
        views = new HorTrumpetViewHolder(v);
    }

    /**
     * Fills the views for type 1 (sender, text, anchor row) or type 2 (recommender, fixed text,
     * anchor row hidden), then waits for layout before scrolling. A null model changes nothing.
     * Any other type keeps the previous text but still scrolls.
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

                // A missing level falls back to the level-1 icon.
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
                // Shown again here because a preceding type 2 horn hides the anchor row.
                views.fromContainer.setVisibility(VISIBLE);
                // 主播名
                views.fromText.setText(hornModel.horn.anchor.nickname);
            } else if(hornModel.type == 2) {
                // Same skip rule as type 1, applied to a recommendation without the noble's info;
                // noble itself is assumed non-null.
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

            // The width is known only after layout, so the scroll starts from onGlobalLayout and
            // not here.
            views.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }


    private void skipHorn() {
        // Ends the horn as onAnimationEnd does. It is posted, so the container has taken the horn
        // off its queue before the next one is shown.
        post(() -> {
            // Trace without the post: onTrumpetEnded calls addHorn, which calls showHorn and
            // skipHorn, which would call onTrumpetEnded again before the skipped horn was removed.
            // It would then take the same head again, recursing.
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
        // Runs on every layout pass until the root has a width; a width of 0 keeps the listener
        // registered and waits for the next pass.
        width = views.rootLayout.getWidth();
        Logger.debug("devuser", "onMeasure, mWidth = " + width);
        if (width > 0) {
            // Removed before scrolling, so layout passes during the slide do not start a second
            // animation.
            views.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            startScroll();
        }
    }

    public void startScroll() {
        // Slides from the right screen edge to 1.2 widths past the left edge. With a 1080 px
        // screen and a 600 px root, it runs from 1080 to -720, which is 1800 px in 8 s, so wider
        // horns move faster.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(views.rootLayout,
                "translationX", new float[]{DisplayUtil.getScreenWidth(), -width*1.2f});
        objectAnimator.setDuration((long)8000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // setFree is called only when an end listener is set; the container's listener
                // writes the same flag.
                if(endListener != null) {
                    endListener.onTrumpetRunning(false);
                    containerView.setFree(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Frees the container before onTrumpetEnded, so the container's addHorn shows the
                // next horn instead of queuing it again.
                if(endListener != null) {
                    endListener.onTrumpetRunning(true);
                    containerView.setFree(true);
                }
                views.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(HorTrumpetView.this);
                containerView.onTrumpetEnded();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Reports free to the listener but does not call onTrumpetEnded, so horns in the
                // container's wait list stay there.
                if(endListener != null) {
                    endListener.onTrumpetRunning(true);
                }

                views.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener (HorTrumpetView.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    public void setOnTrumpetEndListener(OnHorTrumpetEndListener endListener) {
        this.endListener = endListener;
    }

    public interface OnHorTrumpetEndListener {
        void onTrumpetRunning(boolean isFree);
    }

    private class HorTrumpetViewHolder {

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

        public HorTrumpetViewHolder(View view) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
            nobleIcon = (ImageView) view.findViewById(R.id.iv_noble_icon);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            fromContainer = (LinearLayout) view.findViewById(R.id.ll_from_container);
            fromText = (TextView) view.findViewById(R.id.tv_from);

            // Acts only when the shown horn has horn set, which type 1 requires; the anchor's uid
            // is sent as a string room id.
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
