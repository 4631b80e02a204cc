/*
 * Shows a banner saying that a user opened or renewed a noble level, one banner at a time.
 * Requests arrive as strings through showIntro, the NobleOpenView.IntroListener hook, and are
 * parsed into an IntroItem for enqueue. enqueue shows the item at once when idle and queues it
 * while playing. showNow fills in the text and icon and widens the view over 2 s. hideRunnable
 * then holds it for 4.3 s, narrows it over 200 ms, clears playing, hides the view and pulls the
 * next queued item.
 */
package la.ixlevel.live.widget.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.noble.NobleResources;

import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.utils.Spannable;

public class NobleOpenIntroView extends RelativeLayout implements NobleOpenView.IntroListener{

    private List<IntroItem> queue = new LinkedList<>();
    /**
     * True from showNow until the hide animation ends; enqueue and showNow both depend on it.
     */
    private boolean playing;

    private android.widget.ImageView nobleIcon;
    private TextView nobleText;

    public NobleOpenIntroView(Context context) {
        super(context);
        // Layout inflation is skipped in the layout editor preview.
        if (!isInEditMode()) {
            initViews();
        }
    }

    public NobleOpenIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initViews();
        }
    }

    public NobleOpenIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initViews();
        }
    }

    @TargetApi(21)
    public NobleOpenIntroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            initViews();
        }
    }


    private void initViews(){
        // Inflates into this view, so the ids below are looked up among its new children.
        View view = View.inflate(getContext(), R.layout.biz_widget_view_noble_open_intro, this);
        nobleText = (TextView) view.findViewById(com.live.stream.R.id.text);
        nobleIcon = (android.widget.ImageView) view.findViewById(com.live.stream.R.id.image);
    }

    public void enqueue(IntroItem item){
        // While busy, items are queued as they are; when idle, a null item is dropped.
        if (playing){
            queue.add(item);
        }
        else{
            if (item != null) {
                showNow(item.name, item.level, item.action);
            }
        }
    }

    private class IntroItem {
        public String name;
        public int level;
        public int action;
    }

    public void showNow(String nobleName, int nobleLevel, int openOrRenew){
        // A call while busy is ignored, not queued; enqueue is the path that queues.
        if (playing) return;
        playing = true;

        clearAnimation();
        setVisibility(VISIBLE);

        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.addColoredText(nobleName, Color.WHITE);
        builder.addText(" ");
        // An action of 0 picks the open label, 1 picks the renew label, and any other value gives
        // an empty string.
        builder.addColoredText(openOrRenew == 0 ? "开通了":
                      openOrRenew == 1 ? "续费了" : ""
              , Color.parseColor("#FFFC00"));
        builder.addText(" ");
        builder.addColoredText(NobleResources.getName(nobleLevel), Color.WHITE);
        builder.addText("贵族");
        nobleText.setText(builder.build());

        nobleIcon.setImageResource(NobleResources.getIconRes(nobleLevel));

        // Grows horizontally from 10% to full width; the overshoot briefly goes past full width
        // before settling.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", 0.1F, 1.0F);
        animator.setDuration(2000);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing first keeps at most one pending hide.
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, 4300);
            }
        });
        animator.start();
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the view's thread through postDelayed and shrinks back to 10% width.
            ObjectAnimator animator = ObjectAnimator.ofFloat(NobleOpenIntroView.this, "scaleX", 1.0F, 0.1F);
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // playing must be cleared before showNextQueued, otherwise enqueue would put
                    // the next item back in the queue instead of showing it.
                    playing = false;
                    setVisibility(GONE);
                    showNextQueued();
                }
            });
            animator.start();
        }
    };

    private void showNextQueued(){
        // The head item is shown through enqueue and then removed from the queue.
        if (!queue.isEmpty() && !playing){
            enqueue(queue.get(0));
            queue.remove(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels the pending hide while detached; playing stays true, so onAttachedToWindow can
        // post it again.
        removeCallbacks(hideRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the hold of an intro that was interrupted by a detach.
        if (playing) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 4300);
        }
    }

    @Override
    public void showIntro(String dispName, String level, String action) {
        // Example: level "3" with action "1" queues a renew banner for level 3. If either string
        // is not an integer, parseInt throws, and the intro is silently dropped.
        try {
            int nobleLevel = Integer.parseInt(level);
            int openOrRenew = Integer.parseInt(action);

            IntroItem item = new IntroItem();
            item.name = dispName;
            item.level = nobleLevel;
            item.action = openOrRenew;
            enqueue(item);
        } catch (Exception e) {
            // do nothing
        }
    }
}
