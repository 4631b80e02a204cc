/*
 * Wraps the horizontal-screen rank panel in a frame layout that inflates hor_rank_frag and listens
 * for the "ACTION_RANK_HOR_SHOW" broadcast action. When that action arrives it makes itself
 * visible and, the first time only, places a RankFragment into the hor_rank_fl container through
 * the hosting activity's fragment manager. The room id comes from the activity itself for
 * HorLiveActivity and from the broadcast intent for HorPushStreamActivity. Hiding is done through
 * setRankShown(false).
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.cydezo.module.stream.fragment.RankFragment;
import com.dalnolia.live.tv.ui.widgets.ReceiveBroadFrameLayout;

public class HorRankFragment extends ReceiveBroadFrameLayout {


    RankFragment rankFragment;
    RoomInfoModel roomInfo;

    public HorRankFragment(Context context) {
        super(context);
        // Each constructor runs the same setup, so the panel is inflated and the receiver is
        // started whichever constructor the layout inflater picks.
        onScrollToEnd();
    }

    public HorRankFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        onScrollToEnd();
    }

    public HorRankFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onScrollToEnd();
    }

    public void onScrollToEnd() {
        // With a null parent, the root's layout_ attributes from XML are not applied, so addView
        // gives it this frame layout's default params.
        View root = View.inflate(getContext(), R.layout.hor_rank_frag, null);
        addView(root);

        // The show action is registered here, before startReceiver runs.
        registerActions();
    }


    public void registerActions() {
        registerAction("ACTION_RANK_HOR_SHOW");
        startReceiver();
    }

    private boolean shown = false;

    /**
     * This acts only when the flag actually changes. Passing false sets the view to GONE, while
     * passing true only records the flag; making the view visible happens in onReceive.
     */
    public void setRankShown(boolean show) {
        if (this.shown != show) {
            this.shown = show;
            if (!shown) {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // The base class handles the broadcast first, and then this class checks for its own
        // action.
        super.onReceive(action, intent);
        if (action.equals("ACTION_RANK_HOR_SHOW")) {
            setVisibility(VISIBLE);
            shown = true;

            // The fragment is built once, so later show broadcasts only make the view visible
            // again and keep the existing fragment.
            if (rankFragment == null) {
                if (getContext() instanceof HorLiveActivity) {
                    // The room id comes from the live activity's getRoomId. The second flag is
                    // false here and true in the push-stream branch.
                    rankFragment = RankFragment.newInstance(true, false, ((HorLiveActivity) getContext()).getRoomId());
                    HorLiveActivity context = (HorLiveActivity) getContext();
                    // Nothing is committed while the activity is finishing.
                    // commitAllowingStateLoss lets the replace go through even after the
                    // activity's state has been saved.
                    if (!context.isFinishing()) {
                        context.getSupportFragmentManager().beginTransaction().replace(R.id
                                .hor_rank_fl, rankFragment).commitAllowingStateLoss();
                    }

                } else if (getContext() instanceof HorPushStreamActivity) {
                    // In this branch the room id is read from the "hor_rank_room_id" extra of the
                    // show intent. With any other host context, rankFragment stays null, so the
                    // next broadcast tries again.
                    rankFragment = RankFragment.newInstance(true, true, intent.getStringExtra("hor_rank_room_id"));
                    HorPushStreamActivity context = (HorPushStreamActivity) getContext();
                    if (!context.isFinishing()) {
                        context.getSupportFragmentManager().beginTransaction().replace(R.id
                                .hor_rank_fl, rankFragment).commitAllowingStateLoss();
                    }
                }
            }


        }

    }
}
