/*
 * Shows a ranking fragment for landscape mode in response to a broadcast action. On
 * ACTION_RANK_HOR_SHOW it makes itself visible and, the first time only, puts a RankFragment into
 * hor_rank_fl. The location extra picks the fragment's second flag, and the room id comes from the
 * same broadcast. setShown(false) hides the view while keeping the fragment.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.fragment.RankFragment;

public class HorRankFragment extends ReceiveBroadFrameLayout {
    private RankFragment rankFragment;

    private boolean shown = false;

    public HorRankFragment(Context context) {
        super(context);
        initView();
    }

    public HorRankFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorRankFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        View view = View.inflate(getContext(), R.layout.hor_rank_frag, null);
        addView(view);
        registerActions();
    }

    public void registerActions() {
        // The action name is registered before registerReceiver is called, so the receiver starts
        // with this action included.
        dispatchAction("ACTION_RANK_HOR_SHOW");
        registerReceiver();
    }

    public void setShown(boolean shown) {
        // An unchanged value returns early. Setting true only updates the flag; the view becomes
        // visible again only through the broadcast.
        if (this.shown == shown) return;
        this.shown = shown;
        if (!shown)
            setVisibility(GONE);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("ACTION_RANK_HOR_SHOW")) {
            // A missing location extra reads as 0, so no fragment is created even though the view
            // is made visible.
            int location = intent.getIntExtra("hor_rank_fragment_location", 0);
            String roomId = intent.getStringExtra("hor_rank_room_id");

            setVisibility(VISIBLE);
            shown = true;
            // Location 1 builds RankFragment(true, false, roomId) and location 2 builds
            // RankFragment(true, true, roomId). After the first creation the roomId and location
            // from later broadcasts have no effect.
            if (rankFragment == null) {
                if (location == 1) {
                    rankFragment = RankFragment.newInstance(true, false, roomId);

                    // The cast requires a FragmentActivity context. A finishing activity skips the
                    // commit, yet the field stays assigned, so no later broadcast commits it.
                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (!activity.isFinishing()) {
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.hor_rank_fl, rankFragment)
                                .commitAllowingStateLoss();
                    }
                }else if (location == 2){
                    rankFragment = RankFragment.newInstance(true, true, roomId);

                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (!activity.isFinishing()) {
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.hor_rank_fl, rankFragment)
                                .commitAllowingStateLoss();
                    }
                }
            }
        }
    }

}
